// Stand-in for Unity's player (the engine is not rebuilt here): a plain view in the game's place, and the channel to the game's scripts, which logs each message it delivers.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context){
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String message){
		// Only logs; Unity delivers it.
		Log.i("Unity", gameObject + "." + method + " " + message);
	}
}
