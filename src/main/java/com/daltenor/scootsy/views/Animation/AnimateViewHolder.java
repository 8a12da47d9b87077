package com.daltenor.scootsy.views.Animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * You should use {@link AnimateViewHolder}'s method to handle your
 * animations when you add or remove items in your Adapter. For that, you need to override the following methods :
 * {@link #preAnimateAddImpl()} {@link #preAnimateRemoveImpl()} {@link #animateAddImpl(ViewPropertyAnimatorListener)}
 * and {@link #animateRemoveImpl(ViewPropertyAnimatorListener)}
 */
public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    /**
     * The preAnimate hooks are empty by default, so a subclass overrides them only when its view
     * must start from another state, such as faded out, before the animation runs. The two animate
     * methods are abstract, so every subclass has to supply them.
     */
    public AnimateViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called before {@link RecyclerView.Adapter#notifyItemInserted(int)} or
     * {@link RecyclerView.Adapter#notifyItemRangeInserted(int, int)} is
     * triggered to prepare ViewHolder for the animation that is going to be triggered.
     */
    public void preAnimateAddImpl() {
    }

    /**
     * Called before {@link RecyclerView.Adapter#notifyItemRemoved(int)} or
     * {@link RecyclerView.Adapter#notifyItemRangeRemoved(int, int)} is
     * triggered to prepare ViewHolder for the animation that is going to be triggered.
     */
    public void preAnimateRemoveImpl() {
    }

    /**
     * Runs the animation shown when this ViewHolder is added.
     *
     * @param listener You must call {@link ViewPropertyAnimatorListener#onAnimationEnd(View)}
     *                 when the animation ends.
     */
    public abstract void animateAddImpl(ViewPropertyAnimatorListener listener);

    /**
     * Runs the animation shown when this ViewHolder is removed.
     *
     * @param listener You must call {@link ViewPropertyAnimatorListener#onAnimationEnd(View)}
     *                 when the animation ends.
     */
    public abstract void animateRemoveImpl(ViewPropertyAnimatorListener listener);
}
