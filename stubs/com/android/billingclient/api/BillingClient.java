// Stand-in for Google Play Billing (the store can't be reached): the connection succeeds, a query returns details for
// each sku asked for, and a purchase flow answers unpaid (the user cancelled, no purchases) unless a test's own call to
// setNextPurchaseResponse has set the next outcome. What it is told is logged.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
	private static final String TAG = "Billing";
	private static int nextPurchaseResponse = BillingResponseCode.USER_CANCELED;
	private final PurchasesUpdatedListener listener;

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder enablePendingPurchases(){
			return this;
		}

		public Builder setListener(PurchasesUpdatedListener purchasesListener){
			listener = purchasesListener;
			return this;
		}

		public BillingClient build(){
			return new BillingClient(listener);
		}
	}

	private BillingClient(PurchasesUpdatedListener purchasesListener){
		listener = purchasesListener;
	}

	public static Builder newBuilder(Context context){
		return new Builder();
	}

	// For tests only: the response of the next purchase flow (OK pays); after it, flows answer unpaid again.
	public static void setNextPurchaseResponse(int responseCode){
		nextPurchaseResponse = responseCode;
	}

	public void startConnection(BillingClientStateListener stateListener){
		Log.i(TAG, "startConnection");
		// Answers before returning; the real client connects asynchronously.
		stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener){
		Log.i(TAG, "querySkuDetails " + params.type + " " + params.skus);
		List<SkuDetails> details = new ArrayList<SkuDetails>();
		for(String sku : params.skus)details.add(new SkuDetails(sku));
		responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params){
		String sku = params.skuDetails.getSku();
		int response = nextPurchaseResponse;
		nextPurchaseResponse = BillingResponseCode.USER_CANCELED;
		Log.i(TAG, "launchBillingFlow " + sku + " responseCode=" + response);
		List<Purchase> purchases = response == BillingResponseCode.OK ? Collections.singletonList(new Purchase(sku)) : null;
		// Called before returning; the real client calls it once the user finishes the purchase
		// screen.
		listener.onPurchasesUpdated(new BillingResult(response), purchases);
		return new BillingResult(BillingResponseCode.OK);
	}
}
