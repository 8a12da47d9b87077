/*
 * Base view holder that looks up a list row's add-to-cart controls once, at construction, so
 * binding code reads fields instead of searching the view tree each time.
 */
package com.daltenor.scootsy.viewHolders;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public final ImageView btn_add;
    public final ImageView iVAdd, iVMinus;
    public final View viewFullWidth, viewSmallWidth ;
    public TextView tVItemCount;
    public Group groupAddToCart, groupPlusMinus;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id absent from the row layout, so each layout used with
        // this holder or its subclasses should contain these ids.
        btn_add  = (ImageView)itemView.findViewById(R.id.btn_add);
        // A ConstraintLayout Group toggles the visibility of all its referenced views together,
        // letting the add button and the plus/minus counter be shown or hidden as units.
        groupAddToCart = (Group) itemView.findViewById(R.id.groupAddToCart);
        groupPlusMinus = (Group) itemView.findViewById(R.id.groupPlusMinus);
        tVItemCount = (TextView) itemView.findViewById(R.id.tVItemCount);
        iVAdd = (ImageView)itemView.findViewById(R.id.iVAdd);
        iVMinus = (ImageView)itemView.findViewById(R.id.iVMinus);
        viewFullWidth = itemView.findViewById(R.id.viewFullWidth);
        viewSmallWidth = itemView.findViewById(R.id.viewSmallWidth);
    }
}
