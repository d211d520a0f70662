// Stand-in for Google Play Billing: the store's details of a sku; the stand-in has no price list, so the price is empty.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;

	SkuDetails(String detailedSku){
		sku = detailedSku;
	}

	public String getSku(){
		return sku;
	}

	public String getPrice(){
		return "";
	}
}
