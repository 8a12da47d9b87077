/*
 * Two static helpers: one parses two yyyy-MM-dd strings and reports whether they name different
 * days; the other plays two loaded animations in sequence on a view and then clears it.
 */
package com.daltenor.scootsy.scootsy_express.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daltenor.scootsy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpressUtility {
    // returns true when the two yyyy-MM-dd dates differ
    public static boolean compareDate(String date1, String date2) {
        boolean daystatus = false;
        try {
            // A new formatter is built per call because SimpleDateFormat keeps mutable parse
            // state. Both strings parse to midnight of their day in the default time zone, so
            // compareTo returns 0 only for the same calendar day.
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

            // An empty first date skips parsing and yields false. A second date that fails to
            // parse also yields false, through the catch below.
            if (!date1.equals("")) {

                Date date_one = myFormat.parse(date1);
                Date date_two = myFormat.parse(date2);

                int date_cmp = date_one.compareTo(date_two);
                System.out.println("date comparision=" + date_cmp);
                if (date_cmp != 0) {
                    daystatus = true;
                } else {
                    daystatus = false;
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daystatus;
    }

    /* Make the view bounce */
    public static void triggerBounceAnimation(Context activity, final View view) {
        /* Load the two bounce animations, played one after the other */
        final Animation bounceAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.bounce_animation_1);
        final Animation bounceAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.bounce_animation_2);
        // When the first animation ends, the second starts on the same view, so one trigger
        // produces both bounces back to back.
        bounceAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(bounceAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clearing after the second animation detaches it, so the view no longer carries the
        // animation's transformation.
        bounceAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the first animation is started here; the second is started from the first one's
        // listener.
        view.startAnimation(bounceAnimation1);
    }
}
