/*
 * Payload that Gson fills from the data object inside main_content, mixing display text, int
 * switches, amounts, a nested order, nested card-content objects and a list of string maps. Fields
 * with @SerializedName read the key given there; the rest read a key spelled exactly like the
 * field, under Gson's default naming, so renaming a field changes which JSON key fills it. A
 * missing key leaves objects and strings null and numbers zero. Most accessors are getters, and a
 * few setters let callers overwrite parsed values afterward.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class Data {
    @SerializedName("code")
    String code;
    @SerializedName("title")
    String title;
    @SerializedName("update")
    String update;
    @SerializedName("message")
    String message;

    @SerializedName("customer_care_number")
    String customer_care_number;

    @SerializedName("hot_line_chat")
    String hot_line_chat;

    /**
     * With no annotation the key is the field name, order; Gson builds an Order from that JSON
     * object, or leaves null if the key is missing.
     */
    Order order;
    /**
     * A missing key leaves this int at 0, so a server value of 0 and an absent key read the same;
     * the other unannotated ints behave alike.
     */
    int pg_type;

    @SerializedName("scootsy_express")
    String scootsy_express;

    String user_address_hub;

    public String getUser_address_hub() {
        return user_address_hub;
    }

    public int getMode_card() {
        return mode_card;
    }

    /**
     * Each int switch is a separate key from the object beside it, and nothing in this class links
     * the two, so a nonzero switch does not guarantee a non-null info object. The mode, chat,
     * app-update and charlie pairs below follow the same pattern.
     */
    int blocker_notification;

    SwiggyBlockerInfo blocker_notification_info;

    int mode_card;
    RainModeInfo mode_card_info;

    int chat_card;
    ChatCardInfo chat_card_info;

    int app_update_card;
    AppUpdateCardInfo app_update_card_info;

    int charlie_bhai;
    CharlieInfo charlie_info;

    public int getDrawer_color_option() {
        return drawer_color_option;
    }

    int drawer_color_option;

    public int getScreen_type() {
        return screen_type;
    }

    public String getPre_order_popup_on_checkout_page() {
        return pre_order_popup_on_checkout_page;
    }

    int screen_type;
    String pre_order_popup_on_checkout_page;
    /**
     * The three pin-address values stay as text; the threshold must be parsed before any numeric
     * comparison, and parsing fails on null or non-numeric text.
     */
    String pin_address_moved_flag;
    String pin_address_moved_threshold;
    String pin_address_moved_mssg;

    public String getVendor_type_id() {
        return vendor_type_id;
    }

    String vendor_type_id;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getUpdate() {
        return update;
    }

    /**
     * Lets callers replace the parsed update value after deserialization, and later getUpdate
     * calls return the new text.
     */
    public void setUpdate(String update) {
        this.update = update;
    }

    public String getMessage() {
        return message;
    }

    public String getHot_line_chat() {
        return hot_line_chat;
    }

    public Order getOrder() {
        return order;
    }

    public int getPg_type() {
        return pg_type;
    }

    public String getScootsy_express() {
        return scootsy_express;
    }

    public String getApp_cache_key() {
        return app_cache_key;
    }

    String app_cache_key;

    public int getCharlie_bhai() {
        return charlie_bhai;
    }

    public double getLong_distance_charge() {
        return long_distance_charge;
    }

    /**
     * Decimal charge, read as 0.0 when the key is absent.
     */
    double long_distance_charge;

    public String getUser_logout() {
        return user_logout;
    }

    public String getIs_user_id_replace() {
        return is_user_id_replace;
    }

    /**
     * Both flags are kept as String, so any check compares text rather than a boolean.
     */
    @SerializedName("user_logout")
    String user_logout;

    @SerializedName("is_user_id_replace")
    String is_user_id_replace;

    @SerializedName("user_id_string")
    String user_id_string;

    public String getUser_id_string() {
        return user_id_string;
    }

    /**
     * Gson rejects a non-integral number here: 12.5 makes the whole parse throw
     * JsonSyntaxException, while 12.0 is accepted as 12.
     */
    @SerializedName("non_food_amount")
    int non_food_amount;

    public int getNon_food_amount() {
        return non_food_amount;
    }

    public void setNon_food_amount(int non_food_amount) {
        this.non_food_amount = non_food_amount;
    }

    public int getFood_amount() {
        return food_amount;
    }

    public void setFood_amount(int food_amount) {
        this.food_amount = food_amount;
    }

    @SerializedName("food_amount")
    int food_amount;

    public String getAllow_dismiss() {
        return allow_dismiss;
    }

    public void setAllow_dismiss(String allow_dismiss) {
        this.allow_dismiss = allow_dismiss;
    }

    String allow_dismiss;

    @SerializedName("is_feedback_order_id")
    String is_feedback_order_id;

    public String getIs_feedback_order_id() {
        return is_feedback_order_id;
    }

    public void setIs_feedback_order_id(String is_feedback_order_id) {
        this.is_feedback_order_id = is_feedback_order_id;
    }

    public int getIs_feedback_pending() {
        return is_feedback_pending;
    }

    public void setIs_feedback_pending(int is_feedback_pending) {
        this.is_feedback_pending = is_feedback_pending;
    }

    /**
     * The explicit 0 equals the int default, so an absent key still yields 0.
     */
    @SerializedName("is_feedback_pending")
    int is_feedback_pending = 0;

    public String getCustomer_care_number() {
        return customer_care_number;
    }

    public void setCustomer_care_number(String customer_care_number) {
        this.customer_care_number = customer_care_number;
    }

    int is_promo_code_applicable;

    public int getIs_promo_code_applicable() {
        return is_promo_code_applicable;
    }

    public String getPromo_code_message() {
        return promo_code_message;
    }

    public String getPromo_code_name() {
        return promo_code_name;
    }

    public String getOffer_applied_msg() {
        return offer_applied_msg;
    }

    /**
     * One declaration covers three keys, each spelled like its own field name.
     */
    String promo_code_message,promo_code_name,offer_applied_msg;

    public String getFreshChat() {
        return FreshChat;
    }

    /**
     * Gson's default key matching is case-sensitive, so the JSON key must carry this field's
     * capital letter exactly.
     */
    String FreshChat;
    /**
     * Gson turns each object in the JSON array into one map, in array order; a value that is
     * itself an object or array fails the parse, because values must be strings.
     */
    ArrayList<Map<String, String>> resturant_tabs_sequences;

    public String getName_of_mode() {
        return name_of_mode;
    }

    String name_of_mode;

    public String getIs_ops_mode_on() {
        return is_ops_mode_on;
    }

    String is_ops_mode_on;
    /**
     * Returns the field itself, not a copy, so changes a caller makes are seen by every other
     * reader of this Data.
     */
    public ArrayList<Map<String, String>> getResturant_tabs_sequences(){
        return resturant_tabs_sequences;
    }

    public String getPin_address_moved_threshold() {
        return pin_address_moved_threshold;
    }

    public String getPin_address_moved_flag() {
        return pin_address_moved_flag;
    }

    public String getPin_address_moved_mssg() {
        return pin_address_moved_mssg;
    }

    public SwiggyBlockerInfo getBlocker_notification_info() {
        return blocker_notification_info;
    }

    public int getBlocker_notification() {
        return blocker_notification;
    }

    public CharlieInfo getCharlie_info() {
        return charlie_info;
    }

    public RainModeInfo getMode_card_info() {
        return mode_card_info;
    }

    public int getChat_card() {
        return chat_card;
    }

    public ChatCardInfo getChat_card_info() {
        return chat_card_info;
    }

    public int getApp_update_card() {
        return app_update_card;
    }

    public AppUpdateCardInfo getApp_update_card_info() {
        return app_update_card_info;
    }
}
