/*
 * Runs a home screen with a menu panel that the MainLayout root shows and hides, a banner
 * carousel, three section cards and an SOS dial button. onCreate binds the views and fires network
 * requests for banners, the notification count, the SOS number and, while the static isAppVersion
 * flag is still true, the app version. Retrofit replies return through RetrofitCallBackListenars,
 * which picks its branch by the endpoint path given with each request. The health card request
 * goes through AsyncTaskApp and answers in AsyncTaskResult. A banner reply refills the shared
 * static list, restarts the swipe timer, redraws the dots and installs a fresh adapter.
 */
package com.pelriria.general;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.diagnostic.DiagnosticHomeActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.Constants;
import com.pelriria.utilities.SessionManager;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
import com.pelriria.wcfAPI.values;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as its own click listener for the menu rows and cards, and as the listener for both
 * network helpers, so clicks and replies all land in the switch statements below.
 */
public class NewHomeScreenActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    /**
     * Static, so it is shared by every instance in the process. The banner reply clears and
     * refills it, MyViewPagerAdapter keeps a reference to this same list, and addBottomDots and
     * the page count read its size.
     */
    public static ArrayList<HashMap<String, String>> array_list_banner = new ArrayList<>();
    public TextView txt_notifyCount;
    public TextView new_txt_cartCount;
    /**
     * Static, so it outlives this activity within the process. It starts true, and a version reply
     * with Status "1" sets it false so any later onCreate skips getAppVersion. An offline or
     * unsuccessful check leaves it true, so the next onCreate asks again.
     */
    static boolean isAppVersion = true;
    String currentVersion;
    TextView txt_privacyPolicy;
    SessionManager session;
    View view_privacyPolicy;
    View view_aboutUs, view_applyHealthCard, view_logout;
    View view_myorders, view_ordersPrescription;
    View view_profile, view_requestCallBack;
    View view_referEarn, view_storeLocator;
    View view_freqPurchased, view_faq, view_settings, view_purchases;
    RelativeLayout rl_logOut, rl_storeLocator;
    RelativeLayout rl_myOrders, rl_orderPrescription;
    RelativeLayout rl_profile, rl_requestCallBack;
    RelativeLayout rl_referEarn, rl_privacyPolicy;
    RelativeLayout rl_freqPurhaedProduct, rl_faq;
    RelativeLayout rl_aboutUs, rl_applyHealthCard, rl_settings, rl_Coupon;
    ImageView notification, addToCart;
    RoundedImageView nav_profile;
    RelativeLayout rl_notify;
    RelativeLayout txt_viewAll, txt_viewAllHealth;
    TextView txt_logout, txt_myorders, txt_ordersPrescription, txt_profile, txt_requestCallBack, txt_referEarn;
    TextView txt_faq, txt_storeLocator, txt_freqPurchased, txt_aboutUs, txt_applyHealthCard, txt_settings;
    Preferences pref;
    LinearLayout lytCallSOS;
    Button toolbar_menu;
    ImageView img_cData1, img_cData2, img_cData3, img_pproduct1, img_pproduct2, img_pproduct3;
    TextView txt_cdata1, txt_cdata2, txt_cdata3, txt_pproduct1, txt_pproduct2, txt_pproduct3, txt_coupon;
    TextView mobileno, userName, membership_id, txt_cartCount;
    /**
     * Phone number for the SOS button. It stays empty until the CallUsContactNo reply fills it, so
     * a tap before then opens the dialer with a bare "tel:" URI.
     */
    String number = "";
    LinearLayout dotsLayout;
    /**
     * Replaced by addBottomDots on each call, with one dot per banner.
     */
    ImageView[] dots;
    ViewPager view_pager;
    /**
     * Created in getIds while onCreate runs on the main thread, so runnables posted to it run
     * there, where view changes must happen. The swipe timer's background thread only posts to it.
     */
    Handler handler;
    /**
     * Carousel step built by init(). Each run shows page currentPage and then advances it.
     */
    Runnable Update;
    Timer swipeTimer;
    /**
     * Milliseconds onResume waits before posting one extra carousel step.
     */
    int delay = 3000;
    /**
     * Index of the next banner page Update will show. Update wraps it back to 0 once it reaches
     * NUM_PAGES.
     */
    int currentPage = 0;
    /**
     * Banner count, set from the list size after each banner reply. It is 0 until the first reply
     * arrives.
     */
    int NUM_PAGES = 0;
    MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Root view inflated in onCreate. Its toggleMenu and isMenuShown open, close and query the
     * menu panel throughout this class.
     */
    MainLayout mLayout;
    /**
     * Set to this activity in getIds and handed to AsyncTaskApp, so the health card answer arrives
     * in AsyncTaskResult.
     */
    AsyncTaskApp.AsyncTaskListener callBackListener;
    /**
     * Retrofit service built when the instance is constructed, before onCreate. Each request
     * method below builds its Call from it.
     */
    ApiService client = API_Config.getApiClient_ByPost();
    /**
     * Set to this activity in getIds and handed to each ConnectToRetrofit, so replies arrive in
     * RetrofitCallBackListenars.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    CardView cardHospital, cardPharmacy, cardCheckup;
    RelativeLayout rl_feedback, rl_termsCondition;
    TextView txt_feedback, txt_termsCondition, txt_appVersion;
    View view_feedback, view_termsCondition;
    /**
     * Value of the "expro" intent extra. When it is non-empty, onCreate passes it on to
     * NotificationActivity.
     */
    String expro = "";
    String TAG = "NewHomeScreenActivity";
    String txnid = "txt12346", amount = "100", phone = "5550100000", prodname = "Watch Test", firstname = "XYZ Name", email = "test.user@mail.example", merchantId = "MERCHANT_ID_PLACEHOLDER", merchantkey = "MERCHANT_KEY_PLACEHOLDER";

    /**
     * The order matters here. Views are bound before the version label is written and before
     * getAppVersion reads currentVersion. The extra is forwarded only after setup, so this screen
     * sits underneath the notification screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout root must be a MainLayout, because the cast fails otherwise and toggleMenu
        // and isMenuShown are called on it throughout.
        mLayout = (MainLayout) getLayoutInflater().inflate(R.layout.activity_new_home_screen, null);
        setContentView(mLayout);
        // Binds views, wires listeners and starts the banner, notification and SOS requests. It
        // must run before anything below reads a view field such as txt_appVersion.
        getIds();

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, expro keeps its empty default, which skips the forward below.
            if (intent.hasExtra("expro"))
                expro = intent.getStringExtra("expro");
        }

        try {
            // versionName is both shown in the label and sent to the server. On
            // NameNotFoundException, currentVersion stays null and the label keeps its layout
            // text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
            txt_appVersion.setText("App Version " + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A non-empty value opens NotificationActivity on top with the same extra. This activity
        // is not finished, so going back from there returns here.
        if (!expro.isEmpty()) {
            Log.e("Body", "Home Screeen" + expro + "---->" + expro);
            startActivity(new Intent(this, NotificationActivity.class).putExtra("expro", expro));
        }
        // Runs only while the static flag is still true. The version case in
        // RetrofitCallBackListenars is where the flag is cleared.
        if (isAppVersion) {
            getAppVersion();
        }
        // The toolbar button flips the menu panel open or shut through toggleMenu.
        toolbar_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(v);
            }
        });
    }

    /**
     * Besides finding views, this routes clicks to onClick, points both network callbacks at this
     * activity and starts the first requests. findViewById searches the content view, so this runs
     * after setContentView.
     */
    private void getIds() {
        session = new SessionManager(getApplicationContext());
        pref = new Preferences(this);

        // Set before the delayed requests and callRequest below, which pass these fields to
        // ConnectToRetrofit and AsyncTaskApp.
        retrofitCallBackListenar = this;
        callBackListener = this;
        // Bound to the main thread's looper because getIds runs from onCreate. init's timer posts
        // its carousel steps here, and onResume posts one more.
        handler = new Handler();
        img_cData1 = findViewById(R.id.img_cData1);
        img_cData2 = findViewById(R.id.img_cData2);
        img_cData3 = findViewById(R.id.img_cData3);
        userName = findViewById(R.id.userName);
        mobileno = findViewById(R.id.userMobileNUM);

        lytCallSOS = (LinearLayout) findViewById(R.id.lytCallSOS);

        txt_pproduct1 = findViewById(R.id.txt_pproduct1);
        txt_pproduct2 = findViewById(R.id.txt_pproduct2);
        txt_pproduct3 = findViewById(R.id.txt_pproduct3);

        rl_feedback = findViewById(R.id.rl_feedback);
        txt_feedback = findViewById(R.id.txt_feedback);
        txt_privacyPolicy = findViewById(R.id.txt_privacyPolicy);
        view_privacyPolicy = findViewById(R.id.view_privacyPolicy);
        rl_termsCondition = findViewById(R.id.rl_termsCondition);
        view_termsCondition = findViewById(R.id.view_termsCondition);
        txt_termsCondition = findViewById(R.id.txt_termsCondition);

        txt_appVersion = findViewById(R.id.txt_appVersion);

        toolbar_menu = findViewById(R.id.toolbar_menu);
        txt_notifyCount = findViewById(R.id.txt_notifyCount);
        new_txt_cartCount = findViewById(R.id.txt_cartCount);
        rl_profile = findViewById(R.id.rl_profile);
        rl_myOrders = findViewById(R.id.rl_myOrders);
        rl_orderPrescription = findViewById(R.id.rl_orderPrescription);
        rl_requestCallBack = findViewById(R.id.rl_requestCallBack);
        rl_referEarn = findViewById(R.id.rl_referEarn);
        rl_privacyPolicy = findViewById(R.id.rl_privacyPolicy);
        rl_storeLocator = findViewById(R.id.rl_storeLocator);
        rl_freqPurhaedProduct = findViewById(R.id.rl_freqPurhaedProduct);
        rl_faq = findViewById(R.id.rl_faq);
        rl_settings = findViewById(R.id.rl_settings);
        rl_applyHealthCard = findViewById(R.id.rl_applyHealthCard);
        rl_aboutUs = findViewById(R.id.rl_aboutUs);
        rl_logOut = findViewById(R.id.rl_logOut);
        rl_Coupon = findViewById(R.id.rl_Coupon);
        cardHospital = findViewById(R.id.cardHospital);
        cardPharmacy = findViewById(R.id.cardPharmacy);
        cardCheckup = findViewById(R.id.cardCheckup);

        view_pager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        txt_profile = findViewById(R.id.txt_profile);
        txt_aboutUs = findViewById(R.id.txt_aboutUs);
        txt_applyHealthCard = findViewById(R.id.txt_applyHealthCard);
        txt_ordersPrescription = findViewById(R.id.txt_ordersPrescription);
        txt_requestCallBack = findViewById(R.id.txt_requestCallBack);
        txt_referEarn = findViewById(R.id.txt_referEarn);
        txt_faq = findViewById(R.id.txt_faq);
        txt_logout = findViewById(R.id.txt_logout);
        txt_storeLocator = findViewById(R.id.txt_storeLocator);
        txt_freqPurchased = findViewById(R.id.txt_freqPurchased);
        txt_myorders = findViewById(R.id.txt_myorders);
        txt_settings = findViewById(R.id.txt_settings);
        txt_coupon = findViewById(R.id.txt_coupon);


        txt_viewAll = findViewById(R.id.txt_viewAll);

        view_referEarn = findViewById(R.id.view_referEarn);
        view_requestCallBack = findViewById(R.id.view_requestCallBack);
        view_ordersPrescription = findViewById(R.id.view_orderPrescription);
        view_aboutUs = findViewById(R.id.view_aboutUs);
        view_profile = findViewById(R.id.view_profile);
        view_myorders = findViewById(R.id.view_myorders);
        view_applyHealthCard = findViewById(R.id.view_applyHealthCard);
        view_storeLocator = findViewById(R.id.view_storeLocator);
        view_logout = findViewById(R.id.view_logout);
        view_freqPurchased = findViewById(R.id.view_freqPurchased);
        view_faq = findViewById(R.id.view_faq);
        view_settings = findViewById(R.id.view_settings);

        nav_profile = findViewById(R.id.nav_profile);

        rl_notify = findViewById(R.id.rl_notify);
        addToCart = findViewById(R.id.addToCart);

        view_feedback = findViewById(R.id.view_feedback);
        txt_feedback = findViewById(R.id.txt_feedback);

        // Each registration sends the click to onClick, which picks its action by the view id.
        rl_profile.setOnClickListener(this);
        rl_orderPrescription.setOnClickListener(this);
        rl_requestCallBack.setOnClickListener(this);
        rl_referEarn.setOnClickListener(this);
        rl_myOrders.setOnClickListener(this);
        rl_storeLocator.setOnClickListener(this);
        rl_freqPurhaedProduct.setOnClickListener(this);
        rl_faq.setOnClickListener(this);
        rl_settings.setOnClickListener(this);
        rl_aboutUs.setOnClickListener(this);
        rl_privacyPolicy.setOnClickListener(this);
        rl_applyHealthCard.setOnClickListener(this);
        rl_logOut.setOnClickListener(this);
        rl_Coupon.setOnClickListener(this);
        nav_profile.setOnClickListener(this);

        rl_notify.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        lytCallSOS.setOnClickListener(this);
        cardHospital.setOnClickListener(this);
        cardPharmacy.setOnClickListener(this);

        cardCheckup.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);

        rl_termsCondition.setOnClickListener(this);
        // The requests are staggered: the notification count goes out after 1 s, the SOS number
        // after 2 s, and the banner list below goes out at once. Each Handler is created on the
        // main thread, so the delayed requests start from there.
        new Handler().postDelayed(() -> {
            callNotification();
        }, 1000);
        new Handler().postDelayed(() -> {
            callAbulance();
        }, 2000);
        callRequest();
        // Only page selection is acted on. Each selected page redraws the dots with that index
        // marked active, and the scroll callbacks stay empty.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the stored mobile number, the platform "Android", the installed versionName and the
     * saved device token, with an empty string if none is saved. The reply comes back under
     * "Hospital/Mobile_GetAppVersion". When offline, only a toast appears and isAppVersion stays
     * true.
     */
    private void getAppVersion() {
        String deviceToken = Constants_Storage.getSavedPreferences(NewHomeScreenActivity.this, "device_token", "");
        if (Constants_Storage.checkNetworkConnection(NewHomeScreenActivity.this)) {
            Call<String> call;
            call = client.getAppVersion(pref.get("Mobile"), "Android", currentVersion, deviceToken);
            new ConnectToRetrofit(retrofitCallBackListenar, NewHomeScreenActivity.this, call, "Hospital/Mobile_GetAppVersion", false);
        } else {
            Constants_Storage.showToastLong(NewHomeScreenActivity.this, "Please check your internet connection.");
        }

    }

    /**
     * Shows an update dialog with the server's remark that back presses can't cancel.
     * ISForceUpdate "1" hides the skip control, which leaves nothing inside the dialog that closes
     * it. Any other value keeps skip visible.
     */
    public void showUpdatePopup(String ISForceUpdate, String UpdateRemark) {
        final Dialog dialog = new Dialog(NewHomeScreenActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_dialog);
        // Size and background are set after setContentView, once the dialog's window holds its
        // content. The transparent background lets the layout draw its own.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView Update = dialog.findViewById(R.id.upDate);
        TextView tv_UpdateRemark = dialog.findViewById(R.id.tv_UpdateRemark);
        tv_UpdateRemark.setText(UpdateRemark);
        // Opens the store page through ACTION_VIEW and leaves the dialog open, so the prompt is
        // still there when the user returns.
        Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelriria"));
                startActivity(myWebLink);
            }
        });

        TextView skip = dialog.findViewById(R.id.skip);
        // Compared as a string, ignoring case. For example, "1" hides skip, while "0" or any other
        // value shows it.
        if (ISForceUpdate.equalsIgnoreCase("1")) {
            skip.setVisibility(View.GONE);
        } else {
            skip.setVisibility(View.VISIBLE);
        }
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for banners using the stored customer ID and mobile number. The reply is handled under
     * "Pharmacy/GetBannerList", where the carousel is built. When offline, a toast appears and the
     * carousel stays empty.
     */
    private void callRequest() {
        Call<String> call;
        if (Constants_Storage.checkNetworkConnection(NewHomeScreenActivity.this)) {
            call = client.GetBannerList(pref.get("ID"), pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, NewHomeScreenActivity.this, call, "Pharmacy/GetBannerList", true);
        }
        else {
            Toast.makeText(NewHomeScreenActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Public with a View parameter, matching the signature Android requires for an XML onClick
     * handler. The view argument is ignored.
     */
    public void toggleMenu(View v) {
        mLayout.toggleMenu();
    }

    /**
     * Marks a menu row as chosen by giving its text the primary colour and showing its indicator
     * view.
     */
    protected void setMenuItemcolorGreen(TextView txt, View v) {
        txt.setTextColor(getResources().getColor(R.color.colorPrimary));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Resets a row to white text and sets its indicator to GONE, so the indicator takes no space.
     */
    protected void unsetMenuItemcolor(TextView txt, View v) {
        txt.setTextColor(getResources().getColor(R.color.white));
        v.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        // The first back press closes an open menu. Only with the menu closed does back leave the
        // screen, and finishAffinity then also finishes the activities beneath this one in the
        // task that share its affinity.
        if (mLayout.isMenuShown()) {
            mLayout.toggleMenu();
        } else {
            super.onBackPressed();
            finishAffinity();
        }
    }

    /**
     * Acts according to the clicked view's id. The three cards and the notification button replace
     * this screen, and add-to-cart and SOS open over it. Most menu rows highlight themselves,
     * reset the other rows, start their screen and close the menu.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // SINGLE_TOP reuses the target only when it is already on top of the stack. finish()
            // then removes this screen, so back from the target does not come here.
            case R.id.cardHospital:
                startActivity(new Intent(this, HospitalHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.cardPharmacy:
                startActivity(new Intent(this, HomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.cardCheckup:
                startActivity(new Intent(this, DiagnosticHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.rl_notify:
                // Passes expro as an empty string, unlike onCreate, which forwards the value it
                // received.
                startActivity(new Intent(this, NotificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("expro", ""));
                finish();
                break;
            case R.id.addToCart:
                // Opens over this screen, which stays alive, so back returns here.
                startActivity(new Intent(this, AddToCartActivity.class));
                break;
            case R.id.rl_myOrders:
                // This case shows the pattern the menu rows below follow: highlight its own row,
                // reset the others, start the screen, then close the menu if it is shown.
                setMenuItemcolorGreen(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);

                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                startActivity(new Intent(this, OrderSummaryActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_Coupon:
                // The coupon row is highlighted by text colour alone, with no indicator view shown
                // for it.
                txt_coupon.setTextColor(getResources().getColor(R.color.colorPrimary));
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_profile, view_profile);

                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                startActivity(new Intent(this, CouponActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_orderPrescription:
                setMenuItemcolorGreen(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, OrderWIthPrescriptionActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_requestCallBack:
                setMenuItemcolorGreen(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, RequestCallBackActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_referEarn:
                setMenuItemcolorGreen(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, ReferEarnActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_privacyPolicy:
                setMenuItemcolorGreen(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);

                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                // ACTION_VIEW throws ActivityNotFoundException when no installed app can open the
                // URL. The catch prints it, and the menu still closes below.
                try {
                    String url = "https://hospital.example/hospital/Home/privacy-policy";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_termsCondition:
                setMenuItemcolorGreen(txt_termsCondition, view_termsCondition);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);

                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                startActivity(new Intent(this, TermsConditionActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_feedback:
                setMenuItemcolorGreen(txt_feedback, view_feedback);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, FeedbackActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;

            case R.id.rl_freqPurhaedProduct:
                setMenuItemcolorGreen(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, FrequentlyPurchasedProductActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_faq:
                setMenuItemcolorGreen(txt_faq, view_faq);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, FaqActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_settings:
                setMenuItemcolorGreen(txt_settings, view_settings);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                // Only the coupon colour is reset here, so the settings indicator shown by
                // setMenuItemcolorGreen above stays visible.
                txt_coupon.setTextColor(getResources().getColor(R.color.white));
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, ChangePasswordActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_aboutUs:
                setMenuItemcolorGreen(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, AboutUsActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;

            case R.id.rl_storeLocator:
                // The explanation dialog comes first. StoreLocatorActivity starts only from
                // runTimeLocationPermission after the permission is granted, and the menu stays
                // open until one of those dialog paths closes it.
                permissionPopup();
                setMenuItemcolorGreen(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);


                break;
            case R.id.rl_profile:
                setMenuItemcolorGreen(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                startActivity(new Intent(this, ProfileActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_applyHealthCard:
                setMenuItemcolorGreen(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                // Instead of starting a screen, this opens the offer dialog. The request goes out
                // only if the user taps Apply there.
                applyHealthCard();
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_logOut:
                setMenuItemcolorGreen(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_ordersPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_coupon, view_settings);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_privacyPolicy, view_privacyPolicy);
                unsetMenuItemcolor(txt_termsCondition, view_termsCondition);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                // The menu is closed before the confirm dialog appears on top.
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.logout_new);
                TextView yes = dialog.findViewById(R.id.yes);
                TextView no = dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Yes sends the sign-out request. The session is cleared and this screen finished
                // only when the server answers Success in RetrofitCallBackListenars.
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        SignOutWithDeviceId();
                    }
                });
                dialog.show();
                break;
            case R.id.lytCallSOS:
                // ACTION_DIAL only opens the dialer with the number filled in. The user places the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
                break;
        }
    }

    /**
     * Explains the need for location before asking. Back and outside taps can't dismiss it, so one
     * of its two buttons has to be chosen. Ok starts the runtime request, and Cancel closes the
     * menu and starts nothing.
     */
    private void permissionPopup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage(getResources().getString(R.string.locationAlert));
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        runTimeLocationPermission();
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (mLayout.isMenuShown()) {
                            mLayout.toggleMenu();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Requests fine location through PermissionX. PermissionX shows its own reason dialog after a
     * denial and a dialog pointing to Settings when it forwards the user there. A denial ends
     * without any further action.
     */
    public void runTimeLocationPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "You need to allow Location permission to use this feature", "OK", "Cancel"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", "OK", "Cancel"))
                .request((allGranted, grantedList, deniedList) -> {
                    // Only one permission is requested, so allGranted is true exactly when fine
                    // location was granted. The menu closes before the store locator opens.
                    if (allGranted) {
                        if (mLayout.isMenuShown()) {
                            mLayout.toggleMenu();
                        }
                        startActivity(new Intent(this, StoreLocatorActivity.class));
                    }
                });
    }

    /**
     * Sends the stored mobile number and the saved device token. Nothing local is cleared here;
     * logout happens in the reply handler and only after a Success answer. When offline, only a
     * toast appears.
     */
    private void SignOutWithDeviceId() {

        String deviceToken = Constants_Storage.getSavedPreferences(NewHomeScreenActivity.this, "device_token", "");
        if (Constants_Storage.checkNetworkConnection(NewHomeScreenActivity.this)) {
            Call<String> call;
            call = client.SignOutWithDeviceId(pref.get("Mobile"), deviceToken);
            new ConnectToRetrofit(retrofitCallBackListenar, NewHomeScreenActivity.this, call, "Pharmacy/SignOutWithDeviceId", true);
            Log.d("Debug>>>>1: ", "API Called");
        } else {
            Constants_Storage.showToastLong(NewHomeScreenActivity.this, "Please check your internet connection.");
        }

    }

    /**
     * Fetches the SOS contact number for the "CH01" code and the mobile number. The reply either
     * sets number or shows the server's message when Status is not "1".
     */
    private void callAbulance() {
        Call<String> call;
        if (Constants_Storage.checkNetworkConnection(NewHomeScreenActivity.this)) {
            call = client.callAbulance("CH01", pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, NewHomeScreenActivity.this, call, "Hospital/CallUsContactNo", false);
        } else {
            Constants_Storage.showToastLong(NewHomeScreenActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Fetches the notification badge count. The reply shows or hides txt_notifyCount.
     */
    private void callNotification() {
        Call<String> call;
        if (Constants_Storage.checkNetworkConnection(NewHomeScreenActivity.this)) {
            call = client.GetNotificationCount("CH01", pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, NewHomeScreenActivity.this, call, "Hospital/GetNotificationCount", true);
        } else {
            Constants_Storage.showToastLong(NewHomeScreenActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Reuses the dialog_upload layout as a health card offer, setting its title, message and Apply
     * button here. Apply dismisses the dialog before anything is sent, and the close area only
     * dismisses.
     */
    private void applyHealthCard() {
        final Dialog dialog = new Dialog(NewHomeScreenActivity.this);
        dialog.setContentView(R.layout.dialog_upload);
        TextView title = dialog.findViewById(R.id.confirm);
        title.setText("Apply for Health Card");
        Button readMore = dialog.findViewById(R.id.btn_readMore);
        readMore.setVisibility(View.VISIBLE);
        Button btn_trackorder = dialog.findViewById(R.id.btn_trackorder);
        btn_trackorder.setVisibility(View.VISIBLE);
        btn_trackorder.setText("Apply");
        btn_trackorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Connectivity is checked here with Utils and again inside callHealthcard. The
                // offline alert can only be closed with its OK button.
                if (Utils.isNetworkAvailable(NewHomeScreenActivity.this)) {
                    callHealthcard();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewHomeScreenActivity.this, R.style.MyDialogTheme);
                    builder.setMessage("Please check your Internet Connection!")
                            .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        TextView txt_confirmMsg = (TextView) dialog.findViewById(R.id.txt_confirmMsg);
        txt_confirmMsg.setText("You can purchase health card and save upto 10%.");
        LinearLayout img_uploadClose = (LinearLayout) dialog.findViewById(R.id.img_uploadClose);
        img_uploadClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the stored customer ID as customer_ID to the ApplyHealthCard operation through
     * AsyncTaskApp. The answer arrives in AsyncTaskResult, which handles it under the key
     * "ApplyHealthCard".
     */
    private void callHealthcard() {
        ArrayList<values> arrayList_values = new ArrayList<>();
        arrayList_values.add(new values("customer_ID", pref.get("ID")));
        if (Utils.isNetworkAvailable(this)) {
            new AsyncTaskApp(true, callBackListener, this, "https://service.example/PelriRiaMobile/PelriRiaMobile.PharmacyMobile.svc", "https://tempuri.org/IPharmacyMobile/ApplyHealthCard", "ApplyHealthCard", "ApplyHealthCard", arrayList_values).execute();
        } else {
            Toast.makeText(NewHomeScreenActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the dot row from scratch on each call, with one inactive dot per banner, then marks
     * the given page active. For example, 3 banners and page 1 give inactive, active, inactive.
     * The parameter shadows the currentPage field, so the carousel's own counter is untouched.
     */
    private void addBottomDots(int currentPage) {
        dots = new ImageView[array_list_banner.size()];
        dotsLayout.removeAllViews();
        for (int i = 0; i < array_list_banner.size(); i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.nonactive_dots);
            // Width 20 and margins 5 are raw pixels, because LayoutParams take pixels, so dot
            // spacing on screen varies with display density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, WindowManager.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            dotsLayout.addView(dots[i], params);
        }

        // With no banners the array is empty and dots[currentPage] would be out of range, so
        // marking the active dot is skipped.
        if (array_list_banner.size() > 0)
            dots[currentPage].setImageResource(R.drawable.active_dots);
    }

    /**
     * Prepares the carousel after a banner reply: it keeps the banner pages alive offscreen,
     * builds the Update step and starts the 4 s timer.
     */
    private void init() {

        // The loop sets the same value on each pass, so the result is a limit equal to the banner
        // count. With no banners it runs zero times and the pager keeps its default limit.
        for (int i = 0; i < array_list_banner.size(); i++) {
            view_pager.setOffscreenPageLimit(array_list_banner.size());
        }
        view_pager.setClipToPadding(false);

        Update = new Runnable() {
            public void run() {
                // The post-increment shows currentPage and then advances it. With NUM_PAGES 3,
                // ticks show pages 0, 1 and 2; the counter then hits 3, wraps to 0, and page 0
                // shows again.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                view_pager.setCurrentItem(currentPage++, true);
            }
        };
        // Every call to init() replaces the Timer, so a later banner reply cancels the earlier
        // 4 s ticker; onDestroy cancels the last one.
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, and a ViewPager must be
                // changed on the main thread, so each tick only posts Update to the main-thread
                // handler.
                handler.post(Update);
            }
        }, 4000, 4000);
    }

    /**
     * Runs on each return to the screen, refreshing the profile picture, name and mobile number
     * from the stored preferences.
     */
    protected void onResume() {
        super.onResume();
        // Posts one carousel step 3 s after resuming, in addition to the timer's regular ticks.
        handler.postDelayed(Update, delay);
        try {
            // An empty stored URL shows the placeholder; otherwise Picasso loads the image without
            // reading its memory cache, so a replaced image at the same URL is fetched again.
            // Errors are printed, and the name and number below still update.
            if (pref.get("ProfileImage").equals(""))
                nav_profile.setBackground(getResources().getDrawable(R.drawable.user_placeholder));
            else
                Picasso.with(nav_profile.getContext()).load(pref.get("ProfileImage")).skipMemoryCache().into(nav_profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer result = new StringBuffer();
        // Capitalises each run of letters A to Z, in either case, and lowercases the rest of the
        // run. Other characters pass through unchanged via appendTail. For example, "jOHN o'neil"
        // becomes "John O'Neil". Replacements hold only letters, so appendReplacement never meets
        // a $ or a backslash.
        final Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);

        final Matcher m = p.matcher((pref.get("Name")));
        while (m.find()) {
            m.appendReplacement(result, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        userName.setText(m.appendTail(result).toString());
        mobileno.setText(pref.get("Mobile"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so the timer no longer posts carousel steps to the handler once the
        // activity is gone.
        if (swipeTimer != null) swipeTimer.cancel();
    }

    @Override
    public void AsyncTaskResult(String result, String keyType) {
        // The ApplyHealthCard answer is shown as the pharmacy home shows its own: a confirmation
        // with the answer's Message on success, the Message alone otherwise.
        if (result == null || result.equalsIgnoreCase("")) {
            // A null or empty answer is reported as a slow connection, whatever keyType came back.
            Toast.makeText(NewHomeScreenActivity.this, "Slow Internet connection", Toast.LENGTH_SHORT).show();
        } else if (keyType.equals("ApplyHealthCard")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Status is compared as the string "true". Android's org.json getString turns a
                // JSON boolean true into "true", so either form matches.
                if (jsonObject.getString("Status").equals("true")) {
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.dialog_upload);
                    TextView txt_title = dialog.findViewById(R.id.confirm);
                    txt_title.setText("Confirmation");
                    Button btn_read = dialog.findViewById(R.id.btn_trackorder);
                    btn_read.setVisibility(View.VISIBLE);
                    btn_read.setText("OK");
                    // The OK button and the close area both only dismiss the dialog; neither
                    // starts anything further.
                    btn_read.setOnClickListener(view -> dialog.dismiss());
                    TextView txt_message = dialog.findViewById(R.id.txt_confirmMsg);
                    txt_message.setText(jsonObject.getString("Message"));
                    LinearLayout iv_close = dialog.findViewById(R.id.img_uploadClose);
                    iv_close.setOnClickListener(view -> dialog.dismiss());
                    dialog.show();
                } else {
                    Toast.makeText(NewHomeScreenActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing Status or Message key ends here. It is printed only,
                // and the user sees nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the branch for each Retrofit reply by the endpoint path that the request passed to
     * ConnectToRetrofit; an unmatched key does nothing. The version and SOS cases parse outside
     * any try, so their JSONException is thrown to the caller, while the banner and count cases
     * catch their own.
     */
    @Override
    public void RetrofitCallBackListenars(String result, String mKeyType) throws JSONException {
        Log.d("Debug>>>>2: ", String.valueOf(result));
        switch (mKeyType) {
            case "Hospital/Mobile_GetAppVersion":
                JSONObject versionReply = new JSONObject(result);
                // Only Status "1" counts. Any other status leaves isAppVersion true, so the next
                // onCreate asks again.
                if (versionReply.optString("Status").equals("1")) {
                    isAppVersion = false;
                    JSONObject dataSet = versionReply.getJSONObject("dataSet");
                    JSONArray table = dataSet.getJSONArray("Table");
                    // Only the first row of dataSet.Table is read, and an empty table throws
                    // JSONException here.
                    JSONObject jsonObject = table.getJSONObject(0);
                    String AndroidAppVersion = jsonObject.getString("AndroidAppVersion");
                    String IsForcedUpdate = jsonObject.getString("IsForcedUpdate");
                    String UpdateRemark = jsonObject.getString("UpdateRemark");
                    // These four strings are stored in static fields of Constants before any popup
                    // decision is made.
                    Constants.D_OthTitle = jsonObject.getString("D_OthTitle");
                    Constants.D_OthDiscription = jsonObject.getString("D_OthDiscription");
                    Constants.H_OthTitle = jsonObject.getString("H_OthTitle");
                    Constants.H_OthDiscription = jsonObject.getString("H_OthDiscription");
                    // Versions are compared as plain strings, not by order. For example, an
                    // installed "2.1" against a server "2.0" still differs and shows the popup. An
                    // IsForcedUpdate other than "0" or "1" shows nothing.
                    if (IsForcedUpdate.equalsIgnoreCase("1")) {
                        if (!currentVersion.equalsIgnoreCase(AndroidAppVersion)) {
                            showUpdatePopup("1", UpdateRemark);
                        }
                    } else if (IsForcedUpdate.equalsIgnoreCase("0")) {
                        if (!currentVersion.equalsIgnoreCase(AndroidAppVersion)) {
                            showUpdatePopup("0", UpdateRemark);
                        }
                    }
                }
                break;

            case "Pharmacy/SignOutWithDeviceId":
                // The reply may arrive as a quoted JSON string, so one leading and one trailing
                // double quote are stripped: "\"Success\"" becomes Success. Only that exact match
                // clears the session and finishes; any other answer keeps the user signed in.
                if (!TextUtils.isEmpty(result) && result.replaceAll("^\"|\"$", "").equals("Success")) {
                    session.logoutUser();
                    finish();
                }
                break;
            case "Hospital/CallUsContactNo":
                JSONObject object = new JSONObject(result);
                if (object.optString("Status").equals("1")) {
                    // optString gives "" for a missing key, so number can stay empty even with
                    // Status "1".
                    number = object.optString("SOSContactNo");
                } else {
                    Toast.makeText(NewHomeScreenActivity.this, object.optString("Message"), Toast.LENGTH_SHORT).show();
                }
                break;
            case "Pharmacy/GetBannerList":
                try {
                    Log.d("Debug>>>>2: ", "Before: " + result);
                    // The shared list is cleared before parsing. If a later entry lacks a key, the
                    // catch below keeps the entries read so far, and the carousel is not rebuilt.
                    array_list_banner.clear();
                    JSONObject objBanner = new JSONObject(result);
                    JSONArray jsonArray = objBanner.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("ImageUrl", jsonObject.getString("ImageUrl"));
                        hashMap.put("RedirectURL", jsonObject.getString("RedirectURL"));
                        array_list_banner.add(hashMap);
                    }
                    // init only schedules its first tick 4 s later, by which time NUM_PAGES below
                    // holds the new count. The dots are drawn for page 0, and a fresh adapter is
                    // set over the refilled list.
                    init();
                    addBottomDots(0);
                    NUM_PAGES = array_list_banner.size();
                    Log.e("bannersize", "" + array_list_banner.size());
                    myViewPagerAdapter = new MyViewPagerAdapter(NewHomeScreenActivity.this, array_list_banner);
                    view_pager.setAdapter(myViewPagerAdapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case "Hospital/GetNotificationCount":
                try {
                    JSONObject countReply = new JSONObject(result);
                    String NotificationCount = countReply.getString("NotificationCount");
                    // The badge shows for any count other than empty or "0", such as "5". A
                    // missing key throws, is printed, and leaves the badge as it was.
                    if (!TextUtils.isEmpty(NotificationCount) && !NotificationCount.equals("0")) {
                        txt_notifyCount.setVisibility(View.VISIBLE);
                        txt_notifyCount.setText(NotificationCount);
                    } else txt_notifyCount.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Supplies one banner image view per entry of the list it was given. ViewPager calls
     * instantiateItem for pages within the offscreen limit and destroyItem when they drop out of
     * it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<HashMap<String, String>> alist;
        Intent intent;
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter(Context applicationContext, ArrayList<HashMap<String, String>> arrayList) {
            this.context = applicationContext;
            this.alist = arrayList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page inflates its own view from sliding_adapter, and the inflater is fetched
            // from the context each time.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.sliding_adapter, null);
            ImageView bnr_img = view.findViewById(R.id.bnr_img);
            // An empty ImageUrl shows a bundled drawable instead of calling Picasso. The banner
            // reply always stores this key, so the lookup finds a string.
            if (alist.get(position).get("ImageUrl").equals("")) {
                bnr_img.setBackground(getResources().getDrawable(R.drawable.tablet));
            } else {
                // Picasso loads asynchronously into the view, so the page can appear before its
                // image arrives.
                Picasso.with(context).load(alist.get(position).get("ImageUrl")).into(bnr_img);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // instantiateItem must add the view to the container itself and return a key for the
            // page. The view serves as its own key, which isViewFromObject checks.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Read from the stored list reference each time, so it reflects the list's size at the
            // moment ViewPager asks.
            return alist.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it takes the page
            // out of the container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }
}
