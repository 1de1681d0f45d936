/*
 * Static helpers shared by the app's screens: string values in one private SharedPreferences file,
 * stdout logging, string checks, hiding the soft keyboard, a network check, a JSON shape check,
 * OkHttp multipart bodies, formatted timestamps and toasts. The one instance member keeps the last
 * ProgressDialog that the instance opened.
 */
package com.pelriria.Storages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Constants_Storage {
    /**
     * Name of the single preferences file that every save, read and clear below uses.
     */
    private static final String PREF_KEY = "mytrpprp";
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static final String JSONOBJECTLIST = "jsondata";
    public static final String STORELOCATORLIST = "storelocatorlist";
    public static final String UHID = "uhid";
    public static final String AppointmentId = "AppointmentId";
    public static final String DoctorList = "dectorList";
    public static final String ImageList = "imagelist";
    /**
     * Public and not final, so reassigning it changes the prefix of every later SOP line.
     */
    public static String TAG = "DEBUG";
    /**
     * Replaced on each progressDialog call, so it holds only the most recent dialog.
     */
    public ProgressDialog progressDialog;


    /**
     * apply() updates memory at once, so a following getSavedPreferences sees the value, and it
     * writes to disk in the background.
     */
    public static void savePreferences(Context context, String key, String value) {
        SharedPreferences.Editor editor = initializeSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static String getSavedPreferences(Context context, String key, String defaultValue) {
        SharedPreferences prefs = initializeSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    private static SharedPreferences initializeSharedPreferences(Context context) {
        return context.getSharedPreferences(
                PREF_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Removes one key and leaves all other entries in the file.
     */
    public static void clearSavedPreferences(Context context, String key) {
        SharedPreferences.Editor editor = initializeSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Empties this preferences file only. Other preference files are untouched.
     */
    public static void clearAllSavedPreferences(Context context) {

        SharedPreferences.Editor editor = initializeSharedPreferences(context).edit();
        editor.clear().apply();
    }



    // SYSTEM OUT PRINTLN
    public static void SOP(String s) {

        // The prefix is joined with no separator: "hello" prints as "DEBUGhello". Null input
        // prints nothing.
        if(s!=null){
            System.out.println(TAG+s);
        }
    }

    public static boolean is_valid(String s){
        //checking for valid string
        if(s!=null && !s.equalsIgnoreCase("null") && s.trim().length() != 0){
            return true;
        }else{
            return false;
        }
    }


    // HIDE KEYBOARD METHOD
    public static void hideSoftKeyboardNew(AppCompatActivity activity) {
        if (activity != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                // With no focused view there is no window token to hide the keyboard from, so
                // nothing happens.
                if(activity.getCurrentFocus() != null){
                    IBinder binder =activity.getCurrentFocus().getWindowToken();

                    if(binder != null){
                        inputMethodManager.hideSoftInputFromWindow(binder, 0);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    // HIDE KEYBOARD AFTER A SHORT DELAY
    public static void hideSoftKeyboard(final Context context,final View view) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, usually the main thread. The keyboard is hidden 200 ms later, so view must still be
        // valid then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 200);

    }

    public static boolean checkNetworkConnection(Context ctx){

        boolean isNetWorkAvaileble = false;
        // Evaluation stops at the first connected network. A null NetworkInfo, for example when
        // there is no active network, throws here and the catch leaves the result false.
        if (ctx == null) { return false; }

        try {
            ConnectivityManager mCm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = mCm.getActiveNetworkInfo();
            NetworkInfo mWifi = mCm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mLTE = mCm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            if (activeNetwork.isConnected() || mWifi.isConnected() || mLTE.isConnected()) {
                isNetWorkAvaileble = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return isNetWorkAvaileble;

    }

    /**
     * Throws JSONException when the text holds no "{" before a "}", so no JSON can be cut out of
     * it; a caller then fails as on any unreadable answer.
     */
    public static void checkHoldsJson(String text) throws JSONException {
        // For "x}{", indexOf("{") is 2 and lastIndexOf("}") is 1, so it throws. For "{}", 0 ≤ 1,
        // so it passes. Null text throws NullPointerException.
        if (text.indexOf("{") < 0 || text.lastIndexOf("}") < text.indexOf("{")) {
            throw new JSONException(text);
        }
    }

    /**
     * Plain form fields are sent as multipart parts with the form-data media type.
     */
    public static RequestBody createRequestBody(String value){
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), value);
    }

    /**
     * The file's bytes are read when the body is written, so the file must still exist at upload
     * time.
     */
    public static RequestBody createRequestBody(File image){
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), image);
    }

    /**
     * The dialog is shown at once and cannot be dismissed by an outside touch. The caller must
     * dismiss it.
     */
    public ProgressDialog progressDialog(String msg , AppCompatActivity activity){
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        return progressDialog;
    }

    /**
     * Uses the default locale and time zone, for example "2000-01-31 13:05:09.042" shape. A new
     * formatter per call avoids sharing SimpleDateFormat across threads.
     */
    public static String showTimeStampDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        return sdf.format(new Date());
    }

    /**
     * A 12-hour clock with a marker, for example "1:05 PM". The marker text follows the default
     * locale.
     */
    public static String showTime(){
        SimpleDateFormat day_format = new SimpleDateFormat("h:mm a");

        return day_format.format(new Date());
    }

    /**
     * Must be called from a thread with a Looper, as Toast requires.
     */
    public static void showToastShort(Context context , String text ){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context , String text ){
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }


}
