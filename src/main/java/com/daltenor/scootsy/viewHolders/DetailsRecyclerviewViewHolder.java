/*
 * Row holder for item cards that extends the add-to-cart base with title, subtitle, price, badge,
 * offers, image and veg markers. It also stores the row's position and the Glide bitmap target
 * loading its image. Storing that target lets clearTarget cancel its pending load through Glide.
 */
package com.daltenor.scootsy.viewHolders;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

public class DetailsRecyclerviewViewHolder  extends BaseRecyclerViewHolder {

    public TextView txt_offers;
    public final TextView txt_price;
    public SimpleTarget<Bitmap> simpleTarget;
    public final TextView txt_badge;
    public final TextView txt_main;
    public final TextView tVSubTitle;
    private final CardView card_view;
    public final ImageView img_main;
    public final ImageView img_fav;
    public final TextView tVCustomise;
    public View View, dividerVertical;
    public final CardView cVVegNveg;
    private int location;
    public TextView tVVegNonVeg, tVNew;

    public DetailsRecyclerviewViewHolder(View itemView) {
        // super binds the cart controls first, so this row layout must also carry the base class's
        // ids.
        super(itemView);

        // The whole row is kept in the public field named View for callers that need the root.
        View = itemView;
        txt_badge = (TextView) itemView.findViewById(R.id.txt_badge);
        card_view = (CardView) itemView.findViewById(R.id.card_view);
        img_main = (ImageView) itemView.findViewById(R.id.img_main);
        tVSubTitle = (TextView) itemView.findViewById(R.id.tVSubTitle);

        txt_main = (TextView) itemView.findViewById(R.id.txt_main);
        txt_price = (TextView) itemView.findViewById(R.id.txt_price);
        txt_offers = (TextView)itemView.findViewById(R.id.txt_offers);
        img_fav = (ImageView) itemView.findViewById(R.id.img_fav);
        tVVegNonVeg = (TextView) itemView.findViewById(R.id.tVVegNonVeg);
        tVCustomise = (TextView) itemView.findViewById(R.id.tVCustomise);
        cVVegNveg = (CardView) itemView.findViewById(R.id.cVVegNveg);
        dividerVertical = itemView.findViewById(R.id.dividerVertical);
        tVNew = (TextView) itemView.findViewById(R.id.tVNew);
    }

    public void setSimpleTarget(SimpleTarget<Bitmap> simpleTarget) {
        this.simpleTarget = simpleTarget;
    }

    public SimpleTarget<Bitmap> getSimpleTarget() {
        return simpleTarget;
    }

    /**
     * location is stored only through setPos; it stays 0 until set, and nothing here updates it
     * when the adapter moves the row.
     */
    public void setPos(final int location) {
        this.location = location;
    }

    public int getPos() {
        return this.location;
    }

    /**
     * Both the activity and a stored target are required; otherwise nothing happens. Glide.with
     * throws for an activity that is already destroyed, and the catch logs that instead of
     * crashing. The target stays stored after clearing.
     */
    public void clearTarget(Activity activity) {
        if(activity != null && simpleTarget != null) {
            try {
                Glide.with(activity).clear(simpleTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
