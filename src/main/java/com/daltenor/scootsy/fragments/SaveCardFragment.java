/*
 * Shows one saved payment option as a single page inside the saved-card pager. newInstance puts
 * the page index and the option into the argument bundle, onCreate reads them back, and
 * onViewCreated binds the views and fills them according to the option's runtime type. A card
 * shows holder name, number, expiry, a scheme logo and a CVV field; a netbanking or wallet option
 * reuses the number field for its name and hides the card-only views. The pager reads and clears
 * the CVV through getCVV and setCVV. The delete icon asks for confirmation before passing the
 * stored index back to the parent pager's deleteCard.
 */
package com.daltenor.scootsy.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.activities.NewCartPayment;
import com.citrus.sdk.payment.CardOption;
import com.citrus.sdk.payment.CitrusCash;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentOption;

public class SaveCardFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_POSITION = "position";
    private static final String ARG_PAYMENTOPTION = "paymentOption";
    private String cardHolderName = "", cardNumber = "", expiryDate = "";
    /**
     * Stays -1 when no arguments were supplied; otherwise it is this page's index in the parent
     * pager's wallet list, sent back on delete.
     */
    private int position = -1;
    /**
     * Left null when the bundle has no option, in which case onViewCreated leaves every view at
     * its layout default.
     */
    PaymentOption paymentOption = null;


    ImageView deleteImageView = null, cardschemeImageView = null;
    TextView cardname = null, cardnumber = null, cardexpiry = null;
    EditText editTextCVV = null;
    TextView titleCardName = null, titleCardExpiry = null, titleCardCVV = null;
    CardOption.CardScheme cardScheme;


    public SaveCardFragment() {

    }

    /**
     * Values go into the argument bundle rather than fields so they are still there when the
     * system recreates the fragment and onCreate runs again.
     */
    public static SaveCardFragment newInstance(int position, PaymentOption paymentOption) {
        SaveCardFragment fragment = new SaveCardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putParcelable(ARG_PAYMENTOPTION, paymentOption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of -1 marks a missing index; the parent's getCardItem turns -1 into a
            // null option.
            position = getArguments().getInt(ARG_POSITION,-1);
            paymentOption = getArguments().getParcelable(ARG_PAYMENTOPTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_save_card, container, false);
    }



    @Override
    public void onViewCreated(View view , @Nullable Bundle savedInstanceState ) {

        // Mapping Views in UI
        cardname = (TextView) view.findViewById(R.id.cardname);
        titleCardName = (TextView) view.findViewById(R.id.txt_title_cardname);

        cardnumber = (TextView) view.findViewById(R.id.cardnumber);

        cardexpiry = (TextView) view.findViewById(R.id.cardexpiray);
        titleCardExpiry = (TextView) view.findViewById(R.id.txt_title_expiry);

        editTextCVV = (EditText) view.findViewById(R.id.edittext_cvv);
        titleCardCVV = (TextView) view.findViewById(R.id.txt_title_cvv);

        deleteImageView = (ImageView) view.findViewById(R.id.delete_card_imageview);
        cardschemeImageView = (ImageView) view.findViewById(R.id.card_scheme_imageview);

        // mutate() gives this field its own drawable state, so the white filter does not tint
        // other views that share the same background resource.
        Drawable mutateDrawable = editTextCVV.getBackground().mutate();
        mutateDrawable.setColorFilter(ContextCompat.getColor(getActivity(),R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The delete icon is the only view wired to this listener, so onClick always means a
        // delete request.
        deleteImageView.setOnClickListener(this);
        ((NewCartPayment) getActivity()).scrollToY(Constants.CType.SAVED);
        // Returns after the delete listener is wired, so a page with no option still offers delete
        // but shows no details.
        if(paymentOption==null)
        {
            return;
        }
        // Overloads are chosen by the cast; an option of any other subclass leaves the views as
        // inflated.
        if (paymentOption instanceof CardOption) {
            // If card type
            setPaymentOptionUI((CardOption) paymentOption);
        } else if (paymentOption instanceof NetbankingOption) {
            // If netbanking type
            setPaymentOptionUI((NetbankingOption) paymentOption);
        } else if (paymentOption instanceof CitrusCash) {
            // If citrus cash type
            setPaymentOptionUI((CitrusCash) paymentOption);
        }
    }

    /**
     * Returns an empty string until onViewCreated has bound the field, so the pager can call it on
     * a page whose view is not built yet.
     */
    public String getCVV(){

        if(editTextCVV != null){
            return editTextCVV.getText().toString();
        }
        return "";
    }

    /**
     * Does nothing before the view is bound; the pager uses it to clear the CVV when a page is
     * selected.
     */
    public void setCVV(String cvv){
        if(editTextCVV != null){
            editTextCVV.setText(cvv);
        }
    }


    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Showing card details in UI
     *
     * @param cardOption
     */
    private void setPaymentOptionUI(CardOption cardOption) {
        cardname.setText(cardOption.getCardHolderName());

        cardnumber.setText(cardOption.getCardNumber());

        // Month and year are joined with a slash, e.g. "07" and "25" display as "07/25".
        cardexpiry.setText(cardOption.getCardExpiryMonth() + "/" + cardOption.getCardExpiryYear());
        cardScheme = cardOption.getCardScheme();
        // A null scheme, or one not matched below, keeps the layout's default logo.
        if (cardScheme != null) {
            if (cardScheme == CardOption.CardScheme.MASTER_CARD) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.cards_master_colour));
            } else if (cardScheme == CardOption.CardScheme.VISA) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.cards_visa_colour));
            } else if (cardScheme == CardOption.CardScheme.MAESTRO) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.cards_maestro_colour));
            } else if (cardScheme == CardOption.CardScheme.AMEX) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.cards_amex_colour));
            } else if (cardScheme == CardOption.CardScheme.RPAY) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.cards_rupay_colour));
            } else if (cardScheme == CardOption.CardScheme.DINERS) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_diners_club));
            } else if (cardScheme == CardOption.CardScheme.DISCOVER) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.cards_discover_colour));
            } else if (cardScheme == CardOption.CardScheme.JCB) {
                cardschemeImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.cards_jcb_colour));
            }
        }
    }

    /**
     * Showing Netbanking details in UI
     *
     * @param netbankingOption
     */
    private void setPaymentOptionUI(NetbankingOption netbankingOption) {
        cardnumber.setText(netbankingOption.getBankName());
        // Reads the icon from the paymentOption field, which is the same object passed in as
        // netbankingOption.
        Drawable bankDrawable = paymentOption.getOptionIcon(getActivity());
        cardschemeImageView.setImageDrawable(bankDrawable);
        // INVISIBLE rather than GONE keeps the hidden views' space, so this page keeps the same
        // height as a card page.
        titleCardName.setVisibility(View.INVISIBLE);
        cardname.setVisibility(View.INVISIBLE);
        titleCardExpiry.setVisibility(View.INVISIBLE);
        cardexpiry.setVisibility(View.INVISIBLE);
        titleCardCVV.setVisibility(View.INVISIBLE);
        editTextCVV.setVisibility(View.INVISIBLE);
    }

    /**
     * Showing Citrus cash details in UI
     *
     * @param paytmWallet
     */
    private void setPaymentOptionUI(CitrusCash paytmWallet) {
        cardnumber.setText(paytmWallet.getName());
        // Unlike netbanking, a wallet has no logo, so the image view is hidden as well.
        cardschemeImageView.setVisibility(View.INVISIBLE);
        titleCardName.setVisibility(View.INVISIBLE);
        cardname.setVisibility(View.INVISIBLE);
        titleCardExpiry.setVisibility(View.INVISIBLE);
        cardexpiry.setVisibility(View.INVISIBLE);
        titleCardCVV.setVisibility(View.INVISIBLE);
        editTextCVV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Remove card?")
                .setCancelable(false)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is dismissed before the parent's deleteCard runs, since that
                        // call opens its own progress dialog and later rebuilds every page, this
                        // one included.
                        dialog.dismiss();
                        ((SaveCardPagerFragment)getParentFragment()).deleteCard(position);
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
