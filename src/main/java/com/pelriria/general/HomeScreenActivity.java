/*
 * Drives the pharmacy home dashboard. It is a MainLayout with a slide-out menu, cards for three
 * popular products and three health-concern categories, a cart badge, and dialogs for requesting a
 * call back and applying for a health card. Each server request goes through one of the four call*
 * methods, which hand a Retrofit Call, this activity as listener and a request tag to
 * ConnectToRetrofit; RetrofitCallBackListenars then branches on that tag to update views,
 * preferences or dialogs. The dashboard reply fills the static lists array_list_pPro and
 * array_list_cData, and onClick later reads them by index 0 to 2 to build extras for the detail
 * and search screens. onCreate binds views before attaching listeners or starting requests, and
 * onResume refreshes the picture, name, mobile number and cart count from Preferences each time
 * the screen returns.
 */
package com.pelriria.general;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.ConnectToRetrofit;
import com.pelriria.retrofit.RetrofitCallBackListenar;
import com.pelriria.utilities.SessionManager;
import com.pelriria.utilities.Utils;
import com.pelriria.wcfAPI.AsyncTaskApp;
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
 * Serves as its own click listener, AsyncTaskApp listener and Retrofit callback. The views
 * registered in uiClickListener report to onClick here, and every ConnectToRetrofit request built
 * by the call* methods reports back to RetrofitCallBackListenars on this same instance.
 */
public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApp.AsyncTaskListener, RetrofitCallBackListenar {
    /**
     * Rows of the slide-out menu; the ones registered in uiClickListener are handled by the menu
     * cases of onClick.
     */
    RelativeLayout rl_profile, rl_orderPrescription, rl_requestCallBack, rl_referEarn, rl_settings, rl_faq, rl_applyHealthCard,
            rl_freqPurhaedProduct, rl_storeLocator, rl_logOut, rl_feedback, rl_myOrders, rl_aboutUs, txt_viewAll, txt_viewAllHealth,rl_notify;
    LinearLayout ll_uploadPrescription, ll_searchMedicine, ll_menbership, ll_productOne, ll_productTwo, ll_productThree, ll_med2, ll_med1, ll_med3,
            ll_requestCall;
    /**
     * The txt_* menu labels are recolored by setMenuItemcolorGreen and unsetMenuItemcolor.
     * txt_pproduct1 to 3 and txt_cdata1 to 3 receive the title-cased names from the dashboard
     * reply.
     */
    TextView txt_profile, txt_storeLocator, txt_logout, txt_aboutUs, txt_faq, txt_settings, txt_myorders, txt_freqPurchased, txt_applyHealthCard,
            txt_requestCallBack, txt_referEarn, txt_ordersPrescription, txt_feedback, txt_notifyCount, txt_cartCount, txt_pproduct1, txt_pproduct2,
            txt_pproduct3, txt_cdata1, txt_cdata2, txt_cdata3,txt_mobile;
    /**
     * The view_* fields are indicator views beside the menu rows. setMenuItemcolorGreen makes the
     * chosen row's indicator visible, and unsetMenuItemcolor sets the others to GONE so they take
     * no space. The field v holds the last view inflated by dialog().
     */
    View view_myorders, view_profile, view_settings, view_storeLocator, view_logout, view_freqPurchased, view_applyHealthCard, view_requestCallBack,
            view_referEarn, view_orderPrescription, view_faq, view_aboutUs, view_feedback, view_purchases,v;
    ViewPager view_pager;
    LinearLayout dotsLayout;
    /**
     * Rebuilt on each call of addBottomDots with one ImageView per banner entry; a dot's index
     * matches the ViewPager page it marks.
     */
    ImageView[] dots;
    ImageView btn_back, img_cData1, img_cData2, img_cData3, img_pproduct1, img_pproduct2, img_pproduct3, notification,addToCart;
    Button btnCallbackrequest;
    Button  btn_myOrder;
    /**
     * delay is the 3000 ms wait before onResume posts Update. currentPage is the next page index
     * Update will show, and NUM_PAGES is the value at which Update wraps it back to 0.
     */
    int delay = 3000, currentPage = 0,NUM_PAGES = 0;
    Intent intent;
    TextView userName, mobileno, membership_id;
    Handler handler;
    /**
     * Assigned only inside init. onResume posts it and onPause removes it through the same
     * handler, so both refer to the instance created there.
     */
    Runnable Update;
    Preferences pref;
    /**
     * Holds the cart quantity text from the last successful GetCartQty reply. The same value goes
     * to the badge and to the "total_cartitems" preference.
     */
    String TotalQty="";
    SessionManager session;
    Context context;
    /**
     * The inflated root of the screen. onBackPressed and the menu cases ask it whether the menu is
     * shown and tell it to toggle.
     */
    MainLayout mLayout;
    /**
     * The three lists are static, so their contents outlive this activity instance and are shared
     * with any other instance or class that reads them. Each entry is a map of string fields
     * copied from one JSON object.
     */
    public static ArrayList<HashMap<String, String>> array_list_banner = new ArrayList<>();
    /**
     * Filled by the GetDashProducts reply with ProductID, ProductName and ProductIcon. The ll_med1
     * to ll_med3 clicks read entries 0, 1 and 2.
     */
    public static ArrayList<HashMap<String, String>> array_list_pPro = new ArrayList<>();
    /**
     * Filled by the same reply with HealthConcernCategoryID, HealthConcernCategoryName and
     * HealthConcernCategoryIcon. ll_productOne, ll_productTwo and ll_productThree read entries 0,
     * 1 and 2.
     */
    public static ArrayList<HashMap<String, String>> array_list_cData = new ArrayList<>();
    AsyncTaskApp.AsyncTaskListener callBackListener;
    MyViewPagerAdapter myViewPagerAdapter;
    Button toolbar_menu;
    String name="";
    /**
     * Set to this in onCreate and passed to ConnectToRetrofit by every call* method, so replies
     * come back to RetrofitCallBackListenars below.
     */
    RetrofitCallBackListenar retrofitCallBackListenar;
    /**
     * Built in the constructor, before onCreate runs, so callDashboard and callCartCounter can use
     * it as soon as onCreate reaches them.
     */
    ApiService client;
    RoundedImageView nav_profile;

    /**
     * Creating the client at construction means it exists for every method of the instance. All
     * four requests use this POST client from API_Config.
     */
    public HomeScreenActivity() {
        client = API_Config.getApiClient_ByPost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the root element of activity_home_screen to be a MainLayout; any other
        // root fails here with ClassCastException. The same object is then set as the content
        // view.
        mLayout = (MainLayout) getLayoutInflater().inflate(
                R.layout.activity_home_screen, null);
        retrofitCallBackListenar =this;
        setContentView(mLayout);
        callBackListener = this;
        context = this;
        // Created on the main thread, so it is bound to the main looper and anything posted to it,
        // including Update from the Timer thread, runs on the UI thread.
        handler = new Handler();

        // intializeUiID must run before uiClickListener, because the latter calls
        // setOnClickListener on fields the former assigns. In the other order those fields would
        // still be null and the first call would throw NullPointerException.
        intializeUiID();
        uiClickListener();

        getIntent().getExtras();
        // The menu button has its own listener and does not go through onClick; it flips the
        // slide-out menu open or closed.
        toolbar_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(v);
            }
        });
        // Both requests are sent only when Utils reports a network. Otherwise a non-cancelable
        // alert appears and the cards stay empty. onResume, which runs right after onCreate, asks
        // for the cart count again on its own.
        if (Utils.isNetworkAvailable(context)) {
            callDashboard();
            callCartCounter();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    HomeScreenActivity.this,R.style.MyDialogTheme);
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


        // Only onPageSelected does work: each time a page settles, the dots row is rebuilt with
        // the new page index marked active.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                addBottomDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Binds every view the screen uses and creates the Preferences and SessionManager helpers.
     * pref must be set here because onResume, the dialogs and the call* methods all read user ID,
     * name and mobile from it.
     */
    private void intializeUiID() {
        pref=new Preferences(HomeScreenActivity.this);
        session = new SessionManager(getApplicationContext());
        txt_notifyCount = (TextView) findViewById(R.id.txt_notifyCount);
        txt_cartCount = (TextView) findViewById(R.id.txt_cartCount);
        txt_cdata1 = (TextView) findViewById(R.id.txt_cdata1);
        txt_cdata2 = (TextView) findViewById(R.id.txt_cdata2);
        txt_cdata3 = (TextView) findViewById(R.id.txt_cdata3);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        view_feedback = findViewById(R.id.view_feedback);
        img_cData1 = (ImageView) findViewById(R.id.img_cData1);
        img_cData2 = (ImageView) findViewById(R.id.img_cData2);
        img_cData3 = (ImageView) findViewById(R.id.img_cData3);
        txt_pproduct1 = (TextView) findViewById(R.id.txt_pproduct1);
        txt_pproduct2 = (TextView) findViewById(R.id.txt_pproduct2);
        txt_pproduct3 = (TextView) findViewById(R.id.txt_pproduct3);
        img_pproduct1 = (ImageView) findViewById(R.id.img_pproduct1);
        img_pproduct2 = (ImageView) findViewById(R.id.img_pproduct2);
        img_pproduct3 = (ImageView) findViewById(R.id.img_pproduct3);
        userName = findViewById(R.id.userName);
        mobileno = findViewById(R.id.userMobileNUM);
        membership_id = findViewById(R.id.userMembership);
        toolbar_menu = (Button) findViewById(R.id.toolbar_menu);
        ll_productThree = (LinearLayout) findViewById(R.id.ll_productThree);
        ll_productOne = (LinearLayout) findViewById(R.id.ll_productOne);
        txt_viewAllHealth = (RelativeLayout) findViewById(R.id.txt_viewAllHealth);
        ll_med1 = (LinearLayout) findViewById(R.id.ll_med1);
        ll_med2 = (LinearLayout) findViewById(R.id.ll_med2);
        ll_med3 = (LinearLayout) findViewById(R.id.ll_med3);
        ll_requestCall = (LinearLayout) findViewById(R.id.ll_requestCall);
        notification = (ImageView) findViewById(R.id.notification);
        view_pager = findViewById(R.id.view_pager);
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
        txt_viewAll = (RelativeLayout) findViewById(R.id.txt_viewAll);
        view_referEarn = findViewById(R.id.view_referEarn);
        view_requestCallBack = findViewById(R.id.view_requestCallBack);
        view_orderPrescription = findViewById(R.id.view_orderPrescription);
        view_aboutUs = findViewById(R.id.view_aboutUs);
        view_profile = findViewById(R.id.view_profile);
        view_myorders = findViewById(R.id.view_myorders);
        view_applyHealthCard = findViewById(R.id.view_applyHealthCard);
        view_storeLocator = findViewById(R.id.view_storeLocator);
        view_logout = findViewById(R.id.view_logout);
        view_freqPurchased = findViewById(R.id.view_freqPurchased);
        view_faq = findViewById(R.id.view_faq);
        view_settings = findViewById(R.id.view_settings);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        ll_searchMedicine = (LinearLayout) findViewById(R.id.ll_searchMedicine);
        ll_uploadPrescription = findViewById(R.id.ll_uploadPrescription);
        ll_menbership = findViewById(R.id.ll_menbership);
        ll_productTwo = findViewById(R.id.ll_productTwo);
        rl_profile = findViewById(R.id.rl_profile);
        rl_myOrders = findViewById(R.id.rl_myOrders);
        rl_orderPrescription = findViewById(R.id.rl_orderPrescription);
        rl_requestCallBack = findViewById(R.id.rl_requestCallBack);
        rl_referEarn = findViewById(R.id.rl_referEarn);
        rl_storeLocator = findViewById(R.id.rl_storeLocator);
        rl_freqPurhaedProduct = findViewById(R.id.rl_freqPurhaedProduct);
        rl_faq = findViewById(R.id.rl_faq);
        rl_settings = findViewById(R.id.rl_settings);
        rl_applyHealthCard = findViewById(R.id.rl_applyHealthCard);
        rl_aboutUs = findViewById(R.id.rl_aboutUs);
        rl_logOut = findViewById(R.id.rl_logOut);
        txt_feedback = findViewById(R.id.txt_feedback);
        addToCart=findViewById(R.id.addToCart);
        nav_profile=findViewById(R.id.nav_profile);
        btnCallbackrequest=findViewById(R.id.btnCallbackrequest);
        btn_myOrder=findViewById(R.id.btn_myOrder);
        // The back arrow opens NewHomeScreenActivity and finishes this activity, the same exit
        // onBackPressed takes when the menu is closed.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeScreenActivity.this,NewHomeScreenActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Registers this activity as the click listener for the cards, menu rows and buttons bound
     * above. onClick then dispatches on the view id, so a view only acts when onClick has a case
     * for its id.
     */
    private void uiClickListener() {
        rl_feedback.setOnClickListener(this);
        ll_productThree.setOnClickListener(this);
        ll_productTwo.setOnClickListener(this);
        ll_productOne.setOnClickListener(this);
        txt_viewAllHealth.setOnClickListener(this);
        ll_med1.setOnClickListener(this);
        ll_med2.setOnClickListener(this);
        ll_med3.setOnClickListener(this);
        rl_profile.setOnClickListener(this);
        rl_orderPrescription.setOnClickListener(this);
        rl_requestCallBack.setOnClickListener(this);
        rl_referEarn.setOnClickListener(this);
        ll_searchMedicine.setOnClickListener(this);
        txt_viewAll.setOnClickListener(this);
        rl_myOrders.setOnClickListener(this);
        rl_storeLocator.setOnClickListener(this);
        rl_freqPurhaedProduct.setOnClickListener(this);
        rl_faq.setOnClickListener(this);
        rl_settings.setOnClickListener(this);
        ll_uploadPrescription.setOnClickListener(this);
        rl_aboutUs.setOnClickListener(this);
        rl_applyHealthCard.setOnClickListener(this);
        rl_logOut.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        ll_requestCall.setOnClickListener(this);
        nav_profile.setOnClickListener(this);
        btnCallbackrequest.setOnClickListener(this);
        btn_myOrder.setOnClickListener(this);

    }

    /**
     * Sets up automatic banner rotation. A Timer fires every 4000 ms after a first 4000 ms wait.
     * Timer callbacks run on a background thread, so each tick only posts Update to handler and
     * setCurrentItem runs on the main thread.
     */
    private void init() {
        for (int i = 0; i < array_list_banner.size(); i++) {
            // Setting the offscreen limit to the banner count keeps every banner page alive on
            // both sides of the current one, so pages are not rebuilt and their images reloaded
            // while rotating.
            view_pager.setOffscreenPageLimit(array_list_banner.size());
        }
        view_pager.setClipToPadding(false);
        // Shows currentPage with animation and then advances it, restarting at 0 when it reaches
        // NUM_PAGES. With NUM_PAGES 3 the pages shown are 0, 1 and 2. Then currentPage is 3,
        // equals NUM_PAGES, and is reset, so the next tick shows page 0 again.
        Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment passes the current index to the pager and only then stores
                // the next one, so the value left in currentPage is always the page for the
                // following tick.
                view_pager.setCurrentItem(currentPage++, true);
            }
        };
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);
    }

    /**
     * Clears the dots row and adds one inactive dot per banner entry, each 20 pixels wide with
     * 5-pixel side margins, then marks selectedPos active. selectedPos must be below the list size
     * or indexing dots throws.
     */
    private void addBottomDots(int selectedPos) {
        dots = new ImageView[array_list_banner.size()];
        dotsLayout.removeAllViews();
        for (int i = 0; i < array_list_banner.size(); i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.nonactive_dots);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            dotsLayout.addView(dots[i], params);
        }
        // With no banners the array has length 0, so this guard skips the indexing that would
        // otherwise throw ArrayIndexOutOfBoundsException.
        if (array_list_banner.size() > 0)
            dots[selectedPos].setImageResource(R.drawable.active_dots);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queues the banner step 3000 ms after the screen returns; onPause removes it again
        // through the same handler.
        handler.postDelayed(Update, delay);
        try {
            // An empty ProfileImage preference puts the placeholder drawable in the background.
            // Otherwise Picasso loads the stored address and skips its memory cache, so a changed
            // picture at the same address is fetched again. Any exception here is printed and
            // onResume continues.
            if (pref.get("ProfileImage").equals("")){
                nav_profile.setBackground(getResources().getDrawable(R.drawable.user_placeholder));
            }else {
                Picasso.with(nav_profile.getContext()).load(pref.get("ProfileImage")).skipMemoryCache().into(nav_profile);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Title-cases the stored name. Each run of letters becomes an upper-case first letter plus
        // lower-case rest, and everything else, such as spaces, hyphens and digits, is copied
        // unchanged. For example "mARY-ann" becomes "Mary-Ann".
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(pref.get("Name"));
        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        // appendTail adds whatever follows the last letter run, so a trailing "." or space is
        // kept, as in "anna b." becoming "Anna B.".
        userName.setText(m.appendTail(sb).toString());
        mobileno.setText(pref.get("Mobile"));
        // Refreshing on every resume lets the badge reflect items added on other screens before
        // coming back here.
        callCartCounter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any Update post still waiting in handler, such as the delayed one queued by
        // onResume, so that post does not run while the screen is paused.
        handler.removeCallbacks(Update);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and stays on this screen. Only with the menu closed does
        // it leave, running the default back handling and then starting NewHomeScreenActivity and
        // finishing.
        if (mLayout.isMenuShown()) {
            mLayout.toggleMenu();
        } else {
            super.onBackPressed();
            Intent i=new Intent(this,NewHomeScreenActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Shortcut cards start their screens directly, and product and
        // category cards need a network and read the static lists. Menu rows recolor the menu,
        // start a screen and close the menu.
        switch (v.getId()) {
            case R.id.ll_searchMedicine:
                startActivity(new Intent(HomeScreenActivity.this, SearchDashboard.class));
                break;
            case R.id.ll_uploadPrescription:
                startActivity(new Intent(HomeScreenActivity.this, UploadPrescriptionActivity.class));
                break;
            case R.id.txt_viewAll:
                startActivity(new Intent(HomeScreenActivity.this, HealthProductsActivity.class));
                break;
            case R.id.txt_viewAllHealth:
                startActivity(new Intent(HomeScreenActivity.this, ShopHealthConcernListActivity.class));
                break;
            case R.id.ll_med1:
                // The network check runs before the list lookup. Offline, the same non-cancelable
                // alert used in onCreate appears and nothing is started.
                if (Utils.isNetworkAvailable(context)) {
                    try {
                        intent = new Intent(HomeScreenActivity.this, MedicineDetailActivity.class);
                        // Entry 0 of array_list_pPro supplies the "id" extra. If the dashboard
                        // reply has not arrived or held no products, get(0) throws
                        // IndexOutOfBoundsException; the catch prints it and no screen opens.
                        intent.putExtra("id", array_list_pPro.get(0).get("ProductID"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
                break;
            case R.id.ll_med2:
                if (Utils.isNetworkAvailable(context)) {
                    try {
                        intent = new Intent(HomeScreenActivity.this, MedicineDetailActivity.class);
                        // Works like the first card but reads entry 1, so it needs at least two
                        // parsed products.
                        intent.putExtra("id", array_list_pPro.get(1).get("ProductID"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
                break;
            case R.id.ll_med3:
                if (Utils.isNetworkAvailable(context)) {
                    try {
                        intent = new Intent(HomeScreenActivity.this, MedicineDetailActivity.class);
                        // Reads entry 2, so it needs at least three parsed products; with fewer,
                        // the tap only prints the exception.
                        intent.putExtra("id", array_list_pPro.get(2).get("ProductID"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
                break;
            case R.id.ll_productOne:
                if (Utils.isNetworkAvailable(context)) {
                    try {
                        // The category id goes in a Bundle under "HealthConcernCategoryID" to
                        // SearchMedicineActivity. ll_productOne reads category entry 0.
                        Intent intent = new Intent(HomeScreenActivity.this, SearchMedicineActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("HealthConcernCategoryID", array_list_cData.get(0).get("HealthConcernCategoryID"));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
                break;
            case R.id.ll_productThree:
                if (Utils.isNetworkAvailable(context)) {
                    try {
                        Intent intent = new Intent(HomeScreenActivity.this, SearchMedicineActivity.class);
                        Bundle mBundle = new Bundle();
                        // ll_productThree reads category entry 2, and the ll_productTwo case below
                        // reads entry 1. The card number, not the order of the cases, picks the
                        // index.
                        mBundle.putString("HealthConcernCategoryID", array_list_cData.get(2).get("HealthConcernCategoryID"));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
                break;
            case R.id.ll_productTwo:
                if (Utils.isNetworkAvailable(context)) {
                    try {
                        Intent intent = new Intent(HomeScreenActivity.this, SearchMedicineActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("HealthConcernCategoryID", array_list_cData.get(1).get("HealthConcernCategoryID"));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
                break;
            // Each menu case follows one pattern: the tapped row gets primary-colored text and a
            // visible indicator, the other listed rows get white text and hidden indicators, the
            // target screen starts, and the menu closes if still open. Here profile is marked and
            // eleven rows are cleared.
            case R.id.rl_profile:
                setMenuItemcolorGreen(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                startActivity(new Intent(HomeScreenActivity.this, ProfileActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_orderPrescription:
                setMenuItemcolorGreen(txt_ordersPrescription, view_orderPrescription);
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
                // Opens OrderWIthPrescriptionActivity after marking the order-with-prescription
                // row.
                startActivity(new Intent(HomeScreenActivity.this, OrderWIthPrescriptionActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_referEarn:
                setMenuItemcolorGreen(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                startActivity(new Intent(HomeScreenActivity.this, ReferEarnActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_settings:
                setMenuItemcolorGreen(txt_settings, view_settings);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                // The settings row opens ChangePasswordActivity.
                startActivity(new Intent(HomeScreenActivity.this, ChangePasswordActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_storeLocator:
                // Store locator does not start its screen here. permissionPopup asks first, and
                // StoreLocatorActivity starts only from runTimeLocationPermission once location is
                // granted; that is also where the menu closes.
                permissionPopup();
                setMenuItemcolorGreen(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);

                break;
            case R.id.rl_freqPurhaedProduct:
                setMenuItemcolorGreen(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                startActivity(new Intent(HomeScreenActivity.this, FrequentlyPurchasedProductActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_faq:
                setMenuItemcolorGreen(txt_faq, view_faq);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_settings, view_settings);
                startActivity(new Intent(HomeScreenActivity.this, FaqActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_applyHealthCard:
                setMenuItemcolorGreen(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                // Opens the health-card offer dialog. The ApplyHealthCard request is sent only if
                // the user taps Apply in that dialog.
                applyHealthCard();

                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_aboutUs:
                setMenuItemcolorGreen(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                startActivity(new Intent(HomeScreenActivity.this, AboutUsActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.rl_logOut:
                setMenuItemcolorGreen(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_settings, view_settings);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                // The menu closes before the confirmation dialog appears, so the dialog is not
                // shown over an open menu.
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                final Dialog dialog = new Dialog(HomeScreenActivity.this);
                dialog.setContentView(R.layout.logout_new);
                TextView btn_submit = (TextView) dialog.findViewById(R.id.yes);

                TextView btn_close = (TextView) dialog.findViewById(R.id.no);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Yes dismisses the dialog, opens LoginActivity, calls logoutUser on the session
                // and finishes this activity. No, handled above, only dismisses.
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(HomeScreenActivity.this, LoginActivity.class);
                        startActivity(intent);
                        session.logoutUser();
                        finish();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_feedback:
                setMenuItemcolorGreen(txt_feedback, view_feedback);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                startActivity(new Intent(HomeScreenActivity.this, FeedbackActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.addToCart:
                // The cart icon opens AddToCartActivity with no extras.
                startActivity(new Intent(HomeScreenActivity.this, AddToCartActivity.class));
                break;
            case R.id.ll_requestCall:

                // Opens the request-call dialog, which shows the saved mobile number and lets the
                // user change it before sending.
                dialog();
                break;
            case R.id.nav_profile:
                // Shows the current profile picture full screen.
                image_dialog();
                break;
            case R.id.btnCallbackrequest:
                // The call-back button marks the request-call-back menu row, clears the others and
                // opens RequestCallBackActivity.
                setMenuItemcolorGreen(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                startActivity(new Intent(HomeScreenActivity.this, RequestCallBackActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
            case R.id.btn_myOrder:
                // The my-order button marks the my-orders row, clears the others and opens
                // OrderSummaryActivity.
                setMenuItemcolorGreen(txt_myorders, view_myorders);
                unsetMenuItemcolor(txt_aboutUs, view_aboutUs);
                unsetMenuItemcolor(txt_applyHealthCard, view_applyHealthCard);
                unsetMenuItemcolor(txt_ordersPrescription, view_orderPrescription);
                unsetMenuItemcolor(txt_requestCallBack, view_requestCallBack);
                unsetMenuItemcolor(txt_referEarn, view_referEarn);
                unsetMenuItemcolor(txt_logout, view_logout);
                unsetMenuItemcolor(txt_profile, view_profile);
                unsetMenuItemcolor(txt_storeLocator, view_storeLocator);
                unsetMenuItemcolor(txt_freqPurchased, view_freqPurchased);
                unsetMenuItemcolor(txt_faq, view_faq);
                unsetMenuItemcolor(txt_settings, view_settings);
                startActivity(new Intent(HomeScreenActivity.this, OrderSummaryActivity.class));
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
                break;
        }
    }
    /**
     * Builds a non-cancelable explanation alert. Ok moves on to the runtime location request.
     * Cancel dismisses it and closes the menu, returning the user to the dashboard.
     */
    private void permissionPopup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeScreenActivity.this);

        // Setting Dialog Title
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alert!");
        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.locationAlert));

        // On pressing Ok, ask for the location permission
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                runTimeLocationPermission();
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (mLayout.isMenuShown()) {
                    mLayout.toggleMenu();
                }
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Requests fine location through PermissionX. A denial that can still be explained shows a
     * reason dialog that can ask again, and a permanent denial offers a dialog leading to system
     * settings. The final callback starts StoreLocatorActivity and closes the menu only when all
     * requested permissions were granted; otherwise nothing further happens.
     */
    public void runTimeLocationPermission() {
        PermissionX.init(this)
                .permissions(
                        "android.permission.ACCESS_FINE_LOCATION")
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "You need to allow Location permission to use this feature", "OK", "Cancel");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", "OK", "Cancel");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {

                        startActivity(new Intent(HomeScreenActivity.this, StoreLocatorActivity.class));
                        if (mLayout.isMenuShown()) {
                            mLayout.toggleMenu();
                        }


                    }
                });
    }

    /**
     * Receives replies for the four tags used by the call* methods and branches on the tag. A tag
     * string changed in only one of the two places leaves its reply unhandled. An empty response
     * shows a slow-connection toast, and an empty tag is ignored.
     */
    @Override
    public void RetrofitCallBackListenars(String response, String RequestTag) throws JSONException {
        if (!TextUtils.isEmpty(response)) {
            if (!TextUtils.isEmpty(RequestTag)) {
                // Success here is the Status field equal to the string "true". The quantity is
                // then shown in the badge and stored under "total_cartitems". Any other Status
                // shows the server Message. A parse failure is swallowed without output and leaves
                // the badge as it was.
                if (RequestTag.equals("Pharmacy/GetCartQty")) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.getString("Status").equals("true")) {
                            TotalQty = jsonObj.getString("TotalQty");
                            txt_cartCount.setText(TotalQty);
                             pref.set("total_cartitems",TotalQty);
                             pref.commit();
                        } else {
                            Toast.makeText(HomeScreenActivity.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                    }
                } else if (RequestTag.equals("Pharmacy/GetDashProducts")) {
                    try {
                        // The product and category lists are emptied before parsing, so a repeated
                        // dashboard load replaces their entries instead of adding to them. They are
                        // emptied even when Message is not "Success", which leaves the cards with
                        // nothing to open.
                        array_list_pPro.clear();
                        array_list_cData.clear();
                        JSONObject jsonObj = new JSONObject(response);
                        // For this tag, success is decided by Message equal to "Success", not by
                        // Status. Any other message is shown in a toast after the lists have
                        // already been emptied.
                        if (jsonObj.getString("Message").equals("Success")) {
                            JSONArray jsonProducts = jsonObj.getJSONArray("PopularProductData");
                            JSONArray jsoncData = jsonObj.getJSONArray("PopularCategoryData");
                            // Every product in the array is copied into a map, but only the first
                            // three are shown. The icon code below reads entries 0, 1 and 2, so a
                            // reply with one or two products throws IndexOutOfBoundsException at
                            // the first missing index; the catch then leaves the remaining cards
                            // and names unchanged.
                            if (jsonProducts.length() != 0) {
                                for (int i = 0; i < jsonProducts.length(); i++) {
                                    JSONObject jsonObject = jsonProducts.getJSONObject(i);
                                    HashMap<String, String> product = new HashMap<>();
                                    product.put("ProductID", jsonObject.getString("ProductID"));
                                    product.put("ProductName", jsonObject.getString("ProductName"));
                                    product.put("ProductIcon", jsonObject.getString("ProductIcon"));
                                    // Logs each raw icon address under the "Dev>>>Img" tag while
                                    // parsing.
                                    Log.d("Dev>>>Img",jsonObject.getString("ProductIcon"));
                                    array_list_pPro.add(product);

                                }
                                // An empty icon address shows the tablet drawable as the
                                // background; otherwise the image is loaded into the card. The
                                // first card loads with Glide and the second and third with
                                // Picasso.
                                if (array_list_pPro.get(0).get("ProductIcon").equals("")){
                                    Log.d("Dev>>>Img2",array_list_pPro.get(0).get("ProductIcon"));
                                    img_pproduct1.setBackground(getResources().getDrawable(R.drawable.tablet));
                                }else {
                                    Log.d("Dev>>>Img3",array_list_pPro.get(0).get("ProductIcon"));
                                    Glide.with(HomeScreenActivity.this).load(array_list_pPro.get(0).get("ProductIcon")).into(img_pproduct1);
                                    Log.d("Dev>>>Img4","Loaded");
                                    }
                                if (array_list_pPro.get(1).get("ProductIcon").equals("")) {
                                    img_pproduct2.setBackground(getResources().getDrawable(R.drawable.tablet));
                                } else {
                                    Picasso.with(context).load(array_list_pPro.get(1).get("ProductIcon")).into(img_pproduct2);
                                }
                                if (array_list_pPro.get(2).get("ProductIcon").equals("")) {
                                    img_pproduct3.setBackground(getResources().getDrawable(R.drawable.tablet));
                                } else {
                                    Picasso.with(context).load(array_list_pPro.get(2).get("ProductIcon")).into(img_pproduct3);
                                }

                            }
                            // Categories are parsed the same way. The three category cards need at
                            // least three entries, and a shorter array stops at the first missing
                            // index, as with products.
                            if (jsoncData.length() != 0) {
                                for (int i = 0; i < jsoncData.length(); i++) {
                                    JSONObject jsonObject = jsoncData.getJSONObject(i);
                                    HashMap<String, String> category = new HashMap<>();
                                    category.put("HealthConcernCategoryID", jsonObject.getString("HealthConcernCategoryID"));
                                    category.put("HealthConcernCategoryName", jsonObject.getString("HealthConcernCategoryName"));
                                    category.put("HealthConcernCategoryIcon", jsonObject.getString("HealthConcernCategoryIcon"));
                                    array_list_cData.add(category);

                                }
                                if (array_list_cData.get(0).get("HealthConcernCategoryIcon").equals("")) {
                                    img_cData1.setBackground(getResources().getDrawable(R.drawable.tablet));
                                } else {
                                    Picasso.with(context).load(array_list_cData.get(0).get("HealthConcernCategoryIcon")).into(img_cData1);
                                }
                                if (array_list_cData.get(1).get("HealthConcernCategoryIcon").equals("")) {
                                    img_cData2.setBackground(getResources().getDrawable(R.drawable.tablet));
                                } else {
                                    Picasso.with(context).load(array_list_cData.get(1).get("HealthConcernCategoryIcon")).into(img_cData2);
                                }
                                if (array_list_cData.get(2).get("HealthConcernCategoryIcon").equals("")) {
                                    img_cData3.setBackground(getResources().getDrawable(R.drawable.tablet));
                                } else {
                                    Picasso.with(context).load(array_list_cData.get(2).get("HealthConcernCategoryIcon")).into(img_cData3);
                                }

                            }

                            // The six blocks below title-case each displayed name with the same
                            // pattern as onResume. For example "PARACETAMOL 500mg tablets" becomes
                            // "Paracetamol 500Mg Tablets": each letter run is rewritten and the
                            // digits are copied as they are. They run after both loops, so an
                            // empty product or category array throws here and the names stay as
                            // before.
                            StringBuffer sb = new StringBuffer();
                            Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                            Matcher m = p.matcher(array_list_pPro.get(0).get("ProductName"));
                            while (m.find()) {
                                m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
                            }
                            txt_pproduct1.setText(m.appendTail(sb).toString());

                            StringBuffer sb1 = new StringBuffer();
                            Pattern p1 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                            Matcher m1 = p1.matcher(array_list_pPro.get(1).get("ProductName"));
                            while (m1.find()) {
                                m1.appendReplacement(sb1, m1.group(1).toUpperCase() + m1.group(2).toLowerCase());
                            }
                            txt_pproduct2.setText(m1.appendTail(sb1).toString());

                            StringBuffer sb2 = new StringBuffer();
                            Pattern p2 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                            Matcher m2 = p2.matcher(array_list_pPro.get(2).get("ProductName"));
                            while (m2.find()) {
                                m2.appendReplacement(sb2, m2.group(1).toUpperCase() + m2.group(2).toLowerCase());
                            }
                            txt_pproduct3.setText(m2.appendTail(sb2).toString());

                            StringBuffer sb3 = new StringBuffer();
                            Pattern p3 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                            Matcher m3 = p3.matcher(array_list_cData.get(0).get("HealthConcernCategoryName"));
                            while (m3.find()) {
                                m3.appendReplacement(sb3, m3.group(1).toUpperCase() + m3.group(2).toLowerCase());
                            }
                            txt_cdata1.setText(m3.appendTail(sb3).toString());

                            StringBuffer sb4 = new StringBuffer();
                            Pattern p4 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                            Matcher m4 = p4.matcher(array_list_cData.get(1).get("HealthConcernCategoryName"));
                            while (m4.find()) {
                                m4.appendReplacement(sb4, m4.group(1).toUpperCase() + m4.group(2).toLowerCase());
                            }
                            txt_cdata2.setText(m4.appendTail(sb4).toString());

                            StringBuffer sb5 = new StringBuffer();
                            Pattern p5 = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                            Matcher m5 = p5.matcher(array_list_cData.get(2).get("HealthConcernCategoryName"));
                            while (m5.find()) {
                                m5.appendReplacement(sb5, m5.group(1).toUpperCase() + m5.group(2).toLowerCase());
                            }
                            txt_cdata3.setText(m5.appendTail(sb5).toString());

                        } else {
                            Toast.makeText(HomeScreenActivity.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (RequestTag.equals("Pharmacy/SetReqToCall")) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Status "true" confirms the call request with confirmation_dialog;
                        // otherwise the server Message is shown in a toast.
                        if (jsonObj.getString("Status").equals("true")) {
                            confirmation_dialog();
                        } else {
                            Toast.makeText(HomeScreenActivity.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (RequestTag.equalsIgnoreCase("Pharmacy/ApplyHealthCard")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Status").equals("true")) {
                            final Dialog dialog1 = new Dialog(this);
                            dialog1.setContentView(R.layout.dialog_upload);
                            TextView txt_message1 = (TextView) dialog1.findViewById(R.id.confirm);
                            txt_message1.setText("Confirmation");
                            Button btn_read = (Button) dialog1.findViewById(R.id.btn_trackorder);
                            btn_read.setVisibility(View.VISIBLE);
                            btn_read.setText("OK");
                            btn_read.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.dismiss();
                                }
                            });
                            TextView txt_message = (TextView) dialog1.findViewById(R.id.txt_confirmMsg);
                            txt_message.setText("Your request has been accepted. Our representative will call you soon.");
                            LinearLayout iv_close = (LinearLayout) dialog1.findViewById(R.id.img_uploadClose);
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.show();
                        } else {
                            // Any Status other than "true" shows the server Message as a short
                            // toast, with no dialog.
                            Toast.makeText(HomeScreenActivity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            // Shown for an empty or null response whatever the tag, since TextUtils.isEmpty treats
            // null as empty.
            Toast.makeText(context, "Slow Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the request-call dialog with the mobile number from preferences. Change swaps it for
     * an update dialog whose Save validates, stores the new number and calls dialog() again, so a
     * fresh request dialog shows that number. Confirm dismisses and, if online, calls callRequest.
     */
    public void dialog() {
        final Dialog dialog = new Dialog(this);
         v = null;
        // The inflated view is kept in the field v as well as being set as the dialog content.
        dialog.setContentView(v = LayoutInflater.from(context).inflate(R.layout.dialog_requestcall, null));
        TextView btn_change = (TextView) dialog.findViewById(R.id.txt_change);

        txt_mobile = (TextView)dialog.findViewById(R.id.edt_requestMsg);
        // The number shown is read from preferences each time the dialog is built, so after an
        // update the rebuilt dialog shows the new value.
        txt_mobile.setText("on mobile no. "+pref.get("Mobile"));
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                final Dialog dialog1 = new Dialog(HomeScreenActivity.this);
                dialog1.setContentView(R.layout.dialog_updatenum);
                TextView et_phone = (TextView) dialog1.findViewById(R.id.updateNum);
                Button btn_save = (Button) dialog1.findViewById(R.id.btn_saveNum);
                btn_save.setText("Update");
                LinearLayout iv_close = (LinearLayout) dialog1.findViewById(R.id.img_updateClose);

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //validation

                        if (et_phone.getText().length() == 0) {
                            et_phone.setError("Enter Mobile No.");
                            et_phone.requestFocus();
                        } else if (et_phone.getText().length() > 12) {
                            et_phone.setError("Invalid Mobile No.");
                            et_phone.requestFocus();
                        } else {
                            // The new number is committed to preferences before the dialog is
                            // rebuilt, because dialog() and callRequest both read "Mobile" from
                            // pref rather than from the text field.
                            pref.set("Mobile", et_phone.getText().toString());
                            pref.commit();
                            dialog1.dismiss();
                            // Builds a new request dialog rather than reopening the dismissed one,
                            // so the updated number appears in its text.
                            dialog();
                        }
                    }
                });
                dialog1.show();
            }
        });

        LinearLayout iv_close = (LinearLayout) dialog.findViewById(R.id.img_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button btn_confirmRequestCall = (Button) dialog.findViewById(R.id.btn_confirmRequestCall);
        btn_confirmRequestCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The network is checked at tap time, not when the dialog opened. A connection
                // lost in between shows the offline alert instead of sending.
                if (Utils.isNetworkAvailable(context)) {
                    callRequest();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
        });
        dialog.show();
    }

    /**
     * Reuses the dialog_upload layout to confirm a call request. The OK button is made visible,
     * and it and the close area both only dismiss the dialog.
     */
    public void confirmation_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_upload);
        TextView txt_message = (TextView) dialog.findViewById(R.id.txt_confirmMsg);
        txt_message.setText("Your request for call has been locked. You will receive a call soon.");
        LinearLayout iv_close = (LinearLayout) dialog.findViewById(R.id.img_uploadClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btn_read = (Button) dialog.findViewById(R.id.btn_trackorder);
        btn_read.setVisibility(View.VISIBLE);
        btn_read.setText("OK");
        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes a View so it fits the click listener set in onCreate; the argument is not read.
     */
    public void toggleMenu(View v) {
        mLayout.toggleMenu();
    }

    @Override
    public void AsyncTaskResult(String response, String RequestTag) {


    }

    /**
     * Marks a menu row as selected with the primary color and shows its indicator view.
     */
    protected void setMenuItemcolorGreen(TextView textview, View view) {
        textview.setTextColor(getResources().getColor(R.color.colorPrimary));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Resets a row to white text and sets its indicator to GONE, so the indicator takes no space
     * in the row layout.
     */
    protected void unsetMenuItemcolor(TextView textview, View view) {
        textview.setTextColor(getResources().getColor(R.color.white));
        view.setVisibility(View.GONE);
    }

    /**
     * Builds the health-card offer on the dialog_upload layout with the Apply button made visible.
     * Apply dismisses the dialog, then sends callHealthcard when the network is available or shows
     * the offline alert. The close area only dismisses. The reply comes back under the
     * "Pharmacy/ApplyHealthCard" tag.
     */
    private void applyHealthCard() {
        final Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.dialog_upload);
        TextView txt_message1 = (TextView) dialog1.findViewById(R.id.confirm);
        txt_message1.setText("Apply for Health Card");
        Button btn_read1 = (Button) dialog1.findViewById(R.id.btn_readMore);
        btn_read1.setVisibility(View.VISIBLE);

        Button btn_read = (Button) dialog1.findViewById(R.id.btn_trackorder);
        btn_read.setVisibility(View.VISIBLE);
        btn_read.setText("Apply");
        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                if (Utils.isNetworkAvailable(HomeScreenActivity.this)) {
                    callHealthcard();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreenActivity.this,R.style.MyDialogTheme);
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
        });
        TextView txt_message = (TextView) dialog1.findViewById(R.id.txt_confirmMsg);
        txt_message.setText("You can purchase health card and save upto 10%.");
        LinearLayout iv_close = (LinearLayout) dialog1.findViewById(R.id.img_uploadClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();

    }

    /**
     * Checks the network again through Constants_Storage, then hands the GetDashProducts call to
     * ConnectToRetrofit with the tag that RetrofitCallBackListenars matches. Offline, a long toast
     * is shown instead of the request.
     */
    private void callDashboard() {
        if (Constants_Storage.checkNetworkConnection(HomeScreenActivity.this)) {
            Call<String> call = client.GetDashProducts();
            new ConnectToRetrofit(retrofitCallBackListenar, HomeScreenActivity.this, call, "Pharmacy/GetDashProducts", true);
        } else {
            Toast.makeText(HomeScreenActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    private void callHealthcard() {
        if (Constants_Storage.checkNetworkConnection(HomeScreenActivity.this)) {
            // Sends the user ID stored under "ID" in preferences; the reply is handled under the
            // ApplyHealthCard tag.
            Call<String> call = client.ApplyHealthCard(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, HomeScreenActivity.this, call, "Pharmacy/ApplyHealthCard", true);
        } else {
            Toast.makeText(HomeScreenActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    private void callCartCounter() {
        if (Constants_Storage.checkNetworkConnection(HomeScreenActivity.this)) {
            // The cart count is fetched for the user ID in preferences and handled under
            // "Pharmacy/GetCartQty". It is called from both onCreate and onResume.
            Call<String> call = client.GetCartQty(pref.get("ID"));
            new ConnectToRetrofit(retrofitCallBackListenar, HomeScreenActivity.this, call, "Pharmacy/GetCartQty", true);
        } else {
            Toast.makeText(HomeScreenActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    private void callRequest() {
        if (Constants_Storage.checkNetworkConnection(HomeScreenActivity.this)) {
            // Sends the stored ID and mobile number. dialog() saves an edited number before this
            // can run, so the request carries the latest one.
            Call<String> call = client.SetReqToCall(pref.get("ID"), pref.get("Mobile"));
            new ConnectToRetrofit(retrofitCallBackListenar, HomeScreenActivity.this, call, "Pharmacy/SetReqToCall", true);
        } else {
            Toast.makeText(HomeScreenActivity.this, "Please check your Internet Connection!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Pages a list of banner maps. Each page shows the ImageUrl image, or the tablet placeholder
     * when that field is empty, and a tap opens AdbannerActivity with the entry's RedirectURL. As
     * an inner class it calls the activity's getResources and startActivity directly.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        Context context;
        ArrayList<HashMap<String,String>> alist;
        Intent intent ;

        public MyViewPagerAdapter(Context applicationContext, ArrayList<HashMap<String, String>> array_list_banner) {
            this.context=applicationContext;
            this.alist=array_list_banner;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The inflater comes from the context passed to the constructor, so that context must
            // be non-null before the first page is built.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.sliding_adapter, null);
            ImageView img_pager = (ImageView)view.findViewById(R.id.bnr_img);
            // An empty ImageUrl gets the tablet drawable as the page background; any other value
            // is loaded into the page image by Picasso.
            if (alist.get(position).get("ImageUrl").equals("")){
                img_pager.setBackground(getResources().getDrawable(R.drawable.tablet));
            }else {
                Picasso.with(context).load(alist.get(position).get("ImageUrl")).into(img_pager);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(HomeScreenActivity.this, AdbannerActivity.class);
                    // The position captured when the page was built picks the entry, so the tap
                    // uses the RedirectURL of the banner shown on that page.
                    intent.putExtra("RedirectURL", alist.get(position).get("RedirectURL"));
                    startActivity(intent);
                }
            });
            // The page view is added to the container and returned as the page key.
            // isViewFromObject compares by identity and destroyItem removes that same view, so all
            // three must keep using the view itself.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The page count follows the list passed in, so after that list changes the pager
            // needs notifyDataSetChanged on this adapter before it shows the new count.
            return alist.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view==o;
        }
    }

    /**
     * Opens a full-screen dialog without a title that back cannot dismiss; only the close icon
     * does. It shows the same Drawable object nav_profile currently holds as its image, with no
     * new download.
     */
    public void image_dialog() {
        Dialog mDialog= new Dialog(this);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added to the window.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.setContentView(R.layout.image_dialog);
        mDialog.setCancelable(false);
        mDialog.show();

        ImageView profile =mDialog.findViewById(R.id.iv_profile);
        ImageView close =mDialog.findViewById(R.id.iv_close);
        profile.setImageDrawable(nav_profile.getDrawable());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    private void callNotification() {
    }
}
