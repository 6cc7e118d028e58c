/*
 * Android screen where the user asks to withdraw points to one of their saved payment methods.
 * onCreate binds the views, reads the user id from shared preferences and starts two Retrofit
 * calls. The first loads the saved methods and the minimum amount into the rows and the spinner.
 * The second loads the withdraw history, the open and close times and the status of the last
 * request. The fields payment_method, min_amt and request_status are written by those callbacks
 * and by the row and spinner handlers, and are read by the Next button before it hands off to
 * SecurityPin. A pull to refresh repeats both calls.
 */
package com.mivolix.kalyanbazar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Adapter.WithdrawTransactionAdapter;
import com.mivolix.kalyanbazar.Model.WithdrawTransactionModel;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.LocaleManager;
import com.mivolix.kalyanbazar.Utility.Utility;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Withdrawpoint extends BaseActivity {
    SharedPreferences prefs;
    /**
     * Read once in onCreate from the "userid" preference; it is null if that key was never saved,
     * and it is sent as user_id in both requests.
     */
    String userid;
    APPApi appApi;
    RecyclerView rvtransaction;
    SwipeRefreshLayout swipeToRefresh;
    Spinner paymentspin;
    LinearLayout lvgooglepay,lvpaytm,lvphonepe,lvbank;
    TextView tvgooglepaynumber;
    ImageView tvgoogleadd,tvaddpaytm,tvaddphonepe,tvaddbank;
    ImageView klynbgsreatvdata, klynbgsreabackpagebtn;
    AppCompatButton btnnext;
    /**
     * payment_method "0" means no payment method is chosen, and btnnext rejects it.
     * request_status stays "" until the history call returns, and only "0" blocks a new request.
     */
    String payment_method = "0",request_status ="";
    TextView tvtexthint,tvwithdraw,tvwith,tvwallet,tvbanknumber,tvpaytmnumber,tvphonepenumber;
    RelativeLayout rlwithdraw;
    /**
     * One list object is reused for the whole screen: it is cleared and refilled on each history
     * load and handed to each new WithdrawTransactionAdapter.
     */
    ArrayList<WithdrawTransactionModel> withdrawTransactionModel = new ArrayList<>();
    LinearLayout klynbgsreabacklayout;
    ProgressDialog pDialog;
    EditText edtpoints;
    String withdraw_status;
    Locale locale;
    /**
     * Stays 0 until the payment-method response sets it, so before then the minimum check in
     * btnnext lets any number through.
     */
    int min_amt =0;
    /**
     * Parallel lists: index i in paymenttype, paymentname and paymentvalue describes the same
     * method, and index 0 is the placeholder added after each load.
     */
    ArrayList<String> paymenttype = new ArrayList<>();
    ArrayList<String> paymentname = new ArrayList<>();
    ArrayList<String> paymentvalue = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawfund);
        tvphonepenumber = findViewById(R.id.tvphonepenumber);
        tvaddphonepe = findViewById(R.id.tvaddphonepe);
        tvpaytmnumber = findViewById(R.id.tvpaytmnumber);
        tvaddpaytm = findViewById(R.id.tvaddpaytm);
        lvgooglepay = findViewById(R.id.lvgooglepay);
        lvpaytm = findViewById(R.id.lvpaytm);
        lvphonepe = findViewById(R.id.lvphonepe);
        lvbank = findViewById(R.id.lvbank);
        tvgooglepaynumber = findViewById(R.id.tvgooglepaynumber);
        tvgoogleadd = findViewById(R.id.tvgoogleadd);
        rvtransaction = findViewById(R.id.rvtransaction);
        tvbanknumber = findViewById(R.id.tvbanknumber);
        tvaddbank = findViewById(R.id.tvaddbank);
        tvtexthint = findViewById(R.id.tvtexthint);
        klynbgsreatvdata = findViewById(R.id.klynbgsreatvdata);
        paymentspin = findViewById(R.id.paymentspin);
        edtpoints = findViewById(R.id.edtpoints);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        btnnext = findViewById(R.id.btnnext);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        rlwithdraw = findViewById(R.id.rlwithdraw);
        rvtransaction.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvtransaction.setLayoutManager(layoutManager);
        klynbgsreabacklayout = findViewById(R.id.klynbgsreabacklayout);
        tvwithdraw = findViewById(R.id.tvwithdraw);
        tvwith = findViewById(R.id.tvwith);
        tvwallet = findViewById(R.id.tvwallet);
        // One dialog is created here and hidden at once; both API methods show this same instance
        // and dismiss it from their callbacks.
        pDialog = Utility.progressDialog(Withdrawpoint.this);
        pDialog.dismiss();
        appApi = ApiClient.getClient();
        prefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", Context.MODE_PRIVATE);
        // The result is not checked here, so a missing id goes into the requests as it is.
        userid = prefs.getString("userid", null);
        withdraw_status = prefs.getString("withdraw_status", null);
        // The balance is copied from Home's static field only at creation, and neither refresh
        // updates it.
        tvwallet.setText(Home.wallet_amt);
        locale = LocaleManager.getLocale(getResources());
        locale.getLanguage();

        // The spinner and the four row listeners all write payment_method, so whichever the user
        // touched last decides the method sent to SecurityPin.
        paymentspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen position to its server type code; position 0 is the placeholder
                // with code "0", which btnnext rejects.
                payment_method = paymenttype.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the refresh indicator on until one of the list callbacks turns it off.
                swipeToRefresh.setRefreshing(true);
                apiuserpaymentmethodlist();
                apiuserwithdrawtransactionhistory();

            }
        });

        klynbgsreabackpagebtn.setOnClickListener((v->onBackPressed()));
        // Focuses the points field and asks for the soft keyboard so the user can type straight
        // away.
        edtpoints.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edtpoints, InputMethodManager.SHOW_IMPLICIT);
        btnnext.setOnClickListener (v ->{
            // The keyboard is hidden before any check runs, so it is hidden whether the request
            // goes through or is rejected.
            hideKeyboard();
            // The checks run in order, and only the first one that fails shows its red snackbar.
            // For example, empty text gives "Enter points", and "50" with min_amt 100 gives the
            // minimum message.
            if (edtpoints.getText().toString().isEmpty()) {
                Snackbar snackbar = Snackbar
                        .make(klynbgsreabacklayout,"Enter points", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }else if (Integer.parseInt(edtpoints.getText().toString())<min_amt) {
                Snackbar snackbar = Snackbar
                        .make(klynbgsreabacklayout,"Minimum Points must be greater then "+min_amt, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }else if (payment_method.equals("0")){
                Snackbar snackbar = Snackbar
                        .make(klynbgsreabacklayout, "Please select your payment method", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }else if (request_status.equals("0")){
                Snackbar snackbar = Snackbar
                        .make(klynbgsreabacklayout, "your request is already pending.", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }else {
                // SecurityPin receives the method code, the trimmed points and screen "2".
                // finish() removes this screen from the back stack, so going back from the PIN
                // screen does not return here.
                Intent i = new Intent(Withdrawpoint.this, SecurityPin.class);
                i.putExtra("paymentmethod", payment_method);
                i.putExtra("point", edtpoints.getText().toString().trim());
                i.putExtra("screen", "2");
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        // Each row click shows only that row's add icon, hides the other three, and sets a fixed
        // code: bank "1", PayTM "2", Google Pay "3", PhonePe "4". The spinner's displayed
        // selection is not changed.
        lvbank.setOnClickListener (v ->{
            tvaddbank.setVisibility(View.VISIBLE);
            tvaddpaytm.setVisibility(View.GONE);
            tvaddphonepe.setVisibility(View.GONE);
            tvgoogleadd.setVisibility(View.GONE);
            payment_method = "1";
        });

        lvgooglepay.setOnClickListener (v ->{
            tvaddbank.setVisibility(View.GONE);
            tvaddpaytm.setVisibility(View.GONE);
            tvaddphonepe.setVisibility(View.GONE);
            tvgoogleadd.setVisibility(View.VISIBLE);
            payment_method = "3";
        });

        lvpaytm.setOnClickListener (v ->{
            payment_method ="2";
            tvaddbank.setVisibility(View.GONE);
            tvaddpaytm.setVisibility(View.VISIBLE);
            tvaddphonepe.setVisibility(View.GONE);
            tvgoogleadd.setVisibility(View.GONE);
        });

        lvphonepe.setOnClickListener (v ->{
            payment_method ="4";
            tvaddbank.setVisibility(View.GONE);
            tvaddpaytm.setVisibility(View.GONE);
            tvaddphonepe.setVisibility(View.VISIBLE);
            tvgoogleadd.setVisibility(View.GONE);
        });

        apiuserpaymentmethodlist();
        apiuserwithdrawtransactionhistory();

    }


    /**
     * Closes the soft keyboard using the window token of the view that currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Posts the app key and user id. On success it sets min_amt, shows a row for each recognised
     * method name and rebuilds the spinner with a placeholder first. HTTP errors and network
     * failures stop the refresh indicator, hide the dialog and show a red snackbar.
     */
    private void apiuserpaymentmethodlist() {
        pDialog.show();
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", userid);

        appApi.apiuserpaymentmethodlist(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseString = new Gson().toJson(response.body());
                        JSONObject jobject = new JSONObject(responseString);
                        // The minimum comes as a string and is parsed to int. If the key is
                        // missing, the JSONException catch below stops the indicator and hides the
                        // dialog, and the spinner is left as it was.
                        min_amt=Integer.parseInt(jobject.getString("min_amt"));
                        swipeToRefresh.setRefreshing(false);
                        JSONArray jarray = jobject.getJSONArray("result");
                        // The hint text appears only when the user has no saved methods; the rows
                        // then keep whatever visibility they already had.
                        if (jarray.length()==0){
                            tvtexthint.setVisibility(View.VISIBLE);
                        }else {
                            tvtexthint.setVisibility(View.GONE);
                        }
                        // Rebuild the lists so a refresh does not duplicate entries
                        paymentname.clear();
                        paymenttype.clear();
                        paymentvalue.clear();
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            // Names are matched exactly and by case. A match makes that row
                            // visible and shows the method's value in it. Names that match no row
                            // still go into the spinner lists below.
                            if (object.getString("name").equals("PayTM")){
                                lvpaytm.setVisibility(View.VISIBLE);
                                tvpaytmnumber.setText(object.getString("value"));
                            }
                            if (object.getString("name").equals("PayTM")){
                                lvpaytm.setVisibility(View.VISIBLE);
                                tvpaytmnumber.setText(object.getString("value"));
                            }
                            if (object.getString("name").equals("Google Pay")){
                                lvgooglepay.setVisibility(View.VISIBLE);
                                tvgooglepaynumber.setText(object.getString("value"));
                            }
                            if (object.getString("name").equals("PhonePe")){
                                lvphonepe.setVisibility(View.VISIBLE);
                                tvphonepenumber.setText(object.getString("value"));
                            }
                            if (object.getString("name").equals("Account number")){
                                lvbank.setVisibility(View.VISIBLE);
                                tvbanknumber.setText(object.getString("value"));
                            }
                            // A spinner entry reads as name plus value in brackets: name "PayTM"
                            // with value "x" shows "PayTM ( x )".
                            paymentname.add(object.getString("name")+" ( "+ object.getString("value")+" )");
                            paymenttype.add(object.getString("type"));
                            paymentvalue.add(object.getString("value"));
                        }
                        // The placeholder is inserted at index 0 of all three lists after the
                        // loop, which keeps them aligned. Server entry i ends up at position i +
                        // 1, so with two methods returned, position 2 selects the second one.
                        paymenttype.add(0, "0");
                        paymentname.add(0, String.valueOf(getResources().getText(R.string.SelectPaymentMethod)));
                        paymentvalue.add(0, "nothing");
                        // The adapter shows paymentname itself, not a copy. The next refresh
                        // clears it, but a new adapter is set each time anyway.
                        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(Withdrawpoint.this, R.layout.spiner_row1, paymentname) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // The cast holds because both row layouts used here show a single
                                // text view. The placeholder is greyed so it reads as a prompt,
                                // not as a choice.
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        // The closed spinner uses spiner_row1, while the open list uses the
                        // platform dropdown row.
                        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        paymentspin.setAdapter(paymentAdapter);

                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    // Only HTTP 500 gets the internal-server message; every other unsuccessful
                    // code shows the error404 text.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        swipeToRefresh.setRefreshing(false);
                        Snackbar snackbar = Snackbar
                                .make(klynbgsreabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(klynbgsreabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Runs when no HTTP response arrived at all, for example on a network error, as
                // opposed to the error codes handled above.
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar
                        .make(klynbgsreabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Posts the app key and user id. It stores last_request_status, shows the withdraw window
     * times and, when status is "true", fills the history list and sets a new adapter on it.
     */
    private void apiuserwithdrawtransactionhistory() {
        pDialog.show();
        // Emptied before the call so a refresh replaces entries rather than appending to them. The
        // list on screen is told, so it shows no row of the emptied list.
        withdrawTransactionModel.clear();
        if (rvtransaction.getAdapter() != null) {
            rvtransaction.getAdapter().notifyDataSetChanged();
        }
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", userid);
        // The callback runs on the main thread, so it can touch the views and the shared list
        // directly.
        appApi.apiuserwithdrawtransactionhistory(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseString = new Gson().toJson(response.body());
                        JSONObject jobject = new JSONObject(responseString);
                        jobject.getString("status");
                        // Logs the server status under the "paymentstatus" tag.
                        Log.e("paymentstatus", "onResponse: "+ jobject.getString("status"));
                        // Stored before the status check, so a pending last request ("0") blocks
                        // btnnext even when status is not "true" and the history stays empty.
                        request_status = jobject.getString("last_request_status");
                        String withdraw_open_time = jobject.getString("withdraw_open_time");
                        String withdraw_close_time = jobject.getString("withdraw_close_time");
                        // The box with the withdraw open and close times is shown on every parsed
                        // response, and the times are shown as the server sends them.
                        rlwithdraw.setVisibility(View.VISIBLE);
                        tvwithdraw.setText("Withdraw Open Time "+withdraw_open_time);
                        tvwith.setText("Withdraw Close Time "+withdraw_close_time);
                        // Only the exact string "true" fills the history. Any other status just
                        // hides the dialog, and the list stays as it was emptied at the start of
                        // this method.
                        if (jobject.getString("status").equals("true")) {
                            pDialog.dismiss();
                            swipeToRefresh.setRefreshing(false);
                            JSONArray jarray = jobject.getJSONArray("withdrawdata");
                            // Emptied again: an earlier load may have answered in the meantime.
                            withdrawTransactionModel.clear();
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject object = jarray.getJSONObject(i);
                                // Each history entry must carry all fifteen keys; one missing key
                                // throws JSONException, and the catch below then hides the dialog
                                // without setting a new adapter.
                                withdrawTransactionModel.add(
                                        new WithdrawTransactionModel(
                                                object.getString("request_amount"),
                                                object.getString("request_number"),
                                                object.getString("request_status"),
                                                object.getString("payment_method"),
                                                object.getString("bank_name"),
                                                object.getString("branch_address"),
                                                object.getString("ac_holder_name"),
                                                object.getString("ac_number"),
                                                object.getString("ifsc_code"),
                                                object.getString("paytm_number"),
                                                object.getString("google_pay_number"),
                                                object.getString("phone_pay_number"),
                                                object.getString("remark"),
                                                object.getString("payment_receipt"),
                                                object.getString("insert_date")
                                        )
                                );
                            }
                            // A new adapter is set on each load, over the same shared list
                            // instance.
                            WithdrawTransactionAdapter withdrawtransactionhistoryadapter = new WithdrawTransactionAdapter(Withdrawpoint.this, withdrawTransactionModel);
                            rvtransaction.setAdapter(withdrawtransactionhistoryadapter);
                        } else {
                            pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    // Same split as in the payment-method call: 500 gets the internal-server
                    // message and any other failure code the error404 text.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(klynbgsreabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(klynbgsreabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network failure: a red snackbar is shown and the shared dialog is hidden.
                Snackbar snackbar = Snackbar
                        .make(klynbgsreabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

}
