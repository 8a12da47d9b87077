/*
 * Read-only holder for a wallet reply. It carries state, status, message and response code
 * alongside the token fields access_token, expires, scope and resourceOwnerId. Every field is a
 * private String with a getter and no setter, so callers can only read the values. expires is kept
 * as text, not as a number or a date.
 */
package com.daltenor.scootsy.RestContributors.paytm_wallet_response;

public class PaytmResponse
{
    private String state;

    private String message;

    private String status;

    private String responseCode;

    private String access_token;

    private String expires;

    private String scope;

    private String resourceOwnerId;

    public String getState ()
    {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires() {
        return expires;
    }

    public String getScope() {
        return scope;
    }

    public String getResourceOwnerId() {
        return resourceOwnerId;
    }


}
