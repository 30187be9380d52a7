/*
 * Signs in through TestApp, waits until the home screen's first store row has items and its deal
 * image has a drawable, then prints and saves the screen. The window's decor view is measured and
 * laid out at a fixed 1080 by 2400 size, its texts are printed, and it is drawn into a bitmap of
 * the same size that is written as PNG.
 */
package com.lorsavel.buyown;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorsavel.buyown.activities.HomeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start command (see README): the launcher beside the stub backend, signed in, its screen
 * printed and saved to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final HomeNewActivity home = TestApp.signIn();
        System.out.println("Backend: " + System.getProperty("buyown.server"));
        // The adapter is checked for null first because the row may have none until data arrives.
        TestApp.waitUntil("store rows and deal image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.support.v7.widget.RecyclerView stores = home.findViewById(R.id.recyclerViewBrandLine1);
                android.widget.ImageView deal = home.findViewById(R.id.imgOffer);
                return stores.getAdapter() != null && stores.getAdapter().getItemCount() > 0 && deal.getDrawable() != null;
            }
        });
        TestApp.settle();
        View root = home.getWindow().getDecorView();
        int width = 1080, height = 2400;
        // EXACTLY specs force the decor view to the bitmap's size, so the draw below fills the
        // whole bitmap whatever the emulated display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        System.out.println("Screen: " + home.getClass().getSimpleName());
        for (String text : TestApp.texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for lossless PNG; the path is relative to the
            // working directory, and FileOutputStream throws if target does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
