/*
 * Gates the app behind a stored four-digit security PIN and then either opens Home or sends a
 * withdrawal request. onCreate reads the stored PIN, user id and WhatsApp number from shared
 * preferences and the payment method, point, screen and note from the launching intent. The digit,
 * delete and clear buttons feed PFCodeView, whose reported length toggles the delete and clear
 * buttons. When the code is complete, mCodeListener checks it against the stored PIN and branches
 * on the screen value. A tap on the number or its row opens a WhatsApp chat with that number.
 */
package com.mivolix.kalyanbazar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.Utility;
import com.mivolix.kalyanbazar.views.PFCodeView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecurityPin extends BaseActivity {
    private final boolean mIsCreateMode = true;

    private PFCodeView mCodeView;
    private View mDeleteButton;
    TextView tvnumber,button_left;
    RelativeLayout klynbgsreabacklayout;
    SharedPreferences prefs;
    /**
     * security_pin, userid and whatappnumber come from preferences, while paymentmethod, point,
     * screen and note come from intent extras read in onCreate.
     */
    String security_pin = "",userid,whatappnumber,paymentmethod,point,screen,note;
    /**
     * Kept as a field, so each withdrawal request reuses it, and addProperty overwrites the same
     * four keys rather than adding new ones.
     */
    JsonObject internalObject = new JsonObject();
    APPApi appApi;
    ProgressDialog pDialog;
    RelativeLayout rl1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_pin);

        klynbgsreabacklayout = findViewById(R.id.klynbgsreabacklayout);
        tvnumber = findViewById(R.id.tvnumber);
        rl1 = findViewById(R.id.rl1);


        // SplashActivity uses the same preferences file and reads userid and pinenter from it.
        prefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        security_pin = prefs.getString("security_pin", null);
        userid = prefs.getString("userid", null);
        whatappnumber = prefs.getString("whatappnumber", null);

        tvnumber.setText(whatappnumber);

        paymentmethod=getIntent().getStringExtra("paymentmethod");
        point=getIntent().getStringExtra("point");
        screen=getIntent().getStringExtra("screen");
        note=getIntent().getStringExtra("note");

        // screen is dereferenced directly, so callers must pass the screen extra. The value "1"
        // sets pinenter to "1", and it stays set until a correct PIN removes it.
        if (screen.equals("1")){
            SharedPreferences.Editor editor = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE).edit();
            editor.putString("pinenter","1");
            editor.apply();
        }

        mCodeView = findViewById(R.id.code_view);

        initKeyViews();
        mDeleteButton = findViewById(R.id.button_delete);
        button_left = findViewById(R.id.button_left);

        mDeleteButton.setOnClickListener(mOnDeleteButtonClickListener);
        mDeleteButton.setOnLongClickListener(mOnDeleteButtonOnLongClickListener);

        mCodeView.setListener(mCodeListener);

        // The left button only wipes the entered digits through cleanCode.
        button_left.setOnClickListener(v -> cleanCode());

        appApi = ApiClient.getClient();

       pDialog = Utility.progressDialog(SecurityPin.this);
        pDialog.dismiss();

        // The row and the number text both open the same WhatsApp chat with the stored number.
        rl1.setOnClickListener(view -> {
            whatappcall();
        });
        tvnumber.setOnClickListener(view -> {
            whatappcall();
        });



    }
    /**
     * All ten digit buttons share one listener, which takes the digit from the tapped button's own
     * text, not from its id.
     */
    private void initKeyViews() {
        findViewById(R.id.button_5).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_6).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_7).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_0).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_1).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_2).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_3).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_4).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_8).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_9).setOnClickListener(mOnKeyClickListener);
    }
    @NonNull
    private final View.OnClickListener mOnKeyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v instanceof TextView) {
                String number = ((TextView) v).getText().toString();
                // Any key whose text is not exactly one character is ignored, so it never reaches
                // the code view.
                if (number.length() != 1) {
                    // not a number
                    return;
                }

                // The int returned by input is used as the current code length, and it decides
                // whether the delete and clear buttons show.
                int length = mCodeView.input(number);
                configureRightButton(length);
            }
        }
    };
    @NonNull
    private final View.OnClickListener mOnDeleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int length = mCodeView.delete();
            configureRightButton(length);
        }
    };
    @NonNull
    private final View.OnLongClickListener mOnDeleteButtonOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press drops every digit, and passing 0 hides both the delete and clear
            // buttons.
            mCodeView.clearCode();
            configureRightButton(0);
            return true;
        }
    };

    @NonNull
    private final PFCodeView.OnPFCodeListener mCodeListener = new PFCodeView.OnPFCodeListener() {

        @Override
        public void onCodeCompleted(@Nullable String code) {

            Log.e("code", "    "+screen+"    "+paymentmethod+"          "+point);
            if (code.equals(security_pin)) {

                SharedPreferences.Editor editor = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE).edit();
                // The flag is removed before branching, so any correct entry clears it whatever
                // the screen value is.
                editor.remove("pinenter");
                editor.apply();

                if (screen.equals("1")){

                    Intent intent3 = new Intent(SecurityPin.this, Home.class);
                    startActivity(intent3);
                }
                else if (screen.equals("2")){
                    apiuserwithdrawfundrequest();
                }
            }
            else {
                // A wrong PIN clears the digits, vibrates for 500 ms and shakes the code view so
                // the user can retry.
                cleanCode();

                android.os.Vibrator v = (android.os.Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 500 milliseconds
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // VibrationEffect exists only from API 26 (O), so older devices use the plain
                    // vibrate(long) call with the same 500 ms.
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);
                }

                Animation shake = AnimationUtils.loadAnimation(SecurityPin.this, R.anim.shake);
                mCodeView.startAnimation(shake);

            }
        }

        @Override
        public void onCodeNotCompleted(@Nullable String code) {
        }
    };

    /**
     * For example, a length of 3 shows the delete and clear buttons, and a length of 0 hides both
     * so there is no empty space to delete.
     */
    private void configureRightButton(int length) {
        if (length > 0) {
            mDeleteButton.setVisibility(View.VISIBLE);
            button_left.setVisibility(View.VISIBLE);
        } else {
            mDeleteButton.setVisibility(View.GONE);
            button_left.setVisibility(View.GONE);
        }
    }


    private void cleanCode() {
        mCodeView.clearCode();
    }

    /**
     * Sends the stored user id, the payment method from the intent, the app key and the point
     * extra as request_amount.
     */
    private void apiuserwithdrawfundrequest() {
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("payment_method", paymentmethod);
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("request_amount", point);

        Log.e("222", "insertregistration: "+ internalObject );
        appApi.apiuserwithdrawfundrequest(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("res", "onResponse: " + jsonObject);
                        // status is compared as the string "true". Any other value shows the
                        // server's msg in a Snackbar.
                        if (jsonObject.getString("status").equals("true")) {

                            Toast.makeText(SecurityPin.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // On success the user is taken to Withdrawpoint and this screen is
                            // finished, so back does not return to PIN entry.
                            Intent intent = new Intent(SecurityPin.this, Withdrawpoint.class);
                            startActivity(intent);
                            finish();
                            onBackPressed();
                        } else {
                            Snackbar.make(klynbgsreabacklayout, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar.make(klynbgsreabacklayout, "Internal server error", Snackbar.LENGTH_SHORT).show();
                }
                else {
                    pDialog.dismiss();
                    Snackbar.make(klynbgsreabacklayout, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // This runs for transport failures such as no connection or a timeout, not for
                // HTTP error codes.
                Snackbar.make(klynbgsreabacklayout, R.string.serverError, Snackbar.LENGTH_SHORT).show();

            }
        });
    }


    public void whatappcall(){
        // The stored number is inserted into the phone parameter as it is, with no formatting.
        String url = "https://api.whatsapp.com/send?phone="+ whatappnumber;

        try {
            PackageManager pm = getPackageManager();
            // Throws if WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);

        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the WhatsApp package is not found, so no intent is started.
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        }

    }
