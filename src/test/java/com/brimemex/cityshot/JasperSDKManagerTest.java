/*
 * Each test starts MainActivity through Robolectric and calls JasperSDKManager's static entry
 * points. It then reads the results back from ShadowLog. Messages tagged Unity hold the game's
 * callbacks as "SDKManager.<method> <json>", and each stub logs under its own tag. The helpers
 * turn these logs into lists of event names, find the banner in the container, and read Firebase's
 * user id by sending a probe event. Tests that count events clear the log first, so the loads made
 * at start don't mix with their own.
 */
package com.brimemex.cityshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Starts the app as Robolectric does, calls JasperSDKManager as the game does, and reads what reaches the game
// (the Unity stand-in's log) and what the SDK stand-ins were given (their logs).
@RunWith(RobolectricTestRunner.class)
public class JasperSDKManagerTest {
	/**
	 * Kept so the lifecycle test can pause, resume and destroy the same activity that setup
	 * created.
	 */
	private ActivityController<MainActivity> controller;
	/**
	 * The layout's container: the Unity player is child 0 and the banner is the last child.
	 */
	private RelativeLayout container;

	@Before
	public void startApp(){
		// setup() runs create, start and resume, so onCreate and onResume reach the manager before
		// every test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		container = controller.get().findViewById(R.id.container);
	}

	/**
	 * Keeps only the message text of each entry under the tag, in logging order.
	 */
	private static List<String> logs(String tag){
		List<String> messages = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))messages.add(item.msg);
		return messages;
	}

	private static List<String> gameEvents(String method) throws Exception {
		List<String> events = new ArrayList<String>();
		String prefix = "SDKManager." + method + " ";
		for(String message : logs("Unity")){
			// Keeps only messages sent to SDKManager's method. For example,
			// "SDKManager.OnBannerEvent {\"eventName\":\"onAdLoaded\"}" with OnBannerEvent gives
			// onAdLoaded. A body that is not JSON or has no eventName throws, which fails the
			// test.
			if(message.startsWith(prefix))events.add(new JSONObject(message.substring(prefix.length())).getString("eventName"));
		}
		return events;
	}

	private AdView banner(){
		// Relies on the banner being added last; another test checks that there are exactly two
		// children.
		return (AdView) container.getChildAt(container.getChildCount() - 1);
	}

	private static String firebaseUserOfNextEvent(){
		// Firebase's stub logs every event with its current user id, so the last Firebase entry
		// ends with it. For example, "... userId=player-1" gives player-1.
		JasperSDKManager.SendEvent("probe", "{}");
		List<String> firebase = logs("Firebase");
		String last = firebase.get(firebase.size() - 1);
		return last.substring(last.indexOf("userId=") + "userId=".length());
	}

	@Test
	public void appStartFillsOrganicInstallData(){
		// The AppsFlyer stub reports an organic first launch, and the manager turns that report
		// into these lines.
		assertTrue(JasperSDKManager.InstallConversionData.startsWith("Install Type: Organic\n"));
		assertTrue(JasperSDKManager.InstallConversionData.contains("Is First Launch: true\n"));
		assertTrue(logs("Facebook").contains("activateApp com.brimemex.cityshot"));
	}

	@Test
	public void activityStartPlacesHiddenBannerAndPreloadsAds() throws Exception {
		assertTrue(container.getChildAt(0) instanceof UnityPlayer);
		assertEquals(2, container.getChildCount());
		assertEquals(View.INVISIBLE, banner().getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// At start, the interstitial and the rewarded video are each loaded once, with no show.
		assertEquals(Arrays.asList("onAdLoaded"), gameEvents("OnInterstitialEvent"));
		assertEquals(Arrays.asList("onRewardedVideoAdLoaded"), gameEvents("OnRewardedVideoEvent"));
	}

	@Test
	public void onInitSetsDeviceIdAsUserId(){
		JasperSDKManager.OnInit("{\"deviceid\":\"player-1\"}");
		assertEquals("player-1", firebaseUserOfNextEvent());
	}

	@Test
	public void onInitWithEmptyBadOrOtherJsonKeepsUserId(){
		JasperSDKManager.OnInit("{\"deviceid\":\"player-2\"}");
		// Empty text, broken JSON and JSON without deviceid must each leave the earlier user id in
		// place.
		JasperSDKManager.OnInit("");
		JasperSDKManager.OnInit("{deviceid:");
		JasperSDKManager.OnInit("{\"level\":\"3\"}");
		assertEquals("player-2", firebaseUserOfNextEvent());
	}

	@Test
	public void bannerShowsThenHides() throws Exception {
		JasperSDKManager.ShowBanner();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(Arrays.asList("onAdLoaded"), gameEvents("OnBannerEvent"));
		JasperSDKManager.HideBanner();
		assertEquals(View.INVISIBLE, banner().getVisibility());
	}

	@Test
	public void bannerShownTwiceLoadsOnceAndHiddenTwiceHidesOnce(){
		JasperSDKManager.ShowBanner();
		JasperSDKManager.ShowBanner();
		// A second ShowBanner must not load the banner again.
		assertEquals(1, logs("AdMob").stream().filter(m -> m.startsWith("banner loadAd")).count());
		JasperSDKManager.HideBanner();
		JasperSDKManager.HideBanner();
		// Counts HideBanner entries that end in 666; only the first hide of a shown banner writes
		// one.
		assertEquals(1, logs(JasperSDKManager.TAG).stream().filter(m -> m.startsWith("HideBanner") && m.endsWith("666")).count());
	}

	@Test
	public void interstitialShowsLoadedAdOrLoadsThenShows() throws Exception {
		// Clearing drops the load made at start, so only this call's events are counted.
		ShadowLog.clear();
		JasperSDKManager.ShowInterstitial();
		// The ad loaded at start is shown at once, and showing leaves it unloaded.
		assertEquals(Arrays.asList("onAdOpened", "onAdClosed"), gameEvents("OnInterstitialEvent"));
		ShadowLog.clear();
		JasperSDKManager.ShowInterstitial();
		// Nothing is loaded now, so the manager loads first and then shows.
		assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdClosed"), gameEvents("OnInterstitialEvent"));
		ShadowLog.clear();
		JasperSDKManager.LoadInterstitial();
		assertEquals(Arrays.asList("onAdLoaded"), gameEvents("OnInterstitialEvent"));
	}

	@Test
	public void rewardedVideoRewardsAndReloads() throws Exception {
		ShadowLog.clear();
		JasperSDKManager.ShowRewardedVideo();
		// After the video closes, the manager loads the next one, so onRewardedVideoAdLoaded comes
		// last.
		assertEquals(Arrays.asList("onRewardedVideoAdOpened", "onRewardedVideoStarted", "onRewardedVideoCompleted", "onRewarded",
				"onRewardedVideoAdClosed", "onRewardedVideoAdLoaded"), gameEvents("OnRewardedVideoEvent"));
		// The stub's reward prints as its amount and then its type, so msg is "1 coin".
		assertTrue(logs("Unity").contains("SDKManager.OnRewardedVideoEvent {\"eventName\":\"onRewarded\",\"msg\":\"1 coin\"}"));
	}

	@Test
	public void payUnpaidFails() throws Exception {
		JasperSDKManager.Pay("{}");
		// With no response set, the billing stub answers USER_CANCELED, which is 1.
		assertTrue(logs("Billing").contains("launchBillingFlow com.brimemex.cityshot.removeads responseCode=1"));
		assertEquals(Arrays.asList("onPayFail"), gameEvents("OnPayEvent"));
	}

	@Test
	public void payPaidSucceedsAndOtherErrorIsOther() throws Exception {
		// Each setting lasts for one purchase flow only; 4 is neither OK nor USER_CANCELED, so the
		// second Pay reports onPayOther.
		BillingClient.setNextPurchaseResponse(BillingClient.BillingResponseCode.OK);
		JasperSDKManager.Pay("{}");
		BillingClient.setNextPurchaseResponse(4);
		JasperSDKManager.Pay("{}");
		assertEquals(Arrays.asList("onPaySuccess", "onPayOther"), gameEvents("OnPayEvent"));
	}

	@Test
	public void sendEventReachesAllAnalytics(){
		JasperSDKManager.SendEvent("level_up", "{\"level\":\"3\"}");
		// The event's JSON becomes a map for AppsFlyer and a Bundle for Facebook and Firebase.
		assertTrue(logs("AppsFlyer").contains("trackEvent level_up {level=3}"));
		assertTrue(logs("Facebook").contains("logEvent level_up Bundle[{level=3}]"));
		assertTrue(logs("Firebase").stream().anyMatch(m -> m.startsWith("logEvent level_up Bundle[{level=3}] userId=")));
	}

	@Test
	public void sendEventWithBadJsonSendsNothing(){
		// Malformed JSON must stop the event before any of the three analytics receives it.
		JasperSDKManager.SendEvent("level_up", "{level:");
		assertTrue(logs("AppsFlyer").stream().noneMatch(m -> m.startsWith("trackEvent")));
		assertTrue(logs("Facebook").stream().noneMatch(m -> m.startsWith("logEvent")));
		assertTrue(logs("Firebase").stream().noneMatch(m -> m.startsWith("logEvent")));
	}

	@Test
	public void lifecycleReachesBannerAndRewardedVideo(){
		ShadowLog.clear();
		// Each pause, resume and destroy reaches the rewarded video before the banner; stop
		// forwards nothing, so it adds no entry.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("rewarded video pause", "banner pause", "rewarded video resume", "banner resume",
				"rewarded video pause", "banner pause", "rewarded video destroy", "banner destroy"), logs("AdMob"));
	}
}
