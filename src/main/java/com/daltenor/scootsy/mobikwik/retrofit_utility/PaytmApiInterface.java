/*
 * Declares one asynchronous Retrofit call that POSTs the map as the request body, sends "Accept:
 * application/json", and delivers the transaction status to the callback as a TransactionResponse.
 */
package com.daltenor.scootsy.mobikwik.retrofit_utility;

import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface PaytmApiInterface {

    @Headers({
            "Accept: application/json"
    })
    @POST("/merchant-status/getTxnStatus")
    void checkTxnStatus(@Body HashMap<String, String> map, Callback<TransactionResponse> callback);

}
