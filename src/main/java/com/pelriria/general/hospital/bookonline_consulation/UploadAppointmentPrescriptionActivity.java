/*
 * Lets a patient attach up to six prescription images to an online consultation appointment, taken
 * with the camera or picked from the gallery. Each image goes to CropImageActivity, and the
 * cropped file is uploaded as a multipart request through ConnectToRetrofit. Only when the reply
 * arrives in RetrofitCallBackListenars with Status "1" does the image fill the next free thumbnail
 * slot. The setImage counter is shared by loading, the six-image limit checks and slot filling.
 * Images saved earlier under the "imagelist" preference are loaded into the slots first, when the
 * screen starts.
 */
package com.pelriria.general.hospital.bookonline_consulation;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.cropping.CropImageActivity;
import com.pelriria.general.MyPrescriptionActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.Prescription;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class UploadAppointmentPrescriptionActivity extends AppCompatActivity implements View.OnClickListener,
        RetrofitCallBackListenar {
    /**
     * UploadImage1 to UploadImage6 are the six thumbnail slots, filled in order and each backed by
     * the matching slotPath field.
     */
    ImageView btn_back, btn_home, img_uploadPrescription, camera, uploadPres_back, UploadImage1, UploadImage2, UploadImage3, UploadImage4, UploadImage5, UploadImage6;
    RelativeLayout guide;
    RetrofitCallBackListenar retrofitCallBackListenar;
    Preferences pref;
    Button btn_upload, btnpayonline;
    LinearLayout ll_uploadCamera, ll_uploadGallery, ll_uploadMyPresc;
    Bundle bundle;
    EditText edt_DoctorName, etd_docname;
    /**
     * Request code for the system crop action launched by performCrop.
     */
    final int PIC_CROP = 3;
    ApiService client = API_Config.getApiClient_ByPost();

    /**
     * imagePath holds the last cropped file between the crop result and the upload reply, so the
     * reply can show that same file in a slot.
     */
    String imgString = "", imagePath = "", listImagebyDeatil = "";
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static int RESULT_LOAD_IMAGE = 2;
    /**
     * Camera and gallery results are told apart in onActivityResult by these request codes, along
     * with RESULT_LOAD_IMAGE and REQUEST_CROP_IMAGE.
     */
    public static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static String IMAGE_DIRECTORY_NAME = "Chandan";
    ArrayList<String> listImage = new ArrayList<String>();
    /**
     * MediaStore entry the camera writes the photo into; it is saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private Uri fileUri;
    File imageFilePP = null;
    private static final int REQUEST_CROP_IMAGE = 1000;
    JSONObject postData = new JSONObject();
    /**
     * Number of filled slots, which is also the index of the next free slot (0 means slot 1), and
     * the value checked against the limit of six.
     */
    private int setImage = 0;
    String imageFileName = "";
    /**
     * Taken from the "activity" extra and passed on to the confirmation screen in showDialogBox.
     */
    String doctorId = "";
    JSONArray jsonArraytable1;
    String prescription_details = "";
    /**
     * An empty path means the slot has no image, so tapping it opens nothing.
     */
    String slotPath1 = "", slotPath2 = "", slotPath3 = "", slotPath4 = "", slotPath5 = "", slotPath6 = "";
    List<Prescription> list = new ArrayList<>();
    JSONObject jsonObjectImages = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_apointment);
        if (savedInstanceState != null) {
            // The system may end this process while the camera is open; the capture result then
            // reaches a recreated screen, which needs the photo's URI back.
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        intializeUiID();
        uiClickListener();
        Intent intent = getIntent();
        // The presence of any extras also decides where back navigation leads, in both onClick and
        // onBackPressed.
        if (getIntent().getExtras() != null) {
            doctorId = intent.getStringExtra("activity");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera output URI so it survives a process restart while the camera
        // app is in front.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // When the screen was started with extras, back leads to the booking screen;
                // otherwise it leads to the booking detail screen. Either way this screen is
                // finished.
                if (getIntent().getExtras() != null) {
                    startActivity(new Intent(this, BookOnlineConsultationActivity.class).
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                    finish();
                } else {
                    startActivity(new Intent(this, OnlineConsultationBookingDetailActivity.class).
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                    finish();
                }
                break;
            case R.id.btn_home:
                startActivity(new Intent(this, NewHomeScreenActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                finish();
                break;
            // btn_upload and btnpayonline point to the same view, so this one case serves both
            // fields and just closes the screen.
            case R.id.btn_upload:
                finish();
                break;
            case R.id.ll_uploadGallery:
                uploadGalleryClick();
                break;
            case R.id.ll_uploadCamera_:
                uploadCameraClick();
                break;
            // Opens the saved prescriptions list without finishing this screen.
            case R.id.ll_uploadMyPresc:
                Intent intent1 = new Intent(this, MyPrescriptionActivity.class);
                intent1.putExtra("activity", "Old Prescriptions");
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                break;
            // Each slot opens the full-size viewer with its stored path, and only when that slot
            // holds an image.
            case R.id.UploadImage1:
                if (!slotPath1.isEmpty()) {
                    Intent intent8 = new Intent(this, ViewImageActivity.class);
                    intent8.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent8.putExtra("imagePath", slotPath1);
                    startActivity(intent8);
                }
                break;
            case R.id.UploadImage2:
                if (!slotPath2.isEmpty()) {
                    Intent intent8 = new Intent(this, ViewImageActivity.class);
                    intent8.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent8.putExtra("imagePath", slotPath2);
                    startActivity(intent8);
                }
                break;
            case R.id.UploadImage3:
                if (!slotPath3.isEmpty()) {
                    Intent intent8 = new Intent(this, ViewImageActivity.class);
                    intent8.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent8.putExtra("imagePath", slotPath3);
                    startActivity(intent8);
                }
                break;
            case R.id.UploadImage4:
                if (!slotPath4.isEmpty()) {
                    Intent intent8 = new Intent(this, ViewImageActivity.class);
                    intent8.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent8.putExtra("imagePath", slotPath4);
                    startActivity(intent8);
                }
                break;
            case R.id.UploadImage5:
                if (!slotPath5.isEmpty()) {
                    Intent intent8 = new Intent(this, ViewImageActivity.class);
                    intent8.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent8.putExtra("imagePath", slotPath5);
                    startActivity(intent8);
                }
                break;
            case R.id.UploadImage6:
                if (!slotPath6.isEmpty()) {
                    Intent intent8 = new Intent(this, ViewImageActivity.class);
                    intent8.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent8.putExtra("imagePath", slotPath6);
                    startActivity(intent8);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation dialog: "No" only dismisses it, while "Yes" dismisses it and opens the
     * booking-confirmed screen, carrying doctorId in the "activity" extra.
     */
    private void showDialogBox() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.confirm_prescription);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnyes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent(UploadAppointmentPrescriptionActivity.this,OnlineConsBookingConfirmedActivity.class);
                intent.putExtra("activity",doctorId);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * The cast holds only when the view's drawable is a BitmapDrawable; any other drawable type
     * throws ClassCastException.
     */
    private Bitmap convertImageViewToBitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private void intializeUiID() {
        retrofitCallBackListenar = this;

        pref = new Preferences(this);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        ll_uploadCamera = (LinearLayout) findViewById(R.id.ll_uploadCamera_);
        ll_uploadGallery = (LinearLayout) findViewById(R.id.ll_uploadGallery);
        ll_uploadMyPresc = (LinearLayout) findViewById(R.id.ll_uploadMyPresc);
        img_uploadPrescription = (ImageView) findViewById(R.id.img_uploadPrescription);
        etd_docname = (EditText) findViewById(R.id.etd_docname);
        camera = findViewById(R.id.camera);
        edt_DoctorName = (EditText) findViewById(R.id.edt_DoctorName);
        // Uses the same view id as btn_upload, so both fields hold one button.
        btnpayonline = (Button) findViewById(R.id.btn_upload);

        UploadImage1 = (ImageView) findViewById(R.id.UploadImage1);
        UploadImage2 = (ImageView) findViewById(R.id.UploadImage2);
        UploadImage3 = (ImageView) findViewById(R.id.UploadImage3);
        UploadImage4 = (ImageView) findViewById(R.id.UploadImage4);
        UploadImage5 = (ImageView) findViewById(R.id.UploadImage5);
        UploadImage6 = (ImageView) findViewById(R.id.UploadImage6);
        btn_home = (ImageView) findViewById(R.id.btn_home);

        listImage.clear();
        listImagebyDeatil = "";
        // The saved list is a JSON array of objects, and each object's "virtual_path" is an image
        // already attached to the appointment. If the text does not parse as a JSON array, the
        // exception is printed and all slots stay empty.
        String jsonAray = Constants_Storage.getSavedPreferences(this, "imagelist", "");
        try {
            JSONArray jsonArray = new JSONArray(jsonAray);
            jsonArraytable1 = jsonArray;
            for (int i = 0; i < jsonArraytable1.length(); i++) {
                if (i == jsonArraytable1.length()) {
                    listImagebyDeatil = "";
                    setImage = i + 1;
                }
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                listImagebyDeatil = jsonObject.optString("virtual_path");
                listImage.add(listImagebyDeatil);
                // Setting setImage to i makes setImagemBydeatil put entry i into slot i+1 and then
                // raise setImage to i+1. After n entries (n up to six), setImage equals n, which
                // also counts against the six-image limit. Entries past the sixth fill no slot.
                setImage = i;
                setImagemBydeatil(listImagebyDeatil);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uiClickListener() {
        btn_back.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        // Same button as the next line, so the listener is only set twice on one view.
        btnpayonline.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        ll_uploadCamera.setOnClickListener(this);
        ll_uploadMyPresc.setOnClickListener(this);
        ll_uploadGallery.setOnClickListener(this);
        UploadImage1.setOnClickListener(this);
        UploadImage2.setOnClickListener(this);
        UploadImage3.setOnClickListener(this);
        UploadImage4.setOnClickListener(this);
        UploadImage5.setOnClickListener(this);
        UploadImage6.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen first, and the follow-up screen is then chosen
        // exactly as for the back button in onClick.
        super.onBackPressed();
        if (getIntent().getExtras() != null) {
            startActivity(new Intent(this, BookOnlineConsultationActivity.class).
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        } else {
            startActivity(new Intent(this, OnlineConsultationBookingDetailActivity.class).
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }
    }


    private void uploadGalleryClick() {
        try {
            // setImage counts images already placed, including those loaded from preferences, so
            // picking stops at six.
            if (setImage >= 6) {
                Toast.makeText(this, "Sorry! you are already uploaded 6 images", Toast.LENGTH_SHORT).show();
            } else {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,

                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void uploadCameraClick() {
        if (!isDeviceSupportCamera()) {
            Toast.makeText(this, "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
        } else if (setImage >= 6) {
            Toast.makeText(this, "Sorry! you are already uploaded 6 images", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The capture target is a new MediaStore image row. The camera writes to it, and
            // onActivityResult later reads the same URI from fileUri.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            fileUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Always resolves to the same fixed file name inside a folder under the public Pictures
     * directory, so each call points at one file. It returns null when the folder cannot be
     * created or the type is not MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + "/"
                    + "system" + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }


    /**
     * FEATURE_CAMERA_ANY counts front, back and external cameras, so one camera of any kind is
     * enough.
     */
    public boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from any request, including the crop screen, is ignored and leaves all state as
        // it was.
        if (resultCode == RESULT_CANCELED) {
            //user cancelled Image capture
        } else if (requestCode == RESULT_LOAD_IMAGE) {
            if (data != null) {
                Uri myUriImage = data.getData();
                Intent intent = new Intent(this, CropImageActivity.class);
                // A gallery reply with no action set is not a capture, so getPickImageResultUri
                // returns the picked content URI, the same one logged on the next line.
                Uri path = getPickImageResultUri(data);
                Log.e("path_gallery----", myUriImage.toString());
                // The slot index goes to the crop screen as text, for example "2" when two slots
                // are filled.
                intent.putExtra("setImage", String.valueOf(setImage));
                intent.putExtra("cropped_image_path", path.toString());
                startActivityForResult(intent, REQUEST_CROP_IMAGE);

            }

        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // fileUri comes from uploadCameraClick, or from the saved state if the screen was
                // recreated while the camera was open.
                Log.e("path_camera----", fileUri.toString());
                try {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("setImage", setImage);
                    // This String value replaces the int put under the same key just above, so the
                    // crop screen receives the text form.
                    intent.putExtra("setImage", String.valueOf(setImage));
                    intent.putExtra("cropped_image_path", fileUri.toString());
                    startActivityForResult(intent, REQUEST_CROP_IMAGE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            Log.e("Image crop success :", "TAG" + data.getStringExtra("cropped_image_path"));
            // The crop screen returns a folder in "cropped_image_path" and a file name in
            // "ImageName". Joined together they give the file to upload.
            String mImagePath = new File(data.getStringExtra("cropped_image_path"),

                    data.getStringExtra("ImageName")).getAbsolutePath();

            Intent intent = new Intent();
            intent.putExtra("image_path", mImagePath);
            imagePath = mImagePath;
            Log.e("Image PATH", "TAG" + mImagePath);

            // The slot is not filled here: setImagemethod runs only after the server reports
            // success.
            callApiPushdata();
        } else {
            // Any other request code, such as PIC_CROP from performCrop, lands here with a
            // non-cancel result and closes the screen with RESULT_CANCELED.
            System.out.println("Image crop failed");
            this.setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * With no intent, or with one whose action is the camera capture action, this returns the
     * fixed cache-file URI; otherwise it returns the intent's data URI.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File cacheDir = getExternalCacheDir();
        // With no external cache directory available, this method returns null.
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
        }
        return outputFileUri;
    }

    /**
     * Puts the image into the slot at index setImage and advances the counter, so slots fill
     * strictly in order: 0 goes to slot 1 and 5 goes to slot 6. At 6 only a toast appears; any
     * higher value changes nothing.
     */
    private void setImagemethod(String mImagePath) {

        switch (setImage) {
            case 0:
                Glide.with(this).load(mImagePath).into(UploadImage1);
                slotPath1 = mImagePath;
                setImage++;
                break;
            case 1:
                Glide.with(this).load(mImagePath).into(UploadImage2);
                slotPath2 = mImagePath;
                setImage++;
                break;
            case 2:
                Glide.with(this).load(mImagePath).into(UploadImage3);
                slotPath3 = mImagePath;
                setImage++;
                break;
            case 3:
                Glide.with(this).load(mImagePath).into(UploadImage4);
                slotPath4 = mImagePath;
                setImage++;
                break;
            case 4:
                Glide.with(this).load(mImagePath).into(UploadImage5);
                slotPath5 = mImagePath;
                setImage++;
                break;
            case 5:
                Glide.with(this).load(mImagePath).into(UploadImage6);
                slotPath6 = mImagePath;
                setImage++;
                break;
            case 6:
                Toast.makeText(this, "6 Image is already uploaded. ", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Same slot-filling steps as setImagemethod, used for the saved images loaded in
     * intializeUiID.
     */
    private void setImagemBydeatil(String mImagePath) {

        switch (setImage) {
            case 0:
                Glide.with(this).load(mImagePath).into(UploadImage1);
                slotPath1 = mImagePath;
                setImage++;
                break;
            case 1:
                Glide.with(this).load(mImagePath).into(UploadImage2);
                slotPath2 = mImagePath;
                setImage++;
                break;
            case 2:
                Glide.with(this).load(mImagePath).into(UploadImage3);
                slotPath3 = mImagePath;
                setImage++;
                break;
            case 3:
                Glide.with(this).load(mImagePath).into(UploadImage4);
                slotPath4 = mImagePath;
                setImage++;
                break;
            case 4:
                Glide.with(this).load(mImagePath).into(UploadImage5);
                slotPath5 = mImagePath;
                setImage++;
                break;
            case 5:
                Glide.with(this).load(mImagePath).into(UploadImage6);
                slotPath6 = mImagePath;
                setImage++;
                break;
            case 6:
                Toast.makeText(this, "6 Image is already uploaded. ", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Decodes the file with the sample size from calculateInSampleSize and also stores its Base64
     * JPEG form in imgString as a side effect. It returns null when the file is missing.
     */
    private Bitmap getImageFromStorage(String path) {

        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // The sample size is read from options.outHeight and options.outWidth, so it depends
            // on what those fields hold when this call is made.
            int scale = calculateInSampleSize(options, 100, 100);
            options.inSampleSize = scale;
            Bitmap b = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
            getEncoded64ImageStringFromBitmap(b);
            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the largest power-of-two sample size that keeps both halved sides above the requested
     * size. For example, 1000x800 with a 100x100 request gives halves of 500 and 400. The loop
     * moves 1 to 2 to 4 and stops when 100 is not greater than 100, so the result is 4.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int requestedWidth, int requestedHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > requestedHeight || width > requestedWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > requestedHeight && (halfWidth / inSampleSize) > requestedWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100 (no quality loss from compression settings). NO_WRAP keeps the
        // Base64 text on one line, with no newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);

        return imgString;
    }

    /**
     * Asks the system crop action for a square 128x128 crop, returned as data in the reply.
     * Devices without that action only get a toast, and its reply uses request code PIC_CROP.
     */
    private void performCrop(Uri imageUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(imageUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", true);
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 128);
            cropIntent.putExtra("outputY", 128);
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            //start the activity
            startActivityForResult(cropIntent, PIC_CROP);
        }
        //respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the file at imagePath as the multipart part "ImageName", with its metadata as a JSON
     * string: the phone number from preferences as TokenNo, the saved AppointmentId, and the typed
     * doctor name. Any exception while building the request is printed and no request is sent.
     */
    private void callApiPushdata() {
        try {
            Map<String, String> Map = new HashMap<>();
            JSONObject jsonPassParams = new JSONObject();
            jsonPassParams.put("HospitalId", "CH01");
            jsonPassParams.put("TokenNo", pref.get("Mobile"));
            jsonPassParams.put("AppointmentId",Constants_Storage.getSavedPreferences(this,"AppointmentId",""));
            jsonPassParams.put("DoctorName", edt_DoctorName.getText().toString().trim());
            jsonPassParams.put("ImageType", "png");
            imageFilePP = new File(imagePath);
            // The upload body is built by Constants_Storage from the file at imagePath.
            RequestBody requestFile = Constants_Storage.createRequestBody(imageFilePP);
            MultipartBody.Part body = MultipartBody.Part.createFormData("ImageName", imageFilePP.getName(), requestFile);
            jsonPassParams.put("ImageName", imageFilePP.getName());
            Call<String> uploadPrescription = client.uploadPrescription(jsonPassParams.toString(), body);
            // The "uploadPrescription" tag given here is the methodName that
            // RetrofitCallBackListenars switches on when the reply comes back.
            new ConnectToRetrofit(retrofitCallBackListenar, this,
                    uploadPrescription, "uploadPrescription", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by ConnectToRetrofit with the raw reply text. A reply that is not a JSON object
     * throws JSONException out of this method.
     */
    @Override
    public void RetrofitCallBackListenars(String json, String methodName) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Log.w("myApp", String.valueOf(jsonObject));

        switch (methodName) {
            case "uploadPrescription":
                // Only Status "1" counts as success. It places the uploaded file in the next slot;
                // any other status leaves the slots and counter unchanged.
                if (jsonObject.optString("Status").equals("1")) {
                    setImagemethod(imagePath);
                    Toast.makeText(this,"Your prescription is uploaded.", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(this,"Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

}
