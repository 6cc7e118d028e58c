/*
 * Runs the registration form. On start it loads the support WhatsApp number, and it refills the
 * fields when launched with a mobile extra. Tapping Next checks the fields in a fixed order, then
 * sends only the app key and mobile number to checkMobile. A "true" status forwards every entered
 * value to OtpActivity and closes this screen, and a "false" status shows the server message.
 * Validation errors, server messages and network problems all appear as Snackbars on the root
 * layout.
 */
package com.mivolix.kalyanbazar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SignInActivity extends AppCompatActivity {


    /**
     * The pin field is bound to the view with id confirm_password and holds the four-digit M-Pin.
     */
    EditText name, email, mobile_no, pin, password;
    Button next;
    LinearLayout sign_in;
    RelativeLayout relative_klynbgsrea_layout, whatsapprt;
    /**
     * The form strings are set from extras when prefilling and read again from the fields on each
     * Next tap. Their latest values are what go to OtpActivity.
     */
    String sname, semail, spin, mobile, pass, whatsnubr;
    GoogleProgressDialog progressDialog;
    APPApi appApi;
    TextView textwhatsnbr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_app_screen);

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile_no = findViewById(R.id.phone);
        pin = findViewById(R.id.confirm_password);
        next = findViewById(R.id.btn_register);
        relative_klynbgsrea_layout = findViewById(R.id.relative_klynbgsrea_layout);
        password = findViewById(R.id.password);
        sign_in = findViewById(R.id.textView_login);
        whatsapprt = findViewById(R.id.whatsapprt);
        textwhatsnbr = findViewById(R.id.textwhatsnbr);


        appApi = ApiClient.getClient();

        // whatsnubr stays null until this call succeeds, so the WhatsApp row does nothing before
        // then.
        apigetcontactdetails();

        whatsapprt.setOnClickListener(view -> {
            // Taps are ignored while the number is null or empty.
            if (whatsnubr != null && !whatsnubr.equals("")) {
                whatappcall(whatsnubr);
            }
        });


        // Signing in instead just goes back to the previous screen.
        sign_in.setOnClickListener(v -> {
            onBackPressed();
        });

        // Prefill happens only with a non-empty mobile extra. Here the password is read under the
        // key "password", but it is sent to OtpActivity under "pass".
        mobile = getIntent().getStringExtra("mobile");
        if(mobile != null && !mobile.equals("")){
            sname = getIntent().getStringExtra("name");
            semail = getIntent().getStringExtra("email");
            pass = getIntent().getStringExtra("password");
            spin = getIntent().getStringExtra("pin");

            name.setText(sname);
            email.setText(semail);
            pin.setText(spin);
            password.setText(pass);
            mobile_no.setText(mobile);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard on the name field as the form opens.
        inputMethodManager.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sname = name.getText().toString();
                semail = email.getText().toString();
                spin = pin.getText().toString();
                mobile = mobile_no.getText().toString();
                pass = password.getText().toString();

               // Fields are checked in order: name, mobile, password, then pin. Only the first
               // failure is shown, and email is never checked.
               if (sname.isEmpty()) {
                   barview("Enter Name");
                } else if (mobile.isEmpty()) {
                   barview("Enter Mobile no");
                } else if (mobile.length() < 10) {
                   barview("Not Valid");
                } else if (pass.isEmpty()) {
                   barview("Enter Password");
                } else if (spin.isEmpty()) {
                   barview("Enter M-Pin");
                } else if (spin.length() != 4) {
                   barview("M-Pin must be 4 digits long");
                } else {
                    name.setError(null);
                    email.setError(null);
                    mobile_no.setError(null);
                    password.setError(null);
                    pin.setError(null);

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_klynbgsrea_layout.getWindowToken(), 0);

                    // Only the app key and mobile are sent. Name, email, password and pin stay in
                    // the fields until a "true" response forwards them.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
                    jsonObject.addProperty("mobile", mobile);

                    mobileCheck(jsonObject);

                }
            }
        });


    }


    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    /**
     * Shows a long Snackbar with a black_dark background. It is used for validation errors and
     * server responses alike.
     */
    public void barview(String mgs) {
        Snackbar snackbar = Snackbar.make(relative_klynbgsrea_layout, mgs, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.black_dark));
        snackbar.show();

    }

    /**
     * The progress dialog opens before the connectivity check, so each of the three paths below
     * dismisses it.
     */
    private void mobileCheck(JsonObject jsonObject) {
        setProgressDialog();
        if (NetworkCheck.isConnected(this)) {

            Call<JsonObject> call = ApiClient.getClient().checkMobile(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();

                    try {
                        // isSuccessful is not checked here. A non-2xx response has no body, and
                        // the JSON parse then fails into the catch, which shows error404.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("object", "    "+jsonObject.optString("status") );
                        // Only "true" and "false" are handled. Any other status dismisses the
                        // dialog and shows nothing.
                        if (jsonObject.getString("status").equals("true")) {
                            Intent intent = new Intent(SignInActivity.this, OtpActivity.class);
                            intent.putExtra("name", sname);
                            intent.putExtra("email", semail);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("pass", pass);
                            intent.putExtra("pin", spin);
                            startActivity(intent);
                            // Finishing removes the form from the back stack once the OTP screen
                            // opens.
                            finish();

                        } else if (jsonObject.getString("status").equals("false")) {
                            barview(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        barview(getString(R.string.error404));
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    // The throwable's own message is shown as it is.
                    barview(t.getMessage());
                }
            });}

        else {

            // With no connection, no request is sent and only the message is shown.
            progressDialog.dismiss();
            barview("Network not connected. Try again...!");
        }

    }

    /**
     * Each call creates and shows a new GoogleProgressDialog and replaces the field's earlier
     * reference.
     */
    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }

    /**
     * Sends the app key with user_id "0" and fills the support WhatsApp number shown on the form.
     */
    public void apigetcontactdetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject.addProperty("user_id", "0");

        appApi.apigetcontactdetails(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.getString("status").equals("true")) {

                            // The whatsapp_no field is kept for later taps and displayed right
                            // away.
                            whatsnubr = jsonObject.getString("whatsapp_no");
                            textwhatsnbr.setText(whatsnubr);

                        } else {
                            Snackbar snackbar = Snackbar.make(relative_klynbgsrea_layout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    Snackbar snackbar = Snackbar.make(relative_klynbgsrea_layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar.make(relative_klynbgsrea_layout, R.string.error404, Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(relative_klynbgsrea_layout, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });


    }

    public void whatappcall(String phnumber) {
        // The number from the contact-details response goes into the phone parameter without
        // reformatting.
        String url = "https://api.whatsapp.com/send?phone="+ phnumber;

        try {
            PackageManager pm = getPackageManager();
            // Throws if WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);

        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the WhatsApp package is not installed, so no intent is started.
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
}
