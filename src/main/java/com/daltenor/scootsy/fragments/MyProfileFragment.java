/*
 * Fills the form from values stored through ScoostyUtils when the view is created. On save it
 * checks the first name, sends every field with editUserProfile, and writes the values back to
 * storage only when the response code is "200". The save button is disabled during the request and
 * re-enabled in both callbacks. Navigation rows are passed to the host, which must be a
 * MainActivity because getActivity() is cast to it.
 */
package com.daltenor.scootsy.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.FBContributor.FBContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The signed-in user's profile, read from the stored login details and saved with
 * editUserProfile, with links to the profile screens of MainActivity (orders, addresses, wallet,
 * settings, FAQ).
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Bound in onCreateView; saveProfile reads them, so it only works once the view exists.
     */
    private EditText edt_first_name, edt_last_name, edt_mobile, edt_dob, edt_anniversary;
    private RadioButton rb_male, rb_female;
    private Button btn_save_profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        edt_first_name = (EditText) rootView.findViewById(R.id.edt_first_name);
        edt_last_name = (EditText) rootView.findViewById(R.id.edt_last_name);
        edt_mobile = (EditText) rootView.findViewById(R.id.edt_mobile);
        edt_dob = (EditText) rootView.findViewById(R.id.edt_dob);
        edt_anniversary = (EditText) rootView.findViewById(R.id.edt_anniversary);
        rb_male = (RadioButton) rootView.findViewById(R.id.rb_male);
        rb_female = (RadioButton) rootView.findViewById(R.id.rb_female);
        btn_save_profile = (Button) rootView.findViewById(R.id.btn_save_profile);

        edt_first_name.setText(ScoostyUtils.getFirstName(getActivity()));
        edt_last_name.setText(ScoostyUtils.getLastName(getActivity()));
        edt_mobile.setText(ScoostyUtils.getPhone(getActivity()));
        edt_dob.setText(ScoostyUtils.getDOB(getActivity()));
        edt_anniversary.setText(ScoostyUtils.getAnniversery(getActivity()));
        ((TextView) rootView.findViewById(R.id.txt_email)).setText(ScoostyUtils.getEmailId(getActivity()));
        String gender = ScoostyUtils.getUserGender(getActivity());
        // Gender is read as "1" for male and "2" for female; any other value leaves both buttons
        // clear.
        rb_male.setChecked("1".equals(gender));
        rb_female.setChecked("2".equals(gender));
        String picture = ScoostyUtils.getProfilePic(getActivity());
        // With a null or empty stored picture, nothing is loaded and the image view stays as
        // inflated.
        if (picture != null && !picture.equals(""))
            Glide.with(this).load(Uri.parse(picture)).into((ImageView) rootView.findViewById(R.id.img_profile));

        btn_save_profile.setOnClickListener(this);
        rootView.findViewById(R.id.txt_my_orders).setOnClickListener(this);
        rootView.findViewById(R.id.txt_my_addresses).setOnClickListener(this);
        rootView.findViewById(R.id.txt_my_wallet).setOnClickListener(this);
        rootView.findViewById(R.id.txt_settings).setOnClickListener(this);
        rootView.findViewById(R.id.txt_faq).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithTitle(getString(R.string.title_my_profile));
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) getActivity();
        // Each of the six listeners set in onCreateView has a case here; other ids do nothing.
        switch (view.getId()) {
            case R.id.btn_save_profile:
                saveProfile();
                break;
            case R.id.txt_my_orders:
                activity.orderClick();
                break;
            case R.id.txt_my_addresses:
                activity.addressClick();
                break;
            case R.id.txt_my_wallet:
                activity.favoriteClick();
                break;
            case R.id.txt_settings:
                activity.settingClick();
                break;
            case R.id.txt_faq:
                activity.profileFaqClick();
                break;
        }
    }

    private void saveProfile() {
        // Values are trimmed and kept final so the callback stores exactly what was sent.
        final String firstName = edt_first_name.getText().toString().trim();
        final String lastName = edt_last_name.getText().toString().trim();
        final String mobile = edt_mobile.getText().toString().trim();
        final String dob = edt_dob.getText().toString().trim();
        final String anniversary = edt_anniversary.getText().toString().trim();
        // Uses the same codes onCreateView reads, "1" or "2", or empty when neither button is
        // checked.
        final String gender = rb_male.isChecked() ? "1" : rb_female.isChecked() ? "2" : "";
        // Only the first name is required; its error reuses the field's hint text, and nothing is
        // sent.
        if (firstName.length() == 0) {
            edt_first_name.setError(getString(R.string.hint_first_name));
            return;
        }
        // Disabled until a callback runs, so repeated taps don't send repeated requests.
        btn_save_profile.setEnabled(false);
        ScootsyRestClient.getInstance().getService().editUserProfile(ScoostyUtils.getUserID(getActivity()),
                firstName, lastName, gender, "", mobile, dob, anniversary,
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(getActivity()), "", ScoostyUtils.getLocationAdd(getActivity()),
                ScoostyUtils.getUserCountry(getActivity()), ScoostyUtils.getSession(getActivity()),
                ScoostyUtils.getDeviceToken(getActivity()), ScoostyUtils.getDeviceID(getActivity()),
                new Callback<FBContributor>() {
                    @Override
                    public void success(FBContributor contributor, Response response) {
                        // The response can arrive after the fragment is detached, when
                        // getActivity() returns null; returning here avoids touching it.
                        if (!isAdded()) return;
                        btn_save_profile.setEnabled(true);
                        // Any other shape or code, e.g. a missing data block or a code other than
                        // "200", is treated as failure and the stored values stay unchanged.
                        if (contributor.getMain_content() != null && contributor.getMain_content().getData() != null
                                && "200".equals(contributor.getMain_content().getData().getCode())) {
                            // Storage is updated only after the server accepts, so the stored
                            // profile matches what the server holds.
                            ScoostyUtils.putFirstName(getActivity(), firstName);
                            ScoostyUtils.putLastName(getActivity(), lastName);
                            ScoostyUtils.putPhone(getActivity(), mobile);
                            ScoostyUtils.putDOB(getActivity(), dob);
                            ScoostyUtils.putAnniversery(getActivity(), anniversary);
                            ScoostyUtils.putUserGender(getActivity(), gender);
                            Toast.makeText(getActivity(), R.string.profile_saved, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) return;
                        btn_save_profile.setEnabled(true);
                        Toast.makeText(getActivity(), R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
