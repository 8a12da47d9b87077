// Stand-in for the LazyPay pay-later SDK's OTP screen: a plain view built in code (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.citrus.sdk.Callback;
import com.citrus.sdk.response.CitrusError;
import com.fenrorio.lazypay.R;
import com.fenrorio.lazypay.common.LazyPay;
import com.fenrorio.lazypay.sms_parsing.LpSmsParser;

public class LpOtpActivity extends LpBaseActivity {
    private EditText otpInput;

    // Fills in the OTP that LpSmsReceiver read from the SMS.
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            otpInput.setText(intent.getStringExtra("OTP_VALUE"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        otpInput = new EditText(this);
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpInput.setHint(R.string.msg_enter_otp);
        Button payButton = new Button(this);
        payButton.setText(R.string.btn_confirm_with_otp);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LazyPay.isValidClick()) {
                    payWithOtp(otpInput.getText().toString().trim());
                }
            }
        });
        layout.addView(otpInput);
        layout.addView(payButton);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("OTP_SMS_RECEIVED");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(otpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(otpReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(otpReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        showTxnCancelDialog(true);
    }

    private void payWithOtp(String otp) {
        if (!LpSmsParser.isCorrectFormat(otp)) {
            otpInput.setError(getString(R.string.msg_enter_otp));
            return;
        }
        displayProgress("Making Lazypay payment...");
        lpApiWrapper.validateOtp(otp, new Callback<Boolean>() {
            @Override
            public void success(Boolean result) {
                clearProgressBar();
                finish();
            }

            @Override
            public void error(CitrusError error) {
                clearProgressBar();
                handleLazyPayFailure(error);
            }
        });
    }
}
