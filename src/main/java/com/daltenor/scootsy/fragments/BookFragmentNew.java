/*
 * Shows a vendor home screen in a fragment: a banner pager header, a vertical list of content rows
 * and an expandable category list as the footer, all filled from one home-screen request.
 * onActivityCreated shows the progress view and calls refreshContent. Its callback stores the
 * response lists in fields, rebuilds mainArrayList as the row order and notifies
 * MainBookRecycleviewAdapter, which maps each adapter position onto that list and gives each row
 * its own horizontal inner list. The same callback works out the open or pre-order state from the
 * opening-time slots and sets the transit time, minimum order and favourite count. onResume
 * separately fetches the current cart to show or hide the cart bar, and favourites changed in
 * other screens come back through onActivityResult into the static fav_item_list.
 */
package com.daltenor.scootsy.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.BookContributor.Banner;
import com.daltenor.scootsy.RestContributors.BookContributor.BookContributor;
import com.daltenor.scootsy.RestContributors.BookContributor.Category;
import com.daltenor.scootsy.RestContributors.BookContributor.Group_Content_BLOCK;
import com.daltenor.scootsy.RestContributors.BookContributor.Group_Content_CATEGORY;
import com.daltenor.scootsy.RestContributors.BookContributor.Group_Content_OVERLAY;
import com.daltenor.scootsy.RestContributors.BookContributor.Main_Content;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Teaste_Maker_list;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.BookListingActivity;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.ItemFavoriteActivity;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.daltenor.scootsy.adapters.BookCategoryExpandableListAdapter;
import com.daltenor.scootsy.adapters.BookHorizontalRowAdapter;
import com.daltenor.scootsy.adapters.BookImagePagerAdapter;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.BookRecyclerVIew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.appindexing.AppIndex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Most fields are written by the refreshContent callback and read by the nested adapters and view
 * holders, which reach them directly because they are inner classes.
 */
public class BookFragmentNew extends Fragment {
    BookImagePagerAdapter imageadapter;
    LayoutInflater inflater;
    CategoryArrayAdapter categoryArrayAdapter;
    BookCategoryExpandableListAdapter bookCategoryExpandableListAdapter;
    FrameLayout progressDialogFrameLayout;
    TextView errorMSgTextView;
    ViewSwitcher viewSwitcher;
    BookRecyclerVIew bookRecyclerView;
    ScootsyRestClient client;
    ArrayList<Group_Content_BLOCK> group_content_block;
    ArrayList<Group_Content_CATEGORY> group_content_category;
    private ArrayList<Banner> banner;
    private ArrayList<Category> category;
    private RecyclerView.Adapter mainadapter;
    /**
     * Row model for the main list between header and footer: the group blocks plus one overlay
     * marker and one category marker, in the order refreshContent builds. Adapter position p maps
     * to index p - 1 here.
     */
    ArrayList<Object> mainArrayList = new ArrayList<>();
    /**
     * Set once the header pager has its adapter and size listener. onCreateView clears it, so a
     * newly created view attaches them again.
     */
    private boolean setadapter = false;
    /**
     * Same role as setadapter, but for the footer's expandable list adapter.
     */
    private boolean setFooter = false;
    ArrayList<Group_Content_OVERLAY> group_content_overlay;
    private Main_Content boook_main_content;
    /**
     * Pattern HH:mm:ss. The current time and every opening slot parse through it, so all become
     * times of day on the same base date and compare by time alone.
     */
    private SimpleDateFormat simpleDateFormat;
    private Date startdate;
    private Date enddate;
    /**
     * Current time of day, taken once when the view is created by formatting now and parsing it
     * back. Later content reloads do not update it.
     */
    private Date todaydate;
    private TextView txt_open;
    private TextView txt_timing;
    /**
     * Holds one open or closed entry per opening slot checked. It is emptied only in onCreateView,
     * so repeated refreshContent calls on one view add to it, and an open entry from any of those
     * calls shows Open.
     */
    public ArrayList<String> timeArray = new ArrayList<>();
    private CardView layout_cart;
    private TextView txt_cart_grand_total_amount;
    public TextView txt_btnContinue;
    public TextView txt_min_order_msg;
    private TextView cart_txt_badge;
    private View minOrderView;
    private TextView minOrderValueTextView;
    private TextView chef_cap;
    private TextView txt_favorites;
    /**
     * Static, so every instance of this fragment shares one favourites list. It is replaced whole,
     * either by the home response or by a list returned from another activity, and its size is the
     * count shown in txt_favorites.
     */
    public static ArrayList<Details> fav_item_list = new ArrayList<>();
    private RelativeLayout relative_open_close;
    private TextView txt_badge, txt_favorites_4animation;
    private View view_horizontal_fav;
    /**
     * Filled from the home response when that carries a list, and passed to the favourites screen.
     * It stays empty until then.
     */
    private ArrayList<Teaste_Maker_list> taste_maker_list = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Finds the views, attaches the main adapter before any data exists and wires the click
        // handlers. With an empty mainArrayList the adapter shows only two rows, the header and
        // the footer. Content arrives later through refreshContent.
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        // One shared REST client, used by both refreshContent and showCart.
        client = ScootsyRestClient.getInstance();
        bookRecyclerView = view.findViewById(R.id.recyclerView_book);
        // Rows differ in height (pager header, block rows, category rows, footer list), so fixed
        // size is turned off.
        bookRecyclerView.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        bookRecyclerView.setLayoutManager(llm);
        viewSwitcher = view.findViewById(R.id.vs_main);
        progressDialogFrameLayout = view.findViewById(R.id.progressContainer);
        layout_cart = view.findViewById(R.id.layout_cart);
        txt_cart_grand_total_amount = view.findViewById(R.id.txt_cart_grand_total_amount);
        txt_btnContinue = view.findViewById(R.id.btn_continue);
        txt_min_order_msg = view.findViewById(R.id.txt_msg_min_order);
        cart_txt_badge = view.findViewById(R.id.cart_txt_badge);
        txt_badge = view.findViewById(R.id.txt_badge);
        txt_open = view.findViewById(R.id.txt_open);
        txt_timing = view.findViewById(R.id.txt_timing);
        errorMSgTextView = view.findViewById(R.id.txt_msg);
        minOrderValueTextView = view.findViewById(R.id.txt_min_order);
        minOrderView = view.findViewById(R.id.view_horizontal_min);
        Animation inAnimation = null;
        Animation outAnimation = null;
        // These fades run on every switch between the progress view and the main layout.
        inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_slow);
        viewSwitcher.setInAnimation(inAnimation);
        viewSwitcher.setOutAnimation(outAnimation);
        mainadapter = new MainBookRecycleviewAdapter();
        bookRecyclerView.setAdapter(mainadapter);
        bookRecyclerView.setEmptyView(errorMSgTextView);
        txt_favorites = view.findViewById(R.id.txt_favorites);
        view_horizontal_fav = view.findViewById(R.id.view_horizontal_fav);
        // Opens the cart screen from the cart bar. Request code 2 routes any result to
        // onActivityResult, which does not check the code.
        OnClickListener imageViewBackArrowClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), NewshopCartActivity.class);
                i.putExtra("isMulti", true);
                i.putExtra("vendor_type_id", "8");
                startActivityForResult(i, 2);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        };
        layout_cart.setOnClickListener(imageViewBackArrowClick);

        relative_open_close = view.findViewById(R.id.relative_open_close);
        txt_favorites_4animation = view.findViewById(R.id.txt_favorites_4animation);
        // The open/closed strip stays hidden, and the favourite and chef buttons stay disabled,
        // until the success callback of refreshContent shows and enables them.
        relative_open_close.setVisibility(View.INVISIBLE);
        chef_cap = view.findViewById(R.id.chef_cap);
        txt_favorites_4animation.setEnabled(false);
        chef_cap.setEnabled(false);
        // Resetting these here ties them to this view: a re-created view must bind its header and
        // footer again and start a fresh open/closed tally.
        timeArray.clear();
        setadapter = false;
        setFooter = false;

        txt_open.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_vendor_status, getActivity()), null, null, null);
        txt_timing.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_vendor_time, getActivity()), null, null, null);
        txt_favorites_4animation.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.white_heart, getActivity()), null, null, null);
        chef_cap.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.icon_vendor_tstmkrs, getActivity()), null, null, null);
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        // Formatting and parsing back drops the date part. At 14:30:07 local time, currentTime is
        // "14:30:07" and todaydate becomes 14:30:07 on the format's base date, the same base the
        // slot strings parse to later.
        String currentTime = simpleDateFormat.format(new java.util.Date());
        try {
            todaydate = simpleDateFormat.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Both buttons open the same favourites screen with the same extras. Only page differs: 0
        // here and 1 for chef_cap.
        txt_favorites_4animation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ItemFavoriteActivity.class);
                intent.putExtra("vendor_name", "IBD");
                intent.putExtra("fav_items_list", fav_item_list);
                intent.putExtra("vendor_type_id", "8");
                intent.putExtra("taste_maker_list", taste_maker_list);
                intent.putExtra("page", 0);
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });
        chef_cap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ItemFavoriteActivity.class);
                intent.putExtra("vendor_name", "IBD");
                intent.putExtra("fav_items_list", fav_item_list);
                intent.putExtra("vendor_type_id", "8");
                intent.putExtra("taste_maker_list", taste_maker_list);
                intent.putExtra("page", 1);
                startActivityForResult(intent, 2);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, whatever the request code. A returned favourites list replaces
        // the shared one. When no result intent comes back, the call on null data throws inside
        // the try and the old list stays. The count is refreshed in both cases.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data.getParcelableArrayListExtra("fav_items_list")!=null)
                fav_item_list = data.getParcelableArrayListExtra("fav_items_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showFavNo();
    }

    private void showFavNo() {
        // The count is the list size as text; for example, three favourites show "3".
        txt_favorites.setText("" + fav_item_list.size());
    }

    /**
     * Main list adapter. Position 0 is the header pager, the last position (mainArrayList.size() +
     * 1) is the footer, and each position in between binds mainArrayList entry position - 1.
     * Example: five entries give seven rows, with the footer at 6.
     */
    class MainBookRecycleviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each of the three types from getItemViewType gets its own layout. Any other value
            // throws.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.book_gcb_row, parent, false);
                return new GroupContentBlockViewHolder(view);
            } else if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.viewpager_book_layout, parent, false);
                return new HeaderViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listview_book_layout, parent, false);
                return new FooterViewHolder(view);
            }
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof GroupContentBlockViewHolder) {
                GroupContentBlockViewHolder gcbHolder = (GroupContentBlockViewHolder) viewHolder;
                // A new horizontal layout manager is set on every bind. It replaces whatever a
                // recycled row had.
                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                gcbHolder.recyclerView_inner.setLayoutManager(llm);
                gcbHolder.txt_grp_content_block_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()), null);
                // Drops the header row so the position indexes mainArrayList.
                position = position - 1;
                // for checking its types
                if (mainArrayList.get(position) instanceof Group_Content_BLOCK) {
                    // With three or more blocks, mainArrayList has the overlay marker at index 2,
                    // so block indexes past it shift back one to reach group_content_block.
                    // Example: blocks B0, B1, B2 give [B0, B1, overlay, B2, category]; adapter
                    // position 4 becomes 3, then 2, which is B2. With exactly two blocks the
                    // overlay comes after both, so no shift is needed.
                    if (group_content_block.size() > 2) {
                        if (position > 1)
                            position = position - 1;
                    }
                    // A recycled block row keeps its inner adapter and only swaps in the new block
                    // before notifying. A holder last used for an overlay or category row gets a
                    // new block adapter instead.
                    if (gcbHolder.mybookAdapter != null && gcbHolder.mybookAdapter instanceof BookHorizontalRowAdapter) {
                        ((BookHorizontalRowAdapter) gcbHolder.mybookAdapter).group_content_block = group_content_block.get(position);
                        gcbHolder.mybookAdapter.notifyDataSetChanged();
                    }
                    else {
                        gcbHolder.mybookAdapter = new BookHorizontalRowAdapter(group_content_block.get(position), getActivity());
                    }
                    gcbHolder.txt_grp_content_block_name.setVisibility(View.VISIBLE);
                    gcbHolder.txt_grp_content_block_name.setText(group_content_block.get(position).getName());
                    // Stored for the title click listener set in the constructor, which looks up
                    // the block by this index.
                    gcbHolder.position = position;
                    // Block and overlay rows share one height dimension. Category rows use
                    // recycleviewheightGrp instead.
                    ViewGroup.LayoutParams params = gcbHolder.recyclerView_inner.getLayoutParams();
                    params.height = (int) getActivity().getResources().getDimension(R.dimen.recycleviewheight);
                    gcbHolder.recyclerView_inner.setLayoutParams(params);
                } else if (mainArrayList.get(position) instanceof Group_Content_OVERLAY) {
                    // Overlay and category rows each show their whole list in one horizontal row.
                    // An adapter of the right type is kept as it is, so it keeps the list it was
                    // created with.
                    if (gcbHolder.mybookAdapter == null || !(gcbHolder.mybookAdapter instanceof BookOverlayAdapter))
                        gcbHolder.mybookAdapter = new BookOverlayAdapter(group_content_overlay);
                    ViewGroup.LayoutParams params = gcbHolder.recyclerView_inner.getLayoutParams();
                    params.height = (int) getActivity().getResources().getDimension(R.dimen.recycleviewheight);
                    gcbHolder.recyclerView_inner.setLayoutParams(params);
                    gcbHolder.txt_grp_content_block_name.setVisibility(View.GONE);
                } else {
                    if (gcbHolder.mybookAdapter == null || !(gcbHolder.mybookAdapter instanceof BookCategoryAdapter))
                        gcbHolder.mybookAdapter = new BookCategoryAdapter(group_content_category);
                    gcbHolder.txt_grp_content_block_name.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = gcbHolder.recyclerView_inner.getLayoutParams();
                    params.height = (int) getActivity().getResources().getDimension(R.dimen.recycleviewheightGrp);
                    gcbHolder.recyclerView_inner.setLayoutParams(params);
                }
                // Setting the adapter on every bind attaches the chosen adapter to the recycled
                // inner list.
                gcbHolder.recyclerView_inner.setAdapter(gcbHolder.mybookAdapter);

            } else if (viewHolder instanceof HeaderViewHolder) {
                // The pager's size listener and adapter are attached only on the first header
                // bind. Later binds of a recycled header leave them as they are, and setadapter is
                // reset only when a new view is created.
                if (!setadapter) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                    // Sizes the pager after its first layout, when its width is known: the height
                    // is half the width. Example: width 1080 gives height 540, and width 1081 also
                    // gives 540, because w / 2 is integer division done before the float
                    // conversion. The listener then removes itself, using the older method name
                    // below Jelly Bean, so it runs only once.
                    headerViewHolder.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                            int w = headerViewHolder.viewPager.getWidth();
                            float h = w / 2;
                            layoutParams.width = w;
                            layoutParams.height = (int) h;

                            headerViewHolder.viewPager.setLayoutParams(layoutParams);

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                headerViewHolder.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                headerViewHolder.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                    headerViewHolder.viewPager.setAdapter(imageadapter);
                    setadapter = true;
                }
            } else if (viewHolder instanceof FooterViewHolder) {
                if (!setFooter) {
                    ((FooterViewHolder) viewHolder).listView.setAdapter(bookCategoryExpandableListAdapter);
                    setFooter = true;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the header and the footer around mainArrayList.
            return mainArrayList.size() + 2;
        }

        /**
         * Returns true if this position is Footer
         *
         * @param position index
         */
        private boolean isPositionFooter(int position) {
            // The footer follows all mainArrayList rows plus the header; for example, it is at
            // index 5 when the list has four entries.
            return position == mainArrayList.size() + 1;
        }

        /**
         * Return the view type of the item at position for the purposes of view recycling.
         * <p>
         * <p>The default implementation of this method returns 0, making the assumption of
         * a single view type for the adapter. Unlike ListView adapters, types need not
         * be contiguous. Consider using id resources to uniquely identify item view types.
         *
         * @param position position to query
         * @return integer value identifying the type of the view needed to represent the item at
         * <code>position</code>. Type codes need not be contiguous.
         */
        @Override
        public int getItemViewType(int position) {
            // The header is checked first, so with an empty list position 0 is the header and
            // position 1 the footer.
            if (isPositionHeader(position))
                return TYPE_HEADER;
            else if (isPositionFooter(position))
                return TYPE_FOOTER;
            return TYPE_ITEM;
        }

        /**
         * Returns true if this position is Header
         *
         * @param position index
         */
        private boolean isPositionHeader(int position) {
            return position == 0;
        }

    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ViewPager viewPager;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewpager_bookheader);
        }
    }

    /**
     * Holds the footer's expandable category list and sets up its indicator and click handling
     * once per holder.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private ExpandableListView listView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Any exception during this setup is caught, and the holder keeps whatever was set up
            // before it.
            try {
                listView = (ExpandableListView) itemView.findViewById(R.id.listview_category);
                Drawable indicatorRight = ContextCompat.getDrawable(getActivity(), R.drawable.icon_arrow_right);
                // The indicator bounds span the icon's width at the right edge of the screen.
                // Example: a 1080-pixel screen and a 48-pixel icon give 1032 to 1080. The relative
                // variant, available from Jelly Bean MR2, takes start and end positions.
                final int iconWidth = indicatorRight.getMinimumWidth();
                final int width = (int) ScoostyUtils.getScreenWidth(getActivity());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    listView.setIndicatorBounds(width - iconWidth, width);
                } else {
                    listView.setIndicatorBoundsRelative(width - iconWidth, width);
                }

                // Listview Group click listener
                listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        // A group with no children opens the listing for that group directly. Both
                        // branches return false, so the list still does its usual expand or
                        // collapse.
                        if (bookCategoryExpandableListAdapter.getGroup(groupPosition).getChild().size() == 0) {
                            String selectedGroup = bookCategoryExpandableListAdapter.getGroup(groupPosition).getName();
                            callBooklistingActivity(selectedGroup);
                            return false;
                        } else {
                            return false;
                        }
                    }
                });

                // Listview on child click listener
                listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // A child opens the listing under the child's own name, not its group's
                        // name.
                        String selectedGroup = bookCategoryExpandableListAdapter.getChild(groupPosition, childPosition).getName();
                        callBooklistingActivity(selectedGroup);
                        return false;
                    }
                });
            } catch (Exception e) {

            }
        }

        /**
         * Starts the listing screen with overlay "category", an empty ITEM and the chosen name as
         * category. No result is expected back.
         */
        void callBooklistingActivity(String selectedGroup) {
            Intent intent = new Intent(getActivity(), BookListingActivity.class);
            intent.putExtra("overlay", "category");
            intent.putExtra("ITEM", "");
            intent.putExtra("vendor_type_id", "8");
            intent.putExtra("category", selectedGroup);
            startActivity(intent);
        }
    }

    /**
     * One main-list row: a title over a horizontal inner list. mybookAdapter stays with the holder
     * across binds, so onBindViewHolder can reuse it.
     */
    class GroupContentBlockViewHolder extends RecyclerView.ViewHolder {
        public View View;
        private final RecyclerView recyclerView_inner;
        private final TextView txt_grp_content_block_name;
        public RecyclerView.Adapter mybookAdapter;
        /**
         * Stays -1 until a block row is bound. Overlay and category binds leave the value from any
         * earlier block bind.
         */
        int position = -1;

        public GroupContentBlockViewHolder(View itemView) {
            super(itemView);
            View = itemView;
            recyclerView_inner = (RecyclerView) itemView.findViewById(R.id.recyclerView_inner);
            txt_grp_content_block_name = (TextView) itemView.findViewById(R.id.txt_grp_content_block_name);
            // The title is visible only on block rows. A click sends the listing screen the items
            // and name of the block at the stored position, with overlay "true".
            txt_grp_content_block_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BookListingActivity.class);
                    intent.putExtra("overlay", "true");
                    intent.putParcelableArrayListExtra("ITEM", group_content_block.get(position).getItems());
                    intent.putExtra("category", group_content_block.get(position).getName());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Row adapter for the category list that reuses the convertView it is given. It reads names
     * from the fragment's category field, which refreshContent also passes to the constructor.
     */
    class CategoryArrayAdapter extends ArrayAdapter<Category> {

        public CategoryArrayAdapter(Context context, int Resource, ArrayList<Category> Ob) {
            super(context, Resource, Ob);
        }

        @Override
        public View getView(int pos, View v, ViewGroup p) {
            if (v == null) {
                LayoutInflater li = LayoutInflater.from(p.getContext());
                v = li.inflate(R.layout.categoryrow_layout, p, false);
            }
            // Get reference to the TextView within the row
            TextView productName = (TextView) v.findViewById(R.id.textview_category);
            // Fill the data
            productName.setText(category.get(pos).getName());
            return v;
        }
    }

    public void refreshContent() {

        // Requests the home screen with the saved latitude, longitude and user id. Retrofit 1
        // delivers callbacks on the main thread on Android, so the callback updates views
        // directly. Success fills the fields the adapters read, then notifies the main adapter and
        // moves the switcher off the progress view. Failure only moves the switcher, so the main
        // list stays as it was.
        client.getService().getbookHomeScreen(ScoostyUtils.getLatitude(getActivity()), ScoostyUtils.getLongitude(getActivity()), ScoostyUtils.getUserID(getActivity()), new Callback<BookContributor>() {

            @Override
            public void success(final BookContributor vendorsListContributor, Response response) {

                try {
                    // Any exception from here on jumps to the outer catch and skips every later
                    // step of this block, such as building rows or the open state. The notify and
                    // switcher steps after the catch still run.
                    boook_main_content = vendorsListContributor.getMain_content();
                    vendorsListContributor.getResponse().getMessage();

                    banner = boook_main_content.getBanner();
                    category = boook_main_content.getCategory();
                    // New adapters are built from each response. The header and footer take them
                    // only on their first bind (see setadapter and setFooter).
                    imageadapter = new BookImagePagerAdapter(getActivity(), getFragmentManager(), banner);
                    categoryArrayAdapter = new CategoryArrayAdapter(getActivity(), R.layout.categoryrow_layout, category);
                    bookCategoryExpandableListAdapter = new BookCategoryExpandableListAdapter(getActivity(), category);
                    group_content_block = vendorsListContributor.getMain_content().getGroup_content_block();
                    group_content_overlay = vendorsListContributor.getMain_content().getGroup_content_overlay();
                    group_content_category = vendorsListContributor.getMain_content().getGroup_content_category();
                    // Favourites and taste-makers are replaced only when the response carries
                    // them. An absent list keeps the previous values.
                    if (vendorsListContributor.getMain_content().getFav_items_list() != null)
                        fav_item_list = vendorsListContributor.getMain_content().getFav_items_list();
                    if (vendorsListContributor.getMain_content().getItem().getTeastemaker_list() != null)
                        taste_maker_list = vendorsListContributor.getMain_content().getItem().getTeastemaker_list();

                    // Now that the lists are loaded, the favourite and chef buttons work and the
                    // open/closed strip is shown.
                    chef_cap.setEnabled(true);
                    txt_favorites_4animation.setEnabled(true);
                    relative_open_close.setVisibility(View.VISIBLE);
                    showFavNo();
                    // Builds the row order the binder relies on. With two or more blocks, the
                    // overlay marker goes after the second block. With fewer, all blocks come
                    // first and the overlay marker follows. One category marker always comes last.
                    // mainArrayList is emptied first, so each response rebuilds the rows.
                    mainArrayList.clear();
                    if (group_content_block.size() >= 2) {
                        for (int i = 0; i < group_content_block.size(); i++) {
                            mainArrayList.add(group_content_block.get(i));
                            if (i == 1)
                                mainArrayList.add(new Group_Content_OVERLAY());
                        }
                    } else {
                        mainArrayList.addAll(group_content_block);
                        mainArrayList.add(new Group_Content_OVERLAY());
                    }
                    mainArrayList.add(new Group_Content_CATEGORY());
                    // A missing or empty transit time hides the time and its divider. The open
                    // check below may hide them again even when a time is given.
                    String time = vendorsListContributor.getMain_content().getTransit_time();
                    if (time != null && time.length() > 0) {
                        txt_timing.setVisibility(View.VISIBLE);
                        view_horizontal_fav.setVisibility(View.VISIBLE);
                        txt_timing.setText(time);
                    } else {
                        txt_timing.setVisibility(View.GONE);
                        view_horizontal_fav.setVisibility(View.GONE);
                    }
                    try {
                        // The minimum order text appears only for a whole number above zero.
                        // Example: "150" shows the rupee symbol string, a space, 150 and "min".
                        // "0" hides it, and null, "" or "150.5" hide it by failing to parse.
                        int min_value = Integer.parseInt(vendorsListContributor.getMain_content().getOrder_min_value());
                        if (min_value > 0) {
                            minOrderValueTextView.setVisibility(View.VISIBLE);
                            minOrderView.setVisibility(View.VISIBLE);
                            minOrderValueTextView.setText(getString(R.string.symbol_rupees) + " " + min_value + " min");
                        } else {
                            minOrderValueTextView.setVisibility(View.GONE);
                            minOrderView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        minOrderValueTextView.setVisibility(View.GONE);
                        minOrderView.setVisibility(View.GONE);
                    }

                    try {
                        // A null slot list throws and records one closed entry. An empty list adds
                        // nothing, which still gives Pre-Order unless an open entry from an
                        // earlier call remains. A slot whose start or end fails to parse is
                        // skipped with no entry.
                        ArrayList<OpeningTime> openingTimes = vendorsListContributor.getMain_content().getOpeningTime();
                        int size = openingTimes.size();
                        for (int i = 0; i < size; i++) {
                            OpeningTime opTime = openingTimes.get(i);
                            String opTimeStart = opTime.getStart();
                            String opTimeEnd = opTime.getEnd();
                            try {
                                //parsing the string
                                startdate = simpleDateFormat.parse(opTimeStart);
                                enddate = simpleDateFormat.parse(opTimeEnd);
                                // Both sides are clock times on the same base date, so only the
                                // time of day is compared. after and before are strict, so a time
                                // exactly at a slot's start or end counts as closed. Example:
                                // 14:30:00 lies inside 10:00:00 to 22:00:00 and counts as open. A
                                // slot whose end is earlier than its start, such as 18:00:00 to
                                // 02:00:00, crosses midnight and matches after its start or before
                                // its end.
                                if (ScoostyUtils.isInTimeWindow(todaydate, startdate, enddate)) {
                                    Log.e("open", "VVVVV");
                                    timeArray.add("open");
                                } else {
                                    timeArray.add("closed");
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        timeArray.add("closed");
                    }

                    // Open if any slot matched. Example: slots 09:00:00 to 12:00:00 and 16:00:00
                    // to 21:00:00, checked at 17:10:00, record closed then open, so Open is shown.
                    if (timeArray.contains("open")) {
                        txt_open.setText("Open");
                        // The transit time comes back only if the response gave one.
                        if (time != null && time.length() > 0) {
                            txt_timing.setVisibility(View.VISIBLE);
                            view_horizontal_fav.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When closed, the label becomes Pre-Order and the transit time is hidden
                        // even if the response gave one.
                        txt_open.setText("Pre-Order");
                        txt_timing.setVisibility(View.GONE);
                        view_horizontal_fav.setVisibility(View.GONE);
                        // The prompt shows only while getStarting is true, and that flag is then
                        // cleared, so later loads skip it until something sets the flag again.
                        // Both buttons only dismiss the dialog.
                        if (ScoostyUtils.getStarting(getActivity())) {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("This outlet is closed");
                                alertDialog.setMessage("Do you want to pre-order?");
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Pre-Order", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                            }
                            ScoostyUtils.putStarting(getActivity(), false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception above, so the list shows whatever rows were built.
                mainadapter.notifyDataSetChanged();
                // The switcher holds the progress view and main_layout. Checking the next view's
                // id makes this do nothing when the main layout is already showing.
                if (viewSwitcher.getNextView().getId() == R.id.main_layout) {
                    viewSwitcher.showNext();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed load still leaves the progress view, showing the main layout with its
                // earlier rows.
                if (viewSwitcher.getNextView().getId() == R.id.main_layout) {
                    viewSwitcher.showNext();
                }
            }
        });
    }

    /**
     * Binds a block row directly: a horizontal layout, the block name and a new row adapter. No
     * header or overlay offset is applied, so position must already be a group_content_block
     * index.
     */
    void configureGroupContentBlockViewHolder(GroupContentBlockViewHolder holder, int position) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView_inner.setLayoutManager(llm);
        holder.txt_grp_content_block_name.setText(group_content_block.get(position).getName());
        BookHorizontalRowAdapter adapter = new BookHorizontalRowAdapter(group_content_block.get(position), getActivity());
        holder.recyclerView_inner.setAdapter(adapter);
    }

    // for row_three_book_grp
    void configureGroupContentCategoryViewHolder(GroupContentCategoryViewHolder holder, final int position) {
        // Reads items 0 to 2 of the category, so each category needs at least three items or get
        // throws. Images load straight into the views without the sizing done by
        // setGlideImageAspectRatio.
        holder.txt_category_name.setText(group_content_category.get(position).getCategory_name());
        Glide.with(getActivity()).asBitmap().load(group_content_category.get(position).getItems().get(0).getApp_image()).into(holder.img_3bg_1);
        Glide.with(getActivity()).asBitmap().load(group_content_category.get(position).getItems().get(1).getApp_image()).into(holder.img_3bg_2);
        Glide.with(getActivity()).asBitmap().load(group_content_category.get(position).getItems().get(2).getApp_image()).into(holder.img_3bg_3);
        holder.txt_3bg_1.setText(group_content_category.get(position).getItems().get(0).getName());
        holder.txt_3bg_2.setText(group_content_category.get(position).getItems().get(1).getName());
        holder.txt_3bg_3.setText(group_content_category.get(position).getItems().get(2).getName());
        // Each image opens the detail screen for its item, with the vendor id, item id and shared
        // favourites list. position is final so that the listener can capture it.
        holder.img_3bg_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                intent.putExtra("vendor_id", group_content_category.get(position).getItems().get(0).getVendor_id());
                intent.putExtra("vendor_type_id", "8");
                intent.putExtra("item_id", group_content_category.get(position).getItems().get(0).getId());
                intent.putExtra("fav_items_list", fav_item_list);
                startActivity(intent);
            }
        });
        holder.img_3bg_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                intent.putExtra("vendor_id", group_content_category.get(position).getItems().get(1).getVendor_id());
                intent.putExtra("vendor_type_id", "8");
                intent.putExtra("fav_items_list", fav_item_list);
                intent.putExtra("item_id", group_content_category.get(position).getItems().get(1).getId());
                startActivity(intent);
            }
        });
        holder.img_3bg_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                intent.putExtra("vendor_id", group_content_category.get(position).getItems().get(2).getVendor_id());
                intent.putExtra("vendor_type_id", "8");
                intent.putExtra("fav_items_list", fav_item_list);
                intent.putExtra("item_id", group_content_category.get(position).getItems().get(2).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Holds the views of one category card: a title and three image and name pairs.
     */
    public class GroupContentCategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_3bg_1;
        private final ImageView img_3bg_2;
        private final ImageView img_3bg_3;
        private final TextView txt_3bg_1;
        private final TextView txt_3bg_2;
        private final TextView txt_3bg_3;
        private final TextView txt_category_name;
        public View View;

        public GroupContentCategoryViewHolder(View itemView) {
            super(itemView);
            View = itemView;
            img_3bg_1 = (ImageView) View.findViewById(R.id.img_3bg_1);
            img_3bg_2 = (ImageView) View.findViewById(R.id.img_3bg_2);
            img_3bg_3 = (ImageView) View.findViewById(R.id.img_3bg_3);
            txt_3bg_1 = (TextView) View.findViewById(R.id.txt_3bg_1);
            txt_3bg_2 = (TextView) View.findViewById(R.id.txt_3bg_2);
            txt_3bg_3 = (TextView) View.findViewById(R.id.txt_3bg_3);
            txt_category_name = (TextView) View.findViewById(R.id.txt_category_name);
        }
    }

    /**
     * Inner row adapter for the category marker row: one card per category, with a title and three
     * item thumbnails.
     */
    public class BookCategoryAdapter extends RecyclerView.Adapter<GroupContentCategoryViewHolder> {
        private String[] mDataset;
        ArrayList<Group_Content_CATEGORY> group_content_category;

        public BookCategoryAdapter(String[] myDataset) {
            mDataset = myDataset;
        }

        public BookCategoryAdapter(ArrayList<Group_Content_CATEGORY> myDataset) {
            group_content_category = myDataset;
        }


        // Create new views (invoked by the layout manager)
        @Override
        public GroupContentCategoryViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_three_book_grp, parent, false);

            GroupContentCategoryViewHolder vh = new GroupContentCategoryViewHolder(view);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(GroupContentCategoryViewHolder holder, final int position) {
            GroupContentCategoryViewHolder vh = holder;
            // The arrow icon is set again on every bind, as in the main adapter.
            holder.txt_category_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()), null);
            holder.txt_category_name.setText(group_content_category.get(position).getCategory_name());
            // The title opens the listing in plain category mode (overlay "false", empty ITEM)
            // with this category's name.
            holder.txt_category_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BookListingActivity.class);
                    intent.putExtra("overlay", "false");
                    intent.putExtra("ITEM", "");
                    intent.putExtra("vendor_type_id", "8");
                    intent.putExtra("category", group_content_category.get(position).getCategory_name());
                    startActivity(intent);
                }
            });
            // Each thumbnail is sized from its item's stated width and height before loading.
            // Items 0 to 2 are read, so every category needs at least three items.
            setGlideImageAspectRatio(holder.img_3bg_1, group_content_category.get(position).getItems().get(0).getApp_image(), group_content_category.get(position).getItems().get(0).getApp_image_width(), group_content_category.get(position).getItems().get(0).getApp_image_height(), (int) getResources().getDimension(R.dimen.bookthumbnailHeight));
            setGlideImageAspectRatio(holder.img_3bg_2, group_content_category.get(position).getItems().get(1).getApp_image(), group_content_category.get(position).getItems().get(1).getApp_image_width(), group_content_category.get(position).getItems().get(1).getApp_image_height(), (int) getResources().getDimension(R.dimen.bookthumbnailHeight));
            setGlideImageAspectRatio(holder.img_3bg_3, group_content_category.get(position).getItems().get(2).getApp_image(), group_content_category.get(position).getItems().get(2).getApp_image_width(), group_content_category.get(position).getItems().get(2).getApp_image_height(), (int) getResources().getDimension(R.dimen.bookthumbnailHeight));

            vh.txt_3bg_1.setText(group_content_category.get(position).getItems().get(0).getName());
            vh.txt_3bg_2.setText(group_content_category.get(position).getItems().get(1).getName());
            vh.txt_3bg_3.setText(group_content_category.get(position).getItems().get(2).getName());
            // Each thumbnail opens its own item's detail screen with the vendor id, item id and
            // shared favourites list.
            vh.img_3bg_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                    intent.putExtra("vendor_id", group_content_category.get(position).getItems().get(0).getVendor_id());
                    intent.putExtra("vendor_type_id", "8");
                    intent.putExtra("item_id", group_content_category.get(position).getItems().get(0).getId());
                    intent.putExtra("fav_items_list", fav_item_list);
                    startActivity(intent);
                }
            });
            vh.img_3bg_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                    intent.putExtra("vendor_id", group_content_category.get(position).getItems().get(1).getVendor_id());
                    intent.putExtra("vendor_type_id", "8");
                    intent.putExtra("fav_items_list", fav_item_list);
                    intent.putExtra("item_id", group_content_category.get(position).getItems().get(1).getId());
                    startActivity(intent);
                }
            });
            vh.img_3bg_3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                    intent.putExtra("vendor_id", group_content_category.get(position).getItems().get(2).getVendor_id());
                    intent.putExtra("vendor_type_id", "8");
                    intent.putExtra("fav_items_list", fav_item_list);
                    intent.putExtra("item_id", group_content_category.get(position).getItems().get(2).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One card per category in the list given to the constructor.
            return group_content_category.size();
        }
    }

    /**
     * Holds one overlay tile: a background image and its name.
     */
    public class GroupContentOverlayViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView_overlay;
        private final TextView txt_overalay_category;
        public View View;

        public GroupContentOverlayViewHolder(View itemView) {
            super(itemView);
            View = itemView;
            imageView_overlay = (ImageView) itemView.findViewById(R.id.imageView_overlay);
            txt_overalay_category = (TextView) itemView.findViewById(R.id.txt_overalay_category);
        }
    }

    /**
     * Inner row adapter for the overlay marker row: one tile per overlay, showing its name over a
     * background image.
     */
    public class BookOverlayAdapter extends RecyclerView.Adapter<GroupContentOverlayViewHolder> {

        /**
         * The empty list set here is replaced by the constructor's argument.
         */
        ArrayList<Group_Content_OVERLAY> group_content_overlay = new ArrayList<>();

        public BookOverlayAdapter(ArrayList<Group_Content_OVERLAY> myDataset) {
            group_content_overlay = myDataset;
        }


        // Create new views (invoked by the layout manager)
        @Override
        public GroupContentOverlayViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_book_overlay, parent, false);
            GroupContentOverlayViewHolder vh = new GroupContentOverlayViewHolder(view);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(GroupContentOverlayViewHolder holder, final int position) {
            holder.txt_overalay_category.setText(group_content_overlay.get(position).getName());
            // bg_img is parsed to a Uri and loaded as a bitmap into the tile.
            Glide.with(getActivity()).asBitmap().load(Uri.parse(group_content_overlay.get(position).getBg_img())).into(holder.imageView_overlay);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BookListingActivity.class);
                    intent.putExtra("overlay", "true");
                    // The listing gets the overlay's items themselves (overlay "true"), while
                    // category mode passes only a name.
                    intent.putParcelableArrayListExtra("ITEM", group_content_overlay.get(position).getItems());
                    intent.putExtra("vendor_type_id", "8");
                    intent.putExtra("category", group_content_overlay.get(position).getName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return group_content_overlay.size();
        }
    }


    /**
     * Main Fragment Override Method
     **/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Casts the host to MainActivity to set the toolbar, so the fragment must be hosted there.
        // Content loads here once per activity creation, not on every resume.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithTitleandsearch("IBD");
        // Switches only if the progress view is next, so a progress view that is already showing
        // stays.
        if (viewSwitcher.getNextView().getId() == R.id.progressContainer) {
            viewSwitcher.showNext();
        }
        refreshContent();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched on every resume, so its total and badge are current when returning
        // from other screens such as the cart opened from the bar.
        showCart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The application must be a GoogleLytics instance. Its API client connects and an App
        // Indexing view starts for this module's action; onStop undoes both.
        GoogleLytics application = (GoogleLytics) getActivity().getApplication();
        application.getmClient().connect();
        AppIndex.AppIndexApi.start(application.getmClient(), ScoostyUtils.getAction(
                Constants.Module.BOOKFRAGMENT.getCategoryName(),
                "vendortype/" + Constants.Module.BOOKFRAGMENT.getVendorTypeID(),
                ""));
    }

    @Override
    public void onStop() {

        GoogleLytics application = (GoogleLytics) getActivity().getApplication();
        // end is called before disconnect, while the client is still connected.
        AppIndex.AppIndexApi.end(application.getmClient(), ScoostyUtils.getAction(
                Constants.Module.BOOKFRAGMENT.getCategoryName(),
                "vendortype/" + Constants.Module.BOOKFRAGMENT.getVendorTypeID(),
                ""));
        application.getmClient().disconnect();
        super.onStop();
    }

    void setGlideImageAspectRatio(final ImageView imageView, String url, String imgWidth, String imgHeight, int defWidth) {
        // A null or empty url shows a light grey fill and skips the sizing and load steps below.
        if (url == null || url.equalsIgnoreCase("")) {
            imageView.setImageDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.LightGrey)));
            return;
        }
        // Width and height default to 400. If the width fails to parse, both stay 400; if only the
        // height fails, the parsed width is kept. Example: "600" and "abc" give 600 by 400, and ""
        // and "300" give 400 by 400.
        int w = 400, h;
        try {
            w = Integer.parseInt(imgWidth);
            h = Integer.parseInt(imgHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            h = 400;
        }
        ScoostyUtils.setImageViewWidthRatio(imageView, w, h, getActivity().getResources().getDimension(R.dimen.bookthumbnailHeight));
        // SimpleTarget(w, h) asks Glide for a bitmap of that size. The bitmap is set on the view
        // only once it is ready.
        Glide.with(getActivity()).asBitmap().load(Uri.parse(url)).into(new SimpleTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
    }

    private boolean isBelowMinOrder(String amount) {
        try {
            // True when the amount parses as a number below the non-food minimum. Example: with a
            // minimum of 300, "249.50" is below it and "300" is not. A null amount makes
            // parseDouble throw a NullPointerException and, like unreadable text, gives false.
            return Double.parseDouble(amount) < ScoostyUtils.getMinOrderForNonFoodCategory(getActivity());
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    private void showCart() {

        // Calls the multi-cart service with action "get", passing the user, device, session,
        // location and address details. Most other fields are empty or fixed strings.
        client.getService().multiCart("get", "", ScoostyUtils.getUserID(getActivity()), ScoostyUtils.getDeviceID(getActivity()), "", "", "", "",
                "", "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getActivity().getApplicationContext()), "", ScoostyUtils.getLocationAdd(getActivity().getApplicationContext()),
                ScoostyUtils.getUserCountry(getActivity().getApplicationContext()),
                ScoostyUtils.getSession(getActivity().getApplicationContext()),
                ScoostyUtils.getDeviceToken(getActivity().getApplicationContext()),
                "0", "", "", "", ScoostyUtils.getLatitude(getActivity().getApplicationContext()),
                ScoostyUtils.getLongitude(getActivity().getApplicationContext()), ScoostyUtils.getUserAddressId(getActivity().getApplicationContext()), "1", "",
                new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor addCartContributor, Response response) {
                        // The bar shows only for a cart with an id and at least one session entry.
                        // Otherwise it is hidden, so an emptied cart hides the bar on the next
                        // resume.
                        if (addCartContributor.getMain_content().getData().getId()
                                != null && addCartContributor.getMain_content().getData().getCart_session_value() != null && addCartContributor.getMain_content().getData().getCart_session_value().size() > 0) {
                            layout_cart.setVisibility(View.VISIBLE);
                            String grand_total_amount = addCartContributor.getMain_content().getData().getGrand_total_amount();
                            // The total is shown with an "Rs. " prefix, in the form getINRCurrency
                            // gives.
                            txt_cart_grand_total_amount.setText("Rs. " + ScoostyUtils.getINRCurrency(grand_total_amount));
                            // The total is read as a decimal number; a missing or unreadable
                            // total leaves the message hidden.
                            // Below the minimum only the message line appears, since the button
                            // text is the same in both branches.
                            if (isBelowMinOrder(grand_total_amount)) {

                                txt_btnContinue.setText(R.string.view_cart);
                                txt_min_order_msg.setVisibility(View.VISIBLE);
                                txt_min_order_msg.setText(ScoostyUtils.getMinOrderMsg(ScoostyUtils.getMinOrderForNonFoodCategory(getActivity())));
                            } else {
                                txt_btnContinue.setText(R.string.view_cart);
                                txt_min_order_msg.setVisibility(View.GONE);
                            }

                            // The badge shows the item count as text and is animated on every
                            // successful load of a cart with items.
                            cart_txt_badge.setText(addCartContributor.getMain_content().getData().getGrand_total_items() + "");
                            ScoostyUtils.setAnimation(getActivity(), cart_txt_badge);
                        } else {
                            layout_cart.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        // The activity may be gone by the time the callback arrives. Without this
                        // check, getActivity() would be null in the lines below.
                        if (getActivity() == null) return;
                        // Hides any progress dialog before showing the error dialog.
                        ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                        AlertDialogFragment.show(getActivity().getSupportFragmentManager(), "Unable to load data", "Error");
                    }
                });

    }
}
