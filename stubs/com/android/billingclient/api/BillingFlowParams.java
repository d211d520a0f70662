// Stand-in for Google Play Billing: what a purchase flow buys.
package com.android.billingclient.api;

public class BillingFlowParams {
	final SkuDetails skuDetails;

	private BillingFlowParams(SkuDetails details){
		skuDetails = details;
	}

	public static Builder newBuilder(){
		return new Builder();
	}

	public static class Builder {
		private SkuDetails skuDetails;

		public Builder setSkuDetails(SkuDetails details){
			skuDetails = details;
			return this;
		}

		public BillingFlowParams build(){
			return new BillingFlowParams(skuDetails);
		}
	}
}
