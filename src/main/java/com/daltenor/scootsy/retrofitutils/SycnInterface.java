/*
 * Declares the HTTP contract between the app and its backend as annotated Retrofit 1 methods. It
 * covers accounts and OTP steps, vendor and item listings with paging, carts, checkout, orders,
 * subscriptions, addresses and several payment gateways. Retrofit builds the implementation at
 * runtime: each call becomes one asynchronous request, and the decoded body or a failure arrives
 * through the trailing Callback, which is why every method returns void. Nothing here holds state.
 * Many calls repeat the same device and session keys, and many paths carry a fixed app_version
 * pair that is sent ahead of the argument-built keys.
 */
package com.daltenor.scootsy.retrofitutils;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddressContributor.AddressContributor;
import com.daltenor.scootsy.RestContributors.BankListResponse.BankListContributor;
import com.daltenor.scootsy.RestContributors.BookContributor.BookContributor;
import com.daltenor.scootsy.RestContributors.BookListingContributor.BookListingContrbutor;
import com.daltenor.scootsy.RestContributors.BookMayLike.BookLikeContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.FBContributor.FBContributor;
import com.daltenor.scootsy.RestContributors.FilterContributor.FilterContributor;
import com.daltenor.scootsy.RestContributors.ForgetPwdContibutor.ForgotPasswordContributor;
import com.daltenor.scootsy.RestContributors.GetFavouriteContributor.GetFavouriteContributor;
import com.daltenor.scootsy.RestContributors.HomeBannerContributor.HomeBannerContributor;
import com.daltenor.scootsy.RestContributors.ItemFavoriteContributor.FavoriteContributor;
import com.daltenor.scootsy.RestContributors.ItemsDetailContributor.ItemDetailContributor;
import com.daltenor.scootsy.RestContributors.LocationContributor.LocationContributor;
import com.daltenor.scootsy.RestContributors.MapContributor.DeliveryTimingContributor.MapContributor;
import com.daltenor.scootsy.RestContributors.OrderContributor.OrderContributor;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.OrderDetailsContributor;
import com.daltenor.scootsy.RestContributors.Paymentmode.PaymentModeContributor;
import com.daltenor.scootsy.RestContributors.Paymentmode.TriggerEmailSMSContributor;
import com.daltenor.scootsy.RestContributors.PreOrderDeliveryTimingContributor.PreOrderDeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.PromocodeContributor.PromocodeContributor;
import com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.RestDiscoverDetailLisitng;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.RestaurantInnerContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.RestDetailsContributor;
import com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor.RestaurantDiscoverContributor;
import com.daltenor.scootsy.RestContributors.RestaurantPagination.RestaurantPaginationContributor;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.SOSContributor;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.SOSPaginationContributor;
import com.daltenor.scootsy.RestContributors.SerchContributor.SearchContributor;
import com.daltenor.scootsy.RestContributors.StreetDetails.StreetSugestContributors;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.RescheduleSaveContributor;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.RescheduleSubscriptionContributor;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionDetailContributor;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionOrderContributor;
import com.daltenor.scootsy.RestContributors.UpdateAppContributor.AppUpdateContributor;
import com.daltenor.scootsy.RestContributors.UserDeviceTokenContributor.UserDeviceTokenContributor;
import com.daltenor.scootsy.RestContributors.UserInfo.UserInfoContributor;
import com.daltenor.scootsy.RestContributors.UserInfoSetter.UserInfoSetterContributor;
import com.daltenor.scootsy.RestContributors.VendorCategoryLayout.VendorCategoryLayoutResponse;
import com.daltenor.scootsy.RestContributors.customize_data.CustomizeContributor;
import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.FoodStoreCategoriesContributor;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.FoodStoreCategoriesItemDetailsContributor;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.PaytmResponse;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.TransResponse;
import com.daltenor.scootsy.RestContributors.paytm_wallet_response.WalletResponse;
import com.daltenor.scootsy.RestContributors.ratingfeedback.RatingFeedbackContributor;
import com.daltenor.scootsy.Utils.MessagePojo;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.PaytmChecksumResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.TransactionEncryption;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.bin_details_response.BinDetailsResponse;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PaytmModesResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

public interface SycnInterface {

    /**
     * Sends vendor_type_id as a named form field, then every entry of param as further fields in
     * the same url-encoded body, in the map's iteration order. The path has no fixed app_version
     * pair, so any version or device keys the server expects must arrive through param. If param
     * also holds a vendor_type_id entry, the key is appended a second time rather than replacing
     * the explicit one. The body decodes into the same FoodStoreCategoriesContributor type that
     * getFoodStoreCategories reads through a different GET path.
     */
    @FormUrlEncoded
    @POST("/category.layout_foodhall.php")
    void getFoodHallCategories(@Field("vendor_type_id") String vendor_type_id,
                               @FieldMap HashMap<String, String> param,
                               Callback<FoodStoreCategoriesContributor> cb);

    /**
     * The cartType argument travels under the vendor_type_id key, followed by vendor_id,
     * category_id and then the entries of param, in that order in the query string. For example,
     * vendor 12 and category 4 with an empty map produce a query of just vendor_type_id,
     * vendor_id=12 and category_id=4. The response decodes into SOSContributor, the same type used
     * by getPOD, getSOS, getKids and getElectronics, so one model class serves every item listing
     * of this shape.
     */
    @GET("/foodhall.item.listV2.php")
    void getFoodHallCategoriesItemDetails(@Query("vendor_type_id") String cartType,
                                          @Query("vendor_id") String vendorId, @Query("category_id") String categoryId,
                                          @QueryMap HashMap<String, String> param,
                                          Callback<SOSContributor> cb);

    /**
     * Paged form of the item request above, narrowed by subcategory_id. Page number and page size
     * are Strings, so the caller formats its counters itself. Page 3 of 20 items goes out as pg=3
     * and max_per_page=20, and a null for either one drops that key entirely. Extra keys from
     * param are appended last. The result reuses SOSContributor, so a page can be merged into a
     * list built from getFoodHallCategoriesItemDetails without converting types.
     */
    @GET("/foodhall.item.subcategory.php")
    void foodHallDetailPagination(@Query("vendor_type_id") String vendor_type_id,
                                  @Query("vendor_id") String vendorId, @Query("category_id") String categoryId,
                                  @Query("subcategory_id") String subcategoryId,
                                  @Query("pg") String pg, @Query("max_per_page") String maxPerPage,
                                  @QueryMap HashMap<String, String> param,
                                  Callback<SOSContributor> cb);


    ///////////////////////////////////////////////////////// SIGN UP   New//////////////////////////////////////////////////////
    // new sign up api for registration
    @GET("/user.registartion.php?app_version=2.1.54")
    void registerUser(@Query("registartion_type") String registration_type,
                      @Query("apisource") String apisource, @Query("user_email") String email,
                      @Query("user_first_name") String first_name,
                      @Query("user_last_name") String last_name,
                      @Query("user_gender") String user_gender,
                      @Query("user_password") String user_password,
                      @Query("facebook_id") String facebook_id,
                      @Query("user_mobile") String user_mobile,
                      @Query("device_type") String device_type,
                      @Query("device_os_version") String device_os_version,
                      @Query("device_screen_size") String device_screen_size,
                      @Query("device_model_name") String device_model_name,
                      @Query("isp") String isp,
                      @Query("internet_speed") String internet_speed,
                      @Query("device_location") String device_location,
                      @Query("device_country") String device_country,
                      @Query("session_id") String session_id,
                      @Query("device_token") String device_token,
                      @Query("device_id") String device_id,
                      @Query("lat") String lat, @Query("lng") String lng,
                      @Query("scootsy_newsletter") String scootsy_newsletter,
                      @Query("user_dob") String user_dob,
                      @Query("user_loc") String user_loc,
                      Callback<FBContributor> cb);

    // login for check user
    @GET("/user.login.php?app_version=2.1.54")
    void loginUser(@Query("apisource") String api_source_google,
                   @Query("registartion_type") String registartion_type, @Query("user_email") String email,
                   @Query("user_password") String password,
                   @Query("device_token") String device_token,
                   @Query("device_type") String device_type,
                   @Query("device_os_version") String device_os_version,
                   @Query("device_screen_size") String device_screen_size,
                   @Query("device_model_name") String device_model_name,
                   @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                   @Query("device_location") String device_location,
                   @Query("device_country") String device_country,
                   @Query("session_id") String session_id,
                   @Query("device_id") String device_id,
                   @Query("lat") String lat, @Query("lng") String lng,
                   Callback<FBContributor> cb);

    //   For sign up
    @GET("/user.registartion.php?app_version=2.1.54")
    void registerUserScootsy(@Query("apisource") String apisource,
                             @Query("registartion_type") String registartion_type,
                             @Query("user_email") String email,
                             @Query("user_first_name") String first_name,
                             @Query("user_last_name") String last_name,
                             @Query("user_gender") String user_gender,
                             @Query("user_password") String user_password,
                             @Query("user_mobile") String user_mobile,
                             @Query("device_token") String device_token,
                             @Query("device_type") String device_type,
                             @Query("device_os_version") String device_os_version,
                             @Query("device_screen_size") String device_screen_size,
                             @Query("device_model_name") String device_model_name,
                             @Query("isp") String isp,
                             @Query("internet_speed") String internet_speed,
                             @Query("device_location") String device_location,
                             @Query("device_country") String device_country,
                             @Query("session_id") String session_id,
                             @Query("device_id") String device_id,
                             @Query("scootsy_newsletter") String scootsy_newsletter,
                             Callback<FBContributor> cb);

    @GET("/user.info.php?app_version=2.1.54&accesskey=YOUR_ACCESS_KEY")
    void getUserGoneUserId
            (@Query("email_id") String email_id,
             @Query("device_type") String device_type,
             @Query("device_os_version") String device_os_version,
             @Query("device_screen_size") String device_screen_size,
             @Query("device_model_name") String device_model_name,
             @Query("isp") String isp, @Query("internet_speed") String internet_speed,
             @Query("device_location") String device_location,
             @Query("device_country") String device_country,
             @Query("session_id") String session_id,
             @Query("device_token") String device_token,
             Callback<UserInfoSetterContributor> cb);

    ///////////////////////////////////////////////////////// AUTHENTICATION CODE AREA //////////////////////////////////////////////////////

    @GET("/user.mobile.verification.php?app_version=2.1.54")
    void verifyMobile(@Query("code") String otp_code, @Query("user_mobile_no") String mobile_no,
                      @Query("device_type") String device_type,
                      @Query("device_os_version") String device_os_version,
                      @Query("device_screen_size") String device_screen_size,
                      @Query("device_model_name") String device_model_name,
                      @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                      @Query("device_location") String device_location,
                      @Query("device_country") String device_country,
                      @Query("session_id") String session_id,
                      @Query("device_token") String device_token,
                      @Query("device_id") String device_id,
                      Callback<FBContributor> cb);

    /**
     * Starts password recovery keyed only by user_mobile_no; no user id or email is sent. The
     * remaining twelve arguments are the shared device and session context, in the same order as
     * verifyMobile uses. ForgotPasswordContributor is also the response type of updatePassword and
     * InsertLocalityLog, so a change to that model affects all three calls.
     */
    @GET("/user.forgotpassword.mobile.php?app_version=2.1.54")
    void forgotPassword(@Query("user_mobile_no") String mobile_no,
                        @Query("device_type") String device_type,
                        @Query("device_os_version") String device_os_version,
                        @Query("device_screen_size") String device_screen_size,
                        @Query("device_model_name") String device_model_name,
                        @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                        @Query("device_location") String device_location,
                        @Query("device_country") String device_country,
                        @Query("session_id") String session_id,
                        @Query("device_token") String device_token,
                        @Query("device_id") String device_id,
                        Callback<ForgotPasswordContributor> cb);

    /**
     * Fetches the current location of one order by order_id and decodes it into MapContributor.
     * Each invocation is one independent request; any repeated polling or timer that refreshes a
     * map has to live in the caller. Every argument after order_id is device and session context,
     * sent as query keys after the fixed app_version pair.
     */
    @GET("/user.order.current.location.php?app_version=2.1.54")
    void refreshMap(
            @Query("order_id") String order_id,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<MapContributor> cb
    );

    /**
     * Sends user_password for the given user_id as query keys, then the usual device context.
     * Nothing in this declaration links the call to an earlier forgotPassword or verifyMobile
     * request, so any required ordering of those steps is up to the calling screens. The response
     * type matches forgotPassword.
     */
    @GET("/user.password.php?app_version=2.1.54")
    void updatePassword(@Query("user_id") String user_id, @Query("user_password") String upassword,
                        @Query("device_type") String device_type,
                        @Query("device_os_version") String device_os_version,
                        @Query("device_screen_size") String device_screen_size,
                        @Query("device_model_name") String device_model_name,
                        @Query("isp") String isp,
                        @Query("internet_speed") String internet_speed,
                        @Query("device_location") String device_location,
                        @Query("device_country") String device_country,
                        @Query("session_id") String session_id,
                        @Query("device_token") String device_token,
                        @Query("device_id") String device_id,
                        Callback<ForgotPasswordContributor> cb);

    ////////////////////////////////////////////////////////////  PROFILE CODE AREA /////////////////////////////////////////////////////////////////////////////

    // TO Delete Photos
    @GET("/user.image.delete.php?app_version=2.1.54")
    void deleteProfilePicture(@Query("user_id") String user_id,
                              @Query("accesskey") String access_key,
                              @Query("device_type") String device_type,
                              @Query("device_os_version") String device_os_version,
                              @Query("device_screen_size") String device_screen_size,
                              @Query("device_model_name") String device_model_name,
                              @Query("isp") String isp,
                              @Query("internet_speed") String internet_speed,
                              @Query("device_location") String device_location,
                              @Query("device_country") String device_country,
                              @Query("session_id") String session_id,
                              @Query("device_token") String device_token,
                              @Query("device_id") String device_id,
                              Callback<FBContributor> cb);

    //.......................FOR User feedback ....................//
    @GET("/user.order.feedback.php?app_version=2.1.54&accesskey=YOUR_ACCESS_KEY")
    void feedBackNotification(@Query("user_id") String user_id,
                              @Query("order_id") String order_id,
                              @Query("feedback_type") int feedback_type,
                              @Query("feedback_exp") String feedback_exp,
                              @Query("device_type") String device_type,
                              @Query("device_os_version") String device_os_version,
                              @Query("device_screen_size") String device_screen_size,
                              @Query("device_model_name") String device_model_name,
                              @Query("isp") String isp,
                              @Query("internet_speed") String internet_speed,
                              @Query("device_location") String device_location,
                              @Query("device_country") String device_country,
                              @Query("session_id") String session_id,
                              @Query("device_token") String device_token,
                              Callback<UserInfoContributor> cb);

    // general app feedback
    @GET("/feedback.add.php?app_version=2.1.54")
    void sendFeedback(@Query("user_id") String user_id,
                      @Query("feedback") String feedback,
                      @Query("device_type") String device_type,
                      @Query("device_os_version") String device_os_version,
                      @Query("device_screen_size") String device_screen_size,
                      @Query("device_model_name") String device_model_name,
                      @Query("isp") String isp,
                      @Query("internet_speed") String internet_speed,
                      @Query("device_location") String device_location,
                      @Query("device_country") String device_country,
                      @Query("session_id") String session_id,
                      @Query("device_token") String device_token,
                      @Query("device_id") String device_id,
                      Callback<DeliveryTimingContributor> cb);

    @Multipart
    @POST("/user.profile_image_upload.php?app_version=2.1.54")
    void sendProfilePicture(@Part("user_id") String user_id, @Part("file") TypedFile file,
                            @Part("device_type") String device_type,
                            @Part("device_os_version") String device_os_version,
                            @Part("device_screen_size") String device_screen_size,
                            @Part("device_model_name") String device_model_name,
                            @Part("isp") String isp,
                            @Part("internet_speed") String internet_speed,
                            @Part("device_location") String device_location,
                            @Part("device_country") String device_country,
                            @Part("session_id") String session_id,
                            @Part("device_token") String device_token,
                            @Part("device_id") String device_id,
                            Callback<FBContributor> cb);

    /**
     * Sends the whole editable profile in one GET: names, gender, password, mobile, birth date and
     * anniversary, followed by device context. A null field omits that key, which lets a caller
     * send only the values it has. Date strings such as user_dob are passed through unchanged, so
     * their format is whatever the caller builds. The result decodes into FBContributor, like most
     * account calls here.
     */
    @GET("/user.edit.php?app_version=2.1.54")
    void editUserProfile(
            @Query("user_id") String user_id,
            @Query("user_first_name") String user_first_name,
            @Query("user_last_name") String user_last_name,
            @Query("user_gender") String user_gender,
            @Query("user_password") String user_password,
            @Query("user_mobile") String user_mobile,
            @Query("user_dob") String user_dob,
            @Query("user_anniversary") String user_anniversary,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp,
            @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<FBContributor> cb);

    @FormUrlEncoded
    @POST("/user.mobile.update.v1.php?app_version=2.1.54")
    void updateProfileMobile(
            @Query("device_type") String device_type,
            @Field("user_id") String user_id,
            @Field("accesscode") String accesscode,
            @Field("user_email") String user_email,
            @Field("action") String action,
            @Field("mobile_no") String user_mobile,
            @Field("device_os_version") String device_os_version,
            @Field("device_screen_size") String device_screen_size,
            @Field("device_model_name") String device_model_name,
            @Field("isp") String isp,
            @Field("internet_speed") String internet_speed,
            @Field("device_location") String device_location,
            @Field("device_country") String device_country,
            @Field("session_id") String session_id,
            @Field("device_token") String device_token,
            @Field("device_id") String device_id,
            Callback<HomeBannerContributor> cb);

    /**
     * Sends a short form with only action, user_id, mobile_no, otp_code and accesscode. Unlike
     * updateProfileMobile, the path has no fixed query pair and no device context is sent. Passing
     * null for otp_code removes that field, so the same method can send a request with or without
     * a code. Replies decode into FBContributor.
     */
    @FormUrlEncoded
    @POST("/user.mobile.update.v2.php")
    void requestMobileUpdate(@Field("action") String action, @Field("user_id") String user_id,
                             @Field("mobile_no") String mobile_no, @Field("otp_code") String otp_code,
                             @Field("accesscode") String accesscode, Callback<FBContributor> cb);

    /**
     * Sends category_id and item_id as explicit keys, then appends every entry of map to the query
     * string after the fixed app_version pair. Any device or session keys must come through map.
     * The body decodes into BookLikeContributor, a type no other call here uses.
     */
    @GET("/item.like.php?app_version=2.1.54")
    void getBookIemLike(@Query("category_id") String category_id,
                        @Query("item_id") String item_id, @QueryMap HashMap<String, String> map, Callback<BookLikeContributor> cb);

    /**
     * Paged discover list: pg and max_per_page are explicit keys, and everything else, such as
     * location or device context, comes from map. getRestDiscover2 decodes the same
     * RestaurantDiscoverContributor type but spells out each key as a parameter instead of taking
     * a map.
     */
    @GET("/home.discover.list.php?app_version=2.1.54")
    void getHomeDiscover(
            @Query("pg") String pg,
            @Query("max_per_page") String max_per_page,
            @QueryMap HashMap<String, String> map,
            Callback<RestaurantDiscoverContributor> cb);

    /**
     * The map parameter comes before vendor_type_id, and Retrofit writes query keys in parameter
     * order, so the map entries appear in the URL ahead of vendor_type_id. The path carries no
     * fixed app_version pair. The response type is shared with updateProfileMobile.
     */
    @GET("/hompage.banner.php")
    void gethomepagebanner(@QueryMap HashMap<String, String> map,
                           @Query("vendor_type_id") String vendor_type_id,
                           Callback<HomeBannerContributor> cb);

    /////////// get Location Details  ///////////
    @GET("/search/api.search.street.php?accesskey=YOUR_ACCESS_KEY&app_version=2.1.54")
    void getLocation(@Query("search") String search,
                     @Query("device_type") String device_type,
                     @Query("device_os_version") String device_os_version,
                     @Query("device_screen_size") String device_screen_size,
                     @Query("device_model_name") String device_model_name,
                     @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                     @Query("device_location") String device_location,
                     @Query("device_country") String device_country,
                     @Query("session_id") String session_id,
                     @Query("device_token") String device_token,
                     @Query("device_id") String device_id,
                     Callback<LocationContributor> cb);

    /**
     * Reaches the same street search path as getLocation, but takes accesskey as an argument
     * instead of a fixed pair, and decodes into StreetSugestContributors rather than
     * LocationContributor. The plylong argument is sent under the search key, and a null accesskey
     * drops that key from the URL altogether.
     */
    @GET("/search/api.search.street.php?app_version=2.1.54")
    void getSteetSugestDetails(@Query("search") String plylong,
                               @Query("accesskey") String accesskey,
                               @Query("device_type") String device_type,
                               @Query("device_os_version") String device_os_version,
                               @Query("device_screen_size") String device_screen_size,
                               @Query("device_model_name") String device_model_name,
                               @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                               @Query("device_location") String device_location,
                               @Query("device_country") String device_country,
                               @Query("session_id") String session_id,
                               @Query("device_token") String device_token,
                               @Query("device_id") String device_id,
                               Callback<StreetSugestContributors> cb);

    /**
     * Shares the search path with getSearch but sends a much smaller key set: lat, lng,
     * vendor_type_id, paging, group_item and category, with no device context. The argument named
     * vendorId goes out under vendor_type_id. The response is decoded as BookListingContrbutor
     * instead of the restaurant list type that getSearch reads from the same path.
     */
    @GET("/search/api.search.php?app_version=2.1.54")
    void getBookListing(
            @Query("lat") String latl,
            @Query("lng") String lng,
            @Query("vendor_type_id") String vendorId,
            @Query("pg") String pageNumber,
            @Query("max_per_page") String max_per_oage,
            @Query("group_item") String group_item,
            @Query("category") String category,
            Callback<BookListingContrbutor> cb);

    /**
     * Sends only lat, lng and user_id, with no fixed app_version pair and no device context. The
     * result decodes into BookContributor. A null user_id omits the key rather than sending an
     * empty value.
     */
    @GET("/book.home.php")
    void getbookHomeScreen(@Query("lat") String lat,
                           @Query("lng") String lng,
                           @Query("user_id") String user_id,
                           Callback<BookContributor> cb);

    /**
     * Reaches restaurant.listv2, while getFood reaches restaurant.listv3. The argument order also
     * differs: this call starts with section_id, whereas getFood starts with lat. The sort_option
     * argument goes out as order_by. Both calls decode into RestaurantInnerContributor, which
     * getRestaurantFavourite and getSearch also return, so one list adapter can consume all four.
     */
    @GET("/restaurant.listv2.php?app_version=2.1.54")
    void getRestaurant(@Query("section_id") String sectionId,
                       @Query("vendor_type_id") String vendorid,
                       @Query("lat") String lat,
                       @Query("lng") String lng,
                       @Query("pg") String pageNumber,
                       @Query("max_per_page") String max_per_oage,
                       @Query("device_type") String device_type,
                       @Query("device_os_version") String device_os_version,
                       @Query("device_screen_size") String device_screen_size,
                       @Query("device_model_name") String device_model_name,
                       @Query("isp") String isp,
                       @Query("internet_speed") String internet_speed,
                       @Query("device_location") String device_location,
                       @Query("device_country") String device_country,
                       @Query("session_id") String session_id,
                       @Query("device_token") String device_token,
                       @Query("device_id") String device_id,
                       @Query("order_by") String sort_option,
                       @Query("user_id") String user_id,
                       Callback<RestaurantInnerContributor> cb);

    /**
     * Explicit-key form of the discover list. vendor_type_id, location and page come first, then
     * the full device context. For the same response type, getHomeDiscover takes only page keys
     * and a free map.
     */
    @GET("/discover.list.php?app_version=2.1.54")
    void getRestDiscover2(@Query("vendor_type_id") String vendorId,
                          @Query("lat") String lat,
                          @Query("lng") String lng,
                          @Query("pg") String pg,
                          @Query("max_per_page") String max_per_page,
                          @Query("device_type") String device_type,
                          @Query("device_os_version") String device_os_version,
                          @Query("device_screen_size") String device_screen_size,
                          @Query("device_model_name") String device_model_name,
                          @Query("isp") String isp,
                          @Query("internet_speed") String internet_speed,
                          @Query("device_location") String device_location,
                          @Query("device_country") String device_country,
                          @Query("session_id") String session_id,
                          @Query("device_token") String device_token,
                          @Query("device_id") String device_id,
                          Callback<RestaurantDiscoverContributor> cb);

    /**
     * The whole request body comes from the caller's map, posted as url-encoded fields with no
     * fixed keys and no version pair. HashMap iteration order is unspecified, so the field order
     * in the body can differ between runs even for identical contents. The reply decodes into
     * SOSContributor.
     */
    @FormUrlEncoded
    @POST("/pod.item.list.php")
    void getPOD(@FieldMap HashMap<String, String> map, Callback<SOSContributor> cb);

    /**
     * Paged form of getPOD. vendor_id, subcategory_id, pg and max_per_page are named fields, and
     * the map adds any remaining fields after them. A key present both in the map and as a named
     * field is sent twice, not merged.
     */
    @FormUrlEncoded
    @POST("/pod.item.list.catsubcat.php")
    void podPagination(@Field("vendor_id") String vendorId,
                       @Field("subcategory_id") String subcategoryId,
                       @Field("pg") String pg,
                       @Field("max_per_page") String max_per_page,
                       @FieldMap HashMap<String, String> map,
                       Callback<SOSContributor> cb);

    /**
     * Opens a single discover list by list_id, paged with pg and max_per_page and positioned by
     * lat and lng. The rest is device context. The body decodes into RestDiscoverDetailLisitng,
     * which only this call returns.
     */
    @GET("/discover.list.details.php?app_version=2.1.54")
    void getRestDiscoverDetails(@Query("list_id") String listId,
                                @Query("lat") String lat,
                                @Query("lng") String lng,
                                @Query("pg") String pg,
                                @Query("max_per_page") String max_per_page,
                                @Query("device_type") String device_type,
                                @Query("device_os_version") String device_os_version,
                                @Query("device_screen_size") String device_screen_size,
                                @Query("device_model_name") String device_model_name,
                                @Query("isp") String isp,
                                @Query("internet_speed") String internet_speed,
                                @Query("device_location") String device_location,
                                @Query("device_country") String device_country,
                                @Query("session_id") String session_id,
                                @Query("device_token") String device_token,
                                @Query("device_id") String device_id,
                                Callback<RestDiscoverDetailLisitng> cb);

    /**
     * Besides user, location and device context, this call sends IDFA_code, is_ad_tracking_enabled
     * and is_location_change, which no other call here carries. The body decodes into
     * AppUpdateContributor, the same type that check_delivery_timing_Payment returns.
     */
    @GET("/update.app.mode.php?app_version=2.1.54")
    void getUpdateApp(
            @Query("user_id") String user_id,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp,
            @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            @Query("IDFA_code") String IDFA_code,
            @Query("is_ad_tracking_enabled") String is_ad_tracking_enabled,
            @Query("is_location_change") String is_location_change,
            Callback<AppUpdateContributor> cb);



    /////////////////////////////////////// ADD CART FUNCTIONALITY FROM ITEMS ////////////////////////////////////

    @GET("/cart_v1.php?app_version=2.1.54")
    void addCart(@Query("action") String action,
                 @Query("delivery_timings") String itemId,
                 @Query("user_id") String user_id,
                 @Query("device_id") String device_id,
                 @Query("vendor_id") String vendorID,
                 @Query("item_id") String qty,
                 @Query("item_quantity") String value,
                 @Query("vendor_type_id") String vendorType,
                 @Query("action_type") String action_type,
                 @Query("item_combo_data") String item_combo_data,
                 @Query("item_combo_total_price") String item_combo_total_price,
                 @Query("item_is_combo") String item_is_combo,
                 @Query("remarks") String remarks,
                 @Query("device_type") String device_type,
                 @Query("device_os_version") String device_os_version,
                 @Query("device_screen_size") String device_screen_size,
                 @Query("device_model_name") String device_model_name,
                 @Query("isp") String isp,
                 @Query("internet_speed") String internet_speed,
                 @Query("device_location") String device_location,
                 @Query("device_country") String device_country,
                 @Query("session_id") String session_id,
                 @Query("device_token") String device_token,
                 @Query("distance_to_vendor") String distance_to_vendor,
                 @Query("vendor_lat") String vendor_lat,
                 @Query("vendor_lon") String vendor_lon,
                 @Query("lat") String lat,
                 @Query("lng") String lng,
                 @Query("user_address_id") String user_address_id,
                 @Query("checkout_page") String checkout_page,
                 @Query("screen") String screen,
                 Callback<AddCartContributor> cb);

    /////////////////////////////////////// ADD CART FUNCTIONALITY FROM ITEMS ////////////////////////////////////

    @GET("/cart_v1.php?app_version=2.1.54")
    void addCartOffer(@Query("action") String action,
                      @Query("user_id") String user_id,
                      @Query("device_id") String device_id,
                      @Query("vendor_id") String vendorID,
                      @Query("item_id") String qty,
                      @Query("item_quantity") String value,
                      @Query("vendor_type_id") String vendorType,
                      @Query("action_type") String action_type,
                      @Query("item_combo_data") String item_combo_data,
                      @Query("item_combo_total_price") String item_combo_total_price,
                      @Query("item_is_combo") String item_is_combo,
                      @Query("remarks") String remarks,
                      @Query("offer_item_ids") String offerMappedItemId,
                      @Query("offer_case") String offerCase,
                      @Query("offer_id") String offerId,
                      @Query("device_type") String device_type,
                      @Query("device_os_version") String device_os_version,
                      @Query("device_screen_size") String device_screen_size,
                      @Query("device_model_name") String device_model_name,
                      @Query("isp") String isp,
                      @Query("internet_speed") String internet_speed,
                      @Query("device_location") String device_location,
                      @Query("device_country") String device_country,
                      @Query("session_id") String session_id,
                      @Query("device_token") String device_token,
                      @Query("distance_to_vendor") String distance_to_vendor,
                      @Query("vendor_lat") String vendor_lat,
                      @Query("vendor_lon") String vendor_lon,
                      @Query("lat") String lat,
                      @Query("lng") String lng,
                      @Query("user_address_id") String user_address_id,
                      Callback<AddCartContributor> cb);

    /**
     * Same cart path as addCart and addCartOffer, but action_type is the second argument here
     * instead of sitting after vendor_type_id, so arguments cannot be copied across between these
     * calls positionally. This call sends no device_token, checkout_page or screen keys. The combo
     * data and its total price are Strings that the caller formats before the call.
     */
    @GET("/cart_v1.php?app_version=2.1.54")
    void addCustomizeToCart(
            @Query("action") String action,
            @Query("action_type") String action_type,
            @Query("user_id") String user_id,
            @Query("device_id") String device_id,
            @Query("vendor_id") String vendorID,
            @Query("item_id") String item_id,
            @Query("item_quantity") String item_quantity,
            @Query("item_combo_data") String item_combo_data,
            @Query("item_combo_total_price") String item_combo_total_price,
            @Query("item_is_combo") String item_is_combo,
            @Query("vendor_type_id") String vendor_type_id,
            @Query("remarks") String remark,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp,
            @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("distance_to_vendor") String distance_to_vendor,
            @Query("vendor_lat") String vendor_lat,
            @Query("vendor_lon") String vendor_lon,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("user_address_id") String user_address_id,
            Callback<AddCartContributor> cb);

    // combo / customisation options of an item
    @GET("/combo.items.php?app_version=2.1.54")
    void comboItems(@Query("item_id") String item_id,
                    @Query("vendor_id") String vendor_id,
                    @Query("device_type") String device_type,
                    @Query("device_os_version") String device_os_version,
                    @Query("device_screen_size") String device_screen_size,
                    @Query("device_model_name") String device_model_name,
                    @Query("isp") String isp,
                    @Query("internet_speed") String internet_speed,
                    @Query("device_location") String device_location,
                    @Query("device_country") String device_country,
                    @Query("session_id") String session_id,
                    @Query("device_token") String device_token,
                    @Query("device_id") String device_id,
                    Callback<CustomizeContributor> cb);

    /**
     * Form POST: the fixed app_version pair stays in the URL and every value goes into the body.
     * Compared with the cart_v1 calls, this adds item_sku_code and is_preorder and drops the combo
     * keys. Its field list is identical, key for key and in the same order, to multiCartFoodstore,
     * which only reaches a different path.
     */
    @FormUrlEncoded
    @POST("/cart.multivendorV1.php?app_version=2.1.54")
    void multiCart(@Field("action") String action,
                   @Field("delivery_timings") String delivery_timings,
                   @Field("user_id") String user_id,
                   @Field("device_id") String device_id,
                   @Field("vendor_id") String vendor_id,
                   @Field("item_id") String item_id,
                   @Field("item_quantity") String item_quantity,
                   @Field("vendor_type_id") String vendor_type_id,
                   @Field("remarks") String remarks,
                   @Field("item_sku_code") String item_sku_code,
                   @Field("device_type") String device_type,
                   @Field("device_os_version") String device_os_version,
                   @Field("device_screen_size") String device_screen_size,
                   @Field("device_model_name") String device_model_name,
                   @Field("isp") String isp,
                   @Field("internet_speed") String internet_speed,
                   @Field("device_location") String device_location,
                   @Field("device_country") String device_country,
                   @Field("session_id") String session_id,
                   @Field("device_token") String device_token,
                   @Field("is_preorder") String is_preorder,
                   @Field("distance_to_vendor") String distance_to_vendor,
                   @Field("vendor_lat") String vendor_lat,
                   @Field("vendor_lon") String vendor_lon,
                   @Field("lat") String lat,
                   @Field("lng") String lng,
                   @Field("user_address_id") String user_address_id,
                   @Field("checkout_page") String checkout_page,
                   @Field("screen") String screen,
                   Callback<AddCartContributor> cb);

    /**
     * Same fields in the same order as multiCart, posted to the food variant of the multivendor
     * cart path. Callers can switch between the two by changing only the method name. Both decode
     * into AddCartContributor.
     */
    @FormUrlEncoded
    @POST("/cart.multivendor.foodV1.php?app_version=2.1.54")
    void multiCartFoodstore(@Field("action") String action,
                            @Field("delivery_timings") String delivery_timings,
                            @Field("user_id") String user_id,
                            @Field("device_id") String device_id,
                            @Field("vendor_id") String vendor_id,
                            @Field("item_id") String item_id,
                            @Field("item_quantity") String item_quantity,
                            @Field("vendor_type_id") String vendor_type_id,
                            @Field("remarks") String remarks,
                            @Field("item_sku_code") String item_sku_code,
                            @Field("device_type") String device_type,
                            @Field("device_os_version") String device_os_version,
                            @Field("device_screen_size") String device_screen_size,
                            @Field("device_model_name") String device_model_name,
                            @Field("isp") String isp,
                            @Field("internet_speed") String internet_speed,
                            @Field("device_location") String device_location,
                            @Field("device_country") String device_country,
                            @Field("session_id") String session_id,
                            @Field("device_token") String device_token,
                            @Field("is_preorder") String is_preorder,
                            @Field("distance_to_vendor") String distance_to_vendor,
                            @Field("vendor_lat") String vendor_lat,
                            @Field("vendor_lon") String vendor_lon,
                            @Field("lat") String lat,
                            @Field("lng") String lng,
                            @Field("user_address_id") String user_address_id,
                            @Field("checkout_page") String checkout_page,
                            @Field("screen") String screen,
                            Callback<AddCartContributor> cb);

    // maps the device cart to the logged in user
    @FormUrlEncoded
    @POST("/user.cart.map.php?app_version=2.1.54")
    void mapUserID(@Field("device_id") String device_id,
                   @Field("user_id") String user_id,
                   @Field("cart_type") String cart_type,
                   @Field("device_type") String device_type,
                   @Field("device_os_version") String device_os_version,
                   @Field("device_screen_size") String device_screen_size,
                   @Field("device_model_name") String device_model_name,
                   @Field("isp") String isp,
                   @Field("internet_speed") String internet_speed,
                   @Field("device_location") String device_location,
                   @Field("device_country") String device_country,
                   @Field("session_id") String session_id,
                   @Field("device_token") String device_token,
                   Callback<FBContributor> cb);

    /**
     * Reaches item.listv7_paging, while getRestDetails reaches item.listv7 and additionally sends
     * lat and lng. The leading four keys are identical in order: user_id, vendor_id,
     * vendor_type_id and is_selected_id. Both calls decode into RestDetailsContributor.
     */
    @GET("/item.listv7_paging.php?app_version=2.1.54")
    void getFoodDetails(
            @Query("user_id") String user_id,
            @Query("vendor_id") String vendorId,
            @Query("vendor_type_id") String vendor_type_id,
            @Query("is_selected_id") String selectedId,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<RestDetailsContributor> cb);

    /**
     * Full vendor item listing: the same keys as getFoodDetails, plus lat and lng at the end, on
     * the non-paging path. getSubscriptionDetails and getPreOrderDetails also return
     * RestDetailsContributor, so one screen model can hold any of these responses.
     */
    @GET("/item.listv7.php?app_version=2.1.54")
    void getRestDetails(
            @Query("user_id") String user_id,
            @Query("vendor_id") String vendorId,
            @Query("vendor_type_id") String vendor_type_id,
            @Query("is_selected_id") String selectedId,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            @Query("lat") String lat,
            @Query("lng") String lng,
            Callback<RestDetailsContributor> cb);

    //get sos details in item dteails tab
    @GET("/sos.item.listV3.php?app_version=2.1.54")
    void getSOS(
            @Query("user_id") String user_id,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp,
            @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<SOSContributor> cb);

    // toy item listing
    @GET("/toy.item.listV2.php?app_version=2.1.54")
    void getKids(
            @Query("user_id") String user_id,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp,
            @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<SOSContributor> cb);

    //    electronics listing
    @GET("/electronics.item.listV2.php?app_version=2.1.54")
    void getElectronics(
            @Query("user_id") String user_id,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("vendor_type_id") String vendor_type_id,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp,
            @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<SOSContributor> cb);


    /////------------------------------ GET RESTAURANT   ----------------------------------//////

    @GET("/restaurant.listv3.php?app_version=2.1.54")
    void getFood(@Query("lat") String lat,
                 @Query("lng") String lng,
                 @Query("section_id") String sectionId,
                 @Query("vendor_type_id") String vendorid,
                 @Query("pg") String pageNumber,
                 @Query("max_per_page") String max_per_oage,
                 @Query("device_type") String device_type,
                 @Query("device_os_version") String device_os_version,
                 @Query("device_screen_size") String device_screen_size,
                 @Query("device_model_name") String device_model_name,
                 @Query("isp") String isp,
                 @Query("internet_speed") String internet_speed,
                 @Query("device_location") String device_location,
                 @Query("device_country") String device_country,
                 @Query("session_id") String session_id,
                 @Query("device_token") String device_token,
                 @Query("device_id") String device_id,
                 @Query("tab_name") String tab_name,
                 @Query("user_id") String user_id,
                 Callback<RestaurantInnerContributor> cb);

    /**
     * Takes accesskey as an argument and lists favourites with paging, order_by and action keys,
     * plus device context. The response is the same RestaurantInnerContributor as the restaurant
     * lists, so favourites can be shown with the list adapters used for getRestaurant and getFood.
     */
    @GET("/user.favourite.listV1.php?app_version=2.1.54")
    void getRestaurantFavourite(@Query("accesskey") String accesskey,
                                @Query("lat") String lat,
                                @Query("lng") String lng,

                                @Query("vendor_type_id") String vendor_type_id,
                                @Query("pg") String pg,
                                @Query("max_per_page") String max_per_page,
                                @Query("order_by") String order_by,
                                @Query("action") String action,
                                @Query("device_id") String device_id,

                                @Query("user_id") String user_id,
                                @Query("device_type") String device_type, @Query("device_os_version") String device_os_version,
                                @Query("device_screen_size") String device_screen_size, @Query("device_model_name") String device_model_name,
                                @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                                @Query("device_location") String device_location, @Query("device_country") String device_country,
                                @Query("session_id") String session_id, @Query("device_token") String device_token,
                                Callback<RestaurantInnerContributor> cb);


    /////------------------------------ PAGINATION ----------------------------------//////
    @GET("/item.listv7.gift_catsubcat.php?app_version=2.1.54")
    void restDetailPagination(
            @Query("vendor_id") String vendor_id,
            @Query("category_id") String category_id,
            @Query("subcategory_id") String subcategory_id,
            @Query("pg") String pg,
            @Query("max_per_page") String maxPerPage,
            @Query("device_type") String device_type,
            @Query("user_id") String user_id,
            @Query("device_location") String deviceLocation,
            @Query("vendor_type_id") String vendorId,
            @Query("device_os_version") String device_os_version,
            @Query("device_id") String device_id,
            @Query("session_id") String session_id,
            @Query("device_country") String device_country,
            @Query("device_model_name") String device_model_name,
            @Query("device_token") String device_token,
            Callback<RestaurantPaginationContributor> cb);

    /**
     * Decodes into SOSPaginationContributor, not the SOSContributor returned by the first page
     * from getSOS. Pages therefore need converting before being merged. This call sends no
     * device_screen_size key, and the argument named vendorId goes out under vendor_type_id.
     */
    @GET("/item.listv7_catsubcat.php?app_version=2.1.54")
    void sosPagination(
            @Query("vendor_id") String vendor_id,
            @Query("user_id") String user_id,
            @Query("category_id") String category_id,
            @Query("vendor_type_id") String vendorId,
            @Query("pg") String pg,
            @Query("max_per_page") String maxPerPage,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp,
            @Query("internet_speed") String internet_speed,
            @Query("device_location") String deviceLocation,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<SOSPaginationContributor> cb);

    /////------------------------------ ADD / REMOVE FAVOURITE     ----------------------------------//////

    @GET("/user.favourite.add.php?app_version=2.1.54")
    void getfavourites(@Query("user_id") String user_id,
                       @Query("accesskey") String accesskey,
                       @Query("entity_type") String entity_type,
                       @Query("action") String action,
                       @Query("entity_id") String entity_id,
                       @Query("device_type") String device_type,
                       @Query("device_os_version") String device_os_version,
                       @Query("device_screen_size") String device_screen_size,
                       @Query("device_model_name") String device_model_name,
                       @Query("isp") String isp,
                       @Query("internet_speed") String internet_speed,
                       @Query("device_location") String device_location,
                       @Query("device_country") String device_country,
                       @Query("session_id") String session_id,
                       @Query("device_token") String device_token,
                       @Query("device_id") String device_id,
                       Callback<GetFavouriteContributor> cb);

    /**
     * The access key is a fixed pair in the path, and vendor_id is added compared with
     * getfavourites, which takes accesskey as an argument. No device_type key is sent here. The
     * two calls also decode into different types, FavoriteContributor and GetFavouriteContributor.
     */
    @GET("/user.favourite.addV1.php?accesskey=YOUR_ACCESS_KEY&app_version=2.1.54")
    void itemFavorate(@Query("user_id") String user_id,
                      @Query("entity_type") String entity_type,
                      @Query("action") String action,
                      @Query("entity_id") String entity_id,
                      @Query("vendor_id") String vendor_id,
                      @Query("device_os_version") String device_os_version,
                      @Query("device_screen_size") String device_screen_size,
                      @Query("device_model_name") String device_model_name,
                      @Query("isp") String isp,
                      @Query("internet_speed") String internet_speed,
                      @Query("device_location") String device_location,
                      @Query("device_country") String device_country,
                      @Query("session_id") String session_id,
                      @Query("device_token") String device_token,
                      @Query("device_id") String device_id,
                      Callback<FavoriteContributor> cb);

    /**
     * Checks an account by fb_id alone, followed by the shared device and session context. The
     * answer is decoded as FBContributor, the type shared by the registration, login and profile
     * calls, so callers read the same fields whichever route the user took.
     */
    @GET("/user.facebook.php?app_version=2.1.54")
    void checkFBuser(@Query("fb_id") String fb_id,
                     @Query("device_type") String device_type,
                     @Query("device_os_version") String device_os_version,
                     @Query("device_screen_size") String device_screen_size,
                     @Query("device_model_name") String device_model_name,
                     @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                     @Query("device_location") String device_location,
                     @Query("device_country") String device_country,
                     @Query("session_id") String session_id,
                     @Query("device_token") String device_token,
                     @Query("device_id") String device_id,
                     Callback<FBContributor> cb);


//--------------------------FILTER CODE AREA-----------------------------------------//////////////

    @GET("/search/api.search.category.php?app_version=2.1.54")
    void getFilterTags(@Query("lat") String lat,
                       @Query("lng") String lng,
                       @Query("data_type") String data_type,
                       @Query("vendor_type_id") String vendor_type_id,
                       @Query("device_type") String device_type,
                       @Query("device_os_version") String device_os_version,
                       @Query("device_screen_size") String device_screen_size,
                       @Query("device_model_name") String device_model_name,
                       @Query("isp") String isp,
                       @Query("internet_speed") String internet_speed,
                       @Query("device_location") String device_location,
                       @Query("device_country") String device_country,
                       @Query("session_id") String session_id,
                       @Query("device_token") String device_token,
                       @Query("device_id") String device_id,
                       Callback<FilterContributor> cb);

    //////////////---------------------------------VENDOR DETAILS FROM SEARCH-----------//////////////////

    @GET("/search/api.search.php?app_version=2.1.54")
    void getSearch(@Query("search") String vendor_type_id,
                   @Query("vendor_type_id") String vendor_type,
                   @Query("lat") String lat,
                   @Query("lng") String lng,
                   @Query("pg") String pg,
                   @Query("max_per_page") String max_per_page,
                   @Query("groupby") String data_type,
                   @Query("cuisine") String cuisine,
                   @Query("classification") String classification,
                   @Query("sort") String sort,
                   @Query("price_range") String price_range,
                   @Query("start") String start,
                   @Query("device_type") String device_type,
                   @Query("device_os_version") String device_os_version,
                   @Query("device_screen_size") String device_screen_size,
                   @Query("device_model_name") String device_model_name,
                   @Query("isp") String isp,
                   @Query("internet_speed") String internet_speed,
                   @Query("device_location") String device_location,
                   @Query("device_country") String device_country,
                   @Query("session_id") String session_id,
                   @Query("device_token") String device_token,
                   @Query("device_id") String device_id,
                   @Query("tab_name") String tab_name,
                   @Query("user_id") String user_id,
                   Callback<RestaurantInnerContributor> cb);

    /**
     * The item_name argument is sent under search. vendor_ids is one String, so several vendors
     * must already be joined into it by the caller in whatever format the server reads. The last
     * argument, named vendor_type, goes out under the is_pop key. The result decodes into
     * SearchContributor.
     */
    @GET("/search/api.item.search.php?app_version=2.1.54")
    void getVendoSearchItems(@Query("search") String item_name,
                             @Query("user_id") String user_id,
                             @Query("lat") String lat,
                             @Query("lng") String lng,
                             @Query("vendor_ids") String vendor_ids,
                             @Query("vendor_type_id") String vendor_type_id,


                             @Query("device_type") String device_type,
                             @Query("device_id") String device_id,
                             @Query("device_os_version") String device_os_version,
                             @Query("device_screen_size") String device_screen_size,
                             @Query("device_model_name") String device_model_name,
                             @Query("isp") String isp,
                             @Query("internet_speed") String internet_speed,
                             @Query("device_location") String device_location,
                             @Query("device_country") String device_country,
                             @Query("session_id") String session_id,
                             @Query("device_token") String device_token,
                             @Query("is_pop") String vendor_type,

                             Callback<SearchContributor> cb);

    //////////////////---------------------GET SUBSCRIPTION DETAILS----------------------//////////

    @GET("/item.subscription.list.php?app_version=2.1.54")
    void getSubscriptionDetails(@Query("user_id") String user_id,
                                @Query("vendor_id") String vendor_id,
                                @Query("vendor_type_id") String vendor_type_id,
                                @Query("is_selected_id") String is_selected_id,
                                @Query("device_type") String device_type,
                                @Query("device_os_version") String device_os_version,
                                @Query("device_screen_size") String device_screen_size,
                                @Query("device_model_name") String device_model_name,
                                @Query("isp") String isp,
                                @Query("internet_speed") String internet_speed,
                                @Query("device_location") String device_location,
                                @Query("device_country") String device_country,
                                @Query("session_id") String session_id,
                                @Query("device_token") String device_token,
                                @Query("device_id") String device_id,
                                @Query("accesskey") String accesskey,
                                Callback<RestDetailsContributor> cb);

    // pre-order category listing
    @GET("/preorder.category.list.php?app_version=2.1.54")
    void getPreOrderDetails(@Query("category_id") String category_id,
                            @Query("user_id") String user_id,
                            @Query("vendor_id") String vendor_id,
                            @Query("is_selected_id") String is_selected_id,
                            @Query("device_type") String device_type,
                            @Query("device_os_version") String device_os_version,
                            @Query("device_screen_size") String device_screen_size,
                            @Query("device_model_name") String device_model_name,
                            @Query("isp") String isp,
                            @Query("internet_speed") String internet_speed,
                            @Query("device_location") String device_location,
                            @Query("device_country") String device_country,
                            @Query("session_id") String session_id,
                            @Query("device_token") String device_token,
                            @Query("device_id") String device_id,
                            Callback<RestDetailsContributor> cb);

    /**
     * Uses exactly the same nineteen keys, in the same order, as getUserOrders. Only the path and
     * the response type, SubscriptionOrderContributor, differ, so filter and paging values built
     * for the order history can be passed here unchanged.
     */
    @GET("/user.order.subscription.history.php?app_version=2.1.54")
    void getUserSubscriptionOrders(
            @Query("vendor_search_name") String search_vendor_name,
            @Query("user_id") String user_id,
            @Query("vendor_type") String vendor_type,
            @Query("filter_time") String filter_time,
            @Query("filter_order_status") String filter_order_status,
            @Query("filter_price") String filter_price,
            @Query("pg") String pg,
            @Query("max_per_page") String max_per_page,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<SubscriptionOrderContributor> cb
    );


    /**
     * Opens one subscription order by order_id and user_id, with pg and max_per_page paging its
     * entries. The result is a SubscriptionDetailContributor. Device context follows the paging
     * keys in the usual order.
     */
    @GET("/user.order.subscription.details.php?app_version=2.1.54")
    void getSubscriptionDetail(
            @Query("order_id") String order_id,
            @Query("user_id") String user_id,
            @Query("pg") String pg,
            @Query("max_per_page") String max_per_page,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<SubscriptionDetailContributor> cb);

    /**
     * Form POST that sends the new schedule as one opaque String field,
     * item_subscription_calender_data. The caller serializes the calendar before the call. The
     * result is a RescheduleSaveContributor. getSubscriptionRescheduleDetail reads the slots
     * through GET, and nothing here enforces calling it before this save.
     */
    @FormUrlEncoded
    @POST("/user.order.subscription.reschedule.php?app_version=2.1.54")
    void resheduleSubscriptionOrder(@Field("user_id") String user_id,
                                    @Field("order_id") String order_id,
                                    @Field("vendor_id") String vendor_id,
                                    @Field("item_subscription_calender_data") String item_subscription_calender_data,
                                    @Field("device_type") String device_type,
                                    @Field("device_os_version") String device_os_version,
                                    @Field("device_screen_size") String device_screen_size,
                                    @Field("device_model_name") String device_model_name,
                                    @Field("isp") String isp,
                                    @Field("internet_speed") String internet_speed,
                                    @Field("device_location") String device_location,
                                    @Field("device_country") String device_country,
                                    @Field("session_id") String session_id,
                                    @Field("device_token") String device_token,
                                    @Field("device_id") String device_id,
                                    Callback<RescheduleSaveContributor> cb);

    /**
     * Reads delivery timing for one subscribed item, identified by item_id, vendor_id and
     * order_id, on a given delivery_date. is_reschedule is sent as a String flag. The date format
     * is whatever the caller passes, since the value is forwarded unchanged.
     */
    @GET("/subscription_cart_item_delivery_timing.php?app_version=2.1.54")
    void getSubscriptionRescheduleDetail(
            @Query("item_id") String item_id,
            @Query("vendor_id") String vendor_id,
            @Query("order_id") String order_id,
            @Query("delivery_date") String delivery_date,
            @Query("is_reschedule") String is_reschedule,
            @Query("user_id") String user_id,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<RescheduleSubscriptionContributor> cb);

    ////////////////////////---------------------------------USER ADDRESS GETTING API ----------------------////////////

    @GET("/user.address.v2.php?app_version=2.1.54")
    void getUserAddress(@Query("action") String action,
                        @Query("user_profile_id") String user_profile_id,
                        @Query("user_id") String user_id,
                        @Query("address_type") String address_type,
                        @Query("account_type") String account_type,
                        @Query("name") String name,
                        @Query("address") String address,
                        @Query("flat_no") String flat_no,
                        @Query("apartment_name") String apartment_name,
                        @Query("city") String city,
                        @Query("state") String state,
                        @Query("country") String country,
                        @Query("pincode") String pincode,
                        @Query("locality") String locality,
                        @Query("landmark") String landmark,
                        @Query("mobile_no") String mobile_no,
                        @Query("phone_no") String phone_no,
                        @Query("set_as_default") String set_as_default,
                        @Query("locality_id") String locality_id,
                        @Query("street_id") String street_id,
                        @Query("street") String street,
                        @Query("device_token") String device_token,
                        @Query("device_id") String device_id,
                        @Query("device_type") String device_type,
                        @Query("device_os_version") String device_os_version,
                        @Query("device_model_name") String device_model_name,
                        Callback<AddressContributor> cb);

    /**
     * The first twenty-six keys match getUserAddress exactly, in the same order. A v2 call site
     * can therefore be moved to v3 by appending the extra arguments: address and current
     * coordinates, formatted_address, the administrative, postal, sublocality, route and
     * neighborhood components, and call_source. Any of these can be null to leave its key out.
     */
    @GET("/user.address.v3.php?app_version=2.1.54")
    void getUserAddressV3(@Query("action") String action,
                          @Query("user_profile_id") String user_profile_id,
                          @Query("user_id") String user_id,
                          @Query("address_type") String address_type,
                          @Query("account_type") String account_type,
                          @Query("name") String name,
                          @Query("address") String address,
                          @Query("flat_no") String flat_no,
                          @Query("apartment_name") String apartment_name,
                          @Query("city") String city,
                          @Query("state") String state,
                          @Query("country") String country,
                          @Query("pincode") String pincode,
                          @Query("locality") String locality,
                          @Query("landmark") String landmark,
                          @Query("mobile_no") String mobile_no,
                          @Query("phone_no") String phone_no,
                          @Query("set_as_default") String set_as_default,
                          @Query("locality_id") String locality_id,
                          @Query("street_id") String street_id,
                          @Query("street") String street,
                          @Query("device_token") String device_token,
                          @Query("device_id") String device_id,
                          @Query("device_type") String device_type,
                          @Query("device_os_version") String device_os_version,
                          @Query("device_model_name") String device_model_name,
                          @Query("address_lat") String address_lat,
                          @Query("address_lng") String address_lng,
                          @Query("lat") String lat,
                          @Query("lng") String lng,
                          @Query("formatted_address") String formatted_address,
                          @Query("administrative_area_level_2") String administrative_area_level_2,
                          @Query("administrative_area_level_1") String administrative_area_level_1,
                          @Query("postal_code") String postal_code,
                          @Query("sublocality_level_3") String sublocality_level_3,
                          @Query("sublocality_level_2") String sublocality_level_2,
                          @Query("sublocality_level_1") String sublocality_level_1,
                          @Query("route") String route,
                          @Query("neighborhood") String neighborhood,
                          @Query("call_source") String call_source,
                          Callback<AddressContributor> cb);

    //-----------------------------USER ORDER GET APY--------------------------//////////////////

    @GET("/user.order.history.v2.php?app_version=2.1.54")
    void getUserOrders(
            @Query("vendor_search_name") String search_vendor_name,
            @Query("user_id") String user_id,
            @Query("vendor_type") String vendor_type,
            @Query("filter_time") String filter_time,
            @Query("filter_order_status") String filter_order_status,
            @Query("filter_price") String filter_price,
            @Query("pg") String pg,
            @Query("max_per_page") String max_per_page,
            @Query("device_type") String device_type,
            @Query("device_os_version") String device_os_version,
            @Query("device_screen_size") String device_screen_size,
            @Query("device_model_name") String device_model_name,
            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
            @Query("device_location") String device_location,
            @Query("device_country") String device_country,
            @Query("session_id") String session_id,
            @Query("device_token") String device_token,
            @Query("device_id") String device_id,
            Callback<OrderContributor> cb
    );


    /**
     * The first argument, named action, is sent under user_id. The device token goes out under the
     * capitalised key Device_Token, and keys are sent exactly as written. Unlike most listing
     * calls, no isp or internet_speed key is sent. phone_number closes the key list.
     */
    @GET("/category.layout.php?app_version=2.1.54")
    void getFoodStoreCategories(@Query("user_id") String action,
                                @Query("lat") String lat,
                                @Query("lng") String lng,
                                @Query("vendor_type_id") String vendor_type_id,
                                @Query("device_type") String device_type,
                                @Query("device_os_version") String device_os_version,
                                @Query("device_screen_size") String device_screen_size,
                                @Query("device_model_name") String device_model_name,
                                @Query("device_location") String device_location,
                                @Query("device_country") String device_country,
                                @Query("session_id") String session_id,
                                @Query("Device_Token") String Device_Token,
                                @Query("device_id") String device_id,
                                @Query("phone_number") String phone_no,
                                Callback<FoodStoreCategoriesContributor> cb);

    /**
     * Same key set and order as getFoodStoreCategories, plus display_cat_id at the end to pick one
     * displayed category. The items decode into FoodStoreCategoriesItemDetailsContributor, which
     * getNextPageForFoodStoreCategoriesItemDetails also returns for later pages.
     */
    @GET("/item.listing.v1.php?app_version=2.1.54")
    void getFoodStoreCategoriesItemDetails(@Query("user_id") String action,
                                           @Query("lat") String lat,
                                           @Query("lng") String lng,
                                           @Query("vendor_type_id") String vendor_type_id,
                                           @Query("device_type") String device_type,
                                           @Query("device_os_version") String device_os_version,
                                           @Query("device_screen_size") String device_screen_size,
                                           @Query("device_model_name") String device_model_name,
                                           @Query("device_location") String device_location,
                                           @Query("device_country") String device_country,
                                           @Query("session_id") String session_id,
                                           @Query("Device_Token") String Device_Token,
                                           @Query("device_id") String device_id,
                                           @Query("phone_number") String phone_no,
                                           @Query("display_cat_id") String display_cat_id,
                                           Callback<FoodStoreCategoriesItemDetailsContributor> cb);

    /**
     * Same path as the first item page, but carries only paging and category keys: category,
     * sub_category, totalitems, pg, max_per_page, next_page_call and display_cat_id, with no user
     * or device context. The result type matches the first page, so later pages can be appended to
     * it directly.
     */
    @GET("/item.listing.v1.php?app_version=2.1.54")
    void getNextPageForFoodStoreCategoriesItemDetails(@Query("vendor_type_id") String vendor_type_id,
                                                      @Query("category") String category,
                                                      @Query("sub_category") String sub_category,
                                                      @Query("totalitems") String totalitems,
                                                      @Query("lat") String lat,
                                                      @Query("lng") String lng,
                                                      @Query("pg") String pg,
                                                      @Query("max_per_page") String max_per_page,
                                                      @Query("next_page_call") String next_page_call,
                                                      @Query("display_cat_id") String display_cat_id,
                                                      Callback<FoodStoreCategoriesItemDetailsContributor> cb);

    /**
     * Form POST to the checkout path. app_version is both a fixed query pair and a body field, so
     * the server receives it twice through two channels. only_address_validation,
     * dynamic_timing_value and is_SingleServe ride along with the address and gift fields. Replies
     * decode into DeliveryTimingContributor.
     */
    @FormUrlEncoded
    @POST("/user.order.checkout.php?app_version=2.1.54")
    void setSingleCartAddress(@Field("only_address_validation") String only_address_validation,
                              @Field("user_id") String user_id,
                              @Field("user_address_id") String user_address_id,
                              @Field("gift_recipient_name") String gift_recipient_name,
                              @Field("gift_message") String gift_message,
                              @Field("device_type") String device_type,
                              @Field("device_id") String device_id,
                              @Field("app_version") String app_version,
                              @Field("device_os_version") String device_os_version,
                              @Field("device_model_name") String device_model_name,
                              @Field("device_screen_size") String device_screen_size,
                              @Field("isp") String isp,
                              @Field("internet_speed") String internet_speed,
                              @Field("device_location") String device_location,
                              @Field("device_country") String device_country,
                              @Field("session_id") String session_id,
                              @Field("device_token") String device_token,
                              @Field("dynamic_timing_value") String dynamicTimingValue,
                              @Field("is_SingleServe") String is_SingleServe,
                              Callback<DeliveryTimingContributor> cb);

    /**
     * Identical to setSingleCartAddress on the same path, except for gifter_mail_mobileno inserted
     * after gift_message. Every later argument therefore shifts one place, so the two calls are
     * not interchangeable by position.
     */
    @FormUrlEncoded
    @POST("/user.order.checkout.php?app_version=2.1.54")
    void giftCheckout(@Field("only_address_validation") String only_address_validation,
                      @Field("user_id") String user_id,
                      @Field("user_address_id") String user_address_id,
                      @Field("gift_recipient_name") String gift_recipient_name,
                      @Field("gift_message") String gift_message,
                      @Field("gifter_mail_mobileno") String gifter_mail_mobileno,
                      @Field("device_type") String device_type,
                      @Field("device_id") String device_id,
                      @Field("app_version") String app_version,
                      @Field("device_os_version") String device_os_version,
                      @Field("device_model_name") String device_model_name,
                      @Field("device_screen_size") String device_screen_size,
                      @Field("isp") String isp,
                      @Field("internet_speed") String internet_speed,
                      @Field("device_location") String device_location,
                      @Field("device_country") String device_country,
                      @Field("session_id") String session_id,
                      @Field("device_token") String device_token,
                      @Field("dynamic_timing_value") String dynamicTimingValue,
                      @Field("is_SingleServe") String is_SingleServe,
                      Callback<DeliveryTimingContributor> cb);

    /**
     * Multivendor checkout for the food variant: the same fields as setMultiCartAddress, plus
     * vendor_type_id at the end, on a different path. Neither multivendor checkout sends
     * app_version as a field, unlike the single-cart checkout.
     */
    @FormUrlEncoded
    @POST("/user.order.multivendor.food.checkout.php?app_version=2.1.54")
    void setMultiCartAddressFoodStore(@Field("only_address_validation") String only_address_validation,
                                      @Field("user_id") String user_id,
                                      @Field("user_address_id") String user_address_id,
                                      @Field("gift_recipient_name") String gift_recipient_name,
                                      @Field("gift_message") String gift_message,
                                      @Field("gifter_mail_mobileno") String gifter_mail_mobileno,
                                      @Field("device_type") String device_type,
                                      @Field("device_id") String device_id,
                                      @Field("device_os_version") String device_os_version,
                                      @Field("device_screen_size") String device_screen_size,
                                      @Field("device_model_name") String device_model_name,
                                      @Field("isp") String isp,
                                      @Field("internet_speed") String internet_speed,
                                      @Field("device_location") String device_location,
                                      @Field("device_country") String device_country,
                                      @Field("session_id") String session_id,
                                      @Field("device_token") String device_token,
                                      @Field("vendor_type_id") String vendor_type_id,
                                      Callback<DeliveryTimingContributor> cb);

    /**
     * apisource is an int, so it cannot be null and is always sent, rendered as its decimal text:
     * 2 becomes apisource=2. The device token and device id lead the key list. No user id is sent,
     * so the token is registered against the device.
     */
    @GET("/addUserDeviceToken.php?app_version=2.1.54")
    void addUserDeviceToken(@Query("device_token") String deviceToken,
                            @Query("apisource") int apisource,
                            @Query("device_id") String deviceId,
                            @Query("device_type") String device_type,
                            @Query("device_os_version") String device_os_version,
                            @Query("device_screen_size") String device_screen_size,
                            @Query("device_model_name") String device_model_name,
                            @Query("isp") String isp,
                            @Query("internet_speed") String internet_speed,
                            @Query("device_location") String device_location,
                            @Query("device_country") String device_country,
                            @Query("session_id") String session_id,
                            Callback<UserDeviceTokenContributor> cb);

    /**
     * Multivendor checkout posting address and gift fields with the device context. Unlike
     * setSingleCartAddress, there is no app_version field, no dynamic_timing_value and no
     * is_SingleServe.
     */
    @FormUrlEncoded
    @POST("/user.order.multivendor.checkout.php?app_version=2.1.54")
    void setMultiCartAddress(@Field("only_address_validation") String only_address_validation,
                             @Field("user_id") String user_id,
                             @Field("user_address_id") String user_address_id,
                             @Field("gift_recipient_name") String gift_recipient_name,
                             @Field("gift_message") String gift_message,
                             @Field("gifter_mail_mobileno") String gifter_mail_mobileno,
                             @Field("device_type") String device_type,
                             @Field("device_id") String device_id,
                             @Field("device_os_version") String device_os_version,
                             @Field("device_screen_size") String device_screen_size,
                             @Field("device_model_name") String device_model_name,
                             @Field("isp") String isp,
                             @Field("internet_speed") String internet_speed,
                             @Field("device_location") String device_location,
                             @Field("device_country") String device_country,
                             @Field("session_id") String session_id,
                             @Field("device_token") String device_token,
                             Callback<DeliveryTimingContributor> cb);

    /**
     * Fetches one order by user_id and order_id into OrderDetailsContributor. The remaining
     * arguments are the shared device and session keys, in the order most calls here use.
     */
    @GET("/user.order.details.php?app_version=2.1.54")
    void getorderdetails(@Query("user_id") String user_id,
                         @Query("order_id") String order_id,
                         @Query("device_type") String device_type,
                         @Query("device_os_version") String device_os_version,
                         @Query("device_screen_size") String device_screen_size,
                         @Query("device_model_name") String device_model_name,
                         @Query("isp") String isp,
                         @Query("internet_speed") String internet_speed,
                         @Query("device_location") String device_location,
                         @Query("device_country") String device_country,
                         @Query("session_id") String session_id,
                         @Query("device_token") String device_token,
                         @Query("device_id") String device_id,
                         Callback<OrderDetailsContributor> cb);


    //----------------------------------------CHECK DELIVERY TIMING-----------------------////////////

    @GET("/vendor.delivery_timing.preorder.cart_item.php?app_version=2.1.54")
    void getPreOrderDeliveryTimings(@Query("is_preorder") String action,
                                    @Query("device_type") String device_type,
                                    @Query("device_os_version") String device_os_version,
                                    @Query("device_screen_size") String device_screen_size,
                                    @Query("device_model_name") String device_model_name,
                                    @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                                    @Query("device_location") String device_location,
                                    @Query("device_country") String device_country,
                                    @Query("session_id") String session_id,
                                    @Query("device_token") String device_token,
                                    @Query("device_id") String device_id,
                                    Callback<PreOrderDeliveryTimingContributor> cb);

    /**
     * Asks for delivery slots of one vendor at a given lat and lng and decodes them into
     * DeliveryTimingContributor. That type is also returned by the checkout, order validation and
     * payment calls. getDatewiseDeliveryTimings narrows the request to one date but sends no
     * coordinates.
     */
    @GET("/vendor.delivery.timingsv4.php?app_version=2.1.54")
    void getDeliveryTimings(@Query("vendor_id") String vendor_id,
                            @Query("lat") String lat,
                            @Query("lng") String lng,

                            @Query("device_type") String device_type,
                            @Query("device_os_version") String device_os_version,
                            @Query("device_screen_size") String device_screen_size,
                            @Query("device_model_name") String device_model_name,
                            @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                            @Query("device_location") String device_location,
                            @Query("device_country") String device_country,
                            @Query("session_id") String session_id,
                            @Query("device_token") String device_token,
                            @Query("device_id") String device_id,
                            Callback<DeliveryTimingContributor> cb);

    /**
     * The fixed path carries a second fixed query pair after app_version, and both go ahead of the
     * argument keys. delivery_date is passed unchanged, so the caller chooses its format. No lat
     * or lng key is sent, unlike getDeliveryTimings.
     */
    @GET("/vendor.delivery.timings.date.php?app_version=2.1.54&asdasd=1122")
    void getDatewiseDeliveryTimings(@Query("vendor_id") String vendor_id,
                                    @Query("delivery_date") String delivery_date,
                                    @Query("device_type") String device_type,
                                    @Query("device_os_version") String device_os_version,
                                    @Query("device_screen_size") String device_screen_size,
                                    @Query("device_model_name") String device_model_name,
                                    @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                                    @Query("device_location") String device_location,
                                    @Query("device_country") String device_country,
                                    @Query("session_id") String session_id,
                                    @Query("device_token") String device_token,
                                    @Query("device_id") String device_id,
                                    Callback<DeliveryTimingContributor> cb);

    /**
     * Checks timing for a cart_type at a location before payment, sending dynamic_timing_value,
     * which validateSingleOrder and setSingleCartAddress also carry. The reply is decoded as
     * AppUpdateContributor rather than a timing type.
     */
    @GET("/check_delivery_timing.php?app_version=2.1.54")
    void check_delivery_timing_Payment(@Query("user_id") String user_id,
                                       @Query("lat") String lat,
                                       @Query("lng") String lng,
                                       @Query("cart_type") String cart_type,
                                       @Query("device_type") String device_type,
                                       @Query("device_os_version") String device_os_version,
                                       @Query("device_screen_size") String device_screen_size,
                                       @Query("device_model_name") String device_model_name,
                                       @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                                       @Query("device_location") String device_location,
                                       @Query("device_country") String device_country,
                                       @Query("session_id") String session_id,
                                       @Query("device_token") String device_token,
                                       @Query("device_id") String device_id,
                                       @Query("dynamic_timing_value") String dynamicTimingValue,
                                       Callback<AppUpdateContributor> cb);

    ///-----------------------------FOR PAYMENT CHECK-----------///////////

    @FormUrlEncoded
    @POST("/user.order.payment1.php?app_version=2.1.54")
    void onPGSuccessfullOrder(@Field("user_id") String user_id,
                              @Field("txnid") String txnid,
                              @Field("payment_mode") String payment_mode,
                              @Field("status") String status,
                              @Field("amount") String amount,
                              @Field("txn_amount") String txn_amount,
                              @Field("cart_type") String cart_type,
                              @Field("key") String key,
                              @Field("transaction_id") String transaction_id,
                              @Field("banktxnid") String banktxnid,
                              @Field("gatewayname") String gatewayname,
                              @Field("is_chewcksum_valid") String is_checksum_valid,
                              @Field("txndate") String txndate,
                              @Field("payment_response_all") String payment_response_all,

                              @Field("device_type") String device_type,
                              @Field("device_os_version") String device_os_version,
                              @Field("device_screen_size") String device_screen_size,
                              @Field("device_model_name") String device_model_name,
                              @Field("isp") String isp,
                              @Field("internet_speed") String internet_speed,
                              @Field("device_location") String device_location,
                              @Field("device_country") String device_country,
                              @Field("session_id") String session_id,
                              @Field("device_token") String device_token,
                              @Field("device_id") String device_id,
                              @Field("responseMessage") String responseMessage,
                              @Field("pg_type") String pg_type,

                              @Field("transaction_token") String transaction_token,
                              @Field("sub_pg_type") String sub_pg_type,
                              Callback<DeliveryTimingContributor> cb);


    /**
     * Has exactly the same eighteen fields, in the same order, as triggerEmail. Only the path and
     * the response type differ, so one set of prepared values can drive both calls.
     * paylater_points and change_amount travel as Strings formatted by the caller.
     */
    @FormUrlEncoded
    @POST("/user.order.payment.php?app_version=2.1.54")
    void setCartPayment(@Field("user_id") String user_id, @Field("order_id") String order_id,
                        @Field("status") String status, @Field("payment_mode") String payment_mode,
                        @Field("change_amount") String change_amount, @Field("cart_type") String cart_type,
                        @Field("device_type") String device_type,
                        @Field("device_os_version") String device_os_version,
                        @Field("device_screen_size") String device_screen_size,
                        @Field("device_model_name") String device_model_name,
                        @Field("isp") String isp,
                        @Field("internet_speed") String internet_speed,
                        @Field("device_location") String device_location,
                        @Field("device_country") String device_country,
                        @Field("session_id") String session_id,
                        @Field("device_token") String device_token,
                        @Field("device_id") String device_id,
                        @Field("paylater_points") String paylater_points,
                        Callback<DeliveryTimingContributor> cb
    );

    // pay later email / SMS trigger
    @FormUrlEncoded
    @POST("/pay.later.email.sms.trigger.php?app_version=2.1.54")
    void triggerEmail(@Field("user_id") String user_id, @Field("order_id") String order_id,
                      @Field("status") String status, @Field("payment_mode") String payment_mode,
                      @Field("change_amount") String change_amount, @Field("cart_type") String cart_type,
                      @Field("device_type") String device_type,
                      @Field("device_os_version") String device_os_version,
                      @Field("device_screen_size") String device_screen_size,
                      @Field("device_model_name") String device_model_name,
                      @Field("isp") String isp,
                      @Field("internet_speed") String internet_speed,
                      @Field("device_location") String device_location,
                      @Field("device_country") String device_country,
                      @Field("session_id") String session_id,
                      @Field("device_token") String device_token,
                      @Field("device_id") String device_id,
                      @Field("paylater_points") String paylater_points,
                      Callback<TriggerEmailSMSContributor> cb

    );

    //------------------------------------PAYMENT API----------------------------//////////////

    @GET("/payment.mode.php?app_version=2.1.54")
    void paymentMode(@Query("vendor_ids") String vendor_ids,
                     @Query("isgiftwrap") String isgiftwrap,
                     @Query("device_type") String device_type,
                     @Query("device_os_version") String device_os_version,
                     @Query("device_screen_size") String device_screen_size,
                     @Query("device_model_name") String device_model_name,
                     @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                     @Query("device_location") String device_location,
                     @Query("device_country") String device_country,
                     @Query("session_id") String session_id,
                     @Query("device_token") String device_token,
                     @Query("device_id") String device_id,
                     @Query("user_id") String user_id,
                     Callback<PaymentModeContributor> cb);


    /**
     * Sends is_express and action ahead of user_id and promo_code. Delivery context follows:
     * address_id, delivery_date, delivery_slot, lat and lng. All values are url-encoded into the
     * form body. The result is a PromocodeContributor.
     */
    @FormUrlEncoded
    @POST("/coupon.php?app_version=2.1.54")
    void promocode(@Field("is_express") String is_express,
                   @Field("action") String action,
                   @Field("user_id") String user_id,
                   @Field("promo_code") String promo_code,
                   @Field("device_type") String device_type,
                   @Field("device_os_version") String device_os_version,
                   @Field("device_screen_size") String device_screen_size,
                   @Field("device_model_name") String device_model_name,
                   @Field("isp") String isp,
                   @Field("internet_speed") String internet_speed,
                   @Field("device_location") String device_location,
                   @Field("device_country") String device_country,
                   @Field("session_id") String session_id,
                   @Field("device_token") String device_token,
                   @Field("device_id") String device_id,
                   @Field("address_id") String address_id,
                   @Field("delivery_date") String delivery_date,
                   @Field("delivery_slot") String delivery_slot,
                   @Field("lat") String lat,
                   @Field("lng") String lng,
                   Callback<PromocodeContributor> cb);

    /**
     * Posts delivery_timings and is_gift_wrap_allow with the user and device context, then decodes
     * into DeliveryTimingContributor. The food variant adds vendor_type_id as the third field,
     * which shifts every later argument.
     */
    @FormUrlEncoded
    @POST("/user.order.multivendor.php?app_version=2.1.54")
    void validateMultiOrder(@Field("delivery_timings") String delivery_timings,
                            @Field("is_gift_wrap_allow") String is_gift_wrap_allow,
                            @Field("user_id") String user_id,
                            @Field("device_id") String device_id,
                            @Field("device_type") String device_type,
                            @Field("device_os_version") String device_os_version,
                            @Field("device_screen_size") String device_screen_size,
                            @Field("device_model_name") String device_model_name,
                            @Field("isp") String isp,
                            @Field("internet_speed") String internet_speed,
                            @Field("device_location") String device_location,
                            @Field("device_country") String device_country,
                            @Field("session_id") String session_id,
                            @Field("device_token") String device_token,
                            Callback<DeliveryTimingContributor> cb);

    /**
     * Same as validateMultiOrder, except that vendor_type_id is inserted third and the path
     * differs. Arguments cannot be passed positionally from one call to the other.
     */
    @FormUrlEncoded
    @POST("/user.order.multivendor.food.php?app_version=2.1.54")
    void validateMultiOrderFoodStore(@Field("delivery_timings") String delivery_timings,
                                     @Field("is_gift_wrap_allow") String is_gift_wrap_allow,
                                     @Field("vendor_type_id") String vendor_type_id,
                                     @Field("user_id") String user_id,
                                     @Field("device_id") String device_id,
                                     @Field("device_type") String device_type,
                                     @Field("device_os_version") String device_os_version,
                                     @Field("device_screen_size") String device_screen_size,
                                     @Field("device_model_name") String device_model_name,
                                     @Field("isp") String isp,
                                     @Field("internet_speed") String internet_speed,
                                     @Field("device_location") String device_location,
                                     @Field("device_country") String device_country,
                                     @Field("session_id") String session_id,
                                     @Field("device_token") String device_token,
                                     Callback<DeliveryTimingContributor> cb);

    /**
     * Sends only location and device context, with no vendor or category key. The layout decodes
     * into VendorCategoryLayoutResponse, which only this call returns.
     */
    @GET("/vendor.listing.details.php?app_version=2.1.54")
    void getVendorCategoryLayout(@Query("lat") String lat,
                                 @Query("lng") String lng,
                                 @Query("device_type") String device_type,
                                 @Query("device_os_version") String device_os_version,
                                 @Query("device_screen_size") String device_screen_size,
                                 @Query("device_model_name") String device_model_name,
                                 @Query("isp") String isp, @Query("internet_speed") String internet_speed,
                                 @Query("device_location") String device_location,
                                 @Query("device_country") String device_country,
                                 @Query("session_id") String session_id,
                                 @Query("device_token") String device_token,
                                 @Query("device_id") String device_id,
                                 Callback<VendorCategoryLayoutResponse> cb);


    ///////////////////////////////////////////////// VALIDATE SINGLE ORDER ///////////////////////////////
    @FormUrlEncoded
    @POST("/user.order.php?app_version=2.1.54")
    void validateSingleOrder(@Field("delivery_timings") String delivery_timings,
                             @Field("user_id") String user_id,
                             @Field("device_id") String device_id,
                             @Field("device_type") String device_type,
                             @Field("device_os_version") String device_os_version,
                             @Field("device_screen_size") String device_screen_size,
                             @Field("device_model_name") String device_model_name,
                             @Field("isp") String isp,
                             @Field("internet_speed") String internet_speed,
                             @Field("device_location") String device_location,
                             @Field("device_country") String device_country,
                             @Field("session_id") String session_id,
                             @Field("device_token") String device_token,
                             @Field("dynamic_timing_value") String dynamicTimingValue,
                             Callback<DeliveryTimingContributor> cb);

    // rating and feedback questions
    @GET("/get_feedback_questions_list.php?app_version=2.1.54")
    void getRatingFeedBack(@Query("vendor_type_id") String vendor_type_id,
                           @Query("device_type") String device_type,
                           @Query("device_os_version") String device_os_version,
                           @Query("device_screen_size") String device_screen_size,
                           @Query("device_model_name") String device_model_name,
                           @Query("isp") String isp,
                           @Query("internet_speed") String internet_speed,
                           @Query("device_location") String device_location,
                           @Query("device_country") String device_country,
                           @Query("session_id") String session_id,
                           @Query("device_token") String device_token,
                           Callback<RatingFeedbackContributor> cb);

    /**
     * vendor_id and item_id are explicit keys, and params appends any further keys after them, in
     * the map's iteration order. The result is an ItemDetailContributor.
     */
    @GET("/item.Details.php?app_version=2.1.54")
    void getItemDetails(@Query("vendor_id") String vendor_id,
                        @Query("item_id") String item_id,
                        @QueryMap HashMap<String, String> params,
                        Callback<ItemDetailContributor> cb);

    //////////////////////  wallet logout ///////////////////////////////////

    @FormUrlEncoded
    @POST("/paytmwallet/unlinkaccount.php")
    void logoutPaytmWallet(@Field("user_id") String user_id,
                           Callback<WalletResponse> cb);

    ////////////////////  wallet withdraw  /////////////////////////////////

    @FormUrlEncoded
    @POST("/paytmwallet/withdrawScw.php")
    void withdrawPaytmAmt(@Field("user_id") String user_id,
                          @Field("TxnAmount") String TxnAmount,
                          @Field("OrderId") String OrderId,
                          @Field("Phone") String Phone,
                          Callback<TransResponse> cb);

    //////////////// verify otp /////////////////////////////////

    @FormUrlEncoded
    @POST("/paytmwallet/verificationOTP.php")
    void validatePaytmOtp(@Field("user_id") String user_id,
                          @Field("otp") String otp,
                          @Field("state") String state,
                          Callback<PaytmResponse> cb);

    ///////////// signin with otp
    @FormUrlEncoded
    @POST("/paytmwallet/signinOTP.php")
    void requestPaytmOtp(@Field("email") String email,
                         @Field("phone") String phone,
                         Callback<PaytmResponse> cb);

    //////////////// check balance //////////////////////////////////

    @FormUrlEncoded
    @POST("/paytmwallet/checkUserBalance.php")
    void checkPaytmBalance(@Field("user_id") String user_id,
                           Callback<WalletResponse> cb);

    //----------------------PAYTM---------------------~~//
    @GET("/nativePayTmResponse.php")
    void checkCallback(Callback<Response> cb);

    /**
     * Posts the caller's map as form fields. HashMap iteration order is unspecified, so the field
     * order in the body is not guaranteed to match the order of the puts. The path has no fixed
     * query pair. getPaytmChecksumAddMoney takes the same argument shape but reaches a different
     * path.
     */
    @FormUrlEncoded
    @POST("/paytm/v2/generateChecksum.php")
    void getPaytmChecksum(@FieldMap HashMap<String, String> param,
                          Callback<PaytmChecksumResponse> cb);

    /**
     * Same map-to-form shape and response type as getPaytmChecksum, posted to a different checksum
     * path. The field order follows HashMap iteration, not insertion.
     */
    @FormUrlEncoded
    @POST("/paytm/generateChecksum3.php")
    void getPaytmChecksumAddMoney(@FieldMap HashMap<String, String> param,
                                  Callback<PaytmChecksumResponse> cb);

    //////////////////////// PAYTM NATIVE CODE ////////////////////////////


    @FormUrlEncoded
    @POST("/nativepaytm/initiate_transaction_v1.php")
    void getPaytmModes(@FieldMap HashMap<String, String> param,
                       Callback<PaytmModesResponse> cb);

    ///////////////////////////////// fetch bin details ///////////////////

    @FormUrlEncoded
    @POST("/nativepaytm/fetch_bin_details.php")
    void getBinDetails(@FieldMap HashMap<String, String> param,
                       Callback<BinDetailsResponse> cb);

    //----------------------------------Mobikwik---------------------------------//////////

    @FormUrlEncoded
    @POST("/mobikwik/generatechecksum.php")
    void generateChecksum(@FieldMap LinkedHashMap<String, String> param, Callback<TransactionEncryption> cb);

    /**
     * Takes a LinkedHashMap, so fields reach the body in insertion order. Putting key a and then
     * key b yields a=…&b=…, unlike the HashMap calls. Callers must therefore add entries in the
     * order the receiving end reads them.
     */
    @FormUrlEncoded
    @POST("/mobikwik/transactiondetailsenryption.php")
    void generateTransactionDetails(@FieldMap LinkedHashMap<String, String> param, Callback<TransactionEncryption> cb);

    /**
     * Same insertion-ordered form as generateTransactionDetails, sent to the saved-card variant of
     * the path, and decoded into the same TransactionEncryption type.
     */
    @FormUrlEncoded
    @POST("/mobikwik/transactiondetailsenryptionsavecard.php")
    void generateTransactionDetailsSavedCard(@FieldMap LinkedHashMap<String, String> param,
                                             Callback<TransactionEncryption> cb);

    /**
     * No arguments and no fixed query pair: the request is always the same bare GET. The list
     * decodes into BankListContributor.
     */
    @GET("/mobwik.netbanking.list.php")
    void getBankList(Callback<BankListContributor> cb);

    //----------------------------------Mobikwik Wallet---------------------------------//////////

    @FormUrlEncoded
    @POST("/mobikwikwallet/generatechecksum.php")
    void generateChecksumMobikwikWallet(@Field("dataString") String dataString, Callback<TransactionEncryption> cb);

    /**
     * Posts a single field, dataString, that the caller has already assembled. The form adds no
     * other keys, so everything the server needs must be inside that one String.
     */
    @FormUrlEncoded
    @POST("/mobikwikwallet/generatechecksumfornewtoken.php")
    void generateChecksumForNewTokenMobikwikWallet(@Field("dataString") String dataString, Callback<TransactionEncryption> cb);

    /**
     * Posts the caller's HashMap to the wallet verificationOauth path and decodes the reply into
     * TransactionEncryption. The field order follows HashMap iteration.
     */
    @FormUrlEncoded
    @POST("/mobikwikwallet/verificationOauth.php")
    void saveCoupon(@FieldMap HashMap<String, String> param, Callback<TransactionEncryption> cb);

    /**
     * GET to the wallet unlink path with only user_id. The reply is decoded as
     * TransactionEncryption, like the other wallet calls in this group.
     */
    @GET("/mobikwikwallet/unlinkaccount.php")
    void invalidateCoupon(@Query("user_id") String user_id, Callback<TransactionEncryption> cb);

    /**
     * Reports a resolved address as separate fields: source, address, city, area and locality,
     * with lat, lng and the user and device ids. The reply decodes into ForgotPasswordContributor.
     */
    @GET("/locality_insert_log.php?app_version=2.1.54")
    void InsertLocalityLog(@Query("source") String source,
                           @Query("address") String address,
                           @Query("city") String city,
                           @Query("area") String area,
                           @Query("locality") String locality,
                           @Query("lat") String lat,
                           @Query("lng") String lng,
                           @Query("user_id") String user_id,
                           @Query("device_id") String device_id,
                           @Query("device_token") String device_token,
                           Callback<ForgotPasswordContributor> cb);

    @Multipart
    @POST("/fileops/file/post")
    void uploadImageForGenie(@Query("visitorID") String visitorID,
                             @Query("to") String to,
                             @Query("temp_message_id") String temp_message_id,
                             @Part("file") TypedFile file,
                             Callback<MessagePojo> cb);
}
