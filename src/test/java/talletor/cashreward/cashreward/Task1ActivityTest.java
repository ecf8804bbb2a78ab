/*
 * Tests the task screen, which shows progress toward the chosen task's click, impression and
 * install targets as done/target labels. When every target of the task in task_btn is met, it
 * shows a completion dialog. Confirming that dialog starts Home and sends requests that add coins
 * and record the task on the server. Back asks before leaving. Progress keys carry the task number
 * as a suffix (Click3, Impression3, Install3), and the task arrives in either the "value" or
 * "final" string extra.
 */
package talletor.cashreward.cashreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

public class Task1ActivityTest extends AppCase {

    /**
     * The task number travels as a string under the given key: "value" as HomeActivity sends it,
     * or "final" as the timer screen sends it back.
     */
    private static Task1Activity open(String extra, int task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Task1Activity.class)
                .putExtra(extra, String.valueOf(task));
        return Robolectric.buildActivity(Task1Activity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button of the most recent dialog, then runs the main looper so the listener's work,
     * such as starting an activity, is done before the asserts.
     */
    private static AlertDialog dialogClick(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsTheTasksProgressAndABanner() {
        // With Click1=1 and Impression1=4, the labels read 1/1 clicks, 4/15 impressions and 0/0
        // installs.
        prefs().edit().putInt("Click1", 1).putInt("Impression1", 4).apply();
        Task1Activity activity = open("value", 1);
        assertEquals("1/1", text(activity, R.id.textView17));
        assertEquals("4/15", text(activity, R.id.textView10));
        assertEquals("0/0", text(activity, R.id.textView19));
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerAdAdView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachTaskShowsItsTargets() {
        // Odd tasks need one click and even tasks none; every task needs 15 impressions; only task
        // 6 needs one install.
        String[] clickTargets = {"0/1", "0/0", "0/1", "0/0", "0/1", "0/0"};
        for (int task = 1; task <= 6; task++) {
            // Alternating the key checks that the screen reads the task from both extras.
            Task1Activity activity = open(task % 2 == 0 ? "final" : "value", task);
            assertEquals(clickTargets[task - 1], text(activity, R.id.textView17));
            assertEquals("0/15", text(activity, R.id.textView10));
            assertEquals(task == 6 ? "0/1" : "0/0", text(activity, R.id.textView19));
        }
    }

    /**
     * Seeds one task's progress and task_btn, opens the screen and reports whether a dialog is
     * showing. It dismisses that dialog so the next call in the same test starts clean; the seeded
     * values stay in preferences between calls.
     */
    private static boolean completes(int task, int clicks, int impressions, int installs, int taskBtn) {
        prefs().edit().putInt("Click" + task, clicks).putInt("Impression" + task, impressions)
                .putInt("Install" + task, installs).putInt("task_btn", taskBtn).apply();
        open("value", task);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can still return an earlier, dismissed dialog, so only isShowing tells
        // whether this open produced one.
        boolean shown = dialog != null && dialog.isShowing();
        if (shown) {
            dialog.dismiss();
        }
        return shown;
    }

    @Test
    public void theCompletedDialogNeedsEveryTargetOfTheChosenTask() {
        // Task 1 fails with 0 clicks or 14 impressions and passes at 1 and 15. Task 6 fails until
        // its install is counted. The last case meets task 3's targets but sets task_btn to 4, so
        // no dialog shows.
        assertFalse(completes(1, 0, 15, 0, 1));
        assertFalse(completes(1, 1, 14, 0, 1));
        assertTrue(completes(1, 1, 15, 0, 1));
        assertTrue(completes(2, 0, 15, 0, 2));
        assertFalse(completes(6, 0, 15, 0, 6));
        assertTrue(completes(6, 0, 15, 1, 6));
        assertFalse(completes(3, 1, 15, 0, 4));
    }

    @Test
    public void startOpensTheTimerScreen() {
        // TaskStarted is set to the opened task, as HomeActivity leaves it before opening this
        // screen.
        prefs().edit().putInt("TaskStarted", 4).apply();
        Task1Activity activity = open("value", 4);
        activity.findViewById(R.id.start1).performClick();
        assertEquals(Task1_TimerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void okOnAFinishedTaskAddsTheCoinsAndRecordsTheTask() throws InterruptedException {
        prefs().edit().putString("Username", "finisher").putString("Password", "pw").putInt("task_btn", 3)
                .putInt("Click3", 1).putInt("Impression3", 15).apply();
        Task1Activity activity = open("value", 3);
        // Task 3's targets are met and task_btn is 3, so the completion dialog is already showing
        // when the screen opens.
        AlertDialog done = dialogClick(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your Task 3 Is Completed", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The coin and task requests run off the main thread, so waitFor keeps idling the looper
        // until the success toast appears; the server then holds 100 coins for this user.
        waitFor(() -> "Coins Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, server.coins("finisher"));
        // Recording the task is a separate request that may finish after the toast, so it gets its
        // own wait.
        waitFor(() -> server.tasksDone("finisher").contains(3));
    }

    @Test
    public void aFailedWalletUpdateIsNotShownAsAdded() throws Exception {
        prefs().edit().putString("Username", "unpaid").putString("Password", "pw").putInt("task_btn", 2)
                .putInt("Impression2", 15).apply();
        open("value", 2);
        // With the server stopped, the wallet request fails and must lead to the retry toast, not
        // the success one.
        server.stop();
        try {
            dialogClick(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> "Coins Not Added, Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Other tests share this static server, so a new one is started even on failure; coins
            // and tasks stored by earlier tests are not kept.
            server = new AppServer(settings);
        }
    }

    @Test
    public void backAsksBeforeQuitting() {
        Task1Activity activity = open("value", 1);
        // Back opens a confirm dialog: the negative button keeps the screen, and the positive
        // button starts Home and finishes.
        activity.onBackPressed();
        dialogClick(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialogClick(DialogInterface.BUTTON_POSITIVE);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsNoBannerAndStartsNothing() {
        // Offline, the screen shows a toast, adds no banner view, and Start starts nothing even
        // though TaskStarted matches.
        goOffline();
        prefs().edit().putInt("TaskStarted", 1).apply();
        Task1Activity activity = open("value", 1);
        assertEquals("Please On Your Internet Connection and Open App again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerAdAdView)).getChildCount());
        activity.findViewById(R.id.start1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
