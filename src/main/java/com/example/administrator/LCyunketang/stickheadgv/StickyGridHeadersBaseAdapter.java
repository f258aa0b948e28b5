package com.example.administrator.LCyunketang.stickheadgv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Section-based variant: headers are addressed by section index, and each section reports its own
 * item count.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * @return Individual header item views.
     */
    View getHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * @return The number of distinct sections.
     */
    int getNumHeaders();

    /**
     * @param section The section to get the number of items for.
     * @return The number of items in a section.
     */
    int getCountForHeader(int section);

}
