/*
 * Plays a muted splash video and then opens MainActivity, passing along any extras the splash was
 * launched with. Video completion, a playback error, or an exception while setting up the view
 * each lead to jump. Meanwhile it pushes analytics and, when Google Play services are available,
 * checks the stored registration id and asks FCMTokenManager for a token when no valid one is
 * stored.
 */
package com.daltenor.scootsy.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.gcm.FCMTokenManager;
import com.daltenor.scootsy.views.MutedVideoView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class SplashScreen extends AppCompatActivity {

    private String str_gcm_regid;

    Context context ;

    private static final String TAG = "SplashScreen";
    /**
     * Returns this package's versionCode, or 0 if the package lookup fails.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        context = getApplicationContext();


        Log.e(TAG, "Splash screen onCreate() called");
        try {
            final MutedVideoView videoView = (MutedVideoView) findViewById(R.id.video_view);
            // Builds an android.resource URI from the package name and the raw resource id.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_anim);
            videoView.setVideoURI(uri);
            videoView.setSoundEffectsEnabled(false);
            videoView.setZOrderOnTop(true);

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    jump();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // If the completion listener also fires later, the second jump returns early
                    // because the activity is already finishing.
                    jump();
                    return false;
                }
            });
            videoView.start();
        } catch (Exception e) {
            // If setting up the video throws, it goes straight to MainActivity, with one retry if
            // that jump itself throws.
            try {
                jump();
            } catch (Exception exception) {
                jump();
            }
        }
        ScoostyUtils.pushCleverTapProfile(this);


        AnalyticsEventsLogger.pushScreen(this , "onboarding animation" , null , "" ,"");
        try{
            if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
            {
                // An empty result means no stored id or a stale one, and either case triggers a
                // new fetch.
                str_gcm_regid=getRegistrationId(context);
                // Only whether a token is stored is logged, never the token itself
                Log.i("Tester RegId" ,"reg->"+(str_gcm_regid.isEmpty() ? "none" : "stored"));
                if(str_gcm_regid.isEmpty())
                {
                    FCMTokenManager fcmTokenManager = new FCMTokenManager();
                    fcmTokenManager.fetchAndStoreToken(SplashScreen.this);

                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

        ScoostyUtils.darkenStatusBar(this ,R.color.scootsy_header);



    }

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences();
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            return "";
        }

        // Check if app was updated; if so, it must clear registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    private SharedPreferences getGCMPreferences() {
        // Private preferences file named after this class, holding registration_id and appVersion.
        return getSharedPreferences(SplashScreen.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }





    private void jump() {
        // Guards against a second call from a listener after the first jump has already finished
        // the activity.
        if (isFinishing())
            return;
        startingMainActivity();
    }



    private void startingMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Forwards whatever extras launched the splash, so MainActivity receives them unchanged.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
          intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScoostyUtils.setPreviousScreen(getApplicationContext() , "onboarding animation");
    }
}
