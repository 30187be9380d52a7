package com.lorsavel.buyown.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.slider.library.Tricks.ViewPagerEx;

/**
 * The library slider, plus a listener registration that takes the host activity: the activity
 * gets the page changes when it is a ViewPagerEx.OnPageChangeListener, otherwise nothing is added.
 */
public class SliderLayout extends com.daimajia.slider.library.SliderLayout {

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnPageChangeListener(Activity activity) {
        if (activity instanceof ViewPagerEx.OnPageChangeListener) {
            addOnPageChangeListener((ViewPagerEx.OnPageChangeListener) activity);
        }
    }
}
