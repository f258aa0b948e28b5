/*
 * Fixes DividerItemDecoration to vertical lists, so a line is drawn under each row using the
 * theme's list divider.
 */
package com.example.administrator.LCyunketang.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A divider line between the rows of a vertical list.
 */
public class MyDeviderDecoration extends DividerItemDecoration {

    public MyDeviderDecoration(Context context) {
        super(context, VERTICAL);
    }
}
