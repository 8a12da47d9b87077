/*
 * Top-level wallet reply. It wraps the status fields status, statusCode, statusMessage and
 * responseCode, the identifiers orderId, requestGuid and token, plus type, metadata text and a
 * nested Response with the balance breakdown. All fields are private and have getters only.
 */
package com.daltenor.scootsy.RestContributors.paytm_wallet_response;

public class WalletResponse{

	private String metadata;

	private String orderId;

	private String responseCode;

	/**
	 * This is the same-package balance Response, not RestContributors.Response. It stays null
	 * until a value is assigned.
	 */
	private Response response;

	private String type;

	private String statusMessage;

	private String requestGuid;

	private String status;

	private String statusCode;

	private String token;


	public String getResponseCode() {
		return responseCode;
	}

	public String getMetadata(){
		return metadata;
	}

	public String getOrderId(){
		return orderId;
	}

	public Response getResponse(){
		return response;
	}

	public String getType(){
		return type;
	}

	public String getStatusMessage(){
		return statusMessage;
	}

	public String getRequestGuid(){
		return requestGuid;
	}

	public String getStatus(){
		return status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getToken(){
		return token;
	}
}
