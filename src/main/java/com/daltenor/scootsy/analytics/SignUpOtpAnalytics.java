/*
 * Sends a single verify-click event for the OTP step of sign-up, with the caller's status as the
 * label and a fixed category.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class SignUpOtpAnalytics
{
    private final Context mContext;

    public SignUpOtpAnalytics(Context context)
    {
        this.mContext = context;
    }

    public void clickVerify(String status)
    {
        Properties properties = new Properties();
        properties.putValue("label", status);
        properties.putValue("category", "sign up OTP actions");
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on verify", properties);
    }
}
