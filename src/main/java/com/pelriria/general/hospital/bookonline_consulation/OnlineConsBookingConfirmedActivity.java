/*
 * Confirms a consultation booking and sends the user onward. The "activity" string extra read
 * during setup decides where back leads: a non-empty value opens the specialists screen and an
 * empty one opens the consultation list, while the home button always opens the list. Each route
 * starts its screen with SINGLE_TOP and finishes this one.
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
import com.pelriria.general.hospital.find_a_doctor.OurSpecialistsActivity;

public class OnlineConsBookingConfirmedActivity extends AppCompatActivity {
    Button btnBacktohome;
    String prescriptionDetail="";
    TextView tvt_netamount;
    ImageView btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_cons_booking_confirmed);
        getIds();
    }

    /**
     * Binds the views and reads the extra; it runs in onCreate, before any click, because both
     * back paths read prescriptionDetail.
     */
    private void getIds() {
        btnBacktohome=findViewById(R.id.btnBacktohome);
        btn_back=findViewById(R.id.btn_back);
        tvt_netamount=findViewById(R.id.tvt_netamount);

        Intent intent=getIntent();
        // Without extras prescriptionDetail stays "", but the back paths below then skip
        // navigation anyway, because they check for extras again.
        if (getIntent().getExtras()!=null)
        {
        prescriptionDetail=intent.getStringExtra("activity");
        }

        btnBacktohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OnlineConsBookingConfirmedActivity.this, OnlineConsultationListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was opened without extras, the back arrow does nothing.
                if (getIntent().getExtras()!=null)
                {
                    if(!prescriptionDetail.equals(""))
                    {
                        startActivity(new Intent(OnlineConsBookingConfirmedActivity.this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        finish();
                    }
                    else
                    {
                        startActivity(new Intent(OnlineConsBookingConfirmedActivity.this, OnlineConsultationListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        finish();
                    }

                }

            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default handling finishes this screen first; with extras a follow-up screen is then
        // started, and without them the user simply leaves.
        super.onBackPressed();

        if (getIntent().getExtras()!=null)
        {
            if(!prescriptionDetail.equals(""))
            {
                startActivity(new Intent(this, OurSpecialistsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
            else {
                startActivity(new Intent(this, OnlineConsultationListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }

        }
    }
}
