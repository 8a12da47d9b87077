// Stand-in for the Freshchat support chat SDK: accepts the calls, keeps the user on the device, shows no chat
// and sends nothing; it keeps the messages the app sent and the tags of the conversations it last asked to show.
package com.freshchat.consumer.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Freshchat {
    private static Freshchat instance;
    /** The conversation list last opened, as the SDK would show it. */
    public static ConversationOptions shown;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    /** The messages sent, as "tag: text". */
    public static final List<String> sent = new ArrayList<>();
    /** The tags of the conversations last shown, or null. */
    public static List<String> shownTags;

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void setUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    public String getUserProperty(String key) {
        return userProperties.get(key);
    }

    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.userProperties.clear();
    }

    public static void showConversations(Context context, ConversationOptions options) {
        shown = options;
        shownTags = options.tags;
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
        sent.add(message.tag + ": " + message.message);
    }
}
