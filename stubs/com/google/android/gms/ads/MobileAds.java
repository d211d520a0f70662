// Stand-in for Google Mobile Ads (the ad servers can't be reached): logs its start and hands out rewarded video ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, String appId){
		Log.i("AdMob", "initialize " + appId);
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context){
		return new RewardedVideoAd();
	}
}
