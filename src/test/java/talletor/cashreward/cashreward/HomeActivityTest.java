/*
 * Clicking the third task button must store 3 under both task keys, store the installed-app count,
 * and start Task1Activity with the extra "3".
 */
package talletor.cashreward.cashreward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppCase {
    @Test
    public void choosingATaskStartsItAndOpensItsTaskScreen() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.task3).performClick();
        assertEquals(3, prefs().getInt("TaskStarted", 0));
        assertEquals(3, prefs().getInt("task_btn", 0));
        // The expected count is read at assertion time; nothing installs apps after the click, so
        // it equals the count saved then.
        assertEquals(activity.getPackageManager().getInstalledApplications(0).size(), prefs().getInt("apps_installed", -1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Task1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("value"));
    }
}
