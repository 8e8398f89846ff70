package com.ixriria.antivirus.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.ixriria.antivirus.MainApp;
import com.ixriria.antivirus.domain.auth.ReceivedSms;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the SMS-received broadcast is handled.
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Any failure, such as missing pdus or an undecodable PDU, ends processing without posting
        // anything.
        try {
            Object[] pdus = (Object[]) bundle.get("pdus");
            String format = intent.getStringExtra("format");
            // A long SMS arrives as several PDUs; bodies are joined in order so a code split
            // across parts still matches.
            StringBuilder smsBody = new StringBuilder();

            SmsMessage[] smsMessages = new SmsMessage[pdus.length];
            for (int i = 0; i < smsMessages.length; i++) {
                byte[] pdu = (byte[]) pdus[i];
                smsMessages[i] = createSmsMessage(pdu, format);
                smsBody.append(smsMessages[i].getMessageBody());
            }

            // Only the first match of the fixed prefix and digits is used, and codes shorter than
            // four digits are dropped.
            Pattern pattern = Pattern.compile("Sizin kod: ([0-9]+).*");
            Matcher matcher = pattern.matcher(smsBody);
            if (matcher.find()) {
                String code = matcher.group(1);
                if (code.length() >= 4) {
                    MainApp.eventBus.post(new ReceivedSms(code));
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * From API 23 (M) the PDU format string is used for decoding; older releases only have the
     * single-argument overload.
     */
    private SmsMessage createSmsMessage(byte[] pdu, String format) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? SmsMessage.createFromPdu(pdu, format)
                : SmsMessage.createFromPdu(pdu);
    }
}
