/*
 * Feeds the app's SMS receiver real PDUs through an SMS_RECEIVED broadcast and checks that only
 * texts from a stored device's number show as a toast.
 */
package com.eltevex.G10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SmsReceiverTest extends AppTest {

    /** An SMS-DELIVER PDU as the radio hands it over: no SMSC, the sender in semi-octets, UCS-2 text. */
    static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = sender.replace("+", "");
        // A zero-length SMSC field, then a first octet marking an SMS-DELIVER.
        pdu.write(0);
        pdu.write(0x04);
        // The address length counts digits, not octets; 0x91 marks an international number.
        pdu.write(digits.length());
        pdu.write(sender.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair's second digit goes in the high nibble, and an odd count is padded with F:
            // 12345 gives 0x21, 0x43, 0xF5.
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | digits.charAt(i) - '0');
        }
        // Protocol identifier 0, then data coding 0x08 for UCS-2.
        pdu.write(0);
        pdu.write(0x08);
        // Seven fixed octets fill the service-centre timestamp field.
        pdu.writeBytes(new byte[] {0x62, 0x21, 0x71, 0x50, (byte) 0x90, 0x03, 0x00});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length is in octets: hello gives 10.
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    void receive(String sender, String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {deliverPdu(sender, text)});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        // Runs the main looper so the receiver and its toast finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsFromAStoredDeviceShowsAsToastAndOthersShowNothing() {
        storeDevice(0, "خانه", "09121234567", "M805", "فارسی");
        // This sender matches no stored number.
        receive("+989351234567", "hello");
        assertNull(toast());

        // The +98 form of the stored 0912 number matches, and the toast shows the sender as it was
        // received.
        receive("+989121234567", "دزدگیر فعال شد");
        assertEquals("پیامک از دستگاه دیجیتال: +989121234567\nدزدگیر فعال شد", toast());
    }
}
