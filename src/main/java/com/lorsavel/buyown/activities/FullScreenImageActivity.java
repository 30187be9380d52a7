/*
 * Reads one string extra and hands it to Glide, which loads it into the layout's single ImageView.
 */
package com.lorsavel.buyown.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorsavel.buyown.R;

/**
 * Shows the image whose URL comes in the "imgZoom" extra, filling the screen.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    private ImageView imgFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        imgFullScreen = (ImageView) findViewById(R.id.imgFullScreen);
        // A missing extra makes getStringExtra return null, and that null is passed to Glide
        // unchanged.
        Glide.with(FullScreenImageActivity.this).load(getIntent().getStringExtra("imgZoom")).into(imgFullScreen);
    }
}
