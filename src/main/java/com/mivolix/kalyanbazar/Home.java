/*
 * Runs the main dashboard: it wires the drawer and wallet buttons, reads the saved user from the
 * "KLYNbGTAERsderNSharePrfs" preferences, then asks the server through Retrofit for slider images
 * and for the dashboard data. The dashboard reply fills static fields (wallet_amt, share_msg,
 * app_link, betting_status) that the click handlers and onResume read later. It also rebuilds the
 * game list adapter and can send the user back to login. Swipe-to-refresh sends the same
 * three-field dashboard request again, and each reply re-applies the betting_status gate to the
 * views.
 */
package com.mivolix.kalyanbazar;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Adapter.HomeMainAdapter;
import com.mivolix.kalyanbazar.Adapter.SliderAdapterExample;
import com.mivolix.kalyanbazar.Model.HomeModel;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.Utility;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main dashboard screen. It loads the banner slider and the dashboard data from the server, and
 * the dashboard's betting_status value decides which wallet and game actions are shown or allowed.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Drawer view; its header (navHeader) holds nearly all drawer rows, so those rows are looked
     * up in the header and not in the activity layout.
     */
    NavigationView navView1;
    DrawerLayout drawerLayout;
    View navHeader;
    TextView usernameprofile, mobileprofile, tvtitl, tvwallet, callphone, username;
    /**
     * laymainoption is in the activity layout, and the rest are drawer header rows. All of them
     * are hidden or shown together from betting_status.
     */
    LinearLayout home, profilelay, walletnavlay, laymainoption,
            winhistlay, bidhistlay, gmeratslay, howplaylay, conctlay, sharelay, ratelay, changelay, logoutlay;
    /**
     * Static, so the values outlive this activity instance. onResume shows wallet_amt, and the
     * share and rate rows read share_msg and app_link. All of them stay at their last assigned
     * value until a dashboard reply replaces them.
     */
    public static String wallet_amt, share_msg = "", transfer_point_status, app_link = "", link = "";
    /**
     * Only the exact value "0" blocks the gated actions. Any other value, including the starting
     * "", lets them open their screens.
     */
    public static String betting_status = "";
    LinearLayout walletlay,addwalletlay, widwalletlay,trnsferpay;
    ImageView menuhome, lvmobile, lvwhatapp;
    Button lvstarline;
    Context context;
    APPApi appApi;
    /**
     * userid, user_name and mobile come only from preferences. whatappnumber starts from
     * preferences and is then replaced by the reply's mobile_no.
     */
    String user_name, userid, mobile, mobile_no, app_date, whatappnumber, player_id;
    SharedPreferences prefs;

    RecyclerView rvfundhistory;
    TextView tvwithdraw;
    ProgressDialog pDialog;
    HomeMainAdapter homeAdapter;
    /**
     * The same list object is handed to each new HomeMainAdapter. It is cleared and refilled in
     * place on every dashboard load.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<>();
    /**
     * These are filled from each successful dashboard reply. Of them, only account_block_status is
     * acted on in this class.
     */
    String messagebtn, pop_status, roulette_show_status,account_block_status,user_current_version,user_minimum_version;
    String currentVersion;
    /**
     * This is true only in the 3000 ms window after a first back press. A second press inside that
     * window closes the app.
     */
    boolean exit = false;
    /**
     * Mirrors the stored "countdown" preference as read during the last dashboard reply.
     */
    String countdown = "0";

    String link_btn_text, action_type, action_btn_text;
    String withdraw_status = "";

    /**
     * Views are bound first, then listeners, then stored preferences, and the requests go out
     * last. The request bodies need userid and player_id, which are read from preferences before
     * the requests are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        navView1 = findViewById(R.id.nav_view);
        navHeader = navView1.getHeaderView(0);
        drawerLayout = findViewById(R.id.drawer_layout);
        usernameprofile = navHeader.findViewById(R.id.usernameprofile);
        mobileprofile = navHeader.findViewById(R.id.mobileprofile);
        home = navHeader.findViewById(R.id.home);
        profilelay = navHeader.findViewById(R.id.profilelay);
        walletnavlay = navHeader.findViewById(R.id.walletnavlay);
        laymainoption = findViewById(R.id.laymainoption);

        winhistlay = navHeader.findViewById(R.id.winhistlay);
        bidhistlay = navHeader.findViewById(R.id.bidhistlay);
        gmeratslay = navHeader.findViewById(R.id.gmeratslay);
        howplaylay = navHeader.findViewById(R.id.howplaylay);
        conctlay = navHeader.findViewById(R.id.conctlay);
        sharelay = navHeader.findViewById(R.id.sharelay);
        ratelay = navHeader.findViewById(R.id.ratelay);
        changelay = navHeader.findViewById(R.id.changelay);
        logoutlay = navHeader.findViewById(R.id.logoutlay);


        tvtitl = findViewById(R.id.tvtitl);
        tvwallet = findViewById(R.id.tvwallet);
        tvtitl = findViewById(R.id.tvtitl);

        menuhome = findViewById(R.id.menuhome);
        lvmobile = findViewById(R.id.lvmobile);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);

        lvwhatapp = findViewById(R.id.lvwhatapp);
        tvwithdraw = findViewById(R.id.tvwithdraw);
        lvstarline = findViewById(R.id.lvstarline);
        addwalletlay = findViewById(R.id.addwalletlay);
        trnsferpay = findViewById(R.id.trnsferpay);
        walletlay = findViewById(R.id.walletlay);
        widwalletlay = findViewById(R.id.widwalletlay);
        username = findViewById(R.id.username);
        callphone = findViewById(R.id.callphone);
        rvfundhistory = findViewById(R.id.rvfundhistory);
        callphone.setSelected(true);

        // Toggles the drawer: it closes it when open and opens it otherwise.
        menuhome.setOnClickListener(view -> {
            if (drawerLayout.isOpen()) {
                drawerLayout.close();
            } else {
                drawerLayout.open();
            }
        });
        // Gated on betting_status: "0" gives a red "Coming Soon" snackbar, and any other value
        // opens the Starline screen.
        lvstarline.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else {
                startActivity(new Intent(Home.this, StarlineGame.class));
            }

        });

        // Same gate as above. The add-points screen opens only when betting_status is not "0".
        addwalletlay.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();

            } else {
                Intent fundaddin = new Intent(this, PointAddActivity.class);

                startActivity(fundaddin);
            }
        });
        // No screen opens here for any status: "0" shows "Coming Soon" and every other value shows
        // "Transfer Not available".
        trnsferpay.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Transfer Not available", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
        // Same gate. The wallet screen opens only when betting_status is not "0".
        walletlay.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();

            } else {
                Intent wallet = new Intent(this, PointAccount.class);
                startActivity(wallet);
            }



        });
        // The drawer wallet row behaves the same as walletlay above.
        walletnavlay.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();

            } else {
                Intent wallet = new Intent(this, PointAccount.class);
                startActivity(wallet);
            }
        });



        // Same gate, for the withdraw screen.
        widwalletlay.setOnClickListener(view -> {
            if (betting_status.equals("0")) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();

            } else
                startActivity(new Intent(Home.this, Withdrawpoint.class));
        });
        profilelay.setOnClickListener(view -> {
            startActivity(new Intent(Home.this, Profile.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
        // The extra "screen" = "1" is passed to the history screen. Its meaning is decided there.
        winhistlay.setOnClickListener(view -> {
            Intent wihis=new Intent(Home.this, Winhistorystar.class);
            wihis.putExtra("screen","1");
            startActivity(wihis);

        });
        // Passes the same "screen" = "1" extra as the win history row.
        bidhistlay.setOnClickListener(view -> {

            Intent bi = new Intent(Home.this, BithistoryStar.class);
            bi.putExtra("screen","1");
            startActivity(bi);
        });
        // Passes the same "screen" = "1" extra to the rates screen.
        gmeratslay.setOnClickListener(view -> {

            Intent rate = new Intent(Home.this, Gamerates.class);
            rate.putExtra("screen","1");
            startActivity(rate);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
        howplaylay.setOnClickListener(view -> {

            startActivity(new Intent(Home.this, Howtoplay.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
        conctlay.setOnClickListener(view -> {
            startActivity(new Intent(Home.this, ContactusActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
        // Shares share_msg as plain text. Before any dashboard reply it is "", so an empty message
        // is shared.
        sharelay.setOnClickListener(view -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        });
        // Opens app_link. It is "" until a dashboard reply sets it.
        ratelay.setOnClickListener(view -> {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(app_link));
            startActivity(webIntent);

        });
        changelay.setOnClickListener(view -> {
            startActivity(new Intent(Home.this, ChangePossword.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
        // The logout confirmation clears only the userid, player_id, profile_pic and pinenter
        // keys. Other stored values such as user_name, mobile and countdown stay.
        logoutlay.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
            builder.setMessage(R.string.logoutdailog);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes,
                    (dialog, id) -> {
                        SharedPreferences sharePrfs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharePrfs.edit();
                        editor.remove("userid");
                        editor.remove("player_id");
                        editor.remove("profile_pic");
                        editor.remove("pinenter");
                        editor.apply();
                        // The login screen replaces this one, so back from it cannot show Home.
                        startActivity(new Intent(Home.this, LoginAppActivity.class));
                        finish();
                    });

            builder.setNegativeButton(
                    R.string.no,
                    (dialog, id) -> dialog.cancel());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The button is fetched after show(), because AlertDialog creates its buttons only
            // then. Done earlier, getButton gives no button to color.
            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(Color.parseColor("#88000000"));

        });
        // Created now and dismissed at once. It is shown only after both requests are queued,
        // further down.
        pDialog = Utility.progressDialog(Home.this);
        pDialog.dismiss();
        prefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        // Each of these is null when the key was never stored. setText then shows empty text.
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);

        // The single API client is used by both the slider and dashboard requests.
        appApi = ApiClient.getClient();


        callphone.setText(whatappnumber);
        username.setText(user_name);
        usernameprofile.setText(user_name);
        mobileprofile.setText(mobile);

        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // If the package lookup fails, currentVersion stays null and only a stack trace is
        // printed.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both the WhatsApp and the phone icons use whatappnumber, so they reach the same number.
        lvwhatapp.setOnClickListener(view -> whatappcall());
        lvmobile.setOnClickListener(view -> callPhoneNumber());

        /* pin entry is cleared on each start */
        SharedPreferences mainPrefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        SharedPreferences.Editor mainPrefsEditor = mainPrefs.edit();
        mainPrefsEditor.remove("pinenter");
        mainPrefsEditor.apply();
        // Below Jelly Bean, setBackground does not exist, so the older setBackgroundDrawable is
        // used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            drawerLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.white));
        } else {
            drawerLayout.setBackground(ContextCompat.getDrawable(this, R.color.white));
        }
        // Must exist before apigetsliderimages runs, because that method clears it straight away.
        imagelist = new ArrayList<>();
        player_id = prefs.getString("player_id", null);
        // With no stored player_id, a fixed fallback id is used and saved. Later launches then
        // read it from preferences.
        if (prefs.getString("player_id", null) == null) {
            player_id = "playerid123123";
            SharedPreferences.Editor mprfsedit = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE).edit();
            mprfsedit.putString("player_id", player_id);
            mprfsedit.apply();
        }
        // Sends the same three-field body as the first load, so the list is cleared and rebuilt
        // from a fresh reply.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                JsonObject jsonObject5 = new JsonObject();
                jsonObject5.addProperty("app_key", AppConstent.APPKeyCode);
                jsonObject5.addProperty("user_id", userid);
                jsonObject5.addProperty("player_id", player_id);
                apigetdashboarddata(jsonObject5);
                pDialog.dismiss();
            }
        });

        // The two requests run at the same time, and their replies can arrive in either order.
        // Each reply updates only its own views.
        apigetsliderimages(Home.this);
        JsonObject jsonObject5 = new JsonObject();
        jsonObject5.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject5.addProperty("user_id", userid);
        jsonObject5.addProperty("player_id", player_id);
        apigetdashboarddata(jsonObject5);


        // Retrofit on Android delivers callbacks on the main thread after onCreate returns. So
        // this show always happens before any callback's dismiss.
        pDialog.show();
        navView1.setNavigationItemSelectedListener(this);
    }

    /**
     * Request code 101 matches the one used in callPhoneNumber. Only the first result is checked:
     * on grant the call is tried again, and on denial nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults);
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhoneNumber();
        }
    }

    /**
     * Shows the static wallet_amt from the last dashboard reply without a new request. A value set
     * by an earlier Home instance is shown too.
     */
    @Override
    public void onResume() {
        tvwallet.setText(wallet_amt);
        super.onResume();
    }

    /**
     * Opens a WhatsApp chat URL built from whatappnumber. getPackageInfo throws
     * NameNotFoundException when the WhatsApp package is absent, and that path shows a toast and
     * opens nothing.
     */
    public void whatappcall() {
        String smsNumber = "https://api.whatsapp.com/send?phone=" + whatappnumber;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent openlink = new Intent(
                    Intent.ACTION_VIEW
            );
            openlink.setData(Uri.parse(smsNumber));

            startActivity(openlink);

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Dials whatappnumber directly. Without CALL_PHONE it asks for the permission and returns, and
     * onRequestPermissionsResult calls this method again once the permission is granted. Any other
     * exception is only printed.
     */
    public void callPhoneNumber() {
        try {
            if (ActivityCompat.checkSelfPermission(Home.this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + whatappnumber));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slider image URLs. They are filled by apigetsliderimages and handed to the slider adapter.
     */
    ArrayList<String> imagelist;/* variable use for imageslider */

    /**
     * Sets a new slider adapter over imagelist each time the slider data arrives.
     */
    private void setupViews() {
        SliderView view = findViewById(R.id.banner_slider);
        view.setSliderAdapter(new SliderAdapterExample(Home.this, imagelist));
    }

    /**
     * The list is cleared before the request is sent. setupViews runs only when status is "true"
     * and sliderdata has at least one entry; otherwise the slider keeps whatever adapter it had.
     */
    private void apigetsliderimages(Home home) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        imagelist.clear();
        appApi.apigetsliderimages(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into a string and parsed again with org.json. A
                        // null body becomes "null", which is not a JSON object, so it ends in the
                        // catch.
                        JSONObject respoobj = new JSONObject(new Gson().toJson(response.body()));
                        String status = respoobj.getString("status");
                        // Read before the status check, so a missing "sliderdata" key throws even
                        // when status is not "true". The catch then only prints the error.
                        JSONArray jsonArray = respoobj.getJSONArray("sliderdata");
                        if (status.equals("true")) {
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject sliderdatajsonObject = jsonArray.getJSONObject(i);
                                    String slideimage = sliderdatajsonObject.getString("slider_image");
                                    imagelist.add(slideimage);
                                }
                                setupViews();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A code of 500 shows the internal-server message. Every other unsuccessful
                    // code shows the error404 message.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            // Called for transport failures such as no network. It shows the server-error snackbar
            // and hides the progress dialog.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }


    SwipeRefreshLayout swipeToRefresh;

    /**
     * Sends the dashboard request and, on a "true" status, updates the static fields, the wallet
     * text, view visibility, saved preferences and the game list. Every outcome stops the refresh
     * spinner, except when a JSON key is missing from the slider data path.
     */
    private void apigetdashboarddata(JsonObject jsonObject) {
        // The list is emptied before the request, and the callback fills it again from "result".
        // The list on screen is told, so it shows no row of the emptied list.
        homeModel.clear();
        if (rvfundhistory.getAdapter() != null) {
            rvfundhistory.getAdapter().notifyDataSetChanged();
        }
        // This runs after the caller has already built the request body, so the reset affects only
        // later requests.
        if (prefs.getString("player_id", null) == null) {
            player_id = "";
        }
        appApi.apigetdashboarddata(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        JSONObject respoobj = new JSONObject(new Gson().toJson(response.body()));
                        String status = respoobj.getString("status");
                        if (status.equals("true")) {
                            // getString throws on the first missing key. Fields assigned before it
                            // keep their new values and later ones keep their old values, and the
                            // catch then stops the spinner.
                            roulette_show_status = respoobj.getString("roulette_show_status");
                            account_block_status = respoobj.getString("account_block_status");
                            user_current_version = respoobj.getString("user_current_version");
                            user_minimum_version = respoobj.getString("user_minimum_version");
                            pop_status = respoobj.getString("pop_status");
                            messagebtn = respoobj.getString("message");
                            link = respoobj.getString("link");
                            app_date = respoobj.getString("app_date");
                            wallet_amt = respoobj.getString("wallet_amt");
                            transfer_point_status = respoobj.getString("transfer_point_status");

                            mobile_no = respoobj.getString("mobile_no");

                            betting_status = respoobj.getString("betting_status");
                            link_btn_text = respoobj.getString("link_btn_text");
                            action_type = respoobj.getString("action_type");
                            action_btn_text = respoobj.getString("action_btn_text");
                            withdraw_status = respoobj.getString("withdraw_status");

                            // whatappnumber is taken from the same "mobile_no" key as mobile_no,
                            // so the call and WhatsApp targets follow the server's number.
                            whatappnumber = respoobj.getString("mobile_no");
                            share_msg = respoobj.getString("share_msg");
                            app_link = respoobj.getString("app_link");
                            countdown = prefs.getString("countdown", null);
                            callphone.setText(whatappnumber);
                            // When the stored countdown is "0", it is saved as "1". The field
                            // keeps the "0" that was just read.
                            if (countdown.equals("0")) {
                                SharedPreferences mprfs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
                                SharedPreferences.Editor mprfsedit = mprfs.edit();

                                mprfsedit.putString("countdown", "1");
                                mprfsedit.apply();
                            }


                            tvwallet.setText(wallet_amt);
                            swipeToRefresh.setRefreshing(false);
                            // Example: betting_status "0" hides the Starline button, the main
                            // option row, and the wallet, history, rates and how-to-play drawer
                            // rows. Any other value shows them all again.
                            if (betting_status.equals("0")) {
                                lvstarline.setVisibility(View.GONE);
                                walletnavlay.setVisibility(View.GONE);
                                winhistlay.setVisibility(View.GONE);
                                bidhistlay.setVisibility(View.GONE);
                                gmeratslay.setVisibility(View.GONE);
                                howplaylay.setVisibility(View.GONE);
                                laymainoption.setVisibility(View.GONE);
                            } else {
                                lvstarline.setVisibility(View.VISIBLE);
                                walletnavlay.setVisibility(View.VISIBLE);
                                winhistlay.setVisibility(View.VISIBLE);
                                bidhistlay.setVisibility(View.VISIBLE);
                                gmeratslay.setVisibility(View.VISIBLE);
                                howplaylay.setVisibility(View.VISIBLE);
                                laymainoption.setVisibility(View.VISIBLE);
                            }

                            // Saves whatappnumber so that the next onCreate can show it before its
                            // own reply arrives.
                            SharedPreferences mprefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
                            SharedPreferences.Editor mprefsedit = mprefs.edit();
                            mprefsedit.putString("withdraw_status", withdraw_status);
                            mprefsedit.putString("whatappnumber", whatappnumber);

                            mprefsedit.apply();

                            JSONArray gamejsonArray = respoobj.getJSONArray("result");
                            // Emptied again: an earlier load may have answered in the meantime.
                            homeModel.clear();
                            // Each game entry must carry all ten keys. One missing key throws and
                            // leaves homeModel partly filled, with no new adapter set.
                            for (int i = 0; i < gamejsonArray.length(); i++) {
                                JSONObject gamedatajsonObject = gamejsonArray.getJSONObject(i);
                                homeModel.add(new HomeModel(gamedatajsonObject.getString("game_id"), gamedatajsonObject.getString("game_name"),
                                        gamedatajsonObject.getString("game_name_hindi"), gamedatajsonObject.getString("open_time"),
                                        gamedatajsonObject.getString("close_time"), gamedatajsonObject.getString("msg"),
                                        gamedatajsonObject.getString("msg_status"), gamedatajsonObject.getString("open_result"),
                                        gamedatajsonObject.getString("close_result"), gamedatajsonObject.getString("web_chart_url")));
                            }
                            // A new adapter is built on each response so that it gets the current
                            // betting_status and the rebuilt homeModel list.
                            homeAdapter = new HomeMainAdapter(Home.this, homeModel, betting_status, pDialog);
                            rvfundhistory.setAdapter(homeAdapter);

                            // When account_block_status is "0", the session keys are removed and
                            // login replaces this screen. player_id is kept, unlike on manual
                            // logout.
                            if (account_block_status.equals("0")) {
                                SharedPreferences mpprfs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
                                SharedPreferences.Editor mpprfsedit = mpprfs.edit();
                                mpprfsedit.remove("userid");
                                mpprfsedit.remove("profile_pic");
                                mpprfsedit.remove("pinenter");
                                mpprfsedit.apply();
                                Intent intent = new Intent(Home.this, LoginAppActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            pDialog.dismiss();
                        } else {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();

                        e.printStackTrace();
                    }
                } else {
                    // Unsuccessful replies stop the spinner first, then show the same two error
                    // messages as the slider request.
                    swipeToRefresh.setRefreshing(false);
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            // Transport failure: the spinner stops, the server-error snackbar shows, and the
            // progress dialog hides.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }


    /**
     * Only closes the drawer. Returning false leaves the item unselected; the drawer's actions
     * come from the header row listeners set in onCreate.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * The first press shows a toast and sets exit. A second press within 3000 ms calls
     * finishAffinity, which closes every activity in this task. Otherwise the posted runnable
     * clears the flag.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }

}
