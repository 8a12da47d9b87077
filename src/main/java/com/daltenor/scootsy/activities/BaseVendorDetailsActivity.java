/*
 * Lets vendor screens that extend this class ask for a vendor's delivery timings and then show the
 * pre-order dialog. The first timing's label and first time slot prefill the dialog when they
 * exist, and blanks are used when the reply is empty or the call fails. Whether the dialog appears
 * at all depends on a stored "starting" flag. Before the dialog shows, the previous-screen name is
 * recorded from the vendor type, and tapping confirm in the dialog logs a "vendor details" screen
 * view.
 */
package com.daltenor.scootsy.activities;

import android.support.v7.app.AppCompatActivity;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.Delivery_Timings;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.dialogs.PreOrderDialogFragment;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseVendorDetailsActivity extends AppCompatActivity implements PreOrderDialogFragment.OnDialogButtonsClickListener {

    protected void showPreOrderAlert(ScootsyRestClient scootsyRestClient, final String vendor_id, final String mLandingFrom,
                                     final String vendor_type_id,final String vendor_name) {
        // The request carries the vendor id with the stored location, device, network, session and
        // token details. Both callbacks capture the final parameters so they can be passed on to
        // the dialog.
        scootsyRestClient.getService().getDeliveryTimings(vendor_id,
                ScoostyUtils.getLatitude(getApplicationContext()),
                ScoostyUtils.getLongitude(getApplicationContext()), "android",
                ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getApplicationContext()), "",
                ScoostyUtils.getLocationAdd(getApplicationContext()), ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()),
                ScoostyUtils.getDeviceToken(getApplicationContext()),
                ScoostyUtils.getDeviceID(getApplicationContext()), new Callback<DeliveryTimingContributor>() {
                    @Override
                    public void success(DeliveryTimingContributor deliveryTimingContributor, Response response) {
                        // The dialog appears only while the "starting" flag is true. The flag is
                        // cleared once the dialog is shown, whether the response is full, empty or
                        // failed, so it prompts once until something sets the flag again.
                        if (deliveryTimingContributor.getMain_content() != null && deliveryTimingContributor.getMain_content().getData() != null
                                && deliveryTimingContributor.getMain_content().getData().getDelivery_timings().size() > 0) {
                            if (ScoostyUtils.getStarting(getApplicationContext())) {
                                try {
                                    // Only the first timing entry is used.
                                    Delivery_Timings delivery_timings = deliveryTimingContributor.getMain_content().getData().getDelivery_timings().get(0);
                                    String tempDisplayText = "";
                                    // "TODAY" in any case becomes a blank label, and any other
                                    // label is passed as it is.
                                    if (!delivery_timings.getDisplay_text().equalsIgnoreCase("TODAY")) {
                                        tempDisplayText = delivery_timings.getDisplay_text();
                                    }
                                    // Example: slots ["10:00", "10:30"] give "10:00", and an empty
                                    // slot list gives "".
                                    String tempInitialTime = delivery_timings.getData().size() > 0 ? delivery_timings.getData().get(0) : "";
                                    setPreviousScreen(vendor_type_id);
                                    PreOrderDialogFragment.showDialog(getSupportFragmentManager(), "pre_order", tempDisplayText, tempInitialTime, vendor_id, mLandingFrom, vendor_type_id,vendor_name);
                                    // The flag is cleared only once the dialog has been shown.
                                    ScoostyUtils.putStarting(getApplicationContext(), false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Covers a missing main content, missing data or an empty timing list.
                            // The dialog still shows, with a blank label and time.
                            if (ScoostyUtils.getStarting(getApplicationContext())) {
                                try {
                                    setPreviousScreen(vendor_type_id);
                                    PreOrderDialogFragment.showDialog(getSupportFragmentManager(), "pre_order", "", "", vendor_id, mLandingFrom, vendor_type_id,vendor_name);
                                    ScoostyUtils.putStarting(getApplicationContext(), false);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                        // A failed call is handled like an empty reply, so the user still gets the
                        // dialog with no prefill.
                        if (ScoostyUtils.getStarting(getApplicationContext())) {
                            try {
                                setPreviousScreen(vendor_type_id);
                                PreOrderDialogFragment.showDialog(getSupportFragmentManager(), "pre_order", "", "", vendor_id, mLandingFrom, vendor_type_id,vendor_name);
                                ScoostyUtils.putStarting(getApplicationContext(), false);
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }


    /**
     * A FOODHALL vendor type records "sub category listing", and every other type records "vendor
     * details".
     */
    void setPreviousScreen(String vendor_type_id){
        if(vendor_type_id.equals(Constants.Module.FOODHALL))
            ScoostyUtils.setPreviousScreen(this,"sub category listing");
        else
            ScoostyUtils.setPreviousScreen(this,"vendor details");

    }

    @Override
    public void onDialogButtonsClick(int buttonId) {
        // Only the confirm button is handled, and other ids are ignored.
        switch (buttonId) {
            case R.id.tVConfirm:
                AnalyticsEventsLogger.pushScreen(this, "vendor details",
                        AnalyticsEventsLogger.getCachedVendorDetails(),
                        AnalyticsEventsLogger.getIsVendorLevelChoke(),
                        AnalyticsEventsLogger.getVendorLevelChokeName());
                break;
        }
    }

}
