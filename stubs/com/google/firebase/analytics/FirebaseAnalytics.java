// Stand-in for Firebase Analytics (its servers can't be reached): logs each event with the user id it was given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static final String TAG = "Firebase";
	private static FirebaseAnalytics instance;
	private String userId;

	public static synchronized FirebaseAnalytics getInstance(Context context){
		if(instance == null)instance = new FirebaseAnalytics();
		return instance;
	}

	public void setUserId(String id){
		Log.i(TAG, "setUserId " + id);
		userId = id;
	}

	public void logEvent(String name, Bundle params){
		Log.i(TAG, "logEvent " + name + " " + params + " userId=" + userId);
	}
}
