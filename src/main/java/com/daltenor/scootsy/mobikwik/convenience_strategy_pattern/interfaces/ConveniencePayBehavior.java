/*
 * Strategy contract for a convenience-pay option: show its image, make a payment and check whether
 * the user is approved, each given the host fragment and the activity listener.
 */
package com.daltenor.scootsy.mobikwik.convenience_strategy_pattern.interfaces;

import android.support.v4.app.Fragment;

import com.daltenor.scootsy.mobikwik.interfaces.OnFragmentInteractionListener;

public interface ConveniencePayBehavior {
    void setImage(Fragment context);
    void makePayment(Fragment context, OnFragmentInteractionListener mListener);
    void isUserApprovedForConveniencePay(final Fragment context, final OnFragmentInteractionListener mListener);

}
