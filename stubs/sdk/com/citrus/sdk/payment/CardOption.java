// Stand-in for the Citrus payments SDK's CardOption (the SDK itself is not served here).
package com.citrus.sdk.payment;

import android.os.Parcel;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

public abstract class CardOption extends PaymentOption {

    public enum CardScheme {
        VISA, MASTER_CARD, MAESTRO, AMEX, RPAY, DINERS, DISCOVER, JCB
    }

    private final String cardHolderName;
    private final String cardNumber;
    private String cardCVV;
    private final Month cardExpiryMonth;
    private final Year cardExpiryYear;

    CardOption(String cardHolderName, String cardNumber, String cardCVV, Month cardExpiryMonth, Year cardExpiryYear) {
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.cardCVV = cardCVV;
        this.cardExpiryMonth = cardExpiryMonth;
        this.cardExpiryYear = cardExpiryYear;
    }

    abstract String kind();

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardExpiryMonth() {
        return cardExpiryMonth == null ? null : cardExpiryMonth.toString();
    }

    public String getCardExpiryYear() {
        return cardExpiryYear == null ? null : cardExpiryYear.toString();
    }

    public void setCardCVV(String cardCVV) {
        this.cardCVV = cardCVV;
    }

    // Told from the leading digits of the card number; null when they match no known scheme.
    public CardScheme getCardScheme() {
        String n = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (n.length() < 4) {
            return null;
        }
        int two = Integer.parseInt(n.substring(0, 2));
        int three = Integer.parseInt(n.substring(0, 3));
        int four = Integer.parseInt(n.substring(0, 4));
        if (n.startsWith("4")) return CardScheme.VISA;
        if (two == 34 || two == 37) return CardScheme.AMEX;
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return CardScheme.MASTER_CARD;
        if (two == 36 || two == 38 || (three >= 300 && three <= 305)) return CardScheme.DINERS;
        if (four >= 3528 && four <= 3589) return CardScheme.JCB;
        if (four == 6011 || (three >= 644 && three <= 649) || (two == 65 && four != 6521 && four != 6522)) return CardScheme.DISCOVER;
        if (two == 60 || four == 6521 || four == 6522 || three == 508 || two == 81 || two == 82) return CardScheme.RPAY;
        if (two == 50 || (two >= 56 && two <= 69)) return CardScheme.MAESTRO;
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kind());
        dest.writeString(cardHolderName);
        dest.writeString(cardNumber);
        dest.writeString(cardCVV);
        dest.writeString(getCardExpiryMonth());
        dest.writeString(getCardExpiryYear());
    }
}
