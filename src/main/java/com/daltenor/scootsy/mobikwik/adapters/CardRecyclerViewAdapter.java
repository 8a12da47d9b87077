/*
 * Shows saved payment cards as RecyclerView rows, lets the user select one card at a time, and
 * passes place-order and delete taps to the host. Each Card object's checked flag in the shared
 * list is the model, and onBindViewHolder redraws a row from it. The ViewHolder constructor wires
 * the listeners once; a row tap unchecks the previous selection, checks the new one and calls
 * notifyItemChanged so both rows rebind. A SavedCardBehavior strategy decides whether the delete
 * icon shows and handles the low-success-rate view on reset.
 */
package com.daltenor.scootsy.mobikwik.adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.mobikwik.fragments.CardFragment;
import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;
import com.daltenor.scootsy.mobikwik.saved_cards_strategy_pattern.interfaces.SavedCardBehavior;

import java.util.ArrayList;

public class CardRecyclerViewAdapter
        extends RecyclerView.Adapter<CardRecyclerViewAdapter.ViewHolder> {
    private final static String TAG = "CardRecyclerViewAdapter";

    /**
     * The caller's list is held directly, so changes to its Card objects' checked flags are what
     * onBindViewHolder later draws.
     */
    private ArrayList<CardFragment.Card> mCardList;
    /**
     * -1 means no card is selected; mLastSelectedCard holds a position only while the old
     * selection is being cleared.
     */
    private int mSelectedCard = -1, mLastSelectedCard = -1;
    private final OnItemClickListener mItemClickListener;
    private final OnCardStateChangedListener mCardStateChangedListener;
    /**
     * Used only to find the on-screen holder for a position; off-screen rows are updated through
     * the model and drawn on their next bind.
     */
    private final RecyclerView mRecyclerView;
    private final SavedCardBehavior mSavedCardBehavior;

    public CardRecyclerViewAdapter(SavedCardBehavior savedCardBehavior,
                                   ArrayList<CardFragment.Card> items,
                                   OnItemClickListener listener,
                                   OnCardStateChangedListener loCardStateChangedListener,
                                   RecyclerView recyclerView) {
        mCardList = items;
        mItemClickListener = listener;
        mCardStateChangedListener = loCardStateChangedListener;
        mRecyclerView = recyclerView;
        mSavedCardBehavior = savedCardBehavior;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_mobikwik_card_row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.cardName.setText(mCardList.get(position).getName());
        holder.cardNo.setText(mCardList.get(position).getNumber());
        holder.iVCard.setImageResource(mCardList.get(position).getImage());
        // This is the same Card object held in mCardList, so setChecked on holder.cardItem
        // elsewhere changes the model too.
        holder.cardItem = mCardList.get(position);
        // The pay button label is filled from a string resource with "CARD" and the grand total
        // formatted as INR, read from the activity listener on every bind.
        holder.tVPlaceOrder.setText(mItemClickListener.getContext().getResources()
                .getString(R.string.text_pay_by, "CARD",
                        ScoostyUtils.getINRCurrency(
                                mItemClickListener.getActivityListener().getGrandTotalAmount())));
        // Clearing the CVV on each bind keeps a recycled row from showing another card's CVV; the
        // rebind after a selection also starts it empty.
        holder.eTCvv.setText("");
        boolean checked = holder.cardItem.isChecked();
        holder.checkedTvCard.setCheckMarkDrawable(checked
                ? R.drawable.mobikwik_icon_check_on : R.drawable.mobikwik_icon_check_off);
        holder.tVPlaceOrder.setVisibility(checked ? View.VISIBLE : View.GONE);
        holder.lLCvvInfo.setVisibility(checked ? View.VISIBLE : View.GONE);
        Log.i(TAG, "onBindViewHolder position = " + position);
    }

    /**
     * Moves the current selection into mLastSelectedCard so it can be unchecked, then sets both to
     * -1; with no selection, uncheckItem(-1) leaves the list alone because the range check fails.
     */
    public void resetAdapterState() {
        mLastSelectedCard = mSelectedCard;
        mSelectedCard = -1;
        uncheckItem(mLastSelectedCard);
        mLastSelectedCard = -1;
        mSavedCardBehavior.setLowSuccessRateVisibility(null);
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    /**
     * The model flag is cleared only for a valid position; the view changes only when the row's
     * holder is on screen, otherwise its next bind draws it unchecked from the model.
     */
    private void uncheckItem(int position) {
        if (position >= 0 && position < mCardList.size()) {
            mCardList.get(position).setChecked(false);
        }
        ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        holder.checkedTvCard.setCheckMarkDrawable(R.drawable.mobikwik_icon_check_off);
        holder.tVPlaceOrder.setVisibility(View.GONE);
        holder.cardItem.setChecked(false);
        holder.eTCvv.clearFocus();
        holder.lLCvvInfo.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the row is on screen; the model is marked checked through
     * holder.cardItem, and the place-order listener set here replaces the constructor's with the
     * same call.
     */
    private void checkItem(final int position) {
        final ViewHolder itemViewHolder =
                (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (itemViewHolder == null) return;
        itemViewHolder.checkedTvCard.setCheckMarkDrawable(R.drawable.mobikwik_icon_check_on);
        itemViewHolder.tVPlaceOrder.setVisibility(View.VISIBLE);
        itemViewHolder.cardItem.setChecked(true);
        itemViewHolder.eTCvv.requestFocus();
        itemViewHolder.lLCvvInfo.setVisibility(View.VISIBLE);
        itemViewHolder.tVPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mItemClickListener) {
                    mItemClickListener.onPlaceOrderClicked(itemViewHolder.cardItem,
                            itemViewHolder.getAdapterPosition(),
                            itemViewHolder.eTCvv.getText().toString());
                }
            }
        });
        // Reports the new checked state, which is true here because the flag was set above.
        if (mCardStateChangedListener != null) {
            mCardStateChangedListener.onCardStateChanged(itemViewHolder.cardItem.isChecked());
        }
    }

    /**
     * Listeners are attached once per holder and read cardItem and getAdapterPosition() when
     * clicked, so they follow whichever card the holder is bound to at that moment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView cardName, cardNo;
        private final ImageView iVCard;
        private final CheckedTextView checkedTvCard;
        public final TextView tVPlaceOrder;
        private final EditText eTCvv;
        private final LinearLayout lLCvvInfo;
        public final ImageView iVDeleteCard;


        public CardFragment.Card cardItem = null;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            cardName = (TextView) view.findViewById(R.id.tVCardName);
            cardNo = (TextView) view.findViewById(R.id.tVCardNo);
            iVCard = (ImageView) view.findViewById(R.id.iVCard);
            checkedTvCard = (CheckedTextView) view.findViewById(R.id.checkedTvCard);
            tVPlaceOrder = (TextView) view.findViewById(R.id.textViewPlaceOrder);
            eTCvv = (EditText) view.findViewById(R.id.eTCvv);
            lLCvvInfo = (LinearLayout) view.findViewById(R.id.lLCvvInfo);
            iVDeleteCard = (ImageView) view.findViewById(R.id.iVDeleteCard);
            // The strategy decides once per holder whether the delete icon appears.
            mSavedCardBehavior.setDeleteCardVisibility(iVDeleteCard);
            tVPlaceOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mItemClickListener) {
                        mItemClickListener.onPlaceOrderClicked(cardItem, getAdapterPosition(),
                                eTCvv.getText().toString());
                    }
                }
            });
            iVDeleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mItemClickListener) {
                        mItemClickListener.onDeleteClicked(cardItem, getAdapterPosition());
                    }
                }
            });
            // Example: with card 2 selected, tapping row 5 unchecks 2 and rebinds it, sets
            // mSelectedCard to 5, reports the card, checks 5 and rebinds it; tapping the selected
            // row unchecks and then rechecks it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelectedCard >= 0) {
                        mLastSelectedCard = mSelectedCard;
                        uncheckItem(mLastSelectedCard);
                        notifyItemChanged(mLastSelectedCard);
                    }
                    mSelectedCard = getAdapterPosition();
                    Log.i(TAG, "selected card = " + mSelectedCard);
                    if (null != mItemClickListener) {
                        mItemClickListener.onItemClick(cardItem);
                    }
                    checkItem(mSelectedCard);
                    notifyItemChanged(mSelectedCard);
                }
            });
        }
    }

    /**
     * Besides click callbacks, the host supplies the activity and listener that onBindViewHolder
     * uses to build the pay button label.
     */
    public interface OnItemClickListener {
        void onItemClick(CardFragment.Card cardName);

        void onDeleteClicked(CardFragment.Card cardName, int position);

        void onPlaceOrderClicked(CardFragment.Card cardName, int position, String cvv);

        AppCompatActivity getContext();

        OnFragmentInteractionListener getActivityListener();
    }

    /**
     * Called from checkItem after a card becomes selected.
     */
    public interface OnCardStateChangedListener {
        void onCardStateChanged(boolean isSeleted);
    }
}
