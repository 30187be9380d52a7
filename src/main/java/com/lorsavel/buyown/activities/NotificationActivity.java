/*
 * Shows a fixed layout under a toolbar titled Notifications. The toolbar's back arrow finishes the
 * activity. The screen loads no data and keeps no state.
 */
package com.lorsavel.buyown.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorsavel.buyown.R;

/**
 * Nothing feeds notifications to the app, so this screen only says there are none.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setToolbar();
    }

    /**
     * The toolbar is set up only when the layout has one. If it is missing, the screen still
     * opens, without a title or back arrow.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Notifications");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
