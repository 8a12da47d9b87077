/*
 * Holds the payment-mode settings returned under "data": one string per payment option, text for
 * the pay-later offer, an int position per option, a display sequence of key/value maps and a
 * nested list for MOBIKWIK. Gson fills it from JSON, and setters let callers change some values
 * afterwards. writeToParcel and the Parcel constructor copy every field in one fixed sequence of
 * 14 strings, 4 ints, 2 lists and 5 more strings. Any field added must be written and read at the
 * same point in both methods.
 */
package com.daltenor.scootsy.RestContributors.Paymentmode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class Data implements Parcelable {
    @SerializedName("code")
    String code;
    @SerializedName("message")
    String message;
    /**
     * The option fields are strings, not booleans, so the server's value is kept verbatim.
     */
    @SerializedName("COD")
    String COD;
    @SerializedName("PAY_LATER")
    String PAY_LATER;
    @SerializedName("PAY_LATER_CREDIT")
    String PAY_LATER_CREDIT;
    @SerializedName("ONLINE")
    String ONLINE;
    @SerializedName("ONLINE_CITRUS")
    String ONLINE_CITRUS;
    @SerializedName("ONLINE_PAYTM")
    String ONLINE_PAYTM;
    @SerializedName("ONLINE_JIO")
    String ONLINE_JIO;
    @SerializedName("PAY_LATER_TEXT")
    String PAY_LATER_TEXT;
    @SerializedName("PAY_LATER_LIMIT")
    String PAY_LATER_LIMIT;
    @SerializedName("PAY_LATER_DUE_DATE")
    String PAY_LATER_DUE_DATE;
    String ONLINE_CITRUS_WALLET;
    String ONLINE_PAYTM_WALLET;

    /**
     * Positions are primitive ints, so a key missing from the JSON leaves 0 rather than null, and
     * that 0 cannot be told apart from an explicit zero.
     */
    @SerializedName("PAYTM_POSITION")
    int PAYTM_POSITION;

    @SerializedName("CITRUS_POSITION")
    int CITRUS_POSITION;

    @SerializedName("COD_POSITION")
    int COD_POSITION;

    @SerializedName("PAYLATER_POSITION")
    int PAYLATER_POSITION;

    /**
     * Each list element is one map of string keys to string values, taken from a JSON array of
     * objects.
     */
    @SerializedName("display_sequence")
    ArrayList<Map<String,String>> display_sequence;
    /**
     * A list of lists of maps, matching a JSON array whose elements are themselves arrays of
     * objects.
     */
    ArrayList<ArrayList<Map<String,String>>> MOBIKWIK;
    String mobikwik_wallet_token;


    @SerializedName("PAY_LATER_TEXT1")
    String PAY_LATER_TEXT1;

    @SerializedName("PAY_LATER_DUE")
    String PAY_LATER_DUE;

    @SerializedName("PAY_LATER_DUE_TEXT")
    String PAY_LATER_DUE_TEXT;



    String which_gateway;

    public String getWhich_gateway() {
        return which_gateway;
    }

    public String getMobikwik_wallet_token() {
        return mobikwik_wallet_token;
    }

    public String getONLINE_CITRUS_WALLET() {
        return ONLINE_CITRUS_WALLET;
    }
    public String getONLINE_PAYTM_WALLET() {
        return ONLINE_PAYTM_WALLET;
    }


    public ArrayList<Map<String,String>> getDisplay_sequence() {
        return display_sequence;
    }

    public ArrayList<ArrayList<Map<String,String>>> getMOBIKWIK() {
        return MOBIKWIK;
    }

    public int getPAYLATER_POSITION() {
        return PAYLATER_POSITION;
    }

    /**
     * The position setters let these numbers change after parsing, and because positions are
     * parcelled, a change made before writeToParcel survives the round trip.
     */
    public void setPAYLATER_POSITION(int PAYLATER_POSITION) {
        this.PAYLATER_POSITION = PAYLATER_POSITION;
    }

    public int getCOD_POSITION() {
        return COD_POSITION;
    }

    public void setCOD_POSITION(int COD_POSITION) {
        this.COD_POSITION = COD_POSITION;
    }

    public int getCITRUS_POSITION() {
        return CITRUS_POSITION;
    }

    public void setCITRUS_POSITION(int CITRUS_POSITION) {
        this.CITRUS_POSITION = CITRUS_POSITION;
    }

    public int getPAYTM_POSITION() {
        return PAYTM_POSITION;
    }

    public void setPAYTM_POSITION(int PAYTM_POSITION) {
        this.PAYTM_POSITION = PAYTM_POSITION;
    }

    public String getPAY_LATER_TEXT1() {
        return PAY_LATER_TEXT1;
    }

    public void setPAY_LATER_TEXT1(String PAY_LATER_TEXT1) {
        this.PAY_LATER_TEXT1 = PAY_LATER_TEXT1;
    }

    public String getPAY_LATER_DUE() {
        return PAY_LATER_DUE;
    }

    public void setPAY_LATER_DUE(String PAY_LATER_DUE) {
        this.PAY_LATER_DUE = PAY_LATER_DUE;
    }

    public String getPAY_LATER_DUE_TEXT() {
        return PAY_LATER_DUE_TEXT;
    }

    public void setPAY_LATER_DUE_TEXT(String PAY_LATER_DUE_TEXT) {
        this.PAY_LATER_DUE_TEXT = PAY_LATER_DUE_TEXT;
    }



    public String getPAY_LATER_DUE_DATE() {
        return PAY_LATER_DUE_DATE;
    }

    public void setPAY_LATER_DUE_DATE(String PAY_LATER_DUE_DATE) {
        this.PAY_LATER_DUE_DATE = PAY_LATER_DUE_DATE;
    }

    public String getPAY_LATER_LIMIT() {
        return PAY_LATER_LIMIT;
    }

    public void setPAY_LATER_LIMIT(String PAY_LATER_LIMIT) {
        this.PAY_LATER_LIMIT = PAY_LATER_LIMIT;
    }

    public String getPAY_LATER_TEXT() {
        return PAY_LATER_TEXT;
    }

    public void setPAY_LATER_TEXT(String PAY_LATER_TEXT) {
        this.PAY_LATER_TEXT = PAY_LATER_TEXT;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCOD() {
        return COD;
    }

    public String getONLINE() {
        return ONLINE;
    }

    public String getONLINE_PAYTM() {
        return ONLINE_PAYTM;
    }

    public String getONLINE_JIO() {
        return ONLINE_JIO;
    }

    public void setONLINE_JIO(String ONLINE_JIO) {
        this.ONLINE_JIO = ONLINE_JIO;
    }

    public void setONLINE_PAYTM(String ONLINE_PAYTM) {
        this.ONLINE_PAYTM = ONLINE_PAYTM;
    }

    public String getONLINE_CITRUS() {
        return ONLINE_CITRUS;
    }

    public void setONLINE_CITRUS(String ONLINE_CITRUS) {
        this.ONLINE_CITRUS = ONLINE_CITRUS;
    }

    public String getPAY_LATER() {
        return PAY_LATER;
    }

    public void setPAY_LATER(String PAY_LATER) {
        this.PAY_LATER = PAY_LATER;
    }

    public String getPAY_LATER_CREDIT() {
        return PAY_LATER_CREDIT;
    }

    public void setPAY_LATER_CREDIT(String PAY_LATER_CREDIT) {
        this.PAY_LATER_CREDIT = PAY_LATER_CREDIT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a matching read at the same index in the Parcel constructor. For
     * example, the 15th value is PAYTM_POSITION as an int, so inserting a string before it would
     * shift every later read onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.COD);
        dest.writeString(this.PAY_LATER);
        dest.writeString(this.PAY_LATER_CREDIT);
        dest.writeString(this.ONLINE);
        dest.writeString(this.ONLINE_CITRUS);
        dest.writeString(this.ONLINE_PAYTM);
        dest.writeString(this.ONLINE_JIO);
        dest.writeString(this.PAY_LATER_TEXT);
        dest.writeString(this.PAY_LATER_LIMIT);
        dest.writeString(this.PAY_LATER_DUE_DATE);
        dest.writeString(this.ONLINE_CITRUS_WALLET);
        dest.writeString(this.ONLINE_PAYTM_WALLET);
        dest.writeInt(this.PAYTM_POSITION);
        dest.writeInt(this.CITRUS_POSITION);
        dest.writeInt(this.COD_POSITION);
        dest.writeInt(this.PAYLATER_POSITION);
        // writeList writes the element count and then each element by value, so the maps and inner
        // lists are flattened into the parcel rather than shared.
        dest.writeList(this.display_sequence);
        dest.writeList(this.MOBIKWIK);
        dest.writeString(this.mobikwik_wallet_token);
        dest.writeString(this.PAY_LATER_TEXT1);
        dest.writeString(this.PAY_LATER_DUE);
        dest.writeString(this.PAY_LATER_DUE_TEXT);
        dest.writeString(this.which_gateway);
    }

    public Data() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected Data(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.COD = in.readString();
        this.PAY_LATER = in.readString();
        this.PAY_LATER_CREDIT = in.readString();
        this.ONLINE = in.readString();
        this.ONLINE_CITRUS = in.readString();
        this.ONLINE_PAYTM = in.readString();
        this.ONLINE_JIO = in.readString();
        this.PAY_LATER_TEXT = in.readString();
        this.PAY_LATER_LIMIT = in.readString();
        this.PAY_LATER_DUE_DATE = in.readString();
        this.ONLINE_CITRUS_WALLET = in.readString();
        this.ONLINE_PAYTM_WALLET = in.readString();
        this.PAYTM_POSITION = in.readInt();
        this.CITRUS_POSITION = in.readInt();
        this.COD_POSITION = in.readInt();
        this.PAYLATER_POSITION = in.readInt();
        // Both lists are allocated before readList fills them, so after this constructor the two
        // list fields always hold a list object, empty if nothing was read.
        this.display_sequence = new ArrayList<Map<String, String>>();
        // Parcel rebuilds each element from the written values, and the declared
        // Map<String,String> type is not checked at runtime, so it relies on what writeToParcel
        // put in.
        in.readList(this.display_sequence, Map.class.getClassLoader());
        this.MOBIKWIK = new ArrayList<ArrayList<Map<String, String>>>();
        in.readList(this.MOBIKWIK, ArrayList.class.getClassLoader());
        this.mobikwik_wallet_token = in.readString();
        this.PAY_LATER_TEXT1 = in.readString();
        this.PAY_LATER_DUE = in.readString();
        this.PAY_LATER_DUE_TEXT = in.readString();
        this.which_gateway = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild Data from a parcel, for example when
     * Main_Content reads its nested data.
     */
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel source) {
            return new Data(source);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    /**
     * A non-static inner class that maps the JSON key "COD" onto mKey. Because it is an inner
     * class, each instance is tied to an enclosing Data object.
     */
    public class PaymentString {
        @SerializedName("COD")
        String mKey;

        public String getmKey() {
            return mKey;
        }
    }
}
