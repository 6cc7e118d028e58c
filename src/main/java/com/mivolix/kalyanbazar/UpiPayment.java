/*
 * Lets the user save a number for one of three UPI wallets, picked by the "upi_type" intent extra:
 * "1" is PayTM, "2" is Google Pay and any other value is PhonePe. onCreate sets the title, text
 * and image for that wallet, then apigetuserpaymentdetails fetches the saved details and fills the
 * field with the matching number. The Next button checks the text and passes it to
 * apiadduserupidetails, which posts it under the key for that wallet. Both requests send app_key
 * and the stored user_id, show the progress dialog first and dismiss it in every outcome.
 */
package com.mivolix.kalyanbazar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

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

public class UpiPayment extends BaseActivity {
    /**
     * Starts null, unlike the other string fields, until the payment details response sets it.
     */
    String phone_pay_number;
    EditText edtphone1;
    AppCompatButton btnnext;
    TextView tvtext;
    TextView tvtitle;
    ImageView img;
    /**
     * Replaced in onCreate by the stored id, which is null when none was saved.
     */
    String userid="";
    /**
     * upi_type is set once from the intent in onCreate and read by both requests to pick the
     * wallet; google_pay_number is written only by the details response.
     */
    String google_pay_number="",upi_type="";
    RelativeLayout klynbgsreabacklayout;
    ImageView klynbgsreabackpagebtn;
    APPApi appApi;
    ProgressDialog pDialog;
    /**
     * Filled from the payment details response; apart from paytm_number, which may fill the field,
     * none of these is read again here.
     */
    String bank_detail_id="",bank_name="",paytm_number="",branch_address="",ac_holder_name="",ac_number="",ifsc_code="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);
        klynbgsreabacklayout=findViewById(R.id.klynbgsreabacklayout);
        edtphone1=findViewById(R.id.edtphone1);
        btnnext=findViewById(R.id.btnnext);
        tvtext=findViewById(R.id.tvtext);
        tvtitle=findViewById(R.id.tvtitle);
        klynbgsreabackpagebtn=findViewById(R.id.klynbgsreabackpagebtn);
        img=findViewById(R.id.img);
        appApi=ApiClient.getClient();

        klynbgsreabackpagebtn.setOnClickListener(view -> onBackPressed());
        userid=getSharedPreferences("KLYNbGTAERsderNSharePrfs",MODE_PRIVATE).getString("userid", null);

        pDialog=Utility.progressDialog(this);
        // Dismissed at once so it starts hidden; each request calls show before it is sent.
        pDialog.dismiss();

        upi_type = getIntent().getStringExtra("upi_type");
        // Only "1" and "2" are matched exactly; any other value, an empty string included, gets
        // the PhonePe texts and image.
        if (upi_type.equals("1")){
            tvtitle.setText("PayTM Upi");
            tvtext.setText("Please enter your PayTM number. This will use when you withdraw amount.");
            img.setImageResource(R.drawable.paytm);
        } else if (upi_type.equals("2")){
            tvtitle.setText("Google Pay Upi");
            tvtext.setText("Please enter your Google Pay number. This will use when you withdraw amount.");
            img.setImageResource(R.drawable.gpy);
        }else {
            tvtitle.setText("PhonePe Upi");
            tvtext.setText("Please enter your PhonePe number. This will use when you withdraw amount.");
            img.setImageResource(R.drawable.phonepe);
        }
        // Focuses the field and asks for the soft keyboard so the user can type at once;
        // SHOW_IMPLICIT is a request the system may decline.
        edtphone1.requestFocus();
        InputMethodManager manager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(edtphone1,InputMethodManager.SHOW_IMPLICIT);

        btnnext.setOnClickListener(view -> {
            // The keyboard is hidden before any Snackbar appears.
            hideKeyboard();
            // Checks run in order on the trimmed text: empty first, then shorter than 10
            // characters. There is no upper limit or digit check, so any input of 10 or more
            // characters is sent.
            if(edtphone1.getText().toString().trim().isEmpty()) {
                Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.errorPhone, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
            else if (edtphone1.getText().toString().trim().length()<10) {
                Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.errorPhoneLength, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else {
                // The trimmed text is what gets sent, so leading and trailing spaces never reach
                // the server.
                apiadduserupidetails(edtphone1.getText().toString().trim());
            }
        });
        // Runs once per onCreate; its answer can arrive after the user has begun typing, and then
        // replaces that text.
        apigetuserpaymentdetails();
    }

    private void hideKeyboard() {
        // Hides the keyboard using the window of whichever view getCurrentFocus returns.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public void apiadduserupidetails(final String edttext) {
        // Shown first; every branch of the callback below dismisses it.
        pDialog.show();
        JsonObject  jsonObject=new JsonObject();
        // All three number keys are always sent, two of them as empty strings: for upi_type "2"
        // the text goes in google_pay_no while paytm_no and phon_pay_no are "".
        if (upi_type.equals("1")){
            jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
            jsonObject.addProperty("user_id",userid);
            jsonObject.addProperty("upi_type",upi_type);
            jsonObject.addProperty("paytm_no",edttext);
            jsonObject.addProperty("google_pay_no","");
            jsonObject.addProperty("phon_pay_no","");
        }else if (upi_type.equals("2")){
            jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
            jsonObject.addProperty("user_id",userid);
            jsonObject.addProperty("upi_type",upi_type);
            jsonObject.addProperty("paytm_no","");
            jsonObject.addProperty("google_pay_no",edttext);
            jsonObject.addProperty("phon_pay_no","");
        }else {
            jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
            jsonObject.addProperty("user_id",userid);
            jsonObject.addProperty("upi_type",upi_type);
            jsonObject.addProperty("paytm_no","");
            jsonObject.addProperty("google_pay_no","");
            jsonObject.addProperty("phon_pay_no",edttext);
        }
        appApi.apiadduserupidetails(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A 2xx body is parsed; 500 gives the internal server text and any other code the
                // error404 text.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject= new JSONObject(new Gson().toJson(response.body()));
                        // Dismissed before status is read, so a missing status or msg key, which
                        // throws into the catch, leaves no Snackbar at all.
                        pDialog.dismiss();
                        // The server's msg is shown either way: green when status is "true", red
                        // otherwise.
                        if (jsonObject.getString("status").equals("true")){
                            Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();
                        }
                        else {
                            Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }else if (response.code()==500){
                    pDialog.dismiss();
                    Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else {
                    pDialog.dismiss();
                    Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call,  Throwable t) {
                Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the saved payment details; upi_type must already be set, since the response handler
     * reads it.
     */
    public void apigetuserpaymentdetails() {
        pDialog.show();
        JsonObject  jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject.addProperty("user_id",userid);
        appApi.apigetuserpaymentdetails(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject= new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        // Only status "true" fills anything; otherwise the server's msg is shown
                        // in red and the field keeps its text.
                        if (jsonObject.getString("status").equals("true")){
                            JSONArray jsonArray=jsonObject.getJSONArray("payment_details");
                            // Each entry overwrites every field and the text, so with two entries
                            // the second one's number stays in the field; an empty array leaves
                            // the field as it was.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object= jsonArray.getJSONObject(i);
                                bank_detail_id = object.getString("bank_detail_id");
                                bank_name = object.getString("bank_name");
                                paytm_number = object.getString("paytm_number");
                                google_pay_number = object.getString("google_pay_number");
                                phone_pay_number = object.getString("phone_pay_number");
                                branch_address = object.getString("branch_address");
                                ac_holder_name = object.getString("ac_holder_name");
                                ac_number = object.getString("ac_number");
                                ifsc_code = object.getString("ifsc_code");

                                // Picks the number for the current wallet with the same "1", "2"
                                // or other split used in onCreate and apiadduserupidetails.
                                if (upi_type.equals("1")){
                                    edtphone1.setText(paytm_number);
                                }else if (upi_type.equals("2")){
                                    edtphone1.setText(google_pay_number);
                                }else {
                                    edtphone1.setText(phone_pay_number);
                                }
                            }
                        }
                        else {
                            Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        // A missing key anywhere in the body lands here; fields set before the
                        // failing key keep their new values.
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }else if (response.code()==500){
                    pDialog.dismiss();
                    Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else {
                    pDialog.dismiss();
                    Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }
}
