/*
 * Tests the timer screen for the started task. It shows an interstitial ad, and after the ad
 * closes it adds one to one of that task's counters and reopens the task screen with the number in
 * the "final" extra. Closing the ad without a visit counts an impression once the timer reaches
 * Finish. Visiting the advertiser and then closing counts a click. A visit during which one more
 * app became installed counts an install instead. The stub ad is a plain dialog whose neutral
 * button is the visit and whose negative button closes it.
 */
package talletor.cashreward.cashreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class Task1_TimerActivityTest extends AppCase {

    /**
     * Seeds what HomeActivity would have saved (TaskStarted and the current installed-app count as
     * the baseline), plus an interstitial unit id that the stub ad shows as its message.
     */
    private static Task1_TimerActivity open(int task) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        prefs().edit().putInt("TaskStarted", task).putString("Interstitial", "unit-x")
                .putInt("apps_installed", packageManager.getInstalledApplications(0).size()).apply();
        return Robolectric.buildActivity(Task1_TimerActivity.class).setup().get();
    }

    /** Lets the interstitial load; the screen shows it. */
    private static AlertDialog shownAd() {
        // The stub posts onAdLoaded to the main looper, so idling delivers it and lets the screen
        // show the ad.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        return ad;
    }

    private static void click(AlertDialog ad, int button) {
        ad.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String reopenedTask(Task1_TimerActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Task1Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("final");
    }

    @Test
    public void anAdClosedWithoutAVisitCountsAnImpressionAfterTheTimer() {
        Task1_TimerActivity activity = open(2);
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerAdAdView)).getChildAt(0) instanceof AdView);
        AlertDialog ad = shownAd();
        assertEquals("unit-x", shadowOf(ad).getMessage().toString());
        // Closing without a visit starts nothing at first; after 3 s the countdown reads Finish,
        // and only then is Impression2 set and the task screen reopened.
        click(ad, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Finish", ((TextView) activity.findViewById(R.id.count1)).getText().toString());
        assertEquals(1, prefs().getInt("Impression2", 0));
        assertEquals("2", reopenedTask(activity));
    }

    @Test
    public void aVisitThenClosingCountsAClick() {
        Task1_TimerActivity activity = open(1);
        AlertDialog ad = shownAd();
        click(ad, DialogInterface.BUTTON_NEUTRAL);
        // No time is advanced in this test, so after a visit the close alone counts Click1 and
        // reopens the task screen without waiting for a timer.
        assertEquals("Please Wait for 30 sec and Press Back", ShadowToast.getTextOfLatestToast());
        click(ad, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, prefs().getInt("Click1", 0));
        assertEquals(0, prefs().getInt("Install1", 0));
        assertEquals(0, prefs().getInt("Impression1", 0));
        assertEquals("1", reopenedTask(activity));
    }

    @Test
    public void aVisitThatInstalledOneAppCountsAnInstallInstead() {
        Task1_TimerActivity activity = open(6);
        AlertDialog ad = shownAd();
        click(ad, DialogInterface.BUTTON_NEUTRAL);
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.advertised";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Installing a package between the visit and the close puts the installed count one above
        // the baseline saved by open, which turns the click into Install6.
        shadowOf(activity.getPackageManager()).installPackage(app);
        click(ad, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, prefs().getInt("Install6", 0));
        assertEquals(0, prefs().getInt("Click6", 0));
        assertEquals("6", reopenedTask(activity));
    }

    @Test
    public void backWaitsForARunningTimer() {
        Task1_TimerActivity activity = open(1);
        // Closing the ad starts the timer, so Back only shows the wait toast and the screen stays.
        click(shownAd(), DialogInterface.BUTTON_NEGATIVE);
        activity.onBackPressed();
        assertEquals("Please Wait until the timer finish", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineShowsNoAdAndBackLeaves() {
        goOffline();
        Task1_TimerActivity activity = open(1);
        // Even after idling the looper, no ad dialog appears offline, and Back finishes at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please On Your Internet Connection and Open App again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerAdAdView)).getChildCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
