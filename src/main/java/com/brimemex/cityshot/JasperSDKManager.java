/*
 * Connects a Unity game to Android ad, billing, install-attribution and analytics SDKs through
 * static methods that share state in static fields. OnApplicationInit starts AppsFlyer and
 * Facebook from the Application. OnActivityInit stores the activity and prepares a hidden banner,
 * an interstitial and a rewarded video, which the Show and Load methods later use. Ad and purchase
 * callbacks are sent back to Unity through Android2Unity as small JSON strings. The two
 * show-immediately flags let a show request made before an ad has loaded be fulfilled by the
 * loaded callback.
 */
package com.brimemex.cityshot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JasperSDKManager {
	public static String TAG="--- jasper ---";
	private static UnityPlayer _unityPlayer;
	/**
	 * Set by OnActivityInit; the billing, ad and event methods below use it, so OnActivityInit
	 * must run before any of them.
	 */
	private static Activity _activity;
	private static String bannerID="YOUR_BANNER_AD_UNIT_ID";
	private static String videoID="YOUR_REWARDED_VIDEO_AD_UNIT_ID";
	/**
	 * Passed to MobileAds.initialize in OnActivityInit; the three ad unit ids below are given to
	 * the banner, the rewarded video loads and the interstitial.
	 */
	private static String admobAppID="YOUR_ADMOB_APP_ID";
	private static String interstitialID="YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static RewardedVideoAd mRewardedVideoAd;
	private static InterstitialAd mInterstitialAd;
	/**
	 * Set to true by ShowRewardedVideo and to false by LoadRewardedVideoAd; while true,
	 * onRewardedVideoAdLoaded shows the video as soon as it arrives.
	 */
	private static boolean showRewardedVideoImmediately;
	/**
	 * Same role for the interstitial: ShowInterstitial sets it, and InitInterstitial and
	 * LoadInterstitial clear it, so a plain preload never pops up an ad.
	 */
	private static boolean showInterstitialImmediately;
	private static boolean _isLoadingBanner;
	private static AdView adView;
	private static FirebaseAnalytics mFirebaseAnalytics;
	private static BillingClient billingClient;	
	/**
	 * Only gates the debug Log calls guarded by it; behaviour is otherwise the same.
	 */
	private static boolean IS_TEST=true;  //是否测试
	/**
	 * When true, OnApplicationInit, OnActivityInit, OnInit, ShowBanner, HideBanner and SendEvent
	 * return at once; the other methods do not check it.
	 */
	private static boolean IS_CLOSE=false;
	
	//初始化（应用运行之初）
	public static void OnApplicationInit(Application app){
		// Application-level setup: AppsFlyer must be initialised with its key and listener before
		// startTracking, and Facebook's sdkInitialize comes before activateApp.
		if(IS_CLOSE)return;
		if(IS_TEST)Log.e(TAG,"OnApplicationInit============================111");
		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionListener() {
			@Override
			public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
				if(IS_TEST)Log.e(TAG,"OnApplicationInit onInstallConversionDataLoaded============================111");

				for (String attrName : conversionData.keySet()) {
					if(IS_TEST)Log.d(TAG,"AppsFlyer_4.9.0::attribute: " + attrName + " = " + conversionData.get(attrName));
				}

				// Only the first conversion payload of the process is recorded, because
				// setInstallData ignores calls once sessionCount is non-zero.
				setInstallData(conversionData);

				if(IS_TEST)Log.e(TAG,"OnApplicationInit onInstallConversionDataLoaded============================222");
			}

			@Override
			public void onInstallConversionFailure(String errorMessage) {
				if(IS_TEST)Log.d(TAG,"AppsFlyer_4.9.0::onInstallConversionFailure::error getting conversion data: " + errorMessage);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> conversionData) {
				for (String attrName : conversionData.keySet()) {
					if(IS_TEST)Log.d(TAG,"AppsFlyer_4.9.0::onAppOpenAttribution::attribute: " + attrName + " = " + conversionData.get(attrName));
				}

			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				if(IS_TEST)Log.d(TAG,"AppsFlyer_4.9.0::onAttributionFailure::error onAttributionFailure : " + errorMessage);
			}
		}, app);
		if(IS_TEST)Log.e(TAG,"OnApplicationInit============================222");
		AppsFlyerLib.getInstance().startTracking(app);
		if(IS_TEST)Log.e(TAG,"OnApplicationInit============================333");
		FacebookSdk.sdkInitialize(app);
		if(IS_TEST)Log.e(TAG,"OnApplicationInit============================444");
		AppEventsLogger.activateApp(app); 
		if(IS_TEST)Log.e(TAG,"OnApplicationInit============================555");
	}
	/**
	 * Expected to run on the UI thread, since InitAdView adds the banner to the view tree directly
	 * rather than posting to runOnUiThread.
	 */
	public static void OnActivityInit(Activity activity,UnityPlayer unityPlayer){
		
		if(IS_CLOSE)return;
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================111");
		// Stored first because the AppsFlyer deep-link call and the three ad initialisers below
		// all use _activity.
		_activity=activity;
		_unityPlayer=unityPlayer;
		//deep link
		AppsFlyerLib.getInstance().sendDeepLinkData(_activity);
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================222");
		// The Mobile Ads SDK is initialised before the banner, interstitial and rewarded video are
		// created.
		MobileAds.initialize(activity, admobAppID);
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================333");
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================444");

		InitAdView();  //预先初始化Banner
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================555");
		InitInterstitial();  //预先加载Interstitial
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================666");
		InitRewardedVideoAd();  //预先加载Video Ad
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================777");
		if(IS_TEST)Log.e(TAG,"OnActivityInit============================888");
	}

	//初始化（游戏一开始）
	public static void OnInit(String jsonStr){  //deviceid 设为 Firebase 的用户ID
		if(IS_CLOSE)return;
		if(IS_TEST)Log.e(TAG,"OnInit============================111:"+jsonStr);
		// Null or whitespace-only input is skipped, e.g. "  " trims to length 0.
		if(jsonStr != null && jsonStr.trim().length() >= 1){
			try{
				JSONObject json = new JSONObject(jsonStr);
				if(IS_TEST)Log.e(TAG,"OnInit============================222");
				// Only the deviceid key is read; other keys are ignored, and malformed JSON is
				// caught and only logged.
				if (json.has("deviceid")) {
					String deviceID = json.getString("deviceid");
					mFirebaseAnalytics.setUserId(deviceID);
					if(IS_TEST)Log.e(TAG,"OnInit============================333");
				}
			}catch(JSONException je){
				if(IS_TEST)Log.e("---OnUnityInit---",je.toString());
			}
			if(IS_TEST)Log.e(TAG,"OnInit============================444");
		}
	}

	//支付 (支付之前调用）
	public static void InitPay(){
		if(IS_TEST)Log.e(TAG,"InitPay============================111");
		// The listener is the single place purchase results arrive, including those started by
		// Pay, and it maps each result to one of three eventName values sent to Unity's
		// OnPayEvent.
		billingClient = BillingClient.newBuilder(_activity).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
				if(IS_TEST)Log.e(TAG,"onPurchasesUpdated============================111 "+billingResult);
				int responseCode = billingResult.getResponseCode();
				JSONObject jb=new JSONObject();
				try{
					if(IS_TEST)Log.e(TAG,"onPurchasesUpdated============================222 "+responseCode);
					// An OK code with a null purchase list is not treated as success: it falls
					// through to the final branch and sends onPayOther.
					if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
						if(IS_TEST)Log.e(TAG,"onPurchasesUpdated============================333 ");
						jb.put("eventName","onPaySuccess");
						// Pay events carry only eventName, e.g. {"eventName":"onPaySuccess"}, with
						// no msg key, unlike the ad events built by getAdParam.
						Android2Unity("OnPayEvent",jb.toString());
					} else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
						// Handle an error caused by a user cancelling the purchase flow.
						if(IS_TEST)Log.e(TAG,"onPurchasesUpdated============================444 ");
						jb.put("eventName","onPayFail");
						Android2Unity("OnPayEvent",jb.toString());
					} else {
						// Handle any other error codes.
						if(IS_TEST)Log.e(TAG,"onPurchasesUpdated============================555 ");
						jb.put("eventName","onPayOther");
						Android2Unity("OnPayEvent",jb.toString());
					}
					if(IS_TEST)Log.e(TAG,"onPurchasesUpdated============================666 ");
				}catch(JSONException je){
					if(IS_TEST)Log.e(TAG,"---onPurchasesUpdated---:"+je.toString());
				}
			}
		}).build();
		if(IS_TEST)Log.e(TAG,"InitPay============================222");
	}

	//支付 （游戏开始支付时调用）
	public static void Pay(String jsonStr){  //传入支付数据（可能无用）
		if(IS_TEST)Log.e(TAG,"Pay============================111");
		// Builds the client on first use, so Pay works without an earlier InitPay call.
		if(billingClient==null){
			if(IS_TEST)Log.e(TAG,"Pay============================222");
			InitPay();
			if(IS_TEST)Log.e(TAG,"Pay============================333");
		}
		if(IS_TEST)Log.e(TAG,"Pay============================444"+billingClient);
		// Connection setup is asynchronous; the SKU query and purchase flow run only when setup
		// reports OK, and any other setup result sends nothing to Unity.
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if(IS_TEST)Log.e(TAG,"onBillingSetupFinished============================111"+billingResult);
				if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
					// Queries this single product as an in-app (non-subscription) item.
					List<String> skuList=new ArrayList<String>();
					skuList.add("com.brimemex.cityshot.removeads");
					SkuDetailsParams.Builder params=SkuDetailsParams.newBuilder();
					params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
					billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
							@Override
							public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList){
								if(billingResult.getResponseCode() ==BillingClient.BillingResponseCode.OK&&skuDetailsList!=null){
									String sku="";
									// Launches the flow for the first details entry whose SKU
									// matches, then stops; the outcome is delivered later to the
									// listener built in InitPay.
									for(SkuDetails skuDetails:skuDetailsList){
										sku=skuDetails.getSku();
										skuDetails.getPrice();
										
										if("com.brimemex.cityshot.removeads".equals(sku)){
											BillingFlowParams billingFlowParams=BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
											billingClient.launchBillingFlow(_activity,billingFlowParams);
											billingResult.getResponseCode();
											break;
										}
									}
								}
							}
						});
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
				if(IS_TEST)Log.e(TAG,"onBillingServiceDisconnected============================111");
				// Tells the player with a long toast; no event is sent to Unity for a disconnect.
				Toast.makeText(_activity,"onBillingServiceDisconnected", Toast.LENGTH_LONG).show();
			}
		});
	}

	////// 广告 banner start 
	//初始化BannerAD
	public static void InitAdView(){
		if(IS_TEST)Log.e("--- InitAdView ---","============================111");
		// The banner is created once and placed bottom-centre but hidden, and no ad is requested
		// here; ShowBanner makes the request, and the view's visibility serves as the shown/hidden
		// state for ShowBanner and HideBanner.
		adView =new AdView(_activity);
        adView.setAdSize(AdSize.BANNER);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(adParams);
        adView.setAdUnitId(bannerID);	
		if(IS_TEST)Log.e("--- InitAdView ---","============================022200");
		adView.setAdListener(new AdListener(){
			@Override
            public void onAdLoaded() {
                // Each banner callback is forwarded to OnBannerEvent as getAdParam JSON; a load
                // failure carries the code as text, e.g. errorCode 3 gives
                // {"eventName":"onAdFailedToLoad","msg":"3"}.
                Android2Unity("OnBannerEvent",getAdParam("onAdLoaded",""));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Android2Unity("OnBannerEvent",getAdParam("onAdFailedToLoad",errorCode+""));
            }

            @Override
            public void onAdOpened() {
                Android2Unity("OnBannerEvent",getAdParam("onAdOpened",""));
            }

            @Override
            public void onAdClicked() {
                Android2Unity("OnBannerEvent",getAdParam("onAdClicked",""));
            }

            @Override
            public void onAdLeftApplication() {
                Android2Unity("OnBannerEvent",getAdParam("onAdLeftApplication",""));
            }

            @Override
            public void onAdClosed() {
                Android2Unity("OnBannerEvent",getAdParam("onAdClosed",""));
            }
		});			
		// The activity layout must contain a RelativeLayout with this id; the bottom and centre
		// rules set above only take effect inside a RelativeLayout.
		RelativeLayout layout = _activity.findViewById(R.id.container);
		layout.addView(adView);
		// INVISIBLE keeps the banner in the layout and is the exact state ShowBanner tests for.
		adView.setVisibility(View.INVISIBLE);
		if(IS_TEST)Log.e("--- InitAdView ---","============================333");
	}

	//显示BannerAD
	public static void ShowBanner(){
		if(IS_CLOSE)return;
		if(IS_TEST)Log.e(TAG,"ShowBanner ============================111");
		if(IS_TEST)Log.e(TAG,"ShowBanner ============================222");
		// Acts only while the banner is hidden, so repeated calls do not stack requests; each show
		// posts a fresh ad request and makes the view visible on the UI thread.
		if(adView!=null&&adView.getVisibility()==View.INVISIBLE){
			if(IS_TEST)Log.e(TAG,"ShowBanner ============================333");
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run(){
					
					AdRequest adRequest =new AdRequest.Builder().build();
					adView.loadAd(adRequest);
					adView.setVisibility(View.VISIBLE);
					if(IS_TEST)Log.e(TAG,"ShowBanner ============================666");
				}	
			});
			if(IS_TEST)Log.e(TAG,"ShowBanner ============================444");
		}
		if(IS_TEST)Log.e(TAG,"ShowBanner ============================555");
	}
	//隐藏BannerAD
	public static void HideBanner(){
		if(IS_CLOSE)return;
		if(IS_TEST)Log.e(TAG,"HideBanner============================111");
		if(IS_TEST)Log.e(TAG,"HideBanner============================222");
		// Only changes visibility, so the next ShowBanner sees INVISIBLE again and requests a new
		// ad.
		if(adView!=null&&adView.getVisibility()==View.VISIBLE){
			_activity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
					adView.setVisibility(View.INVISIBLE);
					if(IS_TEST)Log.e(TAG,"HideBanner============================666");
				}
			});
		}
		if(IS_TEST)Log.e(TAG,"HideBanner============================333");
	}

	////// 广告 banner end

	private static String getAdParam(String eventName,String msg){
		// Builds the payload shared by all ad events, e.g. ("onAdLoaded","") gives
		// {"eventName":"onAdLoaded","msg":""}; on a JSONException it returns an empty string.
		JSONObject jb=new JSONObject();
		try{
			jb.put("eventName",eventName);
			jb.put("msg",msg);
			return jb.toString();
		}catch(JSONException je){
			if(IS_TEST)Log.e(TAG,"---getAdJson---:"+je.toString());
			return "";
		}
	}

	//// 广告 Interstitial start
	//初始化InterstitialAd
	public static void InitInterstitial(){
		// Creates the interstitial and starts loading at once; this runs from OnActivityInit and
		// lazily, on the UI thread, from LoadInterstitial or ShowInterstitial when no ad object
		// exists yet.
		mInterstitialAd = new InterstitialAd(_activity);
        mInterstitialAd.setAdUnitId(interstitialID);        
		mInterstitialAd.setAdListener(new AdListener(){
			@Override
            public void onAdLoaded() {
                Android2Unity("OnInterstitialEvent",getAdParam("onAdLoaded",""));
				// Completes a show request that ShowInterstitial made while no ad was ready.
				if(showInterstitialImmediately)mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Android2Unity("OnInterstitialEvent",getAdParam("onAdFailedToLoad",errorCode+""));
            }

            @Override
            public void onAdOpened() {
                Android2Unity("OnInterstitialEvent",getAdParam("onAdOpened",""));
            }

            @Override
            public void onAdClicked() {
                Android2Unity("OnInterstitialEvent",getAdParam("onAdClicked",""));
            }

            @Override
            public void onAdLeftApplication() {
                Android2Unity("OnInterstitialEvent",getAdParam("onAdLeftApplication",""));
            }

            @Override
            public void onAdClosed() {
                Android2Unity("OnInterstitialEvent",getAdParam("onAdClosed",""));
            }
		});
		// Cleared before the request so this preload is not displayed when it finishes.
		showInterstitialImmediately=false;
		mInterstitialAd.loadAd(new AdRequest.Builder().build());		
	}

	//加载InterstitialAd
	public static void LoadInterstitial(){
		if(IS_TEST)Log.e(TAG,"LoadInterstitial============================111");
		// Clearing the flag cancels any pending show request; a new request is made only when the
		// ad is neither loading nor loaded, which avoids duplicate loads.
		showInterstitialImmediately=false;
		_activity.runOnUiThread(new Runnable(){		
				@Override
				public void run() {
					if(IS_TEST)Log.e(TAG,"LoadInterstitial============================222");
					if(mInterstitialAd==null){
						if(IS_TEST)Log.e(TAG,"LoadInterstitial============================333");
						InitInterstitial();
						if(IS_TEST)Log.e(TAG,"LoadInterstitial============================444");
					}else{
						if(IS_TEST)Log.e(TAG,"LoadInterstitial============================555");
                       	if (!mInterstitialAd.isLoading()&&!mInterstitialAd.isLoaded()) {
							if(IS_TEST)Log.e(TAG,"LoadInterstitial============================666");
                       	    AdRequest adRequest = new AdRequest.Builder().build();
                       	    mInterstitialAd.loadAd(adRequest);
							if(IS_TEST)Log.e(TAG,"LoadInterstitial============================777");
                       	}
					}
					if(IS_TEST)Log.e(TAG,"LoadInterstitial============================aaa");
				}

			});
			if(IS_TEST)Log.e(TAG,"LoadInterstitial============================ccc");
	}

	//显示InterstitialAd
	public static void ShowInterstitial(){
		if(IS_TEST)Log.e(TAG,"ShowInterstitial============================111");
		// Set before posting so whichever path finishes the load will show it: when loaded it
		// shows now; when idle it requests an ad and onAdLoaded shows it; when a load is already
		// running nothing more is requested and onAdLoaded shows it.
		showInterstitialImmediately=true;
		_activity.runOnUiThread(new Runnable(){		
				@Override
				public void run() {
					if(IS_TEST)Log.e(TAG,"ShowInterstitial============================222");
					if(mInterstitialAd==null){
						if(IS_TEST)Log.e(TAG,"ShowInterstitial============================333");
						InitInterstitial();
						if(IS_TEST)Log.e(TAG,"ShowInterstitial============================444");
					}else{
						if(IS_TEST)Log.e(TAG,"ShowInterstitial============================555");
                       	if (!mInterstitialAd.isLoading()) {
							if(mInterstitialAd.isLoaded()){
								if(IS_TEST)Log.e(TAG,"ShowInterstitial============================666");
								mInterstitialAd.show();
								if(IS_TEST)Log.e(TAG,"ShowInterstitial============================777");
							}else{
								if(IS_TEST)Log.e(TAG,"ShowInterstitial============================888");
                       	    	AdRequest adRequest = new AdRequest.Builder().build();
                       	    	mInterstitialAd.loadAd(adRequest);
								if(IS_TEST)Log.e(TAG,"ShowInterstitial============================999");
							}
                       	}
					}
					if(IS_TEST)Log.e(TAG,"ShowInterstitial============================aaa");
				}

			});
			if(IS_TEST)Log.e(TAG,"ShowInterstitial============================ccc");
	}
	//// 广告 Interstitial end

	//// 广告 video start

	//初始化 VideoADListener
	private static void InitRewardedVideoAd(){
		// The rewarded video object is a single instance obtained from MobileAds; its listener
		// forwards every callback to OnRewardedVideoEvent, and a first load starts right after the
		// listener is set.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(_activity);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){			
				@Override
			    public void onRewardedVideoAdLoaded() {
			        Android2Unity("OnRewardedVideoEvent",getAdParam("onRewardedVideoAdLoaded",""));
					// Fulfils a ShowRewardedVideo call made before the video finished loading.
					if(showRewardedVideoImmediately)mRewardedVideoAd.show();
			    }

			    @Override
			    public void onRewardedVideoAdOpened() {
			        Android2Unity("OnRewardedVideoEvent",getAdParam("onRewardedVideoAdOpened",""));
			    }

				@Override
				public void onRewardedVideoStarted() {
					Android2Unity("OnRewardedVideoEvent",getAdParam("onRewardedVideoStarted",""));
				}

				@Override
				public void onRewardedVideoAdClosed() {
					Android2Unity("OnRewardedVideoEvent",getAdParam("onRewardedVideoAdClosed",""));
					// Preloads the next video after each close; LoadRewardedVideoAd clears the
					// show flag, so this preload waits for the next ShowRewardedVideo.
					LoadRewardedVideoAd();
				}

				@Override
				public void onRewarded(RewardItem reward) {
					// The msg is the library's string form of the reward item; it is not parsed
					// here.
					Android2Unity("OnRewardedVideoEvent",getAdParam("onRewarded",reward.toString()));
				}

				@Override
				public void onRewardedVideoAdLeftApplication() {
					Android2Unity("OnRewardedVideoEvent",getAdParam("onRewardedVideoAdLeftApplication",""));
				}

				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode) {
					Android2Unity("OnRewardedVideoEvent",getAdParam("onRewardedVideoAdFailedToLoad",errorCode+""));
				}

				@Override
				public void onRewardedVideoCompleted() {
					Android2Unity("OnRewardedVideoEvent",getAdParam("onRewardedVideoCompleted",""));
				}
			});
			LoadRewardedVideoAd();
			
	}
	//加载视频广告
	public static void LoadRewardedVideoAd(){
		// Returns without doing anything until InitRewardedVideoAd has created the instance.
		if(mRewardedVideoAd==null){
			return;
		}
		showRewardedVideoImmediately=false;
        _activity.runOnUiThread(new Runnable(){
        		@Override
        		public void run() {
					// Skips the request when a video is already loaded, so repeated calls do not
					// replace a ready video.
					if(!mRewardedVideoAd.isLoaded())
	        			mRewardedVideoAd.loadAd(videoID, new AdRequest.Builder().build());											
				}
			});
	}
	//显示视频广告
	public static void ShowRewardedVideo(){
		// With a loaded video it shows now; otherwise it requests one, and because the flag is now
		// true, onRewardedVideoAdLoaded shows it when it arrives.
		showRewardedVideoImmediately=true;
        _activity.runOnUiThread(new Runnable(){
        		@Override
        		public void run() {
					if(mRewardedVideoAd.isLoaded())
		        		mRewardedVideoAd.show();
					else	        			
	        			mRewardedVideoAd.loadAd(videoID, new AdRequest.Builder().build());
				}
			});
	}
	
	//// 广告 video end

	public static void Android2Unity(String funcName,String param){
		if(IS_TEST)Log.e(TAG, "funcName============================:"+funcName);
	  // Unity delivers the call to a method named funcName on the scene GameObject called
	  // SDKManager, passing param as a string; that object must exist and define OnBannerEvent,
	  // OnInterstitialEvent, OnRewardedVideoEvent and OnPayEvent.
	  UnityPlayer.UnitySendMessage("SDKManager",funcName, param);
		//param { "eventName":eventName,"msg":msg}
	}

	//打点
	public static void SendEvent(String name,String jsonStr){
		//name - 事件名称
		//jsonStr - 事件参数
		if(IS_CLOSE)return;
		
		if(IS_TEST)Log.e("--- SendEvent ---","发送event消息---------------"+name+" jsonStr="+jsonStr);
		try{
			// Expects a flat JSON object; every value is turned into a string by optString, e.g.
			// {"level":3,"win":true} gives "3" and "true", and the same pairs go to AppsFlyer,
			// Facebook and Firebase, while malformed JSON sends the event to none of them.
			JSONObject jObject = new JSONObject(jsonStr);
			Iterator keys = jObject.keys();
			Map<String, Object> dic = new HashMap<String, Object>();
			Bundle params = new Bundle(); 
			String aKey = "", aValue = "";
			while(keys.hasNext()){
				aKey = (String)keys.next();
				aValue = jObject.optString(aKey);
				dic.put(aKey, aValue);
				params.putString(aKey,aValue);
			}
			
			AppsFlyerLib.getInstance().trackEvent(_activity,name,dic);
			AppEventsLogger logger = AppEventsLogger.newLogger(_activity);
			logger.logEvent(name, params); 
			Log.e("===========","mFirebaseAnalytics="+(mFirebaseAnalytics==null));
			// Firebase gets the event only after OnActivityInit has set the instance.
			if(mFirebaseAnalytics!=null){
				mFirebaseAnalytics.logEvent(name,params);
			}
		}catch(JSONException e){
			if(IS_TEST)Log.e("--- SendEvent ---",e.toString());
		}
	}

	//// Activity  Call start
	//重要！！
	public static void onResume(){
		// The host activity must forward its own onResume, onPause and onDestroy here; the null
		// checks allow these calls before the ads exist.
		if(mRewardedVideoAd!=null)mRewardedVideoAd.resume(_activity);
		if(adView!=null)adView.resume();
	}
	public static void onPause(){
		if(mRewardedVideoAd!=null)mRewardedVideoAd.pause(_activity);
		if(adView!=null)adView.pause();		
	}
	public static void onDestroy(){
		if(mRewardedVideoAd!=null)mRewardedVideoAd.destroy(_activity);
		if(adView!=null)adView.destroy();
	}
	//// Activity  Call end
	public static String InstallConversionData = "";
	public static int sessionCount = 0;
	public static void setInstallData(Map<String, String> conversionData) {
		if (sessionCount == 0) {
			// A key missing from the payload shows as the text null through string concatenation,
			// e.g. no media_source gives "Media Source: null\n".
			final String status = "Install Type: " + conversionData.get("af_status") + "\n";
			final String mediaSource = "Media Source: " + conversionData.get("media_source") + "\n";
			final String install_time = "Install Time(GMT): " + conversionData.get("install_time") + "\n";
			final String click_time = "Click Time(GMT): " + conversionData.get("click_time") + "\n";
			final String is_first_launch = "Is First Launch: " + conversionData.get("is_first_launch") + "\n";
			InstallConversionData += status + mediaSource + install_time + click_time + is_first_launch;
			sessionCount++;
		}
	}
}
