/*
 * Tests MainActivity's alert that depends on the Global ALWAYS_FINISH_ACTIVITIES setting, and
 * tests its crash trigger. The alert test switches the setting between 0 and 1 on one running
 * activity. It reads the dialog through Robolectric's ShadowAlertDialog and clicks each button in
 * turn. Button clicks and the intents they start take effect through the main looper, so
 * TestGame.idle() runs before each check of their effect.
 */
package com.fenvitix.unity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.fenvitix.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void finishActivitiesAlertShowsOnlyWhenTheSettingIsOn() {
        MainActivity activity = TestGame.start().get();
        // Drops the intents the launch itself started, so the getNextStartedActivity checks below
        // see only what the dialog buttons start.
        shadowOf(activity).clearNextStartedActivities();
        String key = Settings.Global.ALWAYS_FINISH_ACTIVITIES;
        Settings.Global.putInt(activity.getContentResolver(), key, 0);
        activity.showFinishActivityAlert();
        // With the setting at 0, no dialog has been created at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Settings.Global.putInt(activity.getContentResolver(), key, 1);
        activity.showFinishActivityAlert();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("\u4e0d\u4fdd\u7559\u6d3b\u52a8"));
        for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Button button = dialog.getButton(which);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Both buttons must be visible and labelled only with characters from the CJK Unified
            // Ideographs block, U+4E00 to U+9FFF.
            assertTrue(button.getText().toString().matches("[\\u4e00-\\u9fff]+"));
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestGame.idle();
        assertFalse(dialog.isShowing());
        // The negative button only dismisses the dialog and starts no intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.showFinishActivityAlert();
        // A second alert is shown so its positive button can be tested, because the first one was
        // dismissed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestGame.idle();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void crashTriggerThrows() {
        // onCrashInJava is static and must throw NullPointerException when called with no setup.
        assertThrows(NullPointerException.class, MainActivity::onCrashInJava);
    }
}
