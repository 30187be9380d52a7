/*
 * Callbacks fired at the start and end of a SmallBang animation.
 */
package com.lorsavel.buyown.adapter;

public interface SmallBangListener {
    void onAnimationStart();
    void onAnimationEnd();
}
