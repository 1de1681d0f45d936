/*
 * Reads the order values stored in pref once, in onCreate, and fills the two text views. The
 * buttons then leave either for the order list or for home through goHome, which system back also
 * uses.
 */
package com.pelriria.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;

/**
 * Confirmation shown after an order is placed. It shows the order number and shipping address
 * that CartSummaryActivity saved in pref, and leads to the order list or the pharmacy home.
 */
public class SubmitRequestActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txt_orderId, txt_shippingAddress;
    Button btn_myOrders, btn_home;
    Preferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_request);
        pref = new Preferences(SubmitRequestActivity.this);
        txt_orderId = (TextView) findViewById(R.id.txt_orderId);
        txt_shippingAddress = (TextView) findViewById(R.id.txt_shippingAddress);
        btn_myOrders = (Button) findViewById(R.id.btn_myOrders);
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_myOrders.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        // Both values are only read here, so they show whatever the last placed order stored.
        txt_orderId.setText("Order No. " + pref.get("order_id"));
        txt_shippingAddress.setText(pref.get("shipping_address"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_myOrders:
                startActivity(new Intent(SubmitRequestActivity.this, OrderSummaryActivity.class));
                // Finishing means back from the order list does not land on this confirmation
                // again.
                finish();
                break;
            case R.id.btn_home:
                goHome();
                break;
        }
    }

    /**
     * The cart screens below are cleared, so back cannot return to the order just placed.
     */
    private void goHome() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeScreenActivity in the task is brought back
        // and everything above it is finished. Otherwise a new one is started.
        startActivity(new Intent(SubmitRequestActivity.this, HomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // System back also goes home, not to the screen before this one.
        goHome();
    }
}
