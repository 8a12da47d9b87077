/*
 * Read-only holder for a wallet call's result: status and message codes, order and reference IDs,
 * amounts, token and checksum, each kept as a String and exposed through getters with no setters.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

public class MobikwikWalletResponse {

    String status;

    String statusdescription;

    String statuscode;

    String messagecode;

    String emailaddress;

    String nonzeroflag;

    String refId;

    String checksum;

    String orderid;

    /**
     * Amounts arrive as text, so callers parse them before any arithmetic.
     */
    String debitedamount;

    String token;

    String balanceamount;

    public String getDebitedamount() {
        return debitedamount;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getRefId() {
        return refId;
    }

    public String getMessagecode() {
        return messagecode;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusdescription() {
        return statusdescription;
    }

    public String getEmailaddress() {
        return emailaddress;
    }

    public String getNonzeroflag() {
        return nonzeroflag;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getToken() {
        return token;
    }

    public String getBalanceamount() {
        return balanceamount;
    }
}
