/*
 * The gallery button starts a pick, and onActivityResult scales the image, shows it and stores its
 * Base64 text in imgString. Submit checks that an image or a myPresc URL is present, and
 * callUploadPrescription builds the SOAP parameter list and starts AsyncTaskApp. The reply arrives
 * in AsyncTaskResult, which shows the server message and, on success, moves on.
 */
package com.pelriria.general;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.pelriria.wcfAPI.values;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Uploads a pharmacy prescription by SOAP (UploadPrescription). The image is either picked from
 * the gallery and sent as PNG Base64, or, with the "myPresc" extra, an earlier prescription whose
 * URL is sent instead. A successful upload opens the prescription orders.
 */
public class UploadPrescriptionActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener {

    ImageView img_uploadBack, img_prescription;
    Button btn_gallery, btn_submit;
    Preferences pref;
    Context context;
    /**
     * Set to this activity in intializeUiID and handed to AsyncTaskApp, so the upload reply
     * reaches AsyncTaskResult.
     */
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 2;
    /**
     * imgString holds the picked image, myPresc the URL of a chosen earlier prescription. A new
     * pick clears myPresc, so only one of them is sent.
     */
    String imgString = "", myPresc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_prescription);
        intializeUiID();
        uiClickListener();

        Bundle bundle = getIntent().getExtras();
        // Only a non-null "myPresc" string is used. Glide shows the tablet drawable until the
        // URL's image has loaded.
        if (bundle != null && bundle.getString("myPresc") != null) {
            myPresc = bundle.getString("myPresc");
            Glide.with(this)
                    .load(myPresc)
                    .placeholder(R.drawable.tablet)
                    .into(img_prescription);
        }
    }

    private void intializeUiID() {
        context = UploadPrescriptionActivity.this;
        callBackListener = this;
        pref = new Preferences(this);
        img_uploadBack = findViewById(R.id.img_uploadBack);
        img_prescription = findViewById(R.id.img_prescription);
        btn_gallery = findViewById(R.id.btn_gallery);
        btn_submit = findViewById(R.id.btn_submit);
    }

    private void uiClickListener() {
        img_uploadBack.setOnClickListener(this);
        btn_gallery.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_uploadBack:
                onBackPressed();
                break;
            case R.id.btn_gallery:
                try {
                    // If no app can handle the pick, the exception is logged and nothing else
                    // happens.
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_submit:
                // Submit is refused only when neither a picked image nor an earlier prescription
                // URL is present.
                if (imgString.equals("") && myPresc.equals("")) {
                    Toast.makeText(context, "Please select a prescription image first.", Toast.LENGTH_SHORT).show();
                } else {
                    callUploadPrescription();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails these checks and leaves the earlier choice and preview as they
        // were.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = getImageFromUri(data.getData());
            if (bitmap != null) {
                img_prescription.setImageBitmap(bitmap);
                // The return value is not needed, because the method stores the text in imgString
                // itself.
                getEncoded64ImageStringFromBitmap(bitmap);
                myPresc = "";
            } else {
                Toast.makeText(context, "Image load failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the picked image, halving it until its shorter side is at most 1024 px. Returns null
     * when the stream cannot be read or decoded.
     */
    private Bitmap getImageFromUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels. The stream is
            // then opened a second time because the first one has been consumed.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int inSampleSize = 1;
            // The sample size doubles while the halved shorter side would still be at least 1024.
            // For 4000x3000, 3000/2=1500 gives 2, 3000/4=750 stops, and the decode is about
            // 2000x1500. A 1500-pixel shorter side stays at full size.
            while (Math.min(options.outWidth, options.outHeight) / (inSampleSize * 2) >= 1024) {
                inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            InputStream stream = getContentResolver().openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PNG, matching the FileExtension sent. NO_WRAP keeps the Base64 text on one line.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteFormat = stream.toByteArray();
        imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imgString;
    }

    private void callUploadPrescription() {
        ArrayList<values> auth = new ArrayList<>();
        // The customer ID comes from the "ID" entry in pref.
        auth.add(new values("customer_ID", pref.get("ID")));
        // A picked image takes precedence. Only one of the two parameter sets is sent: extension
        // with Base64 data, or the earlier image URL.
        if (!imgString.equals("")) {
            auth.add(new values("FileExtension", "PNG"));
            auth.add(new values("stringInBase64", imgString));
        } else {
            auth.add(new values("imageUrl", myPresc));
        }
        // When offline only a toast appears. The selection is kept, so submitting again later
        // retries the upload.
        if (Utils.isNetworkAvailable(this)) {
            // The call runs as an async task; the listener receives the reply text and the service
            // name in AsyncTaskResult.
            new AsyncTaskApp(true, callBackListener, context, "https://pharmacy-api.example/MobileService/MobileService.PharmacyMobile.svc", "https://tempuri.org/IPharmacyMobile/UploadPrescription", "UploadPrescription", "UploadPrescription", auth).execute();
        } else {
            Toast.makeText(context, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The reply text is JSON with Status and Message. Only Status "true" moves on.
     */
    @Override
    public void AsyncTaskResult(String result, String serviceName) {
        // A null or empty reply is treated as a connection problem.
        if (result != null && !result.equalsIgnoreCase("")) {
            try {
                Log.e("Api Response", result);
                JSONObject jsonObject = new JSONObject(result);
                // The server Message is shown for both outcomes, before Status is checked.
                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getString("Status").equals("true")) {
                    startActivity(new Intent(UploadPrescriptionActivity.this, OrderWIthPrescriptionActivity.class));
                    // Finishing means back from the order list does not return to this upload
                    // form.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }
}
