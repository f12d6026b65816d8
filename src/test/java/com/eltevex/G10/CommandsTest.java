/*
 * Drives the commands screens of a stored device (GkCommands for an M805, GdCommands for a GD10)
 * and checks the text of the last SMS each button sends. Most buttons first show a confirm dialog:
 * yes sends and no sends nothing. The charge button instead asks for a serial. Each test opens
 * slot 0 through commands(0), which also stores the app password 1234 that passInSMS puts in front
 * of a command.
 */
package com.eltevex.G10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CommandsTest extends AppTest {

    @Test
    public void gkCommandSendsItsPersianTextAfterYesAndNothingAfterNo() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity gk = commands(0);
        assertTrue(gk instanceof GkCommands);

        click(gk, R.id.bt_panic);
        // The confirm dialog quotes the command's label before anything is sent.
        assertEquals("\"آژیر\"", ((TextView) view(gk, R.id.tv_msg)).getText().toString());
        click(gk, R.id.btn_yes);
        assertEquals("09121234567 آژیر", lastSms());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(gk, R.id.bt_credit);
        // No sends nothing, so the last SMS is still the one from the panic button.
        click(gk, R.id.btn_no);
        assertEquals("09121234567 آژیر", lastSms());

        // The number is emptied after the screen has opened, and the test expects the error toast,
        // so the number is read from the prefs at send time.
        prefs().edit().putString("devicePoneNumber0", "").commit();
        click(gk, R.id.bt_panic);
        click(gk, R.id.btn_yes);
        assertEquals("خطا در ارسال، لطفا دوباره اقدام کنید!", toast());
    }

    @Test
    public void muteModeChangesOnAndOffAndThePasswordGoesFirstWhenAsked() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        // With passInSMS set to 1, the password goes right in front of the command with no
        // separator: 1234 and the command run together.
        prefs().edit().putString("passInSMS", "1").commit();
        Activity gk = commands(0);

        click(gk, R.id.bt_on);
        click(gk, R.id.btn_yes);
        assertEquals("09121234567 1234روشن", lastSms());
        click(gk, R.id.bt_mute);
        // The toast text holds a U+200C joiner, while the mute-mode SMS below has none.
        assertEquals("روشن/خاموش بی\u200cصدا", toast());
        click(gk, R.id.bt_off);
        click(gk, R.id.btn_yes);
        assertEquals("09121234567 1234خاموش بیصدا", lastSms());
        // Unmute puts bt_off back to its plain command.
        click(gk, R.id.bt_unmute);
        click(gk, R.id.bt_off);
        click(gk, R.id.btn_yes);
        assertEquals("09121234567 1234خاموش", lastSms());
    }

    @Test
    public void chargeSendsTheSerialDigitsAsAsciiAndAnEmptySerialGivesToast() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity gk = commands(0);

        click(gk, R.id.bt_charge);
        click(gk, R.id.d_btn);
        assertEquals("سریال شارژ را وارد کنید!", toast());
        assertNull(lastSms());
        // Digits of either Arabic-Indic set become ASCII and the dash and space are dropped: ۱, ۲,
        // U+0663, 4 and 5 give 12345.
        type(gk, R.id.d_ev, "۱۲\u0663-4 5");
        click(gk, R.id.d_btn);
        assertEquals("09121234567 شارژ:12345", lastSms());

        // The setting is turned on after the screen opened and still takes effect on the next
        // charge.
        prefs().edit().putString("passInSMS", "1").commit();
        click(gk, R.id.bt_charge);
        type(gk, R.id.d_ev, "6");
        click(gk, R.id.d_btn);
        assertEquals("09121234567 1234شارژ:6", lastSms());
    }

    @Test
    public void gdCommandsAndChargeGoToAnEnglishDeviceInEnglish() throws Exception {
        storeDevice(0, "Shop", "09131234567", "GD10", "انگلیسی");
        Activity gd = commands(0);
        assertTrue(gd instanceof GdCommands);
        // The title keeps its Persian prefix before the device name, while the commands themselves
        // go out in English.
        assertEquals("دستگاه: Shop", ((TextView) gd.findViewById(R.id.toolbar_title)).getText().toString());

        click(gd, R.id.bt_status);
        click(gd, R.id.btn_yes);
        assertEquals("09131234567 status", lastSms());
        prefs().edit().putString("passInSMS", "1").commit();
        click(gd, R.id.bt_charge);
        // U+06F9, 0 and U+0667 give 907.
        type(gd, R.id.d_ev, "\u06F90\u0667");
        click(gd, R.id.d_btn);
        assertEquals("09131234567 1234charge:907", lastSms());
    }

    @Test
    public void outputButtonsSendTheirDigitInTheDevicesLanguage() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity gk = commands(0);
        click(gk, R.id.bt_outputs);
        // The outputs screen is started by the commands screen and opened here.
        Activity outputs = next(gk);

        click(outputs, R.id.bt_out2off);
        assertEquals("\"خاموش خروجی ۲\"", ((TextView) view(outputs, R.id.tv_msg)).getText().toString());
        click(outputs, R.id.btn_yes);
        // On a Persian device the output 2 off command is the single Persian digit ۴.
        assertEquals("09121234567 ۴", lastSms());
    }
}
