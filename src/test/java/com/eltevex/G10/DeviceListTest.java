/*
 * Covers the device list (SelectDevice) and the add-device form (AddDevice), which keep up to
 * eight devices in the prefs as numbered slots of four keys each: name, number, type and language.
 * The list asks for the SMS permission when it opens, and it first shows an explaining dialog if
 * the system wants one. A tap stores the slot as selectedDevice and starts the commands screen for
 * the device's type. A new device goes to the first free slot, and the list shows it again when
 * the user comes back.
 */
package com.eltevex.G10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class DeviceListTest extends AppTest {

    /**
     * Reads the names straight from the list's adapter in row order, so it only works while each
     * item is the name string itself.
     */
    String[] listed(Activity list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
        String[] names = new String[adapter.getCount()];
        for (int i = 0; i < names.length; i++) names[i] = (String) adapter.getItem(i);
        return names;
    }

    /** With the SMS grant, button3 on the device list opens AddDevice. */
    Activity addDevice(Activity list) throws Exception {
        grantSms();
        click(list, R.id.button3);
        return next(list);
    }

    String requestedPermission(Activity screen) {
        // First permission of the last request; this throws a NullPointerException when the screen
        // has asked for none.
        return shadowOf(screen).getLastRequestedPermission().requestedPermissions[0];
    }

    /**
     * Under xhdpi, sp resolves to twice its number in pixels (14sp is 28px at the default font
     * scale), so the row size is compared in real pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void listsStoredDevicesAndAsksForSmsPermission() throws Exception {
        storeDevice(0, "خانه", "0912", "M805", "فارسی");
        storeDevice(1, "Shop", "0913", "GD10", "انگلیسی");
        Activity list = deviceList();
        assertArrayEquals(new String[] {"خانه", "Shop"}, listed(list));
        ListView listView = list.findViewById(R.id.list);
        TextView row = (TextView) listView.getAdapter().getView(0, null, listView);
        // Each row takes its text size from the _14sp dimension.
        assertEquals(list.getResources().getDimension(R.dimen._14sp), row.getTextSize(), 0.01);
        // Without a grant the list requests SEND_SMS as soon as it opens.
        assertEquals(Manifest.permission.SEND_SMS, requestedPermission(list));
    }

    @Test
    public void permissionIsExplainedFirstWhenTheSystemSaysSo() throws Exception {
        // When the system asks for a rationale, the explaining dialog comes first and no request
        // is made until its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        Activity list = deviceList();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(list).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the work started by the click is done before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.SEND_SMS, requestedPermission(list));
    }

    @Test
    public void addedDeviceGoesToTheFirstFreeSlotAndShowsOnReturn() throws Exception {
        storeDevice(0, "خانه", "0912", "M805", "فارسی");
        Activity list = deviceList();
        // Slot 0 is taken, so the new device must land in slot 1.
        Activity add = addDevice(list);
        assertTrue(add instanceof AddDevice);

        type(add, R.id.ed1, "Shop");
        type(add, R.id.ed2, "0913");
        ((RadioGroup) add.findViewById(R.id.rg1)).getChildAt(0).performClick();
        click(add, R.id.radiobtnEn);
        click(add, R.id.bt2);
        assertTrue(add.isFinishing());
        assertEquals("Shop", prefs().getString("deviceName1", null));
        assertEquals("0913", prefs().getString("devicePoneNumber1", null));
        // The first button of rg1 is stored as GD10.
        assertEquals("GD10", prefs().getString("deviceType1", null));
        assertEquals("انگلیسی", prefs().getString("deviceLang1", null));

        // Coming back runs onRestart and onResume on the list, which must read the slots again for
        // Shop to show.
        returnTo(SelectDevice.class);
        assertArrayEquals(new String[] {"خانه", "Shop"}, listed(list));
    }

    @Test
    public void eachMissingFieldGivesItsToastAndClearEmptiesTheForm() throws Exception {
        Activity list = deviceList();
        Activity add = addDevice(list);

        // The fields are checked in a fixed order (name, number, type, language), and each press
        // stops at the first missing one with its own toast.
        click(add, R.id.bt2);
        assertEquals("نام دستگاه را وارد کنید!", toast());
        type(add, R.id.ed1, "Shop");
        click(add, R.id.bt2);
        assertEquals("شماره سیم کارت را وارد کنید!", toast());
        type(add, R.id.ed2, "0913");
        click(add, R.id.bt2);
        assertEquals("نوع دستگاه را انتخاب کنید!", toast());
        ((RadioGroup) add.findViewById(R.id.rg1)).getChildAt(1).performClick();
        click(add, R.id.bt2);
        assertEquals("زبان ارتباطی را انتخاب کنید!", toast());
        // No slot is written while any field is missing.
        assertFalse(prefs().contains("deviceName0"));

        click(add, R.id.radiobtnFa);
        // bt1 empties both fields and unchecks both groups (-1 means none checked) without closing
        // the form.
        click(add, R.id.bt1);
        assertEquals("", ((EditText) add.findViewById(R.id.ed1)).getText().toString());
        assertEquals("", ((EditText) add.findViewById(R.id.ed2)).getText().toString());
        assertEquals(-1, ((RadioGroup) add.findViewById(R.id.rg1)).getCheckedRadioButtonId());
        assertEquals(-1, ((RadioGroup) add.findViewById(R.id.rg2)).getCheckedRadioButtonId());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aNinthDeviceGivesToast() throws Exception {
        // Slots 0 to 7 are full, so no slot is free.
        for (int i = 0; i < 8; i++) storeDevice(i, "d" + i, "091" + i, "M805", "فارسی");
        Activity list = deviceList();
        Activity add = addDevice(list);
        type(add, R.id.ed1, "Shop");
        type(add, R.id.ed2, "0913");
        ((RadioGroup) add.findViewById(R.id.rg1)).getChildAt(1).performClick();
        click(add, R.id.radiobtnFa);
        click(add, R.id.bt2);
        assertEquals("شما 8 دستگاه تعریف کرده اید و امکان تعریف دستگاه جدید وجود ندارد!", toast());
        // The last slot keeps its device, and the form stays open.
        assertEquals("d7", prefs().getString("deviceName7", null));
        assertFalse(add.isFinishing());
    }

    @Test
    public void tappedDeviceIsSelectedAndOpensTheCommandsOfItsType() throws Exception {
        storeDevice(0, "خانه", "0912", "M805", "فارسی");
        storeDevice(1, "Shop", "0913", "GD10", "انگلیسی");
        grantSms();
        Activity list = deviceList();
        ListView listView = list.findViewById(R.id.list);

        // getNextStartedActivity takes each intent off the queue, so the check after the second
        // tap sees only the second start.
        shadowOf(listView).performItemClick(1);
        // The slot is stored as a string index.
        assertEquals("1", prefs().getString("selectedDevice", null));
        assertEquals(GdCommands.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        shadowOf(listView).performItemClick(0);
        assertEquals("0", prefs().getString("selectedDevice", null));
        assertEquals(GkCommands.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
