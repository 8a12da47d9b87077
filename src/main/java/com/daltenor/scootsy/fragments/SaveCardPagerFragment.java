/*
 * Loads the user's saved payment options from the Citrus client, keeps those whose dynamic pricing
 * mode is "CITRUS_WALLET", and shows one SaveCardFragment per kept option in a ViewPager.
 * fetchWallet, the adapter and the page callbacks share walletList, the saveCardFragmentArrayList
 * array and pageGeneration. A non-empty fetch allocates a new array sized to the result, bumps the
 * generation and refills the list, and only then notifies the adapter. deleteCard removes an
 * option through the client and calls fetchWallet again on success. getSavedCardDetails gives the
 * parent the option on the current page, with the CVV typed on that page copied in when it is a
 * card. The parent must be a PaymentGatewayFragment and the activity a NewCartPayment, because
 * both are cast directly.
 */
package com.daltenor.scootsy.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.daltenor.scootsy.interfaces.ResetUI_Interface;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.payment.CardOption;
import com.citrus.sdk.payment.PaymentOption;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;

import java.util.ArrayList;
import java.util.List;

public class SaveCardPagerFragment extends Fragment implements ViewPager.OnPageChangeListener,ResetUI_Interface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Holds the filtered options in page order; adapter positions, getCardItem indices and the
     * indices that pages send back to deleteCard all refer to this list.
     */
    private ArrayList<PaymentOption> walletList = null;
    ViewPager viewPager = null;
    ProgressDialog progressDialog;
    SaveCardFragmentAdapter saveCardFragmentAdapter;
    /**
     * Indexed like walletList and replaced on each non-empty fetch; getItem and instantiateItem
     * fill it, and onPageSelected and getSavedCardDetails read from it.
     */
    SaveCardFragment[] saveCardFragmentArrayList;
    /** Bumped on each reallocation so page ids, and thus fragment tags, differ per fetch. */
    private long pageGeneration;

    private OnSaveCArdListener mListener;

    public SaveCardPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SaveCardPagerFragment.
     */
    public static SaveCardPagerFragment newInstance(String param1, String param2) {
        SaveCardPagerFragment fragment = new SaveCardPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created here so that fetchWallet, first called from onViewCreated, always has a list to
        // clear.
        walletList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_save_card_pager, container, false);
    }

    @Override
    public void onViewCreated(View view , @Nullable Bundle savedInstanceState ) {
        progressDialog = new ProgressDialog(getActivity());
        viewPager = (ViewPager)view.findViewById(R.id.savecard_pager);
        // Padding combined with clipToPadding(false) lets the edges of the neighbouring pages show
        // beside the current one.
        viewPager.setClipToPadding(false);
        viewPager.setPadding((int) getResources().getDimension(R.dimen.viewpager_padding), 0, (int) getResources().getDimension(R.dimen.viewpager_padding), 0);
        viewPager.setPageMargin((int)getResources().getDimension(R.dimen.viewpager_margine));
        viewPager.setClipChildren(false);
        // The child fragment manager makes each page a child of this fragment, which is what lets
        // SaveCardFragment reach deleteCard through getParentFragment.
        saveCardFragmentAdapter = new SaveCardFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(saveCardFragmentAdapter);
        viewPager.addOnPageChangeListener(this);
        // ViewPager raises any limit below 1 to 1, so the page on each side of the current one is
        // still kept.
        viewPager.setOffscreenPageLimit(0);
        // Must run after setAdapter, because fetchWallet notifies saveCardFragmentAdapter at once.
        fetchWallet();
    }


    public void deleteCard(int position) {
        // On the success path this dialog stays open until fetchWallet's own callback dismisses
        // it; only the error path here closes it.
        showProgress();
        // An index outside walletList yields null, and that null is passed to the client
        // unchanged.
        PaymentOption paymentOption = getCardItem(position);
        CitrusClient.getInstance(getActivity().getApplicationContext()).deletePaymentOption(paymentOption, new Callback<CitrusResponse>() {
            @Override
            public void success(CitrusResponse citrusResponse) {
                fetchWallet();
            }

            @Override
            public void error(CitrusError error) {
                progressDialog.dismiss();
                Snackbar.make(viewPager,error.getMessage(),Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Fetch the previously saved wallet details
     */
    public void fetchWallet() {
        showProgress();
        ((PaymentGatewayFragment)getParentFragment()).setPlaceOrderVisibility(View.GONE);
        // Clearing and notifying empties the pager while the request runs; with getCount at 0 the
        // adapter does not read the array.
        walletList.clear();
        saveCardFragmentAdapter.notifyDataSetChanged();
        CitrusClient.getInstance(getActivity().getApplicationContext()).getWallet(new Callback<List<PaymentOption>>() {
            @Override
            public void success(List<PaymentOption> parsedResponse) {

                final List<PaymentOption> filteredList = new ArrayList<PaymentOption>();
                // Keeps only entries whose mode equals "CITRUS_WALLET", e.g. three returned
                // options with two matching leave two pages.
                for (int i = 0; i < parsedResponse.size(); i++) {
                    if(parsedResponse.get(i).getDynamicPricingPaymentMode().equals("CITRUS_WALLET")){
                        filteredList.add(parsedResponse.get(i));
                    }
                }
                // The response list itself is overwritten with the filtered entries, so the checks
                // below see only kept options.
                parsedResponse.clear();
                parsedResponse.addAll(filteredList);

                if (parsedResponse.size() > 0) {
                    // The array is sized and the generation bumped before the list is filled and
                    // the adapter notified, so getItem indexes a large enough array and every page
                    // gets a tag it has not used before.
                    saveCardFragmentArrayList=null;
                    saveCardFragmentArrayList = new SaveCardFragment[parsedResponse.size()];
                    pageGeneration++;
                    // If card(s) already exist(s)
                    walletList.addAll(0, parsedResponse);
                    saveCardFragmentAdapter.notifyDataSetChanged();
                    // Show the place order option
                    ((PaymentGatewayFragment)getParentFragment()).setPlaceOrderVisibility(View.VISIBLE);
                } else {
                    // If none of the card(s) exist(s)
                    // Expand card view to visible
                    ((PaymentGatewayFragment)getParentFragment()).setCardVisibility();
                    ((NewCartPayment)getActivity()).showSnackBar(getString(R.string.msg_card_save));
                }
                // Dismissed on both branches, including the empty result.
                progressDialog.dismiss();
            }

            @Override
            public void error(CitrusError error) {
                progressDialog.dismiss();
               ((NewCartPayment)getActivity()).showSnackBar(error.getMessage());
            }
        });
    }

    /**
     * Showing ProgressDialog
     */
    private void showProgress() {
        // onViewCreated normally creates the dialog already; the check covers a call made before
        // that.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // Non-cancelable, so the user cannot use the pager while a client request is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public PaymentOption getSavedCardDetails()
    {
        PaymentOption paymentOption=null;
        if(walletList!=null&& walletList.size()>0) {
            // Uses the page the pager is currently showing, so the option returned matches what
            // the user sees.
            paymentOption = getCardItem(viewPager.getCurrentItem());
             if(paymentOption instanceof CardOption){
                 // Assumes the pager has already instantiated the page at this index.
                 String cvv = saveCardFragmentArrayList[viewPager.getCurrentItem()].getCVV();
                 ((CardOption) paymentOption).setCardCVV(cvv);
             }
        }
        return paymentOption;
    }

    // Get the specific card or payment option item
    private PaymentOption getCardItem(int position) {
        // Returns null for any index outside the list, e.g. with two options, index 2 or -1 both
        // give null.
        return (walletList != null && walletList.size() > position && position >= 0) ? walletList.get(position) : null;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnSaveCArdListener) {
            mListener = (OnSaveCArdListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSaveCArdListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears the CVV on the page just selected, so a value typed on an earlier visit is not
        // used when the parent reads the current page.
        SaveCardFragment selectedPage = saveCardFragmentArrayList[position];
        if (selectedPage != null) {
            selectedPage.setCVV("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void resetUI() {
            // Because getItemPosition returns POSITION_NONE, every page is detached and then found
            // again by its unchanged tag, which rebuilds the page views.
            saveCardFragmentAdapter.notifyDataSetChanged();
    }

    private class SaveCardFragmentAdapter extends FragmentPagerAdapter{
        SaveCardFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return walletList.size();
        }

        @Override
        public SaveCardFragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager has no fragment under
            // the tag built from getItemId.
            PaymentOption paymentOption = getCardItem(position);
            SaveCardFragment saveCardFragment;
            // Reuses a fragment already cached for this position in the current array rather than
            // creating a second one.
            if(saveCardFragmentArrayList[position]==null) {
                saveCardFragment = SaveCardFragment.newInstance(position, paymentOption);
                saveCardFragmentArrayList[position]=saveCardFragment;
            }else{
                saveCardFragment=saveCardFragmentArrayList[position];
            }
            return saveCardFragment;
        }



        @Override
        public long getItemId(int position) {
            // Generation in the high 32 bits and position in the low bits, e.g. generation 2 with
            // position 1 gives 8589934593, so no id repeats across fetches.
            return (pageGeneration << 32) | position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment found by its tag instead of one from getItem, so the
            // array is overwritten with whichever fragment the pager actually uses.
            SaveCardFragment fragment = (SaveCardFragment) super.instantiateItem(container, position);
            saveCardFragmentArrayList[position] = fragment;
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marking every page as gone makes notifyDataSetChanged rebuild all pages, which the
            // cleared list and replaced array need.
            return POSITION_NONE;
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnSaveCArdListener {

        void onFragmentInteraction(Uri uri);
    }
}
