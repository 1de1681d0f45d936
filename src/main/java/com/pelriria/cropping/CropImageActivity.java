/*
 * Activity started for a result that square-crops one image. onCreate reads the setImage and
 * cropped_image_path extras, decodes the image into the bitmap field and shows it. onClick either
 * cancels or calls saveCroppedImage, which cuts the decoded bitmap. Every path sets a result
 * before finish, so the caller always receives a result code.
 */
package com.pelriria.cropping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the image at the "cropped_image_path" Uri and, on Crop, saves its centre square as a PNG.
 * The result carries the folder under "cropped_image_path" and the file name under "ImageName".
 * Cancel, back, or an image that cannot be read return RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView img_crop;
    Button btn_cancel, btn_crop;
    /**
     * The full decoded image, read in onCreate and cut in saveCroppedImage; it stays null when
     * loading fails, and that path finishes at once.
     */
    Bitmap bitmap;
    /**
     * The caller's slot index, sent as a String. It only makes the saved file name unique per slot.
     */
    String setImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        img_crop = findViewById(R.id.img_crop);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_crop = findViewById(R.id.btn_crop);
        btn_cancel.setOnClickListener(this);
        btn_crop.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra leaves setImage null, and the saved file name then contains the text
        // null.
        setImage = intent.getStringExtra("setImage");
        String imageUri = intent.getStringExtra("cropped_image_path");
        // Any failure to open the stream is caught here, including a null or unparsable Uri
        // string, and ends in the null-bitmap branch below.
        try {
            InputStream stream = getContentResolver().openInputStream(Uri.parse(imageUri));
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decodeStream returns null for data it cannot decode, so this one check covers both
        // thrown errors and unreadable images.
        if (bitmap == null) {
            Toast.makeText(this, "Image load failed", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            img_crop.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_crop:
                saveCroppedImage();
                break;
        }
    }

    /**
     * Cuts the largest centred square, e.g. 400x300 gives the 300x300 square starting at x = 50,
     * and writes it to the CroppedImages folder of the app's files directory.
     */
    private void saveCroppedImage() {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Integer division centres the square; with an odd difference the extra pixel falls on the
        // right or bottom, e.g. 301x300 starts at x = 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        File folder = new File(getFilesDir(), "CroppedImages");
        // mkdirs returns false when the folder already exists, which is fine; if the folder really
        // is missing, the stream below throws and the save fails.
        folder.mkdirs();
        // The slot and the current milliseconds keep names apart, e.g. slot 2 gives IMG_2_
        // followed by the time and .png.
        String imageName = "IMG_" + setImage + "_" + System.currentTimeMillis() + ".png";
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, imageName));
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Intent intent = new Intent();
            // Folder and name travel in separate extras; the full path is the folder joined with
            // ImageName.
            intent.putExtra("cropped_image_path", folder.getAbsolutePath());
            intent.putExtra("ImageName", imageName);
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image save failed", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        // Runs after either result, so a failed save also closes the screen.
        finish();
    }
}
