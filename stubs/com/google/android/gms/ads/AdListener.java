// Stand-in for Google Mobile Ads: the listener of a banner's or an interstitial's events.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded(){}

	public void onAdFailedToLoad(int errorCode){}

	public void onAdOpened(){}

	public void onAdClicked(){}

	public void onAdLeftApplication(){}

	public void onAdClosed(){}
}
