/*
 * Receives incoming SMS broadcasts, decodes the PDUs in the extras and joins their bodies into one
 * text. When the sender address contains "-CITRUS", it asks LpSmsParser for an OTP. A code in the
 * expected format is sent on as an "OTP_SMS_RECEIVED" broadcast limited to this app's package,
 * with the code under "OTP_VALUE".
 */
package com.fenrorio.lazypay.sms_parsing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.citrus.sdk.logger.CitrusLogger;

public class LpSmsReceiver extends BroadcastReceiver {

    /**
     * Extra key under which the platform delivers the raw PDU byte arrays.
     */
    private static final String SMS_BUNDLE = "pdus";
    /**
     * Matched as a substring of the originating address, not as an exact sender.
     */
    private static final String SMS_SOURCE = "-CITRUS";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle intentExtras = intent.getExtras();
        SmsMessage[] msgs;
        String sms_from_str = "";
        boolean isCitrusMessage = false;

        if (intentExtras != null) {
            Object[] smsObj = (Object[]) intentExtras.get(SMS_BUNDLE);
            if (smsObj != null) {
                msgs = new SmsMessage[smsObj.length];

                CitrusLogger.d("On Received Call " + msgs.length);
                StringBuilder bodyText = new StringBuilder();


                // A multipart SMS arrives as several PDUs. Their bodies are joined directly, and
                // the last one is followed by a newline.
                for (int i = 0; i < msgs.length; i++) {
                    try {

                        // From API 23 the PDU format is read from the "format" extra and passed to
                        // the two-argument createFromPdu.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String format = intentExtras.getString("format");
                            msgs[i] = SmsMessage.createFromPdu((byte[]) smsObj[i], format);

                        } else {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) smsObj[i]);
                        }

                        // Overwritten on each PDU, so the sender check rests on the last PDU that
                        // decoded without an exception.
                        isCitrusMessage = msgs[i].getOriginatingAddress().contains(SMS_SOURCE);
                        bodyText.append(msgs[i].getMessageBody());
                        if (i == msgs.length - 1) {
                            bodyText.append("\n");
                        }
                    } catch (Exception e) {
                        // A PDU that fails here is logged and skipped, and the bodies of the
                        // others still go into the text.
                        CitrusLogger.e("Exception", e);
                    }
                    sms_from_str = bodyText.toString();
                }
            }
            if (isCitrusMessage) {
                if (!TextUtils.isEmpty(sms_from_str)) {
                    CitrusLogger.d("Sms String received");

                    String verificationCode = LpSmsParser.extractRegistrationOTP(context, sms_from_str);
                    if (LpSmsParser.isCorrectFormat(verificationCode)) {
                        Intent verificationIntent = new Intent("OTP_SMS_RECEIVED");

                        // setPackage keeps the code from reaching receivers outside this app.
                        verificationIntent.setPackage(context.getPackageName());
                        verificationIntent.putExtra("OTP_VALUE", verificationCode);
                        context.sendBroadcast(verificationIntent);
                    }
                }
            }
        }
    }

}
