/*
 * Edits the stored settings of one device slot and sends configuration commands to that device by
 * SMS. onCreate reads the selected slot from a private preferences file and fills the name, phone,
 * type and language controls from keys built as a prefix plus that slot. It then wires every
 * button. Save and delete write back to those keys and hand a result code to the calling activity.
 * The other buttons open dialogs that build a command text, optionally put the stored app password
 * in front of it, and send it to the slot's phone number. The app password and its in-SMS switch
 * are single global keys, not per-slot ones.
 */
package com.eltevex.G10;

import android.app.Activity;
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

/**
 * All views are bound once in onCreate. The anonymous listeners capture the final locals selected,
 * tf and context, so every handler acts on the slot that was selected when the activity was
 * created.
 */
public class Setting_gd extends AppCompatActivity {

    EditText ed_name;
    EditText ed_phoneNo;
    RadioGroup rg_1;
    RadioGroup rg_2;
    RadioButton r_fa;
    RadioButton r_en;
    RadioButton r_gk;
    RadioButton r_gd;
    Button bt_del;
    Button bt_save;
    Button bt_trig;
    Button bt_appPassChange;
    Button bt_tel;
    Button bt_remote_name;
    Button bt_remove_remote;
    Button bt_zone_name;
    Button btAddHide;
    /**
     * Opened once in onCreate on the myPref file. Every read and write in this activity goes
     * through it, so the values persist across launches and are shared with whatever else opens
     * the same file.
     */
    SharedPreferences shPref;
    /**
     * Snapshot of the device name as shown when the screen opened. The save handler compares the
     * edited name against it to decide whether to return result 1.
     */
    String name_hist;

    /**
     * Label text of the type radio button that was checked when the screen opened. The save
     * handler compares it with the label checked at save time to decide whether to return result
     * 2.
     */
    String type_hist;

    /**
     * Shared by all dialogs. Each dialog that uses these fields reassigns them to its own views,
     * so they only refer to the most recently opened dialog.
     */
    TextView d_tv;
    TextView d_tv2;
    TextView tvDialogToolbar;

    TextView tv1;
    TextView tv2;
    TextView rg_text1;
    TextView rg_text2;

    /**
     * Name of the preferences file. The remaining constants are keys inside it.
     */
    public static final String myPref = "myPref";
    /**
     * Global key whose value is the slot identifier, such as "3". Per-device keys append that
     * value, so deviceName for slot 3 is stored under "deviceName3".
     */
    public static final String selectedDevice = "selectedDevice";
    /**
     * deviceType, deviceName, deviceLang and devicePhoneNumber are per-slot prefixes. Their stored
     * values are the raw texts taken from the edit fields and radio button labels.
     */
    public static final String deviceType = "deviceType";
    public static final String deviceName = "deviceName";
    public static final String deviceLang = "deviceLang";
    /**
     * Global keys. appPass holds the password that can be put in front of commands. passInSMS
     * holds "1" when that is enabled and "0" when it is not. A missing value reads as "", which
     * the send paths treat the same as off.
     */
    public static final String appPass = "appPass";
    public static final String passInSMS = "passInSMS";
    /**
     * Stored data is keyed by this literal text, so editing the string would leave already saved
     * phone numbers under the old key, unread.
     */
    public static final String devicePhoneNumber = "devicePoneNumber";

    Toolbar toolbar;
    TextView tvToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_gk);

        // Keeps the keyboard hidden when the screen opens, even though the name field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Loaded once here and captured by every listener and dialog below. maketoast loads its
        // own copy separately.
        final Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        shPref=getSharedPreferences(myPref, Context.MODE_PRIVATE);
        ed_name=findViewById(R.id.ed1);
        ed_phoneNo=findViewById(R.id.ed2);
        rg_1=findViewById(R.id.rg1);
        rg_2=findViewById(R.id.rg2);
        r_fa=findViewById(R.id.radiobtnFa);
        r_en=findViewById(R.id.radiobtnEn);
        r_gk=findViewById(R.id.radiobtnGk);
        bt_del=findViewById(R.id.bt_del);
        bt_save=findViewById(R.id.bt_save);
        bt_trig=findViewById(R.id.bt_trig);
        bt_appPassChange=findViewById(R.id.bt_appPassChange);
        bt_tel=findViewById(R.id.bt_tel);
        bt_remote_name=findViewById(R.id.bt_remote_name);
        bt_remove_remote=findViewById(R.id.bt_remove_remote);
        bt_zone_name=findViewById(R.id.bt_zone_name);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        rg_text1 = findViewById(R.id.rg_text1);
        rg_text2 = findViewById(R.id.rg_text2);

        toolbar = findViewById(R.id.toolbar);
        // The title and the add button are looked up inside the toolbar view. The add button is
        // made INVISIBLE rather than GONE, so it still takes up its space in the toolbar.
        tvToolbar = toolbar.findViewById(R.id.toolbar_title);
        tvToolbar.setText("تنظیمات");
        btAddHide = toolbar.findViewById(R.id.bt_add);
        btAddHide.setVisibility(View.INVISIBLE);
        tvToolbar.setTypeface(tf);

        r_fa.setTypeface(tf);
        r_en.setTypeface(tf);
        bt_del.setTypeface(tf);
        bt_save.setTypeface(tf);
        bt_trig.setTypeface(tf);
        bt_appPassChange.setTypeface(tf);
        bt_tel.setTypeface(tf);
        bt_remote_name.setTypeface(tf);
        bt_remove_remote.setTypeface(tf);
        bt_zone_name.setTypeface(tf);
        ed_name.setTypeface(tf);
        ed_phoneNo.setTypeface(tf);
        tv1.setTypeface(tf);
        tv2.setTypeface(tf);
        rg_text1.setTypeface(tf);
        rg_text2.setTypeface(tf);

        // An empty default means no slot was chosen. The per-slot keys then become the bare
        // prefixes, and the delete handler's Integer.parseInt would receive "".
        final String selected=shPref.getString(selectedDevice,"");
        ed_name.setText(shPref.getString(deviceName+selected,""));
        // Taken after setText, so it matches exactly what the field shows, including "" for a slot
        // with no stored name.
        name_hist=ed_name.getText().toString();
        ed_phoneNo.setText(shPref.getString(devicePhoneNumber+selected,""));

        // A slot with no stored type gets radiobtnGk checked and the singular trigger label. Any
        // stored type gets the plural label, matching the two-field dialog shown for types other
        // than M805; a stored M805 checks radiobtnGk, any other type keeps the layout's default.
        if(shPref.getString(deviceType+selected,"").equals("")){
            bt_trig.setText("تغییر متن پیامک تحریک");
            rg_1.check(R.id.radiobtnGk);
        }else{
            bt_trig.setText("تغییر متن پیامک تحریک‌ها");
            if(shPref.getString(deviceType+selected,"").equals("M805")) rg_1.check(R.id.radiobtnGk);
        }
        // Reads the label of whichever type button is checked after the branch above. The save
        // handler stores that same label as the type, so the snapshot and the stored value use the
        // same form.
        type_hist=((RadioButton)findViewById(rg_1.getCheckedRadioButtonId())).getText().toString();

        // Only the exact stored text checks radiobtnEn. Any other value, including a missing one,
        // falls back to radiobtnFa, so one language button is always checked here.
        if(shPref.getString(deviceLang+selected,"").equals("انگلیسی")){
            rg_2.check(R.id.radiobtnEn);
        }else{
            rg_2.check(R.id.radiobtnFa);
        }

        // Tapping a field shows its cursor. The same pattern is repeated for every edit field,
        // including those in the dialogs.
        ed_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getId()==ed_name.getId()){
                    ed_name.setCursorVisible(true);
                }
            }
        });

        ed_phoneNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getId()==ed_phoneNo.getId()){
                    ed_phoneNo.setCursorVisible(true);
                }
            }
        });

        // Deletes the current slot by clearing the form, dropping its name, and shifting every
        // later slot one place down. It then returns result 2 and closes the screen.
        bt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_name.setText("");
                ed_phoneNo.setText("");
                rg_1.clearCheck();
                rg_2.clearCheck();
                SharedPreferences.Editor editor=shPref.edit();
                // Committed on its own first. For slots below 8, the loop below then overwrites
                // this same key with the next slot's name.
                editor.remove(deviceName+selected);
                editor.commit();
                int slot=Integer.parseInt(selected);
                // Runs upward from the deleted slot to slot 7, copying slot+1 into slot for all
                // four per-slot keys. Example: deleting "3" copies 4 into 3, 5 into 4, and so on
                // up to 8 into 7. The ascending order matters because each slot+1 is read before a
                // later pass overwrites it. Missing source values are copied as "".
                while(slot<8){
                    String deviceNameTemp=shPref.getString(deviceName+Integer.toString(slot+1),"");
                    editor.putString(deviceName+Integer.toString(slot),deviceNameTemp);
                    String phoneTemp=shPref.getString(devicePhoneNumber+Integer.toString(slot+1),"");
                    editor.putString(devicePhoneNumber+Integer.toString(slot),phoneTemp);
                    String typeTemp=shPref.getString(deviceType+Integer.toString(slot+1),"");
                    editor.putString(deviceType+Integer.toString(slot),typeTemp);
                    String langTemp=shPref.getString(deviceLang+Integer.toString(slot+1),"");
                    editor.putString(deviceLang+Integer.toString(slot),langTemp);
                    // commit() writes synchronously on every pass, so the values are on disk
                    // before the activity finishes.
                    editor.commit();
                    slot++;
                }
                // Result 2 is also what a type change returns from save, so the caller gets the
                // same code for both.
                Intent returnIntent=new Intent();
                returnIntent.putExtra("result",2);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
                // Called after finish(), but the toast uses the application context, so it still
                // appears after the activity closes.
                maketoast("دستگاه حذف شد!");
            }
        });

        // Writes all four per-slot values, then closes the screen only if the name or the type
        // changed. Otherwise the user stays on the settings screen after saving.
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor=shPref.edit();
                editor.putString(deviceName+selected,ed_name.getText().toString());
                editor.putString(devicePhoneNumber+selected,ed_phoneNo.getText().toString());
                // Type and language are stored as the checked buttons' label texts. Those texts
                // are what onCreate and the trigger dialog compare against on later reads.
                editor.putString(deviceType+selected,((RadioButton)findViewById(rg_1.getCheckedRadioButtonId())).getText().toString());
                editor.putString(deviceLang+selected,((RadioButton)findViewById(rg_2.getCheckedRadioButtonId())).getText().toString());
                editor.commit();
                maketoast("تنظیمات دستگاه ذخیره شد!");
                // A changed name returns result 1 and finishes the activity.
                if(!name_hist.equals(ed_name.getText().toString())){
                    Intent returnIntent=new Intent();
                    returnIntent.putExtra("result",1);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
                // This check runs even after the name branch has already called finish(). When
                // both the name and the type changed, this second setResult replaces result 1 with
                // 2, so the caller sees 2.
                if(!type_hist.equals(((RadioButton)findViewById(rg_1.getCheckedRadioButtonId())).getText().toString())){
                    Intent returnIntent=new Intent();
                    returnIntent.putExtra("result",2);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
            }
        });

        // Captured for the dialogs, because inside the listeners this refers to the listener
        // object, not the activity.
        final Context context=this;

        bt_trig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestWindowFeature is called before setContentView, which the platform
                // requires for removing the title. The MATCH_PARENT width is applied through
                // setAttributes after show().
                final Dialog dialog=new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
                layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
                // The type is re-read from preferences at click time. Any unsaved radio selection
                // is therefore ignored until save is pressed. "M805" gets the single-field dialog,
                // and any other value, including "", gets the two-field dialog.
                if(shPref.getString(deviceType+selected,"").equals("M805")) {
                    dialog.setContentView(R.layout.trig_text_gk);
                    tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                    d_tv = dialog.findViewById(R.id.d_tvt1);
                    tvDialogToolbar.setTypeface(tf);
                    d_tv.setTypeface(tf);
                    Button bt1 = dialog.findViewById(R.id.d_btnt1);
                    bt1.setTypeface(tf);
                    final EditText ed_trig1 = dialog.findViewById(R.id.d_evt1);
                    ed_trig1.setTypeface(tf);
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The phone number is read from the saved preferences when sending,
                            // not from the edit field. Unsaved edits to the number do not change
                            // where the SMS goes.
                            String phoneno = shPref.getString(devicePhoneNumber + selected, "");
                            String smstext = ed_trig1.getText().toString();
                            // An empty text stops here with a toast and leaves the dialog open so
                            // the user can type.
                            if(smstext.length()==0){
                                maketoast("متن پیامک تحریک را وارد کنید!");
                                return;
                            }
                            // The dialog closes before the send is attempted, so a failure shows
                            // only the error toast and the typed text is gone.
                            dialog.dismiss();
                            // Any non-ASCII character selects the Persian command prefix
                            String faorEn = "en";
                            // A single character above 127 is enough. "Siren" gives "TRIG:Siren",
                            // while any Persian letter switches the whole message to the Persian
                            // prefix.
                            for (int i = 0; i < smstext.length(); i++) {
                                if (smstext.codePointAt(i) > 127) {
                                    faorEn = "fa";
                                    break;
                                }
                            }
                            String mes;
                            if (faorEn.equals("fa")) {
                                mes = "تحریک:" + ed_trig1.getText().toString();
                            } else {
                                mes = "TRIG:" + ed_trig1.getText().toString();
                            }
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                // passInSMS is read at send time, so toggling it in the password
                                // dialog affects the next command. There is no separator: password
                                // "1234" and text "Siren" give "1234TRIG:Siren".
                                String passEnable = shPref.getString(passInSMS, "");
                                if (passEnable.equals("1")) {
                                    String pass = shPref.getString(appPass, "");
                                    mes = pass + mes;
                                }
                                // The sent and delivery intents are null, so no delivery
                                // confirmation comes back. Only an exception thrown by this call
                                // reaches the error toast.
                                smsManager.sendTextMessage(phoneno, null, mes, null, null);
                            } catch (Exception e) {
                                maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                    // Applied after show(), so the dialog window takes the full width and wraps
                    // its height.
                    dialog.getWindow().setAttributes(layoutParams);
                    ed_trig1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(view.getId()==ed_trig1.getId()){
                                ed_trig1.setCursorVisible(true);
                            }
                        }
                    });
                }else{
                    // The two-field layout has separate rows. The first sends with the "+" form of
                    // the prefix and the second with the "-" form, each checking its own field's
                    // text for non-ASCII characters.
                    dialog.setContentView(R.layout.trig_text_gd);
                    tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                    d_tv = dialog.findViewById(R.id.d_tvt1);
                    d_tv2 = dialog.findViewById(R.id.d_tvt2);
                    tvDialogToolbar.setTypeface(tf);
                    d_tv.setTypeface(tf);
                    d_tv2.setTypeface(tf);
                    Button bt1 = dialog.findViewById(R.id.d_btnt1);
                    bt1.setTypeface(tf);
                    final EditText ed_trig1 = dialog.findViewById(R.id.d_evt1);
                    ed_trig1.setTypeface(tf);
                    Button bt2 = dialog.findViewById(R.id.d_btnt2);
                    bt2.setTypeface(tf);
                    final EditText ed_trig2 = dialog.findViewById(R.id.d_evt2);
                    ed_trig2.setTypeface(tf);
                    // Same flow as the single-field dialog, but with "TRIG+:" or its Persian form.
                    // Example: "Door" with the password off gives "TRIG+:Door".
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String phoneno = shPref.getString(devicePhoneNumber + selected, "");
                            String smstext = ed_trig1.getText().toString();
                            if(smstext.length()==0){
                                maketoast("متن پیامک تحریک را وارد کنید!");
                                return;
                            }
                            dialog.dismiss();
                            String faorEn = "en";
                            for (int i = 0; i < smstext.length(); i++) {
                                if (smstext.codePointAt(i) > 127) {
                                    faorEn = "fa";
                                    break;
                                }
                            }
                            String mes;
                            if (faorEn.equals("fa")) {
                                mes = "تحریک+:" + ed_trig1.getText().toString();
                            } else {
                                mes = "TRIG+:" + ed_trig1.getText().toString();
                            }
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                String passEnable = shPref.getString(passInSMS, "");
                                if (passEnable.equals("1")) {
                                    String pass = shPref.getString(appPass, "");
                                    mes = pass + mes;
                                }
                                smsManager.sendTextMessage(phoneno, null, mes, null, null);
                            } catch (Exception e) {
                                maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                                e.printStackTrace();
                            }
                        }
                    });
                    // The second row builds "TRIG-:" or its Persian form from ed_trig2. Either
                    // button dismisses the whole dialog, so only one of the two commands is sent
                    // per opening.
                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String phoneno = shPref.getString(devicePhoneNumber + selected, "");
                            String smstext = ed_trig2.getText().toString();
                            if(smstext.length()==0){
                                maketoast("متن پیامک تحریک را وارد کنید!");
                                return;
                            }
                            dialog.dismiss();
                            String faorEn = "en";
                            for (int i = 0; i < smstext.length(); i++) {
                                if (smstext.codePointAt(i) > 127) {
                                    faorEn = "fa";
                                    break;
                                }
                            }
                            String mes;
                            if (faorEn.equals("fa")) {
                                mes = "تحریک-:" + ed_trig2.getText().toString();
                            } else {
                                mes = "TRIG-:" + ed_trig2.getText().toString();
                            }
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                String passEnable = shPref.getString(passInSMS, "");
                                if (passEnable.equals("1")) {
                                    String pass = shPref.getString(appPass, "");
                                    mes = pass + mes;
                                }
                                smsManager.sendTextMessage(phoneno, null, mes, null, null);
                            } catch (Exception e) {
                                maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                    dialog.getWindow().setAttributes(layoutParams);
                    ed_trig1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(view.getId()==ed_trig1.getId()){
                                ed_trig1.setCursorVisible(true);
                            }
                        }
                    });
                    ed_trig2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(view.getId()==ed_trig2.getId()){
                                ed_trig2.setCursorVisible(true);
                            }
                        }
                    });
                }
            }
        });

        // Opens a dialog that writes or clears a numbered phone entry on the device, using
        // commands of the form "TEL<index>:<number>".
        bt_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog=new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
                layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.setContentView(R.layout.tel_change);
                Button but=dialog.findViewById(R.id.bttelsend);
                Button butdel=dialog.findViewById(R.id.btteldel);
                final EditText edtel=dialog.findViewById(R.id.edtel);
                final EditText edindex=dialog.findViewById(R.id.edindex);
                edtel.setTypeface(tf);
                edindex.setTypeface(tf);
                but.setTypeface(tf);
                butdel.setTypeface(tf);
                but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is checked before the number, so an empty index shows its own
                        // toast even when both fields are empty.
                        if(edindex.getText().toString().length()==0){
                            maketoast("شماره خانه حافظه را وارد کنید!");
                            return;
                        }
                        if(edtel.getText().toString().length()==0){
                            maketoast("شماره تلفن را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        String num=edindex.getText().toString();
                        String tel=edtel.getText().toString();
                        // Index and number are sent as typed. Index "3" and number "12345" give
                        // "TEL3:12345", with the password in front when enabled.
                        String mes="TEL"+num+":"+tel;
                        String phoneno=shPref.getString(devicePhoneNumber+selected,"");
                        try{
                            SmsManager smsManager=SmsManager.getDefault();
                            String passEnable=shPref.getString(passInSMS,"");
                            if (passEnable.equals("1")){
                                String pass=shPref.getString(appPass,"");
                                mes=pass+mes;
                            }
                            smsManager.sendTextMessage(phoneno,null,mes,null,null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                // Clearing sends the index with nothing after the colon. Index "3" gives "TEL3:",
                // and the number field is not checked.
                butdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(edindex.getText().toString().length()==0){
                            maketoast("شماره حافظه را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        String num=edindex.getText().toString();
                        String mes="TEL"+num+":";
                        String phoneno=shPref.getString(devicePhoneNumber+selected,"");
                        try{
                            SmsManager smsManager=SmsManager.getDefault();
                            String passEnable=shPref.getString(passInSMS,"");
                            if (passEnable.equals("1")){
                                String pass=shPref.getString(appPass,"");
                                mes=pass+mes;
                            }
                            smsManager.sendTextMessage(phoneno,null,mes,null,null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                edtel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==edtel.getId()){
                            edtel.setCursorVisible(true);
                        }
                    }
                });
                edindex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==edindex.getId()){
                            edindex.setCursorVisible(true);
                        }
                    }
                });
            }
        });


        // Opens a dialog that names or clears a numbered remote. The index is rendered in Persian
        // digits after a Persian word.
        bt_remote_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog=new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
                layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.setContentView(R.layout.remote_name_change);
                Button but=dialog.findViewById(R.id.bt_remote_send);
                Button butdel=dialog.findViewById(R.id.bt_remote_del);
                final EditText edname=dialog.findViewById(R.id.ed_remote_name);
                final EditText edindex=dialog.findViewById(R.id.ed_remote_index);
                edname.setTypeface(tf);
                edindex.setTypeface(tf);
                but.setTypeface(tf);
                butdel.setTypeface(tf);
                but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(edindex.getText().toString().length()==0){
                            maketoast("شماره ریموت را وارد کنید!");
                            return;
                        }
                        if(edname.getText().toString().length()==0){
                            maketoast("نام ریموت را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        // Persian digits used in the command text
                        String num[]={"۰","۱","۲","۳","۴","۵","۶","۷","۸","۹"};
                        int n= Integer.parseInt(edindex.getText().toString());
                        String mes;
                        // Indices above 9 are split into a tens digit and a ones digit. 12 gives
                        // the Persian digits for one and two, while 7 gives a single digit with no
                        // leading zero.
                        if(n>9){
                            mes="ریموت"+num[n/10]+num[n%10];
                        }else{
                            mes="ریموت"+num[n];
                        }
                        // The name follows a colon. The clear button below sends the same prefix
                        // with nothing after the colon.
                        mes+=":"+edname.getText().toString();
                        String phoneno=shPref.getString(devicePhoneNumber+selected,"");
                        try{
                            SmsManager smsManager=SmsManager.getDefault();
                            String passEnable=shPref.getString(passInSMS,"");
                            if (passEnable.equals("1")){
                                String pass=shPref.getString(appPass,"");
                                mes=pass+mes;
                            }
                            smsManager.sendTextMessage(phoneno,null,mes,null,null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                // Same index formatting as the rename button, but only the index field is
                // required.
                butdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(edindex.getText().toString().length()==0){
                            maketoast("شماره ریموت را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        String num[]={"۰","۱","۲","۳","۴","۵","۶","۷","۸","۹"};
                        int n= Integer.parseInt(edindex.getText().toString());
                        String mes;
                        if(n>9){
                            mes="ریموت"+num[n/10]+num[n%10];
                        }else{
                            mes="ریموت"+num[n];
                        }
                        mes+=":";
                        String phoneno=shPref.getString(devicePhoneNumber+selected,"");
                        try{
                            SmsManager smsManager=SmsManager.getDefault();
                            String passEnable=shPref.getString(passInSMS,"");
                            if (passEnable.equals("1")){
                                String pass=shPref.getString(appPass,"");
                                mes=pass+mes;
                            }
                            smsManager.sendTextMessage(phoneno,null,mes,null,null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                edname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==edname.getId()){
                            edname.setCursorVisible(true);
                        }
                    }
                });
                edindex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==edindex.getId()){
                            edindex.setCursorVisible(true);
                        }
                    }
                });
            }
        });

        // Opens a dialog that names or clears a numbered zone. It works like the remote dialog
        // except for the fixed two-digit index.
        bt_zone_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog=new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
                layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.setContentView(R.layout.zone_name_change);
                Button but=dialog.findViewById(R.id.bt_zone_send);
                Button butdel=dialog.findViewById(R.id.bt_zone_del);
                final EditText edname=dialog.findViewById(R.id.ed_zone_name);
                final EditText edindex=dialog.findViewById(R.id.ed_zone_index);
                edname.setTypeface(tf);
                edindex.setTypeface(tf);
                but.setTypeface(tf);
                butdel.setTypeface(tf);
                but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(edindex.getText().toString().length()==0){
                            maketoast("شماره زون را وارد کنید!");
                            return;
                        }
                        if(edname.getText().toString().length()==0){
                            maketoast("نام زون را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        String num[]={"۰","۱","۲","۳","۴","۵","۶","۷","۸","۹"};
                        // Unlike remotes, zones always send two digits. 7 gives the digits for
                        // zero and seven, and 15 gives the digits for one and five.
                        int n= Integer.parseInt(edindex.getText().toString());
                        String mes;
                        // Zone number is always sent as two digits
                        mes="زون"+num[n/10]+num[n%10];
                        mes+=":"+edname.getText().toString();
                        String phoneno=shPref.getString(devicePhoneNumber+selected,"");
                        try{
                            SmsManager smsManager=SmsManager.getDefault();
                            String passEnable=shPref.getString(passInSMS,"");
                            if (passEnable.equals("1")){
                                String pass=shPref.getString(appPass,"");
                                mes=pass+mes;
                            }
                            smsManager.sendTextMessage(phoneno,null,mes,null,null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                butdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(edindex.getText().toString().length()==0){
                            maketoast("شماره زون را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        String num[]={"۰","۱","۲","۳","۴","۵","۶","۷","۸","۹"};
                        int n= Integer.parseInt(edindex.getText().toString());
                        String mes;
                        // Clearing a zone uses the same two-digit form and ends with a bare colon.
                        mes="زون"+num[n/10]+num[n%10];
                        mes+=":";
                        String phoneno=shPref.getString(devicePhoneNumber+selected,"");
                        try{
                            SmsManager smsManager=SmsManager.getDefault();
                            String passEnable=shPref.getString(passInSMS,"");
                            if (passEnable.equals("1")){
                                String pass=shPref.getString(appPass,"");
                                mes=pass+mes;
                            }
                            smsManager.sendTextMessage(phoneno,null,mes,null,null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                edname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==edname.getId()){
                            edname.setCursorVisible(true);
                        }
                    }
                });
                edindex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==edindex.getId()){
                            edindex.setCursorVisible(true);
                        }
                    }
                });
            }
        });

        // Opens a dialog that sends a remove command for one remote index.
        bt_remove_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog=new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
                layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.setContentView(R.layout.remove_remote);
                Button but=dialog.findViewById(R.id.bt_remote_del1);
                final EditText edindex=dialog.findViewById(R.id.ed_remote_index2);
                edindex.setTypeface(tf);
                but.setTypeface(tf);
                but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(edindex.getText().toString().length()==0){
                            maketoast("شماره ریموت را وارد کنید!");
                            return;
                        }
                        dialog.dismiss();
                        // Unlike the rename and clear commands, the index is sent here as typed in
                        // Latin digits after "REMOVE:". Index 4 gives "REMOVE:4".
                        String mes="REMOVE:"+edindex.getText().toString();
                        String phoneno=shPref.getString(devicePhoneNumber+selected,"");
                        try{
                            SmsManager smsManager=SmsManager.getDefault();
                            String passEnable=shPref.getString(passInSMS,"");
                            if (passEnable.equals("1")){
                                String pass=shPref.getString(appPass,"");
                                mes=pass+mes;
                            }
                            smsManager.sendTextMessage(phoneno,null,mes,null,null);
                        }catch (Exception e){
                            maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                edindex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==edindex.getId()){
                            edindex.setCursorVisible(true);
                        }
                    }
                });
            }
        });

        // Opens a dialog for changing the stored app password and toggling whether that password
        // is put in front of every outgoing command.
        bt_appPassChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog=new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
                layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.setContentView(R.layout.app_pass_change);
                tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                d_tv = dialog.findViewById(R.id.d_tvt1);
                final CheckBox cb= dialog.findViewById(R.id.checkBox1);
                Button btSavePass = dialog.findViewById(R.id.d_btnsavepass);
                final EditText ed_pass = dialog.findViewById(R.id.d_evapppass);
                final LinearLayout li=dialog.findViewById(R.id.li1);
                final TextView tvp1=dialog.findViewById(R.id.tv3);
                final TextView tvp2=dialog.findViewById(R.id.tv4);
                ed_pass.setTypeface(tf);
                btSavePass.setTypeface(tf);
                // The checkbox, the frame around li1 and the visibility of tv3 and tv4 are set
                // from the stored switch. Only "1" counts as on, so a value that was never set
                // shows as off.
                String enable=shPref.getString(passInSMS,"");
                if(enable.equals("1")){
                    li.setBackgroundResource(R.drawable.frame_shape);
                    cb.setChecked(true);
                    tvp1.setVisibility(View.VISIBLE);
                    tvp2.setVisibility(View.VISIBLE);
                }else{
                    li.setBackgroundResource(0);
                    cb.setChecked(false);
                    tvp1.setVisibility(View.INVISIBLE);
                    tvp2.setVisibility(View.INVISIBLE);
                }
                btSavePass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The empty check comes first so it gets its own message. After that, the
                        // length must be exactly 4 characters. The length is counted, so any four
                        // characters are accepted, not only digits.
                        if(ed_pass.getText().toString().length()==0){
                            maketoast("رمز نرم افزار را وارد کنید!");
                            return;
                        }
                        if(ed_pass.getText().toString().length()!=4){
                            maketoast("یک رمز عبور ۴ رقمی وارد کنید!");
                            return;
                        }
                        // Only the password value is saved here. Whether it goes into SMS texts is
                        // controlled by the checkbox alone.
                        dialog.dismiss();
                        SharedPreferences.Editor editor=shPref.edit();
                        editor.putString(appPass,ed_pass.getText().toString());
                        editor.commit();
                        maketoast("رمز عبور تغییر کرد!");
                    }
                });
                // Pressing the keyboard's done action runs the same checks and save as the button.
                ed_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if(ed_pass.getText().toString().length()==0){
                                maketoast("رمز نرم افزار را وارد کنید!");
                                return false;
                            }
                            if(ed_pass.getText().toString().length()!=4){
                                maketoast("یک رمز عبور ۴ رقمی وارد کنید!");
                                return false;
                            }
                            dialog.dismiss();
                            SharedPreferences.Editor editor=shPref.edit();
                            editor.putString(appPass,ed_pass.getText().toString());
                            editor.commit();
                            maketoast("رمز عبور تغییر کرد!");
                        }
                        // False is returned on every path, including after saving, so the
                        // keyboard's default handling of the action still runs.
                        return false;
                    }
                });
                // The switch is saved as soon as the box is clicked, independent of the save
                // button. Closing the dialog without saving a password keeps the new switch state.
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The views are looked up again from the dialog here rather than reusing
                        // the captured finals. Both refer to the same views of this dialog.
                        LinearLayout li=dialog.findViewById(R.id.li1);
                        TextView tvp1=dialog.findViewById(R.id.tv3);
                        TextView tvp2=dialog.findViewById(R.id.tv4);
                        if(((CheckBox)view).isChecked()){
                            li.setBackgroundResource(R.drawable.frame_shape);
                            tvp1.setVisibility(View.VISIBLE);
                            tvp2.setVisibility(View.VISIBLE);
                            SharedPreferences.Editor editor=shPref.edit();
                            editor.putString(passInSMS,"1");
                            editor.commit();
                        }else{
                            li.setBackgroundResource(0);
                            tvp1.setVisibility(View.INVISIBLE);
                            tvp2.setVisibility(View.INVISIBLE);
                            SharedPreferences.Editor editor=shPref.edit();
                            editor.putString(passInSMS,"0");
                            editor.commit();
                        }
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                ed_pass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(view.getId()==ed_pass.getId()){
                            ed_pass.setCursorVisible(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a long toast with the app font and a text size taken from the _12sp dimension
     * resource. It is used for every message on this screen.
     */
    private void maketoast(String str) {
        final Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/irsans.ttf");
        Toast toast=Toast.makeText(getApplicationContext(),str,Toast.LENGTH_LONG);
        // The toast's view is assumed to be a LinearLayout whose first child is the message
        // TextView. Restyling that child changes only this toast's text.
        LinearLayout toastlayout=(LinearLayout)toast.getView();
        TextView toastTV=(TextView)toastlayout.getChildAt(0);
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid scaling it
        // a second time.
        toastTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sp));
        toastTV.setTypeface(tf);
        toast.show();
    }
}
