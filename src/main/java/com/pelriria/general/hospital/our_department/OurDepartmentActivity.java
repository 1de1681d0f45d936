/*
 * Lists the hospital's departments fetched from the server, with a search box that filters the
 * loaded list in place. getIds wires up the views and listeners, then calls getOurDepartment to
 * send the request. The reply comes back through RetrofitCallBackListenars tagged "ourDepartment":
 * each row of the dataSet.Table array becomes an OurDepartment in the shared list, and a new
 * OurDepartmentAdapter is attached. Search text goes to the adapter's filter, and closing search
 * clears it and reloads from the server. Back goes to HospitalHomeActivity and home to
 * NewHomeScreenActivity, and both close this screen.
 */
package com.pelriria.general.hospital.our_department;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.OurDepartmentAdapter;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.model.OurDepartment;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OurDepartmentActivity extends AppCompatActivity  implements View.OnClickListener, RetrofitCallBackListenar {
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Backing list reused across loads. It is cleared and refilled on each successful non-empty
     * reply and handed to the new adapter.
     */
    List<OurDepartment> ourdepartment;
    RecyclerView rcy_ourdepartment;
    ApiService client = API_Config.getApiClient_ByPost();
    Preferences pref;
    LinearLayout norecordfound;
    ImageView btn_back;
    ImageView btn_home;


    ImageView btn_search;
    ImageView img_close;
    EditText searchView;
    LinearLayout ll_search;

    /**
     * Stays null until the first non-empty reply. The text watcher checks for null, so typing
     * before data arrives does nothing.
     */
    OurDepartmentAdapter ourDepartmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_department);

        getIds();
    }
    private void getIds()
    {
        ourdepartment=new ArrayList<>();
        retrofitCallBackListenar=this;
        pref=new Preferences(this);

        rcy_ourdepartment=findViewById(R.id.rcy_ourdepartment);
        norecordfound=findViewById(R.id.norecordfound);
        btn_back=findViewById(R.id.btn_back);
        btn_search=findViewById(R.id.btn_search);
        ll_search=findViewById(R.id.ll_search);
        img_close=findViewById(R.id.img_close);
        searchView=findViewById(R.id.searchView);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reveals the search row; filtering starts once text is typed.
                ll_search.setVisibility(View.VISIBLE);

            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_search.setVisibility(View.GONE);
                // Clearing the text also fires onTextChanged with an empty sequence before the new
                // request is sent.
                searchView.setText("");
                // Reloads the whole list from the server rather than only resetting the adapter's
                // filter.
                getOurDepartment();
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Nothing to filter until the list has been loaded
                if (ourDepartmentAdapter == null) return;
                // The query is passed on each text change exactly as typed.
                ourDepartmentAdapter.getFilter().filter(charSequence);
                ourDepartmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rcy_ourdepartment.setLayoutManager(new LinearLayoutManager(OurDepartmentActivity.this,RecyclerView.VERTICAL, false));
        rcy_ourdepartment.setItemAnimator(new DefaultItemAnimator());

        // Back is handled by the activity's own onClick, while home uses an inline listener.
        btn_back.setOnClickListener(this);
        btn_home=findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              startActivity(new Intent(OurDepartmentActivity.this, NewHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
              overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
              finish();
            }
        });
        // The first load is requested only after the layout manager and all listeners are in
        // place.
        getOurDepartment();
    }

    @Override
    public void onClick(View view) {
        // Only btn_back is registered with this listener, so any other id does nothing.
        if(view.getId()==R.id.btn_back)
        {
            startActivity(new Intent(OurDepartmentActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            finish();
        }
    }
    private void getOurDepartment() {

        if(Constants_Storage.checkNetworkConnection(OurDepartmentActivity.this)) {

            // Here the Mobile value comes first and "CH01" second, the opposite order to the
            // other-services request.
            Call<String> call=  client.ourDepartment(pref.get("Mobile"),"CH01");
            new ConnectToRetrofit(retrofitCallBackListenar,OurDepartmentActivity.this,call,"ourDepartment",true);
        }else  Constants_Storage.showToastLong(this,"Please check your internet connection.");

    }
    @Override
    public void RetrofitCallBackListenars(String response, String APINAME) throws JSONException {

        // The reply is parsed before the tag is checked, so a reply that is not a JSON object
        // throws JSONException out of this method whatever the tag.
        JSONObject jsonObject=new JSONObject(response);
        Log.w("myApp", String.valueOf(jsonObject));

        switch (APINAME) {
            case "ourDepartment":
               // optString gives an empty string when Status is absent, so a missing status takes
               // the failure branch and shows the Message toast.
               if(jsonObject.optString("Status").equals("1"))
               {
                   // getJSONObject and getJSONArray throw if dataSet or Table is missing, unlike
                   // the optString reads of the row fields below.
                   JSONArray array=jsonObject.getJSONObject("dataSet").getJSONArray("Table");
                   // An empty Table hides the list and shows the no-record view, leaving the
                   // ourdepartment list and any earlier adapter unchanged.
                   if(array.length()==0)
                   {
                       norecordfound.setVisibility(View.VISIBLE);
                       rcy_ourdepartment.setVisibility(View.GONE);
                   }
                   else {
                       norecordfound.setVisibility(View.GONE);
                       rcy_ourdepartment.setVisibility(View.VISIBLE);

                       ourdepartment.clear();
                       for (int i=0;i<array.length();i++)
                       {
                           // A missing field becomes an empty string through optString, so every
                           // row still yields an OurDepartment.
                           String deptId =array.getJSONObject(i).optString("DeptId");
                           String deptName =array.getJSONObject(i).optString("dept_name");
                           String deptPageUrl =array.getJSONObject(i).optString("DeptPageUrl");

                           ourdepartment.add(new OurDepartment(deptId,deptName,deptPageUrl));
                       }

                       // A new adapter replaces the previous one on every load, and any text in
                       // the search box is not applied to it again.
                       ourDepartmentAdapter=new OurDepartmentAdapter(this,ourdepartment);
                       rcy_ourdepartment.setAdapter(ourDepartmentAdapter);

                   }
               }
               else
               {
                   Toast.makeText(this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
               }

                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The default back handling runs first, then HospitalHomeActivity is started single-top
        // and this activity is finished.
        super.onBackPressed();
        startActivity(new Intent(OurDepartmentActivity.this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        finish();
    }
}
