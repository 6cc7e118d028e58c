/*
 * Shows the signed-in user's name, email, mobile number and wallet balance, fetched from the
 * server when the screen opens. onCreate disables the three EditTexts so they only display values,
 * reads the user id from shared preferences and calls apigetprofile. That method shows pDialog
 * until the asynchronous response or failure arrives. Values from the response go into both the
 * disabled fields and the name and wallet TextViews, and errors appear as red Snackbars on
 * klynbgsreabacklayout.
 */
package com.mivolix.kalyanbazar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.Utility;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends BaseActivity {
    EditText edtname, edtphone1, edtemail;
    ProgressDialog pDialog;
    String userid;
    APPApi appApi;
    String emailv;
    TextView tvname, tvwallet;
    RelativeLayout klynbgsreabacklayout;
    ImageView klynbgsreabackpagebtn;
    Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}"
    );
    /**
     * Hold the last profile entry parsed and stay null until a response fills them.
     */
    String email, mobile, user_name, wallet_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        edtname = findViewById(R.id.edtname);
        tvwallet = findViewById(R.id.tvwallet);
        tvname = findViewById(R.id.tvname);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        edtphone1 = findViewById(R.id.edtphone1);
        edtemail = findViewById(R.id.edtemail);
        klynbgsreabacklayout = findViewById(R.id.klynbgsreabacklayout);
        // Disabled fields cannot be edited, so the profile is display-only on this screen.
        edtname.setEnabled(false);
        edtemail.setEnabled(false);
        edtphone1.setEnabled(false);
        // Created and hidden so apigetprofile can show the same instance; it must be built before
        // that call.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        SharedPreferences pref = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        // Null when no "userid" entry is stored, and sent as user_id as it is.
        userid = pref.getString("userid", null);
        // Assigned before apigetprofile, which uses it immediately.
        appApi = ApiClient.getClient();
        edtname.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtname, InputMethodManager.SHOW_IMPLICIT);
        klynbgsreabackpagebtn.setOnClickListener(view -> {
            onBackPressed();
        });
        // Asynchronous, so the fields stay empty until the response is handled.
        apigetprofile();

    }

    /**
     * Returns true only when the whole string fits EMAIL_ADDRESS_PATTERN; a null argument makes
     * Pattern.matcher throw.
     */
    public boolean isValidEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    /**
     * Hides the soft keyboard for the window of the view that currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Sends the app key and user id. On status "true" it copies each entry of the profile array
     * into the views, so the last entry wins and an empty array leaves them unchanged.
     */
    private void apigetprofile() {
        pDialog.show();
        JsonObject js = new JsonObject();
        js.addProperty("app_key", AppConstent.APPKeyCode);
        js.addProperty("user_id", userid);
        Call<JsonObject> call = appApi.apigetprofile(js);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject obj = new JSONObject(json);
                        // Dismissed before the status check, so a JSONException from a missing key
                        // still closes the dialog, though no message is shown.
                        pDialog.dismiss();
                        if (obj.getString("status").equals("true")) {
                            pDialog.dismiss();
                            // Each entry overwrites the same fields; wallet_balance is displayed
                            // exactly as the server's string, with no number formatting.
                            JSONArray profileary = obj.getJSONArray("profile");
                            for (int i = 0; i < profileary.length(); i++) {
                                JSONObject jsonObject = profileary.getJSONObject(i);
                                email = jsonObject.getString("email");
                                mobile = jsonObject.getString("mobile");
                                user_name = jsonObject.getString("user_name");
                                wallet_balance = jsonObject.getString("wallet_balance");
                                edtname.setText(user_name);
                                edtemail.setText(email);
                                edtphone1.setText(mobile);
                                tvname.setText(user_name);
                                tvwallet.setText(wallet_balance);
                            }

                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(klynbgsreabacklayout, obj.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // A 500 shows the internal server text; all other non-2xx codes show the
                    // error404 text.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            // Reached when no HTTP response arrives, such as when there is no network; it shows
            // the generic server error and closes the dialog.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();

            }
        });
    }


}
