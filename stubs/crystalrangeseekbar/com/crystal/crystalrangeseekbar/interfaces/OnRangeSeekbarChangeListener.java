// A small stand-in for the unavailable crystalrangeseekbar library, written from its callers
// (CarAndBikeActivity, CarBikeCategoryActivity).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
