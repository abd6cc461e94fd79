/*
 * Calls af$3, af$6 and af$10 directly and judges them only by the messages logged under af.TAG.
 * The event test checks the order of those messages. The hooks test checks that nothing is logged
 * until the main looper runs.
 */
package com.ironsource.adqualitysdk.sdk.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvitix.TestGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The project's copies of af's inner classes, run against the af stand-in. Their identifiers are
 * the Unicode letters of the fragments. af$5, af$8, af$9 and af$10's string decoder are not tested:
 * their string literals are blanked.
 */
@RunWith(RobolectricTestRunner.class)
public class AfFragmentsTest {
    @Test
    public void generatedEventsGoToTheRecordAndTheSender() throws Exception {
        af outer = new af("key-1");
        // The "send to target-1" entries expected below depend on this mapping from the outer
        // instance's key.
        outer.targets.byKey.put("key-1", "target-1");
        JSONObject event = new JSONObject().put("name", "impression");
        boolean[] done = {false};

        // af$3 gets the outer instance's own events. af$6 gets an ir whose ﾒ sets done[0], which
        // proves that af$6 called it.
        new af$3(outer, new JSONArray(), new ArrayList<>(), outer.events).onEventGenerated(event);
        new af$6(outer, new ir() {
            @Override
            public void ﾒ() {
                done[0] = true;
            }
        }).onEventGenerated(event);

        // Expected order: the three lines from af$3 come first, then the two from af$6. There is
        // no idle, so both calls must log before they return.
        assertEquals(List.of("event generated: " + event, "send to target-1: " + event, "event sent",
                "event generated: " + event, "send to target-1: " + event), logged());
        assertTrue(done[0]);
    }

    @Test
    public void activityHooksPostTheirJobsToTheMainThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        jm hooks = new af$10(new af("key-1"));
        hooks.ｋ(activity);
        hooks.ﾇ(activity);
        // Nothing is logged yet: both hooks only posted their work, and Robolectric leaves the
        // main looper paused until it is idled.
        assertEquals(List.of(), logged());

        TestGame.idle();
        // After idling, the two posted jobs run in the order they were posted, and each names the
        // activity's class.
        assertEquals(List.of("activity hook ｋ: android.app.Activity",
                "activity hook ﾇ: android.app.Activity"), logged());
    }

    private static List<String> logged() {
        // Returns only the message text of the entries under af.TAG, in logging order. Robolectric
        // clears ShadowLog between tests, so each test sees only its own entries.
        return ShadowLog.getLogsForTag(af.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
