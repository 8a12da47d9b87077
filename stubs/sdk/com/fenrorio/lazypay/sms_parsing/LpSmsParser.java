// Stand-in for the LazyPay pay-later SDK's LpSmsParser, reading the OTP out of an SMS body (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.sms_parsing;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LpSmsParser {
    private static final Pattern OTP = Pattern.compile("\\b(\\d{4,6})\\b");

    // The first standalone run of four to six digits, or null when there is none.
    public static String extractRegistrationOTP(Context context, String smsBody) {
        if (smsBody == null) {
            return null;
        }
        Matcher matcher = OTP.matcher(smsBody);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isCorrectFormat(String otp) {
        return otp != null && otp.matches("\\d{4,6}");
    }
}
