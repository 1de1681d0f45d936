/*
 * Drives the payment screen's controls through one onClick switch, with no network call or amount
 * calculation. The controls are a collapsible list of six payment methods, a yes/no pair, a coupon
 * field and a pay button. The radio buttons are checked and cleared by hand in every case, which
 * keeps one method and one of yes/no selected. The coupon button shows a message with a fixed
 * total. The pay button opens a confirmation dialog whose button opens TrackOrderActivity.
 */
package com.pelriria.general;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView payment_back;
    LinearLayout ll_paymentMode, ll_paymentTypes;
    RadioButton rb_upi, rb_credit, rb_netBanking, rb_payTm, rb_phonePe, rb_COD, rb_no, rb_yes;
    TextView txt_paymentApply;
    Button btn_payment;
    EditText edt_couponCode;
    /**
     * When true, the next tap on ll_paymentMode shows ll_paymentTypes; when false, the next tap
     * hides it; it starts true.
     */
    boolean paymentTab = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        intializeUiID();
        uiClickListener();
    }

    private void intializeUiID() {
        payment_back = (ImageView) findViewById(R.id.payment_back);
        ll_paymentMode = (LinearLayout) findViewById(R.id.ll_paymentMode);
        ll_paymentTypes = (LinearLayout) findViewById(R.id.ll_paymentTypes);
        rb_upi = (RadioButton) findViewById(R.id.rb_upi);
        rb_credit = (RadioButton) findViewById(R.id.rb_credit);
        rb_netBanking = (RadioButton) findViewById(R.id.rb_netBanking);
        rb_payTm = (RadioButton) findViewById(R.id.rb_payTm);
        rb_phonePe = (RadioButton) findViewById(R.id.rb_phonePe);
        rb_COD = (RadioButton) findViewById(R.id.rb_COD);
        rb_no = (RadioButton) findViewById(R.id.rb_no);
        rb_yes = (RadioButton) findViewById(R.id.rb_yes);
        txt_paymentApply = (TextView) findViewById(R.id.txt_paymentApply);
        btn_payment = (Button) findViewById(R.id.btn_payment);
        edt_couponCode = (EditText) findViewById(R.id.edt_couponCode);
    }

    /**
     * Every view named here sends its clicks to onClick; edt_couponCode and ll_paymentTypes get no
     * listener.
     */
    private void uiClickListener() {
        payment_back.setOnClickListener(this);
        rb_upi.setOnClickListener(this);
        rb_credit.setOnClickListener(this);
        rb_netBanking.setOnClickListener(this);
        rb_payTm.setOnClickListener(this);
        rb_phonePe.setOnClickListener(this);
        rb_COD.setOnClickListener(this);
        ll_paymentMode.setOnClickListener(this);
        rb_yes.setOnClickListener(this);
        rb_no.setOnClickListener(this);
        txt_paymentApply.setOnClickListener(this);
        btn_payment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_back:
                onBackPressed();
                break;
            case R.id.ll_paymentMode:
                // Each tap flips the flag and the list's visibility, e.g. true gives VISIBLE and
                // sets false, and the next tap gives GONE and sets true.
                if (paymentTab == false) {
                    ll_paymentTypes.setVisibility(View.GONE);
                    paymentTab = true;
                } else if (paymentTab == true) {
                    paymentTab = false;
                    ll_paymentTypes.setVisibility(View.VISIBLE);
                }
                break;
            // Each method case checks its own button and clears the other five, so adding a method
            // means adding a clearing line to every case.
            case R.id.rb_upi:
                rb_upi.setChecked(true);
                rb_credit.setChecked(false);
                rb_COD.setChecked(false);
                rb_netBanking.setChecked(false);
                rb_payTm.setChecked(false);
                rb_phonePe.setChecked(false);
                break;
            case R.id.rb_credit:
                rb_credit.setChecked(true);
                rb_COD.setChecked(false);
                rb_netBanking.setChecked(false);
                rb_payTm.setChecked(false);
                rb_phonePe.setChecked(false);
                rb_upi.setChecked(false);
                break;
            case R.id.rb_netBanking:
                rb_netBanking.setChecked(true);
                rb_credit.setChecked(false);
                rb_COD.setChecked(false);
                rb_payTm.setChecked(false);
                rb_upi.setChecked(false);
                rb_phonePe.setChecked(false);
                break;
            case R.id.rb_payTm:
                rb_payTm.setChecked(true);
                rb_COD.setChecked(false);
                rb_netBanking.setChecked(false);
                rb_credit.setChecked(false);
                rb_upi.setChecked(false);
                rb_phonePe.setChecked(false);
                break;
            case R.id.rb_phonePe:
                rb_phonePe.setChecked(true);
                rb_COD.setChecked(false);
                rb_netBanking.setChecked(false);
                rb_payTm.setChecked(false);
                rb_upi.setChecked(false);
                rb_credit.setChecked(false);
                break;
            case R.id.rb_COD:
                rb_COD.setChecked(true);
                rb_credit.setChecked(false);
                rb_netBanking.setChecked(false);
                rb_payTm.setChecked(false);
                rb_upi.setChecked(false);
                rb_phonePe.setChecked(false);
                break;
            // The yes/no pair follows the same rule: checking one clears the other.
            case R.id.rb_yes:
                rb_yes.setChecked(true);
                rb_no.setChecked(false);
                break;
            case R.id.rb_no:
                rb_no.setChecked(true);
                rb_yes.setChecked(false);
                break;
            case R.id.txt_paymentApply:
                // Only an empty field is rejected; any non-empty text gets the same dialog with
                // the same total.
                if (edt_couponCode.getText().length() == 0) {
                    Toast.makeText(this, "Coupon code is empty", Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = this.getCurrentFocus();
                    if (view == null) {
                        view = new View(this);
                    }
                    // Uses the window token of the clicked view v, which sits in this activity's
                    // window, to close the soft keyboard before the dialog opens.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Your coupon is applied and now your total pay is 205.55");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                }
                break;
            case R.id.btn_payment:

                // Declared final so the two inner listeners can dismiss it. The dialog reuses the
                // dialog_upload layout: its btn_trackorder is made visible and relabelled, and
                // txt_confirmMsg gets the success text.
                final Dialog payment = new Dialog(this);
                payment.setContentView(R.layout.dialog_upload);
                Button button = (Button) payment.findViewById(R.id.btn_trackorder);
                button.setVisibility(View.VISIBLE);
                button.setText("Track Order");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens TrackOrderActivity first and then dismisses the dialog; this
                        // activity is not finished, so Back returns to it.
                        Intent i = new Intent(getApplicationContext(), TrackOrderActivity.class);
                        startActivity(i);
                        payment.dismiss();
                    }
                });

                TextView textview = payment.findViewById(R.id.txt_confirmMsg);
                textview.setText("Your payment has been done successfully. You can track your order using your Order ID.");
                LinearLayout imageView = (LinearLayout) payment.findViewById(R.id.img_uploadClose);
                // The close area only dismisses the dialog and leaves the selections as they are.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payment.dismiss();
                    }
                });

                payment.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super.onBackPressed() makes sure this screen ends.
        finish();
    }
}
