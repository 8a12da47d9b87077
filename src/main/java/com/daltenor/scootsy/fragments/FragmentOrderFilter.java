/*
 * Shows a title-less filter dialog where the user picks at most one order value, one order period
 * and one order status, plus any number of vendor types, then reports the picks to a listener. The
 * listener is the target fragment, which also supplies the SubscriptionFilters whose lists give
 * the vendor boxes and the value strings sent back. Three selected_* fields track the checked box
 * of each group, and isCategoryChecked counts the checked vendor boxes; together they decide
 * whether the apply bar shows. On apply or clear, the chosen positions are kept in index_saved_*
 * and checkedArraylistIntegers, which outlive onDestroyView, so the next view can re-check them.
 */
package com.daltenor.scootsy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionFilters;
import com.daltenor.scootsy.views.CustomCheckBox;
import com.daltenor.scootsy.views.HorizontalFlowLayout;

import java.util.ArrayList;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link FragmentOrderFilter#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentOrderFilter extends DialogFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Container that receives one inflated checkbox per vendor type in addVendors.
     */
    HorizontalFlowLayout horizontalFlowLayout;
    /**
     * Set from getTargetFragment in onViewCreated, so the caller must set a target fragment that
     * implements this interface before the dialog is shown.
     */
    private OnFilterInteractionListener mListener;
    SubscriptionFilters subscriptionFilters;
    String filterStr = "";
    int prev_id_of_orderValueRadioGroup = -1;
    CheckBox order_value_less_1K, order_value_1k_2K, order_value_2k_3K, order_value_3K;
    CheckBox order_period_1W, order_period_1M, order_period_3M, order_period_1Y;
    CheckBox order_status_deliverd, order_status_pending;
    /**
     * Vendor boxes indexed like subscriptionFilters.getVendor_type(), each tagged with its own
     * index.
     */
    CheckBox[] vendorSelectedCheckboxArray;
    CheckBox selected_ordervalue_checkbox = null;
    CheckBox selected_orderperiod_checkbox = null;
    CheckBox selected_orderstatus_checkbox = null;
    LinearLayout apply_llLinearLayout;
    TextView applyTextView, clearTextView;
    ImageView dismissImageView;
    private String mParam2;
    /**
     * Number of vendor boxes currently checked, raised and lowered by setFilterCategoryChecked.
     */
    int isCategoryChecked = 0;
    private boolean isSubscription;
    /**
     * Indices of vendor boxes that were checked at the last apply or clear, used by addVendors to
     * pre-check them.
     */
    ArrayList<Integer> checkedArraylistIntegers = new ArrayList<Integer>();
    /**
     * Position (0 to 3, or -1 for none) of the order value box at the last apply or clear,
     * replayed by setFilteValues.
     */
    int index_saved_orderValue = -1;
    int index_saved_orderStatus = -1;
    int index_saved_orderPeriod = -1;

    /**
     * Returns the count of checked vendor boxes kept in isCategoryChecked.
     */
    public int getIsCategoryChecked() {
        return isCategoryChecked;
    }

    public void setIsCategoryChecked(int isCategoryChecked) {
        this.isCategoryChecked = isCategoryChecked;
    }

    /**
     * @return A new instance of fragment FragmentOrderFilter.
     */
    public static FragmentOrderFilter newInstance(boolean isSubscription) {
        // The flag goes into the arguments Bundle under ARG_PARAM1 and is read back in onCreate.
        FragmentOrderFilter fragment = new FragmentOrderFilter();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isSubscription);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentOrderFilter() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSubscription = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The no-title request comes before inflating because a window feature must be requested
        // before any content is added.
        return inflater.inflate(R.layout.fragment_order_filter, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Each uncheck of a selected box fires onCheckedChanged, which clears the group's
        // selected_* field, so the screen starts from an empty selection before the saved one is
        // replayed.
        order_value_less_1K.setChecked(false);
        order_value_1k_2K.setChecked(false);
        order_value_2k_3K.setChecked(false);
        order_value_3K.setChecked(false);
        order_period_1W.setChecked(false);
        order_period_1M.setChecked(false);
        order_period_3M.setChecked(false);
        order_period_1Y.setChecked(false);
        order_status_deliverd.setChecked(false);
        order_status_pending.setChecked(false);
        // Runs after onViewCreated, so all boxes are already found and have their listeners.
        setFilteValues();


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        horizontalFlowLayout = (HorizontalFlowLayout) view.findViewById(R.id.category_horizontal_flowlayout);
        // A target that does not implement OnFilterInteractionListener fails this cast with
        // ClassCastException.
        mListener = (OnFilterInteractionListener) getTargetFragment();
        subscriptionFilters = mListener.getSubscriptionFilters();
        dismissImageView = (ImageView) view.findViewById(R.id.filter_dismiss_imageview);
        order_period_1M = (CheckBox) view.findViewById(R.id.order_period_month_checkbox);
        order_period_1W = (CheckBox) view.findViewById(R.id.order_period_week_checkbox);
        order_period_3M = (CheckBox) view.findViewById(R.id.order_period_three_month_checkbox);
        order_period_1Y = (CheckBox) view.findViewById(R.id.order_period_yr_checkbox);
        order_value_less_1K = (CheckBox) view.findViewById(R.id.order_value_one_checkbox);
        order_value_1k_2K = (CheckBox) view.findViewById(R.id.order_value_two_checkbox);
        order_value_2k_3K = (CheckBox) view.findViewById(R.id.order_value_three_checkbox);
        order_value_3K = (CheckBox) view.findViewById(R.id.order_value_four_checkbox);
        order_status_deliverd = (CheckBox) view.findViewById(R.id.checkbox_delivered);
        order_status_pending = (CheckBox) view.findViewById(R.id.checkbox_pending);
        apply_llLinearLayout = (LinearLayout) view.findViewById(R.id.apply_ll);
        applyTextView = (TextView) view.findViewById(R.id.apply_textview);
        clearTextView = (TextView) view.findViewById(R.id.clear_textview);
        applyTextView.setOnClickListener(this);
        clearTextView.setOnClickListener(this);
        dismissImageView.setOnClickListener(this);
        order_status_deliverd.setOnCheckedChangeListener(this);
        order_status_pending.setOnCheckedChangeListener(this);
        order_period_1M.setOnCheckedChangeListener(this);
        order_period_1W.setOnCheckedChangeListener(this);
        order_period_3M.setOnCheckedChangeListener(this);
        order_period_1Y.setOnCheckedChangeListener(this);
        order_value_less_1K.setOnCheckedChangeListener(this);
        order_value_1k_2K.setOnCheckedChangeListener(this);
        order_value_2k_3K.setOnCheckedChangeListener(this);
        order_value_3K.setOnCheckedChangeListener(this);
        // Vendor boxes are added last, once horizontalFlowLayout and subscriptionFilters are set.
        addVendors();
    }

    /**
     * Builds the vendor checkboxes on first use; with no filters or no vendor list it adds nothing
     * and leaves the array null.
     */
    private void addVendors() {
        if (subscriptionFilters == null || subscriptionFilters.getVendor_type() == null) return;
        if (vendorSelectedCheckboxArray == null) {
            vendorSelectedCheckboxArray = new CheckBox[subscriptionFilters.getVendor_type().size()];
            for (int i = 0; i < subscriptionFilters.getVendor_type().size(); i++) {
                SubscriptionFilters.FilterNameValue filterNameValue =
                        subscriptionFilters.getVendor_type().get(i);
                // Each box is inflated on its own with no parent, so the layout params are set by
                // hand below.
                CustomCheckBox c = (CustomCheckBox) ((LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.checkbox_layout, null);
                c.setText(filterNameValue.getName());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(
                        (int) getResources().getDimension(R.dimen.keyboard_padding),
                        (int) getResources().getDimension(R.dimen.keyboard_padding),
                        0,
                        0);
                c.setLayoutParams(params);
                c.setPadding((int) getResources().getDimension(R.dimen.keyboard_padding),
                        (int) getResources().getDimension(R.dimen.keyboard_padding),
                        (int) getResources().getDimension(R.dimen.keyboard_padding),
                        (int) getResources().getDimension(R.dimen.keyboard_padding));
                // The tag stores the box's position in the vendor list and the array.
                c.setTag(i);
                c.setOnCheckedChangeListener(this);
                // Checking here fires onCheckedChanged, so each restored vendor raises
                // isCategoryChecked and can show the apply bar.
                if (checkedArraylistIntegers != null && checkedArraylistIntegers.indexOf(i) != -1)
                    c.setChecked(true);
                vendorSelectedCheckboxArray[i] = c;
                horizontalFlowLayout.addView(c);
            }
        } else {
            // Reuses the boxes built earlier instead of inflating new ones, so their checked state
            // carries over.
            horizontalFlowLayout.removeAllViews();
            for (CheckBox c : vendorSelectedCheckboxArray) {
                ViewGroup holder = (ViewGroup) c.getParent();
                holder.removeView(c);
                horizontalFlowLayout.addView(c);
            }

        }
    }

    /**
     * Returns the position of the checked button among the group's children, or -1 when none is
     * checked; for example, if the third child is checked the result is 2.
     */
    public int getSelectedRadioIndex(final RadioGroup radioGroup) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            return checkedId;
        }
        return radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Routes the fixed boxes to their single-choice group by id; every other box, such as the
        // vendor boxes built at runtime, counts as a vendor category.
        switch (buttonView.getId()) {
            case R.id.checkbox_delivered:
            case R.id.checkbox_pending:
                setSelectedCheckbox(3, selected_orderstatus_checkbox, buttonView);
                break;
            case R.id.order_period_month_checkbox:
            case R.id.order_period_three_month_checkbox:
            case R.id.order_period_week_checkbox:
            case R.id.order_period_yr_checkbox:
                setSelectedCheckbox(1, selected_orderperiod_checkbox, buttonView);
                break;
            case R.id.order_value_four_checkbox:
            case R.id.order_value_one_checkbox:
            case R.id.order_value_three_checkbox:
            case R.id.order_value_two_checkbox:
                setSelectedCheckbox(2, selected_ordervalue_checkbox, buttonView);
                break;
            default:
                setFilterCategoryChecked(buttonView);
                break;
        }

        // Rechecked on every change so the apply bar follows the current selection.
        checkApplyLayout();
    }

    /**
     * Keeps each group single-choice while still allowing none: whichone picks the field (1
     * period, 2 value, 3 status) and which_checkbox is its current value.
     */
    private void setSelectedCheckbox(int whichone, CheckBox which_checkbox, CompoundButton buttonView) {
        if (buttonView.isChecked()) {
            if (which_checkbox == null) {
                which_checkbox = (CheckBox) buttonView;
            } else {
                // Unchecking the old box re-enters onCheckedChanged, which sets the same field to
                // null; the outer call then writes the new box. Example: week is selected and
                // month is checked, the nested call clears the period field, and the outer call
                // stores month.
                which_checkbox.toggle();
                which_checkbox = (CheckBox) buttonView;
            }
        } else {
            // Any uncheck in the group empties its selection, which also covers the nested call
            // from toggle above.
            if (which_checkbox != null)
                which_checkbox = null;
        }

        // The parameter is a local copy, so the result has to be written back to the matching
        // field here.
        switch (whichone) {
            case 1:
                selected_orderperiod_checkbox = which_checkbox;
                break;
            case 2:
                selected_ordervalue_checkbox = which_checkbox;
                break;
            case 3:
                selected_orderstatus_checkbox = which_checkbox;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The saved index_saved_* values and checkedArraylistIntegers are left as they are, so a
        // later view can restore them.
        mListener = null;
        subscriptionFilters = null;
        horizontalFlowLayout = null;
        filterStr = "";
        prev_id_of_orderValueRadioGroup = -1;
        order_value_less_1K = null;
        order_value_1k_2K = null;
        order_value_2k_3K = null;
        order_value_3K = null;
        order_period_1W = null;
        order_period_1M = null;
        order_period_3M = null;
        order_period_1Y = null;
        order_status_deliverd = null;
        order_status_pending = null;
        selected_ordervalue_checkbox = null;
        selected_orderperiod_checkbox = null;
        selected_orderstatus_checkbox = null;
        vendorSelectedCheckboxArray = null;
        apply_llLinearLayout = null;
        applyTextView = null;
        clearTextView = null;
        dismissImageView = null;
        // Reset because the vendor boxes are dropped with the view; addVendors counts up again as
        // it re-checks them.
        isCategoryChecked = 0;
        super.onDestroyView();
    }

    /**
     * Changes the count by one for each vendor box check or uncheck.
     */
    void setFilterCategoryChecked(CompoundButton buttonView) {
        if (buttonView.isChecked()) isCategoryChecked++;
        else isCategoryChecked--;
    }

    /**
     * Joins the values of the checked vendors with "~" and records their indices; for example,
     * boxes 0 and 2 with values a and c give "a~c". Returns an empty string when none is checked.
     */
    private String getFilterCategoryStr() {
        String str = "";
        int size = 0;
        checkedArraylistIntegers.clear();
        try {
            // If the filters or vendor list are missing, the exception is caught and size stays 0,
            // so the result is empty.
            size = subscriptionFilters.getVendor_type().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < size; i++) {
            CheckBox c = vendorSelectedCheckboxArray[i];
            if (c != null && c.isChecked()) {
                str = str.concat(subscriptionFilters.getVendor_type().get(i)
                        .getValue() + "~");
                checkedArraylistIntegers.add(i);
            }
        }
        int len = str.length();
        // Drops the trailing "~" left by the loop.
        if (len != 0)
            str = str.substring(0, len - 1);
        return str;
    }

    /**
     * Turns the selected value box into its position (0 to 3), saves it and returns the matching
     * entry of getPrice(), so the price list order must match the boxes; returns an empty string
     * when none is selected.
     */
    private String getOrderValue() {
        String str = "";
        int index = -1;

        if (selected_ordervalue_checkbox != null) {
            if (selected_ordervalue_checkbox == order_value_less_1K) {
                index = 0;
            } else if (selected_ordervalue_checkbox == order_value_1k_2K) {
                index = 1;
            } else if (selected_ordervalue_checkbox == order_value_2k_3K) {
                index = 2;
            } else if (selected_ordervalue_checkbox == order_value_3K) {
                index = 3;
            }
        }
        index_saved_orderValue = index;

        if (index != -1) {
            str = subscriptionFilters.getPrice().get(index).getValue();
        }
        return str;
    }

    /**
     * Same as getOrderValue for the period boxes, reading from getTime(); week is 0 and year is 3.
     */
    private String getOrderPeriod() {
        String str = "";
        int index = -1;

        if (selected_orderperiod_checkbox != null) {
            if (selected_orderperiod_checkbox == order_period_1W) {
                index = 0;
            } else if (selected_orderperiod_checkbox == order_period_1M) {
                index = 1;
            } else if (selected_orderperiod_checkbox == order_period_3M) {
                index = 2;
            } else if (selected_orderperiod_checkbox == order_period_1Y) {
                index = 3;
            }
        }
        index_saved_orderPeriod = index;

        if (index != -1) {
            str = subscriptionFilters.getTime().get(index).getValue();
        }
        return str;

    }

    /**
     * Same pattern for the two status boxes, reading from getOrder_status(); delivered is 0 and
     * pending is 1.
     */
    private String getOrderStatus() {
        String str = "";
        int index = -1;

        if (selected_orderstatus_checkbox != null) {
            if (selected_orderstatus_checkbox == order_status_deliverd) {
                index = 0;
            } else if (selected_orderstatus_checkbox == order_status_pending) {
                index = 1;
            }
        }

        index_saved_orderStatus = index;
        if (index != -1) {
            str = subscriptionFilters.getOrder_status().get(index).getValue();
        }
        return str;
    }

    /**
     * The apply bar is visible when any group has a selection or at least one vendor is checked.
     */
    private void checkApplyLayout() {
        if (selected_orderstatus_checkbox != null || selected_ordervalue_checkbox != null
                || selected_orderperiod_checkbox != null || isCategoryChecked > 0)
            showApplyLayout();
        else
            hideApplyLayout();
    }

    private void showApplyLayout() {
        apply_llLinearLayout.setVisibility(View.VISIBLE);
    }

    private void hideApplyLayout() {
        apply_llLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_textview:
                dismiss();
                // The getters run after dismiss() is called and still read the boxes; besides
                // building the strings, they save the selection for the next time the dialog is
                // shown.
                mListener.onFilterInteraction(true, getFilterCategoryStr(), getOrderValue(),
                        getOrderStatus(), getOrderPeriod());
                break;
            case R.id.clear_textview:
                // Clears every box first, so the getters below return empty strings and save -1
                // and an empty index list; the listener still gets true as isFiltered.
                setFalseState(true);
                dismiss();
                mListener.onFilterInteraction(true, getFilterCategoryStr(), getOrderValue(),
                        getOrderStatus(), getOrderPeriod());
                break;
            case R.id.filter_dismiss_imageview:
                dismiss();
                break;
        }
    }

    /**
     * Unchecking each selected box fires onCheckedChanged, which nulls its selected_* field; the
     * saved indices are reset here as well.
     */
    private void setFalseState(boolean clearcategories) {
        if (selected_ordervalue_checkbox != null)
            selected_ordervalue_checkbox.setChecked(false);
        if (selected_orderperiod_checkbox != null)
            selected_orderperiod_checkbox.setChecked(false);
        if (selected_orderstatus_checkbox != null)
            selected_orderstatus_checkbox.setChecked(false);

        index_saved_orderStatus = -1;
        index_saved_orderPeriod = -1;
        index_saved_orderValue = -1;
        if (clearcategories)
            setCategoryCheckboxFalseState();
    }

    /**
     * Unchecking the vendor boxes lowers isCategoryChecked through the listener, and a new list
     * forgets the saved vendor indices.
     */
    void setCategoryCheckboxFalseState() {
        if (vendorSelectedCheckboxArray != null) {
            for (CheckBox c : vendorSelectedCheckboxArray) {
                c.setChecked(false);
            }
        }
        checkedArraylistIntegers = new ArrayList<Integer>();
    }

    /**
     * Implemented by the target fragment: it provides the filter lists and receives the chosen
     * vendor values, order value, status and period as strings.
     */
    public interface OnFilterInteractionListener {
        void onFilterInteraction(Boolean isFiltered, String orderCategorys, String orderValue,
                                 String str_order_status, String order_period);

        SubscriptionFilters getSubscriptionFilters();
    }

    /**
     * Re-checks the boxes saved at the last apply; each setChecked(true) goes through
     * onCheckedChanged, which rebuilds the selected_* fields and the apply bar.
     */
    private void setFilteValues() {
        setOrderValueCheckedbox();
        setOrderPeriodCheckbox();
        setOrderStatusCheckbox();

    }

    private void setOrderValueCheckedbox() {
        // -1 or any value outside 0 to 3 leaves all value boxes unchecked.
        switch (index_saved_orderValue) {

            case 0:
                order_value_less_1K.setChecked(true);
                break;
            case 1:
                order_value_1k_2K.setChecked(true);
                break;
            case 2:
                order_value_2k_3K.setChecked(true);
                break;
            case 3:
                order_value_3K.setChecked(true);
                break;

        }
    }

    private void setOrderPeriodCheckbox() {
        // Index order matches getOrderPeriod: 0 week, 1 month, 2 three months, 3 year.
        switch (index_saved_orderPeriod) {
            case 0:
                order_period_1W.setChecked(true);
                break;
            case 1:
                order_period_1M.setChecked(true);
                break;
            case 2:
                order_period_3M.setChecked(true);
                break;
            case 3:
                order_period_1Y.setChecked(true);
                break;

        }
    }

    private void setOrderStatusCheckbox() {
        // Index order matches getOrderStatus: 0 delivered, 1 pending; -1 checks neither.
        switch (index_saved_orderStatus) {
            case 0:
                order_status_deliverd.setChecked(true);
                break;
            case 1:
                order_status_pending.setChecked(true);
                break;
        }
    }

}
