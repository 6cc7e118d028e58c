/*
 * Checks the mobile number, then posts either a login or a forgot-password request through Reply,
 * which closes the dialog it was given and shows any server error. A good login writes the user's
 * keys into the same preferences file that request() reads userid from, so every later request
 * carries user_id. It then opens SecurityPin and finishes. The forgot-password path passes only
 * the mobile number to OtpActivity, and that missing name makes OtpActivity take its reset branch;
 * this screen stays open behind it.
 */
package com.mivolix.kalyanbazar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONObject;

/**
 * Login with mobile number and password. A good login stores the session keys and asks for the
 * M-Pin; the links open registration and the forgotten-password OTP.
 */
public class LoginAppActivity extends BaseActivity {

    EditText mobile, password;
    Button btn_login;
    TextView textView_register, forgot_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_app);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        textView_register = findViewById(R.id.textView_register);
        forgot_password = findViewById(R.id.forgot_password);

        textView_register.setOnClickListener(v -> startActivity(new Intent(this, SignInActivity.class)));

        btn_login.setOnClickListener(v -> {
            String smobile = mobile.getText().toString();
            String pass = password.getText().toString();
            // checkMobile runs first and shows its own message, so an empty password is reported
            // only for a number of valid length.
            if (checkMobile(smobile)) {
                if (pass.isEmpty()) {
                    barview("Enter Password");
                } else {
                    // The body starts from request(), which also adds user_id if one is still
                    // stored.
                    JsonObject body = request();
                    body.addProperty("mobile", smobile);
                    body.addProperty("password", pass);
                    ApiClient.getClient().apiuserlogin(body).enqueue(new Reply(Utility.progressDialog(this)) {
                        @Override
                        protected void onSuccess(JSONObject res) throws org.json.JSONException {
                            SharedPreferences.Editor editor = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE).edit();
                            editor.putString("userid", res.getString("user_id"));
                            editor.putString("user_name", res.getString("user_name"));
                            editor.putString("mobile", res.getString("mobile"));
                            editor.putString("email", res.getString("email"));
                            editor.putString("security_pin", res.getString("security_pin"));
                            editor.apply();
                            // finish() keeps the login screen off the back stack once the user is
                            // logged in.
                            startActivity(new Intent(LoginAppActivity.this, SecurityPin.class).putExtra("screen", "1"));
                            finish();
                        }
                    });
                }
            }
        });

        forgot_password.setOnClickListener(v -> {
            String smobile = mobile.getText().toString();
            if (checkMobile(smobile)) {
                JsonObject body = request();
                body.addProperty("mobile", smobile);
                ApiClient.getClient().apiforgotpassword(body).enqueue(new Reply(Utility.progressDialog(this)) {
                    @Override
                    protected void onSuccess(JSONObject res) throws org.json.JSONException {
                        // No finish here, so going back from OtpActivity returns to this screen
                        // with the number still filled in.
                        startActivity(new Intent(LoginAppActivity.this, OtpActivity.class).putExtra("mobile", smobile));
                    }
                });
            }
        });
    }

    /**
     * True for a mobile number of at least 10 digits; otherwise says what is wrong.
     */
    private boolean checkMobile(String smobile) {
        // Only the length is tested: "98765" gives errorPhoneLength, while any 10 characters pass.
        if (smobile.isEmpty()) {
            barview(getString(R.string.errorPhone));
        } else if (smobile.length() < 10) {
            barview(getString(R.string.errorPhoneLength));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Nothing behind the login screen may be used while logged out.
        finishAffinity();
    }
}
