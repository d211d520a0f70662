// Stand-in for Facebook App Events (its servers can't be reached): logs what it is given.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	private static final String TAG = "Facebook";

	public static void activateApp(Application app){
		Log.i(TAG, "activateApp " + app.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context){
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, Bundle parameters){
		Log.i(TAG, "logEvent " + eventName + " " + parameters);
	}
}
