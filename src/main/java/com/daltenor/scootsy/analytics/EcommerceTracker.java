/*
 * Builds Segment Properties maps for a shopping funnel and hands each one to
 * AnalyticsEventsLogger.pushTrack under a fixed event name: product clicked, viewed and added,
 * cart viewed, checkout started, payment info entered and order completed. Product events map an
 * item by its runtime type through buildItemProperties or buildProductViewedProperties. Cart
 * events walk the cart's vendor list and each vendor's items. All state is static and shared: the
 * last click's list, tab and position feed a later Product Viewed, the last cart-viewed map feeds
 * Payment Info Entered, the last checkout-started map feeds Order Completed, and vendor details
 * from setVendorDetails are spent on the next matching item. Calls therefore need funnel order,
 * because an event sent before its predecessor carries defaults or an older session's values.
 * Exceptions inside the builders are caught and printed, so they return a partial map instead of
 * failing.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Tax_Details;
import com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor.Data;
import com.daltenor.scootsy.RestContributors.RestarurantContributor.ListData;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.ItemDetail;
import com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor.VendorDetails;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;

public class EcommerceTracker {
    private static final String TAG = "EcommerceTracker";
    /**
     * Pending vendor details set through setVendorDetails. They are read and then cleared by the
     * next ItemDetail of the FOODDETAILS vendor type in buildItemProperties.
     */
    private static VendorDetails mVendorDetails;

    /**
     * Product Clicked
     *
     *      * Segment variables       : | Scootsy variables
     *      * list                    : | List Name (in which the item has been clicked)
     *      * discovery_mode          : | Listing Source
     *      * listing_tab_name        : | Clicked item list tab name
     *
     * @param item
     * @param clickedListName        : List Name (in which the item has been clicked)  - this = "list"
     * @param listingSource          : Source of the landing page
     * @param position
     * @param productType
     * @param clickedListTabName     : Clicked item list tab name - this = "listing_tab_name"
     * @param scootsyExtras          : future use
     */
    public static void pushProductClicked(@NonNull Context context, Object item, @NonNull String clickedListName, @NonNull String listingSource,
                                          int position, @Nullable String productType, @NonNull String clickedListTabName, @Nullable Object scootsyExtras) {
        // Product Clicked
        Properties productClickedProperties = new Propertiess();
        // Remembered for the next pushProductViewed, which reports this index plus one as position
        // and reuses the list name and tab stored below. For example, a click at index 4 later
        // shows position 5.
        mProductClickPosition = position;
        mProductClickListId = clickedListName;
        mProductClickedListTabName = clickedListTabName;

        // Product clicked properties
        productClickedProperties.putValue("list", clickedListName);
        // discovery_mode is read from the landing source that ScoostyUtils keeps for the context.
        productClickedProperties.putValue("discovery_mode", ScoostyUtils.getLandingSource(context));
        productClickedProperties.putValue("listing_tab_name", clickedListTabName);
        Log.i("EcommerceTracker", "discovery_mode | Product Clicked" + ScoostyUtils.getLandingSource(context));

        // Add ops mode properties
        productClickedProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties());

        // Item properties
        Properties itemProperties = buildItemProperties(item, productType, position, null);
        // Item keys are merged after the ops-mode keys, so the item's value wins wherever both
        // define a key. buildItemProperties also adds position as the given index plus one.
        productClickedProperties.putAll(itemProperties);

        // Trigger event
        AnalyticsEventsLogger.pushTrack(context, "Product Clicked", productClickedProperties);
    }

    /**
     * Sends Product Viewed with the list name, tab and position saved by the last
     * pushProductClicked (pushProductAdded also updates list and tab), so it must follow those
     * calls. With no prior click, position is left out and list and tab hold their initial values.
     */
    public static void pushProductViewed(@NonNull Context context, @Nullable Object item, @Nullable String listingSource, @Nullable String productType ){
        Properties productViewedProperties = new Propertiess();

        Log.i("EcommerceTracker", "discovery_mode | Product Viewed" + ScoostyUtils.getLandingSource(context));

        // -1 is the initial value and means no click has been recorded. Otherwise the stored
        // zero-based index becomes one-based, so 0 is reported as 1.
        if(mProductClickPosition != -1)
            productViewedProperties.putValue("position", mProductClickPosition+1);
        // If getLandingSource returns null, the equals call throws and the catch lets the event go
        // out without promotion_id.
        try {
            if (ScoostyUtils.getLandingSource(context).equals("Custom Merchandising"))
                productViewedProperties.put("promotion_id", ScoostyUtils.getPromotionId(context));
        } catch (Exception e){
            e.printStackTrace();
        }
        // Merge key,value pairs of product viewed
        productViewedProperties.putAll(buildProductViewedProperties(item,productType));

        // Merge vendor options key,value pairs
        productViewedProperties.putAll(AnalyticsEventsLogger.getCachedVendorDetailsForItemTracker());
        // Merge order matters: the cached vendor details and then the ops-mode keys are laid over
        // the item keys. The list, discovery_mode and listing_tab_name values set below override
        // any key with the same name.
        productViewedProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(AnalyticsEventsLogger.getIsVendorLevelChoke(),
                AnalyticsEventsLogger.getVendorLevelChokeName()));

        // Passes the current list name to ItemViewTracker, from which buildCartViewedProperties
        // later reads it back through getsListId for the cart's list key.
        ItemViewTracker.setListId(mProductClickListId);

        // List name
        productViewedProperties.putValue("list", mProductClickListId);
        productViewedProperties.putValue("discovery_mode", ScoostyUtils.getLandingSource(context));
        productViewedProperties.putValue("listing_tab_name", mProductClickedListTabName);

        // Trigger event
        AnalyticsEventsLogger.pushTrack(context, "Product Viewed", productViewedProperties);
    }

    /**
     * Product Added
     *
     *      * Segment variables       : | Scootsy variables
     *      * list                    : | List Name (in which the item has been added)
     *      * discovery_mode          : | Listing Source
     *      * listing_tab_name        : | List tab name (in which the item has been added)
     *
     * @param context
     * @param item
     * @param listName
     * @param from
     * @param position
     * @param productType
     * @param listTabName
     * @param scootsyExtras
     */
    public static void pushProductAdded( @NonNull Context context,
                                         @Nullable Object item,
                                         @Nullable String listName,
                                         @NonNull String from,
                                         int position,
                                         @Nullable String productType,
                                         @Nullable String listTabName,
                                         @Nullable Object scootsyExtras) {

        // Product Added
        Properties productAddProperties = new Propertiess();
        // Read once and reused for discovery_mode and the log line, while the promotion check
        // below reads the landing source again.
        final String discoveClientMode =  ScoostyUtils.getLandingSource(context);
        // Updates the shared list and tab so that a following Product Viewed carries them. The
        // stored click position is left unchanged.
        mProductClickListId = listName;
        mProductClickedListTabName = listTabName;

        // Set item list id for view tracker (if the product added from item details)
        ItemViewTracker.setListId(listName);

        // Product added properties
        productAddProperties.putValue("list", listName);
        // After Product Added is sent, this same map is also sent as Product Viewed unless from
        // equals "item details".
        productAddProperties.putValue("discovery_mode", discoveClientMode);
        productAddProperties.putValue("listing_tab_name", listTabName);
        // promotion_id is added only when from is not "item search" and the landing source is
        // Custom Merchandising. A failing lookup just leaves the key out.
        try {
            // promotion_id for product added from custom merchandising landing page
            if(!from.equals("item search"))
                if (ScoostyUtils.getLandingSource(context).equals("Custom Merchandising"))
                    productAddProperties.put("promotion_id", ScoostyUtils.getPromotionId(context));

        } catch (Exception e){
            e.printStackTrace();
        }
        Log.i("EcommerceTracker", "discovery_mode | Product Added" + ScoostyUtils.checkNull(discoveClientMode));

        // Add ops mode properties
        productAddProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties());

        // Merge item properties
        productAddProperties.putAll(buildItemProperties(item, productType, position, null));

        // Trigger event
        AnalyticsEventsLogger.pushTrack(context, "Product Added", productAddProperties);

        // unless the product got added from item details, also trigger the product viewed event with the same properties
        if(!from.equals("item details"))
            AnalyticsEventsLogger.pushTrack(context, "Product Viewed", productAddProperties);

    }

    /**
     * Cart Viewed
     * @param context
     * @param cartResponseVo
     */
    public static void pushCartViewed(@NonNull Context context, AddCartContributor cartResponseVo){
        // buildCartViewedProperties must run before the products list is built. The list reuses
        // its category, which comes from the first vendor, as every product's vendor_type_name.
        // The call also refreshes the cart-viewed cache that pushPaymentInfoEntered reads.
        Properties cartViewedProperties = new Properties();

        // Merge cart viewed properties
        cartViewedProperties.putAll(buildCartViewedProperties(context, cartResponseVo));

        // Merge cart item list properties
        cartViewedProperties.putValue("products", buildCartItemListProperties(cartViewedProperties.getString("category"), cartResponseVo));

        // Trigger event
        AnalyticsEventsLogger.pushTrack(context, "Cart Viewed", cartViewedProperties);
    }

    /**
     * Checkout Started
     * @param context
     * @param cartResponseVo
     * @param couponName
     * @param discountPrice
     * @param orderId
     */
    public static void pushCheckoutStarted(@NonNull Context context, AddCartContributor cartResponseVo,
                                    String couponName, String discountPrice, String orderId  ){
        // Keys are layered in this order: order_id, then the cart-viewed keys, the amount keys and
        // finally the products list. A later source overwrites an earlier one on any shared key.
        Properties cartViewedProperties = new Properties();

        try {
            // Set first, so it survives only because none of the builders merged after it writes
            // order_id.
            cartViewedProperties.putValue("order_id", orderId);

        } catch (Exception e){
            e.printStackTrace();
        }

        // Merge cart viewed properties
        cartViewedProperties.putAll(buildCartViewedProperties(context, cartResponseVo));

        // Merge cart amount related properties
        cartViewedProperties.putAll(buildCartAmountProperties(cartResponseVo, couponName, discountPrice ));

        // Merge cart item list properties
        cartViewedProperties.putValue("products", buildCartItemListProperties(cartViewedProperties.getString("category"), cartResponseVo));

        // The map that is sent is itself kept as the checkout cache. pushOrderCompleted copies it
        // into a new map, so adding order-completed keys never alters the cached one.
        sCachedCheckoutStartedProperties = cartViewedProperties;

        // Trigger event
        AnalyticsEventsLogger.pushTrack(context, "Checkout Started", cartViewedProperties);
    }

    /**
     * Payment Info Entered
     * @param context
     * @param orderId
     * @param paymentMethod
     */
    public static void pushPaymentInfoEntered(@NonNull Context context, String orderId, String paymentMethod)
    {
        // Starts from the keys of the most recent buildCartViewedProperties call, made by either
        // Cart Viewed or Checkout Started. It therefore carries list, discovery_mode, cart_type
        // and category but no amounts and no products.
        Properties paymentInfoProperties = new Properties();
        paymentInfoProperties.putAll(sCachedCartViewedProperties);

        try {
            paymentInfoProperties.putValue("order_id", orderId);
            // checkout_id is given the same value as order_id.
            paymentInfoProperties.putValue("checkout_id", orderId);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Payment method will be based on selection
        paymentInfoProperties.putValue("payment_method", paymentMethod);

        // Trigger event
        AnalyticsEventsLogger.pushTrack(context, "Payment Info Entered", paymentInfoProperties);
    }

    /**
     * Order Completed
     * @param context
     * @param orderId
     * @param paymentMethod
     */
    public static void pushOrderCompleted(@NonNull Context context, String orderId, String paymentMethod)
    {
        // Copies the checkout cache, so Order Completed repeats the last Checkout Started keys,
        // including amounts and products, with order_id and payment_method replaced. Before any
        // checkout start the cache is empty and only these two keys are sent.
        Properties orderCompletedProperties = new Properties();
        orderCompletedProperties.putAll(sCachedCheckoutStartedProperties);

        try {
            orderCompletedProperties.putValue("order_id", orderId);
        } catch (Exception e){
            e.printStackTrace();
        }
        orderCompletedProperties.putValue("payment_method", paymentMethod);

        // Trigger event
        AnalyticsEventsLogger.pushTrack(context, "Order Completed", orderCompletedProperties);
    }

    /**
     * Cart viewed properties
     *
     *      Segment variables            | Scootsy variables
     *      list                         | List Name (Discovery)
     *      discovery_mode               | Discovery LP name
     *      cart_type                    | Based on cart session value count (Single/Multi)
     *      category                     | Based on vendor type
     *
     * @param context
     * @param contributor
     * @return
     */
    static Properties buildCartViewedProperties(@NonNull Context context, AddCartContributor contributor) {
        // Builds the session-level cart keys and caches them for pushPaymentInfoEntered before
        // returning them to both cart events.
        Propertiess cartViewedProperties = new Propertiess();

        // Discovery landing page source
        final String discoveryClientMode = ScoostyUtils.getLandingSource(context);

        // list is whatever ItemViewTracker last received from pushProductViewed or
        // pushProductAdded.
        cartViewedProperties.putValue("list", ItemViewTracker.getsListId());
        cartViewedProperties.putValue("discovery_mode",  discoveryClientMode);

        // If the contributor is null or its nested data is missing, the outer try stops here after
        // list and discovery_mode. The partial map is still cached and returned.
        try {
            // promotion_id for product added from custom merchandising landing page
            if (discoveryClientMode.equals("Custom Merchandising"))
                cartViewedProperties.put("promotion_id", ScoostyUtils.getPromotionId(context));

            ArrayList<CartSessionValue> cart_session_value = contributor.getMain_content().getData().getCart_session_value();

            // Exactly one vendor gives Single. Any other count, including an empty list, gives
            // Multi.
            if(cart_session_value.size() == 1) // if size single
                cartViewedProperties.putValue("cart_type",  "Single");
            else                              // if size multi
                cartViewedProperties.putValue("cart_type",  "Multi");

            // Result variable
            AnalyticsEventsLogger.VendorCategory category;

            // Category
            try {
                // Category and vertical come from the first vendor only. On an empty list get(0)
                // throws, the inner catch drops both keys, and cart_type is kept.
                String vendorTypeId = cart_session_value.get(0).getVendor_type_id();

                // Category vo based on vendor type id
                category =  AnalyticsEventsLogger.getVendorCategory(vendorTypeId);

                cartViewedProperties.putValue("category",  category.getCategory());
                cartViewedProperties.putValue("vertical",  category.getVertical());
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Cached even when partial, so Payment Info Entered always gets the latest attempt.
        sCachedCartViewedProperties = cartViewedProperties;
        return cartViewedProperties;
    }

    /**
     * Returns list of 'item/product' properties from AddCartContributor.
     * @param category
     * @param contributor
     * @return
     */
    @NonNull
    private static ArrayList<Properties> buildCartItemListProperties(String category, AddCartContributor contributor) {
        // Flattens every vendor's items into one list of product maps. Vendor-level fields are
        // repeated on each of that vendor's items.
        ArrayList<Properties> productsProperties = new ArrayList<>();

        try {
            // AddcartContributor data
            ArrayList<CartSessionValue> cart_session_value = contributor.getMain_content().getData().getCart_session_value();
            int cart_session_value_size = cart_session_value.size();

            // Loop for number of vendors (single or multiple)
            int indexCount = 0;
            // The outer loop walks the vendors and the inner loop walks that vendor's item list. A
            // vendor with no items adds nothing.
            for (int cartSessionIndex = 0; cartSessionIndex < cart_session_value_size; cartSessionIndex++) {
                ArrayList<Item_List> item_lists = cart_session_value.get(cartSessionIndex).getItem_list();

                // Loop for number of items
                for (int itemIndex = 0; itemIndex < item_lists.size(); itemIndex++) {
                    Item_List item_list = item_lists.get(itemIndex);

                    // Products mapping
                    Properties itemProperties = new Propertiess();
                    itemProperties.putValue("product_id", item_list.getItem_id());
                    itemProperties.putValue("product_type", "Item");
                    itemProperties.putValue("name", item_list.getItem_name());
                    // brand and sku are vendor-level values, copied onto every item that vendor
                    // holds.
                    itemProperties.putValue("brand", cart_session_value.get(cartSessionIndex).getVendor_name());
                    itemProperties.putValue("price", item_list.getPrice());

                    itemProperties.putValue("vendor_type_id", cart_session_value.get(cartSessionIndex).getVendor_type_id());
                    // vendor_type_name is the category passed in, which belongs to the first
                    // vendor, not to this item's own vendor.
                    itemProperties.putValue("vendor_type_name", category);

                    // Options and offer options
                    if(cart_session_value.get(cartSessionIndex).getOffer() != null) {
                        // This Y/N value is replaced below when is_vendor_offer_available is put
                        // again from getIs_offer_available, because the map keeps one value per
                        // key.
                        itemProperties.putValue("is_vendor_offer_available", "Y");
                    } else {
                        itemProperties.putValue("is_vendor_offer_available", "N");
                    }

                    // The counter is not reset for each vendor. With two vendors holding 2 and 1
                    // items, the positions are 1, 2 and 3.
                    indexCount += 1;
                    itemProperties.putValue("position",  indexCount); // running position across all vendors
                    itemProperties.putValue("sku", cart_session_value.get(cartSessionIndex).getVendor_id());

                    // Add item more details
                    itemProperties.putValue("is_vendor_offer_available",
                            AnalyticsEventsLogger.cleanChokeMode(cart_session_value.get(cartSessionIndex).getIs_offer_available()));
                    // is_vendor_open
                    {
                        // Openness is computed from the vendor's opening time through
                        // ScoostyUtils.isVendorOpen and then passed through
                        // cleanNotificationStatus.
                        itemProperties.putValue("is_vendor_open",
                                AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(cart_session_value.get(cartSessionIndex).getOpeningTime())));

                        // vendor_offer_name
                        itemProperties.putValue("vendor_offer_name", cart_session_value.get(cartSessionIndex).getOffer_name());
                    }
                    // vendor_hub
                    itemProperties.putValue("vendor_hub", cart_session_value.get(cartSessionIndex).getVendor_hub());
                    // vendor_featured
                    itemProperties.putValue("vendor_featured",
                            AnalyticsEventsLogger.cleanChokeMode(cart_session_value.get(cartSessionIndex).getIs_featured()));
                    // vendor_sla
                    itemProperties.putValue("vendor_sla", cart_session_value.get(cartSessionIndex).getOrder_min_time());

                    // Add ops mode properties
                    itemProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties());

                    // For the FOODHALL vendor type the item's category and sub-category move down
                    // one level into sub_category and sub_sub_category. Other types get only
                    // sub_category. A null vendor type id throws here, and the outer catch ends
                    // the whole build.
                    if(cart_session_value.get(cartSessionIndex).getVendor_type_id().equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                        itemProperties.putValue("sub_category",  item_list.getCategory_name());
                        itemProperties.putValue("sub_sub_category",  item_list.getSub_category());
                    } else {
                        itemProperties.putValue("sub_category",  item_list.getSub_category());
                    }

                    // Category
                    try {
                        // This inner try means a failed category lookup loses only category and
                        // vertical for this item. The item is still added.
                        String vendorTypeId = cart_session_value.get(cartSessionIndex).getVendor_type_id();
                        // Category vo based on vendor type id
                        AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);

                        itemProperties.putValue("category",  categoryVO.getCategory());
                        itemProperties.putValue("vertical",  categoryVO.getVertical());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // Add item to list
                    productsProperties.add(itemProperties);
                }
            }
        } catch (Exception e){
            // An error outside the inner try ends both loops, and the items added before it are
            // still returned.
            e.printStackTrace();
        }

        // Never null. An unreadable cart gives an empty list, which is still sent as products.
        return productsProperties;
    }

    /**
     * Last map sent as Checkout Started. pushOrderCompleted reads it, and it starts out empty.
     */
    private static Properties sCachedCheckoutStartedProperties = new Properties();
    /**
     * Sums the cart's money across all vendors and derives the revenue, tax, discount, shipping
     * and value keys, each rounded to a whole number, with the currency fixed to INR.
     */
    static Properties buildCartAmountProperties(AddCartContributor contributor, String coupon, String discount){
        Propertiess cartAmountProperties = new Propertiess();
        try {
            // AddcartContributor data
            ArrayList<CartSessionValue> cart_session_value = contributor.getMain_content().getData().getCart_session_value();
            int cart_session_value_size = cart_session_value.size();

            // These start at 0, so a field that cannot be parsed counts as zero in the sums below.
            float grandTotalAmt = 0;
            float discountAmt = 0;
            // A parse failure is logged to Crashlytics and leaves the value at 0. If the grand
            // total fails, the discount parse is skipped too and the discount stays 0.
            try {
                // Get grand total amount
                grandTotalAmt = Float.parseFloat(contributor.getMain_content().getData().getGrand_total_amount());
                // Get order discount
                if(!ScoostyUtils.checkNull(discount).equals(""))
                    discountAmt = Float.parseFloat(discount);
            } catch (Exception e){
                Crashlytics.logException(e);
            }

            // Offer discounts are found by scanning each vendor's tax details by display name.
            ArrayList<Tax_Details> taxDetails = new ArrayList<>();
            float itemAmount = 0;
            float orderTaxAmount = 0;
            float extraChargesAmt = 0;
            // Loop for number of vendors (single or multiple)
            for (int cartSessionIndex = 0; cartSessionIndex < cart_session_value_size; cartSessionIndex++) {
                // The per-vendor try stops that vendor's sums at the failing step but keeps what
                // was already added. For example, a valid amount with an unparsable extra charge
                // still counts toward revenue.
                try {
                    // Get item amount
                    itemAmount += Float.parseFloat(cart_session_value.get(cartSessionIndex).getAmount());
                    // Get extra charges
                    orderTaxAmount += Float.parseFloat(cart_session_value.get(cartSessionIndex).getTotal_extra_charges());

                    // If a vendor has no tax details list, size() throws and that vendor
                    // contributes no offer discount.
                    taxDetails = cart_session_value.get(cartSessionIndex).getTax_details();

                    // Sum up the offer discounts listed in the tax details
                    for (int i = 0; i < taxDetails.size(); i++) {
                        // Only entries whose display name matches "Offer Discount", ignoring case,
                        // count. A null name becomes checkNull's value and does not match.
                        if (ScoostyUtils.checkNull(taxDetails.get(i).getTax_display_name()).
                                equalsIgnoreCase("Offer Discount")) {
                            // Offer discounts are added back into shipping below and added to the
                            // coupon discount.
                            extraChargesAmt = extraChargesAmt + Float.parseFloat(taxDetails.get(i).getAmount());
                        }
                    }
                } catch (Exception e){
                    // Exception handling if proper data not available
                    Crashlytics.logException(e);
                }
            }

            // Revenue = price * quantity
            cartAmountProperties.putValue("revenue",  Math.round(itemAmount));
            // Tax = Order tax amount
            cartAmountProperties.putValue("tax",      Math.round(orderTaxAmount));
            // Coupon name
            cartAmountProperties.putValue("coupon",   coupon);
            // Currency
            cartAmountProperties.putValue("currency",  "INR");
            // Shipping = grand total - revenue - tax + offer discount
            float shipping = grandTotalAmt - itemAmount - orderTaxAmount + extraChargesAmt;
            // Example: a grand total of 500, items of 400, extra charges of 40, offer discounts of
            // 20 and a coupon discount of 30 give shipping 500 - 400 - 40 + 20 = 80, discount 50
            // and value 400 + 80 + 40 = 520. Math.round of a float yields an int.
            try {
                cartAmountProperties.putValue("discount", Math.round(discountAmt + extraChargesAmt));
                // Shipping is what remains of the grand total once items and tax are taken out and
                // offer discounts are put back. It can be negative if the parts exceed the grand
                // total.
                cartAmountProperties.putValue("shipping", Math.round(shipping));
                // value = revenue + shipping + tax
                cartAmountProperties.putValue("value", Math.round(itemAmount + shipping + orderTaxAmount));

            } catch (Exception e){
                Crashlytics.logException(e);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Never null. If the cart cannot be read, this is an empty map and nothing is merged into
        // Checkout Started.
        return cartAmountProperties;
    }

    /**
     * Build 'products' object property
     *
     *     Scootsy variables       | Segment variables
     *     Added in outside method | position
     *     item_id                 | products : product_id
     *     Item                    | product_type
     *     item_name               | name
     *     vendor_name             | brand
     *     price                   | price
     *     vendor_id               | sku
     *     vendor type category    | category
     *
     * @param item
     * @param productType
     * @param position
     * @param scootsyExtras
     * @return
     */
    public static Properties buildItemProperties(Object item, String productType, int position, Object scootsyExtras){

        // The mapping is chosen by the item's runtime type. An item of no handled type, or null,
        // gives an empty map, and any exception returns whatever keys were put before it.
        Properties productProperties = new Propertiess();
        try {
            // if item is a Details object
            if (item instanceof Details && item.getClass() == Details.class) {
                // Item properties
                Details itemDetails = (Details) item;
                // The getClass equality means only exact Details instances take this branch. A
                // subclass falls through to the later type checks.
                productProperties.putValue("product_id", itemDetails.getItem_id());
                productProperties.putValue("product_type", productType);
                productProperties.putValue("name", itemDetails.getItem_name());
                productProperties.putValue("brand", itemDetails.getVendor_name());
                productProperties.putValue("price", itemDetails.getPrice());
                productProperties.putValue("sku", itemDetails.getVendor_id()); // VendorID
                // The zero-based index becomes one-based, so index 0 is reported as 1.
                productProperties.putValue("position", position + 1); // list position
                // For the FOODHALL vendor type the category name and sub-category fill two levels.
                // Other types use the sub-category as sub_category only.
                if(itemDetails.getVendor_type_id().equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                    productProperties.putValue("sub_category",  itemDetails.getCategory_name());
                    productProperties.putValue("sub_sub_category",  itemDetails.getSubcategory_name());
                } else {
                    productProperties.putValue("sub_category",  itemDetails.getSubcategory_name());
                }

                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(itemDetails.getVendor_type_id());
                productProperties.putValue("vendor_type_id",  itemDetails.getVendor_type_id());
                productProperties.putValue("vendor_type_name",  categoryVO.getVendor_type_name());
                productProperties.putValue("category",  categoryVO.getCategory());
                productProperties.putValue("vertical",  categoryVO.getVertical());
                // Vendor-level keys come from AnalyticsEventsLogger's cache, not from the Details
                // object. The ops-mode keys after them are built from the cached choke state.
                productProperties.putAll(AnalyticsEventsLogger.getCachedVendorDetailsForItemTracker());

                productProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(AnalyticsEventsLogger.getIsVendorLevelChoke(),
                        AnalyticsEventsLogger.getVendorLevelChokeName()));

            }
            // if item is a fooddetails object
            else if (item instanceof ItemDetail) {
                // Vendor-level keys come either from the pending vendor details or from the item's
                // own fields, depending on the check below.
                ItemDetail itemDetail = (ItemDetail) item;
                productProperties.putValue("product_id", itemDetail.getItem_id());
                productProperties.putValue("product_type", productType);
                productProperties.putValue("name", itemDetail.getItem_name());
                productProperties.putValue("brand", itemDetail.getVendor_name());
                productProperties.putValue("price", itemDetail.getPrice());
                productProperties.putValue("sku", itemDetail.getVendor_id()); // VendorID
                productProperties.putValue("position", position + 1); // list position
                // Unlike the Details branch, there is no FOODHALL split here and only sub_category
                // is set.
                productProperties.putValue("sub_category",  itemDetail.getSubcategory_name());
                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(itemDetail.getVendor_type_id());
                productProperties.putValue("vendor_type_id",  itemDetail.getVendor_type_id());
                productProperties.putValue("vendor_type_name",  categoryVO.getVendor_type_name());
                productProperties.putValue("category",  categoryVO.getCategory());
                productProperties.putValue("vertical",  categoryVO.getVertical());
                // Pending vendor details from setVendorDetails are used only for items of the
                // FOODDETAILS vendor type. Other vendor types leave them pending for a later item.
                if (mVendorDetails != null && itemDetail.getVendor_type_id().equals(Constants.Module.FOODDETAILS.getVendorTypeID())) {
                    productProperties.putValue("is_vendor_offer_available",
                            AnalyticsEventsLogger.cleanChokeMode(mVendorDetails.getIs_offer_available()));
                    // is_vendor_open
                    productProperties.putValue("is_vendor_open",
                            AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(mVendorDetails.getOpeningTime())));
                    // vendor_offer_name
                    productProperties.putValue("vendor_offer_name", mVendorDetails.getOffer_name());
                    // vendor_hub
                    productProperties.putValue("vendor_hub", mVendorDetails.getVendor_hub());
                    // vendor_featured
                    productProperties.putValue("vendor_featured",
                            AnalyticsEventsLogger.cleanChokeMode(mVendorDetails.getIs_featured()));
                    // vendor_sla
                    productProperties.putValue("vendor_sla", mVendorDetails.getVendor_order_min_time());

                    productProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(
                            mVendorDetails.getIs_ops_mode_on(), mVendorDetails.getName_of_mode()));
                    // Cleared after one use, so the next item reads its own fields unless
                    // setVendorDetails is called again.
                    mVendorDetails = null;

                } else {
                    // Without pending details, the vendor keys come from the item itself, and no
                    // ops-mode keys are added in this path.
                    productProperties.putValue("is_vendor_offer_available",
                            AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_offer_available()));
                    // is_vendor_open
                    productProperties.putValue("is_vendor_open",
                            AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(itemDetail.getOpeningTime())));
                    // vendor_offer_name
                    productProperties.putValue("vendor_offer_name", itemDetail.getOffer_name());
                    // vendor_hub
                    productProperties.putValue("vendor_hub", itemDetail.getVendor_hub());
                    // vendor_featured
                    productProperties.putValue("vendor_featured",
                            AnalyticsEventsLogger.cleanChokeMode(itemDetail.getIs_featured()));
                    // vendor_sla
                    productProperties.putValue("vendor_sla", itemDetail.getOrder_min_time());

                }

            }
            // if item is a data object
            else if (item instanceof Data) {
                // A listing entry that can describe either a vendor or an item, depending on
                // productType.
                Data containerData = (Data) item;

                String selectedItemId = "";
                // productType decides the id and name. "Vendor" maps the vendor id and name;
                // anything else maps the item id, name, brand and price. A null productType throws
                // here and leaves the map empty.
                if (productType.equals("Vendor"))
                    selectedItemId = containerData.getVendor_id() ;
                else
                    selectedItemId = containerData.getItem_id() ;

                if (productType.equals("Vendor")) {
                    productProperties.putValue("product_type", "Vendor");
                    productProperties.putValue("name", containerData.getVendor_name());
                } else {
                    productProperties.putValue("product_type", "Item");
                    productProperties.putValue("name", containerData.getItem_name());
                    productProperties.putValue("brand", containerData.getVendor_name());
                    productProperties.putValue("price", containerData.getPrice());
                }
                productProperties.putValue("product_id", selectedItemId);
                productProperties.putValue("sku", containerData.getVendor_id());
                // (position-1) + 1 equals position, so this branch reports the argument as given,
                // for example 3 stays 3. The other branches add one.
                productProperties.putValue("position", (position-1) + 1); // list position
                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(containerData.getVendor_type_id());

                productProperties.putValue("vendor_type_id",  containerData.getVendor_type_id());
                productProperties.putValue("vendor_type_name",  categoryVO.getVendor_type_name());
                productProperties.putValue("category",  categoryVO.getCategory());
                productProperties.putValue("vertical",  categoryVO.getVertical());
                productProperties.putValue("is_vendor_offer_available",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_offer_available()));
                // is_vendor_open
                {
                    productProperties.putValue("is_vendor_open",
                            AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(containerData.getOpeningTime())));
                }
                // vendor_offer_name
                productProperties.putValue("vendor_offer_name", containerData.getOffer_name());
                // vendor_hub
                productProperties.putValue("vendor_hub", containerData.getVendor_hub());
                // vendor_featured
                productProperties.putValue("vendor_featured",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_featured()));
                // vendor_sla
                productProperties.putValue("vendor_sla", containerData.getOrder_min_time());

                // Vendor ID
                productProperties.putValue("sku", containerData.getVendor_id());

            }// End if
            // if item is a data element of popular or discover listing
            else if (item instanceof ListData) {
                // Always describes a vendor: product_id, name and sku are vendor fields whatever
                // productType is.
                ListData containerData = (ListData) item;

                // is_vendor_offer_available
                productProperties.putValue("is_vendor_offer_available",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_offer_available()));
                // is_vendor_open
                {
                    productProperties.putValue("is_vendor_open",
                            AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(containerData.getOpeningTime())));
                }

                productProperties.putValue("name", containerData.getVendor_name());

                productProperties.putValue("position", position+1);
                productProperties.putValue("product_id", containerData.getVendor_id());
                productProperties.putValue("product_type", productType);
                productProperties.putValue("vendor_featured",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_featured()));
                productProperties.putValue("vendor_offer_name", containerData.getOffer_name());
                productProperties.putValue("vendor_sla", containerData.getOrder_min_time());
                productProperties.putValue("vendor_type_id", containerData.getVendor_type_id());
                // vendor_type_name comes from the listing data itself here, not from
                // getVendorCategory.
                productProperties.putValue("vendor_type_name", containerData.getVendor_type_name());
                productProperties.putValue("sku", containerData.getVendor_id());

                productProperties.putValue("vendor_hub", containerData.getVendor_hub());
                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(containerData.getVendor_type_id());
                // Category
                productProperties.putValue("category",  categoryVO.getCategory());
                productProperties.putValue("vertical",  categoryVO.getVertical());

                // The ops-mode keys use the listing's own mode flag and name rather than the
                // cached choke state.
                productProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(
                        containerData.getIs_ops_mode_on(), containerData.getName_of_mode()));

            }
            // if item is a data element of search listing
            else if (item instanceof com.daltenor.scootsy.RestContributors.SerchContributor.Data) {
                // A search result item. Its vendor openness and featured flag are overridden from
                // the cached vendor details below.
                com.daltenor.scootsy.RestContributors.SerchContributor.Data containerData = (com.daltenor.scootsy.RestContributors.SerchContributor.Data) item;

                {
                    productProperties.putValue("name", containerData.getItem_name());
                    productProperties.putValue("brand", containerData.getVendor_name());
                    productProperties.putValue("position", position+1);
                    productProperties.putValue("product_id", containerData.getItem_id());
                    productProperties.putValue("product_type", productType);
                    productProperties.putValue("price", containerData.getPrice());
                    productProperties.putValue("sku", containerData.getVendor_id());
                    productProperties.putValue("vendor_hub", containerData.getVendor_hub());

                    // Category vo based on vendor type id
                    AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(containerData.getVendor_type_id());

                    productProperties.putValue("vendor_type_id", containerData.getVendor_type_id());
                    productProperties.putValue("vendor_type_name", categoryVO.getVendor_type_name());
                    productProperties.putValue("category",  categoryVO.getCategory());
                    productProperties.putValue("vertical",  categoryVO.getVertical());
                }
                // Openness is not computed from opening time in this branch. It comes only from
                // the cache below.
                productProperties.putValue("is_vendor_offer_available",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_offer_available()));

                productProperties.putValue("vendor_offer_name", containerData.getOffer_name());
                // This vendor_featured value is replaced below if the cached vendor details can be
                // read.
                productProperties.putValue("vendor_featured",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_featured()));
                productProperties.putValue("vendor_sla", containerData.getOrder_min_time());

                // Vendor open / featured state is taken from the cached vendor details
                Properties vendorProperties = AnalyticsEventsLogger.getCachedVendorDetails();
                // If the cache is null, getString throws and the caught exception keeps the
                // earlier vendor_featured and adds no is_vendor_open. Otherwise both keys come
                // from the cache.
                try{
                    productProperties.putValue("is_vendor_open", vendorProperties.getString("is_vendor_open"));
                    productProperties.putValue("vendor_featured", vendorProperties.getString("vendor_featured"));
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Ops-mode keys come from the search item's own mode fields.
                productProperties.putAll(AnalyticsEventsLogger.buildOpsModeProperties(
                        containerData.getIs_ops_mode_on(), containerData.getName_of_mode()));

            }
            else if (item instanceof CartSessionValue) {
                // position indexes this vendor's item list and is reported plus one. An index
                // outside the list throws at the first get and leaves the map empty.
                CartSessionValue data = (CartSessionValue) item;
                productProperties.putValue("product_id", data.getItem_list().get(position).getItem_id());
                productProperties.putValue("product_type", "Item");
                productProperties.putValue("name", data.getItem_list().get(position).getItem_name());
                productProperties.putValue("brand", data.getVendor_name());
                productProperties.putValue("price", data.getItem_list().get(position).getPrice());
                productProperties.putValue("sku", data.getVendor_id());
                // With position 0 the first item is mapped and reported as position 1.
                productProperties.putValue("position", position + 1); // list position

                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(data.getVendor_type_id());

                productProperties.putValue("vendor_type_id", data.getVendor_type_id());
                productProperties.putValue("vendor_type_name", categoryVO.getVendor_type_name());
                productProperties.putValue("category", categoryVO.getCategory());
                productProperties.putValue("vertical",  categoryVO.getVertical());

                // Options and offer options
                productProperties.putValue("is_vendor_offer_available",
                        AnalyticsEventsLogger.cleanChokeMode(data.getIs_offer_available()));
                // is_vendor_open
                productProperties.putValue("is_vendor_open",
                        AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isVendorOpen(data.getOpeningTime())));
                // vendor_offer_name
                productProperties.putValue("vendor_offer_name", data.getOffer_name());
                // vendor_hub
                productProperties.putValue("vendor_hub", data.getVendor_hub());
                // vendor_featured
                productProperties.putValue("vendor_featured",
                        AnalyticsEventsLogger.cleanChokeMode(data.getIs_featured()));
                // vendor_sla
                productProperties.putValue("vendor_sla", data.getOrder_min_time());

            }
        } catch (Exception e){
            // Exception handling if proper data not available
            e.printStackTrace();
        }

        // Callers merge this map with putAll, so an empty result simply adds no item keys.
        return productProperties;
    }

    /**
     * A lighter mapping for Product Viewed: ids, names, prices and category keys, with no ops-mode
     * keys. pushProductViewed adds the vendor cache and ops-mode keys itself. Unknown types and
     * null give an empty map.
     */
    public static Properties buildProductViewedProperties(@Nullable Object item, @Nullable String productType ){
        Properties productProperties = new Propertiess();

        try {
            // As in buildItemProperties, only exact Details instances match and subclasses fall
            // through.
            if (item instanceof Details && item.getClass() == Details.class) {
                Details details = (Details) item;

                // productType must not be null. "Vendor" selects the vendor id and name; anything
                // else selects the item id, name, brand and price. A null value throws and the
                // catch returns an empty map.
                if(productType.equals("Vendor")) {
                    productProperties.putValue("product_id", details.getVendor_id());
                    productProperties.putValue("name", details.getVendor_name());
                }
                else {
                    productProperties.putValue("product_id", details.getItem_id());
                    productProperties.putValue("name", details.getItem_name());
                    productProperties.putValue("brand", details.getVendor_name());
                    productProperties.putValue("price", details.getPrice());
                }
                productProperties.putValue("product_type", productType);

                productProperties.putValue("sku", details.getVendor_id());
                // A null vendor type id throws here, after product_id, name, product_type and sku
                // have already been put.
                if(details.getVendor_type_id().equals(Constants.Module.FOODHALL.getVendorTypeID())) {
                    productProperties.putValue("sub_category",  details.getCategory_name());
                    productProperties.putValue("sub_sub_category",  details.getSubcategory_name());
                } else {
                    productProperties.putValue("sub_category",  details.getSubcategory_name());
                }
                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(details.getVendor_type_id());

                productProperties.putValue("vendor_type_id",  details.getVendor_type_id());
                productProperties.putValue("vendor_type_name",  categoryVO.getVendor_type_name());
                productProperties.putValue("category",  categoryVO.getCategory());

                productProperties.putValue("vertical",  categoryVO.getVertical());
            }
            // if item is a fooddetails object
            else if (item instanceof ItemDetail) {
                ItemDetail itemDetail = (ItemDetail) item;

                // Same Vendor-versus-item choice as the Details branch, but with no sub_category
                // keys.
                if(productType.equals("Vendor")) {
                    productProperties.putValue("product_id", itemDetail.getVendor_id());
                    productProperties.putValue("name", itemDetail.getVendor_name());
                }
                else {
                    productProperties.putValue("product_id", itemDetail.getItem_id());
                    productProperties.putValue("name", itemDetail.getItem_name());
                    productProperties.putValue("brand", itemDetail.getVendor_name());
                    productProperties.putValue("price", itemDetail.getPrice());
                }
                productProperties.putValue("product_type", productType);
                productProperties.putValue("sku", itemDetail.getVendor_id());

                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(itemDetail.getVendor_type_id());

                productProperties.putValue("vendor_type_id",  itemDetail.getVendor_type_id());
                productProperties.putValue("vendor_type_name",  categoryVO.getVendor_type_name());
                productProperties.putValue("category",  categoryVO.getCategory());
                productProperties.putValue("vertical",  categoryVO.getVertical());
            }
            else if (item instanceof ListData) {
                // is_vendor_open here comes from the listing's own open flag through
                // cleanChokeMode, not from opening time through isVendorOpen as in
                // buildItemProperties.
                ListData containerData = (ListData) item;

                // is_vendor_offer_available
                productProperties.putValue("is_vendor_offer_available",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_offer_available()));
                // is_vendor_open
                productProperties.putValue("is_vendor_open",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_open()));

                productProperties.putValue("name", containerData.getVendor_name());

                productProperties.putValue("product_id", containerData.getVendor_id());
                productProperties.putValue("product_type", productType);

                productProperties.putValue("vendor_featured",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_featured()));
                productProperties.putValue("vendor_offer_name", containerData.getOffer_name());
                productProperties.putValue("vendor_sla", containerData.getOrder_min_time());
                productProperties.putValue("vendor_type_id", containerData.getVendor_type_id());
                productProperties.putValue("vendor_type_name", containerData.getVendor_type_name());
                productProperties.putValue("sku", containerData.getVendor_id());

                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(containerData.getVendor_type_id());
                productProperties.putValue("category",  categoryVO.getCategory());

                productProperties.putValue("vertical",  categoryVO.getVertical());
            }
            else if (item instanceof com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Data) {
                // Only productType "Vendor" sets product_id and name; otherwise those keys are
                // absent. Offer availability is read from getOffer_for_vendor.
                com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Data containerData = (com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Data) item;

                if(productType.equals("Vendor")) {
                    productProperties.putValue("product_id", containerData.getVendor_id());
                    productProperties.putValue("name", containerData.getVendor_name());
                }
                productProperties.putValue("product_type", productType);
                productProperties.putValue("sku", containerData.getVendor_id());

                productProperties.putValue("is_vendor_offer_available",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getOffer_for_vendor()));
                productProperties.putValue("vendor_featured",
                        AnalyticsEventsLogger.cleanChokeMode(containerData.getIs_featured()));
                productProperties.putValue("vendor_sla", containerData.getOrder_min_time());

                // Category vo based on vendor type id
                AnalyticsEventsLogger.VendorCategory categoryVO = AnalyticsEventsLogger.getVendorCategory(containerData.getVendor_type_id());

                productProperties.putValue("vendor_type_id",  containerData.getVendor_type_id());
                productProperties.putValue("vendor_type_name",  categoryVO.getVendor_type_name());
                productProperties.putValue("category",  categoryVO.getCategory());

                productProperties.putValue("vertical",  categoryVO.getVertical());
            }
        } catch (Exception e){
            // Exception handling if proper data not available
            e.printStackTrace();
        }
        // Returned even when partial, since the catch only prints the exception.
        return productProperties;
    }

    /**
     * Shared click state for pushProductViewed. pushProductClicked and pushProductAdded write it,
     * and the setters below can overwrite it from outside.
     */
    private static String mProductClickListId = "";
    /**
     * -1 means no click recorded yet, so pushProductViewed omits position. Any other value is a
     * zero-based index.
     */
    private static int mProductClickPosition = -1;
    private static String mProductClickedListTabName = "";
    private static HashMap<String, HashMap<String, Integer>> mDiscoveryMode =  new HashMap<>();
    private static String mDiscoveryModeKey = "";

    /**
     * Last cart-viewed map, written by buildCartViewedProperties and copied by
     * pushPaymentInfoEntered. It starts out empty.
     */
    private static Propertiess sCachedCartViewedProperties = new Propertiess();


    /**
     * Lets other screens set the list name that the next Product Viewed will report, without
     * sending a click event.
     */
    public static void setProductClickListId(String listId){
        mProductClickListId = listId;
    }

    /**
     * Sets the tab name that the next Product Viewed will report, in the same way as
     * setProductClickListId.
     */
    public static void setProductClickListTabName(String listId){
        mProductClickedListTabName = listId;
    }

    public static void resetDiscoveryMode(){
        mDiscoveryMode.clear();
    }

    public static String getProductClickListId() {
        return mProductClickListId;
    }

    public static int getProductClickPosition() {
        return mProductClickPosition;
    }

    public static String getProductClickedListTabName() {
        return mProductClickedListTabName;
    }

    /**
     * "PN" as the stored landing source takes precedence over the deeplink flag. Otherwise the
     * flag returns "Deeplink", or else the stored source is returned as is.
     */
    public static String getLandingSource(boolean shouldConsiderDeeplink){
        if(ScoostyUtils.getLandingSource(GoogleLytics.getContext()).equals("PN"))
            return "PN";

        if(shouldConsiderDeeplink)
            return "Deeplink";
        else
            return ScoostyUtils.getLandingSource(GoogleLytics.getContext());
    }

    /**
     * The stored details are consumed by the next FOODDETAILS ItemDetail passed to
     * buildItemProperties and then cleared.
     */
    public static void setVendorDetails(VendorDetails vendorDetails) {
        EcommerceTracker.mVendorDetails = vendorDetails;
    }
}
