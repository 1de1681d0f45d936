/*
 * Shows a fixed layout with two exits, each of which replaces this screen. The button goes to the
 * app's home screen, and back goes to BookHealthCheckupsActivity.
 */
package com.pelriria.general.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;

public class BookHealthCheckupSucessDetailActivity extends AppCompatActivity {
    Button btnBacktohome;
    LinearLayout btn_back;
    ImageView btn_home;
    TextView tvt_netamount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_health_checkup_sucess_detail);
        getIds();
    }

    private void getIds() {

        btnBacktohome=findViewById(R.id.btnBacktohome);
        tvt_netamount=findViewById(R.id.tvt_netamount);
// SINGLE_TOP reuses the home screen if it is already on top, and finish removes this screen so
// that back from home does not return here.
btnBacktohome.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        startActivity(new Intent(BookHealthCheckupSucessDetailActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
});
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then BookHealthCheckupsActivity is brought up with
        // the same slide animation instead of the home screen.
        super.onBackPressed();
        startActivity(new Intent(BookHealthCheckupSucessDetailActivity.this, BookHealthCheckupsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }

}
