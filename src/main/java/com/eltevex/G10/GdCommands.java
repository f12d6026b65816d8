/*
 * Sends text commands by SMS to the device chosen elsewhere in the app. The chosen device id is
 * read from shared preferences and appended to key prefixes to look up that device's name, phone
 * number and language. The language picks a Persian or English command word. The stop, status,
 * report, list and credit buttons go through sendSMS, which asks for confirmation first. The
 * charge button builds its command from the digits of a serial and sends it at once. The outputs
 * and setting buttons open other screens, and only the Setting result is handled back here to
 * refresh the title or close.
 */
package com.eltevex.G10;

import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class GdCommands extends AppCompatActivity {

    Toolbar toolbar;
    TextView tvToolbar,d_tv,tvDialogToolbar;
    Button bt_stop, bt_status, bt_outputs, bt_report, bt_list, bt_setting, bt_credit ,bt_charge,btAddHide;
    Context context;

    private BroadcastReceiver mBroadcastReceiver;

    SharedPreferences shPref;
    public static final String myPref = "myPref";
    /**
     * Per-device values are stored under a prefix followed by the selected device id. For example,
     * if selectedDevice holds 2, the name is read from key deviceName2. The phone-number key uses
     * the literal string value of devicePhoneNumber as its prefix, not the field name.
     */
    public static final String selectedDevice = "selectedDevice" ;
    public static final String deviceName = "deviceName";
    public static final String devicePhoneNumber = "devicePoneNumber";
    public static final String appPass = "appPass" ;
    public static final String passInSMS = "passInSMS" ;
    public static final String deviceLang = "deviceLang";

    // convert decimal to hex
    public static String decToHex(int d){
        // Fills all 8 characters from the right, writing the low 4 bits of d and then shifting d
        // right by 4. Example: 0x06F7 gives 000006F7. Eight digits cover all 32 bits, so a
        // negative input prints its full two's-complement form.
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder builder = new StringBuilder(8);
        builder.setLength(8);
        for(int i = 8 - 1; i >= 0; --i) {
            builder.setCharAt(i, hexDigits[d & 0x0f]);
            d>>= 4;
        }
        return builder.toString();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd_commands);
        // The font is loaded from assets once here and reused by every view and listener created
        // in this method.
        final Typeface iranian = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        context = this;

        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "Intent Detected.", Toast.LENGTH_LONG).show();
            }

        };

        shPref = getSharedPreferences(myPref, MODE_PRIVATE);
        bt_stop = findViewById(R.id.bt_stop);
        bt_status = findViewById(R.id.bt_status);
        bt_outputs = findViewById(R.id.bt_outputs);
        bt_report = findViewById(R.id.bt_report);
        bt_list = findViewById(R.id.bt_list);
        bt_credit = findViewById(R.id.bt_credit);
        bt_charge = findViewById(R.id.bt_charge);
        bt_setting = findViewById(R.id.bt_setting);
        toolbar = findViewById(R.id.toolbar);
        // The title and add button are looked up inside the toolbar; the add button is hidden but
        // still takes its space on this screen.
        tvToolbar = toolbar.findViewById(R.id.toolbar_title);
        btAddHide= toolbar.findViewById(R.id.bt_add);
        btAddHide.setVisibility(View.INVISIBLE);
        tvToolbar.setTypeface(iranian);
        bt_stop.setTypeface(iranian);
        bt_status.setTypeface(iranian);
        bt_outputs.setTypeface(iranian);
        bt_report.setTypeface(iranian);
        bt_list.setTypeface(iranian);
        bt_credit.setTypeface(iranian);
        bt_charge.setTypeface(iranian);
        bt_setting.setTypeface(iranian);
        final String _selectedDevice = shPref.getString(selectedDevice,"");
        String _deviceName = shPref.getString(deviceName + _selectedDevice,"");
        // The title shows the name stored for the device that is selected when the screen is
        // created; onActivityResult refreshes it after Setting returns.
        tvToolbar.setText("دستگاه: " + _deviceName);

        bt_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read again on every click, so a device changed in Setting is
                // used without recreating this screen.
                String _selectedDevice = shPref.getString(selectedDevice,"");
                String _devicePhoneNumber = shPref.getString(devicePhoneNumber + _selectedDevice,"");
                String msg;
                String _deviceLang = shPref.getString(deviceLang + _selectedDevice,"");
                // Only an exact match with the Persian language name gives the Persian command;
                // any other stored value, or none, sends the English word.
                if (_deviceLang.equals("فارسی")){
                    msg = "توقف";
                }else{
                    msg = "stop";
                }
                // The button label is passed as the third argument only to be shown in quotes in
                // the confirmation dialog; the command text itself is msg.
                sendSMS(_devicePhoneNumber, msg ,bt_stop.getText().toString());
            }
        });
        bt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _selectedDevice = shPref.getString(selectedDevice,"");
                String _devicePhoneNumber = shPref.getString(devicePhoneNumber + _selectedDevice,"");
                String msg;
                String _deviceLang = shPref.getString(deviceLang + _selectedDevice,"");
                if (_deviceLang.equals("فارسی")){
                    msg = "وضعیت";
                }else{
                    msg = "status";
                }
                sendSMS(_devicePhoneNumber, msg,bt_status.getText().toString());
            }
        });
        bt_outputs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the outputs screen without waiting for a result.
                launchActivity(1);
            }
        });
        bt_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _selectedDevice = shPref.getString(selectedDevice,"");
                String _devicePhoneNumber = shPref.getString(devicePhoneNumber + _selectedDevice, "");
                String msg;
                String _deviceLang = shPref.getString(deviceLang + _selectedDevice,"");
                if (_deviceLang.equals("فارسی")){
                    msg = "گزارش";
                }else{
                    msg = "report";
                }

                sendSMS(_devicePhoneNumber, msg ,bt_report.getText().toString());

            }
        });
        bt_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _selectedDevice = shPref.getString(selectedDevice,"");
                String _devicePhoneNumber = shPref.getString(devicePhoneNumber + _selectedDevice, "");
                String msg;
                String _deviceLang = shPref.getString(deviceLang + _selectedDevice,"");
                if (_deviceLang.equals("فارسی")){
                    msg = "لیست";
                }else{
                    msg = "list";
                }
                sendSMS(_devicePhoneNumber, msg,bt_list.getText().toString());
            }
        });
        bt_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _selectedDevice = shPref.getString(selectedDevice,"");
                String _devicePhoneNumber = shPref.getString(devicePhoneNumber + _selectedDevice, "");
                String msg;
                String _deviceLang = shPref.getString(deviceLang + _selectedDevice,"");
                if (_deviceLang.equals("فارسی")){
                    msg = "اعتبار";
                }else{
                    msg = "credit";
                }
                sendSMS(_devicePhoneNumber, msg ,bt_credit.getText().toString());
            }
        });
        bt_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog for entering a charge serial, with its own field
                // and submit button.
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_toolbar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // These full-width, wrap-height attributes are applied only after dialog.show(),
                // at the end of this handler.
                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.setContentView(R.layout.charge_serial);
                tvDialogToolbar = dialog.findViewById(R.id.title_tv);
                d_tv = dialog.findViewById(R.id.d_tv);
                tvDialogToolbar.setTypeface(iranian);
                d_tv.setTypeface(iranian);
                final EditText ed_serial = dialog.findViewById(R.id.d_ev);
                ed_serial.setTypeface(iranian);
                final Button bt_submit = dialog.findViewById(R.id.d_btn);
                bt_submit.setTypeface(iranian);
                bt_submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String serial = ed_serial.getText().toString();
                        // An empty serial shows a toast and leaves the dialog open so the user can
                        // type again.
                        if (serial.length()==0){
                            maketoast("سریال شارژ را وارد کنید!");
                        }else{
                            dialog.dismiss();
                            String msg ;
                            int unicode;
                            String _selectedDevice = shPref.getString(selectedDevice,"");
                            String _devicePhoneNumber = shPref.getString(devicePhoneNumber + _selectedDevice, "");
                            String _deviceLang = shPref.getString(deviceLang + _selectedDevice,"");
                            if (_deviceLang.equals("فارسی")){
                                msg = "شارژ:";
                                // Keeps only characters in three digit ranges: ASCII 0030–0039,
                                // Persian 06F0–06F9 and Arabic-Indic 0660–0669. Every other
                                // character is dropped. Example: input ۱۲a3 gives charge:123, or
                                // the Persian prefix followed by 123.
                                for (int i=0; i < serial.length(); i++) {
                                    unicode = serial.codePointAt(i);
                                    if ((unicode >= 0x0030 && unicode <= 0x0039) || (unicode >= 0x06f0 && unicode <= 0x06f9) || (unicode >= 0x0660 && unicode <= 0x0669)) {
                                        String hex = decToHex(unicode);
                                        // Each accepted range starts at a code point whose last
                                        // hex digit is 0, so the last hex digit equals the digit's
                                        // value. For example, 0x0667 gives "00000667", whose last
                                        // character is '7'. This turns any of the three digit
                                        // forms into an ASCII digit.
                                        String digit = Character.toString( (char) hex.codePointAt(hex.length()-1) );
                                        msg += digit;
                                    }
                                }
                            }else{
                                msg = "charge:";
                                // This is the same digit filtering as the Persian branch; only the
                                // command prefix differs.
                                for (int i=0; i < serial.length(); i++) {
                                    unicode = serial.codePointAt(i);
                                    if ((unicode >= 0x0030 && unicode <= 0x0039) || (unicode >= 0x06f0 && unicode <= 0x06f9) || (unicode >= 0x0660 && unicode <= 0x0669)) {
                                        String hex = decToHex(unicode);
                                        String digit = Character.toString( (char) hex.codePointAt(hex.length()-1) );
                                        msg += digit;
                                    }
                                }
                            }

                            // The charge command is sent straight from here, not through sendSMS.
                            // So it gets no confirmation dialog; the password prefix is added here.
                            try {

                                SmsManager smsManager = SmsManager.getDefault();
                                if (shPref.getString(passInSMS,"").equals("1")){
                                    msg = shPref.getString(appPass,"") + msg;
                                }
                                // No sent or delivery intents are passed, so success is not
                                // reported back; only an exception thrown here reaches the toast.
                                smsManager.sendTextMessage(_devicePhoneNumber, null, msg, null, null);
                            } catch (Exception e) {
                                maketoast("خطا در ارسال، لطفا دوبار اقدام کنید!");
                                e.printStackTrace();
                            }
                        }
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                // Tapping the serial field turns its text cursor on.
                ed_serial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId()==ed_serial.getId()){
                            ed_serial.setCursorVisible(true);
                        }
                    }
                });
            }
        });
        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one launchActivity uses when starting Setting.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                Bundle extras = data.getExtras();
                if (extras != null){
                    // The "result" extra must hold an Integer for this unboxing cast. A value of 1
                    // refreshes the toolbar title, a value of 2 closes this screen, and any other
                    // value does nothing.
                    int result =  (int) extras.getSerializable("result");
                    if (result==1){
                        String _selectedDevice = shPref.getString(selectedDevice,"");
                        String _deviceName = shPref.getString(deviceName + _selectedDevice,"");
                        tvToolbar.setText("دستگاه: " + _deviceName);
                    }
                    if (result==2){
                        finish();
                    }
                }
            }
        }
    }
    private void maketoast(String s) {
        // The font is loaded again from assets on every call, because this method does not share
        // the typeface from onCreate.
        Typeface iranian = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        Toast toast= Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
        ((TextView)((LinearLayout) toast.getView()).getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sp));
        ((TextView)((LinearLayout) toast.getView()).getChildAt(0)).setTypeface(iranian);
        toast.show();
    }
    private void sendSMS(final String no, final String sms, final String text) {
        // This confirmation dialog cannot be closed with back or by touching outside it, so only
        // the yes or no button dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_dialog2);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        // The shown text is the button label in quotes, while the sms argument holds the actual
        // command.
        tv_msg.setText("\"" + text + "\"");
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    SmsManager smsManager = SmsManager.getDefault();
                    String _sms = sms;
                    String _passChecker = shPref.getString(passInSMS,"");
                    // When passInSMS is "1", the stored app password is put directly in front of
                    // the command with no separator. For example, password abc and command status
                    // send abcstatus.
                    if (_passChecker.equals("1")){
                        String _password = shPref.getString(appPass,"");
                        _sms = _password + _sms;
                    }
                    smsManager.sendTextMessage(no, null, _sms, null, null);
                } catch (Exception e) {
                    maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                    e.printStackTrace();
                }
                // The dialog is dismissed whether sending succeeded or threw.
                dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    private void launchActivity(int buttonN) {
        // Button number 1 opens Outputs as a plain start. Button number 2 opens Setting for a
        // result with request code 1, which onActivityResult checks.
        if (buttonN==1){
            Intent intent = new Intent(GdCommands.this,Outputs.class);
            startActivity(intent);
        }
        if (buttonN==2){
            Intent intent = new Intent(GdCommands.this, Setting.class);
            startActivityForResult(intent, 1);
        }
        // onResume is called directly here, right after the new activity is started, in addition
        // to the lifecycle's own calls.
        onResume();

    }
}
