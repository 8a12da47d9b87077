/*
 * Replaces DefaultItemAnimator's add and remove with ViewPropertyAnimator slides measured by the
 * root view's width, and starts each slide at once. Each slide reports its start and finish
 * through the dispatch calls, which lets RecyclerView lay out and later recycle the holder.
 */
package com.daltenor.scootsy.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Item animator whose added rows slide in from the right edge and whose removed rows slide out to
 * it, both with the given interpolator. Moves and changes keep the default animations.
 */
public class SlideInRightAnimator extends DefaultItemAnimator {

    private final Interpolator mInterpolator;

    public SlideInRightAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        // Starts one root-view width to the right, for example 1080 pixels on a 1080-wide window,
        // so the row enters from off screen.
        view.setTranslationX(view.getRootView().getWidth());
        dispatchAddStarting(holder);
        view.animate().translationX(0).setDuration(getAddDuration()).setInterpolator(mInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's animator is reused, so the listener is cleared here or a
                        // later animation on this view would rerun this end callback.
                        view.animate().setListener(null);
                        view.setTranslationX(0);
                        dispatchAddFinished(holder);
                    }
                }).start();
        // False asks for no runPendingAnimations call, since the slide has already started.
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        dispatchRemoveStarting(holder);
        view.animate().translationX(view.getRootView().getWidth()).setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // Reset after sliding out so a recycled view does not reappear shifted off
                        // screen.
                        view.setTranslationX(0);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        return false;
    }
}
