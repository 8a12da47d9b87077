/*
 * App-wide constants and helpers: chat keys, the payment post URL, a date reformatter and a filter
 * reset on shared preferences. Its enums map store modules, payment options and listing tabs to
 * the ids, labels, fragment tags and drawables the screens use. The enums hold only fixed data set
 * in their constructors.
 */
package com.daltenor.scootsy.Utils;

import android.content.SharedPreferences;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.mobikwik.retrofit_utility.PaytmRestClient;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    public static final String FRESHCHAT_APP_ID = "freshchat-app-id";
    public static final String FRESHCHAT_APP_KEY = "freshchat-app-key";

    /**
     * Built once at class load. When the system property scootsy.payment_url is set, it replaces
     * the REST client's base URL. The transaction path is appended to either without a leading
     * slash, so the base must end with one.
     */
    public static final String PAYTM_POST_URL =
            System.getProperty("scootsy.payment_url", PaytmRestClient.API_URL) + "theia/processTransaction";

    /**
     * Reformats a date string from one pattern to another. A date that does not parse is returned
     * unchanged.
     */
    public static String getDateInCustomFormate(String date, String inPattern, String outPattern) {
        try {
            // Locale.ENGLISH on both sides keeps month and day names parsed and printed in English
            // whatever the device language. A new SimpleDateFormat per call avoids sharing that
            // non-thread-safe class.
            return new SimpleDateFormat(outPattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            // Any exception lands here, including an unparseable date or an invalid pattern, which
            // SimpleDateFormat's constructor rejects with IllegalArgumentException.
            return date;
        }
    }

    /**
     * Clears the search flag and the filters that the vendor listings read.
     */
    public static void emptyFilterData(SharedPreferences sp) {
        // All six removals go in one edit. apply updates the in-memory preferences at once and
        // writes to disk in the background.
        sp.edit().remove("searchflag")
                .remove("cuisine")
                .remove("claffication_veg")
                .remove("claffication_nov")
                .remove("costby")
                .remove("sort")
                .apply();
    }

    /**
     * A module of the store, with its vendor type id, its name in analytics and searches, the tag
     * of its fragment in MainActivity and its label in the store screens.
     */
    public enum Module {
        /**
         * Ids are strings and not contiguous: 7, 12, 18 and 19 have no constant. Category name and
         * adapter label hold the same text in every constant, but callers may read either one.
         */
        RESTAURANT("1", "Restaurants", "RestaurantsFragment", "Restaurants"),
        SWEETANDBAKES("2", "Sweets & Bakes", "SweetsFragment", "Sweets & Bakes"),
        GIFTS("3", "Gifts", "GiftsFragment", "Gifts"),
        FOODDETAILS("4", "Food Stores", "FoodStoresFragment", "Food Stores"),
        BOUTIQUES("5", "Boutiques", "BoutiquesFragment", "Boutiques"),
        SOS("6", "SOS", "SOSFragment", "SOS"),
        BOOKFRAGMENT("8", "Books", "BookFragment", "Books"),
        SPORTS("9", "Sports", "SportsFragment", "Sports"),
        KIDS("10", "Kids", "KidsFragment", "Kids"),
        SUBSCRIPTION("11", "Subscription", "SubscriptionFragment", "Subscription"),
        BEAUTY("13", "Beauty", "BeautyFragment", "Beauty"),
        ELECTRONICS("14", "Electronics", "ElectronicsFragment", "Electronics"),
        PETS("15", "Pets", "PetsFragment", "Pets"),
        /**
         * The constant name differs from its labels: name() and valueOf use CHARLIE, while both
         * labels read Concierge.
         */
        CHARLIE("16", "Concierge", "ConciergeFragment", "Concierge"),
        EXPRESS("17", "Express", "ExpressFragment", "Express"),
        /**
         * The constant is POD, but its id is "20" and its labels read "Solo".
         */
        POD("20", "Solo", "PODFragment", "Solo"),
        FOODHALL("21", "Foodhall", "FoodHallFragment", "Foodhall");

        private final String vendorTypeID;
        private final String categoryName;
        private final String tag;
        private final String adapterLabel;

        Module(String vendorTypeID, String categoryName, String tag, String adapterLabel) {
            this.vendorTypeID = vendorTypeID;
            this.categoryName = categoryName;
            this.tag = tag;
            this.adapterLabel = adapterLabel;
        }

        public String getVendorTypeID() {
            return vendorTypeID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getTag() {
            return tag;
        }

        public String getAdapterLabel() {
            return adapterLabel;
        }
    }

    /**
     * A payment option; its name is also the tag of the fragment that shows it.
     */
    public enum CType {
        /**
         * Each payment mode string is distinct, so no two options share a fragment tag.
         */
        DEBIT("Debit Card"),
        CREDIT("Credit Card"),
        NETBANKING("Net Banking"),
        SAVED("Saved Card"),
        WALLET("Wallet"),
        COD("Cash on Delivery"),
        PAYLATER("Pay Later"),
        /**
         * PAYTM_WALLET and PAYTM are separate options with separate tags.
         */
        PAYTM_WALLET("Paytm Wallet"),
        MOBIKWIK_WALLET("Mobikwik Wallet"),
        CITRUS_WALLET("Citrus Wallet"),
        LAZYPAY("LazyPay"),
        ADD_CARD("Card"),
        PAYTM("Paytm"),
        UPI("UPI");

        private final String paymentMode;

        CType(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getPaymentMode() {
            return paymentMode;
        }
    }

    public enum PaymentType {
        PG_PAYMENT
    }

    /**
     * Which fragment kind a Tab is shown in.
     */
    public enum FragmentFiles {
        REST_INNER_FRAGMENT,
        SOS_FRAGMENT,
        DISCOVER_FRAGMENT
    }

    /**
     * How a Tab's header is drawn: title text, its two images, or both.
     */
    public enum TabDesign {
        TEXT,
        IMAGE,
        TEXTWITHIMAGE
    }

    /**
     * A tab of a module's listing. FAVORITES shows only a heart, so its title is empty.
     */
    public enum Tab {
        /**
         * Text tabs pass 0 for both images, the resource id that means no drawable.
         */
        BAKERIES("BAKERIES", FragmentFiles.REST_INNER_FRAGMENT, TabDesign.TEXT, 0, 0),
        STORES("STORES", FragmentFiles.REST_INNER_FRAGMENT, TabDesign.TEXT, 0, 0),
        CATEGORIES("CATEGORIES", FragmentFiles.SOS_FRAGMENT, TabDesign.TEXT, 0, 0),
        DISCOVER("DISCOVER", FragmentFiles.DISCOVER_FRAGMENT, TabDesign.TEXT, 0, 0),
        /**
         * Passes white_heart as imgOn and icon_heart_grey as imgOff; both are drawable resource
         * ids.
         */
        FAVORITES("", FragmentFiles.REST_INNER_FRAGMENT, TabDesign.IMAGE, R.drawable.white_heart, R.drawable.icon_heart_grey);

        private final String tabTitle;
        private final FragmentFiles fragment;
        private final TabDesign tabDesign;
        private final int imgOn;
        private final int imgOff;

        Tab(String tabTitle, FragmentFiles fragment, TabDesign tabDesign, int imgOn, int imgOff) {
            this.tabTitle = tabTitle;
            this.fragment = fragment;
            this.tabDesign = tabDesign;
            this.imgOn = imgOn;
            this.imgOff = imgOff;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public FragmentFiles getFragment() {
            return fragment;
        }

        public TabDesign getTabDesign() {
            return tabDesign;
        }

        public int getImgOn() {
            return imgOn;
        }

        public int getImgOff() {
            return imgOff;
        }
    }
}
