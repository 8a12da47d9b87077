/*
 * Collects a mobile number in a dialog, asks a host-supplied listener to send an OTP to it, then
 * switches the same form to OTP entry and passes the typed code back to the listener to validate.
 * The type argument picks one of three layouts, and all three are read with the same view ids
 * afterwards. The isOtp flag decides whether the positive button treats the field as a phone
 * number or as an OTP, and only showOtpScreen sets it. A Handler re-enables the resend button 15
 * seconds after each send, and onDestroy clears its pending messages.
 */
package com.daltenor.scootsy.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daltenor.scootsy.R;

public class PaytmSignInFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PHONE = "mobileno";
    private static final String ARG_TYPE = "type";
    private static final long RESEND_TIMER = 1000 * 15; //15 seconds
    /**
     * Values for the type argument; SCOOTSY and MOBIKWIK choose their own layouts, while PAYTM and
     * any other value, including the default 0, use the Paytm layout.
     */
    public static final int SCOOTSY = 1;
    public static final int PAYTM = 2;
    public static final int MOBIKWIK = 3;
    /**
     * False while the dialog asks for a phone number; showOtpScreen sets it to true and nothing
     * sets it back.
     */
    private boolean isOtp = false;
    private String mobileNo;
    private View view;
    private int mType;
    private TextView textView_title, textView_message, textView_positive, textView_cancel, textView_resendOTP;
    private EditText mEtPaytmInput;
    // Re-enables the resend OTP button once the delay has passed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msgs) {
            // Any message re-enables the button; both senders post what = 0, and the value is not
            // checked.
            textView_resendOTP.setClickable(true);
            textView_resendOTP.setEnabled(true);
        }
    };
    private OnPaytmSigInListener mListener;
    /**
     * Puts the number and type in the arguments bundle so the framework can restore them when it
     * re-creates the fragment.
     */
    public static PaytmSignInFragment newInstance(String mobileno,int type) {
        PaytmSignInFragment paytmSignInFragment = new PaytmSignInFragment();
        Bundle b = new Bundle();
        b.putString(ARG_PHONE, mobileno);
        b.putInt(ARG_TYPE, type);
        paytmSignInFragment.setArguments(b);
        return paytmSignInFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing phone number becomes "" and a missing type becomes 0, which onCreateView
            // treats as Paytm.
            mobileNo = getArguments().getString(ARG_PHONE, "");
            mType = getArguments().getInt(ARG_TYPE,0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the dialog starts, it spans the full screen width and its height wraps the
        // content.
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar has to be removed before any content is added to the window, so this
        // request runs first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (mType == SCOOTSY) {
            view = inflater.inflate(R.layout.scootsy_profile_update_mobile_dialog, container, false);
        }else if (mType == MOBIKWIK){
            view = inflater.inflate(R.layout.mobikwik_signin_dialog, container, false);
        } else {
            view = inflater.inflate(R.layout.paytm_signin_dialog, container, false);
        }
        // Each of the three layouts has to define every one of these ids for these lookups to
        // succeed.
        mEtPaytmInput = (EditText) view.findViewById(R.id.edittext_paytm_input);
        textView_title = (TextView) view.findViewById(R.id.textview_title);
        textView_message = (TextView) view.findViewById(R.id.textview_msg);
        textView_cancel = (TextView) view.findViewById(R.id.textview_cancel);
        textView_positive = (TextView) view.findViewById(R.id.textview_positive);
        textView_resendOTP = (TextView) view.findViewById(R.id.textview_resendotp);
        textView_resendOTP.setOnClickListener(this);

        textView_positive.setOnClickListener(this);
        textView_cancel.setOnClickListener(this);
        return view;
    }

    /**
     * The host calls this after it sends an OTP, and onCreateView must already have run because
     * this method changes the views. It stores the number for later resends, locks resend for 15
     * seconds and turns the field into OTP entry.
     */
    public void showOtpScreen(String mobileNo) {
        isOtp = true;
        this.mobileNo = mobileNo;
        textView_resendOTP.setVisibility(View.VISIBLE);
        textView_resendOTP.setClickable(false);
        textView_resendOTP.setEnabled(false);
        // RESEND_TIMER is 1000 * 15 = 15000 ms, so the button is re-enabled 15 seconds after the
        // send.
        handler.sendEmptyMessageDelayed(0, RESEND_TIMER);
        textView_title.setText(getResources().getString(R.string.enter_otp));
        textView_message.setText(getResources().getString(R.string.enter_otp_send_to) + this.mobileNo);
        if (mType == SCOOTSY) {
           textView_positive.setText(R.string.txt_update);
        }else {
            textView_positive.setText(R.string.sign_in);
        }
        // Clears the typed phone number so the same field can take the OTP.
        mEtPaytmInput.setText("");
        mEtPaytmInput.setHint(R.string.msg_enter_otp);
    }

    public void setOnPaytmSigInListener(OnPaytmSigInListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the detached fragment no longer holds a reference to the host.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Removes the pending re-enable message so the handler does not touch views of a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_cancel:
                dismiss();
                break;
            case R.id.textview_resendotp:
                // Locks the button for another 15 seconds, then asks for a resend to the number
                // that showOtpScreen stored.
                textView_resendOTP.setClickable(false);
                textView_resendOTP.setEnabled(false);
                handler.sendEmptyMessageDelayed(0, RESEND_TIMER); // 15 secs
                mListener.requestOtp(mobileNo);
                break;
            case R.id.textview_positive:
                hideKeyboard();
                if (!isOtp) {
                    // Only the length is checked: a 9-character entry shows the snackbar, and an
                    // entry of 10 or more characters goes to requestOtp unchanged.
                    if (mEtPaytmInput.getText().length() == 0 || mEtPaytmInput.getText().length() < 10) {
                        mListener.showSnackBar("Please enter correct mobile no.");
                    } else {
                        mListener.requestOtp(mEtPaytmInput.getText().toString());
                    }
                } else {
                    // validate otp
                    mListener.validateOtp(mEtPaytmInput.getText().toString());
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard with the input field's window token, whether or not that field has
     * focus.
     */
    private void hideKeyboard() {
        View focusedView = mEtPaytmInput;
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The host implements this interface and sets it through setOnPaytmSigInListener; this class
     * sends no OTP itself and only forwards the user's input.
     */
    public interface OnPaytmSigInListener {
        void validateOtp(String otp);

        void requestOtp(String mobileNo);

        void showSnackBar(String msg);
    }
}
