// Stand-in for Google Mobile Ads' banner (the ad servers can't be reached): a plain view; loading succeeds at once,
// and what it is told is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdMob";
	private AdListener listener;
	private String adUnitId;

	public AdView(Context context){
		super(context);
	}

	public void setAdSize(AdSize size){
		Log.i(TAG, "banner size " + size);
	}

	public void setAdUnitId(String id){
		adUnitId = id;
	}

	public void setAdListener(AdListener adListener){
		listener = adListener;
	}

	public void loadAd(AdRequest request){
		Log.i(TAG, "banner loadAd " + adUnitId);
		// Loaded at once; real banners load later.
		listener.onAdLoaded();
	}

	public void resume(){
		Log.i(TAG, "banner resume");
	}

	public void pause(){
		Log.i(TAG, "banner pause");
	}

	public void destroy(){
		Log.i(TAG, "banner destroy");
	}
}
