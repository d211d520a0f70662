// Stand-in for Google Play Billing: a paid purchase of a sku.
package com.android.billingclient.api;

public class Purchase {
	final String sku;

	Purchase(String purchasedSku){
		sku = purchasedSku;
	}
}
