/*
 * Collects a star rating and free-text feedback and posts them to TakeUserFeedBack. The name and
 * mobile come from Preferences and are read back from their views on submit, while the rating bar
 * listener keeps ratingNumber up to date. onClick checks the name, mobile, feedback text and
 * rating in that order, stopping with a toast at the first gap, and only then sends the request.
 * The reply clears the form on success or shows the server's message.
 */
package com.pelriria.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener, RetrofitCallBackListenar {
    ImageView btn_back, btn_home;
    EditText edtFeedback;
    RatingBar simpleRatingBar;
    TextView tvtName, tvtMobile;
    Button btnSubmit;
    Preferences pref;
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * These are filled from the views on each submit, so TakeUserFeedBack sends the feedback text
     * exactly as last validated.
     */
    String str_Name = "", str_mobile = "", str_feedback = "";
    /**
     * Boxed so that null can mean the bar was never touched. After a successful send, setRating(0)
     * fires the listener and brings the value back to 0, which validation also rejects.
     */
    Float ratingNumber = null;
    ApiService client = API_Config.getApiClient_ByPost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getids();
    }
    private void getids() {
        pref = new Preferences(this);
        retrofitCallBackListenar = this;
        pref=new Preferences(this);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        tvtMobile = (TextView) findViewById(R.id.tvtMobile);
        tvtName = (TextView) findViewById(R.id.tvtName);
        edtFeedback = (EditText) findViewById(R.id.edtFeedback);
        simpleRatingBar = (RatingBar) findViewById(R.id.simpleRatingBar); // initiate a rating bar
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btn_back.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        tvtName.setText(pref.get("Name"));
        tvtMobile.setText(pref.get("Mobile"));

        simpleRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingNumber = simpleRatingBar.getRating();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_home:
                // No flags are set and this screen is not finished, so it stays on the back stack
                // under the home screen.
                startActivity(new Intent(FeedbackActivity.this, NewHomeScreenActivity.class));
                break;
            case R.id.btnSubmit:
                str_Name = tvtName.getText().toString().trim();
                str_mobile = tvtMobile.getText().toString().trim();
                str_feedback = edtFeedback.getText().toString().trim();

                // Name and mobile are filled from Preferences, so these checks fail only when the
                // stored values are empty. The name check also moves focus to the name view.
                if (str_Name.isEmpty()) {
                    tvtName.requestFocus();
                    Toast.makeText(FeedbackActivity.this, "Please Enter Your Name.", Toast.LENGTH_SHORT).show();
                } else if (str_mobile.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "Please Enter Your Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (str_feedback.isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "Please Enter Your Feedback.", Toast.LENGTH_SHORT).show();
                } else if (ratingNumber == null || ratingNumber == 0) {
                    Toast.makeText(FeedbackActivity.this, "Please Rate.", Toast.LENGTH_SHORT).show();
                } else {
                    TakeUserFeedBack();
                }
                break;

        }
    }

    private void TakeUserFeedBack() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            // The rating is sent as the text of the Float, so a rating of 4 is sent as "4.0". The
            // mobile is read from Preferences again, not from the str_mobile checked above. The
            // tag "TakeUserFeedBack" must equal the case label in RetrofitCallBackListenars.
            Call<String> call = client.TakeUserFeedBack("CH01", pref.get("Mobile") ,str_feedback, String.valueOf(ratingNumber) );
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "TakeUserFeedBack", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }
    }

    @Override
    public void RetrofitCallBackListenars(String response, String _Services) throws JSONException {
        switch (_Services) {
            case "TakeUserFeedBack":
                // Only Status "1" counts as success and clears the form. Any other answer shows the
                // server's message and keeps what was typed.
                if(!response.equals("") && new JSONObject(response).optString("Status").equals("1")){
                    Toast.makeText(this, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                    edtFeedback.setText("");
                    simpleRatingBar.setRating(0);
                } else if (!response.equals("")) {
                    Toast.makeText(this, new JSONObject(response).optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
