/*
 * Declares the asynchronous Retrofit calls of a wallet API. Each one is a form-encoded POST built
 * from the caller's map, and its reply is parsed into MobikwikWalletResponse and handed to the
 * callback. Callers get an implementation from MobikwikWalletRestClient.getService(), which puts
 * these relative paths under its endpoint.
 */
package com.daltenor.scootsy.mobikwik.retrofit_utility;

import com.daltenor.scootsy.mobikwik.retrofit_pojo.MobikwikWalletResponse;

import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface MobikwikWalletApiInterface {

    /**
     * A LinkedHashMap iterates in insertion order, so the form fields go out in the order the
     * caller put them in.
     */
    @FormUrlEncoded
    @POST("/userbalance")
    void checkBalance(@FieldMap LinkedHashMap<String, String> hashMap, Callback<MobikwikWalletResponse> callback);


    @FormUrlEncoded
    @POST("/querywallet")
    void checkExistingUser(@FieldMap LinkedHashMap<String, String> hashMap, Callback<MobikwikWalletResponse> callback);

    @FormUrlEncoded
    @POST("/createwalletuser")
    void createUser(@FieldMap LinkedHashMap<String, String> hashMap, Callback<MobikwikWalletResponse> mobikwikWalletResponseCallback);

    @FormUrlEncoded
    @POST("/otpgenerate")
    void generateOtp(@FieldMap LinkedHashMap<String, String> hashMap, Callback<MobikwikWalletResponse> mobikwikWalletResponseCallback);

    @FormUrlEncoded
    @POST("/tokengenerate")
    void generateToken(@FieldMap LinkedHashMap<String, String> hashMap, Callback<MobikwikWalletResponse> mobikwikWalletResponseCallback);

    @FormUrlEncoded
    @POST("/tokenregenerate")
    void regenerateToken(@FieldMap LinkedHashMap<String, String> hashMap, Callback<MobikwikWalletResponse> mobikwikWalletResponseCallback);

    @FormUrlEncoded
    @POST("/debitwallet")
    void debitwallet(@FieldMap LinkedHashMap<String, String> hashMap, Callback<MobikwikWalletResponse> mobikwikWalletResponseCallback);

}
