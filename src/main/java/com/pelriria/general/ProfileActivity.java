/*
 * Shows the signed-in user's profile from Preferences, lets the user switch into edit mode, and
 * sends edits to a server. Replies are written back into Preferences. Tapping the photo asks for
 * camera and storage permissions and then offers to view the photo or pick a new one. A picked
 * image is downsampled, shown, JPEG-compressed, Base64-encoded into imgString and uploaded through
 * AsyncTaskApp. The state and district spinners are filled by Retrofit calls whose replies all
 * come back to RetrofitCallBackListenars, keyed by a result-type string. The state reply
 * re-selects the saved state and requests its districts, and the district reply re-selects the
 * saved district. StateName and districtName are shared by the spinner listeners, those reply
 * handlers and callUpdateProfile.
 */
package com.pelriria.general;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.cropping.ImagePickerActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.pelriria.wcfAPI.values;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity is its own click listener, AsyncTaskApp listener and Retrofit listener, so every
 * click and every network reply comes back to a method of this class.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    /**
     * Set to this in intializeUiID and handed to each ConnectToRetrofit call, so Retrofit replies
     * arrive in RetrofitCallBackListenars.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Set to this in intializeUiID and handed to AsyncTaskApp by callUpdatePicture, so the upload
     * reply arrives in AsyncTaskResult.
     */
    private AsyncTaskApp.AsyncTaskListener callBackListener;
    EditText user_name, user_email, user_mobile;
    ImageView user_edit;
    TextView name_top, member_id;
    LinearLayout ll_membership;
    RadioGroup radioGroup_gender;
    RadioButton radioMale, radioFemale;
    EditText txt_dob;
    private static int RESULT_LOAD_IMAGE = 2;
    public static String IMAGE_DIRECTORY_NAME = "Chandan";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    RoundedImageView card_nouserProfile;
    ImageView img_profileCamera;
    Button btnUpdateProfile;
    ImageView img_profileBack;
    TextView profileToolbar;
    private Uri fileUri;
    File file;
    final int PIC_CROP = 3;
    /**
     * Starts from the stored gender in onCreate, then takes the text of whichever radio button the
     * user checks; callUpdateProfile sends it as is.
     */
    String selected_gender = "";
    /**
     * Filled by getEncoded64ImageStringFromBitmap just before callUpdatePicture reads it, so it
     * always holds the most recently picked image.
     */
    String imgString = "";
    /**
     * Seeded from Preferences so the list replies can re-select the saved values, then overwritten
     * by each spinner selection, including the hint rows.
     */
    String districtName = "",StateName="";
    Spinner spinner,spinner_district;
    Preferences pref;
    Context context;
    /**
     * Grows on every state reply and is never cleared; index 0 holds the "Select State" hint once
     * a reply has been handled.
     */
    ArrayList<String> stateList=new ArrayList<>();
    /**
     * Cleared on each successful district reply, so switching states replaces the list rather than
     * adding to it.
     */
    ArrayList<String> districtList=new ArrayList<>();
    /**
     * Both adapters stay null until the first successful list reply; onCreate hands the spinners
     * these null values, and the reply handlers install the real adapters.
     */
    ArrayAdapter<String> StateAdapter;
    ArrayAdapter<String> DistrictAdapter;
    /**
     * Retrofit service built at field initialisation; it creates the update, state-list and
     * district-list calls.
     */
    ApiService client = API_Config  .getApiClient_ByPost();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Installs a VM policy with no checks enabled, replacing whatever VM policy the process
        // had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        intializeUiID();
        uiClickListener();//Ui Screen Click Listener
        setCurrentDateOnView();
        try {
            // An empty stored image shows the placeholder. Otherwise Picasso loads the stored
            // location, skipping its memory cache so a newly uploaded photo is not served from an
            // earlier cached copy.
            if (pref.get("ProfileImage").equals("")) {
                card_nouserProfile.setBackground(getResources().getDrawable(R.drawable.user_placeholder));
            } else {
                Picasso.with(card_nouserProfile.getContext()).load(pref.get("ProfileImage")).skipMemoryCache().into(card_nouserProfile);
            }
            // Upper-cases only the first character, so "ravi kumar" becomes "Ravi kumar". An empty
            // stored name makes substring throw, and the catch below then skips every field after
            // this one.
            String capitalizedName = pref.get("Name").substring(0, 1).toUpperCase() + pref.get("Name").substring(1);
            user_name.setText(capitalizedName);
            name_top.setText(capitalizedName);
            user_mobile.setText(pref.get("Mobile"));
            user_email.setText(pref.get("Email"));

            txt_dob.setText(pref.get("DOB"));
            StateName=pref.get("State");
            districtName=pref.get("District");

            // Only an exact "Male" or "Female" checks a button, and the group's first and second
            // children are taken as male and female. Any other value leaves both unchecked, so the
            // update is blocked until the user picks one.
            if (pref.get("Gender").equals("Male")) {
                RadioButton maleButton=(RadioButton) radioGroup_gender.getChildAt(0);
                maleButton.setChecked(true);
            } else if(pref.get("Gender").equals("Female")){
                RadioButton femaleButton=(RadioButton) radioGroup_gender.getChildAt(1);
                femaleButton.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read outside the try block so the gender is still set if the code above throws.
        selected_gender=pref.get("Gender");
        // Registered after the stored gender is checked, so that initial check does not fire this
        // listener. The value from Preferences stands until the user changes it.
        radioGroup_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button's label text, such as "Male", is what gets sent to the server.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                selected_gender= String.valueOf(rb.getText());
            }
        });
        // The reply handler uses spinner and spinner_district, which are only looked up on the
        // lines below.
        GetStateList();
        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        spinner = (Spinner) findViewById(R.id.spinner_state);
        spinner.setAdapter(StateAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select State" hint, so it asks for districts with an empty
                // state name. The setSelection call in the state reply handler also lands here.
                StateName=(String) adapterView.getItemAtPosition(i);
                if (i>0){
                    GetDistrictList(StateName);
                }else {
                    GetDistrictList("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_district.setAdapter(DistrictAdapter);
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 gives the hint text "Select District", which is then what
                // callUpdateProfile would send.
                districtName=(String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Besides finding views, it sets context, both listener fields and pref, which onCreate reads
     * right after this call.
     */
    private void intializeUiID()//Intialize Ui View ID
     {
         context=ProfileActivity.this;
        callBackListener = this;
        retrofitCallBackListenar = this;
        pref = new Preferences(this);
        ll_membership = (LinearLayout) findViewById(R.id.ll_membership);
        name_top = (TextView) findViewById(R.id.name_top);
        member_id = (TextView) findViewById(R.id.member_id);
        user_edit = (ImageView) findViewById(R.id.user_edit);
        user_name = (EditText) findViewById(R.id.user_name);
        user_email = (EditText) findViewById(R.id.user_email);
        user_mobile = (EditText) findViewById(R.id.user_mobile);
        img_profileBack = (ImageView) findViewById(R.id.img_profileBack);
        profileToolbar = (TextView) findViewById(R.id.profileToolbar);
        btnUpdateProfile = (Button) findViewById(R.id.btnUpdateProfile);
        img_profileCamera = (ImageView) findViewById(R.id.img_profileCamera);
        card_nouserProfile = (RoundedImageView) findViewById(R.id.card_nouserProfile);
        txt_dob = (EditText) findViewById(R.id.txt_dob);
        radioGroup_gender = (RadioGroup) findViewById(R.id.radioGroup_gender);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
    }

    /**
     * Routes every tappable view to onClick below. Edit mode later replaces the listeners on
     * txt_dob and img_profileCamera.
     */
    private void uiClickListener()// Ui Screen Click Listener
     {
        user_edit.setOnClickListener(this);
        btnUpdateProfile.setOnClickListener(this);
        img_profileBack.setOnClickListener(this);
        txt_dob.setOnClickListener(this);
        img_profileCamera.setOnClickListener(this);
        card_nouserProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Before edit mode, only the date field, the photo, the back arrow and the edit icon
        // respond.
        switch (view.getId()) {
            // Enters edit mode by showing the update button and camera icon, hiding the edit icon
            // and enabling the name field. The date field gets a new listener that makes it
            // focusable before opening the picker. The camera icon now goes straight to pickImage,
            // without the permission request or the view-or-pick dialog.
            case R.id.user_edit:
                txt_dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txt_dob.setClickable(true);
                        txt_dob.setFocusable(true);
                        txt_dob.requestFocus();
                        txt_dob.setEnabled(true);
                        txt_dob.setCursorVisible(true);
                        txt_dob.setFocusableInTouchMode(true);
                        txt_dob.setSelection(txt_dob.getText().length());
                        // The activity creates the dialog through onCreateDialog on first use and
                        // reuses that instance on later calls.
                        showDialog(DATE_DIALOG_ID);
                    }
                });
                profileToolbar.setText("Edit Profile");
                btnUpdateProfile.setVisibility(View.VISIBLE);
                img_profileCamera.setVisibility(View.VISIBLE);
                user_edit.setVisibility(View.GONE);
                radioMale.setClickable(true);
                radioFemale.setClickable(true);
                user_name.requestFocus();
                user_name.setEnabled(true);
                user_name.setCursorVisible(true);
                user_name.setFocusable(true);
                user_name.setFocusableInTouchMode(true);
                user_name.setSelection(user_name.getText().length());
                img_profileCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickImage();
                    }
                });
                break;
            // Reached only before edit mode, because edit mode replaces this field's listener.
            case R.id.txt_dob:
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.btnUpdateProfile:
                // Checks run in order, and the first empty field shows a toast and stops. Email
                // and mobile are checked, but callUpdateProfile sends only ID, name, date, gender,
                // state and district.
                if (this.user_name.getText().toString().equals("")) {
                    Toast.makeText(ProfileActivity.this, "Please enter Name.", Toast.LENGTH_SHORT).show();
                } else if (user_email.getText().toString().equals("")) {
                    Toast.makeText(ProfileActivity.this, "Please enter Email.", Toast.LENGTH_SHORT).show();
                } else if (user_mobile.getText().toString().equals("")) {
                    Toast.makeText(ProfileActivity.this, "Please enter Mobile Number.", Toast.LENGTH_SHORT).show();
                } else if (txt_dob.getText().toString().equals("")) {
                    Toast.makeText(ProfileActivity.this, "Please enter Date of birth.", Toast.LENGTH_SHORT).show();
                } else if (radioGroup_gender.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(ProfileActivity.this, "Please select Gender.", Toast.LENGTH_SHORT).show();
                } else {
                    // Checks the network here, and callUpdateProfile checks it again with a
                    // different helper.
                    if (Utils.isNetworkAvailable(context)){
                        callUpdateProfile();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                        builder.setMessage("Please check your Internet Connection!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
                break;
            // Starts the home screen without finishing this activity, so it stays on the back
            // stack.
            case R.id.img_profileBack:
                startActivity(new Intent(ProfileActivity.this, NewHomeScreenActivity.class));
                break;
            // Camera and storage permissions come first; the view-or-pick dialog opens only after
            // both are granted.
            case R.id.card_nouserProfile:
                runTimePermission();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * PermissionX explains the request when it is denied and offers a trip to Settings when it is
     * permanently denied. Only when every permission is granted does it continue; otherwise
     * nothing happens.
     */
    public void runTimePermission() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).onExplainRequestReason((scope, deniedList) -> {
            String message = "Core fundamental are based on these permissions";
            scope.showRequestReasonDialog(deniedList, message, "OK", "Cancel");
        }).onForwardToSettings((scope, deniedList) -> {
            String message = "You need to allow necessary permissions in Settings manually";
            scope.showForwardToSettingsDialog(deniedList, message, "OK", "Cancel");
        }).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                confirmation_dialog();
            }
        });
    }

    /**
     * Calendar months start at 0, hence the +1. The result is not zero-padded: day 5 with month
     * index 2 in year Y gives "5-3-Y". The same three values are the picker's starting date.
     */
    public void setCurrentDateOnView() {
        final Calendar c = Calendar.getInstance();
        myear = c.get(Calendar.YEAR);
        mmonth = c.get(Calendar.MONTH);
        mday = c.get(Calendar.DAY_OF_MONTH);
        txt_dob.setText(
                new StringBuilder().append(mday)
                        .append("-").append(mmonth + 1).append("-")
                        .append(myear)
        );
    }

    /**
     * Id of the date of birth picker, passed to showDialog in onClick.
     */
    static final int DATE_DIALOG_ID = 999;

    /**
     * Set once by setCurrentDateOnView, so the picker always opens on the date the screen was
     * created, not on the stored birth date.
     */
    private int mday;
    private int myear;
    private int mmonth;
    /**
     * The picker reports months from 0, so one is added before formatting.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth + 1, selectedDay);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                DatePickerDialog dp = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, datePickerListener, myear, mmonth, mday);
                dp.getDatePicker().setMaxDate(new Date().getTime());
                dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                return dp;
        }
        return null;
    }

    /**
     * Zero-pads any day or month below 10 to give a "dd-MM-yyyy" text; the four branches cover
     * each padding combination. For example, day 7 and month 11 of year Y become "07-11-Y".
     */
    private void showDate(int year, int month, int day) {
        if (day < 10 && month < 10) {
            String sday = "0" + day;
            String smonth = "0" + month;
            txt_dob.setText(new StringBuilder().append(sday).append("-").append(smonth).append("-").append(year));
        } else if (month < 10) {
            String smonth = "0" + month;
            txt_dob.setText(new StringBuilder().append(day).append("-").append(smonth).append("-").append(year));
        } else if (day < 10) {
            String sday = "0" + day;
            txt_dob.setText(new StringBuilder().append(sday).append("-")
                    .append(month).append("-").append(year));
        } else {
            txt_dob.setText(new StringBuilder().append(day).append("-")
                    .append(month).append("-").append(year));
        }
    }

    /**
     * Each option dismisses this dialog before opening the full-screen viewer or the image picker.
     */
    public void confirmation_dialog() {
        final Dialog dialog = new Dialog(ProfileActivity.this);
        dialog.setContentView(R.layout.dialog_profile);
        TextView tv_view = (TextView) dialog.findViewById(R.id.tv_view);
        TextView tv_select = (TextView) dialog.findViewById(R.id.tv_select);
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                image_dialog();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickImage();
            }
        });
        dialog.show();
    }

    /**
     * The no-title feature is requested before setContentView, as Android requires. The dialog
     * cannot be cancelled, so only iv_close closes it. It shows whatever drawable the profile view
     * holds at that moment.
     */
    public void image_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.image_dialog);
        dialog.setCancelable(false);
        dialog.show();
        ImageView iv_profile = (ImageView) dialog.findViewById(R.id.iv_profile);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        iv_profile.setImageDrawable(card_nouserProfile.getDrawable());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePickerActivity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                setImage(data.getStringExtra("image_path"));
            }
        } else {
            System.out.println("Image load failed");
        }
    }

    /**
     * The bitmap returned by getImageFromStorage is not needed here, because that method already
     * displays and uploads it.
     */
    private void setImage(String imagePath) {
        getImageFromStorage(imagePath);
    }

    /**
     * Shows the decoded image at once and then encodes and uploads it. Only a missing or unreadable
     * file is caught here.
     */
    private Bitmap getImageFromStorage(String imagePath) {
                    Bitmap b = null;
        try {
            File f = new File(imagePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass fills outWidth and outHeight without allocating pixels; the second
            // pass then decodes with the sample size worked out from them.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = calculateInSampleSize(opts, 512, 512);
            FileInputStream in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            //set to image view
            card_nouserProfile.setImageBitmap(b);
            getEncoded64ImageStringFromBitmap(b);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return b;
    }
    /**
     * The same code is used by pickImage to start the picker and by onActivityResult to recognise
     * its result.
     */
    private static final int REQUEST_PICK_IMAGE = 1002;
    /**
     * Returns the largest power of two that keeps both decoded sides at or above the requested
     * size. A 4000x3000 image has halves of 2000x1500; the loop goes 1 to 2 to 4 and stops because
     * 1500/8 is below 512, so it returns 4 and the decode is 1000x750. Images no larger than
     * 512x512 return 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options bitmapOptions, int reqWidth, int reqHeight) {
        int width = bitmapOptions.outWidth;
        int height = bitmapOptions.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The picked path comes back through onActivityResult, tagged with REQUEST_PICK_IMAGE.
     */
    public void pickImage() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Compresses to JPEG at quality 70. NO_WRAP keeps the Base64 text on one line. The field is
     * set before uploading because callUpdatePicture reads imgString, not a parameter.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        // Get the Base64 string
        imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        if (Utils.isNetworkAvailable(context)){
            callUpdatePicture();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setMessage("Please check your Internet Connection!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        return imgString;
    }

    @Override
    public void AsyncTaskResult(String result, String serviceName) {

    }

    /**
     * Sends the stored customer ID, an extension label and the Base64 text as name-value pairs.
     * The network is checked again even though the caller has already checked it.
     */
    private void callUpdatePicture() {
        ArrayList<values> auth = new ArrayList<>();
        auth.add(new values("customer_ID",pref.get("ID")));
        auth.add(new values("FileExtension", "PNG"));
        auth.add(new values("stringInBase64", imgString));
        if (Utils.isNetworkAvailable(this)) {
            new AsyncTaskApp(true, callBackListener, context, "https://pharmacy-api.example/MobileService/MobileService.PharmacyMobile.svc", "https://tempuri.org/IPharmacyMobile/UploadProfileImage", "UploadProfileImage", "UploadProfileImage", auth).execute();
        } else {
            Toast.makeText(context, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Reads the field values at the moment of the call. The reply comes back tagged
     * "Pharmacy/UpdateProfile".
     */
    private void callUpdateProfile(){
        if (Constants_Storage.checkNetworkConnection(ProfileActivity.this)) {
            Call<String> updateProfileCall=client.UpdateProfile(pref.get("ID"),user_name.getText().toString(),txt_dob.getText().toString(),selected_gender,StateName,districtName);
            new ConnectToRetrofit(retrofitCallBackListenar, ProfileActivity.this, updateProfileCall, "Pharmacy/UpdateProfile", true);
        } else {
            Toast.makeText(this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The saved device token defaults to an empty string when none is stored.
     */
    private void GetStateList() {
        String device_token = Constants_Storage.getSavedPreferences(this, "device_token", "");
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> getStateListCall=client.GetStateList(device_token);
            new ConnectToRetrofit(retrofitCallBackListenar,ProfileActivity.this,getStateListCall, "Hospital/GetStateList",true);
        } else {
            Constants_Storage.showToastLong(this,"Please check your internet connection.");
        }
    }
    /**
     * Called with an empty name when the state hint is selected, and with the matched state name
     * by the state reply handler.
     */
    private void GetDistrictList(String stateName) {
        String device_token =  Constants_Storage.getSavedPreferences(this, "device_token", "");
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> getDistrictListCall=client.GetDistrictList(device_token,stateName);
            new ConnectToRetrofit(retrofitCallBackListenar,ProfileActivity.this,getDistrictListCall, "Hospital/GetDistrictList",true);
        } else {
            Constants_Storage.showToastLong(this,"Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String result, String resultType) throws JSONException {

        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            switch (resultType) {
                case "Pharmacy/UpdateProfile":
                        try {
                            // Parsed again inside its own try block, so a malformed update reply
                            // is only printed and does not propagate.
                            JSONObject jo = new JSONObject(result);
                            String Status = jo.getString("Status");
                            // The update reply signals success with the string "true", while the
                            // list replies use "1".
                            if (Status.equals("true")) {
                                Toast.makeText(this, "" + jo.getString("Message"), Toast.LENGTH_SHORT).show();
                                JSONArray dataArray = jo.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject list = dataArray.getJSONObject(i);
                                    final StringBuffer sb = new StringBuffer();
                                    // Title-cases each run of letters and leaves other characters
                                    // as they are, so "aNIL kumar" becomes "Anil Kumar" and
                                    // "mary-ann" becomes "Mary-Ann".
                                    final Matcher mt = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(list.getString("Name"));
                                    while (mt.find()) {
                                        mt.appendReplacement(sb, mt.group(1).toUpperCase() + mt.group(2).toLowerCase());
                                    }
                                    name_top.setText(mt.appendTail(sb).toString());

                                    // The stored name is the title-cased text from the header, and
                                    // the other fields come straight from the server. Each element
                                    // is committed in turn, so if there are several, the last one
                                    // wins.
                                    pref.set("Name", name_top.getText().toString());
                                    pref.set("Email", list.getString("Email"));
                                    pref.set("Mobile", list.getString("Mobile"));
                                    pref.set("DOB", list.getString("DOB"));
                                    pref.set("Gender", list.getString("Gender"));
                                    pref.set("MembershipID", list.getString("MembershipID"));
                                    pref.set("State", list.getString("State"));
                                    pref.set("District", list.getString("District"));
                                    pref.commit();

                                }
                            } else {
                                Toast.makeText(this, "" + jo.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    
                    break;

                // If Table is empty, getJSONObject(0) throws before the hint row is added.
                case "Hospital/GetStateList":
                    if (jsonObject.optString("Status").equals("1")) {
                        JSONObject jsonObjectdatadET = jsonObject.getJSONObject("dataSet");
                        JSONArray table = jsonObjectdatadET.getJSONArray("Table");
                        JSONObject jSonObject = table.getJSONObject(0);
                        for (int i = 0; i < table.length(); i++) {
                            JSONObject jSonObject1 = table.getJSONObject(i);
                            String state = jSonObject1.optString("state_name");
                            stateList.add(state);
                        }
                        // The hint is inserted after the loop, so each server row moves up one
                        // index, which matches the spinner positions used below.
                        stateList.add(0,"Select State");
                        // Position 0 cannot be chosen and is drawn in grey in the drop-down, so it
                        // acts only as a prompt.
                        StateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, stateList){

                            @Override
                            public boolean isEnabled(int position){
                                if(position == 0)
                                {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                }
                                else
                                {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if(position == 0){
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                }
                                else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        StateAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner.setAdapter(StateAdapter);
                    }
                    // Runs even when Status is not "1", against whatever the list already holds.
                    // The match ignores case. It both selects the row and requests that state's
                    // districts directly.
                    if (StateName != null) {
                        for (int i = 0; i <= stateList.size() - 1; i++) {
                            if (StateName.equalsIgnoreCase(stateList.get(i))) {
                                spinner.setSelection(i);
                                GetDistrictList(stateList.get(i));
                            }
                        }
                    }
                    break;
                case "Hospital/GetDistrictList":
                    if (jsonObject.optString("Status").equals("1")) {
                        // Clearing first keeps districts from an earlier state out of the new
                        // list.
                        districtList.clear();
                        JSONObject jsonObjectdatadET = jsonObject.getJSONObject("dataSet");
                        JSONArray table = jsonObjectdatadET.getJSONArray("Table");
                        if (table != null) {
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject jSonObject1 = table.getJSONObject(i);
                                String district = jSonObject1.optString("DistrictName");
                                districtList.add(district);
                            }
                        }
                        // Same hint pattern as the state list: position 0 is disabled and grey,
                        // and the real districts start at index 1.
                        districtList.add(0,"Select District");
                        Log.e("District", "Listing Data--->" + districtList.size());
                        DistrictAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, districtList){

                            @Override
                            public boolean isEnabled(int position){
                                if(position == 0)
                                {
                                    // Disable the first item from Spinner
                                    // First item will be use for hint
                                    return false;
                                }
                                else
                                {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if(position == 0){
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                }
                                else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        DistrictAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner_district.setAdapter(DistrictAdapter);
                    }
                    // The match ignores case, and it also runs on a failed reply against the
                    // previous list.
                    if (districtName != null) {
                        for (int i = 0; i <= districtList.size() - 1; i++) {
                            if (districtName.equalsIgnoreCase(districtList.get(i))) {
                                spinner_district.setSelection(i);
                            }
                        }
                    }
                    break;

            }

        }else {
            // Shown whenever the reply text is null or empty, whichever request it came from.
            Toast.makeText(this, getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }

    }
}
