/*
 * Exposes an activity's order details contributor, typed only as Object, so callers must cast it.
 */
package com.daltenor.scootsy.analytics.interfaces;

public interface OrderDetailsAnalyticsContract {
    Object getOrderDetailsContributorOfActivity();
}
