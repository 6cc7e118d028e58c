/*
 * Shows the signed-in user's stored bank account details in editable fields and sends edited
 * details back to the server. onCreate sets up the views, reads the user id from shared
 * preferences and starts apigetuserpaymentdetails, whose asynchronous response fills the fields.
 * The save button runs a chain of field checks and calls apiadduserbankdetails only when all of
 * them pass. Both network methods share pDialog, showing it when a request starts and dismissing
 * it in each response and failure branch. Both report outcomes through Snackbars on
 * klynbgsreabacklayout.
 */
package com.mivolix.kalyanbazar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PBankDetail extends BaseActivity {

    EditText edtnumber;
    EditText edtcode;
    EditText edtnumberconfirm;
    ImageView klynbgsreabackpagebtn;
    RelativeLayout klynbgsreabacklayout;
    Button rlbtn;
    EditText edtbankname;
    EditText edtaddress1;
    EditText edtacholdername;
    APPApi appApi;
    ProgressDialog pDialog;
    /**
     * Read from shared preferences in onCreate and null when no "userid" entry is stored; sent as
     * user_id in both requests.
     */
    String userid = "";
    /**
     * Hold the values of the last entry read from payment_details; they start as empty strings and
     * keep those values when the array is empty or the request fails.
     */
    String bank_detail_id = "";
    String bank_name = "";
    String branch_address = "";
    String ac_holder_name = "";
    String ac_number = "";
    String ifsc_code = "";
    String paytm_number = "";
    String google_pay_number = "";
    String phone_pay_number = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_app_detail);

        edtnumber = findViewById(R.id.edtnumber);
        edtcode = findViewById(R.id.edtcode);
        edtnumberconfirm = findViewById(R.id.edtnumberconfirm);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabacklayout = findViewById(R.id.klynbgsreabacklayout);
        edtbankname = findViewById(R.id.edtbankname);
        edtaddress1 = findViewById(R.id.edtaddress1);
        edtacholdername = findViewById(R.id.edtacholdername);
        // Must be assigned before apigetuserpaymentdetails runs below, because that method uses it
        // straight away.
        appApi = ApiClient.getClient();
        klynbgsreabackpagebtn.setOnClickListener(view -> {
            onBackPressed();
        });
        rlbtn = findViewById(R.id.text3);

        SharedPreferences pref = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        userid = pref.getString("userid", null);
        // The dialog is built and hidden here so both request methods can show and dismiss the
        // same instance; it has to exist before the fetch call below.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();

        // The fetch is asynchronous, so onCreate carries on and the fields are filled later when
        // the response arrives, replacing anything typed in the meantime.
        apigetuserpaymentdetails();


        // Focuses the holder name field, which is also the first field the save checks look at.
        edtacholdername.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtacholdername, InputMethodManager.SHOW_IMPLICIT);

        // Checks run in order and stop at the first failure, so one tap shows at most one red
        // Snackbar; the request is sent only when every check passes.
        rlbtn.setOnClickListener(view -> {
            hideKeyboard();
            if (edtacholdername.getText().toString().isEmpty()) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, "Please Enter your Bank account holder name", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else if (edtnumber.getText().toString().isEmpty()) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, "Please Enter your Bank account number", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else if (!(edtnumber.length() >= 5)) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, "Please Enter a vaild Bank account number", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else if (edtnumberconfirm.getText().toString().isEmpty()) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, "Please Enter your confirm Bank account number", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else if (!edtnumber.getText().toString().equals(edtnumberconfirm.getText().toString())) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, "Account number Not matching", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else if (edtcode.getText().toString().isEmpty()) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, "Please Enter your Bank IFSC Code", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else if (!(edtcode.length() >= 11)) {
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, "Please Enter a valid IFSC Code of your bank", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else {
                // Bank name and branch address have no checks above, so they are sent even when
                // empty.
                apiadduserbankdetails();

            }
        });

    }

    /**
     * Hides the soft keyboard for the focused view's window before any validation Snackbar
     * appears.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Sends the six form values with the app key and user id as one JSON body. The server's msg is
     * shown in green when status is "true" and in red otherwise, and the form is left unchanged
     * either way.
     */
    public void apiadduserbankdetails() {
        pDialog.show();
        JsonObject js = new JsonObject();
        js.addProperty("app_key", AppConstent.APPKeyCode);
        js.addProperty("user_id", userid);
        js.addProperty("branch_address", edtaddress1.getText().toString());
        js.addProperty("ac_holder_name", edtacholdername.getText().toString());
        js.addProperty("bank_name", edtbankname.getText().toString());
        js.addProperty("ac_number", edtnumber.getText().toString());
        js.addProperty("ifsc_code", edtcode.getText().toString());
        Call<JsonObject> call = appApi.apiadduserbankdetails(js);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is serialised back to text and parsed with org.json so
                        // getString can be used; getString yields "true" for both a boolean true
                        // and the string "true".
                        String json = new Gson().toJson(response.body());
                        JSONObject obj = new JSONObject(json);
                        // Dismissed before status is read, so a missing status or msg key (a
                        // JSONException) still closes the dialog, but no message is shown.
                        pDialog.dismiss();
                        if (obj.getString("status").equals("true")) {
                            Snackbar snackbar = Snackbar
                                    .make(klynbgsreabacklayout, obj.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();
                        } else {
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
                    // For non-2xx responses, 500 shows the internal server text and every other
                    // code, such as 401 or 404, shows the error404 text.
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

            // Called when no HTTP response was produced, such as a network or conversion failure;
            // the Snackbar is shown and then the dialog is dismissed.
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


    /**
     * Requests the user's stored payment details and copies the bank fields into the form,
     * including the confirmation field.
     */
    public void apigetuserpaymentdetails() {
        pDialog.show();
        JsonObject js = new JsonObject();
        js.addProperty("app_key", AppConstent.APPKeyCode);
        js.addProperty("user_id", userid);

        Call<JsonObject> call = appApi.apigetuserpaymentdetails(js);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject obj = new JSONObject(json);
                        pDialog.dismiss();
                        if (obj.getString("status").equals("true")) {

                            // Every entry is copied in turn, so with several entries the form ends
                            // up showing the last one; an empty array changes nothing and shows no
                            // message.
                            JSONArray payment_details = obj.getJSONArray("payment_details");
                            for (int i = 0; i < payment_details.length(); i++) {
                                JSONObject jsonObject = payment_details.getJSONObject(i);
                                bank_detail_id = jsonObject.getString("bank_detail_id");
                                bank_name = jsonObject.getString("bank_name");
                                branch_address = jsonObject.getString("branch_address");
                                ac_holder_name = jsonObject.getString("ac_holder_name");
                                ac_number = jsonObject.getString("ac_number");
                                ifsc_code = jsonObject.getString("ifsc_code");
                                paytm_number = jsonObject.getString("paytm_number");
                                google_pay_number = jsonObject.getString("google_pay_number");
                                phone_pay_number = jsonObject.getString("phone_pay_number");

                                // The confirmation field gets the same account number, so a later
                                // save passes the matching check without retyping.
                                edtnumberconfirm.setText(ac_number);
                                edtbankname.setText(bank_name);
                                edtaddress1.setText(branch_address);
                                edtacholdername.setText(ac_holder_name);
                                edtnumber.setText(ac_number);
                                edtcode.setText(ifsc_code);

                            }
                        } else {
                            // Any status other than "true" shows the server's msg in red and
                            // leaves the fields as they were.
                            Snackbar snackbar = Snackbar
                                    .make(klynbgsreabacklayout, obj.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();

                        }
                    } catch (JSONException e) {
                        // A JSONException, such as a missing key in an entry, stops the loop part
                        // way; fields set from earlier entries keep their values and no message is
                        // shown.
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Same status handling as apiadduserbankdetails: 500 gets the internal server
                    // text and any other code gets the error404 text.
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
