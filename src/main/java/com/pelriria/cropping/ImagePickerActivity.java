/*
 * Invisible activity that hands off to the system gallery. onCreate starts an ACTION_PICK request
 * for external images. onActivityResult accepts only a successful answer to that request that
 * carries a Uri. copyToCache decodes the picked image and writes it again as a PNG in the cache
 * directory. The activity always finishes once the gallery returns, so each launch gives its
 * caller exactly one result.
 */
package com.pelriria.cropping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the gallery at once and saves the picked image as a PNG file in the app's cache
 * directory. Returns RESULT_OK with the file's absolute path in the "image_path" extra, or
 * RESULT_CANCELED when nothing was picked or the image could not be read. Has no layout of its own.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Ties the gallery's answer to this activity's own request in onActivityResult.
     */
    private static final int REQUEST_GALLERY_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the gallery is already open, so it is not started twice.
        if (savedInstanceState == null) {
            try {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, REQUEST_GALLERY_IMAGE);
            } catch (Exception e) {
                // Starting the picker can fail, e.g. when no app handles ACTION_PICK; the caller
                // then gets RESULT_CANCELED at once.
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass. A back press in the gallery, another request code or an
        // answer without a Uri all lead to RESULT_CANCELED.
        if (requestCode == REQUEST_GALLERY_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String imagePath = copyToCache(data.getData());
            if (imagePath != null) {
                Intent intent = new Intent();
                intent.putExtra("image_path", imagePath);
                setResult(RESULT_OK, intent);
            } else {
                Toast.makeText(this, "Image load failed", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Decodes the picked image and writes it as PNG, so the file is always one BitmapFactory can
     * read. Every pick overwrites the same cache file. Returns null when the image cannot be read.
     */
    private String copyToCache(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            // The name is fixed, so a caller must use the returned path before launching the
            // picker again.
            File file = new File(getCacheDir(), "picked_image.png");
            OutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect. The whole bitmap is encoded
            // again, so the file size can differ from the source.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
