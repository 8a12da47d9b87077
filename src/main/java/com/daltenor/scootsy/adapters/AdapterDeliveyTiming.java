/*
 * Builds the pages of a delivery-time picker, one page per Delivery_Timings entry, each listing
 * that entry's time-slot strings in a RecyclerView. Page 2 is different: it holds a calendar, and
 * picking a day fetches that day's slots through the REST client, puts the reply in the shared
 * list and Title array, and shows the slots in place. Tapping any slot writes the date and slot
 * into the vendor's entry in cartObj, passes both to the hosting activity, shows a label in
 * txt_delivery_show_time and closes the dialog. showCalendar only works after page 2 has been
 * instantiated, because it uses view fields set there.
 */
package com.daltenor.scootsy.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.Delivery_Timings;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.NewshopCartActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdapterDeliveyTiming extends PagerAdapter {

    /**
     * Cart JSON keyed by vendor_id; a slot tap changes the vendor's object in place.
     */
    JSONObject cartObj;
    /**
     * Tab titles indexed by page position; index 2 is replaced after a successful date lookup.
     */
    String[] Title = new String[]{};
    Dialog d;
    ArrayList<Delivery_Timings> arrayListsDelveryTiming = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * These view fields, and the calendar, list and progress fields, are assigned when page 2 is
     * instantiated and then used by the date callback and showCalendar.
     */
    TextView textViewPickDateTab, textViewErrormessage, txt_delivery_show_time;
    MaterialCalendarView materialCalendarView;
    ScootsyRestClient scootsyRestClient;
    LinearLayout linearLayout;
    /**
     * Format used both to parse the minimum and preselected dates and to send the picked date to
     * the server.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Earliest pickable day as yyyy-MM-dd; if empty, it is taken from entry 2 the first time page
     * 2 is built.
     */
    String stringMinDate = "";
    Context context;
    private RecyclerView recyclerview;
    private LinearLayoutManager mLayoutManager;
    private AdapterDeliveyTiming.MyAdapter mAdapter;
    String vendor_id;
    /**
     * Passed through unchanged to the slot-selection analytics call.
     */
    int vendorPosition;

    /**
     * The list and Title array are the caller's own objects, so page 2 updates to them are visible
     * outside this adapter.
     */
    public AdapterDeliveyTiming(Context context, ArrayList<Delivery_Timings> arrayListsDelveryTiming, Dialog d, TextView txt_delivery_show_time, JSONObject cartObj, String vendor_id, String[] Title, TextView textViewPickDateTab, String stringMinDate,int vendorPosition) {
        this.d = d;
        this.context = context;
        this.arrayListsDelveryTiming = arrayListsDelveryTiming;
        this.txt_delivery_show_time = txt_delivery_show_time;
        this.cartObj = cartObj;
        this.vendor_id = vendor_id;
        this.Title = Title;
        this.textViewPickDateTab = textViewPickDateTab;
        this.stringMinDate = stringMinDate;
        this.vendorPosition=vendorPosition;

    }

    @Override
    public int getCount() {
        // One page per entry, so Title must have at least as many elements as the list or
        // getPageTitle fails.
        return arrayListsDelveryTiming.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Title[position];
    }

    @Override
    public View instantiateItem(ViewGroup collection, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scootsyRestClient = ScootsyRestClient.getInstance();

        final View layout;
        // Index 2 is the pick-a-date page; every other index is a plain slot list.
        if (position == 2) {

            layout = inflater.inflate(R.layout.calender_layout, collection, false);
            // The page is attached before its views are set up, unlike the plain-list branch,
            // which attaches last.
            collection.addView(layout);
            materialCalendarView = (MaterialCalendarView) layout.findViewById(R.id.calendarView);
            linearLayout = (LinearLayout) layout.findViewById(R.id.layout_deliverytiming);
            textViewErrormessage = (TextView) layout.findViewById(R.id.textview_errormsg);
            recyclerview = (RecyclerView) layout.findViewById(R.id.recyclerView_deliveryTiming);
            progressBar = (ProgressBar) layout.findViewById(R.id.proressbar_delieverytime);

            recyclerview.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(context);
            recyclerview.setLayoutManager(mLayoutManager);
            Calendar calendar = Calendar.getInstance();

            // Both null and empty count as unset; the fallback is entry 2's own date string.
            if (stringMinDate == null || stringMinDate.equalsIgnoreCase("")) {
                stringMinDate = arrayListsDelveryTiming.get(position).getDate();
            }


            // A date the user picked earlier, if any, is marked on the calendar again below.
            String datePost = arrayListsDelveryTiming.get(position).getSelectedDate();

            // Parsing a null string throws NullPointerException, so both catch paths leave the
            // calendar at today plus two days.
            try {
                Date date = simpleDateFormat.parse(stringMinDate);
                calendar.setTime(date);
            } catch (ParseException e) {
                calendar.add(Calendar.DATE, 2);
                e.printStackTrace();
            } catch (NullPointerException e) {
                calendar.add(Calendar.DATE, 2);
                e.printStackTrace();
            }

            // The calendar object is changed again after this commit, so each edit is committed
            // before the next change.
            materialCalendarView.state().edit().setMinimumDate(calendar).commit();

            // The range is one month: if the minimum parses as some day, the maximum is the same
            // day one month later.
            calendar.add(Calendar.MONTH, 1);

            materialCalendarView.state().edit().setMaximumDate(calendar).commit();


            // The calendar is reused here, so the minimum and maximum must already be committed.
            if (datePost != null) {
                if (!datePost.equalsIgnoreCase("")) {
                    try {
                        Date date = simpleDateFormat.parse(datePost);
                        calendar.setTime(date);
                        materialCalendarView.setDateSelected(calendar, true);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Picking a day swaps the calendar for a spinner while that day's slots load.
            materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull final CalendarDay date, boolean selected) {
                    // Reads the widget's current selection rather than the callback's date
                    // argument, then formats it as yyyy-MM-dd.
                    final String selecteddate = simpleDateFormat.format(materialCalendarView.getSelectedDate().getDate());
                    materialCalendarView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    // Besides vendor and date, the request carries device, network, location,
                    // session and token values from ScoostyUtils; two arguments are passed empty.
                    scootsyRestClient.getService().getDatewiseDeliveryTimings(vendor_id, selecteddate, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(context), "", ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context), ScoostyUtils.getDeviceToken(context),
                            ScoostyUtils.getDeviceID(context), new Callback<DeliveryTimingContributor>() {
                                @Override
                                public void success(DeliveryTimingContributor mDeliveryTimingContributor, Response response) {
                                    // With no main content, the calendar is shown again so the
                                    // user can pick another day.
                                    if (mDeliveryTimingContributor.getMain_content() != null) {
                                        // Only the first timing in the reply is used; it is tagged
                                        // with the picked date and the current minimum.
                                        Delivery_Timings delivery_timings = mDeliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0);
                                        delivery_timings.setSelectedDate(selecteddate);
                                        delivery_timings.setMinDate(stringMinDate);
                                        textViewPickDateTab.setText(delivery_timings.getDisplay_text());

                                        // A null or empty error means the day has slots; otherwise
                                        // the error text is shown instead of the list.
                                        if (delivery_timings.getError() == null || delivery_timings.getError().equalsIgnoreCase("")) {

                                            // With exactly three entries, removing index 2 and
                                            // appending puts the new entry back at index 2, which
                                            // is then read through position.
                                            arrayListsDelveryTiming.remove(2);
                                            Title[2] = delivery_timings.getDisplay_text();
                                            arrayListsDelveryTiming.add(delivery_timings);
                                            materialCalendarView.setVisibility(View.GONE);
                                            textViewErrormessage.setVisibility(View.GONE);
                                            linearLayout.setVisibility(View.VISIBLE);
                                            // The adapter gets the picked date, so a slot tap
                                            // later stores this day rather than the entry's
                                            // original date.
                                            mAdapter = new MyAdapter(arrayListsDelveryTiming.get(position).getData(), "" + position, selecteddate);
                                            recyclerview.setAdapter(mAdapter);

                                        } else {
                                            materialCalendarView.setVisibility(View.GONE);
                                            linearLayout.setVisibility(View.GONE);
                                            textViewErrormessage.setVisibility(View.VISIBLE);
                                            textViewErrormessage.setText(delivery_timings.getError());

                                        }
                                    } else {
                                        materialCalendarView.setVisibility(View.VISIBLE);
                                    }
                                    // Reached on every success path, so the spinner never stays
                                    // visible after a reply.
                                    progressBar.setVisibility(View.GONE);
                                }
                                @Override
                                public void failure(RetrofitError error) {
                                    progressBar.setVisibility(View.GONE);
                                    materialCalendarView.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.GONE);
                                    textViewErrormessage.setVisibility(View.VISIBLE);
                                    textViewErrormessage.setText(R.string.plschekinternet);
                                }
                            });
                }
            });

            // When the view is built, no slot data means the user still has to pick a day, so the
            // calendar is shown.
            if (arrayListsDelveryTiming.get(position).getData() == null || arrayListsDelveryTiming.get(position).getData().size() <= 0) {
                materialCalendarView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                textViewErrormessage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                materialCalendarView.setVisibility(View.GONE);
                // Stored data with an error string shows only the error; stored slots show the
                // list with the entry's own date.
                if (arrayListsDelveryTiming.get(position).getError() == null || arrayListsDelveryTiming.get(position).getError().equalsIgnoreCase("")) {
                    mAdapter = new MyAdapter(arrayListsDelveryTiming.get(position).getData(), "" + position, arrayListsDelveryTiming.get(position).getDate());
                    recyclerview.setAdapter(mAdapter);
                    linearLayout.setVisibility(View.VISIBLE);
                    textViewErrormessage.setVisibility(View.GONE);
                } else {
                    textViewErrormessage.setText(arrayListsDelveryTiming.get(position).getError());
                    linearLayout.setVisibility(View.GONE);
                    textViewErrormessage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Plain pages show only the slot list, with no calendar, spinner or error view.
            layout = inflater.inflate(R.layout.deliverytimginglist, collection, false);
            recyclerview = (RecyclerView) layout.findViewById(R.id.recyclerView_deliveryTiming);
            // LinearLayoutManager has been used here. use GridLayoutManager to create grid structure
            recyclerview.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(context);
            recyclerview.setLayoutManager(mLayoutManager);
            mAdapter = new MyAdapter(arrayListsDelveryTiming.get(position).getData(), "" + position, arrayListsDelveryTiming.get(position).getDate());
            recyclerview.setAdapter(mAdapter);
            // Attached after the adapter is set, so the page goes in already filled.
            collection.addView(layout);
        }


        return layout;
    }

    /**
     * Resets page 2 to the calendar and sets the tab back to the pick-date text; other positions
     * do nothing.
     */
    public void showCalendar(int position) {
        if (position == 2) {
            textViewPickDateTab.setText(R.string.pickdate);
            materialCalendarView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            textViewErrormessage.setVisibility(View.GONE);
        }

    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The key object from instantiateItem is the page view itself, so it can be removed
        // directly.
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages use their own view as key, so identity is the whole check.
        return view == object;
    }

    /**
     * Lists one page's slot strings and handles the tap that commits a slot to the cart.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        String SelectPostion;

        /**
         * Slot labels for one page; a null list shows no rows.
         */
        ArrayList<String> arrayListsDelveryTiming = new ArrayList<>();
        String date;

        /**
         * selectPostion is the page index as a string ("0", "1" or "2") and picks the title used
         * for analytics and the label.
         */
        public MyAdapter(ArrayList<String> arrayListsDelveryTiming, String selectPostion, String date) {
            this.arrayListsDelveryTiming = arrayListsDelveryTiming;
            SelectPostion = selectPostion;
            this.date = date;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_delivery_time, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            TextView textviewItem = (TextView) holder.View.findViewById(R.id.txt_delivery_timing);
            // Each row shows one slot string; the tap handler reads the same element again by
            // position.
            textviewItem.setText(arrayListsDelveryTiming.get(position));
            textviewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String label = "";

                    // An index outside 0 to 2 skips analytics and leaves the title part of the
                    // label empty.
                    switch (SelectPostion){
                        case "0":
                            ((NewshopCartActivity)context).mCartAnalytics.selectTimeSlot(Title[0],vendorPosition);
                            label = Title[0]+" :";
                            break;

                        case "1":
                            ((NewshopCartActivity)context).mCartAnalytics.selectTimeSlot(Title[1],vendorPosition);
                            label = Title[1]+" :";
                            break;

                        case "2":
                            ((NewshopCartActivity)context).mCartAnalytics.selectTimeSlot(Title[2],vendorPosition);
                            label = Title[2]+" :";
                            break;
                    }

                    JSONObject object =new JSONObject();
                    // If cartObj has no object for vendor_id, getJSONObject throws, and the cart
                    // and activity updates are skipped, but the label is still shown and the
                    // dialog still closed.
                    try {
                        object = cartObj.getJSONObject(vendor_id);
                        object.put("delivery_date", date);
                        object.put("delivery_slot", arrayListsDelveryTiming.get(position));
                        cartObj.put(vendor_id, object);
                        ((NewshopCartActivity)context).setDeliveryDateStr(date);
                        ((NewshopCartActivity)context).setDeliveryTimeStr(arrayListsDelveryTiming.get(position));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The label reads title, colon, then slot. For example, title "Today" and slot
                    // "10-11" give "Today : 10-11", as the cart builds it.
                    label += " "+arrayListsDelveryTiming.get(position);

                    ((NewshopCartActivity)context).getVendordelieveryTimehashMap().put(vendor_id, label);
                    // The same label is stored per vendor in the activity's map and shown in the
                    // cart row.
                    txt_delivery_show_time.setText(label);
                    // Closing the dialog ends the picking flow once a slot is chosen.
                    d.dismiss();
                }
            });

        }

        // Provide a simple view holder class
        public class ViewHolder extends RecyclerView.ViewHolder {
            // each data item is just a string in this case
            public View View;

            public ViewHolder(View v) {
                super(v);
                View = v;
            }
        }

        // Return the size of the data set (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // A null slot list counts as zero rows.
            return arrayListsDelveryTiming == null ? 0 : arrayListsDelveryTiming.size();
        }

    }
}
