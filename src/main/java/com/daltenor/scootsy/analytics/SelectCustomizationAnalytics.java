/*
 * Customisation analytics that reuses CustomiseItemAnalytics with the given context and overrides
 * buildCommonProperties to return the select customisation category.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.segment.analytics.Properties;

public class SelectCustomizationAnalytics extends CustomiseItemAnalytics {
    public SelectCustomizationAnalytics(Context mContext) {
        super(mContext);
    }

    @NonNull
    @Override
    Properties buildCommonProperties() {
        Properties props = new Properties();
        props.putValue("category", "select customisation actions");
        return props;
    }
}
