/*
 * An opening interval with start and end strings. Gson can read it, and it can be passed between
 * Android components as a Parcelable that writes and reads the two strings in the same order.
 */
package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OpeningTime  implements Parcelable{

    @SerializedName("start")
    String start;
    @SerializedName("end")
    String end;

    /**
     * Reads start then end, the order writeToParcel writes them; swapping either side would
     * exchange the two values.
     */
    protected OpeningTime(Parcel in) {
        start = in.readString();
        end = in.readString();
    }

    public static final Creator<OpeningTime> CREATOR = new Creator<OpeningTime>() {
        @Override
        public OpeningTime createFromParcel(Parcel in) {
            return new OpeningTime(in);
        }

        @Override
        public OpeningTime[] newArray(int size) {
            return new OpeningTime[size];
        }
    };

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(start);
        parcel.writeString(end);
    }
}
