/*
 * Wraps a single Retrofit call for a screen, and creating the object is what starts the request.
 * The constructor may open a non-cancelable loader, then enqueues the call. The success and
 * failure callbacks both funnel into deliver, which moves to the UI thread, closes the loader and
 * calls the listener.
 */
package com.pelriria.retrofit;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.utilities.CustomLoader;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the call at once and hands its body, unchanged and tagged with apiTag, to the listener on
 * the UI thread. A failed call or an answer without a body arrives as "". The loader is shown
 * while the call runs only when showLoader is set.
 */
public class ConnectToRetrofit {
    private final RetrofitCallBackListenar listener;
    private final AppCompatActivity activity;
    private final String apiTag;
    /**
     * Stays null when no loader was requested or the activity was finishing, which deliver relies
     * on.
     */
    private CustomLoader loader;

    public ConnectToRetrofit(RetrofitCallBackListenar listener, AppCompatActivity activity, Call<String> call, String apiTag, boolean showLoader) {
        this.listener = listener;
        this.activity = activity;
        this.apiTag = apiTag;
        // When the activity is finishing no dialog is shown, but the call is still enqueued below.
        if (showLoader && !activity.isFinishing()) {
            loader = new CustomLoader(activity, R.style.MyDialogTheme);
            // Not cancelable, so the user cannot close it while the request is pending, and
            // deliver is the only place it is dismissed.
            loader.setCancelable(false);
            loader.show();
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit returns a null body for a non-2xx response, so such an answer reaches
                // the listener as "" just like a failure.
                String body = response.body();
                deliver(body == null ? "" : body);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(ApiService.TAG, apiTag + " failed: " + t.getMessage());
                // The listener cannot tell a network failure from an empty answer, because both
                // arrive as "".
                deliver("");
            }
        });
    }

    private void deliver(final String body) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShowing check lets this run after the dialog was already closed elsewhere.
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
                try {
                    listener.RetrofitCallBackListenars(body, apiTag);
                } catch (JSONException e) {
                    Log.e(ApiService.TAG, apiTag + ": " + e.getMessage());
                }
            }
        });
    }
}
