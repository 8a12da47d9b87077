package pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push-messaging service, which can't be had here. It hands out a push token
 * made on this device: a random id, made once and kept, so that the same install always gives
 * the same token. No message is ever delivered with it.
 */
public class PushTokenProvider {

    private static final String PREFS = "push_token_stand_in";
    private static final String KEY_TOKEN = "token";

    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
