package com.example.administrator.LCyunketang.stickheadgv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Position-based variant: header view and header ID are both looked up from an item's position,
 * not a section index.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * Get the header view for the item at the specified position.
     *
     * @param position Position.
     * @return Header view.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get the header ID for the item at the specified position.
     *
     * @return The ID of the item at the specified position.
     */

    long getHeaderId(int position);
}
