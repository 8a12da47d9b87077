/*
 * Shows the user's pay-later credit on the payment screen: the balance, the maximum limit, the due
 * date and a progress bar, all read from the host NewCartPayment activity in onViewCreated. A
 * checkbox and the due date appear only when the cart total fits within the available points and
 * no pay-later payment is marked due. resetUI re-applies that rule when the host's values change.
 * The credit passed to newInstance is stored, but the activity's value replaces it once the view
 * exists.
 */
package com.daltenor.scootsy.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.interfaces.ResetUI_Interface;

public class PaylaterFragment extends Fragment implements ResetUI_Interface{

    private static final String ARG_PAY_LATER_CREDIT = "pay_later_credit";

    private String paylaterCredit = "";
    TextView maxLimitTextView;

    ProgressBar creditProgressBar;
    TextView duedatetTextView;

    TextView citrus_balanceTextView;
    CheckBox checkbox;

    /**
     * Stores the credit under the argument key; onCreate reads it back into paylaterCredit.
     */
    public static PaylaterFragment newInstance(String paylaterCredit) {
        PaylaterFragment fragment = new PaylaterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAY_LATER_CREDIT, paylaterCredit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paylaterCredit = getArguments().getString(ARG_PAY_LATER_CREDIT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_paylater, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        citrus_balanceTextView = (TextView) view.findViewById(R.id.textview_citrusbalance);
        maxLimitTextView = (TextView) view.findViewById(R.id.textview_available_limit);
        duedatetTextView = (TextView) view.findViewById(R.id.chk_box_due);
         creditProgressBar=(ProgressBar)view.findViewById(R.id.credit_progressBar);
        checkbox=(CheckBox)view.findViewById(R.id.checkbox_pay) ;

        // Overwrites the argument value, so the activity is the source used for display and for
        // the bar.
        paylaterCredit = ((NewCartPayment)getActivity()).getPaylater_points() ;
        String paylaterLimit = ((NewCartPayment)getActivity()).getPaylater_limit();
        String paylaterDuedate = ((NewCartPayment)getActivity()).getPaylater_duedate();

        citrus_balanceTextView.setText("Rs. " + ScoostyUtils.getINRCurrency(paylaterCredit));
        maxLimitTextView.setText("Max credit limit:Rs. "+paylaterLimit);
        duedatetTextView.setText(paylaterDuedate);
        // Integer.valueOf throws NumberFormatException if the limit or credit is not a plain
        // integer, so both must arrive as whole-number strings.
        int limit= Integer.valueOf(paylaterLimit);
        int credit=Integer.valueOf(paylaterCredit);
        // Progress is the limit minus the credit. With a limit of 5000 and a credit of 3000, the
        // bar shows 2000 of 5000.
        int crd=limit-credit;
        creditProgressBar.setMax(limit);
        creditProgressBar.setProgress(crd);
        int points= Integer.valueOf(((NewCartPayment)getActivity()).getPaylater_points()) ;
        // The total is parsed as a double while points is an int, so a total of 500.50 against 500
        // points fails the check below.
        double amount=Double.parseDouble(((NewCartPayment)getActivity()).getGrand_total_amount());
        String due=((NewCartPayment)getActivity()).getPAY_LATER_DUE();
        // Example: 500 points, a total of 450 and a due flag of "No" show the checkbox. A due flag
        // of "yes" in any letter case hides it whatever the amount.
        if((amount<=points) && (!due.equalsIgnoreCase("Yes"))){
            checkbox.setVisibility(View.VISIBLE);
            duedatetTextView.setVisibility(View.VISIBLE);
        }
        else{
            checkbox.setVisibility(View.GONE);
            duedatetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetUI() {
           // Re-reads the points, total and due flag from the activity and applies the same
           // rule as the initial check.
           int points = Integer.valueOf(( (NewCartPayment)getActivity()).getPaylater_points()) ;
        double amount=Double.parseDouble(((NewCartPayment)getActivity()).getGrand_total_amount());
        String due=((NewCartPayment)getActivity()).getPAY_LATER_DUE();
        if((amount>points) || due.equalsIgnoreCase("Yes")) {
            checkbox.setVisibility(View.GONE);
            duedatetTextView.setVisibility(View.GONE);

        }
        else{
            checkbox.setVisibility(View.VISIBLE);
            duedatetTextView.setVisibility(View.VISIBLE);
        }
    }
}
