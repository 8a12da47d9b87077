/*
 * Shows FAQ entries as tappable text views; the one handled here opens WebViewActivity on a fixed
 * page. onCreateView adds a leading icon and a trailing arrow to the button and registers the
 * fragment as its click listener. onActivityCreated sets the toolbar title through the host
 * MainActivity, so the fragment must be hosted by it. onClick passes "title" and "url" extras in
 * the intent.
 */
package com.daltenor.scootsy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.WebViewActivity;
import com.daltenor.scootsy.views.TextViewRoman;

public class FAQFragment extends Fragment implements View.OnClickListener {
    private TextViewRoman  btn_general;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);

        btn_general = (TextViewRoman) view.findViewById(R.id.btn_general);
        // Drawables are given in left, top, right, bottom order: the FAQ icon on the left, the
        // arrow on the right, and none above or below.
        btn_general.setCompoundDrawablesWithIntrinsicBounds(ScoostyUtils.getVectorDrawable(R.drawable.ic_icon_faqs, getActivity()), null, ScoostyUtils.getVectorDrawable(R.drawable.icon_arrow_right, getActivity()), null);
        btn_general.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarwithTitle("FAQ");
    }

    @Override
    public void onClick(View v) {
        // The intent is built for every click, but only btn_general starts it; clicks on any other
        // id do nothing.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        switch (v.getId()) {
            case R.id.btn_general:
                intent.putExtra("title", "General FAQ");
                intent.putExtra("url", "https://m.shop-app.example/faq.html");
                startActivity(intent);
                break;
        }
    }

}
