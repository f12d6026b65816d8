/*
 * Edits the saved record of one device and sends that device SMS commands that change its
 * settings. The device is a numbered slot: each value is stored in the "myPref" SharedPreferences
 * under a key prefix joined to the slot number held under selectedDevice. The save and delete
 * buttons write those keys and can finish the screen with a result extra of 1 or 2 for the caller.
 * The other buttons open dialogs that build command strings and send them by SmsManager to the
 * slot's stored phone number, with the app password put in front when passInSMS is "1". Each
 * failure and confirmation is shown through maketoast.
 */
package com.eltevex.G10;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Setting extends AppCompatActivity {

    TextView tvToolbar;
    /**
     * Toolbar button that this screen hides in onCreate.
     */
    Button btAddHide;
    EditText ed_name,ed_phoneNo;
    RadioButton r_fa,r_en ,r_gk, r_gd;
    RadioGroup rg_1 ,rg_2;
    Button bt_save , bt_del,bt_trig , bt_appPassChange , bt_tel ,bt_remote_name , bt_remove_remote, bt_zone_name;
    /**
     * Values read in onCreate so the save handler can tell whether the name or the type was
     * changed before it finishes.
     */
    String name_hist , type_hist;
    TextView tv1,tv2,rg_text1 ,rg_text2;
    /**
     * Opened once in onCreate; every handler reads and writes through it.
     */
    SharedPreferences shPref;
    /**
     * Name of the preferences file shared with the rest of the app.
     */
    public static final String myPref = "myPref";
    /**
     * Reassigned each time a dialog opens, so it always points into the most recent dialog.
     */
    TextView tvDialogToolbar ;
    TextView d_tv , d_tv2 ;
    /**
     * Key holding the current slot as a string; the delete handler parses it as an int, so it must
     * be a decimal number.
     */
    public static final String selectedDevice = "selectedDevice";
    /**
     * Per-slot key prefix; the full key is prefix plus slot, e.g. deviceName + "3".
     */
    public static final String deviceName = "deviceName";
    /**
     * Saved numbers live under this exact key string, so changing the value would leave existing
     * numbers behind under the old key.
     */
    public static final String devicePhoneNumber = "devicePoneNumber";
    /**
     * Holds the label text of the checked type radio button, not its id.
     */
    public static final String deviceType = "deviceType";
    /**
     * Holds the label text of the checked language radio button.
     */
    public static final String deviceLang = "deviceLang";
    /**
     * A single key with no slot suffix, so one password applies to every device.
     */
    public static final String appPass = "appPass";
    /**
     * "1" turns on the password prefix in sent SMS; any other value, including a missing key,
     * turns it off.
     */
    public static final String passInSMS = "passInSMS";
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_gk);
        // Loaded once and captured as final by all the listeners and dialogs below.
        final Typeface irsans = Typeface.createFromAsset(getAssets() , "fonts/irsans.ttf");
        shPref = getSharedPreferences(myPref,MODE_PRIVATE);
        // Keeps the soft keyboard closed when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ed_name = findViewById(R.id.ed1);
        ed_phoneNo = findViewById(R.id.ed2);
        rg_1 = findViewById(R.id.rg1);
        rg_2 = findViewById(R.id.rg2);
        r_fa = findViewById(R.id.radiobtnFa);
        r_en = findViewById(R.id.radiobtnEn);
        r_gk = findViewById(R.id.radiobtnGk);
        bt_del = findViewById(R.id.bt_del);
        bt_save = findViewById(R.id.bt_save);
        bt_trig = findViewById(R.id.bt_trig);
        bt_appPassChange = findViewById(R.id.bt_appPassChange);
        bt_tel = findViewById(R.id.bt_tel);
        bt_remote_name = findViewById(R.id.bt_remote_name);
        bt_remove_remote = findViewById(R.id.bt_remove_remote);
        bt_zone_name = findViewById(R.id.bt_zone_name);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        rg_text1 = findViewById(R.id.rg_text1);
        rg_text2 = findViewById(R.id.rg_text2);

        toolbar = findViewById(R.id.toolbar);
        // Looked up inside the toolbar so the id resolves within the toolbar's own views.
        tvToolbar = toolbar.findViewById(R.id.toolbar_title);
        tvToolbar.setText("تنظیمات");
        btAddHide = toolbar.findViewById(R.id.bt_add);
        // INVISIBLE keeps the button's space in the toolbar while hiding it.
        btAddHide.setVisibility(View.INVISIBLE);
        tvToolbar.setTypeface(irsans);
        r_fa.setTypeface(irsans);
        r_en.setTypeface(irsans);
        bt_del.setTypeface(irsans);
        bt_save.setTypeface(irsans);
        bt_trig.setTypeface(irsans);
        bt_appPassChange.setTypeface(irsans);
        bt_tel.setTypeface(irsans);
        bt_remote_name.setTypeface(irsans);
        bt_remove_remote.setTypeface(irsans);
        bt_zone_name.setTypeface(irsans);
        ed_name.setTypeface(irsans);
        ed_phoneNo.setTypeface(irsans);
        tv1.setTypeface(irsans);
        tv2.setTypeface(irsans);
        rg_text1.setTypeface(irsans);
        rg_text2.setTypeface(irsans);

        // Captured as final so every handler below works on the slot that was selected when the
        // screen opened.
        final String selected = shPref.getString(selectedDevice,"");


        // A slot with no saved name or number shows an empty field, because getString falls back
        // to "".
        ed_name.setText(shPref.getString(deviceName+selected,""));
        // Snapshot of the loaded name; the save handler compares the field with it to choose
        // result 1.
        name_hist = ed_name.getText().toString();
        ed_phoneNo.setText(shPref.getString(devicePhoneNumber+selected,""));
        //select rb for TYPE(gk ,gd)
        String typeRb = shPref.getString(deviceType+selected,"");
        // Only the stored value "M805" checks radiobtnGk here; in any other case rg_1 keeps
        // whatever check state the layout gives it.
        if(typeRb.equals("M805")) {
            bt_trig.setText("تغییر متن پیامک تحریک");
            rg_1.check(R.id.radiobtnGk);
        }
        else{
            // Button label for the non-M805 case, which opens the two-trigger dialog.
            bt_trig.setText("تغییر متن پیامک تحریک\u200cها");}

        // Needs a checked button in rg_1: getCheckedRadioButtonId returns -1 when none is checked,
        // and findViewById(-1) gives null. The text read here is what the save handler compares
        // against for result 2.
        type_hist = ((RadioButton)findViewById(rg_1.getCheckedRadioButtonId())).getText().toString();


        //select rb for LANG(fa Or en )
        String langType = shPref.getString(deviceLang+selected,"");
        // Compared with the stored label; any other value, including an empty one for a new slot,
        // checks the Fa button.
        if(langType.equals("انگلیسی")) {
            rg_2.check(R.id.radiobtnEn);
        }
        else{
            rg_2.check(R.id.radiobtnFa);}

        // Tapping the field makes its cursor visible; the same pattern is used for every text
        // field and dialog field below.
        ed_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == ed_name.getId()){
                    ed_name.setCursorVisible(true);
                }
            }
        });

        ed_phoneNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == ed_phoneNo.getId()){
                    ed_phoneNo.setCursorVisible(true);
                }
            }
        });

        // Clears the slot, moves the later slots down, then finishes with result 2.
        bt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The UI is cleared first, but the stored type and language for the slot are only
                // replaced by the shift loop below.
                ed_name.setText("");
                ed_phoneNo.setText("");
                rg_1.clearCheck();
                rg_2.clearCheck();
                final SharedPreferences.Editor editor = shPref.edit();
                // Removes only the name key; with slot 8 selected the loop does not run and only
                // this removal is saved.
                editor.remove(deviceName+selected);
                editor.commit();

                // Throws NumberFormatException if the slot is not a decimal string.
                int int_selected = Integer.parseInt(selected);
                // shift every following device down by one slot
                for(int i = int_selected; i<8 ;i++){
                    //deviceName+(i+1)
                    int next_idx = i+1;
                    // Going upward means slot i+1 is read before the next pass overwrites it. With
                    // slot 3 deleted, the passes copy 4 to 3, 5 to 4, and so on through 8 to 7,
                    // and slot 8 keeps its values. A slot with no key copies "", since getString
                    // falls back to it.
                    String name = shPref.getString(deviceName+Integer.toString(next_idx),"");
                    editor.putString(deviceName+Integer.toString(i),name);

                    //devicePhoneNumber+(i+1)
                    String tell = shPref.getString(devicePhoneNumber+Integer.toString(next_idx),"");
                    // The phone number moves with the name, so each slot keeps a matching pair.
                    editor.putString(devicePhoneNumber+Integer.toString(i),tell);

                    //deviceType+(i+1)
                    String type = shPref.getString(deviceType+Integer.toString(next_idx),"");
                    editor.putString(deviceType+Integer.toString(i),type);

                    //deviceLang+(i+1)
                    String lang = shPref.getString(deviceLang+Integer.toString(next_idx),"");
                    editor.putString(deviceLang+Integer.toString(i),lang);

                    // Commits in each pass so the edits are written before the next read of
                    // shPref.
                    editor.commit();

                }

                // Extra 2 tells the caller that slots moved; save uses the same code when the type
                // changes.
                Intent intent = new Intent();
                intent.putExtra("result",2);
                // Set result
                setResult(RESULT_OK , intent);
                // Close screen
               finish();
                // maketoast uses the application context, so the toast is not tied to this
                // activity's window.
                maketoast("دستگاه حذف شد!");
            }
        });

        // Writes all four values for the slot, then finishes only when the name or type changed
        // from the onCreate snapshot.
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = shPref.edit();
                // The values are written from the fields as they are; an empty name or number is
                // saved as "".
                editor.putString(deviceName + selected, ed_name.getText().toString());
                editor.putString(devicePhoneNumber + selected, ed_phoneNo.getText().toString());

                // Saving label text lets onCreate compare against "M805" and the English label.
                // Both groups need a checked button here, or findViewById(-1) gives null; the
                // delete button clears both groups, but it also finishes the screen.
                editor.putString(deviceType + selected, ((RadioButton) findViewById(rg_1.getCheckedRadioButtonId())).getText().toString());
                editor.putString(deviceLang + selected, ((RadioButton) findViewById(rg_2.getCheckedRadioButtonId())).getText().toString());
                editor.commit();
                maketoast("تنظیمات دستگاه ذخیره شد!");

                // Name changed: result 1. If the type changed as well, the block below calls
                // setResult again and the caller receives 2.
                if (!name_hist.equals(ed_name.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("result", 1);
                    // Set result
                    setResult(RESULT_OK, intent);
                    // Close screen
                    finish();
                }
                // Type changed: result 2. If neither value changed, no result is set and the
                // screen stays open.
                if (!type_hist.equals(((RadioButton)findViewById(rg_1.getCheckedRadioButtonId())).getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("result", 2);
                    setResult(RESULT_OK, intent);
                    finish();

                }


            }
        });

        // Lets the anonymous listeners pass the activity to Dialog, since inside them "this" is
        // the listener.
        final Setting context = this;
        bt_trig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so no text carries over from an earlier
                // opening.
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                // Set before setContentView, because Android requires window features to be
                // requested before content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Full width and wrap-content height, applied after dialog.show() further down.
                WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                // The layout is picked from the stored type, not the radio button, so an unsaved
                // type change does not switch the dialog.
                String dtype = shPref.getString(deviceType+selected,"");
                if(dtype.equals("M805")) {
                    // One trigger text field for M805.
                    dialog.setContentView(R.layout.trig_text_gk);

                    tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                    d_tv = dialog.findViewById(R.id.d_tvt1);

                    tvDialogToolbar.setTypeface(irsans);
                    d_tv.setTypeface(irsans);

                    final Button d_btntrig1 = dialog.findViewById(R.id.d_btnt1);
                    d_btntrig1.setTypeface(irsans);
                    final EditText ed_trig1 = dialog.findViewById(R.id.d_evt1);
                    ed_trig1.setTypeface(irsans);

                    d_btntrig1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number is read at send time, so it reflects the last save.
                            String dest = shPref.getString(devicePhoneNumber + selected, "");
                            String msg1 = ed_trig1.getText().toString();

                            // On an empty field the dialog stays open and nothing is sent.
                            if (msg1.length() == 0) {
                                maketoast("متن پیامک تحریک را وارد کنید!");
                                return;
                            }
                            // The dialog closes before sending, so if sending fails the user must
                            // open it again.
                            dialog.dismiss();

                            boolean lang=false; // false = eng , true = fa
                            // Any single character above 127, meaning outside ASCII, selects the
                            // Persian prefix and ends the scan; "abc" stays false and becomes
                            // "TRIG:abc".
                            for (int i = 0; i < msg1.length(); i++) {
                                if (msg1.codePointAt(i) > 127) {
                                    lang = true;
                                    break;
                                }
                                else
                                    lang = false;
                            }

                            if (lang == true) {
                                // Both prefixes are followed by the field text exactly as typed.
                                msg1 = "تحریک:" + ed_trig1.getText().toString();
                            } else
                                msg1 = "TRIG:" + ed_trig1.getText().toString();
                            try {
                                final SmsManager sms = SmsManager.getDefault();
                                // The password goes in front with no separator, so password "1234"
                                // and "TRIG:abc" give "1234TRIG:abc". With an empty stored
                                // password the message is sent unchanged.
                                if (shPref.getString(passInSMS , "").equals("1"))
                                    sms.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg1, null, null);
                                else
                                    sms.sendTextMessage(dest, null, msg1, null, null);

                            } catch (Exception e) {
                                // Any exception from SmsManager is caught here and shown as a
                                // toast; nothing is retried.
                                maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                                e.printStackTrace();
                            }

                        }
                    });

                    dialog.show();
                    // Applied after show() so the dialog's window is already set up and takes the
                    // full width.
                    dialog.getWindow().setAttributes(wlmp);

                    ed_trig1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v.getId() == ed_trig1.getId()){
                                ed_trig1.setCursorVisible(true);
                            }
                        }
                    });

                }
                else {
                    // Two trigger text fields; the first is sent with a "+" marker and the second
                    // with a "-" marker in the prefix.
                    dialog.setContentView(R.layout.trig_text_gd);

                    tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                    d_tv = dialog.findViewById(R.id.d_tvt1);
                    d_tv2 = dialog.findViewById(R.id.d_tvt2);

                    tvDialogToolbar.setTypeface(irsans);
                    d_tv.setTypeface(irsans);
                    d_tv2.setTypeface(irsans);

                    final Button d_btntrig1 = dialog.findViewById(R.id.d_btnt1);
                    d_btntrig1.setTypeface(irsans);
                    final EditText ed_trig1 = dialog.findViewById(R.id.d_evt1);
                    ed_trig1.setTypeface(irsans);

                    // second trigger
                    final Button d_btntrig2 = dialog.findViewById(R.id.d_btnt2);
                    d_btntrig2.setTypeface(irsans);
                    final EditText ed_trig2 = dialog.findViewById(R.id.d_evt2);
                    ed_trig2.setTypeface(irsans);

                    d_btntrig1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String dest = shPref.getString(devicePhoneNumber + selected, "");
                            String msg1 = ed_trig1.getText().toString();

                            if (msg1.length() == 0) {
                                maketoast("متن پیامک تحریک را وارد کنید!");
                                return;
                            }
                            dialog.dismiss();

                            boolean lang=false; // false = eng , true = fa
                            // Same ASCII check as the M805 dialog, done on the first field only.
                            for (int i = 0; i < msg1.length(); i++) {
                                if (msg1.codePointAt(i) > 127) {
                                    lang = true;
                                    break;
                                }
                                else
                                    lang = false;
                            }

                            if (lang == true) {
                                // The "+" marker sets this message apart from the second trigger's
                                // "-" message.
                                msg1 = "تحریک+:" + ed_trig1.getText().toString();
                            } else
                                msg1 = "TRIG+:" + ed_trig1.getText().toString();
                            try {
                                final SmsManager sms = SmsManager.getDefault();
                                if (shPref.getString(passInSMS , "").equals("1"))
                                    sms.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg1, null, null);
                                else
                                    sms.sendTextMessage(dest, null, msg1, null, null);

                            } catch (Exception e) {
                                maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                                e.printStackTrace();
                            }

                        }
                    });

                    // Sent on its own, without the first field's text; both buttons close the
                    // dialog.
                    d_btntrig2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String dest = shPref.getString(devicePhoneNumber + selected, "");
                            String msg2 = ed_trig2.getText().toString();

                            if (msg2.length() == 0) {
                                maketoast("متن پیامک تحریک را وارد کنید!");
                                return;
                            }
                            dialog.dismiss();

                            boolean lang=false; // false = eng , true = fa
                            // The language is chosen from this field's own text, so the two
                            // triggers can use different prefixes.
                            for (int i = 0; i < msg2.length(); i++) {
                                if (msg2.codePointAt(i) > 127) {
                                    lang = true;
                                    break;
                                }
                                else
                                    lang = false;
                            }

                            if (lang == true) {
                                // The "-" marker sets this message apart from the first trigger's
                                // "+" message.
                                msg2 = "تحریک-:" + ed_trig2.getText().toString();
                            } else
                                msg2 = "TRIG-:" + ed_trig2.getText().toString();
                            try {
                                final SmsManager sms = SmsManager.getDefault();
                                if (shPref.getString(passInSMS , "").equals("1"))
                                    sms.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg2, null, null);
                                else
                                    sms.sendTextMessage(dest, null, msg2, null, null);

                            } catch (Exception e) {
                                maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                                e.printStackTrace();
                            }

                        }
                    });

                    dialog.show();
                    dialog.getWindow().setAttributes(wlmp);

                    ed_trig1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v.getId() == ed_trig1.getId()){
                                ed_trig1.setCursorVisible(true);
                            }
                        }
                    });

                    ed_trig2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v.getId() == ed_trig2.getId()){
                                ed_trig2.setCursorVisible(true);
                            }
                        }
                    });



                }


            }
        });



        // Stores or clears a phone number in one of the device's memory slots by SMS.
        bt_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;



                dialog.setContentView(R.layout.tel_change);

                Button btTelSend = dialog.findViewById(R.id.bttelsend);
                Button btTelDel = dialog.findViewById(R.id.btteldel);
                final EditText edTelNumber = dialog.findViewById(R.id.edtel);
                final EditText edIndex = dialog.findViewById(R.id.edindex);

                edTelNumber.setTypeface(irsans);
                edIndex.setTypeface(irsans);
                btTelSend.setTypeface(irsans);
                btTelDel.setTypeface(irsans);


                btTelSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The memory index is checked before the number, so with both empty only
                        // the index prompt is shown.
                        if (edIndex.getText().toString().length() == 0){
                            maketoast("شماره خانه حافظه را وارد کنید!");
                            return;
                        }

                        if (edTelNumber.getText().toString().length() == 0){
                            maketoast("شماره تلفن را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();

                        // The index and number are sent as typed: index "3" and number "555" give
                        // "TEL3:555".
                        String msg = "TEL" + edIndex.getText().toString()+":" + edTelNumber.getText().toString();
                        String dest = shPref.getString(devicePhoneNumber + selected, "");

                        try{
                            SmsManager smsManager = SmsManager.getDefault();
                            if (shPref.getString(passInSMS , "").equals("1"))
                                smsManager.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg, null, null);
                            else
                                smsManager.sendTextMessage(dest, null, msg, null, null);

                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }

                    }
                });

                btTelDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (edIndex.getText().toString().length() == 0){
                            maketoast("شماره حافظه را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        // The clear command is the same form with nothing after the colon, e.g.
                        // "TEL3:".
                        String msg = "TEL" + edIndex.getText().toString() + ":";
                        String dest = shPref.getString(devicePhoneNumber + selected, "");

                        try{
                            SmsManager smsManager = SmsManager.getDefault();
                            if (shPref.getString(passInSMS , "").equals("1"))
                                smsManager.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg, null, null);
                            else
                                smsManager.sendTextMessage(dest, null, msg, null, null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }

                    }
                });

                dialog.show();
                dialog.getWindow().setAttributes(wlmp);

                edTelNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == edTelNumber.getId()){
                            edTelNumber.setCursorVisible(true);
                        }
                    }
                });

                edIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == edIndex.getId()){
                            edIndex.setCursorVisible(true);
                        }
                    }
                });


            }
        });

        // Names or clears a remote by number; the number is written with the digit-glyph table,
        // not ASCII digits.
        bt_remote_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;



                dialog.setContentView(R.layout.remote_name_change);
                Button btRemoteSend = dialog.findViewById(R.id.bt_remote_send);
                Button btRemoteDel = dialog.findViewById(R.id.bt_remote_del);
                final EditText edRemoteName = dialog.findViewById(R.id.ed_remote_name);
                final EditText edRemoteIndex = dialog.findViewById(R.id.ed_remote_index);

                edRemoteName.setTypeface(irsans);
                edRemoteIndex.setTypeface(irsans);
                btRemoteSend.setTypeface(irsans);
                btRemoteDel.setTypeface(irsans);

                btRemoteSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (edRemoteIndex.getText().toString().length() == 0){
                            maketoast("شماره ریموت را وارد کنید!");
                            return;
                        }

                        if (edRemoteName.getText().toString().length() == 0){
                            maketoast("نام ریموت را وارد کنید!");
                            return;
                        }
                        // The dialog closes before parseInt runs, so input it cannot parse throws
                        // outside the try block below.
                        dialog.dismiss();

                        String msg = "";
                        final String[] numIrsans = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
                        // The layout keeps the field to at most two digits, so the index is 0–99,
                        // the range the two-digit scheme maps.
                        int index = Integer.parseInt(edRemoteIndex.getText().toString());

                        // Above 9 the tens and units each map to one glyph, so 12 gives the glyphs
                        // for 1 and 2. At 9 or below a single glyph is used, so 7 gives one glyph.
                        if (index > 9) {
                            msg = "ریموت" + numIrsans[index / 10] + numIrsans[index % 10] + ":" + edRemoteName.getText().toString();
                        }
                        else{
                            msg = "ریموت" + numIrsans[index] + ":" + edRemoteName.getText().toString();
                        }




                        // The number is read from the slot when the button is pressed, not when
                        // the dialog opened.
                        String dest = shPref.getString(devicePhoneNumber + selected, "");

                        try{
                            SmsManager smsManager = SmsManager.getDefault();
                            if (shPref.getString(passInSMS , "").equals("1"))
                                smsManager.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg, null, null);
                            else
                                smsManager.sendTextMessage(dest, null, msg, null, null);

                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });

                // Sends the same prefix and glyph index with nothing after the colon, which clears
                // that remote's name.
                btRemoteDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (edRemoteIndex.getText().toString().length() == 0){
                            maketoast("شماره ریموت را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();


                        String msg = "";
                        final String[] numIrsans = {"۰","۱","۲","۳","۴","۵","۶","۷","۸","۹"};
                        // Parsed the same way as in the send handler, so the index maps to the
                        // same glyphs.
                        int index = Integer.parseInt(edRemoteIndex.getText().toString());

                        if(index > 9) {
                            msg = "ریموت"+numIrsans[index/10]+numIrsans[index%10]+":";
                        }
                        else msg = "ریموت"+numIrsans[index]+":";

                        String dest = shPref.getString(devicePhoneNumber + selected, "");

                        try{
                            SmsManager smsManager = SmsManager.getDefault();
                            if (shPref.getString(passInSMS , "").equals("1"))
                                smsManager.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg, null, null);
                            else
                                smsManager.sendTextMessage(dest, null, msg, null, null);

                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }

                    }
                });

                dialog.show();
                dialog.getWindow().setAttributes(wlmp);

                edRemoteName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == edRemoteName.getId()){
                            edRemoteName.setCursorVisible(true);
                        }
                    }
                });

                edRemoteIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == edRemoteIndex.getId()){
                            edRemoteIndex.setCursorVisible(true);
                        }
                    }
                });


            }
        });

        // Names or clears a zone; the index is turned into glyphs like remote indexes, but always
        // as two.
        bt_zone_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;



                dialog.setContentView(R.layout.zone_name_change);

                Button btZoneSend = dialog.findViewById(R.id.bt_zone_send);
                Button btZoneDel = dialog.findViewById(R.id.bt_zone_del);
                final EditText edZoneName = dialog.findViewById(R.id.ed_zone_name);
                final EditText edZoneIndex = dialog.findViewById(R.id.ed_zone_index);

                edZoneName.setTypeface(irsans);
                edZoneIndex.setTypeface(irsans);
                btZoneSend.setTypeface(irsans);
                btZoneDel.setTypeface(irsans);

                btZoneSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The zone index is checked before the name, so only the first missing
                        // field is reported.
                        if (edZoneIndex.getText().toString().length() == 0){
                            maketoast("شماره زون را وارد کنید!");
                            return;
                        }

                        if (edZoneName.getText().toString().length() == 0){
                            maketoast("نام زون را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();

                        String msg = "";
                        final String[] numIrsans = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
                        int index = Integer.parseInt(edZoneIndex.getText().toString());

                    // Always two glyphs, unlike remotes, so zone 7 is sent as the glyphs for 0 and
                    // 7. The layout keeps the index to two digits, within the table.
                    msg = "زون" + numIrsans[index/10] + numIrsans[index%10] + ":" + edZoneName.getText().toString();

                        String dest = shPref.getString(devicePhoneNumber + selected, "");

                        try{
                            SmsManager smsManager = SmsManager.getDefault();
                            if (shPref.getString(passInSMS , "").equals("1"))
                                smsManager.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg, null, null);
                            else
                                smsManager.sendTextMessage(dest, null, msg, null, null);

                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });

                btZoneDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (edZoneIndex.getText().toString().length() == 0){
                            maketoast("شماره زون را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();



                        String msg = "";
                        final String[] numIrsans = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
                        // Same two-glyph form as the name command; index 7 gives glyphs 0 and 7,
                        // then ":" with nothing after it.
                        int index = Integer.parseInt(edZoneIndex.getText().toString());

                        msg = "زون" + numIrsans[index/10] + numIrsans[index%10] + ":";

                        String dest = shPref.getString(devicePhoneNumber + selected, "");

                        try{
                            SmsManager smsManager = SmsManager.getDefault();
                            if (shPref.getString(passInSMS , "").equals("1"))
                                smsManager.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg, null, null);
                            else
                                smsManager.sendTextMessage(dest, null, msg, null, null);

                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }

                    }
                });

                dialog.show();
                dialog.getWindow().setAttributes(wlmp);

                edZoneName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == edZoneName.getId()){
                            edZoneName.setCursorVisible(true);
                        }
                    }
                });

                edZoneIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == edZoneIndex.getId()){
                            edZoneIndex.setCursorVisible(true);
                        }
                    }
                });




            }
        });

        // Sends a remove-remote command; unlike the remote name dialog, the index goes out as the
        // ASCII digits typed.
        bt_remove_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.setContentView(R.layout.remove_remote);
                Button btDelRemote = dialog.findViewById(R.id.bt_remote_del1);
                final EditText edRemoteIndex = dialog.findViewById(R.id.ed_remote_index2);

                edRemoteIndex.setTypeface(irsans);
                btDelRemote.setTypeface(irsans);


                btDelRemote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (edRemoteIndex.getText().toString().length() == 0){
                            maketoast("شماره ریموت را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();


                        // Index "5" gives "REMOVE:5", or "1234REMOVE:5" with the password prefix
                        // on and stored password "1234".
                        String msg = "REMOVE:"+edRemoteIndex.getText().toString();

                        String dest = shPref.getString(devicePhoneNumber + selected, "");

                        try{
                            SmsManager smsManager = SmsManager.getDefault();
                            if (shPref.getString(passInSMS , "").equals("1"))
                                smsManager.sendTextMessage(dest, null, shPref.getString(appPass , "") + msg, null, null);
                            else
                                smsManager.sendTextMessage(dest, null, msg, null, null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }


                    }
                });

                dialog.show();
                dialog.getWindow().setAttributes(wlmp);

                edRemoteIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == edRemoteIndex.getId()){
                            edRemoteIndex.setCursorVisible(true);
                        }
                    }
                });


            }
        });

        // Sets the app password and turns the password prefix on or off for all outgoing SMS.
        bt_appPassChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.setContentView(R.layout.app_pass_change);


                // These two views are found but never styled or used in this handler.
                tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                d_tv = dialog.findViewById(R.id.d_tvt1);
                CheckBox checkBox = dialog.findViewById(R.id.checkBox1);
                Button btSavePass = dialog.findViewById(R.id.d_btnsavepass);
                final EditText ed_pass = dialog.findViewById(R.id.d_evapppass);
                final LinearLayout li1 = dialog.findViewById(R.id.li1);
                final TextView tv3 = dialog.findViewById(R.id.tv3);
                final TextView tv4 = dialog.findViewById(R.id.tv4);

                ed_pass.setTypeface(irsans);
                btSavePass.setTypeface(irsans);

                // The checkbox, frame and hint texts start in the state stored under passInSMS; a
                // missing key counts as off.
                if(shPref.getString(passInSMS ,"").equals("1")){
                    li1.setBackgroundResource(R.drawable.frame_shape);
                    checkBox.setChecked(true);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                }else{
                    li1.setBackgroundResource(0);
                    checkBox.setChecked(false);
                    tv3.setVisibility(View.INVISIBLE);
                    tv4.setVisibility(View.INVISIBLE);
                }




                btSavePass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the length is checked here: exactly four characters, so "12345" and
                        // "" are rejected with different messages.
                        if(ed_pass.getText().toString().length() == 0){
                            maketoast("رمز نرم افزار را وارد کنید!");
                            return;
                        }
                        if(ed_pass.getText().toString().length() != 4){
                            maketoast("یک رمز عبور ۴ رقمی وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        SharedPreferences.Editor editor = shPref.edit();
                        // Stored under the shared appPass key, so every slot's commands pick up
                        // the new password at once.
                        editor.putString(appPass,ed_pass.getText().toString() );
                        editor.commit();
                        maketoast("رمز عبور تغییر کرد!");

                    }
                });

               // The keyboard's Done action runs the same checks and save as the button.
               ed_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                          @Override
                                          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                              // Other editor actions fall through and return false
                                              // without saving.
                                              if (actionId == EditorInfo.IME_ACTION_DONE) {
                                                  if(ed_pass.getText().toString().length() == 0){
                                                      maketoast("رمز نرم افزار را وارد کنید!");
                                                      return false;
                                                  }
                                                  if(ed_pass.getText().toString().length() != 4){
                                                      maketoast("یک رمز عبور ۴ رقمی وارد کنید!");
                                                      return false;
                                                  }
                                                  dialog.dismiss();
                                                  SharedPreferences.Editor editor = shPref.edit();
                                                  editor.putString(appPass,ed_pass.getText().toString() );
                                                  editor.commit();
                                                  maketoast("رمز عبور تغییر کرد!");
                                              }
                                              // Returning false leaves the event unconsumed, so
                                              // the editor's default Done handling still runs.
                                              return false;
                                          }
                                      });

                // The checkbox saves passInSMS as soon as it is tapped, separately from the
                // password save button.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These lookups find the same views as the final locals above, because the
                        // ids resolve in the same dialog.
                        LinearLayout li1 = dialog.findViewById(R.id.li1);
                        TextView tv3 = dialog.findViewById(R.id.tv3);
                        TextView tv4 = dialog.findViewById(R.id.tv4);
                        if (((CheckBox) v).isChecked()) {
                            li1.setBackgroundResource(R.drawable.frame_shape);
                            tv3.setVisibility(View.VISIBLE);
                            tv4.setVisibility(View.VISIBLE);
                            final SharedPreferences.Editor editor = shPref.edit();
                            // Stored as the strings "1" and "0", to match the equals("1") checks
                            // made before each send.
                            editor.putString(passInSMS,"1");
                            editor.commit();
                        }
                        else{
                            li1.setBackgroundResource(0);
                            tv3.setVisibility(View.INVISIBLE);
                            tv4.setVisibility(View.INVISIBLE);

                            final SharedPreferences.Editor editor = shPref.edit();
                            editor.putString(passInSMS,"0");
                            editor.commit();
                        }

                    }
                });

                // The dialog is shown after all listeners are attached; the width is set right
                // after show(), as in the other dialogs.
                dialog.show();
                dialog.getWindow().setAttributes(wlmp);

                ed_pass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == ed_pass.getId()){
                            ed_pass.setCursorVisible(true);
                        }
                    }
                });
            }
        });





    }

    /**
     * Shows a long toast in the app font at a size taken from resources, using the application
     * context.
     */
    private void maketoast(String text){
        // The font is loaded from assets again on each call rather than reused from onCreate.
        Typeface irsans = Typeface.createFromAsset(getAssets() , "fonts/irsans.ttf");
        Toast toast = Toast.makeText(getApplicationContext() , text , Toast.LENGTH_LONG);
        // Needs the toast's default view to be a LinearLayout whose first child is the message
        // TextView; the casts throw if the view is something else.
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        TextView messageTextView = (TextView) linearLayout.getChildAt(0);
        // COMPLEX_UNIT_PX is used because getDimension already returns the dimension in pixels, so
        // no second scaling is applied.
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sp));
        messageTextView.setTypeface(irsans);
        toast.show();
    }


}
