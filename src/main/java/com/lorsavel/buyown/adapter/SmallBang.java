/*
 * Draws short colour bursts over a window. attach2Window finds or adds one full-size overlay as a
 * direct child of the activity's decor view. bang measures a tapped view against that overlay,
 * queues a Burst and animates the burst's fraction from 0 to 1, redrawing on every frame. onDraw
 * paints each queued burst as a fading ring plus DOTS coloured dots moving outward, and the end of
 * the animation drops the burst and tells the listener. Several bursts can play at once because
 * each keeps its own centre, radius and fraction.
 */
package com.lorsavel.buyown.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * A see-through view over the whole window that plays a short burst of dots around a tapped view.
 * One overlay is kept per window; it takes no touches.
 */
public class SmallBang extends View {

    /**
     * Dots are spaced 360 / DOTS degrees apart, so 45 degrees for 8.
     */
    private static final int DOTS = 8;
    /**
     * Dot i takes COLORS[i % 4], so with 8 dots, dots 0 and 4 share a colour; COLORS[0] also
     * colours the ring.
     */
    private static final int[] COLORS = {0xFFF73685, 0xFFFFC107, 0xFF42A5F5, 0xFF66BB6A};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bursts now playing. A burst is added when its animator starts and removed when it ends, both
     * in callbacks on the view's main loop, which is also where onDraw walks this list.
     */
    private final ArrayList<Burst> mBursts = new ArrayList<>();
    private SmallBangListener mListener;

    private static class Burst {
        float cx, cy, radius, fraction;
    }

    public SmallBang(Context context) {
        super(context);
    }

    public static SmallBang attach2Window(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched, so repeated calls for one activity
        // return the same overlay.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SmallBang) {
                return (SmallBang) decor.getChildAt(i);
            }
        }
        SmallBang smallBang = new SmallBang(activity);
        decor.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void setmListener(SmallBangListener listener) {
        mListener = listener;
    }

    /**
     * Plays a burst centred on the view. The listener is read when the burst starts and ends, so
     * one set right after this call is used.
     */
    public void bang(View view) {
        int[] viewLocation = new int[2];
        int[] ownLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(ownLocation);

        final Burst burst = new Burst();
        // Subtracting the overlay's own window position turns the view's window coordinates into
        // the overlay's. For example, a 100×40 view at (200, 300) over an overlay at (0, 0) gets a
        // centre of (250, 320).
        burst.cx = viewLocation[0] - ownLocation[0] + view.getWidth() / 2f;
        burst.cy = viewLocation[1] - ownLocation[1] + view.getHeight() / 2f;
        // The radius is half the larger side, but never under 12 dp: at density 2, a 16×16 icon
        // gets 24 px instead of 8.
        burst.radius = Math.max(Math.max(view.getWidth(), view.getHeight()) / 2f,
                12 * getResources().getDisplayMetrics().density);

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst.fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the burst so onDraw stops painting it, then redraws without it.
                mBursts.remove(burst);
                invalidate();
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
        // started on the next loop, so a listener set right after bang() sees the start
        post(new Runnable() {
            @Override
            public void run() {
                mBursts.add(burst);
                animator.start();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Burst burst : mBursts) {
            // At fraction 0.5: alpha is 127, dots sit at 1.1 × radius and have a dot radius of
            // 0.135 × radius; the ring uses half that alpha and grows from 0.5 to 1.2 × radius
            // over the run.
            int alpha = (int) (255 * (1f - burst.fraction));
            float distance = burst.radius * (0.6f + burst.fraction);
            float dotRadius = burst.radius * 0.18f * (1f - burst.fraction * 0.5f);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(burst.radius * 0.1f);
            mPaint.setColor(COLORS[0]);
            mPaint.setAlpha(alpha / 2);
            canvas.drawCircle(burst.cx, burst.cy, burst.radius * (0.5f + burst.fraction * 0.7f), mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < DOTS; i++) {
                double angle = 2 * Math.PI * i / DOTS;
                mPaint.setColor(COLORS[i % COLORS.length]);
                mPaint.setAlpha(alpha);
                canvas.drawCircle(burst.cx + (float) (Math.cos(angle) * distance),
                        burst.cy + (float) (Math.sin(angle) * distance), dotRadius, mPaint);
            }
        }
    }
}
