// Stand-in for the AppsFlyer SDK (its servers can't be reached): logs what it is given; tracking answers with the
// conversion data of an organic install, deep link data with the parameters of the link that opened the activity.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyer";
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private AppsFlyerConversionListener listener;

	public static AppsFlyerLib getInstance(){
		return instance;
	}

	public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context){
		Log.i(TAG, "init " + devKey);
		listener = conversionListener;
	}

	/**
	 * Unlike AppsFlyer, which gets conversion data from its servers and calls back later, this
	 * stub builds organic data on the spot and calls the listener before returning.
	 */
	public void startTracking(Application app){
		Log.i(TAG, "startTracking " + app.getPackageName());
		SharedPreferences prefs = app.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		Map<String, String> data = new HashMap<String, String>();
		data.put("af_status", "Organic");
		data.put("is_first_launch", String.valueOf(!prefs.getBoolean("launched", false)));
		prefs.edit().putBoolean("launched", true).apply();
		try{
			long installTime = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			data.put("install_time", format.format(new Date(installTime)));
		}catch(PackageManager.NameNotFoundException e){
			listener.onInstallConversionFailure(e.toString());
			return;
		}
		listener.onInstallConversionDataLoaded(data);
	}

	public void sendDeepLinkData(Activity activity){
		Uri link = activity.getIntent().getData();
		Log.i(TAG, "sendDeepLinkData " + link);
		if(link == null)return;
		Map<String, String> data = new HashMap<String, String>();
		data.put("link", link.toString());
		for(String name : link.getQueryParameterNames())data.put(name, link.getQueryParameter(name));
		listener.onAppOpenAttribution(data);
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues){
		Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
	}
}
