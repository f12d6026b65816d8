/*
 * Covers a device's settings screen, which bt_setting opens from its commands screen. Save and
 * delete rewrite the device's slot in the prefs and hand a result back to the commands screen.
 * That screen retitles itself after a rename and closes after a type change or a delete. The
 * dialogs for trigger texts, phone memory, remote names, zone names and remote removal each check
 * their fields with a toast before sending one SMS. The app password dialog changes appPass and
 * turns the password prefix of later commands on or off.
 */
package com.eltevex.G10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;

public class SettingTest extends AppTest {
    /**
     * The commands screen that the last setting() call came from, kept so tests can press its
     * buttons and hand the settings screen's result back to it.
     */
    Activity commands;

    /**
     * Grants SMS, logs in, taps the slot on the list, then opens the settings from that slot's
     * commands screen.
     */
    Activity setting(int slot) throws Exception {
        commands = commands(slot);
        click(commands, R.id.bt_setting);
        return next(commands);
    }

    @Test
    public void saveStoresTheEditsAndARenameRetitlesTheCommandsScreen() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity setting = setting(0);
        // The form starts filled from the slot, with radiobtnGk checked for an M805 and radiobtnFa
        // checked for the stored Persian language value.
        assertEquals("خانه", ((EditText) setting.findViewById(R.id.ed1)).getText().toString());
        assertTrue(((RadioButton) setting.findViewById(R.id.radiobtnGk)).isChecked());
        assertTrue(((RadioButton) setting.findViewById(R.id.radiobtnFa)).isChecked());

        type(setting, R.id.ed1, "ویلا");
        type(setting, R.id.ed2, "09351234567");
        click(setting, R.id.radiobtnEn);
        click(setting, R.id.bt_save);
        assertEquals("تنظیمات دستگاه ذخیره شد!", toast());
        assertEquals("ویلا", prefs().getString("deviceName0", null));
        assertEquals("09351234567", prefs().getString("devicePoneNumber0", null));
        // A rename leaves the type alone, so it stays M805.
        assertEquals("M805", prefs().getString("deviceType0", null));
        assertEquals("انگلیسی", prefs().getString("deviceLang0", null));
        assertTrue(setting.isFinishing());

        // The commands screen takes the new name into its title only when the result arrives, and
        // it stays open.
        returnResult(setting, commands);
        assertEquals("دستگاه: ویلا", ((TextView) commands.findViewById(R.id.toolbar_title)).getText().toString());
        assertFalse(commands.isFinishing());
    }

    @Test
    public void aTypeChangeClosesTheCommandsScreen() throws Exception {
        storeDevice(0, "Shop", "09131234567", "GD10", "انگلیسی");
        Activity setting = setting(0);
        assertTrue(commands instanceof GdCommands);
        // radiobtnGk turns a GD10 into an M805.
        click(setting, R.id.radiobtnGk);
        click(setting, R.id.bt_save);
        assertEquals("M805", prefs().getString("deviceType0", null));

        returnResult(setting, commands);
        assertTrue(commands.isFinishing());
    }

    @Test
    public void deleteMovesTheLaterDevicesDownAndClosesTheCommandsScreen() throws Exception {
        storeDevice(0, "a", "0911", "M805", "فارسی");
        storeDevice(1, "b", "0912", "GD10", "فارسی");
        storeDevice(2, "c", "0913", "M805", "انگلیسی");
        Activity setting = setting(1);
        // Deleting slot 1 of three moves all four keys of slot 2 down into slot 1, and leaves slot
        // 2's name as an empty string rather than removing it.
        click(setting, R.id.bt_del);
        assertEquals("دستگاه حذف شد!", toast());
        assertEquals("a", prefs().getString("deviceName0", null));
        assertEquals("c", prefs().getString("deviceName1", null));
        assertEquals("0913", prefs().getString("devicePoneNumber1", null));
        assertEquals("M805", prefs().getString("deviceType1", null));
        assertEquals("انگلیسی", prefs().getString("deviceLang1", null));
        assertEquals("", prefs().getString("deviceName2", null));

        returnResult(setting, commands);
        assertTrue(commands.isFinishing());
    }

    @Test
    public void anM805SendsOneTriggerTextWithThePrefixOfItsLanguage() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity setting = setting(0);
        click(setting, R.id.bt_trig);
        // An M805 dialog has only the first trigger field, so view finds d_evt2 neither in the
        // dialog nor on the screen.
        assertNull(view(setting, R.id.d_evt2));
        click(setting, R.id.d_btnt1);
        assertEquals("متن پیامک تحریک را وارد کنید!", toast());
        type(setting, R.id.d_evt1, "Door1");
        click(setting, R.id.d_btnt1);
        assertEquals("09121234567 TRIG:Door1", lastSms());

        // Both texts go to a Persian device, yet Latin text got a Latin prefix and this Persian
        // text gets a Persian one, so the prefix follows the text.
        click(setting, R.id.bt_trig);
        type(setting, R.id.d_evt1, "در");
        click(setting, R.id.d_btnt1);
        assertEquals("09121234567 تحریک:در", lastSms());
    }

    @Test
    public void otherTypesSendTwoTriggerTexts() throws Exception {
        storeDevice(0, "Shop", "09131234567", "GD10", "انگلیسی");
        Activity setting = setting(0);
        click(setting, R.id.bt_trig);
        type(setting, R.id.d_evt1, "Open");
        // A GD10 dialog has two fields, each with its own button: the first sends with TRIG+ and
        // the second with TRIG-.
        click(setting, R.id.d_btnt1);
        assertEquals("09131234567 TRIG+:Open", lastSms());

        click(setting, R.id.bt_trig);
        type(setting, R.id.d_evt2, "Close");
        click(setting, R.id.d_btnt2);
        assertEquals("09131234567 TRIG-:Close", lastSms());
    }

    @Test
    public void phoneMemorySetsAndDeletesANumber() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity setting = setting(0);
        click(setting, R.id.bt_tel);
        // The memory index is checked before the number, so a number alone still gives the index
        // toast.
        type(setting, R.id.edtel, "12345");
        click(setting, R.id.bttelsend);
        assertEquals("شماره خانه حافظه را وارد کنید!", toast());
        type(setting, R.id.edindex, "2");
        type(setting, R.id.edtel, "");
        click(setting, R.id.bttelsend);
        assertEquals("شماره تلفن را وارد کنید!", toast());
        assertNull(lastSms());
        type(setting, R.id.edtel, "12345");
        click(setting, R.id.bttelsend);
        // The message is TEL, the index, a colon and the number.
        assertEquals("09121234567 TEL2:12345", lastSms());

        click(setting, R.id.bt_tel);
        type(setting, R.id.edindex, "2");
        // Delete sends the same message with nothing after the colon.
        click(setting, R.id.btteldel);
        assertEquals("09121234567 TEL2:", lastSms());
    }

    @Test
    public void remoteNamesGoWithTheIndexInPersianDigits() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity setting = setting(0);
        click(setting, R.id.bt_remote_name);
        click(setting, R.id.bt_remote_send);
        assertEquals("شماره ریموت را وارد کنید!", toast());
        type(setting, R.id.ed_remote_index, "12");
        click(setting, R.id.bt_remote_send);
        assertEquals("نام ریموت را وارد کنید!", toast());
        type(setting, R.id.ed_remote_name, "x");
        click(setting, R.id.bt_remote_send);
        // The index is written in Persian digits: 12 becomes ۱۲.
        assertEquals("09121234567 ریموت۱۲:x", lastSms());

        click(setting, R.id.bt_remote_name);
        type(setting, R.id.ed_remote_index, "3");
        // A one-digit remote index is not padded: 3 becomes ۳.
        click(setting, R.id.bt_remote_del);
        assertEquals("09121234567 ریموت۳:", lastSms());

        click(setting, R.id.bt_remote_name);
        type(setting, R.id.ed_remote_index, "123");
        click(setting, R.id.bt_remote_del);
        // A typed index of 123 goes out as ۱۲.
        assertEquals("09121234567 ریموت۱۲:", lastSms());
    }

    @Test
    public void zoneNamesGoWithTwoPersianDigits() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity setting = setting(0);
        click(setting, R.id.bt_zone_name);
        type(setting, R.id.ed_zone_index, "7");
        click(setting, R.id.bt_zone_send);
        assertEquals("نام زون را وارد کنید!", toast());
        type(setting, R.id.ed_zone_name, "Hall");
        click(setting, R.id.bt_zone_send);
        // Zone numbers are padded to two Persian digits: 7 becomes ۰۷.
        assertEquals("09121234567 زون۰۷:Hall", lastSms());

        click(setting, R.id.bt_zone_name);
        // Delete also needs the zone index.
        click(setting, R.id.bt_zone_del);
        assertEquals("شماره زون را وارد کنید!", toast());
        type(setting, R.id.ed_zone_index, "7");
        click(setting, R.id.bt_zone_del);
        assertEquals("09121234567 زون۰۷:", lastSms());
    }

    @Test
    public void removeRemoteSendsItsIndex() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity setting = setting(0);
        click(setting, R.id.bt_remove_remote);
        click(setting, R.id.bt_remote_del1);
        assertEquals("شماره ریموت را وارد کنید!", toast());
        type(setting, R.id.ed_remote_index2, "5");
        click(setting, R.id.bt_remote_del1);
        // The remote index goes out as typed, in ASCII digits after a Latin prefix, even on a
        // Persian device.
        assertEquals("09121234567 REMOVE:5", lastSms());
    }

    @Test
    public void appPasswordIsChangedAndTheCheckBoxPutsItBeforeLaterCommands() throws Exception {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        Activity setting = setting(0);
        click(setting, R.id.bt_appPassChange);
        click(setting, R.id.d_btnsavepass);
        assertEquals("رمز نرم افزار را وارد کنید!", toast());
        type(setting, R.id.d_evapppass, "12");
        click(setting, R.id.d_btnsavepass);
        assertEquals("یک رمز عبور ۴ رقمی وارد کنید!", toast());
        // Two characters are refused, and appPass keeps the 1234 that deviceList stored.
        assertEquals("1234", prefs().getString("appPass", null));
        EditText password = (EditText) view(setting, R.id.d_evapppass);
        password.setText("9876");
        // Done on the keyboard saves just as the button does.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("رمز عبور تغییر کرد!", toast());
        assertEquals("9876", prefs().getString("appPass", null));

        click(setting, R.id.bt_appPassChange);
        // tv3 stays hidden until checkBox1 is ticked.
        assertEquals(View.INVISIBLE, view(setting, R.id.tv3).getVisibility());
        click(setting, R.id.checkBox1);
        assertEquals(View.VISIBLE, view(setting, R.id.tv3).getVisibility());
        // view finds no bt_stop in the latest dialog and falls back to the commands screen, whose
        // command now carries the new password 9876 in front.
        click(commands, R.id.bt_stop);
        click(commands, R.id.btn_yes);
        assertEquals("09121234567 9876توقف", lastSms());

        click(setting, R.id.bt_appPassChange);
        // A second click on checkBox1 in a fresh dialog turns the prefix off again, so the next
        // command goes out without a password.
        click(setting, R.id.checkBox1);
        click(setting, R.id.bt_remove_remote);
        type(setting, R.id.ed_remote_index2, "5");
        click(setting, R.id.bt_remote_del1);
        assertEquals("09121234567 REMOVE:5", lastSms());
    }
}
