/*
 * Change-password screen for a signed-in user, who must enter the old password and the new one
 * twice. The user id comes from the shared preferences file, and the mobile number comes from the
 * launching intent; the number is shown read-only and is not sent. After local validation, the
 * click handler builds a JSON body and changePassword posts it through the APPApi instance created
 * in onCreate, with a progress dialog shown during the call. Whatever the server answers is shown
 * in a snackbar, and the screen stays open.
 */
package com.mivolix.kalyanbazar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.GoogleProgressDialog;
import com.mivolix.kalyanbazar.Utility.NetworkCheck;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePossword extends AppCompatActivity {
    SharedPreferences prefs;
    ImageView klynbgsreabackpagebtn;
    EditText mobile_no, password_old, password_new, con_password_new;
    APPApi appApi;
    RelativeLayout change_password;
    GoogleProgressDialog progressDialog;
    RelativeLayout relative_klynbgsrea_layout;
    String userid, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        mobile_no = findViewById(R.id.mobile_no);
        password_old = findViewById(R.id.password_old);
        relative_klynbgsrea_layout = findViewById(R.id.relative_klynbgsrea_layout);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        change_password = findViewById(R.id.change_password);
        password_new = findViewById(R.id.password_new);
        con_password_new = findViewById(R.id.con_password_new);
        // The client is fetched once and kept for every request this screen makes.
        appApi = ApiClient.getClient();
        prefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        // This is null when no user id has been stored, and that value is still put into the
        // request body.
        userid = prefs.getString("userid", null);

        // The top-bar back icon goes through the same back handling as the system button.
        klynbgsreabackpagebtn.setOnClickListener(view -> onBackPressed());
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        mobile_no.setText(mobile);
        mobile_no.setEnabled(false);


        change_password.setOnClickListener(view -> {
            String paswrd_old = password_old.getText().toString();
            String password = password_new.getText().toString();
            String conpassword = con_password_new.getText().toString();
            // Only the first failing check is reported. The old and new passwords are only checked
            // for emptiness, so an old password equal to the new one is sent as it is. The confirm
            // field must match exactly, including case and spaces.
            if (paswrd_old.isEmpty()) {
                snakbarview("Enter Old password");
            } else if (password.isEmpty()) {
                snakbarview("Enter Password");
            } else if (conpassword.isEmpty()) {
                snakbarview("Enter Confirm Password");
            } else if (!conpassword.equals(password)) {
                snakbarview("Confirm Password not matched");
            } else {
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(relative_klynbgsrea_layout.getWindowToken(), 0);
                JsonObject json = new JsonObject();
                json.addProperty("app_key", AppConstent.APPKeyCode);
                json.addProperty("user_id", userid);
                json.addProperty("old_pass", paswrd_old);
                json.addProperty("new_pass", password);
                changePassword(json);
            }
        });
    }

    private void changePassword(JsonObject json) {
        setProgressDialog();
        if (NetworkCheck.isConnected(ChangePossword.this)) {
            // Unlike the reset screen, this uses the stored client and a different endpoint,
            // sending user_id and old_pass instead of mobile and otp.
            Call<JsonObject> call = appApi.apichangepassword(json);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    try {
                        // There is no status-code check, so a failed HTTP response has a null
                        // body. That body becomes the text "null", which the JSONObject
                        // constructor rejects, so the error404 message is shown.
                        JSONObject responce_json = new JSONObject(gson.toJson(response.body()));
                        String status = responce_json.getString("status");
                        // Both known statuses show the server's msg text. A success does not clear
                        // the fields or leave the screen.
                        if (status.equals("true")) {
                            snakbarview(responce_json.getString("msg"));
                        } else if (status.equals("false")) {
                            snakbarview(responce_json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        snakbarview(getString(R.string.error404));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    snakbarview(getString(R.string.serverError));
                }
            });
        } else {
            progressDialog.dismiss();
            snakbarview("Network not connected. Try again...!");
        }
    }


    @Override
    public void onBackPressed() {
        // Defers to the platform, which finishes this activity.
        super.onBackPressed();
    }

    /**
     * Called at the start of each request, and replaces any earlier dialog reference.
     */
    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }

    public void snakbarview(String msg) {
        Snackbar snackbar = Snackbar.make(relative_klynbgsrea_layout, msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black_dark));
        snackbar.show();
    }
}
