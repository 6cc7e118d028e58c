/*
 * Reads the sign-up fields or just a mobile number from the intent, then on verify posts the typed
 * OTP with the mobile number. Whether name is null picks the path. When it is null, the OTP is
 * checked and success opens ChangePasswordActivity with the mobile and OTP. Otherwise the full
 * sign-up details go to registration, and success returns to login. Both paths finish this screen
 * on success, and Reply shows any server message or error.
 */
package com.mivolix.kalyanbazar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONObject;

/**
 * Sends the OTP the user received to the server, which checks it. For a registration (extras name,
 * email, mobile, pass, pin) a right OTP registers the account; for a forgotten password (extra
 * mobile only) it opens the new-password screen, which sends the OTP again with the new password.
 */
public class OtpActivity extends BaseActivity {

    EditText edtotp;
    Button btnverify;
    TextView tvmobile;
    String name, email, mobile, pass, pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        edtotp = findViewById(R.id.edtotp);
        btnverify = findViewById(R.id.btnverify);
        tvmobile = findViewById(R.id.tvmobile);

        name = getIntent().getStringExtra("name");
        email = getIntent().getStringExtra("email");
        mobile = getIntent().getStringExtra("mobile");
        pass = getIntent().getStringExtra("pass");
        pin = getIntent().getStringExtra("pin");
        tvmobile.setText(getString(R.string.otpsent, mobile));

        btnverify.setOnClickListener(v -> {
            // The OTP is not checked locally; an empty or short value is sent as is and the
            // server's reply decides.
            String otp = edtotp.getText().toString();
            JsonObject body = request();
            body.addProperty("mobile", mobile);
            body.addProperty("otp", otp);
            // LoginAppActivity's forgot-password path passes no name extra, so it lands here.
            if (name == null) {
                ApiClient.getClient().apiverifyotp(body).enqueue(new Reply(Utility.progressDialog(this)) {
                    @Override
                    protected void onSuccess(JSONObject res) {
                        startActivity(new Intent(OtpActivity.this, ChangePasswordActivity.class)
                                .putExtra("mobile", mobile).putExtra("otp", otp));
                        finish();
                    }
                });
            } else {
                body.addProperty("user_name", name);
                body.addProperty("email", email);
                body.addProperty("password", pass);
                body.addProperty("security_pin", pin);
                ApiClient.getClient().apiuserregister(body).enqueue(new Reply(Utility.progressDialog(this)) {
                    @Override
                    protected void onSuccess(JSONObject res) throws org.json.JSONException {
                        // The server's msg is shown as a toast because this screen finishes at
                        // once, and a bar would vanish with it.
                        Toast.makeText(OtpActivity.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(OtpActivity.this, LoginAppActivity.class));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For the password-reset path name is null, so back only closes this screen and returns to
        // the login screen left open behind it.
        if (name != null) {
            // SignInActivity finished itself when it opened this screen: reopen it with the form.
            startActivity(new Intent(this, SignInActivity.class)
                    .putExtra("name", name)
                    .putExtra("email", email)
                    .putExtra("mobile", mobile)
                    .putExtra("password", pass)
                    .putExtra("pin", pin));
        }
        // Runs after the restart, so this screen finishes either way and is not kept under the
        // reopened form.
        super.onBackPressed();
    }
}
