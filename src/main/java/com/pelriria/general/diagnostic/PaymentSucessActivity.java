/*
 * Confirms a completed diagnostic payment by showing the "amount" extra followed by "/-", or "0/-"
 * when the intent carries no extras. Its buttons and the back key lead either to the booking
 * record list or to the home screen.
 */
package com.pelriria.general.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;

public class PaymentSucessActivity extends AppCompatActivity {

    Button btnBacktohome;
    TextView tvt_netamount;
    ImageView btn_home;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        getIds();
    }

    private void getIds()
    {
        btnBacktohome = findViewById(R.id.btnBacktohome);
        tvt_netamount = findViewById(R.id.tvt_netamount);

        // Despite its name, this button opens the booking record list, reusing it if it is on top,
        // and leaves this screen on the back stack.
        btnBacktohome.setOnClickListener(view ->
        {
            Intent intent = new Intent(PaymentSucessActivity.this, BookHealthCheckupRecordList.class);
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        });

        btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(v -> {
            startActivity(new Intent(PaymentSucessActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        });

        Intent intent = getIntent();

        //get amount from intent
        if (getIntent().getExtras()!= null)
        {
            String amount = intent.getStringExtra("amount");
            Log.d("Trace>>>>:",amount);
            tvt_netamount.setText(amount + "/-");

        }else
        {
            Log.d("Trace>>>>:","net_amount_empty");
            tvt_netamount.setText("0/-");

        }
    }

    @Override
    public void onBackPressed() {
        // The back key always leads to a new booking record list and finishes this screen, so
        // pressing back never returns straight to the payment flow.
        super.onBackPressed();
        startActivity(new Intent(this, BookHealthCheckupRecordList.class));
        finish();
    }
}
