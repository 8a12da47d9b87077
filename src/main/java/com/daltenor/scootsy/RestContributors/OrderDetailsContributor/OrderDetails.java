/*
 * Holds one line item of an order. Gson fills its 31 String fields from the keys named in their
 * annotations, and getters return the values unchanged. writeToParcel and the Parcel constructor
 * copy the fields through a Parcel in one shared order. Data parcels its order_details list of
 * these items with writeList and reads it back through this class's loader and CREATOR, so the two
 * formats have to stay in step with each other.
 */
package com.daltenor.scootsy.RestContributors.OrderDetailsContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * There are no setters. Once parsed or unparceled, fields change only from code in the same
 * package, since the fields are package-private. Any field may be null when its key is missing.
 */
public class OrderDetails implements Parcelable {


    @SerializedName("id")
    String id;

    @SerializedName("order_id")
    String order_id;

    @SerializedName("vendor_id")
    String vendor_id;

    @SerializedName("vendor_name")
    String vendor_name;

    @SerializedName("vendor_type_id")
    String vendor_type_id;

    @SerializedName("item_id")
    String item_id;

    @SerializedName("item_name")
    String item_name;

    @SerializedName("description")
    String description;

    @SerializedName("size")
    String size;

    @SerializedName("options")
    String options;

    @SerializedName("available_choice")
    String available_choice;

    /**
     * qty, price and amount are text. A JSON number such as 2 arrives as "2", so callers parse
     * before computing totals and must handle null.
     */
    @SerializedName("qty")
    String qty;

    @SerializedName("price")
    String price;

    @SerializedName("amount")
    String amount;

    @SerializedName("priority")
    String priority;

    @SerializedName("container_charges")
    String container_charges;


    @SerializedName("comments")
    String comments;

    @SerializedName("item_not_in_list")
    String item_not_in_list;

    @SerializedName("price_changed")
    String price_changed;

    @SerializedName("status")
    String status;

    @SerializedName("insert_date")
    String insert_date;

    @SerializedName("modified_date")
    String modified_date;

    @SerializedName("is_combo_available")
    String is_combo_available;

    @SerializedName("failure_id")
    String failure_id;

    @SerializedName("failure_reason")
    String failure_reason;

    @SerializedName("gift_charges")
    String gift_charges;

    @SerializedName("gift_recipient_name")
    String gift_recipient_name;

    @SerializedName("gift_message")
    String gift_message;

    @SerializedName("app_image")
    String app_image;

    /**
     * The image width and height are also strings. Parse them before using them as numbers, and
     * expect null when app_image_width or app_image_height is absent.
     */
    @SerializedName("app_image_width")
    String app_image_width;

    @SerializedName("app_image_height")
    String app_image_height;

    public String getApp_image_width() {
        return app_image_width;
    }

    public String getApp_image_height() {
        return app_image_height;
    }

    public String getId() {
        return id;
    }


    public String getOrder_id() {
        return order_id;
    }



    public String getVendor_id() {
        return vendor_id;
    }



    public String getVendor_name() {
        return vendor_name;
    }



    public String getVendor_type_id() {
        return vendor_type_id;
    }



    public String getItem_id() {
        return item_id;
    }



    public String getItem_name() {
        return item_name;
    }



    public String getDescription() {
        return description;
    }



    public String getSize() {
        return size;
    }



    public String getOptions() {
        return options;
    }



    public String getAvailable_choice() {
        return available_choice;
    }



    public String getQty() {
        return qty;
    }



    public String getPrice() {
        return price;
    }



    public String getAmount() {
        return amount;
    }



    public String getPriority() {
        return priority;
    }



    public String getContainer_charges() {
        return container_charges;
    }



    public String getComments() {
        return comments;
    }



    public String getItem_not_in_list() {
        return item_not_in_list;
    }



    public String getPrice_changed() {
        return price_changed;
    }



    public String getStatus() {
        return status;
    }



    public String getInsert_date() {
        return insert_date;
    }



    public String getModified_date() {
        return modified_date;
    }



    public String getIs_combo_available() {
        return is_combo_available;
    }



    public String getFailure_id() {
        return failure_id;
    }



    public String getFailure_reason() {
        return failure_reason;
    }



    public String getGift_charges() {
        return gift_charges;
    }



    public String getGift_recipient_name() {
        return gift_recipient_name;
    }



    public String getGift_message() {
        return gift_message;
    }



    public String getApp_image() {
        return app_image;
    }





    /**
     * 0 means no file descriptors are part of the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the Parcel format, and the Parcel constructor must read in the same
     * order. Because every field is a String, a mismatch raises no error: swapping the writes of
     * price and amount would silently put the amount into price on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.order_id);
        dest.writeString(this.vendor_id);
        dest.writeString(this.vendor_name);
        dest.writeString(this.vendor_type_id);
        dest.writeString(this.item_id);
        dest.writeString(this.item_name);
        dest.writeString(this.description);
        dest.writeString(this.size);
        dest.writeString(this.options);
        dest.writeString(this.available_choice);
        dest.writeString(this.qty);
        dest.writeString(this.price);
        dest.writeString(this.amount);
        dest.writeString(this.priority);
        dest.writeString(this.container_charges);
        dest.writeString(this.comments);
        dest.writeString(this.item_not_in_list);
        dest.writeString(this.price_changed);
        dest.writeString(this.status);
        dest.writeString(this.insert_date);
        dest.writeString(this.modified_date);
        dest.writeString(this.is_combo_available);
        dest.writeString(this.failure_id);
        dest.writeString(this.failure_reason);
        dest.writeString(this.gift_charges);
        dest.writeString(this.gift_recipient_name);
        dest.writeString(this.gift_message);
        dest.writeString(this.app_image);
        dest.writeString(this.app_image_width);
        dest.writeString(this.app_image_height);
    }

    /**
     * Leaves all fields null; Gson uses it before assigning values from the JSON.
     */
    public OrderDetails() {
    }

    /**
     * Mirrors writeToParcel one field at a time. A null written with writeString comes back as
     * null from readString.
     */
    protected OrderDetails(Parcel in) {
        this.id = in.readString();
        this.order_id = in.readString();
        this.vendor_id = in.readString();
        this.vendor_name = in.readString();
        this.vendor_type_id = in.readString();
        this.item_id = in.readString();
        this.item_name = in.readString();
        this.description = in.readString();
        this.size = in.readString();
        this.options = in.readString();
        this.available_choice = in.readString();
        this.qty = in.readString();
        this.price = in.readString();
        this.amount = in.readString();
        this.priority = in.readString();
        this.container_charges = in.readString();
        this.comments = in.readString();
        this.item_not_in_list = in.readString();
        this.price_changed = in.readString();
        this.status = in.readString();
        this.insert_date = in.readString();
        this.modified_date = in.readString();
        this.is_combo_available = in.readString();
        this.failure_id = in.readString();
        this.failure_reason = in.readString();
        this.gift_charges = in.readString();
        this.gift_recipient_name = in.readString();
        this.gift_message = in.readString();
        this.app_image = in.readString();
        this.app_image_width = in.readString();
        this.app_image_height = in.readString();
    }

    /**
     * Found by name through reflection when Data's readList, or any Bundle, reads an OrderDetails
     * back with this class's loader. newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<OrderDetails> CREATOR = new Parcelable.Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel source) {
            return new OrderDetails(source);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };
}
