/*
 * Finds pharmacy stores for a city and lists them, with a local text filter over the loaded
 * results. When the view is created and a network is available, getLocation turns the device
 * position into a city name through Geocoder and calls callLocator. The search button calls
 * callLocator with the typed text, and the clear icon calls it again with the geocoded city.
 * Responses come back to RetrofitCallBackListenars, which rebuilds storeList and mAdapter. Typing
 * filters storeList into filteredList without sending a request, so storeList must stay the
 * unfiltered copy that both the filter and the empty-field restore read.
 */
package com.pelriria.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.Common.GpsTracker;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.adapter.StoreLocatorHospitalAdapter;
import com.pelriria.model.StoreLocatorModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The fragment receives its own clicks for the search and clear views, and its AsyncTaskListener
 * method is empty.
 */
public class PharmacyFragment extends Fragment implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {

    /**
     * It holds the last server result and is rebuilt on each locator response.
     */
    ArrayList<StoreLocatorModel> storeList;
    ArrayList<StoreLocatorModel> filteredList;
    /**
     * getLocation sets it from the geocoded locality, and the clear icon reuses it; it stays empty
     * if geocoding never succeeds.
     */
    String city="";
    RecyclerView rv_store;
    EditText edt_searchStore;
    ImageView imageCros;
    LinearLayout search_store,norecordfound;
    GpsTracker gpsTracker;
    CardView carview;
    Preferences pref;
    private static final String TAG = "LocationAddress";
    double latitude;
    double longitude;
    /**
     * It is null until the first response that contains a pharmacy store, yet the text watcher and
     * filter call it directly.
     */
    StoreLocatorHospitalAdapter mAdapter;
    RelativeLayout store_back;
    RetrofitCallBackListenar retrofitCallBackListenar;
    ApiService client = API_Config.getApiClient_ByPost();
    private AsyncTaskApp.AsyncTaskListener callBackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pharmacy, container, false);
        // This must be set before getLocation below, because callLocator passes it to
        // ConnectToRetrofit.
        retrofitCallBackListenar = this;
        storeList = new ArrayList<>();
        filteredList = new ArrayList<>();
        pref = new Preferences(getContext());
        edt_searchStore = (EditText) view.findViewById(R.id.edt_searchStore);
        imageCros = (ImageView) view.findViewById(R.id.imageCros);
        rv_store =  (RecyclerView)view.findViewById(R.id.rv_store);
        search_store = (LinearLayout) view.findViewById(R.id.search_store);
        carview = (CardView) view.findViewById(R.id.carview);
        norecordfound = (LinearLayout)view.findViewById(R.id.norecordfound);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_store.setItemAnimator(new DefaultItemAnimator());
        rv_store.setLayoutManager(layoutManager);

        this.callBackListener = this;
        search_store.setOnClickListener(this);
        imageCros.setOnClickListener(this);
        // The location lookup and the first store request run only when a network is available at
        // creation. Otherwise an OK-only dialog is shown and the list stays empty until a search.
        if (Utils.isNetworkAvailable(getContext())) {
            getLocation();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialogTheme);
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

        edt_searchStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit. Clearing the field restores the full storeList, and any
                // other text is upper-cased before filtering, so "and" becomes "AND". mAdapter is
                // null until the first response, and the NullPointerException catch covers typing
                // before then.
                try {
                    if (edt_searchStore.length() == 0) {
                        mAdapter.updateList(storeList);
                        rv_store.setAdapter(mAdapter);
                    } else {
                        filter(s.toString().toUpperCase());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });

        // Search or Done with non-empty text only hides the keyboard, or shows the offline dialog;
        // the request itself is sent from the search_store click. Returning true consumes these
        // two actions, and other actions fall through.
        edt_searchStore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //hide your keyboard here
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    if(!edt_searchStore.getText().toString().equals("")) {
                        if (Utils.isNetworkAvailable(getContext())) {
                            // Here, view is the fragment's root view captured from onCreateView,
                            // and its window token is used to close the keyboard.
                            hideKeyboardFrom(getContext(), view);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialogTheme);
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
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // This requires a non-empty field, then requests stores using the typed text as the
            // city.
            case R.id.search_store:
                {
                    if (edt_searchStore.getText().toString().equals("")) {
                        Toast.makeText(getContext(), "Please enter city name.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Utils.isNetworkAvailable(getContext())) {
                            callLocator(edt_searchStore.getText().toString());

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialogTheme);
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

                }
                break;
            case R.id.imageCros:
                // Setting empty text fires onTextChanged, which restores the full storeList
                // locally before the new request for the geocoded city is sent.
                edt_searchStore.setText("");
                callLocator(city);
               break;

        }
    }

    /**
     * Builds a new list on each call, so storeList stays the unfiltered source.
     * Example: keyword "AND" matches locality "Andheri West" through "ANDHERI WEST".
     */
    private void filter(String keyword) {
        try {
            filteredList = new ArrayList();
            for (StoreLocatorModel storeModel : storeList) {
                // match the keyword against the store address
                if (storeModel.getLocality().toUpperCase(Locale.getDefault()).contains(keyword) || storeModel.getLocality().toLowerCase(Locale.getDefault()).contains(keyword) ) {
                    filteredList.add(storeModel);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if the loop threw, showing the matches found so far. An empty result
        // leaves an empty list without toggling norecordfound.
        mAdapter.updateList(filteredList);
        rv_store.setAdapter(mAdapter);
    }


    /**
     * The device position is used only to derive a city. If GpsTracker cannot get a location, its
     * settings alert is shown and no request is sent.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(getContext());
        if (gpsTracker.canGetLocation()) {
             latitude = gpsTracker.getLatitude();
             longitude = gpsTracker.getLongitude();

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(getContext(), Locale.getDefault());
            try {
                // It asks for at most one address. An empty result makes get(0) throw, the catch
                // below absorbs it, and no request is sent.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                city = addresses.get(0).getLocality();
                String address = addresses.get(0).getAddressLine(0);
                addresses.get(0).getAddressLine(1);
                addresses.get(0).getAddressLine(2);
                // A blank first address line stops the request with a toast; otherwise the
                // locality becomes the city passed to callLocator.
                if (address.equals("")) {
                    Toast.makeText(getContext(), "Sorry! No location found.", Toast.LENGTH_SHORT).show();
                } else {
                    callLocator(city);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            gpsTracker.showSettingsAlert();
        }

    }

    /**
     * The network is checked again before sending, because this method is also reached from the
     * search and clear clicks.
     */
    private void callLocator(String city) {
        if (Constants_Storage.checkNetworkConnection(getActivity())) {
            Call<String> responseCall = client.GetStoreLocatorList(city);
            // The tag must match the one tested in RetrofitCallBackListenars, and the host
            // activity must be an AppCompatActivity for the cast.
            new ConnectToRetrofit(retrofitCallBackListenar, (AppCompatActivity) getActivity(), responseCall, "Pharmacy/GetStoreLocatorList", true);
        }
        else{
            Toast.makeText(getActivity(), "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This is a static helper, and the given view only supplies the window token.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void RetrofitCallBackListenars(String responce, String apiname) throws JSONException {
        // A null or empty response shows the show_internet string instead of being parsed.
        if (responce != null && !responce.equalsIgnoreCase("")) {
            if (apiname.equalsIgnoreCase("Pharmacy/GetStoreLocatorList")) {
                try {
                    // Cleared before parsing so a repeated search replaces the old stores; the
                    // adapter is told, so a failed search shows no stale rows.
                    storeList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = new JSONObject(responce);
                    if (jsonObject.getString("Status").equals("true")) {
                        carview.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            StoreLocatorModel storeLocatorModel = new StoreLocatorModel();
                            // Only entries with TypeName "Pharmacy" are kept and others are
                            // skipped, so a response with no pharmacies ends with the no-record
                            // view.
                            if (jsonObject1.getString("TypeName").equals("Pharmacy")) {
                                storeLocatorModel.setStoreId(jsonObject1.getString("StoreID"));
                                storeLocatorModel.setName(jsonObject1.getString("StoreTitle"));
                                storeLocatorModel.setLocality(jsonObject1.getString("StoreAdress"));
                                storeLocatorModel.setMobile(jsonObject1.getString("StoreMobile"));
                                storeLocatorModel.setLattitude(jsonObject1.getString("Latitude"));
                                // "Logitude" is the key name read from the response.
                                storeLocatorModel.setLongitude(jsonObject1.getString("Logitude"));

                                storeList.add(storeLocatorModel);
                            }
                            // This is checked on each pass, so the last pass decides the
                            // visibility. With an empty data array the loop never runs and the
                            // views keep their previous state. The new adapter wraps storeList
                            // itself, which filter and the text watcher later read.
                            if (storeList.size() == 0) {
                                norecordfound.setVisibility(View.VISIBLE);
                                rv_store.setVisibility(View.GONE);
                            } else {
                                norecordfound.setVisibility(View.GONE);
                                rv_store.setVisibility(View.VISIBLE);
                                mAdapter = new StoreLocatorHospitalAdapter(getContext(), storeList);
                                rv_store.setAdapter(mAdapter);
                            }
                        }
                    } else {
                        // A status other than "true" shows the server's Message, and storeList has
                        // already been cleared at this point.
                        Toast.makeText(getContext(), "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {
                    e.printStackTrace();


                }
            }

        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.show_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void AsyncTaskResult(String args, String apiName) {
    }


}
