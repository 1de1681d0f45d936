/*
 * Shows the pay-online layout and adds behaviour only to the back key.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;

import org.json.JSONObject;

public class PaymentOnlineConsultationActivity extends AppCompatActivity  {
    Button btn_submit;
    LinearLayout btn_back;
    ImageView btn_home;

    CheckBox checkCredit;
    JSONObject jsonObject=new JSONObject();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAffinity also finishes the activities below this
        // one in the task that share its affinity.
        finishAffinity();

    }
}
