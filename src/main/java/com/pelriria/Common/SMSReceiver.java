/*
 * Broadcast receiver that reads each raw PDU from an incoming SMS intent and rebuilds it as a
 * message. When the displayed sender contains a fixed marker, it logs the body and passes it to
 * OtpVerifyActivity.recivedSms. A failure on one message is swallowed without stopping the loop,
 * and any other failure, such as a missing "pdus" extra, is logged.
 */
package com.pelriria.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.pelriria.general.OtpVerifyActivity;

public class SMSReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;
        if (bundle != null) {
            try {
                // "pdus" holds one raw PDU per message part, decoded below in order.
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdus.length; i++) {
                    msgs = new SmsMessage[pdus.length];
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String number = msgs[i].getDisplayOriginatingAddress();
                    String message = msgs[i].getDisplayMessageBody();
                try{
                    // Bodies from any other sender are dropped silently.
                    if (number.contains("VK-chcare")) {
                        Log.v("message1234",message);
                        OtpVerifyActivity.recivedSms(message);

                    }
                }catch (Exception e){
                }
                }
            } catch (Exception e) {
                Log.v("OTPEXCEPTIOn",e.toString());
            }
        }
    }


}
