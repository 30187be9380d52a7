/*
 * A text view that applies the application's light typeface from each of its three constructors,
 * so the font is set whether the view is built in code or inflated from XML.
 */
package com.lorsavel.buyown.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lorsavel.buyown.app.MyApplication;

public class LightTextView extends AppCompatTextView {

    public LightTextView(Context context) {
        super(context);
        setTypeface(context);
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(context);
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        setTypeface(context);
    }

    private void setTypeface(Context ctx) {
        if (ctx != null) {
            // Skips the font in the layout editor preview, so the typeface is applied only when
            // the app is actually running.
            if (!isInEditMode()) {
                this.setTypeface(MyApplication.getLightFont());
            }

        }
    }

}
