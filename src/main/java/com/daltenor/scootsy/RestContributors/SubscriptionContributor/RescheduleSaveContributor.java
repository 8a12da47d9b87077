/*
 * Gson maps the reply's "main_content" object to SubscriptionSaveMainContent and its "data" object
 * to SaveData. A caller reaches the code and message through two getters. Either level is null
 * when its key is missing, so each step needs a null check.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the reschedule-save call. The outcome sits in main_content.data: code "200" on
 * success, with the message to show either way.
 */
public class RescheduleSaveContributor {

    /**
     * The Java name differs from the JSON key "main_content"; only the annotation links them.
     */
    @SerializedName("main_content")
    private SubscriptionSaveMainContent subscriptionSaveMainContent;

    public SubscriptionSaveMainContent getSubscriptionSaveMainContent() {
        return subscriptionSaveMainContent;
    }

    public static class SubscriptionSaveMainContent {

        @SerializedName("data")
        private SaveData saveData;

        public SaveData getSaveData() {
            return saveData;
        }

        public static class SaveData {

            @SerializedName("code")
            private String code;
            @SerializedName("message")
            private String message;

            public String getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
