/*
 * Acts as the landing screen for the diagnostic section. One card leads to the reports web page,
 * another to the health checkup record list, and back returns to the home screen. getIdies sets
 * the reports card's title and description text and attaches this activity as the click listener
 * for all three views.
 */
package com.pelriria.general.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.utilities.Constants;

public class DiagnosticHomeActivity extends AppCompatActivity implements View.OnClickListener  {


    ImageView btn_back;
    TextView tv_otherDesc, tv_otherServiceTitle;
    CardView cardServices;
    CardView cardBookhealthcheckup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diabnostic_landingpage);
        getIdies();
    }

    private void getIdies() {
        cardServices = findViewById(R.id.cardServices);
        cardBookhealthcheckup = findViewById(R.id.cardBookhealthcheckup);
        btn_back = findViewById(R.id.btn_back);
        tv_otherServiceTitle = findViewById(R.id.tv_otherServiceTitle);
        tv_otherDesc = findViewById(R.id.tv_otherDesc);
        tv_otherServiceTitle.setText("Reports");
        // The description text comes from a shared constant, not from the layout.
        tv_otherDesc.setText(Constants.D_OthDiscription);

        cardServices.setOnClickListener(this);
        cardBookhealthcheckup.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // Every branch finishes this screen after starting the next one, so reaching it again
        // rebuilds it through onCreate. Only the back branch adds the slide animation.
        switch (view.getId()) {
            case R.id.cardServices:
                startActivity(new Intent(this, DiagnosticOtherServicesActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.cardBookhealthcheckup:
                startActivity(new Intent(this, BookHealthCheckupRecordList.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.btn_back:
                startActivity(new Intent(DiagnosticHomeActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like btn_back: it opens the home screen single-top, slides, and
        // finishes.
        super.onBackPressed();
        startActivity(new Intent(DiagnosticHomeActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

}
