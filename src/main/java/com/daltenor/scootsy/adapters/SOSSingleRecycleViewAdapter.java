/*
 * Shows the detail items of one ItemData entry as image cards, followed by a single footer row
 * used as a loading indicator. The constructor picks the entry by position and keeps its Details
 * list. From the vendor type id it chooses a CartApiCaller and a pod or non-pod ItemListAdapter.
 * onBindViewHolder fills the name, price, badges and image, then passes the same holder to that
 * ItemListAdapter. The footer's visibility follows the next-page flag, and performItemClick logs a
 * product click before opening the item detail screen for a result.
 */
package com.daltenor.scootsy.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.Details;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.ItemData;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.SOSDetailsActivity;
import com.daltenor.scootsy.analytics.EcommerceTracker;
import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.NonPodItemListAdapter;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.PodItemListAdapter;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.ItemListAdapter;
import com.daltenor.scootsy.interfaces.ActvityInterface;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.viewHolders.DetailsRecyclerviewViewHolder;
import com.daltenor.scootsy.views.VHFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class SOSSingleRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer is type 0 and a card is type 1; getItemViewType returns the footer type only for
     * the last position.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private int prefqty;
    private final float screenWidth;
    /**
     * Only the entry at the constructor's position is read, through mDetailsArrayList.
     */
    public ArrayList<ItemData> arrayList = new ArrayList<>();
    Activity context;
    private float height;

    public final ScootsyRestClient client;
    public final ActvityInterface actvityInterface;

    public int position;

    private final ItemViewTracker mItemViewTracker;
    public final String mVendorTypeId;
    public final CartApiCaller mCartApiRouter;
    ItemListAdapter mAdapterRouter;
    private boolean mIsNextPage;
    private boolean mIsPod;
    private final String mLandingFrom;
    ArrayList<Details> mDetailsArrayList;

    public SOSSingleRecycleViewAdapter(Activity context, int position, ArrayList<ItemData> arrayList, boolean isNextPage, String vendorTypeId,
                                       String landingFrom, ItemViewTracker itemViewTracker) {
        // This clears the field's own freshly created list before the next line replaces it, so
        // the caller's list is left untouched.
        this.arrayList.clear();

        this.arrayList = arrayList;
        this.position = position;
        this.context = context;
        // Half the screen width is the target card width passed to setImageViewRatio; a 1080-pixel
        // screen gives 540.0.
        screenWidth = (ScoostyUtils.getScreenWidth(this.context)) / 2.0F;
        client = ScootsyRestClient.getInstance();
        // The cast throws ClassCastException if the activity does not implement ActvityInterface.
        actvityInterface = (ActvityInterface) context;
        mIsNextPage = isNextPage;
        mVendorTypeId = vendorTypeId;
        mLandingFrom = landingFrom;
        mItemViewTracker = itemViewTracker;

        mCartApiRouter = CartApiCallerFactory.getCartApiCaller(mVendorTypeId);

        // A null vendorTypeId throws NullPointerException here; a case-insensitive match with the
        // POD id also sets mIsPod, which is later sent to the detail screen as "is_pod".
        if (vendorTypeId.equalsIgnoreCase(Constants.Module.POD.getVendorTypeID())) {
            mAdapterRouter = new PodItemListAdapter(context, this);
            mIsPod = true;
        } else {
            mAdapterRouter = new NonPodItemListAdapter(context, this);
        }

        // arrayList must hold an element at position, or get throws IndexOutOfBoundsException.
        mDetailsArrayList = arrayList.get(position).getDetails();

        // More than nine details forces the flag on whatever the caller passed: ten details give
        // true, while nine keep isNextPage.
        if (mDetailsArrayList.size() > 9) {
            mIsNextPage = true;
        }
    }

    public void setIsNextPage(boolean mIsNextPage) {
        this.mIsNextPage = mIsNextPage;
    }

    public boolean isNextPage() {
        return mIsNextPage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM inflates the footer layout.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_details_popular_item_view, parent, false);
            DetailsRecyclerviewViewHolder vh = new DetailsRecyclerviewViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            VHFooter vh = new VHFooter(v);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DetailsRecyclerviewViewHolder) {
            final DetailsRecyclerviewViewHolder detailsRecyclerviewViewHolder = (DetailsRecyclerviewViewHolder) holder;
            String imageUrl = mDetailsArrayList.get(position).getDetails().getApp_image();

            detailsRecyclerviewViewHolder.txt_main.setText(mDetailsArrayList.get(position).getDetails().getItem_name());
            detailsRecyclerviewViewHolder.txt_price.setText("Rs " + ScoostyUtils.getINRCurrency(mDetailsArrayList.get(position).getDetails().getPrice()));
            // The grey placeholder goes in first so that a recycled holder does not show the
            // previous row's bitmap while the new one loads.
            detailsRecyclerviewViewHolder.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));

            try {
                // A null is_newly throws inside equals; the catch then hides the badge.
                if (mDetailsArrayList.get(position).getDetails().getIs_newly().equals("1")) {
                    detailsRecyclerviewViewHolder.tVNew.setVisibility(View.VISIBLE);
                } else {
                    detailsRecyclerviewViewHolder.tVNew.setVisibility(View.GONE);
                }
            } catch (Exception ignore) {
                detailsRecyclerviewViewHolder.tVNew.setVisibility(View.GONE);
                ignore.printStackTrace();
            }

            try {
                // With a discount, the text is the old price struck through, followed by the
                // unstruck discount value. For old price 120, the span covers all 7 characters of
                // "Rs. 120", and EXCLUSIVE_EXCLUSIVE keeps the appended text out of the span.
                if (mDetailsArrayList.get(position).getDetails().getIs_discount() != null &&
                        mDetailsArrayList.get(position).getDetails().getIs_discount().equals("1")) {
                    detailsRecyclerviewViewHolder.txt_offers.setVisibility(View.VISIBLE);
                    String oldPrice = "Rs. " + mDetailsArrayList.get(position).getDetails().getOld_price();
                    SpannableStringBuilder builder = new SpannableStringBuilder(oldPrice);
                    builder.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detailsRecyclerviewViewHolder.txt_offers.setText(builder.append("" + mDetailsArrayList.get(position).getDetails().getDiscount_value()));
                } else {
                    detailsRecyclerviewViewHolder.txt_offers.setVisibility(View.GONE);
                }
            } catch (Exception igno) {
                igno.printStackTrace();
            }
            int width;
            int height;
            // If either value is null or not numeric, both width and height fall back to the
            // default dimension resources.
            try {
                width = Integer.parseInt(mDetailsArrayList.get(position).getDetails().getApp_image_width());
                height = Integer.parseInt(mDetailsArrayList.get(position).getDetails().getApp_image_height());
            } catch (Exception e) {
                e.printStackTrace();
                width = (int) context.getResources().getDimension(R.dimen.default_item_img_width);
                height = (int) context.getResources().getDimension(R.dimen.default_item_img_height);
            }
            try {
                ScoostyUtils.setImageViewRatio(detailsRecyclerviewViewHolder.img_main, width, height, screenWidth);
                // The bitmap is requested at the parsed width by height, after the view has been
                // sized to that ratio.
                Glide.with(context).asBitmap().load(Uri.parse(imageUrl)).into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // By the time the load finishes, the holder may have been rebound to
                        // another row; the bitmap is then dropped instead of overwriting that
                        // row's image.
                        if (detailsRecyclerviewViewHolder.getAdapterPosition() != position) {
                            return;
                        }
                        detailsRecyclerviewViewHolder.img_main.setImageBitmap(bitmap);
                    }
                });

            } catch (Exception e) {
                // A failure in sizing or starting the load leaves the grey placeholder in place.
                detailsRecyclerviewViewHolder.img_main.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.LightGrey)));
            }
            // This runs after the common fields are set, with the router chosen in the
            // constructor.
            mAdapterRouter.onBindViewHolder(holder, position);
        } else {
            // With no next page, the footer is hidden and given a 0×0 size so it takes no room in
            // the list.
            if (!isNextPage()) {
                VHFooter footer = (VHFooter) holder;
                footer.View.setVisibility(View.GONE);
                footer.View.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            } else {
                VHFooter footer = (VHFooter) holder;
                footer.View.setVisibility(View.VISIBLE);
                footer.View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * position indexes mDetailsArrayList, the same index the cards are bound with. The click is
     * pushed with the tracker's list id, product type and tab name before the screen opens.
     */
    public void performItemClick(int position) {
        EcommerceTracker.pushProductClicked(context, mDetailsArrayList.get(position).getDetails(), mItemViewTracker.getListId()
                , "", position, mItemViewTracker.getProductType(), mItemViewTracker.getListTabName(), null);
        Intent intent;
        intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("vendor_id", mDetailsArrayList.get(position).getDetails().getVendor_id());
        intent.putExtra("item_id", mDetailsArrayList.get(position).getDetails().getItem_id());
        intent.putExtra("vendor_type_id", mDetailsArrayList.get(position).getDetails().getVendor_type_id());

        // The host activity must be an SOSDetailsActivity or this cast throws; the favourites list
        // comes from that class's static field.
        SOSDetailsActivity activity = (SOSDetailsActivity) context;
        intent.putExtra("fav_items_list", SOSDetailsActivity.fav_items_list);
        intent.putExtra("landing_from", mLandingFrom);
        intent.putExtra("is_pod", mIsPod);
        // Request code 2 routes the detail screen's result back to the host activity's
        // onActivityResult.
        context.startActivityForResult(intent, 2);
    }

    @Override
    public int getItemViewType(int position) {
        // The last index is the footer: five details give a count of 6, so position 5 is the
        // footer. An empty list gives only the footer at position 0.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        // The extra row is the footer.
        return mDetailsArrayList.size() + 1;
    }

    /**
     * Returns the adapter's own list, so changes made through it affect what is bound.
     */
    public ArrayList<com.daltenor.scootsy.RestContributors.SOSConrtributor.Details> getDetailsArrayList() {
        return mDetailsArrayList;
    }

    /**
     * Unwraps each SOS Details into its inner restaurant Details, in order.
     */
    public ArrayList<com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details> getMergeItemsDetailsArrayList() {
        ArrayList<com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details> detailsList = new ArrayList<>();
        try {
            for (com.daltenor.scootsy.RestContributors.SOSConrtributor.Details detail : mDetailsArrayList) {
                detailsList.add(detail.getDetails());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailsList;
    }

}
