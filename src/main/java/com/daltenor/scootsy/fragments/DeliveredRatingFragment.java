/*
 * Shows a finished order's status and a star-rating form, then posts the rating with the reasons
 * the user checked. onViewCreated binds the views and sets the status icon and label from the host
 * OrderDetailsActivity's order details through resetUI. It also requests per-star feedback
 * questions into mFeedbackData. onRatingChanged uses that data to fill feedbackArray, label the
 * checkboxes and show or hide the reason block. onClick checks the input and joins the checked
 * labels into feedbackOPtion before sendNotificaiton submits them. On success a thank-you dialog
 * or an app-store rating prompt appears, decided by a stored dismiss count and last-shown time;
 * the fragment must be hosted by OrderDetailsActivity or its casts fail.
 */
package com.daltenor.scootsy.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.OrderDetailsContributor;
import com.daltenor.scootsy.RestContributors.UserInfo.UserInfoContributor;
import com.daltenor.scootsy.RestContributors.ratingfeedback.Main_Content;
import com.daltenor.scootsy.RestContributors.ratingfeedback.RatingFeedbackContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.OrderDetailsActivity;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.crashlytics.android.Crashlytics;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DeliveredRatingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DeliveredRatingFragment extends Fragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String VENDOR_TYPE_ID = "vendor_type_id";
    private static final String ALLOW_DISMISS = "allow_dismiss";
    private static final String TAG = "DeliveredRatingFragment";
    /**
     * Vendor type sent with the feedback-question request; stays null when the fragment was
     * created without arguments.
     */
    private String mVendorTypeId;
    private String mAllowDismiss;
    ScootsyRestClient scootsyRestClient;
    /**
     * Feedback questions per star level, set only by a successful request in onViewCreated; while
     * the request is pending or after it fails this stays null.
     */
    private Main_Content mFeedbackData;
    /**
     * Option labels for the current star level; onClick pairs radioButtonN with feedbackArray[N],
     * while onRatingChanged labels radioGroup child N with it.
     */
    String[] feedbackArray;
    /**
     * Comma-joined labels of the checked boxes built in onClick, e.g. boxes 1 and 3 checked with
     * labels "Late" and "Cold" give "Late,Cold"; empty when nothing is checked.
     */
    String feedbackOPtion = "";

    ImageView imageViewStatus;
    TextView txtStatusTextView;

    //rating views
    TextView txtRatingQuestion;
    TextView txtHeaderQuestion;
    TextView txtquestionImprove;
    TextView txtSubmit;
    View ratingbarSepratorView;
    LinearLayout radioGroup;
    RatingBar ratingBar;
    LinearLayout questionLinearLayout;
    /**
     * Eight reason checkboxes; of these only 6 and 7 have their visibility switched by the star
     * level.
     */
    CheckBox radioButton0, radioButton1, radioButton2, radioButton3;
    CheckBox radioButton4, radioButton5, radioButton6, radioButton7;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; values
     * arrive through the Bundle set in newInstance instead.
     */
    public DeliveredRatingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param vendorTypeId Parameter 1.
     * @param allowDismiss Parameter 2.
     * @return A new instance of fragment DeliveredRatingFragment.
     */
    public static DeliveredRatingFragment newInstance(String vendorTypeId, String allowDismiss) {
        // Both strings go into the argument Bundle so they survive recreation of the fragment and
        // are read back in onCreate.
        DeliveredRatingFragment fragment = new DeliveredRatingFragment();
        Bundle args = new Bundle();
        args.putString(VENDOR_TYPE_ID, vendorTypeId);
        args.putString(ALLOW_DISMISS, allowDismiss);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Lifecycle steps are written to Crashlytics at error level so they appear as breadcrumbs
        // in crash reports.
        Crashlytics.log(Log.ERROR, TAG, "onAttach() called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics.log(Log.ERROR, TAG, "onCreate() called");
        // Without arguments both fields stay null and the null vendor type is passed on to the
        // feedback-question request.
        if (getArguments() != null) {
            mVendorTypeId = getArguments().getString(VENDOR_TYPE_ID);
            mAllowDismiss = getArguments().getString(ALLOW_DISMISS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Crashlytics.log(Log.ERROR, TAG, "onCreateView() called");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_delivered_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Crashlytics.log(Log.ERROR, TAG, "onViewCreated() called");

        imageViewStatus = (ImageView) view.findViewById(R.id.img_order_status);
        txtStatusTextView = (TextView) view.findViewById(R.id.txt_status);

        txtRatingQuestion = (TextView) view.findViewById(R.id.txt_rating_question);

        txtHeaderQuestion = (TextView) view.findViewById(R.id.txt_header_improve);
        txtquestionImprove = (TextView) view.findViewById(R.id.txt_question_improve);
        txtSubmit = (TextView) view.findViewById(R.id.txt_submit);

        ratingbarSepratorView = view.findViewById(R.id.rating_bar_seprator);


        radioGroup = (LinearLayout) view.findViewById(R.id.radiogroup_order_questions);

        radioButton0 = (CheckBox) view.findViewById(R.id.radio_opt0);
        radioButton1 = (CheckBox) view.findViewById(R.id.radio_opt1);
        radioButton2 = (CheckBox) view.findViewById(R.id.radio_opt2);
        radioButton3 = (CheckBox) view.findViewById(R.id.radio_opt3);
        radioButton4 = (CheckBox) view.findViewById(R.id.radio_opt4);
        radioButton5 = (CheckBox) view.findViewById(R.id.radio_opt5);
        radioButton6 = (CheckBox) view.findViewById(R.id.radio_opt6);
        radioButton7 = (CheckBox) view.findViewById(R.id.radio_opt7);

        questionLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_question);

        ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);

        txtSubmit.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        // The question block stays hidden until the first rating change makes it visible in
        // onRatingChanged.
        questionLinearLayout.setVisibility(View.GONE);
        scootsyRestClient = ScootsyRestClient.getInstance();

        //It will get OrderDetailsContributor and set all UI elements coming from it
        resetUI(((OrderDetailsActivity) getActivity()).getOrderDetailsContributorOfActivity());


        // The progress dialog is hidden in both callbacks. Besides the vendor type, the request
        // sends platform, OS version, device model, network name, location, country, session and
        // device token from ScoostyUtils, with two fields left empty.
        ProgressDialogFragment.show(getChildFragmentManager());
        scootsyRestClient.getService().getRatingFeedBack(mVendorTypeId, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getActivity()), "", ScoostyUtils.getLocationAdd(getActivity()),
                ScoostyUtils.getUserCountry(getActivity()), ScoostyUtils.getSession(getActivity()), ScoostyUtils.getDeviceToken(getActivity()),
                new Callback<RatingFeedbackContributor>() {
                    @Override
                    public void success(RatingFeedbackContributor ratingFeedbackContributor, Response response) {
                        ProgressDialogFragment.hide(getChildFragmentManager());
                        // Only the main content is kept; onRatingChanged reads its entries by star
                        // level minus one, so one star uses entry 0 and four stars entry 3.
                        mFeedbackData = ratingFeedbackContributor.getMain_content();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure only hides the dialog; mFeedbackData stays null and later
                        // ratings cannot load labels.
                        ProgressDialogFragment.hide(getChildFragmentManager());
                    }
                });


    }


    @Override
    public void onClick(View v) {
        // Only the submit view is handled; the rating bar reports through onRatingChanged instead.
        if (v.getId() == R.id.txt_submit) {
            float rating = ratingBar.getRating();
            // Below four stars at least one reason is required: 3 stars with nothing checked shows
            // the prompt, while 4 stars with nothing checked submits an empty feedbackOPtion.
            if (!isOptionChecked() && ratingBar.getRating() < 4) {
                showOptionSelectionAlert();
            } else if (feedbackArray == null && isOptionChecked()) {
                Toast.makeText(getActivity(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            } else {
                // Cleared each time so a second submit does not append to the string built by the
                // first.
                feedbackOPtion = "";
                if (radioButton0.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[0] + ",";
                }
                if (radioButton1.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[1] + ",";
                }
                if (radioButton2.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[2] + ",";
                }
                if (radioButton3.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[3] + ",";
                }
                if (radioButton4.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[4] + ",";
                }
                if (radioButton5.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[5] + ",";
                }
                if (radioButton6.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[6] + ",";
                }
                if (radioButton7.isChecked()) {
                    feedbackOPtion = feedbackOPtion + feedbackArray[7] + ",";
                }
                // Removes the trailing separator, turning "Late,Cold," into "Late,Cold"; with
                // nothing checked the string is empty, lastIndexOf gives -1 and it is left
                // unchanged.
                int lastIndex = feedbackOPtion.lastIndexOf(",");
                if (lastIndex != -1)
                    feedbackOPtion = feedbackOPtion.substring(0, lastIndex);


                // Sent only after feedbackOPtion is complete, because sendNotificaiton reads the
                // field when it builds the request.
                sendNotificaiton();
            }
        }
    }

    /**
     * Checks check state only, not visibility: at five stars the group is hidden, yet boxes
     * checked at a lower rating stay checked and count here and in onClick.
     */
    boolean isOptionChecked() {
        return radioButton0.isChecked() || radioButton1.isChecked() ||
                radioButton2.isChecked() || radioButton3.isChecked() ||
                radioButton4.isChecked() || radioButton5.isChecked() ||
                radioButton6.isChecked() || radioButton7.isChecked();
    }

    private void sendNotificaiton() {


        // The cast drops any fraction, so a 3.5 rating is sent as 3, and this whole-star value
        // also decides the store prompt below.
        final int rating = (int) ratingBar.getRating();
        // The order id comes from the host activity, so the call depends on OrderDetailsActivity
        // hosting the fragment.
        String orderID = ((OrderDetailsActivity) getActivity()).getOrderId();

        // Posts the user id, order id, whole-star rating and joined reasons together with the same
        // device and session fields as the question request.
        ProgressDialogFragment.show(getChildFragmentManager());
        scootsyRestClient.getService()
                .feedBackNotification(ScoostyUtils.getUserID(getActivity()), orderID, rating, feedbackOPtion, "android",
                        ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                        ScoostyUtils.getISPname(getActivity()), "", ScoostyUtils.getLocationAdd(getActivity()),
                        ScoostyUtils.getUserCountry(getActivity()), ScoostyUtils.getSession(getActivity()), ScoostyUtils.getDeviceToken(getActivity()),
                        new Callback<UserInfoContributor>() {
                            @Override
                            public void success(UserInfoContributor userInfoContuributor, Response response) {
                                ProgressDialogFragment.hide(getChildFragmentManager());

                                try {
                                    // A null anywhere along the response chain throws into the
                                    // catch below, which shows a generic error dialog. Only code
                                    // "200" leads on; any other code hides the progress dialog and
                                    // shows nothing.
                                    String status_code = userInfoContuributor.getMain_content().getData().getCode();
                                    if (status_code.equals("200")) {
                                        //display play store feedback
                                        int psFeedbackDismissPendingCount = ScoostyUtils.getPSFeedbackDismissCount(getActivity());
                                        // The store prompt is considered only for four or five
                                        // stars and while the stored dismiss count is above zero;
                                        // otherwise the thank-you dialog is shown.
                                        if (psFeedbackDismissPendingCount > 0 && rating > 3) {
                                            String shared_name = "Scootsy";
                                            String shared_key = "ps_feedback_last_display_time";
                                            SharedPreferences sp = getActivity().getSharedPreferences(shared_name, Context.MODE_PRIVATE);
                                            // When no last-display time has ever been stored, the
                                            // current time is stored and the prompt is shown at
                                            // once, with no waiting period.
                                            if (!sp.contains(shared_key)) {
                                                ScoostyUtils.putPSFeedbackLastDisplayTime(getActivity(), System.currentTimeMillis());
                                                showPSFeedbackAlert(psFeedbackDismissPendingCount);
                                            } else {
                                                // Later prompts need more whole days since the last
                                                // display than the stored delta: with delta 3, 4.5
                                                // days gives toDays 4 > 3 and the prompt shows; 3.9
                                                // days gives 3, not greater, so the thank-you dialog
                                                // shows.
                                                long last_display_time =
                                                        ScoostyUtils.getPSFeedbackLastDisplayTime(getActivity());
                                                long days_past =
                                                        ScoostyUtils.getPSFeedbackTimeDelta(getActivity());
                                                Calendar currentCalender = Calendar.getInstance();
                                                long durationInMillis = currentCalender.getTimeInMillis() - last_display_time;
                                                long durationInDays = TimeUnit.MILLISECONDS.toDays(durationInMillis);

                                                if (durationInDays > days_past) {
                                                    showPSFeedbackAlert(psFeedbackDismissPendingCount);
                                                } else {
                                                    showThankAlert();
                                                }
                                            }
                                        } else {
                                            showThankAlert();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception while reading the response or showing a dialog
                                    // ends here with a generic message, and the activity stays
                                    // open.
                                    AlertDialogFragment.show(getChildFragmentManager(), getResources().getString(R.string.error_something_msg), "");
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                ProgressDialogFragment.hide(getChildFragmentManager());
                                // A failed request keeps the form as it is, so the user can submit
                                // again.
                                Toast.makeText(getActivity(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Non-cancelable dialog whose single button finishes the host activity. The message uses the
     * rating at display time: below four stars gets one text, and four or five stars get the
     * other.
     */
    void showThankAlert() {
        android.app.AlertDialog.Builder alertDialiog = new android.app.AlertDialog.Builder(getActivity());
        alertDialiog.setTitle(getString(R.string.rating_feedback_title));
        alertDialiog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        if (ratingBar.getRating() < 4)
            alertDialiog.setMessage(getString(R.string.rating_feedback_below_four_star_message));
        else
            alertDialiog.setMessage(getString(R.string.rating_feedback_five_star_message));
        final android.app.AlertDialog alertDialog = alertDialiog.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The store prompt cannot be cancelled, so one of its three buttons must be chosen, and each
     * writes its own dismiss-count update.
     */
    void showPSFeedbackAlert(final int dismiss_count_value) {
        android.app.AlertDialog.Builder alertDialiog = new android.app.AlertDialog.Builder(getActivity(), R.style.PlayStoreFeedbackDialog);
        alertDialiog.setTitle("Thank You");
        alertDialiog.setMessage(getString(R.string.ps_feedback_give_five_star));
        alertDialiog.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rate sets the count to zero so later ratings skip the prompt, then opens the
                // store URI. If no app handles it, a second URI is tried; 659 is the request code
                // passed to the activity. Unlike the other two buttons, it does not finish the
                // activity.
                ScoostyUtils.putPSFeedbackDismissCount(getActivity(), 0);
                Uri uri = ScoostyUtils.getPlayStoreUriV1(getActivity());
                Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getActivity().startActivityForResult(goToPlayStore, 659);
                } catch (android.content.ActivityNotFoundException anfe) {
                    getActivity().startActivityForResult(new Intent(Intent.ACTION_VIEW, ScoostyUtils.getPlayStoreUriV2(getActivity())), 659);
                }
                dialog.dismiss();
            }
        });
        alertDialiog.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Later lowers the remaining count by one and restarts the waiting period; e.g. a
                // count of 3 becomes 2, and once Later has brought it to 0 the prompt no longer
                // appears.
                ScoostyUtils.putPSFeedbackDismissCount(getActivity(), dismiss_count_value - 1);
                ScoostyUtils.putPSFeedbackLastDisplayTime(getActivity(), System.currentTimeMillis());
                dialog.dismiss();
                getActivity().finish();
            }
        });
        alertDialiog.setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No Thanks sets the count to zero, which turns the prompt off just as Rate does,
                // and closes the activity.
                ScoostyUtils.putPSFeedbackDismissCount(getActivity(), 0);
                dialog.dismiss();
                getActivity().finish();
            }
        });
        final android.app.AlertDialog alertDialog = alertDialiog.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shown when submitting below four stars with no reason checked; it can be cancelled and
     * leaves the form unchanged.
     */
    void showOptionSelectionAlert() {
        android.app.AlertDialog.Builder alertDialiog = new android.app.AlertDialog.Builder(getActivity());
        alertDialiog.setTitle("Please select an option");
        alertDialiog.setMessage("We'd like to know what went wrong! \n please select your reason for dissatisfaction");
        alertDialiog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final android.app.AlertDialog alertDialog = alertDialiog.create();
        alertDialog.show();
    }


    /**
     * Runs for every rating change, whether or not it came from the user, since fromUser is never
     * checked.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {


        // Errors while recording the rating for analytics go to Crashlytics and do not stop the UI
        // update that follows.
        try {
            ((OrderDetailsActivity) getActivity()).mOrderDetailsAnalytics.enterRating((int) rating);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // At five stars the reasons and the question are hidden and only the submit button is left
        // for the user.
        if (rating == 5.0f) {
            txtHeaderQuestion.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            ratingbarSepratorView.setVisibility(View.GONE);
            txtquestionImprove.setVisibility(View.GONE);
            txtSubmit.setVisibility(View.VISIBLE);
            questionLinearLayout.setVisibility(View.VISIBLE);
        } else {
            txtHeaderQuestion.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            ratingbarSepratorView.setVisibility(View.VISIBLE);
            txtquestionImprove.setVisibility(View.VISIBLE);
            txtSubmit.setVisibility(View.VISIBLE);
            questionLinearLayout.setVisibility(View.VISIBLE);

            // Zero stars keeps the previous labels and question. Otherwise N stars reads entry
            // N-1; any exception, such as when no data has loaded, is printed and the previous
            // feedbackArray is kept.
            if ((int) rating != 0) {
                try {
                    feedbackArray = mFeedbackData.getData().get((int) rating - 1).getOption();
                    txtquestionImprove.setText(mFeedbackData.getData().get((int) rating - 1).getQuestion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // options are not known yet when the feedback request failed or no star was chosen
            if (feedbackArray != null) {
                // Only the first feedbackArray.length checkboxes are relabelled. Any boxes past
                // that keep their old text, and every box is unchecked.
                for (int i = 0, len = feedbackArray.length; i < len; i++) {
                    // Each relabelled child is cast to CheckBox, so radioGroup is expected to hold
                    // only checkboxes, at least feedbackArray.length of them.
                    CheckBox checkBox = (CheckBox) radioGroup.getChildAt(i);
                    checkBox.setText(feedbackArray[i]);
                    checkBox.setChecked(false);
                }
                for (int i = feedbackArray.length; i < radioGroup.getChildCount(); i++) {
                    ((CheckBox) radioGroup.getChildAt(i)).setChecked(false);
                }
            }

            // Boxes 6 and 7 appear only below four stars; at four they are hidden and unchecked so
            // they cannot be sent.
            if (rating < 4.0f) {
                //showing option checkbox 6 and 7
                radioButton6.setVisibility(View.VISIBLE);
                radioButton7.setVisibility(View.VISIBLE);

            } else if (rating == 4) {
                //hide option checkbox 6 and 7
                radioButton6.setVisibility(View.GONE);
                radioButton7.setVisibility(View.GONE);
                radioButton6.setChecked(false);
                radioButton7.setChecked(false);
            }

        }

    }

    /**
     * Public entry point that takes an Object; checkUpdate casts it, so anything other than an
     * OrderDetailsContributor throws ClassCastException.
     */
    public void resetUI(Object data) {
        checkUpdate(data);
    }

    private void checkUpdate(Object data) {
        OrderDetailsContributor orderDetailsContributor = (OrderDetailsContributor) data;
        // The display flag picks the icon and label; a null flag throws NullPointerException in
        // the string switch below.
        String status = orderDetailsContributor.getMain_content().getItem().getNew_update_display_flag();
        String statusNew_Update_Display = orderDetailsContributor.getMain_content().getItem().getNew_update_display();

        switch (status) {
            // Flags 6, 7 and 8 all show the delivered state, 9 shows cancelled, 11 refund, and 15
            // failed with the cancelled icon.
            case "6":
                imageViewStatus.setImageResource(R.drawable.icon_delivered);
                txtStatusTextView.setText("Delivered");
                break;
            case "7":
                imageViewStatus.setImageResource(R.drawable.icon_delivered);
                txtStatusTextView.setText("Delivered");
                break;
            case "8":
                imageViewStatus.setImageResource(R.drawable.icon_delivered);
                txtStatusTextView.setText("Delivered");
                break;
            case "9":
                imageViewStatus.setImageResource(R.drawable.icon_cancelled);
                txtStatusTextView.setText("Cancelled");
                break;
            case "11":
                imageViewStatus.setImageResource(R.drawable.icon_refund);
                txtStatusTextView.setText("Refund");
                break;

            case "15":
                imageViewStatus.setImageResource(R.drawable.icon_cancelled);
                txtStatusTextView.setText("Failed");
                break;
            // Any other flag shows the server's display text and calls the activity's
            // replaceFragment(0).
            default:
                //Condition for agent assigned
                imageViewStatus.setImageResource(R.drawable.icon_agent);
                txtStatusTextView.setText(statusNew_Update_Display);
                ((OrderDetailsActivity) getActivity()).replaceFragment(0);

        }

    }

}
