/*
 * A static Bitmap that one screen sets and another reads, outliving both.
 */
package com.example.administrator.LCyunketang.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * The picture that PortraitDisplayActivity shows when started with useBitmap.
     */
    public static Bitmap Image;
}
