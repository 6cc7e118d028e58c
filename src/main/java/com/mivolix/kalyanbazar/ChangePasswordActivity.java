/*
 * Final step of a password reset. The screen receives a mobile number and an OTP as intent extras,
 * shows the number in a locked field, and lets the user type and confirm a new password. A tap on
 * the button validates the inputs in a fixed order, hides the keyboard and hands a JSON body to
 * changePassword. changePassword posts that body through ApiClient while a progress dialog is up.
 * A "true" status replaces this screen with the login screen, and every other outcome stays here
 * and is reported through snakbarview.
 */
package com.mivolix.kalyanbazar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.GoogleProgressDialog;
import com.mivolix.kalyanbazar.Utility.NetworkCheck;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    EditText mobile_no, password_new, con_password_new;
    String mobile;
    Button change_password;
    GoogleProgressDialog progressDialog;
    RelativeLayout relative_klynbgsrea_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_screen);
        mobile_no = findViewById(R.id.mobile_no);
        password_new = findViewById(R.id.password_new);
        change_password = findViewById(R.id.change_password);
        con_password_new = findViewById(R.id.con_password_new);
        relative_klynbgsrea_layout = findViewById(R.id.relative_klynbgsrea_layout);
        Intent intent = getIntent();
        // The extra is null when the launcher did not supply it. setText then shows an empty
        // field, so the first check in the click handler stops the request with "Enter Mobile no".
        mobile = intent.getStringExtra("mobile");
        mobile_no.setEnabled(false);
        mobile_no.setText(mobile);
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the locked field rather than the intent, so this local holds the same
                // number the screen was opened with.
                String mobile   = mobile_no.getText().toString();
                String password = password_new.getText().toString();
                String conpassword = con_password_new.getText().toString();
                // Checks run in order and only the first failing one is reported. For example,
                // mobile "12345" has length 5, so it fails the length check and the password
                // fields are never examined. Any length of 10 or more passes, with no upper limit
                // and no digit check.
                if (mobile.isEmpty()){
                    snakbarview("Enter Mobile no");
                }else if (mobile.length()<10){
                    snakbarview("Enter Valid Mobile no.");
                }else if (password.isEmpty()){
                    snakbarview("Enter Password");
                }else if (conpassword.isEmpty()){
                    snakbarview("Enter Confirm Password");
                }else if (!conpassword.equals(password)){
                    snakbarview("Confirm Password not matched");
                }else {
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_klynbgsrea_layout.getWindowToken(), 0);
                    JsonObject json = new JsonObject();
                    json.addProperty("mobile",mobile);
                    json.addProperty("app_key", AppConstent.APPKeyCode);
                    json.addProperty("new_pass",password);
                    // The OTP is read from the launching intent at click time and is sent without
                    // being shown or checked on this screen.
                    json.addProperty("otp", intent.getStringExtra("otp"));
                    changePassword(json);
                }
            }
        });
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }

    /**
     * The dialog is shown before the connectivity check, so each branch, including the offline
     * one, has to dismiss it.
     */
    private void changePassword(JsonObject json) {
        setProgressDialog();
        if (NetworkCheck.isConnected(ChangePasswordActivity.this)) {
            Call<JsonObject> call = ApiClient.getClient().changePassword(json);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    try {
                        // There is no status-code check. For an unsuccessful response the body is
                        // null, Gson turns it into the text "null", and the JSONObject constructor
                        // throws, so the user sees the error404 message.
                        JSONObject responce_json = new JSONObject(gson.toJson(response.body()));
                        String status = responce_json.getString("status");
                        // Any status other than "true" or "false" leaves the screen unchanged and
                        // shows no message.
                        if (status.equals("true")) {
                            Intent i = new Intent(ChangePasswordActivity.this,LoginAppActivity.class);
                            startActivity(i);
                            // finish removes this screen so the login screen is not stacked on top
                            // of it.
                            finish();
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

    /**
     * A new dialog is created on each call and replaces the field, so only the latest one can be
     * dismissed through it.
     */
    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }

    /**
     * Messages are anchored to the root layout and shown with a dark background.
     */
    public void snakbarview(String msg) {
        Snackbar snackbar = Snackbar.make(relative_klynbgsrea_layout, msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black_dark));
        snackbar.show();
    }
}
