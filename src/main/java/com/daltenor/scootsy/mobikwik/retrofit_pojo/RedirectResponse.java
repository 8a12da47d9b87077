/*
 * Holds a gateway redirect result as 25 String fields and implements Parcelable, so an instance
 * can travel between Android components in a Bundle or Intent. The class has no setters. The
 * Parcel constructor is the only code that assigns the private fields; otherwise they stay null
 * unless a reflective JSON mapper fills them. writeToParcel and RedirectResponse(Parcel) must
 * handle the same fields in the same order, because a Parcel stores values by position with no
 * keys.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class RedirectResponse implements Parcelable {
    /**
     * orderid here and orderId below are separate fields with separate getters. Both are
     * parcelled, so they can hold different values.
     */
    private String statuscode;
    private String orderid;
    private String statusmessage;
    private String mid;

    public String getStatuscode() {
        return statuscode;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public String getMid() {
        return mid;
    }


    /**
     * These 21 fields are parcelled first, ahead of the four declared above.
     */
    private String amount;
    private String pgTransId;
    private String orderId;
    private String paymentMode;
    private String cardScheme;
    private String product3Description;
    private String cardToken;
    private String responseCode;
    private String bank;
    private String bankid;
    private String doRedirect;
    private String product1Description;
    private String product4Description;
    private String responseDescription;
    private String cardId;
    private String cardhashid;
    private String checksum;
    private String paymentMethod;
    private String product2Description;
    private String pgTransTime;
    private String productDescription;

    public String getAmount() {
        return amount;
    }

    public String getPgTransId() {
        return pgTransId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    public String getProduct3Description() {
        return product3Description;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getBank() {
        return bank;
    }

    public String getBankid() {
        return bankid;
    }

    public String getDoRedirect() {
        return doRedirect;
    }

    public String getProduct1Description() {
        return product1Description;
    }

    public String getProduct4Description() {
        return product4Description;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardhashid() {
        return cardhashid;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getProduct2Description() {
        return product2Description;
    }

    public String getPgTransTime() {
        return pgTransTime;
    }

    public String getProductDescription() {
        return productDescription;
    }


    /**
     * Android looks up this static CREATOR when unparcelling, both to rebuild single instances and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<RedirectResponse> CREATOR = new Parcelable.Creator<RedirectResponse>() {
        @Override
        public RedirectResponse createFromParcel(Parcel in) {
            return new RedirectResponse(in);
        }

        @Override
        public RedirectResponse[] newArray(int size) {
            return new RedirectResponse[size];
        }
    };

    /**
     * Leaves every field null, so each getter returns null until the object is filled.
     */
    public RedirectResponse() {

    }

    /**
     * Returning zero declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 25 strings by position. Parcel.writeString accepts null, so unset fields come
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(pgTransId);
        dest.writeString(orderId);
        dest.writeString(paymentMode);
        dest.writeString(cardScheme);
        dest.writeString(product3Description);
        dest.writeString(cardToken);
        dest.writeString(responseCode);
        dest.writeString(bank);
        dest.writeString(bankid);
        dest.writeString(doRedirect);
        dest.writeString(product1Description);
        dest.writeString(product4Description);
        dest.writeString(responseDescription);
        dest.writeString(cardId);
        dest.writeString(cardhashid);
        dest.writeString(checksum);
        dest.writeString(paymentMethod);
        dest.writeString(product2Description);
        dest.writeString(pgTransTime);
        dest.writeString(productDescription);
        // The four fields declared first are written last, and the constructor reads them last as
        // well.
        dest.writeString(statuscode);
        dest.writeString(orderid);
        dest.writeString(statusmessage);
        dest.writeString(mid);
    }

    /**
     * Reads the values back in exactly the order they were written, since the Parcel carries no
     * field names. For example, if the bank write were removed, bank would receive the bankid
     * string, bankid would get doRedirect's, and every later field would shift by one.
     */
    protected RedirectResponse(Parcel data) {
        this.amount = data.readString();
        this.pgTransId = data.readString();
        this.orderId = data.readString();
        this.paymentMode = data.readString();
        this.cardScheme = data.readString();
        this.product3Description = data.readString();
        this.cardToken = data.readString();
        this.responseCode = data.readString();
        this.bank = data.readString();
        this.bankid = data.readString();
        this.doRedirect = data.readString();
        this.product1Description = data.readString();
        this.product4Description = data.readString();
        this.responseDescription = data.readString();
        this.cardId = data.readString();
        this.cardhashid = data.readString();
        this.checksum = data.readString();
        this.paymentMethod = data.readString();
        this.product2Description = data.readString();
        this.pgTransTime = data.readString();
        this.productDescription = data.readString();
        this.statuscode = data.readString();
        this.orderid = data.readString();
        this.statusmessage = data.readString();
        this.mid = data.readString();
    }
}
