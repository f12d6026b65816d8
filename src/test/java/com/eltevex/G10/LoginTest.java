/*
 * Covers the login screen, which the launcher opens first. With no appPass stored, it asks the
 * user to set a four-character password and stores it; with one stored, it compares the input
 * against it. A new password or a match starts SelectDevice and finishes the login screen.
 */
package com.eltevex.G10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class LoginTest extends AppTest {

    /** Also the README's start command: the launcher opens Login, which sets the first password. */
    @Test
    public void launcherOpensLoginThatSetsAFourCharacterFirstPassword() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof Login);
        assertEquals("رمز عبور را تعیین کنید:", ((TextView) login.findViewById(R.id.textView1)).getText().toString());

        // A four-character password is stored as typed and leads straight to the device list.
        type(login, R.id.editText1, "5678");
        click(login, R.id.button);
        assertEquals("5678", prefs().getString("appPass", null));
        assertTrue(next(login) instanceof SelectDevice);
        assertTrue(login.isFinishing());
    }

    @Test
    public void firstPasswordOfAnotherLengthGivesToastOnDone() throws Exception {
        Activity login = launch();
        EditText password = login.findViewById(R.id.editText1);
        password.setText("123");
        // The keyboard's done action runs the same check as the button: three characters are
        // refused, and nothing is stored or started.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("لطفا یک رمز عبور ۴ رقمی تعیین کنید!", toast());
        assertFalse(prefs().contains("appPass"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedPasswordOpensDeviceListAndAWrongOneGivesToast() throws Exception {
        prefs().edit().putString("appPass", "4321").commit();
        Activity login = launch();
        // A stored password changes the prompt from setting a password to entering one.
        assertEquals("رمز عبور را وارد کنید:", ((TextView) login.findViewById(R.id.textView1)).getText().toString());

        type(login, R.id.editText1, "1111");
        click(login, R.id.button);
        assertEquals("رمز عبور صحیح نیست!", toast());
        // A wrong password starts no screen, so the right one is still accepted on the same login
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.editText1, "4321");
        click(login, R.id.button);
        assertTrue(next(login) instanceof SelectDevice);
    }
}
