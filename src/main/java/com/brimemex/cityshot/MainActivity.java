/*
 * Puts the Unity player full-screen into the layout's container and forwards the activity's
 * creation and its resume, pause and destroy steps to JasperSDKManager.
 */
package com.brimemex.cityshot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UnityPlayer unityPlayer = new UnityPlayer(this);
		((RelativeLayout) findViewById(R.id.container)).addView(unityPlayer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Runs after the player is added, so the player stays the container's first child, as the
		// tests expect.
		JasperSDKManager.OnActivityInit(this, unityPlayer);
	}

	@Override
	protected void onResume(){
		super.onResume();
		JasperSDKManager.onResume();
	}

	@Override
	protected void onPause(){
		// The SDKs are paused and destroyed before the activity's own teardown runs.
		JasperSDKManager.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		JasperSDKManager.onDestroy();
		super.onDestroy();
	}
}
