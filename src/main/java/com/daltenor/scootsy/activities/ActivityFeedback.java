/*
 * Screen with a text box and a send button. On send, the trimmed text is checked, the button is
 * disabled, and the text goes to the server with the user's id and device details. Any reply other
 * than code "200", or a request failure, shows a retry message and re-enables the button.
 */
package com.daltenor.scootsy.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * General app feedback of the signed-in user, sent with sendFeedback; closes once the server
 * answers code "200".
 */
public class ActivityFeedback extends AppCompatActivity {
    private EditText edt_feedback;
    private Button btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        setContentView(R.layout.activity_feedback);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_feedback);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        edt_feedback = (EditText) findViewById(R.id.edt_feedback);
        btn_send = (Button) findViewById(R.id.btn_send_feedback);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        // Trimmed, so input of only spaces counts as empty.
        String feedback = edt_feedback.getText().toString().trim();
        if (feedback.length() == 0) {
            // The error text reuses the hint string, and nothing is sent.
            edt_feedback.setError(getString(R.string.hint_feedback));
            return;
        }
        // Disabled so repeated taps cannot send twice; each callback below enables it again.
        btn_send.setEnabled(false);
        // The reply is parsed as a DeliveryTimingContributor, and only its data code and message
        // are read.
        ScootsyRestClient.getInstance().getService().sendFeedback(ScoostyUtils.getUserID(this), feedback,
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this),
                new Callback<DeliveryTimingContributor>() {
                    @Override
                    public void success(DeliveryTimingContributor contributor, Response response) {
                        btn_send.setEnabled(true);
                        // Any level may be null. The code is compared as the string "200", so any
                        // other code or missing data counts as failure.
                        if (contributor.getMain_content() != null && contributor.getMain_content().getData() != null
                                && "200".equals(contributor.getMain_content().getData().getCode())) {
                            // Shows the server's own message rather than a fixed one.
                            Toast.makeText(ActivityFeedback.this, contributor.getMain_content().getData().getMessage(), Toast.LENGTH_LONG).show();
                            // The toast was already queued, so it stays visible after the screen
                            // closes.
                            finish();
                        } else {
                            Toast.makeText(ActivityFeedback.this, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network, HTTP-status and conversion errors all land here with the same
                        // retry message.
                        btn_send.setEnabled(true);
                        Toast.makeText(ActivityFeedback.this, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
