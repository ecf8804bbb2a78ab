/*
 * Drives one login screen twice: first with only a username, expecting the warning toast, no
 * navigation and no finish, then with both fields, expecting them saved, Home started and login
 * finishing.
 */
package talletor.cashreward.cashreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppCase {
    @Test
    public void logInSavesTheCredentialsAndOpensHomeButNotWithAnEmptyField() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText("ann");
        activity.findViewById(R.id.login).performClick();
        assertEquals("Please Enter Username and Password", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so null here proves the first
        // click started nothing, and the later check sees only the second click's intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.password)).setText("secret");
        activity.findViewById(R.id.login).performClick();
        // prefs() opens the same preference file the activity writes, and apply() makes the values
        // readable in memory at once.
        assertEquals("ann", prefs().getString("Username", ""));
        assertEquals("secret", prefs().getString("Password", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
