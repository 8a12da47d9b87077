/*
 * Shows the details of one subscription order: onCreate reads the order id, product name and item
 * id from the launching intent, wires the views and then calls fetchData, whose Retrofit callback
 * fills the address, schedule, payment breakdown, total and per-delivery grid. The grid adapter
 * reads subscriptionDataDetailArrayList at bind time, so fetchData swaps that field and notifies
 * the adapter. Tapping a delivery whose status is "3" opens MapActivity, and tapping one whose
 * status is "2" opens Fragment_Reschedule_Subscription. When that fragment reports true through
 * onDismiss, the whole detail is fetched again. The call row asks for the phone permission before
 * dialling, and the total row toggles the payment breakdown.
 */
package com.daltenor.scootsy.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionDataDetail;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionDataDetails;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionDetailContributor;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.Fragment_Reschedule_Subscription;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomTypefaceSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click listener for the call and total rows, and as the reschedule fragment's
 * listener so that a finished reschedule can trigger a reload.
 */
public class SubscriptionDetailActivity extends AppCompatActivity implements View.OnClickListener,Fragment_Reschedule_Subscription.OnSubscriptionRescheduleInteractionListener {
    ProgressDialog progressDialog;
    TextView orderidTextView = null;
    TextView paymentCardTextView = null;
    TextView subscriptiondetailTextView = null;
    TextView delieveryAddressTextView = null;
    TextView totalPaidTextView = null;
    TextView paidDetailsTextView = null;
    TextView callTextView = null;
    RecyclerView subscriptiondetailRecyclerView = null;
    ScootsyRestClient scootsyRestClient = null;

    /**
     * Order id from the intent, defaulted to an empty string in onCreate and sent as the first
     * argument of every detail request.
     */
    String orderid = "";
    /**
     * Item id from the intent, kept as given (null if the extra is absent) and passed into each
     * reschedule fragment.
     */
    String item_id = "";

    /**
     * Rows of the delivery grid. fetchData replaces the whole list rather than adding to it, and
     * the adapter reads this field on every call, so it picks up the new list after
     * notifyDataSetChanged.
     */
    ArrayList<SubscriptionDataDetails> subscriptionDataDetailArrayList = new ArrayList<>();
    SubscriptionDataDetailsAdapter subscriptionDataDetailsAdapter;
    /**
     * Parses the delivery dates the server sends: a four-digit year, a two-digit month and a
     * two-digit day joined by dashes. It uses the default time zone, so a parsed date lands at
     * local midnight.
     */
    SimpleDateFormat serversimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Formats delivery dates other than today as an abbreviated weekday, a two-digit day, a comma
     * with a space on each side, and an abbreviated month, using the default locale's names.
     */
    SimpleDateFormat displaySimpleDateFormat = new SimpleDateFormat("EEE dd ',' MMM");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        scootsyRestClient = ScootsyRestClient.getInstance();

        // Missing extras come back as null. orderid and productname are replaced with empty
        // strings below, but item_id is not.
        orderid = getIntent().getStringExtra("order_id");
        String productname = getIntent().getStringExtra("product_name");
        item_id = getIntent().getStringExtra("item_id");

        orderid = orderid!=null?orderid:"";
        productname = productname==null?"":productname;

        orderidTextView = (TextView) findViewById(R.id.subscription_orderid_textview);
        paymentCardTextView = (TextView) findViewById(R.id.subscription_payment_type_textview);
        subscriptiondetailTextView = (TextView) findViewById(R.id.subscription_detail_textview);
        delieveryAddressTextView = (TextView) findViewById(R.id.subscription_address_textview);
        totalPaidTextView = (TextView) findViewById(R.id.total_paid_textview);
        paidDetailsTextView = (TextView) findViewById(R.id.total_paid_details_textview);
        callTextView = (TextView)findViewById(R.id.call_textview);
        subscriptiondetailRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_subscription);
        // Lays the per-delivery cells out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        subscriptiondetailRecyclerView.setLayoutManager(gridLayoutManager);

        subscriptionDataDetailsAdapter = new SubscriptionDataDetailsAdapter();

        // The total row starts with a vector arrow icon. onClick later swaps it for plain drawable
        // resources when the breakdown is toggled.
        totalPaidTextView.setCompoundDrawablesWithIntrinsicBounds(null,null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_forward,this),null);
        callTextView.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.ic_action_schedule,this),null,ScoostyUtils.getVectorDrawable(R.drawable.ic_feedback,this),null);

            // Before data arrives, the order row shows the "order#" label followed directly by the
            // id, and the payment row shows only its label because the body is empty.
            setSpannable(orderidTextView, "order#", orderid,false);
        setSpannable(paymentCardTextView, "paymenttype", "",false);

        callTextView.setOnClickListener(this);
        totalPaidTextView.setOnClickListener(this);
        subscriptiondetailRecyclerView.setAdapter(subscriptionDataDetailsAdapter);
        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title_textview);
        toolbarTitleTextView.setText(productname);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called last so that every view and the adapter exist before the callback writes to them.
        fetchData();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen; super is still called for every item.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one styled text from a label and a value. The label gets the light typeface at
     * keyboardkey_textsize. The value gets day_textsize and either the light typeface on its own
     * line (newlinebody true) or the roman typeface directly after the label with no space
     * (false). For example, title "order#" and body "A12" with false give "order#A12" on one line,
     * while the grid passes the display date and status text with true to get two lines. Spans set
     * on the body travel with it when it is appended to the title, so each part keeps its own
     * style.
     */
    void setSpannable(TextView textView, String title, String body,boolean newlinebody){
        SpannableStringBuilder spannableStringBuilderparent = new SpannableStringBuilder("");
        SpannableStringBuilder spannableStringBuilderTitle = new SpannableStringBuilder(title);
        SpannableStringBuilder spannableStringBuilderBody = new SpannableStringBuilder(body);

        spannableStringBuilderTitle.setSpan(new CustomTypefaceSpan("", CustomTypeFace.setLigthTypeface(this)), 0, spannableStringBuilderTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(newlinebody)
            spannableStringBuilderBody.setSpan(new CustomTypefaceSpan("", CustomTypeFace.setLigthTypeface(this)), 0, spannableStringBuilderBody.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            spannableStringBuilderBody.setSpan(new CustomTypefaceSpan("", CustomTypeFace.setRomanTypeface(this)), 0, spannableStringBuilderBody.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The label and value sizes come from two different dimension resources, in pixels.
        int key_size = getResources().getDimensionPixelSize(R.dimen.keyboardkey_textsize);
        int time_size = getResources().getDimensionPixelSize(R.dimen.day_textsize);

        spannableStringBuilderTitle.setSpan(new AbsoluteSizeSpan(key_size), 0, spannableStringBuilderTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilderBody.setSpan(new AbsoluteSizeSpan(time_size), 0, spannableStringBuilderBody.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(newlinebody)
            spannableStringBuilderparent.append(spannableStringBuilderTitle.append("\n").append(spannableStringBuilderBody));
        else
            spannableStringBuilderparent.append(spannableStringBuilderTitle.append(spannableStringBuilderBody));
        textView.setText(spannableStringBuilderparent);
    }

    /**
     * Shows a progress dialog and requests the subscription detail for orderid and the stored
     * user; the dialog is hidden on both success and failure. Safe to call again to reload, as
     * onDismiss does.
     */
    public void fetchData(){
        ProgressDialogFragment.show(getSupportFragmentManager(),R.string.loading_data);
        // Arguments are positional. Besides orderid and the user id, they carry fixed strings and
        // device, location, session and token values from ScoostyUtils, in the order the service
        // method declares them.
        scootsyRestClient.getService().getSubscriptionDetail(orderid, ScoostyUtils.getUserID(this), "", "10", "android", ScoostyUtils.getOSVersion(), "",ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this), ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this), ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), new Callback<SubscriptionDetailContributor>() {
            @Override
            public void success(SubscriptionDetailContributor subscriptionDetailContributor, Response response) {
                // The screen updates only when the response code is "200" (compared
                // case-insensitively) and main content and data are both non-null. Any other reply
                // just closes the dialog and leaves the previous contents in place.
                if(subscriptionDetailContributor.getResponse().getCode().equalsIgnoreCase("200") && subscriptionDetailContributor.getMain_content()!=null && subscriptionDetailContributor.getMain_content().getData()!=null ){
                    // Each section updates on its own, so a null part in the data leaves that view
                    // as it was while the others still refresh.
                    if(subscriptionDetailContributor.getMain_content().getData().getUserAddress()!=null)
                        setDelieveryAddress(subscriptionDetailContributor.getMain_content().getData().getUserAddress());
                    if(subscriptionDetailContributor.getMain_content().getData().getCalendarDataArrayList()!=null)
                        setCalendarData(subscriptionDetailContributor.getMain_content().getData().getCalendarDataArrayList());
                    if(subscriptionDetailContributor.getMain_content().getData().getPaymentArrayList()!=null)
                        setPaymentDetails(subscriptionDetailContributor.getMain_content().getData().getPaymentArrayList());
                    if(subscriptionDetailContributor.getMain_content().getData().getDetailsArrayList()!=null){
                        // The list from the response replaces the field outright;
                        // notifyDataSetChanged then makes the grid rebind from it.
                        subscriptionDataDetailArrayList = subscriptionDetailContributor.getMain_content().getData().getDetailsArrayList();
                        subscriptionDataDetailsAdapter.notifyDataSetChanged();
                    }
                    if(subscriptionDetailContributor.getMain_content().getData().getSubData()!=null && subscriptionDetailContributor.getMain_content().getData().getSubData().getTotal_amount()!=null){
                        // Shows the amount as received, after the fixed "Total Paid :Rs " prefix.
                        totalPaidTextView.setText("Total Paid :Rs "+subscriptionDetailContributor.getMain_content().getData().getSubData().getTotal_amount());
                    }
                }
                ProgressDialogFragment.hide(getSupportFragmentManager());
            }
            @Override
            public void failure(RetrofitError error) {
                // On a network or conversion failure, only a snackbar appears and the request is
                // not retried.
                Snackbar.make(subscriptiondetailRecyclerView,R.string.error_msg,Snackbar.LENGTH_LONG).show();
                ProgressDialogFragment.hide(getSupportFragmentManager());
            }
        });
    }

    /**
     * Writes "DELIVERY ADDRESS" above a comma-joined address and colours only the address part.
     * Each non-null part from name to pincode is followed by a comma, and the country is appended
     * without one. So name "A", city "B" and country "C", with all else null, give "A,B,C". If the
     * country is null, the text ends in a comma, and an all-null address leaves only the heading.
     */
    private void setDelieveryAddress(SubscriptionDataDetail.UserAddress userAddress) {

        SpannableStringBuilder spannableStringBuilderParent = new SpannableStringBuilder("");
        SpannableStringBuilder spannableStringBuilderTitle = new SpannableStringBuilder("DELIVERY ADDRESS");
        String addreess = "";
        addreess = addreess.concat(userAddress.getShip_name()!=null?userAddress.getShip_name()+",":"");
        addreess = addreess.concat(userAddress.getShip_address()!=null?userAddress.getShip_address()+",":"");
        addreess = addreess.concat(userAddress.getShip_landmark()!=null?userAddress.getShip_landmark()+",":"");
        addreess = addreess.concat(userAddress.getShip_street()!=null?userAddress.getShip_street()+",":"");
        addreess = addreess.concat(userAddress.getShip_area()!=null?userAddress.getShip_area()+",":"");
        addreess = addreess.concat(userAddress.getShip_city()!=null?userAddress.getShip_city()+",":"");
        addreess = addreess.concat(userAddress.getShip_pincode()!=null?userAddress.getShip_pincode()+",":"");
        addreess = addreess.concat(userAddress.getShip_country()!=null?userAddress.getShip_country():"");

        SpannableStringBuilder spannableStringBuilderbody = new SpannableStringBuilder(addreess);
        spannableStringBuilderbody.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.delivery_address)),0,addreess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilderParent.append(spannableStringBuilderTitle.append("\n").append(spannableStringBuilderbody));
        delieveryAddressTextView.setText(spannableStringBuilderParent);
    }

    /**
     * Lists each schedule entry as its upper-cased name, a space and its coloured value, one per
     * line, with a newline after the last entry too. Name and value must be non-null because
     * upper-casing and length are called on them. An empty list clears the text.
     */
    private void setCalendarData(ArrayList<SubscriptionDataDetail.CalendarData> calendarDataArrayList) {

        SpannableStringBuilder spannableStringBuilderParent = new SpannableStringBuilder("");

        for(SubscriptionDataDetail.CalendarData calendarData: calendarDataArrayList){
            String title = calendarData.getName().toUpperCase();
            String desc = calendarData.getValue();
            SpannableStringBuilder startime = new SpannableStringBuilder(title);
            SpannableStringBuilder endtime = new SpannableStringBuilder(desc);
            endtime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.delivery_address)),0,desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderParent.append(startime.append(" ").append(endtime.append("\n")));
        }

        subscriptiondetailTextView.setText(spannableStringBuilderParent);
    }


    /**
     * Builds the payment breakdown shown under the total row. Each entry is its title, a space and
     * its amount, with the amount sized by bookCategoryTitle, one entry per line. Title and amount
     * must be non-null because each is wrapped in a SpannableStringBuilder and the amount's length
     * sets the span.
     */
    private void setPaymentDetails(ArrayList<SubscriptionDataDetail.Payment> paymentArrayList) {
        SpannableStringBuilder spannableStringBuilderParent = new SpannableStringBuilder("");

        for(SubscriptionDataDetail.Payment calendarData: paymentArrayList){
            String title = calendarData.getTitle();
            String desc = calendarData.getAmount();
            SpannableStringBuilder spannableBuilderTextTitle = new SpannableStringBuilder(title);
            SpannableStringBuilder spannableBuilderTextValue = new SpannableStringBuilder(desc);
            int key_size = getResources().getDimensionPixelSize(R.dimen.bookCategoryTitle);
            spannableBuilderTextValue.setSpan(new AbsoluteSizeSpan(key_size),0,desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderParent.append(spannableBuilderTextTitle.append(" ").append(spannableBuilderTextValue.append("\n")));
        }
        paidDetailsTextView.setText(spannableStringBuilderParent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The call row starts the dial flow, which may first ask for permission.
            case R.id.call_textview:callUs();
                break;

            // Toggles the payment breakdown. If it is visible, it is hidden and the arrow points
            // right; otherwise it is shown and the arrow points down. Its starting visibility
            // comes from the layout.
            case R.id.total_paid_textview:
                if(paidDetailsTextView.getVisibility()==View.VISIBLE){
                    totalPaidTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrow_right,0);
                    paidDetailsTextView.setVisibility(View.GONE);
                }else{
                    totalPaidTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrow_down,0);
                    paidDetailsTextView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Dials a fixed number with ACTION_CALL, which places the call directly and so needs
     * CALL_PHONE. Without that permission, it makes the request and dials nothing here; the result
     * goes to onRequestPermissionsResult. If no activity handles the intent, a short toast is
     * shown instead.
     */
    public void callUs() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // The request code must match the check in onRequestPermissionsResult. READ_PHONE_STATE
            // is asked for in the same request.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                    ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE);

        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + "0000000000"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Oops Some Error Occurred", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Results for other request codes are ignored. Matching ones are handed to
        // ScoostyUtils.callRequestPermission along with this activity.
        if (requestCode == ScoostyUtils.MY_PERMISSIONS_CALLREQUEST_CODE) {
            ScoostyUtils.callRequestPermission(this, requestCode, permissions, grantResults, true);
        }
    }


    /**
     * Binds one grid cell per entry in subscriptionDataDetailArrayList. It reads the field on each
     * call, so a replaced list takes effect after notification.
     */
    class SubscriptionDataDetailsAdapter extends RecyclerView.Adapter<SubscriptionDataDetailsAdapter.ItemDetailViewHolder>{

        @Override
        public ItemDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subscription_detail_item,parent,false);
            return new ItemDetailViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ItemDetailViewHolder holder, int position) {
            // The status string decides both how the cell looks and what a tap does. It must be
            // non-null because equalsIgnoreCase is called on it.
            final SubscriptionDataDetails subscriptionDataDetails = subscriptionDataDetailArrayList.get(position);
            // Status "3" gets a black cell with the scooter icon. Every other status gets a white
            // cell, and icons are set only for "0", "1", "2" and "4".
            if(subscriptionDataDetails.getSubs_order_status().equalsIgnoreCase("3")) {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(SubscriptionDetailActivity.this,R.color.black));
                holder.statusImageView.setImageDrawable(ContextCompat.getDrawable(SubscriptionDetailActivity.this,R.drawable.icon_map_scooter));
            }else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(SubscriptionDetailActivity.this,R.color.white));
                if(subscriptionDataDetails.getSubs_order_status().equalsIgnoreCase("0"))
                    holder.statusImageView.setImageDrawable(ContextCompat.getDrawable(SubscriptionDetailActivity.this,R.drawable.icon_close_black));
                else if(subscriptionDataDetails.getSubs_order_status().equalsIgnoreCase("1"))
                    holder.statusImageView.setImageDrawable(ContextCompat.getDrawable(SubscriptionDetailActivity.this,R.drawable.button_closed));
                else if(subscriptionDataDetails.getSubs_order_status().equalsIgnoreCase("2"))
                    holder.statusImageView.setImageDrawable(ContextCompat.getDrawable(SubscriptionDetailActivity.this,R.drawable.icon_editpic));
                else if(subscriptionDataDetails.getSubs_order_status().equalsIgnoreCase("4"))
                    holder.statusImageView.setImageDrawable(ContextCompat.getDrawable(SubscriptionDetailActivity.this,R.drawable.order_delivered));
            }

            // The cell text is the display date ("Today", the formatted day, or empty if the date
            // is missing or unparsable), with the status text on the next line in the light
            // typeface.
            setSpannable(holder.orderdetailTextView,getDisplayDate(subscriptionDataDetails.getDelivery_date()),subscriptionDataDetails.getNew_update_display(),true);
            // A new listener is set on each bind and captures this position's entry, so a recycled
            // cell acts on its current entry and not the old one.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only statuses "3" and "2" react to taps; all others do nothing.
                    if(subscriptionDataDetails.getSubs_order_status().equalsIgnoreCase("3")){
                        // Passes the order's vendor name, id, vendor type and three progress
                        // values on to MapActivity.
                        Intent intent = new Intent(SubscriptionDetailActivity.this,MapActivity.class);
                        intent.putExtra("vendor_name",subscriptionDataDetails.getVendor_name());
                        intent.putExtra("order_id",subscriptionDataDetails.getId());
                        intent.putExtra("vendor_type_id",subscriptionDataDetails.getVendor_type_id());
                        intent.putExtra("order_delivered",subscriptionDataDetails.getOrder_delivered());
                        intent.putExtra("order_collected",subscriptionDataDetails.getOrder_collected());
                        intent.putExtra("order_confirmed_from_vendor",subscriptionDataDetails.getOrder_confirmed_from_vendor());
                        startActivity(intent);
                    }else if(subscriptionDataDetails.getSubs_order_status().equalsIgnoreCase("2")){
                        FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
                        // The reschedule dialog gets the current delivery date, this delivery's
                        // id, the screen's item_id and the vendor id; its outcome comes back
                        // through onDismiss.
                        Fragment_Reschedule_Subscription fragment = Fragment_Reschedule_Subscription.newInstance(subscriptionDataDetails.getDelivery_date(),subscriptionDataDetails.getId(),item_id,subscriptionDataDetails.getVendor_id());
                        fr.setCustomAnimations(R.anim.slide_out_down,R.anim.slide_out_right);
                        fragment.show(fr, "reschedule");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Stays zero until the first successful fetch, since the list starts empty.
            return subscriptionDataDetailArrayList.size();
        }

        /**
         * Holds the cell's root view (for the background and taps), its date text and its status
         * icon.
         */
        class ItemDetailViewHolder extends RecyclerView.ViewHolder{

            View rootView;
            TextView orderdetailTextView = null;
            ImageView statusImageView = null;

            public ItemDetailViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                orderdetailTextView = (TextView) itemView.findViewById(R.id.delivery_date_textview);
                statusImageView = (ImageView) itemView.findViewById(R.id.status_imageview);
            }
        }
    }

    /**
     * Turns a server delivery date into "Today" or the display format. The parsed date sits at
     * local midnight and the current time is cut to midnight too, so the two compare equal only
     * when the day is today; any other day, past or future, is formatted. A null or unparsable
     * date yields an empty string, and the parse error is only printed.
     */
    private String getDisplayDate(String date){

        String displaydate = "";

        if(date!=null){
            try {
                Date onlydate = serversimpleDateFormat.parse(date);
                Calendar current = Calendar.getInstance();
                // Clearing every field below the day lets the compareTo below test for the same
                // calendar day.
                current.set(Calendar.MILLISECOND,0);
                current.set(Calendar.SECOND,0);
                current.set(Calendar.MINUTE,0);
                current.set(Calendar.HOUR_OF_DAY,0);
                Calendar dateofBirth = Calendar.getInstance();
                dateofBirth.setTimeInMillis(onlydate.getTime());
                displaydate = dateofBirth.compareTo(current)==0?"Today":displaySimpleDateFormat.format(dateofBirth.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

            return displaydate;
    }

    private String getDisplayText(SubscriptionDataDetails subscriptionDataDetails){
        return  getDisplayDate(subscriptionDataDetails.getDelivery_date())+"\n"+subscriptionDataDetails.getNew_update_display();
    }

    @Override
    public void onDismiss(Boolean aBoolean) {
        if(aBoolean){
            fetchData();;
        }
    }
}
