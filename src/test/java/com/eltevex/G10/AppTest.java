package com.eltevex.G10;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Drives the app the way a user does, from the launcher intent on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noSmsSentYet() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    void storeDevice(int slot, String name, String number, String type, String lang) {
        prefs().edit().putString("deviceName" + slot, name).putString("devicePoneNumber" + slot, number)
                .putString("deviceType" + slot, type).putString("deviceLang" + slot, lang).commit();
    }

    /** Each screen opened, by class, to take it through the user's return. */
    final Map<Class<?>, ActivityController<? extends Activity>> opened = new HashMap<>();

    Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.put(screen, controller);
        return controller.get();
    }

    Activity launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage("com.eltevex.G10"));
    }

    /** The screen that the given one started last, opened. */
    Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    /** Takes the screen through what Android calls when the user comes back to it. */
    void returnTo(Class<?> screen) {
        opened.get(screen).pause().stop().restart().resume();
    }

    /** Hands the closed screen's result back to the one that started it, as Android does. */
    void returnResult(Activity closed, Activity to) {
        shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }

    void grantSms() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
    }

    /** Logs in with the stored password 1234 and opens the device list. */
    Activity deviceList() throws Exception {
        prefs().edit().putString("appPass", "1234").commit();
        Activity login = launch();
        type(login, R.id.editText1, "1234");
        click(login, R.id.button);
        return next(login);
    }

    /** Taps the device in the slot on the device list and opens its commands screen. */
    Activity commands(int slot) throws Exception {
        grantSms();
        Activity list = deviceList();
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(slot);
        return next(list);
    }

    /** The latest dialog when one is showing, else the screen. */
    View view(Activity screen, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screen.findViewById(id);
    }

    void click(Activity screen, int id) {
        view(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(Activity screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    /** Destination and text of the last SMS sent, or null. */
    String lastSms() {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return sms == null ? null : sms.getDestinationAddress() + " " + sms.getText();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
