/*
 * Animates a slider's text overlay around page changes. Both the leaving slide and the arriving
 * slide have their description_layout made invisible before the move. Once the new slide has
 * appeared, its overlay is shown again with a 500 ms rise and fade-in.
 */
package com.lorsavel.buyown.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.lorsavel.buyown.R;

/**
 * Hides a slide's description bar while the pages move and slides it up, fading in, once the
 * next slide is shown.
 */
public class ChildAnimationExample implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        hideDescription(current);
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        hideDescription(next);
    }

    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        View description = findDescription(view);
        if (description != null) {
            description.setVisibility(View.VISIBLE);
            // The rise starts one overlay height below the resting place; an overlay not yet
            // measured has height 0, so 30 px is used instead. For example, an 80 px overlay
            // starts 80 px lower and slides up to 0 while alpha goes from 0 to 1.
            float distance = description.getHeight() > 0 ? description.getHeight() : 30f;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(description, "translationY", distance, 0f),
                    ObjectAnimator.ofFloat(description, "alpha", 0f, 1f));
            set.setDuration(500);
            set.start();
        }
    }

    private void hideDescription(View view) {
        View description = findDescription(view);
        if (description != null) {
            description.setVisibility(View.INVISIBLE);
        }
    }

    private View findDescription(View slide) {
        // Returns null for a missing slide or a slide without description_layout, and both callers
        // then do nothing.
        return slide == null ? null : slide.findViewById(R.id.description_layout);
    }
}
