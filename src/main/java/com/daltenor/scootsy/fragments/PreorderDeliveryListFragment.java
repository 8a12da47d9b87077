/*
 * Shows one day's pre-order delivery time slots as a list inside a parent
 * FragmentPreOrderDelivery, which owns the data. The section number argument is an index into the
 * parent's list of days, and each row binds one slot of that day. A slot with status id "2" is
 * greyed out and only shows a toast when tapped. Tapping any other slot makes the parent close its
 * dialog with the day's date, the slot's value and the day's display text. If the parent has no
 * days, a label replaces the list. Every call to getParentFragment() is cast to
 * FragmentPreOrderDelivery, so the fragment must be nested in one.
 */
package com.daltenor.scootsy.fragments;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.PreOrderDeliveryTimingContributor.PreOrderDeliveryTimings;

import java.util.ArrayList;

public class PreorderDeliveryListFragment extends Fragment {

    RecyclerView recyclerView;
    TextView textView;
    /**
     * Argument key for the day index.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    ArrayList<PreOrderDeliveryTimings> preOrderDeliveryTimingsArrayList;
    /**
     * Index of this page's day in the parent's list; onCreate sets it once, and it defaults to 0.
     */
    int timeposition = 0;

    public PreorderDeliveryListFragment() {
    }

    public static PreorderDeliveryListFragment newInstance(int sectionNumber) {
        PreorderDeliveryListFragment fragment = new PreorderDeliveryListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            timeposition = getArguments().getInt(ARG_SECTION_NUMBER, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preorder_delivery_list, container, false);
        textView = (TextView) rootView.findViewById(R.id.section_label);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.preorder_timing_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws the blackborder drawable between rows through the inner DividerItemDecoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.blackborder)));
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The day list comes from the parent fragment, not from the arguments, and the cast
        // requires that parent type.
        preOrderDeliveryTimingsArrayList = ((FragmentPreOrderDelivery) getParentFragment()).getPreOrderDeliveryTimingsArrayList();
        // A null or empty list hides the RecyclerView and shows the section label in its place.
        if (preOrderDeliveryTimingsArrayList == null || preOrderDeliveryTimingsArrayList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        } else {
            DeliveryTimingRecyclerViewAdapter adapter = new DeliveryTimingRecyclerViewAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Reserves a gap above every row except the first, then paints the divider into those gaps
     * after the rows are drawn.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public DividerItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first adapter item gets no top gap, so no line appears above the list.
            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            }
            // For example, a divider with an intrinsic height of 2 px pushes every later row down
            // by 2 px.
            outRect.top = mDivider.getIntrinsicHeight();
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // The loop stops at childCount - 1 so no divider is drawn below the last visible
            // child; with 5 children on screen, 4 dividers are drawn.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts at the child's bottom plus its bottom margin, where the next
                // row's reserved gap begins, and it is one intrinsic height tall.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

                mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Binds rows from the day at timeposition, reading the outer fragment's fields directly, so it
     * uses whatever list onViewCreated stored.
     */
    public class DeliveryTimingRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recycle_preorder_delivery_timing, parent, false);
            return new PreOrderHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row at position shows the slot at the same index within the selected day's data.
            final PreOrderDeliveryTimings.PreOrderListingData preOrderListingData = preOrderDeliveryTimingsArrayList.get(timeposition).getData().get(position);
            PreOrderHolder itemholder = (PreOrderHolder) holder;
            // The slot's label and value are joined with ": " into a single line.
            itemholder.deliveryTiming.setText(preOrderListingData.getText() + ": " + preOrderListingData.getValue());
            itemholder.deliveryStatus.setText(preOrderListingData.getStatus_text());
            // Status id "2", compared ignoring case, marks a full slot and gets the unselected
            // text colour on both lines; every other status uses the normal colours.
            if (preOrderListingData.getStatus_id().equalsIgnoreCase("2")) {
                itemholder.deliveryTiming.setTextColor(ContextCompat.getColor(getActivity(), R.color.tag_unselected_txt));
                itemholder.deliveryStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.tag_unselected_txt));
            } else {
                itemholder.deliveryTiming.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
                itemholder.deliveryStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.delivery_status_text));

            }

            // The listener captures this row's slot, so each bind gives a recycled holder a new
            // listener for its current slot.
            itemholder.preorderLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full slot only shows a toast; any other slot passes the day's date, the
                    // slot value and the day's display text to the parent.
                    if (preOrderListingData.getStatus_id().equalsIgnoreCase("2")) {
                        Toast.makeText(getActivity(), "This time slot is already full,please select another timeslot", Toast.LENGTH_LONG).show();
                    } else {
                        ((FragmentPreOrderDelivery) getParentFragment()).dismissDialog_setDeliveryDateTime(preOrderDeliveryTimingsArrayList.get(timeposition).getDate(), preOrderListingData.getValue(),preOrderDeliveryTimingsArrayList.get(timeposition).getDisplay_text());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 before a list is set; otherwise the count is the number of slots in the
            // selected day.
            if (preOrderDeliveryTimingsArrayList == null) return 0;
            return preOrderDeliveryTimingsArrayList.get(timeposition).getData().size();
        }

        /**
         * Holds the timing text, the status text and the row container that receives clicks.
         */
        class PreOrderHolder extends RecyclerView.ViewHolder {
            TextView deliveryTiming;
            TextView deliveryStatus;
            LinearLayout preorderLinearLayout;

            public PreOrderHolder(View itemView) {
                super(itemView);
                deliveryTiming = (TextView) itemView.findViewById(R.id.textview_preorder_timing);
                deliveryStatus = (TextView) itemView.findViewById(R.id.textview_preorder_status);
                preorderLinearLayout = (LinearLayout) itemView.findViewById(R.id.preorder_item_layout);
            }


        }
    }
}
