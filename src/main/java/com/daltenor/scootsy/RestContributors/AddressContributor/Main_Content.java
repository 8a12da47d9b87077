/*
 * Wraps the data object of an address reply; the inner Data class carries add_edit_type, a result
 * list, a message and a code, all read through getters.
 */
package com.daltenor.scootsy.RestContributors.AddressContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_Content {
    @SerializedName("data")
    Data data;

    public Main_Content() {
    }

    public Data getData() {
        return data;
    }

    public class Data{
        @SerializedName("add_edit_type")
        String add_edit_type;

        @SerializedName("result")
        ArrayList<Result> result;
        @SerializedName("message")
        String message;
       /**
        * code comes in as text, so any numeric check on it needs parsing by the caller.
        */
       @SerializedName("code")
       String code;
        public Data() {
        }

        public String getAdd_edit_type() {
            return add_edit_type;
        }

        public String getCode() {
            return code;
        }

        public ArrayList<Result> getResult() {
            return result;
        }
        public String getMessage() {
            return message;
        }
    }
}
