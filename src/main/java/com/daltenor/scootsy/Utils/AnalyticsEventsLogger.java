/*
 * Builds the event property maps sent to the Segment analytics client (user, vendor, cart,
 * payment, listing, ops-mode and campaign data) and sends screen and track events with them. Each
 * builder turns a server model or a raw flag into flat string values such as "Y"/"N", empty
 * strings and labels. The vendor, cart, payment and listing builders can also keep their last
 * result in static fields, so later events can reuse it through the getCached methods.
 * buildVendorProperties also records the vendor-level ops-mode flag and name, which
 * getIsVendorLevelChoke and getVendorLevelChokeName read back.
 */
package com.daltenor.scootsy.Utils;

import android.content.Context;
import android.net.Uri;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Data;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Offer_lists;
import com.daltenor.scootsy.RestContributors.SOSConrtributor.Main_Content;
import com.daltenor.scootsy.analytics.Propertiess;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.Map;

public class AnalyticsEventsLogger {


    /**
     * Maps a vendor module to the "vertical" and "category" labels used in events.
     * getVendorCategory picks the constant from a vendor type id, and DEFAULT, with all three
     * labels empty, covers an unknown or missing type.
     */
    public enum VendorCategory {
        RESTAURANT("Food Delivery", "Restaurants", "Restaurants"),
        SWEETANDBAKES("Food Delivery", "Sweets & Bakes", "Cakes"),
        GIFTS("Other Delivery", "Gifts", "Gifts"),
        FOODDETAILS("Food Stores", "Gourmet Stores", "Food Stores"),
        FOODHALL("Food Stores Delivery", "Foodhall", "Foodhall"),
        POD("Food Delivery", "Solo", "Solo"),
        DEFAULT("", "", "");

        private final String vertical;
        private final String category;
        private final String vendor_type_name;

        VendorCategory(String vertical, String category, String vendor_type_name) {
            this.vertical = vertical;
            this.category = category;
            this.vendor_type_name = vendor_type_name;
        }

        public String getVertical() {
            return vertical;
        }

        public String getCategory() {
            return category;
        }

        public String getVendor_type_name() {
            return vendor_type_name;
        }
    }

    /**
     * The ops-mode flag and mode name of the vendor last passed to buildVendorProperties as a
     * Data, Main_Content.Vendor or Details object. Both stay "" until such a call and are shared
     * by every caller, since they are static.
     */
    private static String mIsVendorLevelChoke = "", mVendorLevelChokeName = "";
    /**
     * Last vendor property maps from buildVendorProperties. The first follows its cache flag,
     * while the item-tracker map is replaced on every call.
     */
    private static Properties mVendorDetails = new Properties(), mVendorDetailsForItemTracker = new Properties();
    /**
     * Last cart map from buildCartProperties, or an empty map after a call with cache false.
     */
    private static Properties mCartDetails = new Properties();
    /**
     * Last payment map from buildPaymentProperties, kept under the same cache-flag rule.
     */
    private static Properties mPaymentDetails = new Properties();
    /**
     * Last listing map from buildVendorListingProperties, kept under the same cache-flag rule.
     */
    private static Properties mVendorListing = new Properties();

    /**
     * Turns a numeric gender code into a label: "1" gives "male", "2" gives "female", and any
     * other value gives "".
     */
    public static String cleanGender(String str) {
        String gender = ScoostyUtils.checkNull(str);
        if (gender.equals("1"))
            return "male";
        else if (gender.equals("2"))
            return "female";
        return "";
    }

    /**
     * Turns a "1"/other flag into "Y"/"N", but keeps an empty value empty. For example "1" gives
     * "Y", "0" gives "N" and "" gives "". Callers use it for offer and featured flags, not only
     * ops-mode flags.
     */
    public static String cleanChokeMode(String str) {
        String value = ScoostyUtils.checkNull(str);
        if (value.equals(""))
            return value;
        else
            return value.equals("1") ? "Y" : "N";
    }

    /**
     * Three-state conversion: null gives "", true gives "Y" and false gives "N". A primitive
     * boolean argument is autoboxed, so it never gives "".
     */
    public static String cleanNotificationStatus(Boolean value) {
        if (value == null)
            return "";
        else
            return value ? "Y" : "N";
    }

    /**
     * Collects user, device, location and network fields that are common to every screen event.
     * screen_name only decides whether coordinates are added.
     */
    public static Properties getCommonUserProperties(Context context, String screen_name) {
        Properties properties = new Propertiess();

        properties.putValue("user_id", ScoostyUtils.getUserID(context))
                .putValue("device_id", ScoostyUtils.getDeviceID(context))
                .putValue("is_location_permission_on", cleanNotificationStatus(ScoostyUtils.isLocationEnabled(context)))
                .putValue("is_user_logged_in", cleanNotificationStatus(ScoostyUtils.getLoggedIn(context)))
                .putValue("previous_screen_name", ScoostyUtils.getPreviousScreen(context))
                .putValue("user_hub_name", ScoostyUtils.getUserHub(context))
                .putValue("connection_type", ScoostyUtils.getNetworkType(context))
                .putValue("is_location_serviceable", ScoostyUtils.getLocationServiceable(context));

        // Only "location" has a case, so other screen names get no user_lat/user_long. pushScreen
        // always passes "location", so every screen event carries the coordinates.
        switch (screen_name) {
            case "location":
                properties.putValue("user_lat", ScoostyUtils.getLatitude(context))
                        .putValue("user_long", ScoostyUtils.getLongitude(context));
        }

        return properties;
    }

    /**
     * Convenience overload that always caches the result as the current vendor details.
     */
    public static Properties buildVendorProperties(String name, Object object, String TabName, int Position, boolean is_vendor_open) {
        return buildVendorProperties(name, object, TabName, Position, is_vendor_open, true);
    }

    /**
     * Flattens one of several vendor models into event properties. The runtime type of object
     * decides which getters feed the shared fields and which extra keys are added. Any other type,
     * or null, leaves every field as "" and the category as DEFAULT. The result always becomes the
     * item-tracker map, and it becomes the vendor-details cache only when cache is true.
     */
    public static Properties buildVendorProperties(String name, Object object, String TabName, int Position, boolean is_vendor_open, boolean cache) {
        Properties properties = new Propertiess();

        String vendor_name = "";
        String vendorId = "";
        String vendorTypeId = "";
        String vendorTypeName = "";
        String vendorZone = "";
        String vendorPin = "";
        String vendorHub = "";
        String cuisineIds = "";
        String cuisine = "";
        String distanceFromUser = "";
        String prepTime = "";
        String isVendorLongDistance = "";
        String vendorLocalityName = "";
        String vendorLocalityId = "";
        String isFeatured = "";
        String orderMinTime = "";
        String is_vendor_offer_available = "";
        String isOfferForVendor = "";
        // Starts empty so the offer loop below has nothing to join when the object carries no
        // offer list.
        ArrayList<Offer_lists> offerLists = new ArrayList<>();

        VendorCategory vendorCategory = VendorCategory.DEFAULT;

        // Listing-row model. The open flag comes from the is_vendor_open argument, and the tab
        // name and position are recorded as vendor_tab_* keys.
        if (object instanceof Data) {
            Data data = (Data) object;
            vendor_name = data.getVendor_name();
            vendorId = data.getVendor_id();
            vendorTypeId = data.getVendor_type_id();
            vendorTypeName = data.getVendor_type_name();
            cuisine = data.getCuisines();
            cuisineIds = data.getCuisine_ids();
            vendorLocalityName = data.getLocality_name();
            vendorLocalityId = data.getLocality_id();
            isFeatured = data.getIs_featured();
            orderMinTime = data.getOrder_min_time();
            isOfferForVendor = data.getOffer_for_vendor();
            is_vendor_offer_available = cleanChokeMode(isOfferForVendor);
            offerLists = data.getOffer_lists();
            distanceFromUser = data.getVendor_distance_from_user();
            isVendorLongDistance = data.getIs_vendor_long_distance();
            prepTime = data.getVendor_prep_time();
            vendorZone = data.getVendor_zone();
            vendorPin = data.getVendor_pin();
            vendorHub = data.getVendor_hub();

            properties.putValue("vendor_tab_name", TabName)
                    .putValue("vendor_cuisine_name", cuisine)
                    .putValue("vendor_cuisine_id", cuisineIds)
                    .putValue("vendor_tab_position", Position);
            properties.putValue("is_vendor_open", cleanNotificationStatus(is_vendor_open));
            vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            // The vendor-level ops-mode values are overwritten here and in the next two branches.
            // The String branch and unknown types keep the previous vendor's values.
            mIsVendorLevelChoke = data.getIs_ops_mode_on();
            mVendorLevelChokeName = data.getName_of_mode();
        } else if (object instanceof Main_Content.Vendor) {
            Main_Content.Vendor vendor = (Main_Content.Vendor) object;
            vendor_name = vendor.getName();
            vendorId = vendor.getId();
            vendorTypeId = vendor.getVendor_type_id();
            vendorTypeName = vendor.getVendor_type_name();
            cuisine = vendor.getCuisines();
            cuisineIds = vendor.getCuisine_ids();
            vendorLocalityName = vendor.getLocality_name();
            vendorLocalityId = vendor.getLocality_id();
            isFeatured = vendor.getIs_featured();
            orderMinTime = vendor.getOrder_min_time();
            isOfferForVendor = vendor.getOffer_for_vendor();
            is_vendor_offer_available = cleanChokeMode(isOfferForVendor);
            offerLists = vendor.getOffer_lists();
            distanceFromUser = vendor.getVendor_distance_from_user();
            isVendorLongDistance = vendor.getIs_vendor_long_distance();
            prepTime = vendor.getVendor_prep_time();
            vendorZone = vendor.getVendor_zone();
            vendorPin = vendor.getVendor_pin();
            vendorHub = vendor.getVendor_hub();

            properties.putValue("sub_category_tab_name", TabName)
                    .putValue("sub_category_name", name);
            properties.putValue("is_vendor_open", cleanNotificationStatus(ScoostyUtils.isVendorOpen(vendor.getOpeningTimes())));


            vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            mIsVendorLevelChoke = vendor.getIs_ops_mode_on();
            mVendorLevelChokeName = vendor.getName_of_mode();

        } else if (object instanceof Details) {
            Details vendor = (Details) object;
            vendor_name = vendor.getVendor_name();
            vendorId = vendor.getVendor_id();
            vendorTypeId = vendor.getVendor_type_id();
            vendorTypeName = vendor.getVendor_type_name();
            distanceFromUser = vendor.getVendor_distance_from_user();
            isVendorLongDistance = vendor.getIs_vendor_long_distance();
            prepTime = vendor.getVendor_prep_time();
            vendorZone = vendor.getVendor_zone();
            vendorPin = vendor.getVendor_pin();
            vendorHub = vendor.getVendor_hub();
            is_vendor_offer_available = cleanChokeMode(vendor.getIs_offer_available());
            offerLists = vendor.getOffer_lists();
            isFeatured = vendor.getIs_featured();
            orderMinTime = vendor.getOrder_min_time();
            cuisineIds = vendor.getCuisine_ids();

            properties.putValue("vendor_cuisine_name", "")
                    .putValue("vendor_cuisine_id", cuisineIds);
            properties.putValue("is_vendor_open", cleanNotificationStatus(ScoostyUtils.isVendorOpen(vendor.getOpeningTime())));

            // In this branch the is_vendor_open argument does not set the open property. When it
            // is true it forces the POD category in place of the category of the vendor's own type
            // id.
            vendorCategory = is_vendor_open ? AnalyticsEventsLogger.getVendorCategory(Constants.Module.POD.getVendorTypeID()) : AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            mIsVendorLevelChoke = vendor.getIs_ops_mode_on();
            mVendorLevelChokeName = vendor.getName_of_mode();
        } else if (object instanceof String) {
            String vendorTypeID = (String) object;
            if (vendorTypeID.equals(Constants.Module.FOODDETAILS.getVendorTypeID()) || vendorTypeID.equals(Constants.Module.POD.getVendorTypeID())) {
                properties.putValue("sub_category_tab_name", TabName)
                        .putValue("sub_category_name", name);

                vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeID);
            }
        }

        String offerName = "";
        String briefDetails = "";
        // Joins offer names and brief texts with commas and drops the trailing comma, so offers
        // "A" and "B" give "A,B". Null offers and null fields are skipped. A null list throws
        // before any append, and the exception is caught, leaving both strings empty.
        try {
            for (Offer_lists offer : offerLists) {
                if (offer != null && offer.getOffer_name() != null) {
                    offerName += offer.getOffer_name() + ",";
                }
                if (offer != null && offer.getBrief() != null) {
                    briefDetails += offer.getBrief() + ",";
                }
            }

            int index = offerName.lastIndexOf(",");
            if (index != -1)
                offerName = offerName.substring(0, index);
            index = briefDetails.lastIndexOf(",");
            if (index != -1)
                briefDetails = briefDetails.substring(0, index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These vendor keys are written for every object type, so unmatched types still send them
        // with empty values.
        properties.putValue("vendor_name", vendor_name)
                .putValue("vendor_id", vendorId)
                .putValue("vendor_type_id", vendorTypeId)
                .putValue("vendor_type_name", vendorTypeName)
                .putValue("vendor_locality_name", vendorLocalityName)
                .putValue("vendor_locality_id", vendorLocalityId)
                .putValue("vendor_featured", AnalyticsEventsLogger.cleanChokeMode(isFeatured))
                .putValue("vendor_sla", orderMinTime)
                .putValue("is_vendor_offer_available", is_vendor_offer_available)
                .putValue("vendor_offer_name", offerName)
                .putValue("vendor_offer_benefit_details", briefDetails);

        properties.putValue("is_vendor_long_distance", isVendorLongDistance);
        properties.putValue("vendor_distance_from_user", distanceFromUser);
        properties.putValue("vendor_prep_time", prepTime);
        properties.putValue("vendor_hub", vendorHub);
        properties.putValue("vendor_pin", vendorPin);
        properties.putValue("vendor_zone", vendorZone);

        try {
            properties.putValue("vertical", vendorCategory.getVertical())
                    .putValue("category", vendorCategory.getCategory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With cache false the shared vendor-details cache is reset to an empty map, not left
        // holding an older vendor.
        if (cache) {
            mVendorDetails = properties;
        } else {
            mVendorDetails = new Properties();
        }

        // A smaller map for item-level events that reuses the same vendor values, with the vendor
        // id sent as "sku".
        Properties itemTrackerProperties = new Propertiess();
        // Cuisine keys are only added for restaurant-type vendors.
        if (vendorTypeId.equals(Constants.Module.RESTAURANT.getVendorTypeID())) {
            itemTrackerProperties.putValue("vendor_cuisine_name", cuisine)
                    .putValue("vendor_cuisine_id", cuisineIds);
        }

        itemTrackerProperties.putValue("vendor_type_id", vendorTypeId)
                .putValue("vendor_type_name", vendorTypeName)
                .putValue("vendor_featured", cleanChokeMode(isFeatured))
                .putValue("vendor_sla", orderMinTime)
                .putValue("is_vendor_offer_available", is_vendor_offer_available)
                .putValue("sku", vendorId)
                .putValue("is_vendor_open", properties.getString("is_vendor_open"))
                .putValue("vendor_offer_name", offerName);

        itemTrackerProperties.putValue("vendor_hub", vendorHub);

        mVendorDetailsForItemTracker = itemTrackerProperties;
        return properties;
    }

    /**
     * Builds vendor and cart fields for the cart session at index Position of a cart response. If
     * object is not an AddCartContributor, or any step throws (for example an index out of range),
     * the exception is caught and the returned map is empty, since the session is fetched before
     * any value is put.
     */
    public static Properties buildCartProperties(Context context, int Position, Object object, boolean cache) {
        Properties properties = new Propertiess();
        try {
            if (object instanceof AddCartContributor) {
                AddCartContributor data = (AddCartContributor) object;
                com.daltenor.scootsy.RestContributors.AddCartContributor.Data Data = data.getMain_content().getData();
                CartSessionValue cartsession = Data.getCart_session_value().get(Position);
                properties.putValue("vendor_name", cartsession.getVendor_name());
                properties.putValue("vendor_id", cartsession.getVendor_id());
                properties.putValue("vendor_type_id", cartsession.getVendor_type_id());
                properties.putValue("vendor_type_name", cartsession.getVendor_type_name());
                properties.putValue("vendor_locality_name", cartsession.getVendor_locality_name());
                properties.putValue("vendor_locality_id", cartsession.getLocality_id());
                properties.putValue("vendor_featured", cartsession.getIs_featured());
                properties.putValue("vendor_sla", cartsession.getOrder_min_time());
                properties.putValue("vendor_cuisine_name", cartsession.getCuisines());
                properties.putValue("vendor_cuisine_id", cartsession.getCuisine_ids());
                properties.putValue("is_vendor_long_distance", cartsession.getIs_vendor_long_distance());
                properties.putValue("vendor_distance_from_user", cartsession.getVendor_distance_from_user());
                properties.putValue("vendor_prep_time", cartsession.getVendor_prep_time());
                properties.putValue("vendor_hub", cartsession.getVendor_hub());
                properties.putValue("vendor_pin", cartsession.getVendor_pin());
                properties.putValue("vendor_zone", cartsession.getVendor_zone());
                properties.putValue("cart_extra_fee_name", Data.getCart_extra_fee_name());
                properties.putValue("cart_extra_fee_status", Data.getCart_extra_fee_status());

                // Exactly one vendor session counts as a "Single" cart, and any other count is
                // "Multi".
                if (Data.getCart_session_value().size() == 1)
                    properties.putValue("cart_type", "Single");
                else
                    properties.putValue("cart_type", "Multi");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cache) {
            mCartDetails = properties;
        } else {
            mCartDetails = new Properties();
        }
        return properties;
    }

    /**
     * type is a vendor type id, which is mapped to vertical and category the same way as in
     * buildVendorProperties. The two booleans are sent as "Y"/"N".
     */
    public static Properties buildPaymentProperties(Context context, String type, boolean is_offer_applied, boolean payment_saved_card_status, boolean cache) {
        Properties properties = new Propertiess();
        AnalyticsEventsLogger.VendorCategory category = AnalyticsEventsLogger.getVendorCategory(type);
        try {
            properties.putValue("vertical", category.getVertical())
                    .putValue("category", category.getCategory())
                    .putValue("is_offer_applied", cleanNotificationStatus(is_offer_applied))
                    .putValue("payment_saved_card_status", cleanNotificationStatus(payment_saved_card_status));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cache) {
            mPaymentDetails = properties;
        } else {
            mPaymentDetails = new Properties();
        }
        return properties;
    }


    /**
     * Builds listing-page properties for a vendor type and tab.
     */
    public static Properties buildVendorListingProperties(Context context, String type, String TabName, int vendorCount, boolean cache) {
        Properties properties = new Propertiess();
        AnalyticsEventsLogger.VendorCategory category = AnalyticsEventsLogger.getVendorCategory(type);
        try {
            properties.putValue("vertical", category.getVertical())
                    .putValue("category", category.getCategory())
                    .putValue("listing_tab_name", TabName);
            // -1 means no count, and the number_of_vendors key is left out. Any other value,
            // including 0, is sent.
            if (vendorCount != -1) {
                properties.putValue("number_of_vendors", vendorCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cache) {
            mVendorListing = properties;
        } else {
            mVendorListing = new Properties();
        }
        return properties;
    }


    /**
     * Returns the same map object that buildVendorProperties stored, so changes made by a caller
     * show up in later reads.
     */
    public static Properties getCachedVendorDetails() {
        return mVendorDetails;
    }

    public static Properties getCachedVendorDetailsForItemTracker() {
        return mVendorDetailsForItemTracker;
    }

    public static Properties getCachedCartDetails() {
        return mCartDetails;
    }

    public static Properties getCachedPaymentDetails() {
        return mPaymentDetails;
    }

    public static Properties getCachedVendorListing() {
        return mVendorListing;
    }

    /**
     * Clears the vendor cache: getCachedVendorDetails then returns null until the next
     * buildVendorProperties call, while the item-tracker cache becomes an empty map.
     */
    public static void inValidateVendorDetailsCache() {
        mVendorDetails = null;
        mVendorDetailsForItemTracker = new Propertiess();
    }

    /**
     * Removes each named key from source in place and returns that same map. If a step throws, for
     * example on a null list, the error goes to Crashlytics and the keys removed before it stay
     * removed.
     */
    public static Properties removeProperty(ArrayList<String> properties, Properties source) {
        try {
            for (String property : properties) {
                source.remove(property);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return source;
    }

    /**
     * Sends a Segment screen event. Values are merged in a fixed order (common user fields, then
     * ops-mode fields, then the caller's properties), so a caller key with the same name replaces
     * the earlier value. Errors are caught and printed, and the event is then not sent.
     */
    public static void pushScreen(Context context, String name, Properties properties, String isOpsMode, String opsModeName) {
        try {
            Properties screenProperties = AnalyticsEventsLogger.getCommonUserProperties(context, "location");

            screenProperties.putAll(buildOpsModeProperties(isOpsMode, opsModeName));

            if (properties != null)
                screenProperties.putAll(properties);

            Analytics.with(context).screen(name, screenProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the user hub and connection type to the caller's own map, changing it and replacing any
     * values already under those keys, then sends a track event. A null map throws inside the try,
     * and nothing is sent.
     */
    public static void pushTrack(Context context, String name, Properties properties) {
        try {
            properties.putValue("user_hub_name", ScoostyUtils.getUserHub(context))
                    .putValue("connection_type", ScoostyUtils.getNetworkType(context));
            Analytics.with(context).track(name, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ops-mode fields from the app-wide state only. The mode name is added only when that state is
     * "Y", compared ignoring case.
     */
    public static Propertiess buildOpsModeProperties() {
        Context context = GoogleLytics.getContext();
        Propertiess properties = new Propertiess();
        properties.putValue("is_ops_mode_on", ScoostyUtils.getIsOpsMode(context));
        if (ScoostyUtils.getIsOpsMode(context).equalsIgnoreCase("Y"))
            properties.putValue("name_of_mode", ScoostyUtils.getIsOpsModeName(context));

        return properties;
    }

    /**
     * Combines the app-wide ops mode with a vendor-level one. The result is "Y" if either is "Y".
     * When both are on, the name joins them, for example app "Rain" and vendor "Late" give
     * "Rain,Late". When only the app mode is on, the name is the app's. When only the vendor mode
     * is on, the name is the vendor's. When neither is on, no name is sent.
     */
    public static Propertiess buildOpsModeProperties(String isOpsModeOn, String isOpsModeName) {
        Context context = GoogleLytics.getContext();
        Propertiess properties = new Propertiess();

        String opsModeOn = "N";

        String currentModeIsOpsOn = ScoostyUtils.checkNull(isOpsModeOn);
        String currentModeName = ScoostyUtils.checkNull(isOpsModeName);

        if (ScoostyUtils.getIsOpsMode(context).equalsIgnoreCase("Y") || currentModeIsOpsOn.equalsIgnoreCase("Y")) {
            opsModeOn = "Y";
        }

        if (ScoostyUtils.getIsOpsMode(context).equalsIgnoreCase("Y") && currentModeIsOpsOn.equalsIgnoreCase("Y")) {
            currentModeName = ScoostyUtils.getIsOpsModeName(context) + "," + currentModeName;
        } else if (!currentModeIsOpsOn.equalsIgnoreCase("Y")) {
            currentModeName = ScoostyUtils.getIsOpsModeName(context);
        }

        properties.putValue("is_ops_mode_on", opsModeOn);

        if (opsModeOn.equalsIgnoreCase("Y"))
            properties.putValue("name_of_mode", currentModeName);

        return properties;
    }

    /**
     * Maps a vendor type id to a VendorCategory through the module that ScoostyUtils.getModule
     * looks up. Null or "" skips the lookup and returns DEFAULT, and any module without a case
     * here also gives DEFAULT.
     */
    public static AnalyticsEventsLogger.VendorCategory getVendorCategory(String type) {
        if (type == null || type.equals(""))
            return AnalyticsEventsLogger.VendorCategory.DEFAULT;

        AnalyticsEventsLogger.VendorCategory category;
        Constants.Module moduleType = ScoostyUtils.getModule(type);

        switch (moduleType) {
            case RESTAURANT:
                category = AnalyticsEventsLogger.VendorCategory.RESTAURANT;
                break;
            case SWEETANDBAKES:
                category = AnalyticsEventsLogger.VendorCategory.SWEETANDBAKES;
                break;
            case GIFTS:
                category = AnalyticsEventsLogger.VendorCategory.GIFTS;
                break;
            case FOODDETAILS:
                category = AnalyticsEventsLogger.VendorCategory.FOODDETAILS;
                break;
            case FOODHALL:
                category = AnalyticsEventsLogger.VendorCategory.FOODHALL;
                break;
            case POD:
                category = AnalyticsEventsLogger.VendorCategory.POD;
                break;
            default:
                category = AnalyticsEventsLogger.VendorCategory.DEFAULT;
        }

        return category;
    }


    /**
     * Picks one of three labels: location services off takes priority, then the stored serviceable
     * flag "Y" (any case) gives serviceable, and anything else gives non-serviceable. If a lookup
     * throws, the result is "".
     */
    public static String getLocationServiceableLabel(Context context) {
        String ls = "";
        try {
            ls = !ScoostyUtils.isLocationEnabled(context) ? "location services off" :
                    ScoostyUtils.getLocationServiceable(context).equalsIgnoreCase("Y") ? "location serviceable" : "location non-serviceable";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ls;
    }

    /**
     * Reads UTM fields from a deep-link URI. Nothing is added unless a "campaign" query parameter
     * exists, and a null URI gives an empty map.
     */
    public static Properties buildCampaignProperties(Uri data) {
        Properties properties = new Properties();
        if (data == null) return properties;
        try {
            if (data.getQueryParameter("campaign") != null) {
                properties.putValue("utm_source", ScoostyUtils.checkNull(data.getQueryParameter("af_channel")));
                properties.putValue("utm_medium", ScoostyUtils.checkNull(data.getQueryParameter("af_status")));
                if (data.getQueryParameter("campaign") != null)
                    properties.putValue("utm_campaign", data.getQueryParameter("campaign"));
                // "name" is written after "campaign", so it wins when both are present. For
                // example ?campaign=spring&name=promo sends utm_campaign "promo".
                if (data.getQueryParameter("name") != null)
                    properties.putValue("utm_campaign", data.getQueryParameter("name"));
                properties.putValue("label", ScoostyUtils.checkNull(data.getQueryParameter("ad_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Builds campaign fields from an attribution data map. A null map gives an empty map.
     */
    public static Properties buildCampaignProperties(Map<String, String> data) {
        Properties properties = new Properties();
        if (data == null) return properties;
        try {
            // "media_source" is preferred for the source, and "af_channel" is only read when that
            // key is absent.
            if (data.containsKey("media_source"))
                properties.putValue("source", ScoostyUtils.checkNull(data.get("media_source")));
            else
                properties.putValue("source", ScoostyUtils.checkNull(data.get("af_channel")));
            properties.putValue("medium", ScoostyUtils.checkNull(data.get("af_status")));
            if (data.containsKey("campaign"))
                properties.putValue("name", data.get("campaign"));
            // As in the URI version, a "name" entry replaces the campaign value under the "name"
            // key.
            if (data.containsKey("name"))
                properties.putValue("name", data.get("name"));
            properties.putValue("label", ScoostyUtils.checkNull(data.get("ad_id")));
            properties.putValue("campaign_id", ScoostyUtils.checkNull(data.get("campaign_id")));
            properties.putValue("adGroup", ScoostyUtils.checkNull(data.get("adgroup")));
            properties.putValue("adgroup_id", ScoostyUtils.checkNull(data.get("adgroup_id")));
            properties.putValue("adset", ScoostyUtils.checkNull(data.get("adset")));
            properties.putValue("adset_id", ScoostyUtils.checkNull(data.get("adset_id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Vendor-level ops-mode flag recorded by the last buildVendorProperties call with a vendor
     * object. It is "" before any such call.
     */
    public static String getIsVendorLevelChoke() {
        return mIsVendorLevelChoke;
    }

    /**
     * Mode name recorded alongside getIsVendorLevelChoke, under the same rules.
     */
    public static String getVendorLevelChokeName() {
        return mVendorLevelChokeName;
    }
}
