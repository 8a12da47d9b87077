package com.daltenor.scootsy.foodstore_strategy_pattern.interfaces;

import android.content.Intent;
import android.os.Bundle;

import com.daltenor.scootsy.activities.SOSDetailsActivity;

/**
 * Interface used for generating the Fragment of the product Details Page.This interface has definitions of few
 * Methods used in this dynamic SOS architecture.
 */
public interface SOSDetailsActivityRouter {
    /**
     * The launching Intent and the activity are passed together, so the implementation can read
     * the extras and act on that activity.
     */
    void initData(Intent intent, SOSDetailsActivity sosDetailsActivity);

    int getCategoriesCount();

    String getCategoryName(int position);

    boolean isMultiCart();

    /**
     * The position uses the same indexing as getCategoryName.
     */
    String getDisplayCategoryId(int position);

    Bundle createBundleForAllDetailsFragment();

    int getAllDetailsFragmentType();

    String getMainContentVendorID();
}
