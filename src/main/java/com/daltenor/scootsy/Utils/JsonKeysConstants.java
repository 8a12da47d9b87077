/*
 * Holds a flat set of public string constants that other code refers to by field name instead of
 * repeating the literal text. The values mix several spellings: snake_case keys, lowercase phrases
 * with spaces, Title Case phrases, camelCase keys and all-capital tokens, and nothing converts
 * between them. Every field is static final and set from a literal, so each is a compile-time
 * constant: the compiler copies the text into every class that reads it, and a changed value
 * reaches only the classes compiled again afterward. There is no shared state, no method and no
 * required call order.
 */
package com.daltenor.scootsy.Utils;

/**
 * Declares only static constants and no instance members, so callers read values such as
 * JsonKeysConstants.NAME without creating an object. Because each value is a compile-time
 * constant, any of them may serve as a case label in a switch on a String.
 */
public class JsonKeysConstants {
    public static final String NAME = "name";
    /**
     * Coordinates appear under several distinct texts here: latitude and longitude, lat and lng,
     * and user_lat and user_long. Java string equality is exact, so data written under one
     * spelling is not found by a lookup that uses another.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * PINCODE and SHIP_PINCODE are separate keys, pincode and ship_pincode. Code that fills a
     * shipping block must use the ship_ variant. The same holds for CITY against SHIP_CITY and for
     * STATE against SHIP_STATE.
     */
    public static final String PINCODE = "pincode";
    public static final String SHOW_MOBILE = "showMobile";
    public static final String MODE = "mode";
    public static final String ADDRESS = "address";
    /**
     * The value is tokentype, all lowercase with no separator, while nearby keys such as
     * device_token use an underscore. A text search for token_type will not find any use of this
     * constant.
     */
    public static final String TOKEN_YPE = "tokentype";
    public static final String TOKEN = "token";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String DATA = "data";
    /**
     * The value is written in capitals, as are EMAIL_ID, CATEGORY_NAME, RATE, LATER, NO_THANKS and
     * LANDING_SOURCE. String.equals is case-sensitive, so mobile_no would not match.
     */
    public static final String MOBILE_NO = "MOBILE_NO";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String IS_FOOD_STORE_CATEGORY = "is_food_store_category";
    public static final String DISCOVERY_MODE = "discovery_mode";
    public static final String COUNTRY = "country";
    /**
     * The payment-mode labels from here through COD are readable phrases with spaces and a leading
     * capital. For example, Credit card and Saved credit card differ only by a prefix. Any
     * comparison against these needs the exact text, including case and spaces.
     */
    public static final String PAYTM_WALLET = "Paytm wallet";
    public static final String MOBIKWIK_WALLET = "Mobikwik wallet";
    public static final String NETBANKING = "Netbanking";
    public static final String CREDIT_CARD = "Credit card";
    public static final String DEBIT_CARD = "Debit card";
    public static final String SAVED_CREDIT_CARD = "Saved credit card";
    public static final String SAVED_DEBIT_CARD = "Saved debit card";
    public static final String SIMPL = "Simpl";
    public static final String COD = "COD";
    public static final String USER_ID = "user_id";
    public static final String VENDOR_ID = "vendor_id";
    /**
     * Three order keys coexist, each with its own text: ORDERID is orderid, ORDER_ID is orderId,
     * and ORDER__ID is order_id. Choosing the wrong constant produces a key that a reader using
     * another spelling never sees.
     */
    public static final String ORDERID = "orderid";
    /**
     * The value is the camelCase merchantIdentifier, not text derived from the field name. A
     * search for merchant_id across the codebase will miss every use.
     */
    public static final String MERCHANT_ID = "merchantIdentifier";
    public static final String AMOUNT = "amount";
    public static final String MERCHANTNAME = "merchantname";
    public static final String EMAIL_ID = "EMAIL_ID";
    public static final String MERCHANT_CARD_REF_ID = "merchantCardRefId";
    public static final String NAMEONCARD = "nameoncard";
    public static final String BANKID = "bankid";
    /**
     * The value cost by contains a space. Code that builds keys by concatenation or splits on
     * whitespace would treat it as two words.
     */
    public static final String COST_BY = "cost by";
    public static final String NAME_OF_MODE = "name_of_mode";
    /**
     * The value starts with a capital I, Item_id, while ITEM__ID further down holds item_id. Under
     * case-sensitive matching these are two unrelated keys.
     */
    public static final String ITEM_ID = "Item_id";
    /**
     * Title Case phrases such as this one, CART_VIEWED, APPLICATION_OPENED, PRODUCT_VIEWED and
     * PRODUCT_LIST_VIEWED form a separate group from the lowercase phrases below. Each must be
     * reused with its capitals intact.
     */
    public static final String PUSH_NOTIFICATION_RECEIVED = "Push Notification Received";
    public static final String SCREEN_NAME = "screen_name";
    public static final String CHECKOUT_ID = "checkout_id";
    public static final String ADDED_FROM_CART = "Added from Cart";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String CART_VIEWED = "Cart Viewed";
    public static final String APPLICATION_OPENED = "Application Opened";
    public static final String PRODUCT_VIEWED = "Product Viewed";
    public static final String PRODUCT_LIST_VIEWED = "Product List Viewed";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    /**
     * MY__FAVOURITES holds my_favourites with an underscore, MY_FAVOURITES holds my favourites
     * with a space, and FAVOURITES holds Favourites. All three are different strings, despite
     * field names that differ only in underscores.
     */
    public static final String MY__FAVOURITES = "my_favourites";
    public static final String CART = "cart";
    public static final String CHECKOUT_STARTED = "Checkout Started";
    public static final String ORDER_COMPLETED = "Order Completed";
    public static final String CATEGORIES = "Categories";
    public static final String FAVOURITES = "Favourites";
    public static final String VENDOR_SEARCH_RESULTS = "Vendor Search Results";
    public static final String ITEM_SEARCH_RESULTS = "Item Search Results";
    public static final String BROWSE = "Browse";
    public static final String FOOD_STORE_CATEGORIES = "Food Store Categories";
    public static final String PHONE = "phone";
    public static final String DELIVERY_TIMING = "delivery_timing";
    public static final String FH = "FH";
    /**
     * USER_LAT and USER_LONG end in lat and long, whereas LNG holds lng. A coordinate pair read
     * back with the LAT and LNG constants will not find values stored with these.
     */
    public static final String USER_LAT = "user_lat";
    public static final String USER_LONG = "user_long";
    public static final String USER_FB_ID = "user_fb_id";
    public static final String IS_ITEM_OFFER_AVAILABLE = "is_item_offer_available";
    public static final String IS_ITEM_SPECIFICATION_AVAILABLE = "is_item_specification_available";
    public static final String IS_ITEM_DESCRIPTION_AVAILABLE = "is_item_description_available";
    public static final String VENDOR_CUISINE_NAME = "vendor_cuisine_name";
    public static final String ADVERTISING_ID = "advertising_id";
    public static final String RATE = "RATE";
    public static final String ADDED_SPECIAL_INSTRUCTIONS = "added special instructions";
    public static final String SELECTED_A_TIME_SLOT = "selected a time slot";
    public static final String ENTERED_RATING = "entered rating";
    public static final String PICK_A_DATE = "pick a date";
    public static final String TODAY = "today";
    public static final String TOMORROW = "tomorrow";
    public static final String LATER = "LATER";
    public static final String ITEM = "Item";
    public static final String CUSTOM_MERCHANDISING = "Custom Merchandising";
    public static final String IS_POD = "is_pod";
    public static final String QUANTITY = "qty";
    public static final String TRACK_YOUR_ORDER = "track your order";
    public static final String GENERAL = "general";
    public static final String LOCATION = "location";
    /**
     * The field name does not contain its value, the generic word result. Any JSON object with a
     * result member matches, whatever that member holds.
     */
    public static final String SAVED_ADDRESS_RESULT = "result";
    public static final String ADDRESS_ID = "address_id";
    public static final String ITEM_NAME = "item_name";
    public static final String PRICE = "price";
    public static final String PRODUCTS = "products";
    public static final String ORDER_ID = "orderId";
    /**
     * Most entries in this area are lowercase phrases with spaces rather than snake_case keys, for
     * example selected activation option. They are used as whole strings, and a single changed
     * space changes the match.
     */
    public static final String SELECTED_ACTIVATION_OPTION = "selected activation option";
    public static final String SELECTED_LOG_IN_OPTION = "selected log in option";
    public static final String CATEGORY_ID = "category_id";
    public static final String PREFERENCE = "preference";
    public static final String DISCOVER = "Discover";
    public static final String FAVOURITED_A_VENDOR = "favourited a vendor";
    public static final String FAVOURITED_AN_ITEM = "favourited an item";
    public static final String ADDED_A_NEW_CARD = "added a new card";
    public static final String DELETED_AN_ADDRESS = "deleted an address";
    public static final String ADDED_AN_ADDRESS = "added an address";
    public static final String EDITED_AN_ADDRESS = "edited an address";
    public static final String LONG_DISTANCE_CHARGE = "long_distance_charge";
    public static final String MAIN_VENDOR_ID = "main_vendor_id";
    public static final String IS_ACTIVE_ORDER_PRESENT = "is_active_order_present";
    public static final String USER_HUB_NAME = "user_hub_name";
    public static final String VENDOR_NAME = "vendor_name";
    /**
     * The value selected option from hamburger menu is separate from HAMBURGER_MENU and from
     * HAMBURGER_MENU_ACTIONS further down. Each constant carries its own full text, with no shared
     * prefix built by code.
     */
    public static final String SELECTED_OPTION_FROM_HAMBURGER_MENU = "selected option from hamburger menu";
    public static final String DEVICE_OS_VERSION = "device_os_version";
    public static final String DEVICE_MODEL_NAME = "device_model_name";
    public static final String DEVICE_ID = "device_id";
    public static final String USER_APP_VERSION = "user_app_version";
    public static final String USER_CITY_NAME = "user_city_name";
    public static final String USER_ADDRESS = "user_address";
    public static final String IS_VENDOR_OPEN = "is_vendor_open";
    public static final String ORDER_STATUS = "order_status";
    public static final String ORDER_STATUS_TEXT = "order_status_text";
    public static final String NUMBER_OF_FAVOURITES = "number_of_favourites";
    public static final String TAX = "tax";
    public static final String DISCOVER_LISTING = "discover listing";
    public static final String VENDOR_FEATURED = "vendor_featured";
    public static final String VENDOR_PREP_TIME = "vendor_prep_time";
    public static final String VENDOR_SLA = "vendor_sla";
    public static final String VENDOR_PIN = "vendor_pin";
    public static final String VENDOR_DISTANCE_FROM_USER = "vendor_distance_from_user";
    public static final String VENDOR_LOCALITY_NAME = "vendor_locality_name";
    public static final String VENDOR_PRE_ORDER_START_TIME = "vendor_pre_order_start_time";
    public static final String IS_VENDOR_LONG_DISTANCE = "is_vendor_long_distance";
    public static final String VENDOR_TYPE_ID = "vendor_type_id";
    public static final String VENDOR_TYPE_NAME = "vendor_type_name";
    public static final String VENDOR_TYPE_ANDROID_COLOR_CODE = "vendor_type_android_color_code";
    public static final String VENDOR_TYPE_IOS_IMAGE = "vendor_type_ios_image";
    /**
     * DISTANCE_VENDOR_TO_USER holds distance_from_vendor_to_user, while VENDOR_DISTANCE_FROM_USER
     * just above holds vendor_distance_from_user. These are two distinct keys describing similar
     * data.
     */
    public static final String VENDOR_TYPE_IOS_ORDER_IMAGE = "vendor_type_ios_order_image";
    public static final String DISTANCE_VENDOR_TO_USER = "distance_from_vendor_to_user";
    public static final String SELECT_ADDRESS = "select address";
    public static final String SELECT_LOCATION = "select location";
    public static final String USER_SEARCHED = "user searched";
    public static final String ITEM_PRICE = "item_price";
    public static final String PRODUCT_ADDED = "Product Added";
    public static final String COUPON_ENTERED = "Coupon Entered";
    public static final String CURRENCY = "currency";
    public static final String INR = "INR";
    public static final String COUPON_APPLIED = "Coupon Applied";
    public static final String COUPON_NAME = "coupon_name";
    public static final String ORDER_PAYMENT_MODE = "order_payment_mode";
    public static final String IS_OFFER_APPLIED = "is_offer_applied";
    public static final String IS_VENDOR_OFFER_AVAILABLE = "is_vendor_offer_available";
    public static final String VENDOR_CATEGORY = "vendor_category";
    /**
     * The value does not contain the word used in the field name. The same is true of SCOOTSY
     * further down, so uses have to be located by field name rather than by the text.
     */
    public static final String SELECTED_SCOOTSY_OFFER = "selected zipcart offer";
    public static final String DID_YOU_MEAN = "did you mean";
    public static final String SEARCH_TYPE = "search_type";
    public static final String VENDOR_ITEM_CUSTOMISATION_COUNT = "vendor_item_customisation_count";
    public static final String VENDOR_ITEM_CUSTOMISATION_NAME = "vendor_item_customisation_name";
    public static final String VENDOR_ITEM_CUSTOMISATION_OPTIONS_COUNT = "vendor_item_customisation_options_count";
    public static final String ONBOARDING_ANIMATION = "onboarding animation";
    public static final String SIGN_UP_NOW = "sign up now";
    public static final String LOG_IN_NOW = "log in now";
    /**
     * Many phrases come in pairs, where the second is the first followed by the word actions, such
     * as SIGN_UP_OTP and SIGN_UP_OTP_ACTIONS or HOME_STOREFRONT and HOME_STOREFRONT_ACTIONS. The
     * pairing exists only in the literals, so editing one half leaves its twin as it was.
     */
    public static final String SIGN_UP_OTP = "sign up OTP";
    public static final String SIGN_UP_OTP_ACTIONS = "sign up OTP actions";
    public static final String SIGN_UP_ACTIONS = "sign up actions";
    public static final String LOG_IN_ACTIONS = "log in actions";
    public static final String DEVICE_SCREEN_SIZE = "device_screen_size";
    public static final String ARE_IMAGES_PRESENT = "are_images_present";
    public static final String DISMISSED_UPDATE_APP_CARD = "dismissed update app card";
    public static final String CLICKED_ON_UPDATE_APP = "clicked on update app";
    public static final String SIGN_IN_WITH_FACEBOOK = "sign in with facebook";
    public static final String OTP_CORRECT = "OTP correct";
    public static final String OTP_WRONG = "OTP wrong";
    public static final String HOME_STOREFRONT = "home storefront";
    public static final String HOME_STOREFRONT_ACTIONS = "home storefront actions";
    public static final String CLICKED_ON_DISCOVER_TILE = "clicked on discover tile";
    public static final String CLICKED_ON_VENDOR_SEARCH = "clicked on vendor search";
    public static final String CLICKED_ON_ITEM_SEARCH = "clicked on item search";
    public static final String SELECTED_SAVED_ADDRESS = "selected saved address";
    public static final String CLICKED_ON_SUB_CATEGORY_ICON = "clicked on sub category icon";
    /**
     * COMPANY_ID holds the bare word id. Any object with an id member matches it, so which object
     * is being read depends entirely on the caller.
     */
    public static final String COMPANY_ID = "id";
    public static final String CLICKED_ON_CATEGORY_ICON = "clicked on category icon";
    public static final String CLICKED_BACK_ON_SEARCH_RESULTS = "clicked back on search results";
    public static final String NO_SEARCH_QUERY = "no search query";
    public static final String NO_RESULTS_FOUND = "no results found";
    public static final String CART_TIME_SLOT_START_TIME = "cart_time_slot_start_time";
    public static final String CART_TIME_SLOT_END_TIME = "cart_time_slot_end_time";
    public static final String CART_TOTAL_QUANTITY_COUNT = "cart_total_quantity_count";
    public static final String LOCALITY_ID = "locality_id";
    /**
     * Permission state uses three separate keys: user_notification_permission_status,
     * user_location_permission_status and is_location_permission_on. These differ in both prefix
     * and suffix style.
     */
    public static final String USER_NOTIFICATION_PERMISSION_STATUS = "user_notification_permission_status";
    public static final String CHAT_CARD_VISIBILITY = "chat_card_visibility";
    public static final String IS_OPS_MODE_ON = "is_ops_mode_on";
    public static final String IS_LOCATION_SERVICEABLE = "is_location_serviceable";
    public static final String CUISINE = "cuisine";
    public static final String CONCIERGE_STOREFRONT = "concierge storefront";
    public static final String ALFIE = "alfie";
    public static final String YOUR_PERSONAL_CONCIERGE = "Your Personal Concierge";
    public static final String CART_EXTRA_FEE_STATUS = "cart_extra_fee_status";
    public static final String USER_LOCATION_PERMISSION_STATUS = "user_location_permission_status";
    public static final String CART_ADDRESS_ADDED = "cart_address_added";
    public static final String CART_EXTRA_FEE_NAME = "cart_extra_fee_name";
    public static final String CLICKED_ON_VIEW_CART = "clicked on view cart";
    public static final String LOCALITY_NAME = "locality_name";
    public static final String CLICKED_ON_ADDRESS_BAR = "clicked on address bar";
    public static final String VENDOR_SEARCH_ACTIONS = "vendor search actions";
    /**
     * VENDOR__SEARCH holds Vendor Search, while VENDOR_SEARCH at the end holds vendor search.
     * ITEM__SEARCH and ITEM_SEARCH differ the same way, so each pair matches only under
     * case-insensitive comparison.
     */
    public static final String VENDOR__SEARCH = "Vendor Search";
    public static final String ITEM__SEARCH = "Item Search";
    /**
     * VENDOR__ID and VENDOR___ID both hold vendor ID. Identical literals are interned, so equals
     * and == treat the two constants as the same string, and they cannot both appear as case
     * labels in one switch. Editing one leaves the other unchanged.
     */
    public static final String VENDOR__ID = "vendor ID";
    public static final String ITEM___ID = "item ID";
    /**
     * VENDOR__NAME is vendor name with a space, while VENDOR_NAME is vendor_name. The single
     * versus double underscore in the field names is the only outward sign that the values differ.
     */
    public static final String VENDOR__NAME = "vendor name";
    public static final String APP_VERSION = "app_version";
    public static final String CUSTOMISE_ITEM = "customise item";
    public static final String RETRY_PAYMENT = "retry payment";
    public static final String TYPE = "type";
    /**
     * There are exactly three numbered slots, item_id_1 to item_id_3, with matching ITEM_ID_n_NAME
     * keys further down. Data for a fourth item has no constant here.
     */
    public static final String ITEM_ID_1 = "item_id_1";
    public static final String ITEM_ID_2 = "item_id_2";
    public static final String ITEM_ID_3 = "item_id_3";
    public static final String USER_DURING_CHOKE = "user_during_choke";
    public static final String SIGN_UP = "sign up";
    public static final String LOG_IN = "log in";
    public static final String VISITOR_ACTIVATION = "visitor activation";
    public static final String VISITOR_ACTIVATION_ACTIONS = "visitor activation actions";
    public static final String MY_PROFILE = "my profile";
    public static final String MY_ACCOUNT = "my account";
    public static final String SETTINGS = "settings";
    public static final String ACCESSED_FAVOURITE_ITEMS = "accessed favourite items";
    public static final String OPT_IN = "opt in";
    public static final String OPT_OUT = "opt out";
    public static final String MY_ADDRESSES = "my addresses";
    /**
     * EMAIL holds lowercase email, and EMAIL_ID holds capitalised EMAIL_ID. They are two different
     * keys.
     */
    public static final String EMAIL = "email";
    public static final String SELECTED_SIGN_UP_OPTION = "selected sign up option";
    public static final String VENDOR_LOCALITY_ID = "vendor_locality_id";
    public static final String SCREEN_TYPE = "screen_type";
    public static final String VENDOR_TAB_NAME = "vendor_tab_name";
    public static final String ITEM_COUNT_UNDER_TAB = "item_count_under_tab";
    public static final String VENDOR_TAB_POSITION = "vendor_tab_position";
    public static final String LISTING_TAB_NAME = "listing_tab_name";
    public static final String NUMBER_OF_ITEMS = "number_of_items";
    public static final String CART_AMOUNT_PAYABLE = "cart_amount_payable";
    public static final String PRODUCT_ID = "product_id";
    public static final String CART_TYPE = "cart_type";
    public static final String APP_UPDATE_VISIBILITY = "app_update_visibility";
    public static final String APP_UPDATE_RESPONSE = "app_update_response";
    /**
     * FOODHALL, MULTI, STORES and SINGLE start with a capital letter, while SOLO is entirely in
     * capitals. Callers comparing against these must match each one's case exactly.
     */
    public static final String FOODHALL = "Foodhall";
    public static final String MULTI = "Multi";
    public static final String STORES = "Stores";
    public static final String SCOOTSY = "Zipcart";
    public static final String SOLO = "SOLO";
    public static final String SELECT_LOCATION_ACTIONS = "select location actions";
    public static final String CLICKED_ON_DETECT_LOCATION = "clicked on detect location";
    public static final String COMING_FROM_SPLASH_SCREEN = "coming_from_splash_screen";
    public static final String CLICKED_ON_BACK = "clicked on back";
    public static final String HAMBURGER_MENU = "hamburger menu";
    public static final String HAMBURGER_MENU_ACTIONS = "hamburger menu actions";
    public static final String CLICKED_ON_HAMBURGER_MENU = "clicked on hamburger menu";
    public static final String MY_ADDRESSES_ACTIONS = "my addresses actions";
    public static final String SELECTED_PAYMENT_MODE = "selected payment mode";
    public static final String SELECTED_RECENT_PLACE = "selected recent place";
    /**
     * Counts use two naming styles, a number_of_ prefix here and a count_ prefix in
     * COUNT_SAVED_ADDRESSES and COUNT_RECENT_PLACES. The key text follows no single rule, so it
     * must be copied from the constant.
     */
    public static final String NUMBER_OF_ADDRESSES = "number_of_addresses";
    public static final String COUNT_SAVED_ADDRESSES = "count_saved_addresses";
    public static final String COUNT_RECENT_PLACES = "count_recent_places";
    /**
     * DISCOVER_ITEM_LISTING is snake_case discover_item_listing, whereas DISCOVER_LISTING above is
     * the phrase discover listing with a space.
     */
    public static final String DISCOVER_ITEM_LISTING = "discover_item_listing";
    public static final String ACTION = "action";
    public static final String FOODHALL_STOREFRONT = "foodhall storefront";
    public static final String SLOT_SELECTION_ACTIONS = "slot selection actions";
    public static final String CART_ACTIONS = "cart actions";
    public static final String SLOT_SELECTION = "slot selection";
    public static final String ORDER_SUCCESS = "order success";
    public static final String ORDER_SUCCESS_ACTIONS = "order success actions";
    public static final String PAYMENT_OPTIONS = "payment options";
    public static final String PAYMENT_OPTIONS_ACTIONS = "payment options actions";
    public static final String VENDOR_LISTING = "vendor listing";
    public static final String VENDOR_LISTING_ACTIONS = "vendor listing actions";
    public static final String VENDOR_LISTING_FILTERS_ACTIONS = "vendor listing filters actions";
    public static final String ITEM_DETAILS = "item details";
    public static final String CART_PRE_ORDER = "cart pre order";
    public static final String CART_PRE_ORDER_ACTIONS = "cart pre order actions";
    /**
     * The value is the camelCase encryptionKeyId. The camelCase style is shared by MERCHANT_ID,
     * CARD_ID, SAVE_CARD, PAYMENT_MODE and PRODUCT_DESCRIPTION, but not by the snake_case keys
     * around them.
     */
    public static final String ENCKEYID = "encryptionKeyId";
    /**
     * The keys from here through TXNAMOUNT mix cases: CHECKSUMHASH, RESPCODE and TXNAMOUNT are
     * capitals, and mid, msgcode and txntype are lowercase. CHECKSUM further down is a separate
     * lowercase checksum.
     */
    public static final String CHECKSUMHASH = "CHECKSUMHASH";
    public static final String MID = "mid";
    public static final String MSGCODE = "msgcode";
    public static final String TXNTYPE = "txntype";
    public static final String RESPCODE = "RESPCODE";
    public static final String TXNAMOUNT = "TXNAMOUNT";
    public static final String CLICKED_ON_FIND_AN_ORDER = "clicked on find an order";
    public static final String CLICKED_ON_FILTER_MY_ORDERS = "clicked on filter my orders";
    public static final String LANDING_SOURCE = "LANDING_SOURCE";
    public static final String SELECTED_SUBSCRIPTION_STATUS = "selected subscription status";
    public static final String CLICKED_ON_TRACK_RIDER = "clicked on track rider";
    public static final String CLICKED_ON_RIDER_IMAGE = "clicked on rider image";
    public static final String CLICKED_ON_CHAT = "clicked on chat";
    public static final String CLICKED_ON_CALL_RIDER = "clicked on call rider";
    public static final String CLICKED_ON_ORDER_TRACKING = "clicked on order tracking";
    public static final String SOLO_STOREFRONT = "solo storefront";
    public static final String SOLO_STOREFRONT_ACTIONS = "solo storefront actions";
    public static final String FOODHALL_STOREFRONT_ACTIONS = "foodhall storefront actions";
    public static final String SUB_CATEGORY_LISTING = "sub category listing";
    public static final String SUB_CATEGORY_LISTING_ACTIONS = "sub category listing actions";
    public static final String CLICKED_ON_SEARCH_RESULTS = "clicked on search results";
    public static final String NO_INTERACTION_ON_SEARCH_RESULTS = "no interaction on search results";
    public static final String SCROLLED_ON_SEARCH_RESULTS = "scrolled on search results";
    /**
     * ADD_ADDRESS and its form and map variants, each with an actions twin, are six separate
     * phrases. ADDED_AN_ADDRESS and CLICKED_ON_ADD_ADDRESS are different texts again.
     */
    public static final String ADD_ADDRESS = "add address";
    public static final String ADD_ADDRESS_FORM_ACTIONS = "add address form actions";
    public static final String ADD_ADDRESS_FORM = "add address form";
    public static final String ADD_ADDRESS_MAP = "add address map";
    public static final String ADD_ADDRESS_MAP_ACTIONS = "add address map actions";
    public static final String SELECT_CUSTOMISATION = "select customisation";
    public static final String SELECT_CUSTOMISATION_ACTIONS = "select customisation actions";
    public static final String ADD_CUSTOMISATION = "add customisation";
    public static final String DISMISS_CUSTOMISATION = "dismiss customisation";
    public static final String CLICKED_ON_VERIFY = "clicked on verify";
    public static final String CLICKED_ON_CHAT_SUPPORT = "clicked on chat support";
    public static final String PS_FEEDBACK_TIME_DELTA = "ps_feedback_time_delta";
    public static final String PS_FEEDBACK_LAST_DISPLAY_TIME = "ps_feedback_last_display_time";
    /**
     * PREVIOUS_SCREEN_NAME and PREVIOUS_SCREEN_NAME_LIVE are independent keys. Reading one never
     * returns what was stored under the other.
     */
    public static final String PREVIOUS_SCREEN_NAME = "previous_screen_name";
    public static final String CONNECTION_TYPE = "connection_type";
    public static final String INTERNET_SPEED = "internet_speed";
    public static final String IS_LONG_DISTANCE = "is_long_distance";
    public static final String IS_LOCATION_CHANGE = "is_location_change";
    public static final String PREVIOUS_SCREEN_NAME_LIVE = "previous_screen_name_live";
    public static final String COMPANY_NAME = "company_name";
    public static final String VENDOR_CATEGORIES_RESPONSE = "vendor_categories_response";
    public static final String VENDOR_CATEGORIES = "vendor_categories";
    public static final String CLICKED_BACK_ON_CART = "clicked back on cart";
    public static final String CLICKED_ON_CLEAR_CART = "clicked on clear cart";
    public static final String CLICKED_ON_CONTINUE = "clicked on continue";
    public static final String CLICKED_ON_CANCEL = "clicked on cancel";
    public static final String MY_ORDERS = "my orders";
    public static final String MY_ORDERS_ACTIONS = "my orders actions";
    public static final String FORGOT_PASSWORD = "forgot password";
    public static final String PROMO_MESSAGE = "promo_message";
    public static final String CHECKSUM = "checksum";
    public static final String REDIRECTURL = "redirecturl";
    public static final String SHIP_CITY = "ship_city";
    public static final String SHIP_COUNTRY = "ship_country";
    public static final String SHIP_PINCODE = "ship_pincode";
    /**
     * CARD_CVV holds card_cvv, and ENCRYPTED_CVV further down holds the same text. Both constants
     * address one key, and changing either alone splits them.
     */
    public static final String CARD_CVV = "card_cvv";
    public static final String CARD_ID = "cardId";
    public static final String SHIP_STATE = "ship_state";
    public static final String SAVE_CARD = "saveCard";
    public static final String SESSION_ID = "session_id";
    public static final String VENDOR_CUISINE_ID = "vendor_cuisine_id";
    public static final String FRESH_CHAT = "fresh_chat";
    public static final String CLICKED_TO_ENTER_COUPON_CODE = "clicked to enter coupon code";
    public static final String PROMO_APPLICABLE = "promo_applicable";
    public static final String ALLOW_DISMISS = "allow_dismiss";
    public static final String NO_THANKS = "NO_THANKS";
    /**
     * EXPIRY_YEAR, EXPIRY_MONTH and ENCRYPTED_PAN carry an encrypted_ prefix in their values even
     * where the field name lacks it. Searching for expiry_year finds nothing.
     */
    public static final String EXPIRY_YEAR = "encrypted_expiry_year";
    public static final String EXPIRY_MONTH = "encrypted_expiry_month";
    public static final String ENCRYPTED_PAN = "encrypted_pan";
    /**
     * The value is card_cvv, identical to CARD_CVV and without the encrypted_ prefix its
     * neighbours carry. A switch cannot list both constants as case labels.
     */
    public static final String ENCRYPTED_CVV = "card_cvv";
    public static final String VENDOR_OFFER_NAME = "vendor_offer_name";
    public static final String IS_USER_LOGGED_IN = "is_user_logged_in";
    /**
     * ORDER__ID holds snake_case order_id, the third spelling beside ORDERID and ORDER_ID.
     */
    public static final String ORDER__ID = "order_id";
    public static final String COUPON_ID = "coupon_id";
    public static final String PRODUCT_CLICK_POS = "product_click_pos";
    public static final String BANNER = "banner";
    /**
     * DEEPLINK holds Deeplink as one word, while DEEP_LINK_CLICKED and DEEP_LINK_OPENED further
     * down split it into Deep Link.
     */
    public static final String DEEPLINK = "Deeplink";
    public static final String COUNT_OF_ATTEMPT = "count_of_attempt";
    public static final String VENDOR_ZONE = "vendor_zone";
    public static final String RETRY_PAYMENT_ACTIONS = "retry payment actions";
    public static final String PRE_ORDER_POPUP_ON_CHECKOUT_PAGE = "pre_order_popup_on_checkout_page";
    public static final String PRE_ORDER = "pre order";
    public static final String PRE_ORDER_ACTIONS = "pre order actions";
    public static final String BIRTHDAY = "birthday";
    public static final String PG_TYPE = "pg_type";
    public static final String FLOOR = "floor";
    public static final String BUILDING_NAME = "building_name";
    public static final String AREA_NAME = "area_name";
    public static final String CITY = "city";
    public static final String BRAND = "brand";
    public static final String SEARCH_QUERY = "search_query";
    public static final String SEARCH_RESULTS_POSITION = "search_results_position";
    public static final String SEARCH_NUMBER_OF_VENDORS = "search_number_of_vendors";
    public static final String SEARCH_NUMBER_OF_ITEMS = "search_number_of_items";
    public static final String VERTICAL = "vertical";
    public static final String SKU = "sku";
    public static final String CLICKED_ON_ORDER_NOW = "clicked on order now";
    public static final String SEARCH_CATEGORY = "search_category";
    public static final String CLICKED_ON_AN_ORDER = "clicked on an order";
    public static final String PROMOTION_CLICKED = "Promotion Clicked";
    public static final String PROMOTION_VIEWED = "Promotion Viewed";
    public static final String PROMOTION_ID = "promotion_id";
    /**
     * LIST, CREATIVE, LABEL and POSITION hold single common words. A JSON object may contain
     * members with these names for unrelated reasons, so the surrounding structure decides what is
     * read.
     */
    public static final String LIST = "list";
    public static final String CREATIVE = "creative";
    public static final String LABEL = "label";
    public static final String POSITION = "position";
    public static final String RAIN_MODE_CLOUD_IMG = "rain_mode_cloud_img";
    public static final String RAIN_MODE_SCOOTER_CLOUD_IMG = "rain_mode_scooter_cloud_img";
    public static final String RAIN_MODE_TITLE = "rain_mode_title";
    public static final String RAIN_MODE_MESSAGE2 = "rain_mode_message2";
    public static final String RAIN_MODE_VISIBILITY = "rain_mode_visibility";
    public static final String IS_LOCATION_PERMISSION_ON = "is_location_permission_on";
    public static final String MY_FAVOURITES = "my favourites";
    public static final String VENDOR_FAVOURITES = "vendor favourites";
    public static final String SUB_CATEGORY = "sub_category";
    public static final String SUB_CATEGORY_ID = "sub_category_id";
    public static final String SUB_SUB_CATEGORY = "sub_sub_category";
    public static final String ORDER_DETAILS = "order details";
    public static final String ORDER_DETAILS_ACTIONS = "order details actions";
    public static final String PS_FEEDBACK_DISMISS_COUNT = "ps_feedback_dismiss_count";
    public static final String SELECTED = "selected";
    public static final String REASON = "reason";
    public static final String COMMENT = "comment";
    public static final String VENDOR_DETAILS = "vendor details";
    public static final String CUSTOMISE_ITEM_ACTIONS = "customise item actions";
    /**
     * URL, LOGIN, SUCCESS, FAILURE and UNSELECTED are plain lowercase words. VENDOR alone among
     * these starts with a capital, as Vendor.
     */
    public static final String URL="url";
    public static final String LOGIN="login";
    public static final String SUCCESS="success";
    public static final String FAILURE="failure";
    public static final String UNSELECTED="unselected";
    public static final String VENDOR="Vendor";
    /**
     * The value is vendor ID, the same as VENDOR__ID, and VENDORID further down is VendorID. That
     * makes three field names with two distinct texts, plus vendor_id under VENDOR_ID.
     */
    public static final String VENDOR___ID = "vendor ID";
    public static final String VALUE = "value";
    public static final String PARAM = "param";
    /**
     * The value is lowercase item_id, distinct from ITEM_ID's Item_id. ITEM___ID holds item ID
     * with a space, a third form.
     */
    public static final String ITEM__ID = "item_id";
    public static final String UPI = "UPI";
    /**
     * The value is TXN_AMOUNT with an underscore, while TXNAMOUNT holds TXNAMOUNT without one.
     * Each matches only its own spelling.
     */
    public static final String TXN_AMOUNT = "TXN_AMOUNT";
    /**
     * PAYMENT_MODE is camelCase paymentMode, ORDER_PAYMENT_MODE is order_payment_mode, and
     * PAYMENT_METHOD is payment_method. These are three unrelated keys for similar data.
     */
    public static final String PAYMENT_MODE = "paymentMode";
    public static final String ISP = "isp";
    public static final String IS_AD_TRACKING_ENABLED = "is_ad_tracking_enabled";
    public static final String COUPON = "coupon";
    public static final String PRODUCT_DETAIL_VIEWED = "Product Detail Viewed";
    public static final String IS_FEEDBACK_PENDING_JSON = "is_feedback_pending_json";
    public static final String DISCOUNT = "discount";
    /**
     * DISCOUNT_DETAILS is the phrase discount details with a space, unlike the single-word
     * DISCOUNT key above it.
     */
    public static final String DISCOUNT_DETAILS = "discount details";
    public static final String VENDOR_HUB = "vendor_hub";
    public static final String COUPON_REMOVED = "Coupon Removed";
    public static final String PAYMENT_WEB_VIEW = "payment web view";
    public static final String PAYMENT_INFO_ENTERED = "Payment Info Entered";
    public static final String CLICKED_ON_MAKE_PAYMENT = "clicked on make payment";
    public static final String VENDOR_LISTING_FILTERS = "vendor listing filters";
    public static final String IS_VEG = "is_veg";
    public static final String CLICKED_ON_CONFIRM_LOCATION = "clicked on confirm location";
    public static final String CLICKED_ON_ENTER_LOCATION = "clicked on enter location";
    public static final String CLICKED_ON_CONFIRM = "clicked on confirm";
    public static final String CLICKED_ON_SAVE_ADDRESS = "clicked on save address";
    public static final String SEND_AS_GIFT = "send as gift";
    public static final String CLICKED_ON_SEND_AS_GIFT = "clicked on send as gift";
    public static final String CLICKED_BACK_ON_PAYMENT_OPTIONS = "clicked back on payment options";
    public static final String SEND_AS_GIFT_ACTIONS = "send as gift actions";
    public static final String PIN_ADDRESS_MOVED_MSSG = "pin_address_moved_mssg";
    public static final String PIN_ADDRESS_MOVED_FLAG = "pin_address_moved_flag";
    public static final String PIN_ADDRESS_MOVED_THRESHOLD = "pin_address_moved_threshold";
    public static final String CLICKED_ON_TOOL_TIP = "clicked on tool tip";
    public static final String VENDOR_ITEM_NAME = "vendor_item_name";
    /**
     * The value is camelCase productDescription, while neighbouring keys such as vendor_item_name
     * use snake_case.
     */
    public static final String PRODUCT_DESCRIPTION = "productDescription";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String APPLIED_SUCCESSFULLY = "applied successfully";
    public static final String APPLIED_UNSUCCESSFULLYY = "applied unsuccessfully";
    public static final String CARD_MONTH = "card_month";
    public static final String CARD_NAME = "card_name";
    /**
     * Card fields here are card_month, card_name, card_no and card_year. NAMEONCARD near the top
     * holds nameoncard, so a card holder name may arrive under either key depending on which
     * constant the caller used.
     */
    public static final String CARD_NO = "card_no";
    public static final String CARD_YEAR = "card_year";
    public static final String CATEGORY = "category";
    public static final String CELL = "cell";
    public static final String CLICKED_ON_ADD_ADDRESS = "clicked on add address";
    public static final String CLICKED_ON_COD = "clicked on COD";
    public static final String CLICKED_ON_DELIVERY_INFO = "clicked on delivery info";
    public static final String CLICKED_ON_EDIT_LOCATION = "clicked on edit location";
    public static final String CLICKED_ON_FILTER = "clicked on filter";
    public static final String CLICKED_ON_OPS_MODE_MESSAGING = "clicked on ops mode messaging";
    public static final String CLICKED_ON_PRE_ORDER = "clicked on pre order";
    public static final String CLICKED_ON_RESET_ZOOMING = "clicked on reset zooming";
    public static final String CLICKED_ON_RETRY = "clicked on retry";
    public static final String CLICKED_ON_SLOT_SELECTION = "clicked on slot selection";
    public static final String COUPON_DENIED = "Coupon Denied";
    public static final String DEEP_LINK_CLICKED = "Deep Link Clicked";
    public static final String DEEP_LINK_OPENED = "Deep Link Opened";
    public static final String DEVICE_COUNTRY = "device_country";
    public static final String DEVICE_LOCATION = "device_location";
    public static final String DISPLAY_NAME = "display_name";
    /**
     * These three keys pair by number with ITEM_ID_1 to ITEM_ID_3. The link between id and name
     * exists only through matching digits in the text.
     */
    public static final String ITEM_ID_1_NAME = "item_id_1_name";
    public static final String ITEM_ID_2_NAME = "item_id_2_name";
    public static final String ITEM_ID_3_NAME = "item_id_3_name";
    public static final String ITEM_SEARCH = "item search";
    public static final String ITEM_SEARCH_ACTIONS = "item search actions";
    public static final String LIST_ID = "list_id";
    public static final String NUMBER_OF_VENDORS = "number_of_vendors";
    public static final String OTP = "otp";
    public static final String PAYMENT_METHOD = "payment_method";
    public static final String PAYMENT_SAVED_CARD_STATUS = "payment_saved_card_status";
    public static final String PN = "PN";
    public static final String PRODUCT_CLICKED = "Product Clicked";
    /**
     * The value is offer_applied_msg, which shares no words with the field name. It is also
     * separate from PROMO_MESSAGE, which holds promo_message.
     */
    public static final String PROMO_APPLIED_MESSAGE = "offer_applied_msg";
    public static final String PROMO_NAME = "promo_name";
    public static final String REVENUE = "revenue";
    public static final String SEARCH_ALTERNATE_SELECTED = "search_alternate_selected";
    public static final String SEARCH_TYPE_RESULT = "search_type_result";
    public static final String SEARCH_VERTICAL = "search_vertical";
    public static final String SHIPPING = "shipping";
    public static final String SINGLE = "Single";
    public static final String SKIP_SIGN_UP = "skip sign up";
    public static final String STATE = "state";
    public static final String SUB_CATEGORY_NAME = "sub_category_name";
    public static final String SUB_CATEGORY_TAB_NAME = "sub_category_tab_name";
    public static final String TRACK_YOUR_ORDER_ACTIONS = "track your order actions";
    /**
     * The value is VendorID in capitalised camel form, unlike vendor_id under VENDOR_ID and vendor
     * ID under VENDOR__ID.
     */
    public static final String VENDORID = "VendorID";
    public static final String VENDOR_CATEGORY_CACHE_KEY = "vendor_category_cache_key";
    /**
     * The field name does not appear in its value, the single word display. Uses are easier to
     * trace by field name.
     */
    public static final String VENDOR_CATEGORY_DISPLAY_LIST = "display";
    public static final String VENDOR_DETAILS_ACTIONS = "vendor details actions";
    public static final String VENDOR_OFFER_BENEFIT_DETAILS = "vendor_offer_benefit_details";
    /**
     * The value is lowercase vendor search, the counterpart of VENDOR_SEARCH_ACTIONS. It differs
     * from VENDOR__SEARCH only in letter case.
     */
    public static final String VENDOR_SEARCH = "vendor search";
}
