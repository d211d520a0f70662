// Stand-in for Google Play Billing: the response code of a call to the store.
package com.android.billingclient.api;

public class BillingResult {
	private final int responseCode;

	BillingResult(int code){
		responseCode = code;
	}

	public int getResponseCode(){
		return responseCode;
	}

	@Override
	public String toString(){
		return "BillingResult{responseCode=" + responseCode + "}";
	}
}
