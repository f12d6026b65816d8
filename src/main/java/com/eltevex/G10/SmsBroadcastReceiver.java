/*
 * Handles incoming SMS broadcasts. It turns the raw PDUs into one text with a header line naming
 * the sender, then compares the sender with each stored device number in slots 0 to 7. On the
 * first match it shows the text as a long toast in the app font. Messages from other senders are
 * ignored.
 */
package com.eltevex.G10;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extra key under which the SMS broadcast carries its array of raw PDUs.
     */
    public static final String SMS_BUNDLE = "pdus";

    //////////////////////////shared// pref/////////////////////////
    SharedPreferences shPref;
    public static final String myPref = "myPref";
    public static final String deviceName = "deviceName";
    public static final String deviceType = "deviceType";
    public static final String selectedDevice = "selectedDevice";
    public static final String devicePhoneNumber = "devicePoneNumber";
    public static final String deviceLang = "deviceLang";
    //////////////////////////End// shared// pref/////////////////////////


    @Override
    public void onReceive(Context context, Intent intent) {
        // Opens the same preference file the activities write device numbers to.
        shPref=context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            Object[] sms = (Object[]) intentExtras.get(SMS_BUNDLE);
            String smsMessageStr = "";
            String senderNumber="";

            // A long SMS can arrive as several PDUs. Each part gets its own header and is
            // separated from the previous one by a newline, and senderNumber ends up holding the
            // last part's address.
            for (int i = 0; i < sms.length; ++i) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);

                String smsBody = smsMessage.getMessageBody();
                String address = smsMessage.getOriginatingAddress();
                senderNumber =address;
                if (smsMessageStr.length() != 0) {
                    smsMessageStr += "\n";
                }

                smsMessageStr +="پیامک از دستگاه دیجیتال: "+senderNumber+"\n";
                smsMessageStr +=smsBody;
            }


            for (int i = 0; i < 8; i++) {
                String storedNumber=shPref.getString(devicePhoneNumber+ Integer.toString(i), "");
                // stored numbers start with a leading 0; also match the 098 / +98 forms
                String pn="";
                // Stored numbers of two characters or fewer leave pn empty, so only an exact match
                // can succeed. Example: stored "0912345" gives pn "912345", which also matches
                // "098912345" and "+98912345".
                if(storedNumber.length()>2)
                    pn=storedNumber.substring(1);
                if(senderNumber.equals(storedNumber) || senderNumber.equals("098"+pn) || senderNumber.equals("+98"+pn))
                {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/irsans.ttf");
                    Toast toast = Toast.makeText(context, smsMessageStr, Toast.LENGTH_LONG);
                    LinearLayout linearLayout = (LinearLayout) toast.getView();
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    // Unlike maketoast in Outputs, the size is given in scaled units (15sp) rather
                    // than pixels from a dimension resource.
                    textView.setTextSize(15);
                    textView.setTypeface(typeface);
                    toast.show();
                    // Stops at the first matching slot, so one message shows one toast even if
                    // several slots hold the same number.
                    break;
                }
            }
        }

    }

}
