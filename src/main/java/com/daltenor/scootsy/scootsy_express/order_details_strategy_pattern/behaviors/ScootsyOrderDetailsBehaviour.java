/*
 * Fetches one order's details from the backend and fills the order-details screen with them,
 * acting as an OrderDetailsBehaviour strategy that works through public fields and views of the
 * OrderDetailsActivity it is given. refreshData shows a progress dialog, sends the request with
 * user, device and session values, and handles the reply in a Retrofit callback. On success the
 * callback copies order state into activity fields, rebuilds the payment and item rows inside
 * top_8 and top_7, and fills the date, address and total views. It then hands off to either
 * checkUpdate or replaceFragment(0). An exception in that path, or a request failure, hides the
 * loading UI; only the exception path also shows an error dialog.
 */
package com.daltenor.scootsy.scootsy_express.order_details_strategy_pattern.behaviors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.ComboData;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.ComboDetails;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.Data;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.OrderDetailsContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.activities.OrderDetailsActivity;
import com.daltenor.scootsy.scootsy_express.order_details_strategy_pattern.interfaces.OrderDetailsBehaviour;
import com.daltenor.scootsy.views.CustomTypefaceSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no state of its own; every value read or written lives on the activity passed into each
 * method.
 */
public class ScootsyOrderDetailsBehaviour implements OrderDetailsBehaviour {

    /**
     * Tag for the Crashlytics breadcrumb written at the start of each successful reply.
     */
    private static final String TAG = "ScootsyOrderDetailsBehaviour";

    /**
     * Writes the given title straight into the supplied TextView; on success, refreshData
     * separately sets the activity's title to the vendor name.
     */
    @Override
    public void setToolbarTitle(TextView loc_txt_title, String title) {
        loc_txt_title.setText(title);
    }

    /**
     * Asynchronous: it returns once the request is queued, and all screen updates happen later in
     * success or failure. The progress dialog shown here stays up until one of those paths hides
     * it.
     */
    @Override
    public void refreshData(final OrderDetailsActivity orderDetailsActivity) {
        ProgressDialogFragment.show(orderDetailsActivity.getSupportFragmentManager(), R.string.loading_data);
        // Arguments in order: user ID, order ID, platform string, OS version, an empty string,
        // device model, ISP name, an empty string, location, country, session, device token and
        // device ID. The user ID is read through the activity's application context, the rest
        // through FacebookSdk's application context.
        orderDetailsActivity.client.getService().getorderdetails(
                ScoostyUtils.getUserID(orderDetailsActivity.getApplicationContext()),
                orderDetailsActivity.orderId,
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(FacebookSdk.getApplicationContext()),
                "",
                ScoostyUtils.getLocationAdd(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getUserCountry(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getSession(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getDeviceToken(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getDeviceID(FacebookSdk.getApplicationContext()),
                new Callback<OrderDetailsContributor>() {
                    @Override
                    public void success(final OrderDetailsContributor orderDetailsContributor, Response response) {
                        try {
                            // Logged at ERROR priority so the breadcrumb appears in Crashlytics
                            // reports for any later crash during rendering.
                            Crashlytics.log(android.util.Log.ERROR, TAG, "refreshData() called");

                            // Every value rendered below comes from this single Data item; a
                            // missing main_content or item throws here and lands in the outer
                            // catch, which shows the generic error dialog.
                            final Data orderDataFile = orderDetailsContributor.getMain_content().getItem();
                            // These activity fields are set before any view work that could throw,
                            // so they hold the new values even if rendering fails later.
                            orderDetailsActivity.vendor_name = orderDataFile.getVendor_name();
                            orderDetailsActivity.vendor_type_id = orderDataFile.getVendor_type_id();
                            orderDetailsActivity.order_status = orderDataFile.getOrder_status();
                            orderDetailsActivity.order_status_text = orderDataFile.getNew_update_display();

                            orderDetailsActivity.loc_txt_title.setText(orderDetailsActivity.vendor_name);
                            // The full response is kept on the activity, not just the extracted
                            // Data.
                            orderDetailsActivity.setOrderDetailsContributorOfActivity(orderDetailsContributor);
                            // Reformats the order timestamp; the quoted comma in the output
                            // pattern is a literal, so the result reads day, short month, year, a
                            // comma, then 12-hour time with an AM/PM marker.
                            orderDetailsActivity.order_date_txt.setText(
                                    Constants.getDateInCustomFormate(orderDataFile.getOrder_date(), "yyyy-MM-dd hh:mm:ss", "dd MMM yyyy','hh:mm a"));

                            // Only the exact string "0" hides the gift lines; any other value
                            // shows the gift label and fills the recipient name. A null flag
                            // throws and reaches the outer catch.
                            if (orderDataFile.getIs_gift_wrap().equals("0")) {
                                orderDetailsActivity.delivery_to_txt.setVisibility(View.GONE);
                                orderDetailsActivity.gift_txt.setVisibility(View.GONE);
                            } else {
                                orderDetailsActivity.gift_txt.setVisibility(View.VISIBLE);
                                orderDetailsActivity.delivery_to_txt.setText(orderDataFile.getGift_recipient_name());
                            }

                            // Has its own try so a failure while showing the alert, such as a bad
                            // image value, is only printed and the rest of the order still
                            // renders.
                            try {
                                // Mode card value 1 turns the alert on; any other number hides
                                // both the alert container and the cloud image, which is toggled
                                // explicitly as its own view.
                                boolean rainModeCardShown = orderDataFile.getMode_card() == 1;
                                if (rainModeCardShown) {
                                    orderDetailsActivity.mClRainModeAlert.setVisibility(View.VISIBLE);
                                    orderDetailsActivity.mIvRainModeClouds.setVisibility(View.VISIBLE);
                                    orderDetailsActivity.mTvRainModeMessage.setText(orderDataFile.getCart_message());
                                    // Image_2 goes into the scooter view and Image_1 into the
                                    // clouds view.
                                    Glide.with(orderDetailsActivity)
                                            .load(Uri.parse(orderDataFile.getImage_2()))
                                            .into(orderDetailsActivity.mIvRainModeScooter);

                                    Glide.with(orderDetailsActivity)
                                            .load(Uri.parse(orderDataFile.getImage_1()))
                                            .into(orderDetailsActivity.mIvRainModeClouds);
                                } else {
                                    orderDetailsActivity.mClRainModeAlert.setVisibility(View.GONE);
                                    orderDetailsActivity.mIvRainModeClouds.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Both containers are cleared first because refreshData can run again
                            // on the same screen, and the loops below only append rows.
                            orderDetailsActivity.top_7.removeAllViews();
                            orderDetailsActivity.top_8.removeAllViews();

                            // Payment details
                            int paymentDetailSize = orderDataFile.getPayment_details().size();
                            // Each payment line becomes one row appended to top_8 in list order.
                            if (paymentDetailSize > 0) {
                                for (int i = 0; i < paymentDetailSize; i++) {
                                    // Each inflated row is wrapped in a horizontal wrap-content
                                    // LinearLayout with 10 pixels of bottom padding, which spaces
                                    // the rows apart.
                                    LinearLayout inner_layout = new LinearLayout(orderDetailsActivity);
                                    inner_layout.setOrientation(LinearLayout.HORIZONTAL);
                                    LinearLayout.LayoutParams wrapWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    inner_layout.setLayoutParams(wrapWrapParams);
                                    inner_layout.setPadding(0, 0, 0, 10);
                                    // Inflated with a null parent, so the wrapper LinearLayout
                                    // supplies the layout params.
                                    RelativeLayout linearLayout = (RelativeLayout) ((LayoutInflater) orderDetailsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.promocode_layout, null);
                                    TextView just_txt_1 = linearLayout.findViewById(R.id.inner_txt2);
                                    TextView just_txt_2 = linearLayout.findViewById(R.id.inner_txt3);
                                    String title = orderDataFile.getPayment_details().get(i).getTitle();
                                    // The amount text is prefixed with "Rs. " after currency
                                    // formatting; the discount branch below may show a different
                                    // value instead.
                                    String amount = "Rs. " + ScoostyUtils.getINRCurrency(orderDataFile.getPayment_details().get(i).getAmount());
                                    String taxRate = "";

                                    // The tax rate stays "" if the getter throws, which later
                                    // means no tax suffix.
                                    try {
                                        taxRate = orderDataFile.getPayment_details().get(i).getTax_rate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // Adds a rate suffix when one is present: title "GST" with
                                        // taxRate "5" becomes "GST @ 5%". If taxRate is null,
                                        // equals throws, the empty catch swallows it and the title
                                        // is left as it was.
                                        title = taxRate.equals("") ? title : title + " @ " + taxRate + "%";
                                    } catch (Exception e) {
                                    }

                                    // Matches "discount" anywhere in the title,
                                    // case-insensitively, after any tax suffix was already added.
                                    if (title.toLowerCase().contains("discount")) {
                                        /*Discount*/
                                        if (orderDataFile.getDiscount_type().equals("2")) {
                                            // Discount type "2" is the percentage case: with
                                            // discount value "10" and discount amount "50", the
                                            // title "Discount" becomes "Discount (10%)" and the
                                            // right column shows "Rs. 50", taken unformatted from
                                            // the order-level discount fields rather than from
                                            // this line's amount.
                                            title = title + " (" + orderDataFile.getDiscount_value() + "%)";
                                            just_txt_2.setText("Rs. " + orderDataFile.getDiscount_amount());
                                        } else {
                                            // Any other discount type shows this line's own
                                            // formatted amount.
                                            just_txt_2.setText(amount);
                                        }

                                        just_txt_1.setText(title);
                                    } else {
                                        just_txt_1.setText(title);
                                        just_txt_2.setText(amount);
                                    }

                                    inner_layout.addView(linearLayout);
                                    orderDetailsActivity.top_8.addView(inner_layout);
                                }
                            }
                            // Payment details end

                            // Order Details
                            int orderDetailSize = orderDataFile.getOrder_details().size();
                            // Each order item becomes a tappable card appended to top_7, in list
                            // order.
                            if (orderDetailSize > 0) {
                                for (int i = 0; i < orderDetailSize; i++) {
                                    LinearLayout inner_layout = new LinearLayout(orderDetailsActivity);
                                    inner_layout.setOrientation(LinearLayout.HORIZONTAL);
                                    LinearLayout.LayoutParams wrapWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    inner_layout.setLayoutParams(wrapWrapParams);
                                    inner_layout.setPadding(0, 0, 0, 10);

                                    // Same wrapping as the payment rows, with the
                                    // order_inner_layout card as content.
                                    CardView linearLayout = (CardView) ((LayoutInflater) orderDetailsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_inner_layout, null);

                                    ImageView imageView = linearLayout.findViewById(R.id.img_cart_product);
                                    TextView just_txt_1 = linearLayout.findViewById(R.id.inner_txt1);
                                    TextView just_txt_2 = linearLayout.findViewById(R.id.inner_txt2);
                                    TextView just_txt_3 = linearLayout.findViewById(R.id.inner_txt3);
                                    TextView tvCombo = linearLayout.findViewById(R.id.inner_comobo_textview);

                                    // Copies the loop index into a final variable so the click
                                    // listener, which runs later, can read which item was tapped.
                                    final int finalI = i;
                                    linearLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Reads the item's vendor type at tap time from the
                                            // same Data object captured when the rows were built.
                                            String vendorTypeId = orderDataFile.getOrder_details().get(finalI).getVendor_type_id();

                                            // Only these vendor type IDs open the item detail
                                            // screen; taps on items of any other type do nothing.
                                            switch (vendorTypeId) {
                                                case "3":
                                                case "4":
                                                case "5":
                                                case "6":
                                                case "8":
                                                case "9":
                                                case "10":
                                                case "11":
                                                case "14":
                                                case "15":
                                                case "21":
                                                    // Passes the item's vendor and item identifiers,
                                                    // image, type and vendor name, with show_fav given
                                                    // as the string "false", not a boolean.
                                                    Intent intent = new Intent(orderDetailsActivity, ItemDetailActivity.class);
                                                    intent.putExtra("vendor_id", orderDataFile.getOrder_details().get(finalI).getVendor_id());
                                                    intent.putExtra("item_id", orderDataFile.getOrder_details().get(finalI).getItem_id());
                                                    intent.putExtra("image", orderDataFile.getOrder_details().get(finalI).getApp_image());
                                                    intent.putExtra("vendor_type_id", orderDataFile.getOrder_details().get(finalI).getVendor_type_id());
                                                    intent.putExtra("vendor_name", orderDataFile.getOrder_details().get(finalI).getVendor_name());
                                                    intent.putExtra("show_fav", "false");
                                                    orderDetailsActivity.startActivity(intent);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });

                                    try {
                                        // Uses the application context, so this load is not tied
                                        // to the activity's lifecycle; the placeholder shows until
                                        // the image arrives, and a thrown error is printed while
                                        // the card is still added.
                                        Glide.with(FacebookSdk.getApplicationContext())
                                                .load(orderDataFile.getOrder_details().get(i).getApp_image())
                                                .apply(new RequestOptions().placeholder(R.drawable.ic_img_placeholder))
                                                .into(imageView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String itemPrice = orderDataFile.getOrder_details().get(i).getPrice();
                                    String itemAmount = orderDataFile.getOrder_details().get(i).getAmount();
                                    just_txt_1.setText(orderDataFile.getOrder_details().get(i).getItem_name());

                                    try {
                                        // A price or amount of exactly "0" hides both price texts,
                                        // so such an item shows only its name; otherwise, with qty
                                        // 2, price "40" and amount "80", the middle text reads "2x
                                        // Rs. 40" and the right one "Rs. 80".
                                        if (itemPrice.equals("0") || itemAmount.equals("0")) {
                                            just_txt_2.setVisibility(View.GONE);
                                            just_txt_3.setVisibility(View.GONE);
                                        } else {
                                            just_txt_2.setVisibility(View.VISIBLE);
                                            just_txt_3.setVisibility(View.VISIBLE);
                                            just_txt_2.setText(orderDataFile.getOrder_details().get(i).getQty() + "x Rs. " + itemPrice);
                                            just_txt_3.setText("Rs. " + itemAmount);
                                        }
                                    } catch (Exception e) {
                                        // A null price or amount throws in the check above and
                                        // ends in the same hidden state.
                                        just_txt_2.setVisibility(View.GONE);
                                        just_txt_3.setVisibility(View.GONE);
                                        e.printStackTrace();
                                    }

                                    // Combo section: shown only when a combo matches this order item
                                    tvCombo.setVisibility(View.GONE);
                                    // The combo text is reset to hidden first, then shown only if
                                    // a combo entry's ID matches this item's ID, ignoring case;
                                    // only the first match is used because of the break.
                                    if (orderDataFile.getCombo_full_dataOrderDetailsArrayList() != null) {
                                        SpannableStringBuilder comboTag = new SpannableStringBuilder("");

                                        for (ComboDetails comboDetails : orderDataFile.getCombo_full_dataOrderDetailsArrayList()) {
                                            if (comboDetails.getId().equalsIgnoreCase(orderDataFile.getOrder_details().get(i).getId())) {
                                                // Each combo name/value pair becomes one line with
                                                // the name in the heavy font and the value in the
                                                // roman font, so a pair Size/Large yields "Size:
                                                // Large" followed by a newline.
                                                for (ComboData comboData : comboDetails.getComboDataArrayList()) {

                                                    String strName = comboData.getName();
                                                    String strValue = comboData.getValue();

                                                    SpannableStringBuilder ssbName = new SpannableStringBuilder(strName);
                                                    SpannableStringBuilder ssbValue = new SpannableStringBuilder(strValue);

                                                    ssbName.setSpan(new CustomTypefaceSpan("", orderDetailsActivity.Heavyfont), 0, ssbName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    ssbValue.setSpan(new CustomTypefaceSpan("", orderDetailsActivity.Romanfont), 0, ssbValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                    ssbName.append(": ");
                                                    // The newline goes after each value, so a non-empty
                                                    // combo text always ends with a line break.
                                                    ssbValue.append("\n");
                                                    // Appending the value builder onto the name builder
                                                    // keeps both typeface spans, since
                                                    // SpannableStringBuilder.append copies spans from a
                                                    // Spanned argument.
                                                    ssbName.append(ssbValue);

                                                    comboTag.append(ssbName);
                                                }

                                                // Shown even when the matched combo has no data
                                                // entries, in which case its text is empty.
                                                tvCombo.setVisibility(View.VISIBLE);
                                                tvCombo.setText(comboTag);
                                                break;
                                            }
                                        }
                                    }
                                    // Combo section end

                                    inner_layout.addView(linearLayout);

                                    // Rows are added even when the item's image or price handling
                                    // failed, since those steps catch their own exceptions.
                                    orderDetailsActivity.top_7.addView(inner_layout);
                                }
                            }
                            ///end for loop
                            orderDetailsActivity.vendor_type_id = orderDataFile.getVendor_type_id();
                            // Copies the delivery and status fields onto the activity; of these,
                            // only delivery_date and delivery_slot_time are read again in this
                            // method.
                            orderDetailsActivity.order_confirmed_from_vendor = orderDataFile.getOrder_confirmed_from_vendor();
                            orderDetailsActivity.delivery_date = orderDataFile.getDelivery_date();
                            orderDetailsActivity.order_delivered = orderDataFile.getOrder_delivered();
                            orderDetailsActivity.delivery_slot_time = orderDataFile.getDelivery_slot_time();
                            orderDetailsActivity.order_collected = orderDataFile.getOrder_collected();

                            // Converts the delivery date from "yyyy-MM-dd" to the "dd MMM yyyy"
                            // display form kept on the activity.
                            orderDetailsActivity.display_delivery_date = Constants.getDateInCustomFormate(
                                    orderDetailsActivity.delivery_date, "yyyy-MM-dd", "dd MMM yyyy");

                            // Order number and delivery text are set in their own try so a failure
                            // here does not block the address and total; the delivery line joins
                            // date and slot with a comma and no space.
                            try {
                                orderDetailsActivity.order_no_txt.setText(orderDetailsActivity.orderId);
                                orderDetailsActivity.delivery_date_txt.setText(orderDetailsActivity.display_delivery_date + ","
                                        + orderDetailsActivity.delivery_slot_time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // An address ID of exactly "0" switches the address line to the
                            // gifter's mobile number, prefixed "MOB : +91 "; when that number is
                            // null the text is left unchanged.
                            if (orderDataFile.getAddress_id().equals("0")) {
                                try {
                                    if (orderDataFile.getGifter_mail_mobileno() != null) {
                                        orderDetailsActivity.delivery_address_txt.setText("MOB : +91 " + orderDataFile.getGifter_mail_mobileno());
                                    }
                                } catch (Exception e) {
                                    // An exception from the gifter lookup clears the address text.
                                    orderDetailsActivity.delivery_address_txt.setText("");
                                }

                            } else {
                                try {
                                    // Uses "name,address" only when both parts are non-null;
                                    // otherwise, or if reading the user address throws,
                                    // user_address becomes "" and the address view is cleared.
                                    if (orderDataFile.getUser_address().getShip_name() != null &&
                                            orderDataFile.getUser_address().getShip_address() != null) {
                                        orderDetailsActivity.user_address = orderDataFile.getUser_address().getShip_name() + "," +
                                                orderDataFile.getUser_address().getShip_address();
                                    } else {
                                        orderDetailsActivity.user_address = "";
                                    }

                                } catch (Exception e) {
                                    orderDetailsActivity.user_address = "";
                                }

                                orderDetailsActivity.delivery_address_txt.setText(orderDetailsActivity.user_address);
                            }
                            // The raw total is kept on the activity; the button shows the same
                            // value formatted with a "Rs. " prefix.
                            orderDetailsActivity.totalAmountPayable = orderDataFile.getTotal_paid_amount();
                            orderDetailsActivity.loc_add_button.setText("Rs. " + ScoostyUtils.getINRCurrency(orderDataFile.getTotal_paid_amount()));
                            orderDetailsActivity.payment_method_txt.setText(orderDataFile.getPayment_mode_full());
                            // Swaps the loading view for the swipe container only after everything
                            // above succeeded; after an earlier exception the container is not
                            // made visible here.
                            orderDetailsActivity.loading.setVisibility(View.GONE);
                            orderDetailsActivity.swipeContainer.setVisibility(View.VISIBLE);

                            // An exception from hiding the dialog is ignored so the analytics and
                            // follow-up steps below still run.
                            try {
                                ProgressDialogFragment.hide(orderDetailsActivity.getSupportFragmentManager());
                            } catch (Exception e) {
                            }

                            // mIsPushScreen is a one-shot flag: analytics fire on the first
                            // successful load only, and clearing the flag makes later refreshes
                            // skip it.
                            if (orderDetailsActivity.mIsPushScreen) {
                                orderDetailsActivity.pushToAnalytics(true);
                                orderDetailsActivity.mIsPushScreen = false;
                            }

                            // show_track of exactly "0" passes the update-display and rating
                            // values to checkUpdate; any other value switches to fragment 0
                            // instead.
                            if (orderDetailsActivity.show_track.equals("0")) {
                                orderDetailsActivity.checkUpdate(orderDataFile.getNew_update_display_flag(), orderDataFile.getNew_update_display(),
                                        orderDataFile.getOrder_rating_shown(), orderDataFile.getOrder_rating());
                            } else {
                                orderDetailsActivity.replaceFragment(0);
                            }
                        } catch (Exception e) {
                            // A rendering exception is reported to Crashlytics, then the loading
                            // view and progress dialog are hidden and a generic error dialog with
                            // an empty second argument is shown; views filled before the exception
                            // keep their content.
                            Crashlytics.logException(e);
                            e.printStackTrace();

                            orderDetailsActivity.loading.setVisibility(View.GONE);
                            ProgressDialogFragment.hide(orderDetailsActivity.getSupportFragmentManager());
                            AlertDialogFragment.show(orderDetailsActivity.getSupportFragmentManager(),
                                    orderDetailsActivity.getResources().getString(R.string.error_something_msg), "");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or conversion failures only hide the loading UI and log; no
                        // dialog is shown. String.valueOf turns a null message into the text
                        // "null" for Log.e.
                        orderDetailsActivity.loading.setVisibility(View.GONE);
                        ProgressDialogFragment.hide(orderDetailsActivity.getSupportFragmentManager());
                        Log.e("Error", String.valueOf(error.getMessage()));
                    }
                });
    }
}
