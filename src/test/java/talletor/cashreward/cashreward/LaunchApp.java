package talletor.cashreward.cashreward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test (README: mvn -B test -Dtest=LaunchApp): with the server stand-in running, it
 * launches the app from the manifest's launcher intent, lets the splash screen finish and prints the screen
 * that it reached.
 */
public class LaunchApp extends AppCase {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("app: launched " + screen.getSimpleName());
        Intent next = splashOpens(Robolectric.buildActivity(screen, launcher).setup().get());
        System.out.println("app: reached " + next.getComponent().getShortClassName());
    }
}
