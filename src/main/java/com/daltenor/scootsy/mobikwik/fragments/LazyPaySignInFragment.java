/*
 * Dialog for signing in with a mobile number and a one-time password. With dialog type 0 it takes
 * a 10-digit mobile number and asks the listener to send an OTP. With any other type it takes a
 * 4-digit OTP and asks the listener to sign in. Both actions go through an OnCitrusSigninListener,
 * set by setListener or taken from the host on attach. In OTP mode a Handler keeps resend disabled
 * for fifteen seconds after the view appears and after each resend, and onDestroy clears any
 * pending message.
 */
package com.daltenor.scootsy.mobikwik.fragments;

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
 * Use the {@link LazyPaySignInFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LazyPaySignInFragment extends DialogFragment implements View.OnClickListener {
    // the fragment initialization parameters


    private static final String ARG_PARAM1 = "dialog_type";
    private static final String ARG_PARAM2 = "mobileno";
    private static final String ARG_PARAM3 = "ctype";
    /**
     * 0 selects mobile number entry; any other value selects OTP entry.
     */
    private int dialog_type = 0;
    /**
     * The number the OTP was sent to. It is shown in the OTP message and sent again on each
     * resend.
     */
    String mobileNo = "";

    /**
     * How long, in milliseconds, resend stays disabled (15 seconds).
     */
    private static final long RESEND_TIMER = 15000;

    /**
     * This is set through setListener, or on attach when the host implements it. It must be set before any button
     * is tapped, or onClick throws.
     */
    private OnCitrusSigninListener mListener;

    /**
     * showSnackBar reports input errors, sendOtp handles both the first send and each resend, and
     * citrusSignin receives the typed OTP.
     */
    public interface OnCitrusSigninListener {
        void showSnackBar(String message);

        void sendOtp(String mobileNo);

        void citrusSignin(String otp);
    }

    // Views for dialog
    TextView textView_title = null;
    TextView textView_message = null;
    TextView textView_resendOTP = null;
    TextView textView_cancel = null;
    TextView textView_positive = null;

    //Citrus Data
    CitrusClient citrusClient;
    private LinkUserExtendedResponse linkUserExtended;


    EditText edittext_citrus_input = null;

    public LazyPaySignInFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param dialog_type Parameter 1.
     * @return A new instance of fragment LazyPaySignInFragment.
     */
    public static LazyPaySignInFragment newInstance(int dialog_type, String mobileNumber) {
        LazyPaySignInFragment fragment = new LazyPaySignInFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, dialog_type);
        args.putString(ARG_PARAM2, mobileNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the dialog stays in mobile-number mode with an empty number.
        if (getArguments() != null) {
            dialog_type = getArguments().getInt(ARG_PARAM1, 0);
            mobileNo = getArguments().getString(ARG_PARAM2, "");
        }
        // getActivity() is dereferenced here, so the fragment must already be attached.
        citrusClient = CitrusClient.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_citrus_sign_in, container, false);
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


        if (dialog_type == 0) {
            textView_resendOTP.setVisibility(View.GONE);
            textView_title.setText(getResources().getString(R.string.sign_in_with_citrus));
            textView_message.setText(getResources().getString(R.string.confirm_otp));
            textView_positive.setText(R.string.send_otp);
            setEditTextMaxLength(10);
            edittext_citrus_input.setHint(R.string.msg_enter_mobile);
        } else {
            textView_resendOTP.setVisibility(View.VISIBLE);
            textView_resendOTP.setClickable(false);
            textView_resendOTP.setEnabled(false);
            // The what value 0 carries no meaning; handleMessage re-enables resend on any message.
            handler.sendEmptyMessageDelayed(0, RESEND_TIMER);

            textView_title.setText(getResources().getString(R.string.enter_otp));
            // mobileNo is appended directly after the string resource, with no separator added
            // here.
            textView_message.setText(getResources().getString(R.string.enter_otp_send_to) + mobileNo);
            textView_positive.setText(R.string.sign_in);
            setEditTextMaxLength(4);
            edittext_citrus_input.setHint(R.string.msg_enter_otp);

        }

        textView_resendOTP.setOnClickListener(this);
        textView_positive.setOnClickListener(this);
        textView_cancel.setOnClickListener(this);
    }

    /**
     * Replaces all input filters with a single length limit, so typing stops at the limit; an
     * eleventh digit of a mobile number, for example, is refused.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];

        FilterArray[0] = new InputFilter.LengthFilter(length);
        edittext_citrus_input.setFilters(FilterArray);
    }

    // Re-enables the resend OTP action once the timer has elapsed
    Handler handler = new Handler() {
        // Bound to the looper of the thread that creates the fragment, and it changes views when
        // it runs.
        @Override
        public void handleMessage(Message msg) {
            textView_resendOTP.setClickable(true);
            textView_resendOTP.setEnabled(true);

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        onAttachToContext(context);
    }

    public void onAttachToContext(Context context) {
        // A listener already given through setListener takes priority; the context is used only
        // when none is set yet.
        if (mListener == null && context instanceof OnCitrusSigninListener) {
            mListener = (OnCitrusSigninListener) context;
        }
    }

    /*
     * Deprecated on API 23
     * Use onAttachToContext instead
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Limited to versions below 23. Because onAttachToContext checks for a null mListener, a
        // second call on the same attach changes nothing.
        if (Build.VERSION.SDK_INT < 23) {

            onAttachToContext(activity);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Drops any pending re-enable, so the handler never touches the views after the dialog is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittext_citrus_input.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_cancel: {
                dismiss();
                break;
            }
            case R.id.textview_positive: {
                hideKeyboard();
                if (dialog_type == 0) {

                    // Any length below 10 is rejected, which already covers zero. Since the filter
                    // caps input at 10, only exactly ten characters reach sendOtp.
                    if (edittext_citrus_input.getText().length() == 0 || edittext_citrus_input.getText().length() < 10) {
                        mListener.showSnackBar("Please enter correct mobile no.");

                    } else
                        mListener.sendOtp(edittext_citrus_input.getText().toString());


                } else {

                    // The OTP goes to the listener exactly as typed, with no length check, so an
                    // empty or short code is passed on too.
                    mListener.citrusSignin(edittext_citrus_input.getText().toString());


                }
                break;
            }
            case R.id.textview_resendotp: {
                // Resend is disabled before sending and the 15-second wait restarts, so taps
                // during the wait do nothing.
                textView_resendOTP.setClickable(false);
                textView_resendOTP.setEnabled(false);
                handler.sendEmptyMessageDelayed(0, RESEND_TIMER);
                mListener.sendOtp(mobileNo);
                break;
            }

        }

    }


    /**
     * Call this before showing the dialog when the host does not implement the interface. A
     * listener set here is not replaced on attach.
     */
    public void setListener(OnCitrusSigninListener mListener) {
        this.mListener = mListener;
    }
}
