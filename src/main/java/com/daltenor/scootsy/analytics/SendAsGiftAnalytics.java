/*
 * Records one event, a make-payment click on the send-as-gift screen, carrying only a category and
 * no label.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class SendAsGiftAnalytics
{
    private final Context mContext;

    public SendAsGiftAnalytics(Context context)
    {
        this.mContext = context;
    }

    public void clickMakePayment()
    {
        Properties properties = new Properties();
        properties.putValue("category", "send as gift actions");
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on make payment", properties);
    }
}
