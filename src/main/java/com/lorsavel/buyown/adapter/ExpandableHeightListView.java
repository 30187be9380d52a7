package com.lorsavel.buyown.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list form of the product screens; the code uses it as a plain ListView.
 */
public class ExpandableHeightListView extends ListView {

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
