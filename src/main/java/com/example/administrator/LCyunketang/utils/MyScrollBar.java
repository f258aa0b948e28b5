/*
 * Describes a scroll indicator view by its size for a given extra amount, its placement gravity
 * and its response to page scrolling.
 */
package com.example.administrator.LCyunketang.utils;

import android.view.View;

public interface MyScrollBar {
    public static enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT,CENTENT_BACKGROUND
    }

    int getHeight(int extra);
    int getWidth(int extra);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    View getSlideView();

    Gravity getGravity();
}
