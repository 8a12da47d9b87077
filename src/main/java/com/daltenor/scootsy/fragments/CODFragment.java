/*
 * Lets the user pick one of three change amounts, 100, 500 or 1000, and remembers the choice as a
 * string. Taps on the three amount labels go to onClick, which calls color_btn. color_btn stores
 * the amount in changeAmount and styles the chosen label as selected and the other two as
 * unselected. resetUI clears both the stored value and the styling. The host context must
 * implement OnCODInteractionListener, and color_btn and resetUI need the views that onViewCreated
 * looks up.
 */
package com.daltenor.scootsy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.interfaces.ResetUI_Interface;

/**
 * A simple {@link Fragment} subclass.
 */
public class CODFragment extends Fragment implements View.OnClickListener,ResetUI_Interface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These stay null until onViewCreated runs, and color_btn and resetUI dereference them without
     * checks, so neither may run before the view exists.
     */
    TextView textView_change_100 = null;
    TextView textView_change_500 = null;
    TextView textView_change_1000 = null;
    TextView instructionTextView;

    private String mParam1;
    private String mParam2;
    /**
     * Holds "100", "500", "1000", or "" when nothing is chosen; it starts empty and resetUI sets
     * it back to empty.
     */
    String changeAmount = "";

    /**
     * An empty result means no amount has been chosen since creation or the last resetUI.
     */
    public String getChangeAmount() {
        return changeAmount;
    }

    /**
     * Only the stored string changes here; the label styling is left as it was, so it can disagree
     * with the value.
     */
    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    /**
     * Assigned in onAttach and cleared in onDetach, so it is only non-null while the fragment is
     * attached.
     */
    private OnCODInteractionListener mListener;

    public CODFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CODFragment.
     */
    public static CODFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle so the framework can restore them when it
        // recreates the fragment with the empty constructor.
        CODFragment fragment = new CODFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance, and the two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cod, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        textView_change_100 = (TextView) view.findViewById(R.id.textview_change_100);
        textView_change_500 = (TextView) view.findViewById(R.id.textview_change_500);
        textView_change_1000 = (TextView) view.findViewById(R.id.textview_change_1000);
        instructionTextView = (TextView) view.findViewById(R.id.textview_change);

        // All four views start GONE, so they take no layout space until they are made visible.
        textView_change_100.setVisibility(View.GONE);
        textView_change_500.setVisibility(View.GONE);
        textView_change_1000.setVisibility(View.GONE);
        instructionTextView.setVisibility(View.GONE);

        // The fragment is the single listener for all three labels, and onClick tells them apart
        // by view id.
        textView_change_100.setOnClickListener(CODFragment.this);
        textView_change_500.setOnClickListener(CODFragment.this);
        textView_change_1000.setOnClickListener(CODFragment.this);
    }

    /**
     * Forwards the text to the host only while attached; when detached, the call does nothing.
     */
    public void onButtonPressed(String text) {
        if (mListener != null) {
            mListener.onChangeClick(text);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface fails at once with a
        // RuntimeException that names the context.
        if (context instanceof OnCODInteractionListener) {
            mListener = (OnCODInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCODInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id match no branch and are ignored.
        if(v.getId() == R.id.textview_change_100){
            color_btn(100);
        }
        else  if(v.getId() == R.id.textview_change_500){
            color_btn(500);
        }
        else  if(v.getId() == R.id.textview_change_1000){
            color_btn(1000);
        }

    }

    /**
     * Exactly one label ends up filled orange with white text, and the other two get an orange
     * border with orange text. For example, 500 sets changeAmount to "500", fills the 500 label
     * and outlines 100 and 1000. An amount other than the three matches no case and changes
     * nothing.
     */
    private void color_btn(int amount) {
        switch (amount){
            case 100:
                changeAmount = "100";
                textView_change_100.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange));
                textView_change_100.setTextColor(getResources().getColor(R.color.white));
                textView_change_500.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
                textView_change_500.setTextColor(getResources().getColor(R.color.scootsy_orange));
                textView_change_1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
                textView_change_1000.setTextColor(getResources().getColor(R.color.scootsy_orange));
                break;

            case 500:
                changeAmount = "500";
                textView_change_500.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange));
                textView_change_500.setTextColor(getResources().getColor(R.color.white));
                textView_change_1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
                textView_change_1000.setTextColor(getResources().getColor(R.color.scootsy_orange));
                textView_change_100.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
                textView_change_100.setTextColor(getResources().getColor(R.color.scootsy_orange));
                break;

            case 1000:
                changeAmount = "1000";
                textView_change_1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange));
                textView_change_1000.setTextColor(getResources().getColor(R.color.white));
                textView_change_500.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
                textView_change_500.setTextColor(getResources().getColor(R.color.scootsy_orange));
                textView_change_100.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
                textView_change_100.setTextColor(getResources().getColor(R.color.scootsy_orange));
                break;
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnCODInteractionListener {
        public void onChangeClick(String text);
    }

    @Override
    public void resetUI() {
        // Undoes any color_btn choice: the value becomes empty and all three labels return to the
        // outlined style.
        changeAmount = "";
        textView_change_100.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
        textView_change_100.setTextColor(getResources().getColor(R.color.scootsy_orange));
        textView_change_500.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
        textView_change_500.setTextColor(getResources().getColor(R.color.scootsy_orange));
        textView_change_1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_orange_border));
        textView_change_1000.setTextColor(getResources().getColor(R.color.scootsy_orange));
    }
}
