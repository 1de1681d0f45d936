/*
 * Shows the payment confirmation screen with the amount handed over in the starting intent, and
 * offers two ways forward: the consultation list or the home screen. Pressing back goes to the
 * hospital home screen instead.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;

public class PaymentSuccessActivity extends AppCompatActivity {
/**
 * Bound in getIds once the layout is set, so it stays null until onCreate runs.
 */
Button btnBacktohome;
TextView tvt_netamount;
ImageView btn_home;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        getIds();
    }

    private void getIds() {
        btnBacktohome =(Button) findViewById(R.id.btnBacktohome);
        tvt_netamount =(TextView) findViewById(R.id.tvt_netamount);

        btnBacktohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen stays on the stack after this jump, unlike the home icon below,
                // which calls finish.
                startActivity(new Intent(PaymentSuccessActivity.this,OnlineConsultationListActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
            }
        });

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PaymentSuccessActivity.this, NewHomeScreenActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

        // The "amount" string extra is shown with a "/-" suffix, so "500" appears as "500/-".
        Intent intent =getIntent();
        String Amount =intent.getStringExtra("amount");
        tvt_netamount.setText(Amount + "/-");
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes this screen. The hospital home screen
        // is then started from it.
        super.onBackPressed();
        Intent intent =new Intent(this,HospitalHomeActivity.class);
        startActivity(intent);
        finish();
    }
}
