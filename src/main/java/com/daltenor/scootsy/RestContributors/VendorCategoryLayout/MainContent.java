/*
 * Holds the layout reply's "data" object; the no-arg constructor allows reflective creation.
 */
package com.daltenor.scootsy.RestContributors.VendorCategoryLayout;

public class MainContent {
    private Data data;

    public MainContent() {

    }

    public Data getData() {
        return data;
    }
}
