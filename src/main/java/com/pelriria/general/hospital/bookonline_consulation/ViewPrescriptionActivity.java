/*
 * Shows a prescription image whose URL comes in the "imagePath" extra. Glide loads it as a Bitmap
 * and reveals it only once decoding completes, at which point the progress bar is hidden. The home
 * button opens NewHomeScreenActivity, while the back button and the system back key both open
 * OnlineConsultationBookingDetailActivity with FLAG_ACTIVITY_SINGLE_TOP. Each path plays the same
 * slide animation and finishes this screen so it does not stay in the back stack.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;

public class ViewPrescriptionActivity extends AppCompatActivity {
    TextView departmentName;

    ProgressDialog progressDialog;
    ImageView btn_back, btn_home;
    String path = "";
    ProgressBar progressBar;
    WebView mywebView;
    ImageView imageview_pre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_prescription);

        btn_back = findViewById(R.id.btn_back);
        btn_home = findViewById(R.id.btn_home);
        imageview_pre = findViewById(R.id.imageview_pre);
        progressBar = findViewById(R.id.progressBar);


        Intent intent = getIntent();
        if (getIntent().getExtras() != null) {
            path = intent.getStringExtra("imagePath");
            // Logs the requested URL under the tag "Path" so the image being loaded can be traced.
            Log.e("Path", "Image URL" + path);
            // Glide.with on the activity ties the request to this activity's lifecycle.
            Glide.with(ViewPrescriptionActivity.this).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    imageview_pre.setImageBitmap(bitmap);
                    imageview_pre.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            });

        }

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewPrescriptionActivity.this, NewHomeScreenActivity.class);
                startActivity(intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Called right after startActivity so the slide pair replaces the default
                // transition for this switch.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_SINGLE_TOP avoids creating a second copy only when the detail
                // screen is already at the top of the task.
                startActivity(new Intent(ViewPrescriptionActivity.this, OnlineConsultationBookingDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first; the explicit start then makes back lead to the
        // booking detail screen regardless of what lies beneath in the stack.
        super.onBackPressed();
        startActivity(new Intent(ViewPrescriptionActivity.this, OnlineConsultationBookingDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
}
