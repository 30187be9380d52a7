// A small stand-in for the unavailable crystalrangeseekbar library, written from its callers
// (CarAndBikeActivity, CarBikeCategoryActivity).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * A price range slider: a track with two thumbs over 0..20 (whole lakhs, the unit of the car
 * prices the callers filter). The callers configure nothing, so the range is fixed. Values are
 * whole Integers. The listener is called when it is set and when a drag ends with a changed range.
 */
public class CrystalRangeSeekbar extends View {

    /**
     * The range is fixed here; the library's CrystalRangeSeekbar takes its minimum and maximum
     * from XML attributes and setters, defaulting to 0 and 100, while this stub reads none of its
     * own attributes.
     */
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 20;

    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;

    private int selectedMin = MIN_VALUE;
    private int selectedMax = MAX_VALUE;
    private int pressedThumb = NONE;
    private int minAtDown, maxAtDown;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(0xFFC6C6C6);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFFF73685);
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFF73685);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                minAtDown = selectedMin;
                maxAtDown = selectedMax;
                pressedThumb = nearestThumb(event.getX());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NONE) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NONE) {
                    pressedThumb = NONE;
                    setPressed(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    // This stub calls valueChanged only when the listener is set and here, at the
                    // end of a drag; the library calls it on every move while dragging and reports
                    // released values through a separate final-value listener.
                    if (selectedMin != minAtDown || selectedMax != maxAtDown) {
                        notifyListener();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestThumb(float x) {
        float minDistance = Math.abs(x - valueToX(selectedMin));
        float maxDistance = Math.abs(x - valueToX(selectedMax));
        if (minDistance == maxDistance) {
            return x < valueToX(selectedMin) ? MIN_THUMB : MAX_THUMB;
        }
        return minDistance < maxDistance ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        if (selectedMin == selectedMax) {
            // thumbs on one spot: the one on the side of the drag moves
            pressedThumb = value < selectedMin ? MIN_THUMB : value > selectedMax ? MAX_THUMB : pressedThumb;
        }
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else if (pressedThumb == MAX_THUMB) {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(Integer.valueOf(selectedMin), Integer.valueOf(selectedMax));
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(int value) {
        float fraction = (value - MIN_VALUE) / (float) (MAX_VALUE - MIN_VALUE);
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private int xToValue(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return MIN_VALUE;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        return MIN_VALUE + Math.round(fraction * (MAX_VALUE - MIN_VALUE));
    }
}
