/*
 * Runs a two-step sign-in dialog whose mode comes from dialog_type. Mode 0 asks for a 10-digit
 * mobile number and passes it to the listener's linkUserExtended. Any other mode asks for a
 * 4-character OTP and passes it to citrusSignin. OTP mode also shows a resend link that stays
 * disabled for RESEND_TIMER, after which a Handler message re-enables it; onDestroy clears any
 * pending message. The listener comes from the host context when it implements the interface, or
 * from setOnCitrusSigninListener.
 */
package com.daltenor.scootsy.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.classes.LinkUserExtendedResponse;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class CitrusSignInFragment extends DialogFragment implements View.OnClickListener {
    /**
     * These are the Bundle keys for the arguments; onCreate reads the dialog type and mobile
     * number back.
     */
    private static final String ARG_PARAM1 = "dialog_type";
    private static final String ARG_PARAM2 = "mobileno";
    private static final String ARG_PARAM3 = "ctype";
    String mobileNo="";
    /**
     * A value of 0 selects mobile-number entry, and any other value selects OTP entry.
     */
    private int dialog_type=0;
    TextView textView_title =null;
    TextView textView_message =null;
    TextView textView_resendOTP =null;
    TextView textView_cancel =null;
    TextView textView_positive =null;
    EditText edittext_citrus_input =null;
    CitrusClient citrusClient ;
    private OnCitrusSigninListener mListener;
    private LinkUserExtendedResponse linkUserExtended;
    /**
     * 15000 ms, so the resend link stays disabled for 15 seconds after each send.
     */
    private static final long RESEND_TIMER = 15000;
    public CitrusSignInFragment() {
        // Required empty public constructor
    }

    // Re-enables the resend OTP button once the delay has passed
    Handler handler =  new Handler(){
        // Any message re-enables the link and the message's contents are ignored; both flags are
        // restored because both are cleared when the link is disabled.
        @Override
        public void handleMessage(Message msg) {
            textView_resendOTP.setClickable(true);
            textView_resendOTP.setEnabled(true);
        }
    };
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CitrusSignInFragment.
     */
    public static CitrusSignInFragment newInstance(int dialog_type,String mobile_no) {
        CitrusSignInFragment fragment = new CitrusSignInFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, dialog_type);
        args.putString(ARG_PARAM2, mobile_no);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to 0 and "", so a fragment without arguments opens in
            // mobile-number mode.
            dialog_type = getArguments().getInt(ARG_PARAM1,0);
            mobileNo = getArguments().getString(ARG_PARAM2,"");
        }
        citrusClient =  CitrusClient.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before inflating, since window features must be requested
        // before content is added.
        View view = inflater.inflate(R.layout.fragment_citrus_sign_in, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textView_title = (TextView) view.findViewById(R.id.textview_title);
        textView_message = (TextView) view.findViewById(R.id.textview_msg);
        textView_cancel = (TextView) view.findViewById(R.id.textview_cancel);
        textView_positive = (TextView) view.findViewById(R.id.textview_positive);
        textView_resendOTP = (TextView) view.findViewById(R.id.textview_resendotp);
        edittext_citrus_input = (EditText) view.findViewById(R.id.edittext_citrus_input);

        // Mode 0 hides the resend link and caps input at 10 characters; OTP mode caps input at 4
        // characters and starts the resend delay as soon as the view exists.
        if(dialog_type==0){
            textView_resendOTP.setVisibility(View.GONE);
            textView_title.setText(getResources().getString(R.string.sign_in_with_citrus));
            textView_message.setText(getResources().getString(R.string.confirm_otp));
            textView_positive.setText(R.string.send_otp);
            setEditTextMaxLength(10);
            edittext_citrus_input.setHint(R.string.msg_enter_mobile);
        }
        else{
            textView_resendOTP.setVisibility(View.VISIBLE);
            textView_resendOTP.setClickable(false);
            textView_resendOTP.setEnabled(false);
            handler.sendEmptyMessageDelayed(0,RESEND_TIMER);
            textView_title.setText(getResources().getString(R.string.enter_otp));
            textView_message.setText(getResources().getString(R.string.enter_otp_send_to)+mobileNo);
            textView_positive.setText(R.string.sign_in);
            setEditTextMaxLength(4);
            edittext_citrus_input.setHint(R.string.msg_enter_otp);

        }
        textView_resendOTP.setOnClickListener(this);
        textView_positive.setOnClickListener(this);
        textView_cancel.setOnClickListener(this);
    }

    /**
     * Replaces any existing input filters with a single length filter, so typed characters beyond
     * the limit are rejected.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        edittext_citrus_input.setFilters(FilterArray);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the deprecated Activity callback also routes to onAttachToContext; from 23
        // on, only onAttach(Context) does.
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    /*
     * Called when the fragment attaches to the context
     */
    public void onAttachToContext(Context context) {
        // A host that does not implement the interface leaves the listener null unless
        // setOnCitrusSigninListener supplies one.
        if (context instanceof OnCitrusSigninListener) {
            mListener = (OnCitrusSigninListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This clears any listener, including one given through setOnCitrusSigninListener.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Removes the pending re-enable message so the handler does not touch the views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext_citrus_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.textview_positive:
               hideKeyboard();
               if(dialog_type==0){
                  // The length filter caps input at 10, so only exactly 10 characters pass: 9
                  // characters show the snackbar, and 10 call linkUserExtended with mode 0.
                  if(edittext_citrus_input.getText().length()==0 || edittext_citrus_input.getText().length()<10){
                      mListener.showSnackBar("Please enter correct mobile no.");
                  }
                   else{
                      mListener.linkUserExtended(edittext_citrus_input.getText().toString(), dialog_type);
                  }
               }
               else{
                   // OTP mode passes the text on without any length check.
                   mListener.citrusSignin(edittext_citrus_input.getText().toString());
               }
               break;

           case R.id.textview_cancel:
               dismiss();
               mListener.citrus_signin_dialogDismiss();
               break;
           case R.id.textview_resendotp:
               // The link is disabled and the 15-second delay restarts before the stored mobile
               // number is sent to the listener again.
               textView_resendOTP.setClickable(false);
               textView_resendOTP.setEnabled(false);
               handler.sendEmptyMessageDelayed(0,RESEND_TIMER);
               mListener.linkUserExtended(mobileNo,dialog_type);
               break;


       }
    }

    /**
     * Lets a caller provide the listener when the host context does not implement the interface;
     * onAttach may replace it.
     */
    public void setOnCitrusSigninListener(OnCitrusSigninListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the sign-in actions of this dialog.
     */
    public interface OnCitrusSigninListener {
        /**
         * citrusSignin gets the typed OTP, while linkUserExtended is called both by the send
         * action and by the resend action.
         */
        public void citrusSignin(String OTP);
        public void linkUserExtended(String mobileno, int type);
        public void citrus_signin_dialogDismiss();
        public void showSnackBar(String message);
    }
}
