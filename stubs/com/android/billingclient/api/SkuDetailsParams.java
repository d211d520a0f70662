// Stand-in for Google Play Billing: which skus of which type a query asks for.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
	final List<String> skus;
	final String type;

	private SkuDetailsParams(List<String> skuList, String skuType){
		skus = skuList;
		type = skuType;
	}

	public static Builder newBuilder(){
		return new Builder();
	}

	public static class Builder {
		private List<String> skus;
		private String type;

		public Builder setSkusList(List<String> skuList){
			skus = skuList;
			return this;
		}

		public Builder setType(String skuType){
			type = skuType;
			return this;
		}

		public SkuDetailsParams build(){
			return new SkuDetailsParams(skus, type);
		}
	}
}
