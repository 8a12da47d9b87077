/*
 * Collects post-delivery feedback for one order. onCreate fills the order summary from intent
 * extras, picks which sections show from the vendor type and payment mode, and wires the click
 * handlers. Tapping a mood image stores a mood label in FEEBBACK_TYPE and switches the view
 * through feedBackSelection. Tapping a reason button stores its text in FEEBBACK_EXP and updates
 * the checks through raddioButtonSelection. The save button then calls sendNotificaiton, which
 * posts both values with device and session data and closes the screen on a "200" code. Both
 * labels are shared fields read at send time, so the last tap before saving is what gets sent.
 */
package com.daltenor.scootsy.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.UserInfo.UserInfoContributor;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedBackNotificationActivity extends AppCompatActivity {


    private ScootsyRestClient client;
    private ImageView img_happy;
    private ImageView img_unhappy;
    private ImageView img_neutral;
    private LinearLayout linear_option;
    private FrameLayout frame_text;
    private TextView txt_msg;
    private TextView txt_thanks;
    private RadioButton radio_opt0;
    private RadioButton radio_opt1;
    private RadioButton radio_opt2;
    private RadioButton radio_opt3;
    private RadioButton radio_opt4;
    private TextView btn_save_remark;
    private TextView btn_dialog_cancel;
    private LinearLayout linear_send;
    /**
     * Order identifier from the "order_id" extra; it is shown in txt_orderID and sent with the
     * feedback.
     */
    private String order_id;
    private TextView txt_orderID;
    private TextView txt_payment_type;
    private TextView txt_order_date;
    private TextView txt_delivery_date;
    private TextView txt_time_slot;
    private TextView txt_vendor_name;
    private String amount;
    private String payment_mode;
    private String order_date;
    private String delivery_date;
    private String time_slot;
    private String vendor_type_id;
    private String vendor_name,type,delivered_on;
    /**
     * Mood label set by the image handlers: "Happy", "Neutral" or "Angry", or empty until one is
     * tapped. sendNotificaiton turns it into a rating.
     */
    private  String FEEBBACK_TYPE;
    /**
     * Reason text of the last tapped radio button, empty until one is tapped; it is sent as is.
     */
    private  String FEEBBACK_EXP;
    private String vendor_type;
    private String ORDER_ID;
    private RelativeLayout layout_noChange;
    private RelativeLayout layout_food;
    private View view_line;
    private TextView txt_delivery_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);

        // The client is used only in sendNotificaiton.
        client = ScootsyRestClient.getInstance();
        img_happy = (ImageView) findViewById(R.id.img_happy);
        img_unhappy = (ImageView) findViewById(R.id.img_unhappy);
        img_neutral = (ImageView) findViewById(R.id.img_neutral);
        linear_option = (LinearLayout) findViewById(R.id.linear_option);
        linear_send = (LinearLayout) findViewById(R.id.linear_send);
        frame_text = (FrameLayout) findViewById(R.id.frame_text);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
        txt_thanks = (TextView) findViewById(R.id.txt_thanks);
        radio_opt0 = (RadioButton) findViewById(R.id.radio_opt0);
        radio_opt1 = (RadioButton) findViewById(R.id.radio_opt1);
        radio_opt2 = (RadioButton) findViewById(R.id.radio_opt2);
        radio_opt3 = (RadioButton) findViewById(R.id.radio_opt3);
        radio_opt4 = (RadioButton) findViewById(R.id.radio_opt4);
        btn_save_remark = (TextView) findViewById(R.id.btn_save_remark);
        btn_dialog_cancel = (TextView) findViewById(R.id.btn_dialog_cancel);
        txt_orderID = (TextView) findViewById(R.id.txt_orderID);
        txt_payment_type = (TextView) findViewById(R.id.txt_payment_type);
        txt_order_date = (TextView) findViewById(R.id.txt_order_date);
        txt_delivery_date = (TextView) findViewById(R.id.txt_delivery_date);
        txt_time_slot = (TextView) findViewById(R.id.txt_time_slot);
        txt_delivery_time = (TextView) findViewById(R.id.txt_delivery_time);
        txt_vendor_name = (TextView) findViewById(R.id.txt_vendor_name);

        // The button starts enabled; sendNotificaiton disables it while each request is running.
        btn_save_remark.setEnabled(true);

        // Both start empty, so saving before any tap sends rating 0 and an empty reason.
        FEEBBACK_TYPE ="";
        FEEBBACK_EXP ="";

        order_id = getIntent().getStringExtra("order_id");
        vendor_name = getIntent().getStringExtra("vendor_name");
        amount = getIntent().getStringExtra("amount");
        payment_mode = getIntent().getStringExtra("payment_mode");
        order_date = getIntent().getStringExtra("order_date");
        delivery_date = getIntent().getStringExtra("delivery_date");
        time_slot = getIntent().getStringExtra("time_slot");
        vendor_type_id = getIntent().getStringExtra("vendor_type_id");
        type=getIntent().getStringExtra("type");
        // A missing or empty "delivered_on" extra becomes an empty string, so txt_delivery_time
        // shows blank text instead of null.
        if (getIntent().getStringExtra("delivered_on")!=null&&!getIntent().getStringExtra("delivered_on").equals("")) {
            delivered_on = getIntent().getStringExtra("delivered_on");
        } else {
            delivered_on = "";
        }

        txt_orderID.setText(order_id);
        txt_payment_type.setText(payment_mode);
        txt_order_date.setText(order_date);
        txt_delivery_date.setText(delivery_date);
        txt_time_slot.setText(time_slot);
        txt_vendor_name.setText(vendor_name);
        txt_delivery_time.setText(delivered_on);


        layout_noChange = (RelativeLayout) findViewById(R.id.layout_noChange);
        layout_food = (RelativeLayout) findViewById(R.id.layout_food);
        view_line = findViewById(R.id.view_line);


        // Vendor type "1" or "2" shows the food section, and any other id hides it. Separately,
        // "COD" payment shows the separator line and layout_noChange, and any other mode hides
        // both. For example, type "3" with "COD" hides food but shows the line and
        // layout_noChange. equals is called on both extras directly, so the intent must carry
        // vendor_type_id and payment_mode.
        if(vendor_type_id.equals("1") || vendor_type_id.equals("2")){

            layout_food.setVisibility(View.VISIBLE);
            if(payment_mode.equals("COD")){
                view_line.setVisibility(View.VISIBLE);
                layout_noChange.setVisibility(View.VISIBLE);
            }else{
                view_line.setVisibility(View.GONE);
                layout_noChange.setVisibility(View.GONE);
            }

        }else{
            layout_food.setVisibility(View.GONE);
            if(payment_mode.equals("COD")){
                view_line.setVisibility(View.VISIBLE);
                layout_noChange.setVisibility(View.VISIBLE);
            }else{
                view_line.setVisibility(View.GONE);
                layout_noChange.setVisibility(View.GONE);
            }
        }


        // Each reason button sets its text and passes its key to raddioButtonSelection. The four
        // button arguments are always the fields radio_opt1 to radio_opt4; radio_opt0 is reached
        // through the field inside the method.
        radio_opt0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FEEBBACK_EXP = "NO Change";
                raddioButtonSelection(radio_opt1,radio_opt2,radio_opt3,radio_opt4,"0");
            }
        });

        radio_opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FEEBBACK_EXP = "Food was cold/ spilt";
                raddioButtonSelection(radio_opt1,radio_opt2,radio_opt3,radio_opt4,"1");
            }
        });

        radio_opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FEEBBACK_EXP ="Package damaged in transit";
                raddioButtonSelection(radio_opt1,radio_opt2,radio_opt3,radio_opt4,"2");
            }
        });
        radio_opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FEEBBACK_EXP ="Rude Scootsy representative";
                raddioButtonSelection(radio_opt1,radio_opt2,radio_opt3,radio_opt4,"3");
            }
        });
        radio_opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FEEBBACK_EXP ="Goods delivered late";
                raddioButtonSelection(radio_opt1,radio_opt2,radio_opt3,radio_opt4,"4");
            }
        });


        // An empty key takes the default branch. It shows the prompt text, hides the thank-you
        // line and the reason options, and changes no image, so the image arguments here have no
        // effect.
        feedBackSelection(linear_option,frame_text, txt_msg,txt_thanks,"",img_happy,img_neutral,img_neutral);

        // Each mood handler reveals linear_send, stores the label that goes to the server, and
        // passes a lowercase view key. For the unhappy image the stored label is "Angry" while the
        // view key is "unhappy".
        img_happy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_send.setVisibility(View.VISIBLE);
                FEEBBACK_TYPE = "Happy";
                feedBackSelection(linear_option,frame_text,txt_msg,txt_thanks,"happy",img_happy,img_neutral,img_unhappy);
            }
        });

        img_neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_send.setVisibility(View.VISIBLE);
                FEEBBACK_TYPE = "Neutral";
                feedBackSelection(linear_option,frame_text,txt_msg,txt_thanks,"neutral",img_happy,img_neutral,img_unhappy);
            }
        });

        img_unhappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_send.setVisibility(View.VISIBLE);
                FEEBBACK_TYPE = "Angry";
                feedBackSelection(linear_option,frame_text,txt_msg,txt_thanks,"unhappy",img_happy,img_neutral,img_unhappy);
            }
        });


        btn_save_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNotificaiton();

            }
        });

        // Closes the screen without sending anything.
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Posts the stored mood and reason for order_id together with user, device and location values
     * from ScoostyUtils; the result arrives in the Retrofit callback below.
     */
    private void sendNotificaiton() {
        // Disabled before the call so repeated taps cannot post twice while the request is in
        // flight. It is re-enabled on failure or on any response code. Any code other than "200"
        // in a successful response shows a message and leaves the screen open.
        btn_save_remark.setEnabled(false);


        // The mood goes as a star rating (Happy 5, Neutral 3, Angry 1, none 0) with the reason
        // text FEEBBACK_EXP. The remaining values describe the device, location and session.
        client.getService().feedBackNotification(ScoostyUtils.getUserID(getApplicationContext()),
                order_id,FEEBBACK_TYPE.equals("Happy") ? 5 : FEEBBACK_TYPE.equals("Neutral") ? 3 : FEEBBACK_TYPE.equals("Angry") ? 1 : 0,FEEBBACK_EXP,"android",ScoostyUtils.getOSVersion(),"",
                ScoostyUtils.getDeviceModal(),ScoostyUtils.getISPname(getApplicationContext()),"",
                ScoostyUtils.getLocationAdd(getApplicationContext()),ScoostyUtils.getUserCountry(getApplicationContext()),
                ScoostyUtils.getSession(getApplicationContext()),ScoostyUtils.getDeviceToken(getApplicationContext()),
                new Callback<UserInfoContributor>() {
                    @Override
                    public void success(UserInfoContributor userInfoContributor, Response response) {

                        // Success means the nested code in the response body equals "200"; the
                        // HTTP status alone is not what decides it.
                        if (userInfoContributor.getMain_content().getData().getCode().equals("200")) {

                            btn_save_remark.setEnabled(true);

                            Toast.makeText(getApplicationContext(), "Thanks for giving Feedback ", Toast.LENGTH_SHORT).show();
                            // finish comes before overridePendingTransition so that the slide-down
                            // exit animation applies to this closing activity.
                            finish();
                            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                        } else {
                            btn_save_remark.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Could not send feedback, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On a network or conversion failure the button is enabled again so the user
                    // can retry; no message is shown.
                    @Override
                    public void failure(RetrofitError error) {
                        //Dismiss the progress bar
                        btn_save_remark.setEnabled(true);
                        ProgressDialogFragment.hide(getSupportFragmentManager());
                    }
                });


    }

    /**
     * Switches the mood views by key. "happy" lights the happy image, shows the thank-you frame
     * with a message and hides the reason options. "neutral" and "unhappy" light their own image,
     * show the options and hide the frame. Any other key shows the prompt and leaves the images as
     * they are. The views arrive as parameters, though every caller passes the activity's own
     * fields.
     */
    private void feedBackSelection(LinearLayout linear_option,FrameLayout frame_text, TextView txt_msg,TextView txt_thanks, String feeback,
                                   ImageView img_happy,ImageView img_neutral,ImageView img_unhappy) {

        switch (feeback){
            case "happy":
                img_happy.setImageResource(R.drawable.button_happy_on);
                img_neutral.setImageResource(R.drawable.button_nuetral_off);
                img_unhappy.setImageResource(R.drawable.button_angry_off);
                frame_text.setVisibility(View.VISIBLE);
                txt_thanks.setVisibility(View.VISIBLE);
                linear_option.setVisibility(View.GONE);
                txt_msg.setText("This is great news. We hope to continue serving you like this to get ourselves more smiles");
                break;
            case "neutral":
                linear_option.setVisibility(View.VISIBLE);
                frame_text.setVisibility(View.GONE);
                img_happy.setImageResource(R.drawable.button_happy_off);
                img_neutral.setImageResource(R.drawable.button_nuetral_on);
                img_unhappy.setImageResource(R.drawable.button_angry_off);
                break;
            case "unhappy":
                linear_option.setVisibility(View.VISIBLE);
                frame_text.setVisibility(View.GONE);
                img_happy.setImageResource(R.drawable.button_happy_off);
                img_neutral.setImageResource(R.drawable.button_nuetral_off);
                img_unhappy.setImageResource(R.drawable.button_angry_on);
                break;
            default:
                frame_text.setVisibility(View.VISIBLE);
                txt_thanks.setVisibility(View.GONE);
                linear_option.setVisibility(View.GONE);
                txt_msg.setText("We'd love you to rate your Scootsy delivery experience and let us know what you feel");
                break;
        }

    }

    /**
     * Makes the tapped reason the only checked one. A key from "0" to "4" checks that button and
     * clears the other four, and any other key changes nothing. radio_opt0 here is the field,
     * while the other four are the parameters.
     */
    private void raddioButtonSelection(RadioButton radio_opt1, RadioButton radio_opt2, RadioButton radio_opt3, RadioButton radio_opt4, String s) {

        switch (s){
            case "0":
                radio_opt0.setChecked(true);
                radio_opt1.setChecked(false);
                radio_opt2.setChecked(false);
                radio_opt3.setChecked(false);
                radio_opt4.setChecked(false);
                break;
            case "1":
                radio_opt0.setChecked(false);
                radio_opt1.setChecked(true);
                radio_opt2.setChecked(false);
                radio_opt3.setChecked(false);
                radio_opt4.setChecked(false);
                break;
            case "2":
                radio_opt0.setChecked(false);
                radio_opt1.setChecked(false);
                radio_opt2.setChecked(true);
                radio_opt3.setChecked(false);
                radio_opt4.setChecked(false);
                break;
            case "3":
                radio_opt0.setChecked(false);
                radio_opt1.setChecked(false);
                radio_opt2.setChecked(false);
                radio_opt3.setChecked(true);
                radio_opt4.setChecked(false);
                break;
            case "4":
                radio_opt0.setChecked(false);
                radio_opt1.setChecked(false);
                radio_opt2.setChecked(false);
                radio_opt3.setChecked(false);
                radio_opt4.setChecked(true);
                break;
        }

    }
}
