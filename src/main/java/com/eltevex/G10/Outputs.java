/*
 * Lets the user send on/off commands by SMS to the selected device's two outputs. Each of the four
 * buttons picks a fixed command digit, and sendSMS sends it only after the user confirms in a
 * dialog. The button reads the selected device index from shared preferences. It appends that
 * index to the phone-number and language keys to find the target number and which digit script to
 * use. When the password-in-SMS setting is "1", the stored app password is put in front of the
 * digit. A send failure is reported with a styled toast.
 */
package com.eltevex.G10;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Outputs extends AppCompatActivity {
    Toolbar toolbar;
    TextView tvToolbar;
    Button btAddHide;
    Context context;
    /**
     * Each button sends one fixed command digit: output 1 on is 1, output 1 off is 2, output 2 on
     * is 3 and output 2 off is 4.
     */
    Button bt_out1On, bt_out2On, bt_out1Off, bt_out2Off;



    //////////////////////////shared// pref/////////////////////////
    SharedPreferences shPref;
    public static final String myPref = "myPref";
    /**
     * Holds the selected device's index as a string, as written by SelectDevice. Per-device keys
     * are this index appended to a prefix, e.g. index "2" gives "devicePoneNumber2".
     */
    public static final String selectedDevice = "selectedDevice";
    public static final String deviceLang = "deviceLang";
    public static final String devicePhoneNumber = "devicePoneNumber";
    /**
     * The stored password is only read when the passInSMS value is exactly "1".
     */
    public static final String appPass = "appPass";
    public static final String passInSMS = "passInSMS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outputs);
        // Same preference file name that SelectDevice and SmsBroadcastReceiver open, so all three
        // share device data.
        shPref = getSharedPreferences(myPref, Context.MODE_PRIVATE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/irsans.ttf");
        context =this;


        bt_out1On=findViewById(R.id.bt_out1on);
        bt_out1Off=findViewById(R.id.bt_out1off);
        bt_out2On=findViewById(R.id.bt_out2on);
        bt_out2Off=findViewById(R.id.bt_out2off);


        ////////////////toolbar/////////////////
        toolbar = findViewById(R.id.toolbar);
        tvToolbar = toolbar.findViewById(R.id.toolbar_title);

        btAddHide = toolbar.findViewById(R.id.bt_add);
        // The shared toolbar layout has an add button that this screen does not use, so it stays
        // invisible but keeps its place in the layout.
        btAddHide.setVisibility(View.INVISIBLE);

        tvToolbar.setText("کنترل خروجی ها");
        ////////////////End toolbar/////////////////

        tvToolbar.setTypeface(typeface);
        bt_out1On.setTypeface(typeface);
        bt_out1Off.setTypeface(typeface);
        bt_out2On.setTypeface(typeface);
        bt_out2Off.setTypeface(typeface);


        bt_out1Off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keys are resolved at click time rather than once in onCreate, so they
                // reflect whatever device is selected when the button is pressed.
                String selectedDeviceNo=shPref.getString(selectedDevice,"");
                String selectedDevicePhoneNumber=shPref.getString(devicePhoneNumber+selectedDeviceNo,"");
                String selectedDeviceLang=shPref.getString(deviceLang+selectedDeviceNo,"");
                String number="2";
                // If the device's language value matches this literal, the Persian-script form of
                // the digit is sent instead of the ASCII one.
                if(selectedDeviceLang.equals("فارسی"))
                {
                    number="۲";
                }
                // The button label is used only as the text shown in the confirmation dialog; the
                // SMS body is just the digit.
                sendSMS(selectedDevicePhoneNumber,number,bt_out1Off.getText().toString());

            }
        });

        bt_out1On.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String selectedDeviceNo=shPref.getString(selectedDevice,"");
                String selectedDevicePhoneNumber=shPref.getString(devicePhoneNumber+selectedDeviceNo,"");
                String selectedDeviceLang=shPref.getString(deviceLang+selectedDeviceNo,"");
                String number="1";
                if(selectedDeviceLang.equals("فارسی"))
                {
                    number="۱";
                }
                // Same lookup as output 1 off, with command digit 1.
                sendSMS(selectedDevicePhoneNumber,number,bt_out1On.getText().toString());

            }
        });

        bt_out2Off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String selectedDeviceNo=shPref.getString(selectedDevice,"");
                String selectedDevicePhoneNumber=shPref.getString(devicePhoneNumber+selectedDeviceNo,"");
                String selectedDeviceLang=shPref.getString(deviceLang+selectedDeviceNo,"");
                String number="4";
                if(selectedDeviceLang.equals("فارسی"))
                {
                    number="۴";
                }
                // Same lookup, with command digit 4.
                sendSMS(selectedDevicePhoneNumber,number,bt_out2Off.getText().toString());

            }
        });

        bt_out2On.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String selectedDeviceNo=shPref.getString(selectedDevice,"");
                String selectedDevicePhoneNumber=shPref.getString(devicePhoneNumber+selectedDeviceNo,"");
                String selectedDeviceLang=shPref.getString(deviceLang+selectedDeviceNo,"");
                String number="3";
                if(selectedDeviceLang.equals("فارسی"))
                {
                    number="۳";
                }
                // Same lookup, with command digit 3.
                sendSMS(selectedDevicePhoneNumber,number,bt_out2On.getText().toString());

            }
        });






    }

    /**
     * Shows a long toast whose text uses the app font and a size in pixels from _12sp. It casts
     * the toast's default view to a LinearLayout whose first child is a TextView.
     */
    private void maketoast(String message)
    {
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/irsans.ttf");
        Toast toast = Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sp));
        textView.setTypeface(typeface);
        toast.show();
    }

    /**
     * Opens a modal confirmation dialog; the SMS goes out only from the Yes handler. Here sms is
     * the command body and msg is only the quoted label shown to the user.
     */
    private void sendSMS(final String phoneNo, final String sms, String msg) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close the dialog, so it ends only through Yes or No.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_dialog2);

        TextView text = dialog.findViewById(R.id.tv_msg);
        text.setText("\"" + msg + "\"");

        Button yesBtn = dialog.findViewById(R.id.btn_yes);
        Button noBtn = dialog.findViewById(R.id.btn_no);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // when enabled, the app password is prefixed to the command
                    String passChk=shPref.getString(passInSMS,"");
                    String password="";
                    String smsMessage=sms;
                    // Example: with passInSMS "1", password "1234" and command "3", the body sent
                    // is "12343".
                    if(passChk.equals("1"))
                    {
                        password=shPref.getString(appPass,"");
                        smsMessage=password+sms;
                    }

                    SmsManager smsManager = SmsManager.getDefault();
                    // No sent or delivery intents are given, so success here means only that the
                    // call did not throw.
                    smsManager.sendTextMessage(phoneNo, null, smsMessage, null, null);

                } catch (Exception e) {
                    // Any exception from reading preferences or sending lands here and only shows
                    // a retry toast.
                    maketoast("خطا در ارسال، لطفا دوباره اقدام کنید!");
                    e.printStackTrace();
                }
                // The dialog is dismissed after every attempt, whether it succeeded or failed.
                dialog.dismiss();

            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
