/*
 * Shows an item's specifications as name/value rows. The data comes from the parentArray list of
 * the host ItemDetailActivity. onCreateView inflates one row_spec_detail view per entry, wraps it
 * in its own vertical LinearLayout and appends it to layout_specification. MySpecAdapter binds the
 * same row layout from a list passed to its constructor and appends a colon to each name.
 */
package com.daltenor.scootsy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.ItemsDetailContributor.Spec;
import com.daltenor.scootsy.activities.ItemDetailActivity;

import java.util.ArrayList;

public class SpecificationFragment extends Fragment {

    /**
     * Container that receives one wrapper layout per specification, in list order.
     */
    private LinearLayout layout_specification;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_specification, null);
        layout_specification = (LinearLayout) rootView.findViewById(R.id.layout_specification);

        // Host must be ItemDetailActivity or the cast throws. An empty parentArray adds no rows.
        for (int i = 0; i < ((ItemDetailActivity) getActivity()).parentArray.size(); i++) {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            // Full width, height wrapping the inflated row.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.setLayoutParams(parms);
            LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row is attached only by the addView below.
            LinearLayout innerLL = (LinearLayout) inflater1.inflate(R.layout.row_spec_detail, null);

            TextView txt_spec_name = (TextView) innerLL.findViewById(R.id.txt_spec_name);
            txt_spec_name.setText(((ItemDetailActivity) getActivity()).parentArray.get(i).getName());

            TextView txt_spec_value = (TextView) innerLL.findViewById(R.id.txt_spec_value);
            txt_spec_value.setText(((ItemDetailActivity) getActivity()).parentArray.get(i).getVaue());


            layout.addView(innerLL);
            // Appending in the loop keeps the rows in the same order as parentArray.
            layout_specification.addView(layout);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * RecyclerView adapter whose item count and content come entirely from the list given to its
     * constructor.
     */
    public class MySpecAdapter extends RecyclerView.Adapter<MySpecAdapter.ViewHolder> {

        ArrayList<Spec> specArrayList = new ArrayList<Spec>();

        /**
         * Replaces the default empty list with the caller's list.
         */
        public MySpecAdapter(ArrayList<Spec> specArrayList) {
            this.specArrayList = specArrayList;
        }

        @Override
        public MySpecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spec_detail, parent, false);
            MySpecAdapter.ViewHolder vh = new MySpecAdapter.ViewHolder(v);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView txt_spec_name, txt_spec_value;
            public View View;

            public ViewHolder(View v) {
                super(v);
                View = v;
                txt_spec_name = (TextView) v.findViewById(R.id.txt_spec_name);
                txt_spec_value = (TextView) v.findViewById(R.id.txt_spec_value);
            }
        }

        @Override
        public void onBindViewHolder(MySpecAdapter.ViewHolder holder, int position) {
            // Unlike the fragment's own rows, the name here ends with ":".
            holder.txt_spec_name.setText(specArrayList.get(position).getName() + ":");
            holder.txt_spec_value.setText(specArrayList.get(position).getVaue());
        }

        @Override
        public int getItemCount() {
            return specArrayList.size();
        }
    }
}
