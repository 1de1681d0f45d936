/*
 * Displays one image whose location arrives in the "imagePath" intent extra. Glide decodes it to a
 * Bitmap, and only when that bitmap is ready is the ImageView made visible and the progress bar
 * hidden. The close button just finishes the activity, returning to whatever started it.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelriria.R;

public class ViewImageActivity extends AppCompatActivity {
    ImageView imageview;
    /**
     * Starts empty and is replaced by the extra only when the intent carries extras;
     * getStringExtra yields null if "imagePath" itself is absent.
     */
    String path = "";
    ImageView btn_cos;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        imageview = findViewById(R.id.imageview);
        btn_cos = findViewById(R.id.btn_cos);

        progressBar = findViewById(R.id.progressBar);

        Intent intent = getIntent();
        if (getIntent().getExtras() != null) {
            path = intent.getStringExtra("imagePath");
            // A CustomTarget is used instead of into(imageview) so the code can switch visibility
            // itself at the moment the decoded bitmap arrives.
            Glide.with(this).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    imageview.setImageBitmap(bitmap);
                    imageview.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            });
        }

        btn_cos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
}
