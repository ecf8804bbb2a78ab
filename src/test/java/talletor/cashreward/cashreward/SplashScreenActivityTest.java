/*
 * Tests the splash screen against AppCase's server. When online, it fetches the banner and
 * interstitial ids into preferences and after three seconds opens Login, or Home once credentials
 * are saved. A fetch that finishes after the three seconds must leave no progress dialog showing
 * once the screen is destroyed. When offline, it only shows a toast.
 */
package talletor.cashreward.cashreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashScreenActivityTest extends AppCase {

    /**
     * Each call builds a fresh splash and lets splashOpens wait for the fetch dialog to close and
     * the 3 s delay to pass, then returns the screen that was started.
     */
    private Intent launch() throws InterruptedException {
        return splashOpens(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    @Test
    public void onlineFetchesTheAdIdsThenOpensLoginOrHome() throws InterruptedException {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // The server answers these paths from the same settings, so the stored ids must equal the
        // properties.
        assertEquals(settings.getProperty("banner_ad_unit"), prefs().getString("Banner", ""));
        assertEquals(settings.getProperty("interstitial_ad_unit"), prefs().getString("Interstitial", ""));

        // The second launch uses the ids already fetched; only the added credentials change where
        // it goes.
        prefs().edit().putString("Username", "ann").putString("Password", "secret").apply();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void idsLaterThanTheThreeSecondsLeaveNoDialogBehind() {
        // An executor that drops every task keeps the background fetch from ever running, so the 3
        // s timer fires while the progress dialog still shows.
        ShadowPausedAsyncTask.overrideExecutor(request -> { });
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // Destroying the splash must dismiss the dialog it left open.
        splash.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineOnlyAsksForTheConnection() {
        goOffline();
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing 3 s shows that no delayed navigation is pending offline: no dialog and no
        // started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Please On Your Internet Connection and Open App again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
