// Stand-in for Google Mobile Ads: the reward of a watched video, its amount and type.
package com.google.android.gms.ads.reward;

public class RewardItem {
	private final String type;
	private final int amount;

	RewardItem(String type, int amount){
		this.type = type;
		this.amount = amount;
	}

	@Override
	public String toString(){
		return amount + " " + type;
	}
}
