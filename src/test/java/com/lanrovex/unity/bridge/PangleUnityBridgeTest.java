/*
 * Drives PangleUnityBridge's static API through init, interstitial and rewarded load and show,
 * prices, extra info, and win and loss notices. Every listener appends one short line per callback
 * to a single events list, and each test compares that list to the exact expected sequence.
 * Results arrive partly at once and partly through the main looper, so the placement of
 * TestGame.idle() decides where pending callbacks land in the list. initNow is the shared shortcut
 * to an initialized SDK.
 */
package com.lanrovex.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.fenvitix.TestGame;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PangleUnityBridgeTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own list. All listeners
     * share it, so the order across init, load and show callbacks is checked as one sequence.
     */
    private final List<String> events = new ArrayList<>();

    /** Each test starts with the bridge as a new process has it (tests of a class share statics). */
    @Before
    public void freshBridge() throws Exception {
        // Resets every non-final static: booleans to false and everything else to null. Static
        // finals are skipped because reflection cannot assign them.
        for (Field f : PangleUnityBridge.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? false : null);
            }
        }
    }

    @Test
    public void initSucceedsOnceThenAtOnce() {
        // No activity has been set yet, so this call fails as "-2 1". Only two PAGSdk init lines
        // are counted below, which shows this call never reached PAGSdk.
        PangleUnityBridge.init(config("app-1"), initCallback());
        PangleUnityBridge.setActivity(TestGame.start().get());
        // An empty app id does reach PAGSdk and comes back as its ERROR_NO_APP_ID with type 2.
        PangleUnityBridge.init(config(""), initCallback());
        TestGame.idle();
        PangleUnityBridge.init(config("app-1"), initCallback());
        TestGame.idle();
        // Once initialized, a further init reports success without an idle and without a new
        // PAGSdk init. So the count below is 2: the empty-id call and the first successful call.
        PangleUnityBridge.init(config("app-1"), initCallback());

        assertEquals(List.of("fail -2 1", "fail " + PAGSdk.ERROR_NO_APP_ID + " 2", "success", "success"), events);
        assertEquals(2, ShadowLog.getLogsForTag("PAGSdk").stream().filter(l -> l.msg.startsWith("init PAGConfig")).count());
    }

    @Test
    public void interstitialLoadsShowsOnceAndRefusesOverlaps() {
        PangleUnityBridge.setActivity(TestGame.start().get());
        // A load before init is refused as "-3 1", which puts it first in the expected list.
        PangleUnityBridge.loadInterstitial("inter-1", interstitialLoad());
        initNow();
        PangleUnityBridge.loadInterstitial("inter-1", interstitialLoad());
        // A second load while the first is still pending, with no idle between them, is refused as
        // "-4 1". That entry lands before the first load's "loaded".
        PangleUnityBridge.loadInterstitial("inter-1", interstitialLoad());
        TestGame.idle();
        // The loaded ad's price. The expected "loaded" lines reuse it, so every load in this test
        // must report the same price.
        Double price = PangleUnityBridge.getInterstitialPriceEcpm();
        assertNotNull(price);
        PangleUnityBridge.showInterstitial(interstitialShow());
        // Showing works the same way: a second show before the looper runs fails as "-6 1", ahead
        // of the first show's "showed" and "dismissed".
        PangleUnityBridge.showInterstitial(interstitialShow());
        TestGame.idle();
        // The shown ad is used up, so a third show fails as "-5 1" and the price getter now
        // returns null.
        PangleUnityBridge.showInterstitial(interstitialShow());
        assertNull(PangleUnityBridge.getInterstitialPriceEcpm());
        // An ad loaded while the last one is on screen stays after that one's dismissal.
        PangleUnityBridge.loadInterstitial("inter-1", interstitialLoad());
        TestGame.idle();
        // An ad is already loaded and waiting, yet this load is accepted, unlike the overlapping
        // pending load above. After the next idle the list gains "loaded", then "showed" and
        // "dismissed" for the older ad, and the last show uses this one.
        PangleUnityBridge.loadInterstitial("inter-1", interstitialLoad());
        PangleUnityBridge.showInterstitial(interstitialShow());
        TestGame.idle();
        PangleUnityBridge.showInterstitial(interstitialShow());
        TestGame.idle();

        assertEquals(List.of("error -3 1", "error -4 1", "loaded " + price,
                "showFailed -6 1", "showed", "dismissed", "showFailed -5 1",
                "loaded " + price, "loaded " + price, "showed", "dismissed", "showed", "dismissed"), events);
    }

    @Test
    public void rewardedGrantsTheRewardBeforeDismissal() {
        PangleUnityBridge.setActivity(TestGame.start().get());
        initNow();
        // The bridge does not refuse an empty unit id. It comes back from the SDK as
        // ERROR_NO_UNIT_ID with type 2.
        PangleUnityBridge.loadRewarded("", rewardedLoad());
        TestGame.idle();
        PangleUnityBridge.loadRewarded("rew-1", rewardedLoad());
        TestGame.idle();
        Double price = PangleUnityBridge.getRewardedPriceEcpm();
        assertNotNull(price);
        // Each rewarded show yields "showed", then the reward (name "reward", amount 1), then
        // "dismissed".
        PangleUnityBridge.showRewarded(rewardedShow());
        TestGame.idle();
        // As with interstitials, showing again after the ad was used fails as "-5 1".
        PangleUnityBridge.showRewarded(rewardedShow());
        PangleUnityBridge.loadRewarded("rew-1", rewardedLoad());
        TestGame.idle();
        PangleUnityBridge.loadRewarded("rew-1", rewardedLoad());
        // This show uses the ad from the previous load. The ad from the load just before it is
        // reported "loaded" first, and the final show uses it.
        PangleUnityBridge.showRewarded(rewardedShow());
        TestGame.idle();
        PangleUnityBridge.showRewarded(rewardedShow());
        TestGame.idle();

        assertEquals(List.of("error " + PAGRewardedAd.ERROR_NO_UNIT_ID + " 2", "loaded " + price,
                "showed", "reward reward 1", "dismissed", "showFailed -5 1",
                "loaded " + price, "loaded " + price, "showed", "reward reward 1", "dismissed",
                "showed", "reward reward 1", "dismissed"), events);
    }

    @Test
    public void priceExtraInfoWinAndLossReachTheStoredAds() throws Exception {
        PangleUnityBridge.setActivity(TestGame.start().get());
        // Before any load, both extra-info getters return an empty JSON object rather than null.
        assertEquals("{}", PangleUnityBridge.getInterstitialExtraInfoJson());
        assertEquals("{}", PangleUnityBridge.getRewardedExtraInfoJson());
        initNow();
        PangleUnityBridge.loadInterstitial("inter-2", interstitialLoad());
        PangleUnityBridge.loadRewarded("rew-2", rewardedLoad());
        TestGame.idle();

        // The extra info's "price" must equal the price getter's value exactly, since the delta is
        // 0.
        assertEquals(PangleUnityBridge.getInterstitialPriceEcpm(),
                new JSONObject(PangleUnityBridge.getInterstitialExtraInfoJson()).getDouble("price"), 0);
        assertEquals(PangleUnityBridge.getRewardedPriceEcpm(),
                new JSONObject(PangleUnityBridge.getRewardedExtraInfoJson()).getDouble("price"), 0);

        // The notices reach the ads from the loads above, which log them with their unit ids:
        // inter-2 for the interstitial and rew-2 for the rewarded ad.
        PangleUnityBridge.interstitialWin(1.5);
        PangleUnityBridge.interstitialLoss(2.5, 102, "b");
        PangleUnityBridge.rewardedWin(3.5);
        PangleUnityBridge.rewardedLoss(4.5, 103, "c");
        assertTrue(TestGame.logged("PAGInterstitialAd", "win inter-2 secondPrice=1.5"));
        assertTrue(TestGame.logged("PAGInterstitialAd", "loss inter-2 winnerPrice=2.5 reason=102 winBidder=b"));
        assertTrue(TestGame.logged("PAGRewardedAd", "win rew-2 secondPrice=3.5"));
        assertTrue(TestGame.logged("PAGRewardedAd", "loss rew-2 winnerPrice=4.5 reason=103 winBidder=c"));
        // getSDKVersion passes PAGSdk's version through unchanged.
        assertEquals(PAGSdk.getSDKVersion(), PangleUnityBridge.getSDKVersion());
    }

    private void initNow() {
        PangleUnityBridge.init(config("app-1"), initCallback());
        TestGame.idle();
        // Removes only the last entry and checks that it is "success". The test's expected list
        // then starts after initialization, and entries logged earlier, such as a "-3 1" refusal,
        // stay.
        assertEquals("success", events.remove(events.size() - 1));
    }

    private static PangleInitConfig config(String appId) {
        PangleInitConfig config = new PangleInitConfig();
        // Only appId is set; the other PangleInitConfig fields keep their defaults.
        config.appId = appId;
        return config;
    }

    /**
     * Every listener records the code and type but not the message, so the expected lists do not
     * depend on message texts.
     */
    private IPangleInitCallback initCallback() {
        return new IPangleInitCallback() {
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onFail(int code, int type, String msg) { events.add("fail " + code + " " + type); }
        };
    }

    private IPangleInterstitialLoadListener interstitialLoad() {
        return new IPangleInterstitialLoadListener() {
            @Override public void onError(int code, int type, String msg) { events.add("error " + code + " " + type); }
            @Override public void onAdLoaded(PangleLoadedAdInfo info) { events.add("loaded " + info.price); }
        };
    }

    private IPangleRewardedLoadListener rewardedLoad() {
        return new IPangleRewardedLoadListener() {
            @Override public void onError(int code, int type, String msg) { events.add("error " + code + " " + type); }
            @Override public void onAdLoaded(PangleLoadedAdInfo info) { events.add("loaded " + info.price); }
        };
    }

    private IPangleInterstitialInteractionListener interstitialShow() {
        return new IPangleInterstitialInteractionListener() {
            @Override public void onAdShowed() { events.add("showed"); }
            // Clicks are not recorded; no test clicks an ad.
            @Override public void onAdClicked() { }
            @Override public void onAdDismissed() { events.add("dismissed"); }
            @Override public void onShowFailed(int code, int type, String msg) { events.add("showFailed " + code + " " + type); }
        };
    }

    private IPangleRewardedInteractionListener rewardedShow() {
        return new IPangleRewardedInteractionListener() {
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { }
            @Override public void onAdDismissed() { events.add("dismissed"); }
            @Override public void onUserEarnedReward(String name, int amount) { events.add("reward " + name + " " + amount); }
            // Reward failures are not recorded; one would show up only as a missing "reward reward
            // 1" line.
            @Override public void onUserEarnedRewardFail(int code, int type, String msg) { }
            @Override public void onShowFailed(int code, int type, String msg) { events.add("showFailed " + code + " " + type); }
        };
    }
}
