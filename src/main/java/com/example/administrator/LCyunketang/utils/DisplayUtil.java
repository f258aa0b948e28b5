/*
 * Converts dip sizes to pixels using the context's display metrics.
 */
package com.example.administrator.LCyunketang.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {
    /**
     * The int cast truncates: 3dip at density 1.5 gives 4.5, returned as 4.
     */
    public static int dipToPix(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
