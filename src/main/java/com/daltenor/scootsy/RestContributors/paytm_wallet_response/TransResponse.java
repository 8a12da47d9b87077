/*
 * Read-only transaction result. It holds the status, response code and message, the order,
 * transaction and bank transaction ids, the merchant and customer ids, the payment mode, the bank
 * name and the checksum. Field names mix capitalised and lower-case first letters, but every
 * getter uses the same get prefix. Each value can only be read, never set, from outside the class.
 */
package com.daltenor.scootsy.RestContributors.paytm_wallet_response;

public class TransResponse
{
    private String Status;

    private String bankName;

    private String ResponseCode;

    private String MID;

    private String ResponseMessage;

    private String OrderId;

    /**
     * TxnAmount is the only field that is not a String; it is held as a double.
     */
    private double TxnAmount;

    private String TxnId;

    private String mBID;

    private String CustId;

    private String checkSum;

    private String BankTxnId;

    private String PaymentMode;

    public String getStatus ()
    {
        return Status;
    }

    public String getBankName ()
    {
        return bankName;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getMID() {
        return MID;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public String getOrderId() {
        return OrderId;
    }

    public double getTxnAmount() {
        return TxnAmount;
    }

    public String getTxnId() {
        return TxnId;
    }

    /**
     * Reads the lower-case field mBID, even though the getter name is all capitals.
     */
    public String getMBID() {
        return mBID;
    }

    public String getCustId() {
        return CustId;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getBankTxnId() {
        return BankTxnId;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }


}
