/*
 * Builds the filter screen at runtime. onCreate restores the veg and non-veg boxes from default
 * preferences and wires Apply and Clear. fetchTags then requests the vendor's tags, and showTags
 * adds a header plus one checkbox per tag to layout_filters. tagBoxes is the state shared by
 * showTags and applyFilter. A tag type with no boxes, because tags failed to load or none came
 * back, keeps its stored preference untouched when Apply runs.
 */
package com.daltenor.scootsy.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.FilterContributor.FilterContributor;
import com.daltenor.scootsy.RestContributors.FilterContributor.SearchListData;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filters a vendor listing. The tags of getFilterTags are grouped by their type, which names the
 * default preference they set: "cuisine" (several, joined by "~"), "costby" and "sort" (one each).
 * Apply writes those keys, the veg/non-veg flags and searchflag ("1" while any filter is set) and
 * returns RESULT_OK; Clear empties them and returns RESULT_OK; back returns RESULT_CANCELED.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * The order sets both the order of sections on screen and the order in which keys are written
     * on apply.
     */
    private static final String[] TAG_TYPES = {"cuisine", "costby", "sort"};

    private SharedPreferences sp;
    private LinearLayout layout_filters;
    private CheckBox chk_veg, chk_nonveg;
    /**
     * One list per tag type, created in onCreate before fetchTags, so showTags and applyFilter
     * call get(type) without null checks; LinkedHashMap keeps TAG_TYPES order.
     */
    private final Map<String, List<CheckBox>> tagBoxes = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        setContentView(R.layout.activity_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("category_name"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        layout_filters = (LinearLayout) findViewById(R.id.layout_filters);
        chk_veg = (CheckBox) findViewById(R.id.chk_veg);
        chk_nonveg = (CheckBox) findViewById(R.id.chk_nonveg);
        // Only the exact string "1" checks a box; an empty or missing value leaves it clear.
        chk_veg.setChecked(sp.getString("claffication_veg", "").equals("1"));
        chk_nonveg.setChecked(sp.getString("claffication_nov", "").equals("1"));
        findViewById(R.id.btn_apply_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyFilter();
            }
        });
        findViewById(R.id.btn_clear_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.emptyFilterData(sp);
                setResult(RESULT_OK);
                finish();
            }
        });
        // Must run before fetchTags, because the callback reaches showTags, which expects a list
        // for every type.
        for (String type : TAG_TYPES) tagBoxes.put(type, new ArrayList<CheckBox>());
        // The "vendor_id" extra is sent as the vendor type id argument of getFilterTags.
        fetchTags(getIntent().getStringExtra("vendor_id"));
    }

    private void fetchTags(String vendorTypeId) {
        ScootsyRestClient.getInstance().getService().getFilterTags(ScoostyUtils.getLatitude(this),
                ScoostyUtils.getLongitude(this), "", vendorTypeId,
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), new retrofit.Callback<FilterContributor>() {
                    @Override
                    public void success(FilterContributor contributor, retrofit.client.Response response) {
                        // Each level is checked in turn; if any is null, no tags are shown and no
                        // message appears.
                        if (contributor.getMain_content() != null && contributor.getMain_content().getItem() != null
                                && contributor.getMain_content().getItem().getData() != null)
                            showTags(contributor.getMain_content().getItem().getData());
                    }

                    @Override
                    public void failure(retrofit.RetrofitError error) {
                        // On failure only the veg and non-veg boxes are on screen, so Apply keeps
                        // the stored tag values.
                        Toast.makeText(SearchActivity.this, R.string.tryagain_errormsg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showTags(ArrayList<SearchListData> tags) {
        for (final String type : TAG_TYPES) {
            // The stored value is split on "~", e.g. "A~B" gives the two names A and B, and a box
            // is pre-checked when its name is among them.
            List<String> selected = Arrays.asList(sp.getString(type, "").split("~"));
            for (SearchListData tag : tags) {
                // Types are compared case-insensitively, so "Cuisine" from the server lands in the
                // cuisine section; tags of other types are skipped in this pass.
                if (!type.equalsIgnoreCase(tag.gettype())) continue;
                // An empty list means this is the type's first matching tag, so the header is
                // added once, just before its first box; a type with no tags gets no header.
                if (tagBoxes.get(type).isEmpty()) {
                    TextView header = new TextView(this);
                    header.setText(type.equals("cuisine") ? R.string.filter_cuisine
                            : type.equals("costby") ? R.string.filter_cost : R.string.filter_sort);
                    header.setPadding(0, 24, 0, 8);
                    layout_filters.addView(header);
                }
                final CheckBox box = new CheckBox(this);
                box.setText(tag.getname());
                box.setChecked(selected.contains(tag.getname()));
                // Cost and sort boxes act like radio buttons: checking one unchecks the others of
                // its type, while cuisine boxes stay independent.
                if (!type.equals("cuisine")) {
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            // Unchecking the others fires this listener again with checked false;
                            // returning here stops that from cascading.
                            if (!checked) return;
                            for (CheckBox other : tagBoxes.get(type))
                                if (other != button) other.setChecked(false);
                        }
                    });
                }
                tagBoxes.get(type).add(box);
                layout_filters.addView(box);
            }
        }
    }

    private void applyFilter() {
        SharedPreferences.Editor editor = sp.edit();
        // active starts from the veg flags and is OR-ed with each tag type below; it decides
        // searchflag.
        boolean active = chk_veg.isChecked() || chk_nonveg.isChecked();
        editor.putString("claffication_veg", chk_veg.isChecked() ? "1" : "");
        editor.putString("claffication_nov", chk_nonveg.isChecked() ? "1" : "");
        for (String type : TAG_TYPES) {
            // No boxes for this type: the stored value is left as it is, but still counts towards
            // searchflag if it is non-empty.
            if (tagBoxes.get(type).isEmpty()) {
                active |= !sp.getString(type, "").isEmpty();
                continue;
            }
            List<String> names = new ArrayList<>();
            for (CheckBox box : tagBoxes.get(type))
                if (box.isChecked()) names.add(box.getText().toString());
            // Checked names are joined in box order, e.g. two cuisines give "A~B"; with none
            // checked an empty string is written.
            editor.putString(type, TextUtils.join("~", names));
            active |= !names.isEmpty();
        }
        editor.putString("searchflag", active ? "1" : "");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the caller sees the new values as soon as it gets the result.
        editor.apply();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation writes nothing, unlike Apply and Clear.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
