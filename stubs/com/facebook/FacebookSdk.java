// Stand-in for the Facebook SDK (its servers can't be reached): logs its start.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
	public static void sdkInitialize(Context context){
		Log.i("Facebook", "sdkInitialize " + context.getPackageName());
	}
}
