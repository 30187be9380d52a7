package com.lorsavel.buyown.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Custom ScrollView which will not intercept touches if the user direction of touch is horizontal.
 */

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;


    public CustomScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());

        // Turns off the fading edges at the top and bottom.
        setFadingEdgeLength(0);

    }

    // Intercept only when the scroll view would and the gesture is mainly vertical
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both must agree: super is called first and && short-circuits, so the detector only sees
        // events that ScrollView itself would intercept.
        if (super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev)) {
            return true;
        }

        return false;
    }

    // Return true if the scroll is more vertical than horizontal
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Equal distances count as horizontal, e.g. dx 5 and dy 5 gives false, so the touch
            // goes to the child.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
