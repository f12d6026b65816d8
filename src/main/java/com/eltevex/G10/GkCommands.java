/*
 * Turns presses on a panel of command buttons into text messages for the device currently selected
 * in shared preferences. Each handler reads the selected device code, finds that device's phone
 * number and language under keys made of a prefix plus the code, and picks the Persian or English
 * command word. Most commands go through sendSMS, which asks the user to confirm first. The charge
 * command builds its message from a serial typed into its own dialog and sends it without a second
 * confirmation. Only the on and off commands read the mute toggle, and the settings screen reports
 * back through onActivityResult.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class GkCommands extends AppCompatActivity {
    /**
     * Preference keys. The per-device keys for name, phone number and language are used as
     * prefixes and followed by the selected device code. Changing any of these strings would
     * change the key, so values saved under the old text would no longer be found.
     */
    public static final String myPref = "myPref";
    public static final String deviceName = "deviceName";
    public static final String devicePhoneNumber = "devicePoneNumber";
    public static final String deviceLang = "deviceLang";
    public static final String selectedDevice = "selectedDevice";
    public static final String appPass = "appPass";
    public static final String passInSMS = "passInSMS";


    SharedPreferences shPref;
    Button bt_on, bt_off,bt_disc,bt_part,bt_stop, bt_panic, bt_status,bt_outputs,bt_credit,bt_charge,bt_setting,bt_report,bt_list;
    ImageButton bt_mute, bt_unmute;
    TextView d_tv,tvToolbar,tvDialogToolbar;

    Toolbar toolbar;
    Button btAddHide;
    Context context;
    /**
     * Starts at 1, which sends the plain on/off commands. The mute button sets it to 0, which
     * makes the on and off handlers send their mute variants. No other command reads it.
     */
    private int mute_unmute = 1;  ///1 =  حالت باصدا    0 = حالت بی صدا

    /**
     * Renders an int as exactly eight uppercase hex digits, filling from the rightmost position
     * and shifting four bits per step. For example, 255 gives "000000FF" and 0x06F7 gives
     * "000006F7". The shift is arithmetic, so a negative value fills with F: -1 gives "FFFFFFFF".
     * The charge handler uses only the last character of the result.
     */
    public static String decToHex(int dec){
        char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9',
                'A','B','C','D','E','F'}; //16 elements

        StringBuilder hex = new StringBuilder(8);
        hex.setLength(8);

        for(int i=7; i>=0; i--, dec>>=4)
            hex.setCharAt(i, hexDigits[dec&0xF]);

        return hex.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_commands);

        // Loaded once and declared final so the click handlers and the charge dialog below can
        // reuse it.
        final Typeface iranian = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        context=this;

        // Uses the same file name as Login, so the password Login saves is visible here under
        // appPass.
        shPref = getSharedPreferences(myPref, MODE_PRIVATE);

        bt_on=findViewById(R.id.bt_on);
        bt_off=findViewById(R.id.bt_off);
        bt_disc=findViewById(R.id.bt_disc);
        bt_part=findViewById(R.id.bt_part);
        bt_stop=findViewById(R.id.bt_stop);
        bt_panic=findViewById(R.id.bt_panic);
        bt_status=findViewById(R.id.bt_status);
        bt_outputs=findViewById(R.id.bt_outputs);
        bt_report=findViewById(R.id.bt_report);
        bt_list=findViewById(R.id.bt_list);
        bt_credit=findViewById(R.id.bt_credit);
        bt_charge=findViewById(R.id.bt_charge);
        bt_setting=findViewById(R.id.bt_setting);
        bt_mute=findViewById(R.id.bt_mute);
        bt_unmute=findViewById(R.id.bt_unmute);


        toolbar = findViewById(R.id.toolbar);
        tvToolbar = toolbar.findViewById(R.id.toolbar_title);
        btAddHide = toolbar.findViewById(R.id.bt_add);
        btAddHide.setVisibility(View.INVISIBLE);

        tvToolbar.setTypeface(iranian);

        bt_on.setTypeface(iranian);
        bt_off.setTypeface(iranian);
        bt_disc.setTypeface(iranian);
        bt_part.setTypeface(iranian);
        bt_stop.setTypeface(iranian);
        bt_panic.setTypeface(iranian);
        bt_status.setTypeface(iranian);
        bt_outputs.setTypeface(iranian);
        bt_report.setTypeface(iranian);
        bt_list.setTypeface(iranian);
        bt_credit.setTypeface(iranian);
        bt_charge.setTypeface(iranian);
        bt_setting.setTypeface(iranian);



        // The title is read only here and again in onActivityResult when settings returns result
        // 1. It is not refreshed on resume.
        String device_code = shPref.getString(selectedDevice, "");
        String device_name = shPref.getString(deviceName + device_code, "");
        tvToolbar.setText("دستگاه: " + device_name);

        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device code, phone number and language are read again on every press rather than
                // cached. A device or language changed elsewhere therefore applies to the next
                // command without recreating the activity.
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                // Persian words are used only on an exact match with the stored Persian language
                // label. Any other stored value, or none, falls back to the English command words.
                if (device_lang.equals("فارسی")){
                    // With mute_unmute at 1 the plain command is sent; with 0 the mute word is
                    // appended.
                    String smsTxt = mute_unmute == 1 ? "روشن":"روشن بیصدا" ;
                    // The button's visible label is passed only as text for the confirmation
                    // dialog; the message body is smsTxt.
                    sendSMS(smsPhoneNo, smsTxt,bt_on.getText().toString());
                }
                else{
                    String smsTxt = mute_unmute == 1 ? "on":"on mute" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_on.getText().toString());
                }
            }
        });

        bt_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = mute_unmute == 1 ? "خاموش":"خاموش بیصدا"  ;
                    sendSMS(smsPhoneNo, smsTxt,bt_off.getText().toString());
                }
                else{
                    String smsTxt = mute_unmute == 1 ? "off":"off mute"  ;
                    sendSMS(smsPhoneNo, smsTxt,bt_off.getText().toString());
                }
            }
        });

        // Same lookup-and-choose pattern as the on button, but without a mute variant. The disc,
        // stop, panic, status, report, list and credit handlers below follow the same shape.
        bt_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "نیمه روشن" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_part.getText().toString());
                }
                else{
                    String smsTxt = "partset" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_part.getText().toString());
                }
            }
        });

        bt_disc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "قطع" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_disc.getText().toString());
                }
                else{
                    String smsTxt = "disc" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_disc.getText().toString());
                }
            }
        });

        bt_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "توقف" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_stop.getText().toString());
                }
                else{
                    String smsTxt = "stop" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_stop.getText().toString());
                }
            }
        });

        bt_panic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "آژیر" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_panic.getText().toString());
                }
                else{
                    String smsTxt = "panic" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_panic.getText().toString());
                }
            }
        });

        bt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "وضعیت" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_status.getText().toString());
                }
                else{
                    String smsTxt = "status" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_status.getText().toString());
                }
            }
        });

        // Outputs is opened without asking for a result, so nothing comes back to onActivityResult
        // from it.
        bt_outputs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(1);
            }
        });

        bt_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "گزارش" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_report.getText().toString());
                }
                else{
                    String smsTxt = "report" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_report.getText().toString());
                }
            }
        });

        bt_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "لیست" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_list.getText().toString());
                }
                else{
                    String smsTxt = "list" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_list.getText().toString());
                }
            }
        });

        bt_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String device_code = shPref.getString(selectedDevice, "");
                String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                String device_lang = shPref.getString(deviceLang + device_code, "");
                if (device_lang.equals("فارسی")){
                    String smsTxt = "اعتبار" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_credit.getText().toString());
                }
                else{
                    String smsTxt = "credit" ;
                    sendSMS(smsPhoneNo, smsTxt,bt_credit.getText().toString());
                }
            }
        });

        bt_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every press. The fields tvDialogToolbar and d_tv are
                // overwritten each time to point at the newest dialog's views.
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmd = new WindowManager.LayoutParams();
                // These sizes take effect only through setAttributes after dialog.show() further
                // down.
                wmd.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmd.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.setContentView(R.layout.charge_serial);

                tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                d_tv = dialog.findViewById(R.id.d_tv);
                tvDialogToolbar.setTypeface(iranian);
                d_tv.setTypeface(iranian);

                final EditText ed_serial = dialog.findViewById(R.id.d_ev);
                ed_serial.setTypeface(iranian);
                Button button = dialog.findViewById(R.id.d_btn);
                button.setTypeface(iranian);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String serial = ed_serial.getText().toString();
                        // An empty field keeps the dialog open and shows a toast. A non-empty
                        // field with no digits still passes this check and sends only the prefix:
                        // "abc" gives "charge:".
                        if (serial.length() == 0){
                            maketoast( "سریال شارژ را وارد کنید!");
                            return;
                        }
                        // The dialog is closed before sending. If sending then fails, only a toast
                        // appears and the serial has to be typed again.
                        dialog.dismiss();

                        String device_code = shPref.getString(selectedDevice, "");
                        String smsPhoneNo = shPref.getString(devicePhoneNumber + device_code, "");
                        int i;
                        String txt = "";
                        String s_txt = "";

                        String device_lang = shPref.getString(deviceLang + device_code, "");
                        // keep only Latin, Persian and Arabic-Indic digits, each mapped to its last hex digit
                        if (device_lang.equals("فارسی")){
                            txt = "شارژ:";
                            for (i = 0; i < serial.length(); i++) {
                                // Traced examples: '7' (0x37) gives "00000037" and so '7'; '۷'
                                // (0x06F7) gives '7'; '٧' (0x0667) gives '7'. The serial "۱۲-3"
                                // therefore becomes "123", and the dash is dropped.
                                if(Character.codePointAt(serial,i) >= 0x0030 &&  Character.codePointAt(serial,i) <= 0x0039
                                        || Character.codePointAt(serial,i) >= 0x06F0 &&  Character.codePointAt(serial,i) <= 0x06F9
                                        || Character.codePointAt(serial,i) >= 0x0660 &&  Character.codePointAt(serial,i) <=0x0669)
                                {
                                    s_txt = decToHex(Character.codePointAt(serial, i));
                                    txt += String.valueOf((char)s_txt.codePointAt(s_txt.length()-1));
                                }
                            }
                        }
                        else{
                            // Identical to the Persian branch except for the English prefix.
                            txt = "charge:";
                            for (i = 0; i < serial.length(); i++) {
                                if(Character.codePointAt(serial,i) >= 0x0030 &&  Character.codePointAt(serial,i) <= 0x0039
                                        || Character.codePointAt(serial,i) >= 0x06F0 &&  Character.codePointAt(serial,i) <= 0x06F9
                                        || Character.codePointAt(serial,i) >= 0x0660 &&  Character.codePointAt(serial,i) <=0x0669)
                                {
                                    s_txt = decToHex(Character.codePointAt(serial, i));
                                    txt += String.valueOf((char)s_txt.codePointAt(s_txt.length()-1));
                                }
                            }
                        }

                        try {
                            SmsManager smsManager = SmsManager.getDefault();
                            // When passInSMS holds "1", the stored app password is put in front
                            // with no separator. For example, password 1234 and serial 55 produce
                            // "1234charge:55".
                            if (shPref.getString(passInSMS, "").equals("1")){
                                txt = shPref.getString(appPass, "") + txt;
                            }
                            // No sent or delivery intents are passed, so the app gets no report of
                            // the outcome. The catch covers only exceptions thrown by the call
                            // itself.
                            smsManager.sendTextMessage(smsPhoneNo, null, txt, null, null);
                        }
                        catch (Exception e){
                            maketoast( "خطا در ارسال، لطفا دوبار اقدام کنید!");
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                // Applied after show() so the full width and wrapped height are set on the window
                // once it is displayed.
                dialog.getWindow().setAttributes(wmd);

                ed_serial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.d_ev) {
                                // Tapping the serial field makes its cursor visible.
                                ed_serial.setCursorVisible(true);
                        }
                    }
                });

            }
        });

        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(2);
            }
        });

        bt_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 switches on/off to their mute variants. The two backgrounds are
                // swapped so that only the mute button looks selected.
                mute_unmute = 0 ;
                bt_mute.setBackgroundResource(R.drawable.btn_mute_shape);
                bt_unmute.setBackgroundResource(R.drawable.btn_deselect_shape);
                try {
                    maketoast("روشن/خاموش بی\u200cصدا");
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        bt_unmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the plain on/off commands and moves the selected look back to the
                // unmute button.
                mute_unmute = 1 ;
                bt_unmute.setBackgroundResource(R.drawable.btn_unmute_shape);
                bt_mute.setBackgroundResource(R.drawable.btn_deselect_shape);
                try {
                    maketoast("روشن/خاموش باصدا");
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one launchActivity(2) uses for Setting. The Integer extra "result"
        // decides what happens: 1 re-reads the selected device's name into the title, and 2 closes
        // this screen. Any other result, or a missing bundle, changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                int result = (Integer) bundle.getSerializable("result");
                if (result == 1) {
                    String device_code = shPref.getString(selectedDevice, "");
                    String device_name = shPref.getString(deviceName + device_code, "");
                    tvToolbar.setText("دستگاه: " + device_name);
                }
                if (result == 2){
                    finish();
                }
            }
        }
    }

    /**
     * Loads the font on each call. Styles the first child of the default toast view with that font
     * and the _12sp dimension in pixels. The cast assumes the toast's view is a LinearLayout whose
     * first child is a TextView.
     */
    private void maketoast(String title) {
        Typeface iranian = Typeface.createFromAsset(getAssets(),"fonts/irsans.ttf");
        Toast toast = Toast.makeText(getApplicationContext(), title, Toast.LENGTH_LONG);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        TextView toastMsg = (TextView) linearLayout.getChildAt(0);
        toastMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sp));
        toastMsg.setTypeface(iranian);
        toast.show(); //finally display it
    }

    /**
     * Shows a modal confirmation that displays txt, the button label, in quotes; only Yes sends
     * sms to phoneNo. Back and taps outside are disabled, so only one of the two buttons can close
     * the dialog.
     */
    private void sendSMS(final String phoneNo, final String sms, final String txt){
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(R.layout.custom_dialog2);

        TextView tv_msg = dlg.findViewById(R.id.tv_msg);

        tv_msg.setText("\"" + txt + "\"");

        Button btn_yes = dlg.findViewById(R.id.btn_yes);
        Button btn_no = dlg.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    SmsManager smsManager = SmsManager.getDefault();
                    String smsTxt;
                    // Same password prefix rule as the charge command: "1" means the stored
                    // password goes directly in front of the command text.
                    String pass_in_sms = shPref.getString(passInSMS, "");
                    if (pass_in_sms.equals("1")){
                        String pass = shPref.getString(appPass, "");
                        smsTxt = pass + sms;
                    }
                    else{
                        smsTxt = sms;
                    }
                    smsManager.sendTextMessage(phoneNo, null, smsTxt, null, null);
                }
                catch (Exception e){
                    maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the dialog closes whether or not sending
                // succeeded.
                dlg.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        dlg.show();
    }

    /**
     * 1 opens Outputs with no result expected. 2 opens Setting under request code 1, which
     * onActivityResult handles. Any other number starts nothing.
     */
    private void launchActivity(int activity_num){
        if (activity_num == 1){
            Intent intent = new Intent(GkCommands.this, Outputs.class);
            startActivity(intent);
        }
        if (activity_num == 2){
            Intent intent = new Intent(GkCommands.this, Setting.class);
            startActivityForResult(intent, 1);
        }
        onResume();
    }
}
