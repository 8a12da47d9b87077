/*
 * Declares the asynchronous ZaakPay card calls, each answered with a TransactionResponse.
 * deleteCard form-posts the map's fields, getCards sends the map as query parameters on a GET, and
 * transact form-posts a signed data string with its checksum.
 */
package com.daltenor.scootsy.mobikwik.retrofit_utility;

import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * Rest api interface
 */
public interface ZaakPayApiInterface {

    @FormUrlEncoded
    @POST("/removeCardU")
    void deleteCard(@FieldMap HashMap<String, String> map, Callback<TransactionResponse> callback);

    @GET("/fetchCardU")
    void getCards(@QueryMap LinkedHashMap<String, String> hashMap, Callback<TransactionResponse> callback);

    /**
     * The "v=8" is part of the path string, so it is sent as a fixed query parameter on every
     * transact call.
     */
    @FormUrlEncoded
    @POST("/transactU?v=8")
    void transact(@Field("data") String data, @Field("checksum") String checkSum, Callback<TransactionResponse> callback);
}
