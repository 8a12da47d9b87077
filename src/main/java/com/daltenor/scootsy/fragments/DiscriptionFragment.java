/*
 * Shows the hosting ItemDetailActivity's description text in one text view. The text is copied
 * once in onCreateView, so later changes to that field are not shown.
 */
package com.daltenor.scootsy.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.ItemDetailActivity;

public class DiscriptionFragment extends Fragment {
    private TextView txt_frag_description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters set on the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_description, null);
        txt_frag_description = (TextView) view.findViewById(R.id.txt_frag_description);
        txt_frag_description.setText(((ItemDetailActivity) getActivity()).description);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
