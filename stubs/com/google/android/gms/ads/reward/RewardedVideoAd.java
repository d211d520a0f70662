// Stand-in for Google Mobile Ads' rewarded video (the ad servers can't be reached): loading succeeds at once; showing
// opens, starts and completes the video, grants its ad unit's reward (here 1 coin for every unit) and closes it, which
// is then no longer loaded. What it is told is logged.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private static final String TAG = "AdMob";
	private RewardedVideoAdListener listener;
	private String adUnitId;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener adListener){
		listener = adListener;
	}

	public boolean isLoaded(){
		return loaded;
	}

	public void loadAd(String id, AdRequest request){
		Log.i(TAG, "rewarded video loadAd " + id);
		adUnitId = id;
		loaded = true;
		listener.onRewardedVideoAdLoaded();
	}

	public void show(){
		Log.i(TAG, "rewarded video show " + adUnitId);
		if(!loaded)return;
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		// Fixed reward here; the real one comes from the ad unit's settings.
		listener.onRewarded(new RewardItem("coin", 1));
		listener.onRewardedVideoAdClosed();
	}

	public void resume(Context context){
		Log.i(TAG, "rewarded video resume");
	}

	public void pause(Context context){
		Log.i(TAG, "rewarded video pause");
	}

	public void destroy(Context context){
		Log.i(TAG, "rewarded video destroy");
	}
}
