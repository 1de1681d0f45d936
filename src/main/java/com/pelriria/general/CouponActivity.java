/*
 * Shows the user's coupon number. When the screen opens, and again on each tap of the coupon
 * button, it posts the mobile number stored in Preferences to the GetChandanCoupons endpoint
 * through ConnectToRetrofit. The reply reaches RetrofitCallBackListenars, which writes CouponNo
 * into the text view when Status is "1" and shows a toast otherwise. The back image closes the
 * screen.
 */
package com.pelriria.general;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class CouponActivity extends AppCompatActivity implements RetrofitCallBackListenar {
    TextView tv_coupon;
    Button btn_coupon;
    ImageView img_back;
    Preferences pref;
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * Holds this activity as the listener handed to ConnectToRetrofit. It is assigned in onCreate
     * before the first request at the end of onCreate, so that request already has it.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        pref = new Preferences(this);
        retrofitCallBackListenar=this;
        tv_coupon=(TextView)findViewById(R.id.tv_coupon);
        btn_coupon=(Button)findViewById(R.id.btn_coupon);
        btn_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetChandanCoupons();
            }
        });
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after the views are bound, because the reply writes into tv_coupon.
        GetChandanCoupons();
    }

    /**
     * With no connection, this only shows a long toast and makes no request. The tag
     * "GetChandanCoupons" must equal the case label in RetrofitCallBackListenars, or the reply is
     * ignored.
     */
    private void GetChandanCoupons() {
        if (Constants_Storage.checkNetworkConnection(this)) {
            Call<String> call = client.GetChandanCoupons(pref.get("Mobile") ,"CH01");
            new ConnectToRetrofit(retrofitCallBackListenar, this, call, "GetChandanCoupons", true);
        } else {
            Constants_Storage.showToastLong(this, "Please check your internet connection.");
        }

    }

    @Override
    public void RetrofitCallBackListenars(String response, String _Services) throws JSONException {
        Log.e("Result", "Api RESPONSE----->" + response.toString());
        // A body that is not a JSON object throws JSONException out of this method. optString
        // returns an empty string for a missing key, so a reply without Status ends in the error
        // toast.
        JSONObject jobj = new JSONObject(response);
        Log.w("myApp", String.valueOf(jobj));

        switch (_Services) {
            case "GetChandanCoupons":
                if (jobj.optString("Status").equals("1")) {
                    tv_coupon.setText(jobj.optString("CouponNo"));
                } else {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
