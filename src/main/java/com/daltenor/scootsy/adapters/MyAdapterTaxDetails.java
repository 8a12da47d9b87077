/*
 * Lists cart tax and charge lines, each showing a display name and an amount prefixed with "Rs ".
 * Rows with is_info above zero or is_mode_info equal to 1 get an info icon, carry their
 * Tax_Details as the view tag, and send taps to the adapter's own onClick. onClick reads that tag
 * and, by the entry's id, shows either a rain mode dialog or a long-distance charge alert. It then
 * records a tooltip click through CartAnalytics.
 */
package com.daltenor.scootsy.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Tax_Details;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.CartAnalytics;
import com.daltenor.scootsy.fragments.dialogs.RainModeAlertDialog;

import java.util.ArrayList;

public class MyAdapterTaxDetails extends RecyclerView.Adapter<MyAdapterTaxDetails.ViewHolder> implements View.OnClickListener {

    ArrayList<Tax_Details> tax_details = new ArrayList<>();
    /**
     * Cast from the Activity passed in, so the constructor throws ClassCastException unless an
     * AppCompatActivity is given; its support fragment manager hosts the rain dialog.
     */
    private final AppCompatActivity activity;
    private final CartAnalytics mCartAnalytics;

    public MyAdapterTaxDetails(Activity activity, ArrayList<Tax_Details> tax_details, CartAnalytics mCartAnalytics) {

        this.tax_details = tax_details;
        this.activity = (AppCompatActivity) activity;
        this.mCartAnalytics = mCartAnalytics;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_tax_details, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        try {
            // Views are looked up on every bind through the holder's root rather than cached in
            // the holder.
            final TextView txt_tax_name = (TextView) holder.View.findViewById(R.id.txt_tax_display_name);
            try {
                // Recycled rows can carry an earlier row's icon and listener, so both branches set
                // them. With an info flag the icon, tag and listener are added; otherwise the
                // drawables and listener are cleared.
                if (tax_details.get(i).getIs_info() > 0 || tax_details.get(i).getIs_mode_info() == 1) {


                    txt_tax_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.icon_info), null);
                    txt_tax_name.setTag(tax_details.get(i));
                    txt_tax_name.setOnClickListener(this);
                } else {
                    txt_tax_name.setCompoundDrawables(null, null, null, null);
                    txt_tax_name.setOnClickListener(null);

                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            final TextView txt_tax_amount = (TextView) holder.View.findViewById(R.id.txt_tax_amt);

            // Name and amount are set after the icon logic, and the inner try catches any failure
            // there, so the texts are still filled.
            txt_tax_name.setText(tax_details.get(i).getTax_display_name());
            txt_tax_amount.setText("Rs " + tax_details.get(i).getAmount());

        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return tax_details.size();
    }


    @Override
    public void onClick(View v) {

        // Only the tax name view registers this listener, so the single case covers every click
        // this adapter receives.
        int id = v.getId();
        switch (id) {

            case R.id.txt_tax_display_name:

                try {

                    // The tag holds this row's Tax_Details, set during bind.
                    Tax_Details data = (Tax_Details) v.getTag();

                    final String data_id = data.getId();


                    // The id "MC1" opens the rain mode dialog with its title, description and
                    // image; any other id shows the long-distance charge alert with the same title
                    // and description.
                    switch (data_id) {


                        case "MC1":

                            RainModeAlertDialog.showDialog(activity.getSupportFragmentManager(), "rain_dialog", data.getIs_mode_info_title(), data.getIs_mode_info_desc(), data.getImage_1());
                            break;

                        default:


                            ScoostyUtils.showLongDistanceChargeAlert(activity,data.getIs_mode_info_title(),data.getIs_mode_info_desc());

                            break;

                    }
                    // The tooltip analytics event is logged after either dialog, keyed by the info
                    // title.
                    mCartAnalytics.clickToolTip(data.getIs_mode_info_title());




                } catch (Exception e) {
                    e.printStackTrace();

                }


                break;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View View;

        public ViewHolder(View itemView) {
            super(itemView);

            View = itemView;

        }
    }


}
