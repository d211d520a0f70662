// Stand-in for Google Mobile Ads' interstitial (the ad servers can't be reached): loading succeeds at once; showing
// opens then closes the ad, which is then no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "AdMob";
	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context){}

	public void setAdUnitId(String id){
		adUnitId = id;
	}

	public void setAdListener(AdListener adListener){
		listener = adListener;
	}

	public boolean isLoading(){
		return false;  // a load finishes within loadAd
	}

	public boolean isLoaded(){
		return loaded;
	}

	public void loadAd(AdRequest request){
		Log.i(TAG, "interstitial loadAd " + adUnitId);
		loaded = true;
		listener.onAdLoaded();
	}

	public void show(){
		Log.i(TAG, "interstitial show " + adUnitId);
		if(!loaded)return;
		loaded = false;
		// Closes at once; the real ad awaits the user.
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
