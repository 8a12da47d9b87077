/*
 * Shows a dialog that lets the user move one subscription delivery to another date and time of
 * day. newInstance stores the delivery date and the order, item and vendor ids as arguments, and
 * onCreate reads them back. onViewCreated binds the views, sets the title from the delivery date
 * and calls fetchData. A successful fetch fills the four time-of-day slots by position and adds
 * one card per offered date to the flow layout. Two fields hold the selection: prevCheckedTextView
 * for the slot and prevRescheduleDateTAG for the card index. Save needs both, posts them as JSON,
 * and on server code "200" dismisses and calls the host's onDismiss(true).
 */
package com.daltenor.scootsy.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.RescheduleSaveContributor;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.RescheduleSubscriptionContributor;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionRescheduleMainContent;
import com.daltenor.scootsy.Utils.CustomTypeFace;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.CustomTypefaceSpan;
import com.daltenor.scootsy.views.HorizontalFlowLayout;
import com.daltenor.scootsy.views.TextViewRoman;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnSubscriptionRescheduleInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_Reschedule_Subscription#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_Reschedule_Subscription extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys for the four arguments; newInstance writes them and onCreate reads them under
     * the same names.
     */
    private static final String ARG_DELIVERYDATE = "delivery_date";
    private static final String ARG_ORDERID = "order_id";
    private static final String ARG_ITEMID = "item_id";
    private static final String ARG_VENDORID = "vendor_id";

    /**
     * Raw argument strings; deliveryDate must be in yyyy-MM-dd form because getTitleDisplayDate
     * parses it with simpleDateFormat.
     */
    private String deliveryDate, orderID, itemID, vendorID;

    /**
     * One card per offered date, in the same order as rescheduleDatesArrayList, so a card's tag
     * index selects both its view here and its date there; null until the fetch succeeds with
     * dates.
     */
    ArrayList<CardView> rescheduleCardViewArrayList;
    /**
     * Kept from the fetch response so saveReschedule can look up the chosen date by
     * prevRescheduleDateTAG.
     */
    ArrayList<SubscriptionRescheduleMainContent.RescheduleDates> rescheduleDatesArrayList;

    //Date Format
    // We need this for converting date string format into Date object
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Formatter which gives day of the month and short month name
    SimpleDateFormat rescheduleDateFormat = new SimpleDateFormat("dd MMM");
    //Formatter which give as title date
    SimpleDateFormat titleDateFormat = new SimpleDateFormat("EEE dd MMM");
    //Top Title views
    ImageView dissmissImageView = null;
    TextView titleTextView = null;
    //Layout Views
    HorizontalFlowLayout horizontalFlowLayout = null;

    /**
     * Slot views in the order morning, midday, evening, late evening, which is the position order
     * 0 to 3 used by both setTimeSlot and getTimeSlot.
     */
    CheckedTextView morningCheckedTextView = null;
    CheckedTextView middayCheckedTextView = null;
    CheckedTextView eveningCheckedTextView = null;
    CheckedTextView lateeveCheckedTextView = null;
    TextView saveTextView = null;

    /**
     * The one slot view currently selected, or null when no slot is chosen;
     * setChecked_CheckedTextView keeps at most one checked at a time.
     */
    CheckedTextView prevCheckedTextView = null;
    /**
     * Index of the selected date card, or -1 when no date is chosen.
     */
    int prevRescheduleDateTAG = -1;

    ProgressDialog progressDialog;
    /**
     * Obtained in onViewCreated before fetchData, which needs it.
     */
    ScootsyRestClient scootsyRestClient;

    /**
     * Host activity callback, set in onAttach and cleared in onDetach.
     */
    private OnSubscriptionRescheduleInteractionListener mListener;

    public Fragment_Reschedule_Subscription() {
        // Required empty public constructor
    }


    /**
     * Builds the dialog with its four string arguments packed into a Bundle, so they are available
     * again in onCreate.
     */
    public static Fragment_Reschedule_Subscription newInstance(String deliverydate, String orderid, String itemid, String vendorid) {
        Fragment_Reschedule_Subscription fragment = new Fragment_Reschedule_Subscription();
        Bundle args = new Bundle();
        args.putString(ARG_DELIVERYDATE, deliverydate);
        args.putString(ARG_ORDERID, orderid);
        args.putString(ARG_ITEMID, itemid);
        args.putString(ARG_VENDORID, vendorid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four ids stay null, and the request and title are built from null
        // values.
        if (getArguments() != null) {
            deliveryDate = getArguments().getString(ARG_DELIVERYDATE);
            orderID = getArguments().getString(ARG_ORDERID);
            itemID = getArguments().getString(ARG_ITEMID);
            vendorID = getArguments().getString(ARG_VENDORID);

        }
    }


    /**
     * The no-title feature is requested here, before the inflated view becomes the dialog's
     * content, because a window feature can only be requested before content is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        //To remove the title bar from the dialog Fragment
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment__subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so the argument fields are already filled when the title is built
        // and fetchData is called.
        super.onViewCreated(view, savedInstanceState);
        //Defining view'
        dissmissImageView = (ImageView) view.findViewById(R.id.subscription_dimiss_imageview);
        titleTextView = (TextView) view.findViewById(R.id.subscription_title_textview);
        saveTextView = (TextView) view.findViewById(R.id.reschedule_save_textview);
        //HorizontalLayout
        horizontalFlowLayout = (HorizontalFlowLayout) view.findViewById(R.id.pick_date_horizontal_flow_layout);

        // The four slot views start with the layout's own text; setTimeSlot replaces it once data
        // arrives.
        morningCheckedTextView = (CheckedTextView) view.findViewById(R.id.morning_checked_textview);
        middayCheckedTextView = (CheckedTextView) view.findViewById(R.id.midday_checked_textview);
        eveningCheckedTextView = (CheckedTextView) view.findViewById(R.id.evening_checked_textview);
        lateeveCheckedTextView = (CheckedTextView) view.findViewById(R.id.late_eve_checked_textview);

        //RestAPI
        scootsyRestClient = ScootsyRestClient.getInstance();
        //setActionListener
        dissmissImageView.setOnClickListener(this);
        saveTextView.setOnClickListener(this);

        //Setting Data from Args
        titleTextView.setText("Reschedule " + getTitleDisplayDate(deliveryDate) + " Delivery");
        dissmissImageView.setOnClickListener(this);

        // All slot views share onClick, which tells them apart by view id.
        morningCheckedTextView.setOnClickListener(this);
        middayCheckedTextView.setOnClickListener(this);
        eveningCheckedTextView.setOnClickListener(this);
        lateeveCheckedTextView.setOnClickListener(this);


        //fetchign from network
        fetchData();
    }


    /**
     * Shows a loading dialog and asks the server for the reschedule options of this item; the UI
     * is filled only when the response arrives.
     */
    private void fetchData() {

        //Sjow Progress

        ProgressDialogFragment.show(getActivity().getSupportFragmentManager(), R.string.loading_data);

        // Passes the item, vendor, order and delivery date first, then the user, session and
        // device details that ScoostyUtils gathers from the activity, with the literal values as
        // given.
        scootsyRestClient.getService().getSubscriptionRescheduleDetail(itemID, vendorID, orderID,
                deliveryDate, "1", ScoostyUtils.getUserID(getActivity()),
                "android", ScoostyUtils.getOSVersion(),
                "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getActivity()), "",
                ScoostyUtils.getLocationAdd(getActivity()), ScoostyUtils.getUserCountry(getActivity()),
                ScoostyUtils.getSession(getActivity()), ScoostyUtils.getDeviceToken(getActivity()),
                ScoostyUtils.getDeviceID(getActivity()) ,
                new Callback<RescheduleSubscriptionContributor>() {
                    // Fills the UI only when the response code equals "200", ignoring case, and
                    // both main content and data are present; in every case the progress dialog is
                    // hidden afterwards.
                    @Override
                    public void success(RescheduleSubscriptionContributor rescheduleSubscriptionContributor, Response response) {
                        //chekk for responsecode
                        if (rescheduleSubscriptionContributor.getResponse().getCode().equalsIgnoreCase("200") && rescheduleSubscriptionContributor.getMain_content() != null
                                && rescheduleSubscriptionContributor.getMain_content().getData() != null) {
                            //update the UI
                            //get data from the contributor
                            SubscriptionRescheduleMainContent.SubscriptionRescheduleData subscriptionRescheduleData = rescheduleSubscriptionContributor.getMain_content().getData();
                            // Each slot goes to the view at its list index, so the first four
                            // entries map to morning, midday, evening and late evening.
                            if (subscriptionRescheduleData.getTimeSlotsArrayList() != null) {
                                for (int i = 0; i < subscriptionRescheduleData.getTimeSlotsArrayList().size(); i++) {
                                    setTimeSlot(i, subscriptionRescheduleData.getTimeSlotsArrayList().get(i));
                                }
                            }
                            //add Reschedule Dates to CardView
                            if (subscriptionRescheduleData.getRescheduleDatesArrayList() != null) {
                                // Created before the cards are added, because addRescheduleDate
                                // appends each card to this list.
                                rescheduleCardViewArrayList = new ArrayList<>(subscriptionRescheduleData.getRescheduleDatesArrayList().size());
                                rescheduleDatesArrayList = subscriptionRescheduleData.getRescheduleDatesArrayList();
                                for (int i = 0; i < subscriptionRescheduleData.getRescheduleDatesArrayList().size(); i++) {
                                    SubscriptionRescheduleMainContent.RescheduleDates rescheduleDates = subscriptionRescheduleData.getRescheduleDatesArrayList().get(i);
                                    // The list index i becomes the card's tag, which later selects
                                    // both the card and its date.
                                    addRescheduleDate(i, rescheduleDates);
                                }

                            }
                        }
                        //Hide Progress
                        ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                    }

                    // Disables every slot and the save action so nothing can be submitted; no date
                    // cards exist in this case, and a snackbar reports the error.
                    @Override
                    public void failure(RetrofitError error) {
                        //hide progress
                        ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                        morningCheckedTextView.setEnabled(false);
                        middayCheckedTextView.setEnabled(false);
                        eveningCheckedTextView.setEnabled(false);
                        lateeveCheckedTextView.setEnabled(false);
                        saveTextView.setEnabled(false);
                        Snackbar.make(titleTextView, R.string.error_msg, Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Inflates one date card, shows its weekday and formatted date, tags it with index j and
     * appends it both to rescheduleCardViewArrayList and to the flow layout. Because it is
     * inflated without a parent, its layout params and left and top margins from keyboard_padding
     * are set by hand. The list must already exist when this runs.
     */
    private void addRescheduleDate(int j, SubscriptionRescheduleMainContent.RescheduleDates rescheduleDates) {
        //get View froim the layoutinflater
        CardView cardView = (CardView) getActivity().getLayoutInflater().inflate(R.layout.layout_pickdate_reschedule, null);
        //get texti View
        TextViewRoman dayTextView = (TextViewRoman) cardView.findViewById(R.id.day_textview);
        TextViewRoman dateTextView = (TextViewRoman) cardView.findViewById(R.id.date_textview);
        //layout Params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) getResources().getDimension(R.dimen.keyboard_padding), (int) getResources().getDimension(R.dimen.keyboard_padding), 0, 0);
        //set Margin on the cardview
        cardView.setLayoutParams(layoutParams);
        //update the data on the cardViews
        dayTextView.setText(rescheduleDates.getWeek_day());
        // The server date goes from yyyy-MM-dd to "dd MMM", a two-digit day and a short month
        // name.
        dateTextView.setText(getRescheduleDisplayDate(rescheduleDates.getDate()));
        //update the tag using j

        cardView.setTag(j);
        //set onClcikCListener on cardView
        cardView.setOnClickListener(this);
        // Adding cards in index order keeps list position equal to the card's tag.
        rescheduleCardViewArrayList.add(cardView);
        //addView into flow layour
        horizontalFlowLayout.addView(cardView);
    }

    /**
     * Turns a yyyy-MM-dd string into "dd MMM" form; if parsing fails it prints the stack trace and
     * returns an empty string, so the card shows no date.
     */
    private String getRescheduleDisplayDate(String date) {
        String parsedDate = "";
        try {
            //first convert string to date
            Date date1 = simpleDateFormat.parse(date);
            parsedDate = rescheduleDateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Same conversion as getRescheduleDisplayDate but to "EEE dd MMM", which adds the short
     * weekday; on a parse failure the empty result leaves the title as "Reschedule  Delivery".
     */
    private String getTitleDisplayDate(String date) {
        String parsedDate = "";
        try {
            //first convert string to date
            Date date1 = simpleDateFormat.parse(date);
            parsedDate = titleDateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Maps position i to a slot view, then grays out and disables the slot when its status is not
     * 1. Otherwise it sets the view's text to two lines: the slot text in the light typeface at
     * message_day_textsize, and below it the slot value in the roman typeface at bookTitle size.
     */
    private void setTimeSlot(int i, SubscriptionRescheduleMainContent.TimeSlot timeSlot) {
        CheckedTextView checkedTextView = null;
        switch (i) {
            case 0:
                checkedTextView = morningCheckedTextView;
                break;
            case 1:
                checkedTextView = middayCheckedTextView;
                break;
            case 2:
                checkedTextView = eveningCheckedTextView;
                break;
            case 3:
                checkedTextView = lateeveCheckedTextView;
                break;
        }
        if (timeSlot.getStatus() != 1) {
            checkedTextView.setEnabled(false);
            checkedTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
        } else {
            SpannableStringBuilder empty = new SpannableStringBuilder("");
            final SpannableStringBuilder title = new SpannableStringBuilder(timeSlot.getText());
            final SpannableStringBuilder message = new SpannableStringBuilder(timeSlot.getValue());
            // Each span covers only its own builder's full length, and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps it from growing over text appended later.
            title.setSpan(new CustomTypefaceSpan("", CustomTypeFace.setLigthTypeface(getActivity())), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(new CustomTypefaceSpan("", CustomTypeFace.setRomanTypeface(getActivity())), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //set span
            int titleTextSize = getResources().getDimensionPixelSize(R.dimen.message_day_textsize);
            int messageTextSize = getResources().getDimensionPixelSize(R.dimen.bookTitle);
            title.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(new AbsoluteSizeSpan(messageTextSize), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // title.append returns title itself, so the newline and message go onto the end of
            // title, and the message spans are copied along with its text. The title spans still
            // cover only the original label.
            empty.append(title.append("\n").append(message));
            checkedTextView.setText(empty);
        }
    }

    /**
     * Turns the selected slot view back into its position 0 to 3 by comparing references, or
     * returns -1 when nothing matches; the save path checks for a selection before this is called.
     */
    private int getTimeSlot() {
        try {
            //get checked view
            CheckedTextView checkedTextView = prevCheckedTextView;

            if (morningCheckedTextView == checkedTextView) {
                return 0;
            } else if (middayCheckedTextView == checkedTextView) {
                return 1;
            } else if (eveningCheckedTextView == checkedTextView) {
                return 2;
            } else if (lateeveCheckedTextView == checkedTextView) {
                return 3;
            }
        } catch (Exception e) {
            return -1;
        }

        return -1;
    }


    /**
     * Forwards to the host only while a listener is attached.
     */
    public void onButtonPressed(Boolean handleDismiss) {
        if (mListener != null) {
            mListener.onDismiss(handleDismiss);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host activity does not implement the callback interface, since
        // onClick and the save callback call mListener directly.
        if (context instanceof OnSubscriptionRescheduleInteractionListener) {
            mListener = (OnSubscriptionRescheduleInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Every date card is inflated from the same layout, so cards are told apart by their
        // integer tag, not by view id, and handled before the id switch.
        if (v instanceof CardView) {
            //type cast into int
            int tag = (int) v.getTag();
            //Set Chekc
            setCardViewCheck(tag);
            return;
        }
        switch (v.getId()) {
            case R.id.subscription_dimiss_imageview:
                //dismiss the dialogFragment
                dismiss();
                // false tells the host the dialog closed without a saved change.
                mListener.onDismiss(false);
                break;
            case R.id.morning_checked_textview:
                // Toggle comes first because setChecked_CheckedTextView reads the new checked
                // state.
                morningCheckedTextView.toggle();
                setChecked_CheckedTextView(morningCheckedTextView);
                break;

            case R.id.midday_checked_textview:
                middayCheckedTextView.toggle();
                setChecked_CheckedTextView(middayCheckedTextView);
                break;

            case R.id.evening_checked_textview:
                eveningCheckedTextView.toggle();
                setChecked_CheckedTextView(eveningCheckedTextView);
                break;

            case R.id.late_eve_checked_textview:
                lateeveCheckedTextView.toggle();
                setChecked_CheckedTextView(lateeveCheckedTextView);
                break;
            // The time of day is checked before the date, so with neither chosen only the
            // time-of-day message appears.
            case R.id.reschedule_save_textview:
                //before saving Chek for timeslot and date  ckeched
                if (prevCheckedTextView == null) {
                    Snackbar.make(saveTextView, "Please select time of day", Snackbar.LENGTH_LONG).show();
                    return;
                }
                if (prevRescheduleDateTAG == -1) {
                    Snackbar.make(saveTextView, "Please select date for reschedule", Snackbar.LENGTH_LONG).show();
                    return;
                }
                //start reschduling data
                saveReschedule();
                break;
        }
    }

    /**
     * Single-choice logic for date cards. With no card selected it selects the tapped one; tapping
     * the selected card again deselects it and sets -1; tapping another card deselects the old one
     * and selects the new one. For example, with card 2 selected, a tap on card 0 paints card 2
     * white, card 0 black, and stores 0.
     */
    private void setCardViewCheck(int tag) {
        //Check prevRSequence
        if (prevRescheduleDateTAG == -1) {
            //update the cardView
            changeCardViewCheckState(rescheduleCardViewArrayList.get(tag), true);
            prevRescheduleDateTAG = tag;
        } else if (prevRescheduleDateTAG == tag) {
            //change the CheckState
            changeCardViewCheckState(rescheduleCardViewArrayList.get(tag), false);
            //set isset false
            prevRescheduleDateTAG = -1;
        } else if (prevRescheduleDateTAG != tag) {
            //get cardView for PrevTag
            changeCardViewCheckState(rescheduleCardViewArrayList.get(prevRescheduleDateTAG), false);
            changeCardViewCheckState(rescheduleCardViewArrayList.get(tag), true);
            prevRescheduleDateTAG = tag;
        }
    }

    /**
     * A selected card gets a black background with white text; an unselected one gets a white
     * background with ScootsyBlack text. The two text views are found inside the card by id.
     */
    private void changeCardViewCheckState(CardView cardView, boolean isChecked) {
        TextView dayTextView = (TextView) cardView.findViewById(R.id.day_textview);
        TextView dateTextView = (TextView) cardView.findViewById(R.id.date_textview);
        if (isChecked) {
            cardView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            dayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            dateTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            return;
        }

        cardView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        dayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
        dateTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
    }

    /**
     * Called right after the tapped slot has toggled, this keeps at most one slot checked. Tapping
     * the held slot again has just unchecked it, so its color is reset and the selection cleared.
     * If another slot is held and the tapped one is now checked, the old one is toggled off and
     * recolored and the new one becomes the selection. With no previous slot, the checked one is
     * simply stored. For example, with morning held, tapping evening leaves only evening checked
     * and stored.
     */
    private void setChecked_CheckedTextView(CheckedTextView currentTextView) {
        //check for null prevCheekedText
        //Check for currentTextView
        if (currentTextView == prevCheckedTextView) {
            prevCheckedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
            prevCheckedTextView = null;
        } else if (prevCheckedTextView != null && currentTextView.isChecked()) {
            //old check Textview must be unchdecked
            prevCheckedTextView.toggle();
            //undo prevTextPrevChanges
            prevCheckedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ScootsyBlack));
            currentTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            //update mPrevCheckedTextView to current view
            prevCheckedTextView = currentTextView;
        } else if (currentTextView.isChecked()) {
            //no previous selection
            currentTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
            prevCheckedTextView = currentTextView;
        }
    }

    /**
     * Shows a progress dialog, builds a JSON body from the chosen date entry and slot position,
     * and posts it with the user, order and vendor ids. The date entry is taken from
     * rescheduleDatesArrayList at prevRescheduleDateTAG, which relies on the card order matching
     * the date order. onClick only calls this after checking that both a slot and a date are
     * selected.
     */
    private void saveReschedule() {
        //show Progress
        ProgressDialogFragment.show(getActivity().getSupportFragmentManager(), R.string.rescheduling);
        //Build request body
        JSONObject jsonObject = new JSONObject();
        //current rechdule item
        SubscriptionRescheduleMainContent.RescheduleDates currentReschedule = rescheduleDatesArrayList.get(prevRescheduleDateTAG);
        try {
            jsonObject.put("reshedule_day", currentReschedule.getWeek_day());
            jsonObject.put("reshedule_date", currentReschedule.getDate());
            // Sends the slot as its position number 0 to 3, from getTimeSlot.
            jsonObject.put("time_slot", getTimeSlot());
        } catch (JSONException e) {
            // If a put fails, the partly built body is still sent.
            e.printStackTrace();
        }
        //Call Restwebservice
        scootsyRestClient.getService()
                .resheduleSubscriptionOrder(ScoostyUtils.getUserID(getActivity()), orderID, vendorID, jsonObject.toString(),
                        "android", ScoostyUtils.getOSVersion(),
                        "", ScoostyUtils.getDeviceModal(),
                        ScoostyUtils.getISPname(getActivity()), "",
                        ScoostyUtils.getLocationAdd(getActivity()), ScoostyUtils.getUserCountry(getActivity()),
                        ScoostyUtils.getSession(getActivity()), ScoostyUtils.getDeviceToken(getActivity()),
                        ScoostyUtils.getDeviceID(getActivity()),
                        new Callback<RescheduleSaveContributor>() {
                            @Override
                            public void success(RescheduleSaveContributor rescheduleSaveContributor, Response response) {
                                //hide progress
                                ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                                // Shows the server's message, then dismisses only when the save
                                // code equals "200" exactly; any other code leaves the dialog open
                                // so the user can choose again.
                                if (rescheduleSaveContributor.getSubscriptionSaveMainContent() != null) {
                                    Snackbar.make(saveTextView, rescheduleSaveContributor.getSubscriptionSaveMainContent().getSaveData().getMessage(), Snackbar.LENGTH_LONG).show();
                                    if (rescheduleSaveContributor.getSubscriptionSaveMainContent().getSaveData().getCode().equals("200")) {
                                        //dismiss the dialog and notify the listener
                                        dismiss();
                                        // true tells the host to refresh after a saved change.
                                        mListener.onDismiss(true);
                                    }
                                } else
                                    Snackbar.make(saveTextView, R.string.error_msg, Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A transport failure keeps the dialog open with the current
                                // selection and shows the generic error.
                                ProgressDialogFragment.hide(getActivity().getSupportFragmentManager());
                                Snackbar.make(saveTextView, R.string.error_msg, Snackbar.LENGTH_LONG).show();

                            }
                        });

    }


    /**
     * Host callback; refreshForm is true after a successful save and false when the user closes
     * the dialog.
     */
    public interface OnSubscriptionRescheduleInteractionListener {
        void onDismiss(Boolean refreshForm);
    }

}
