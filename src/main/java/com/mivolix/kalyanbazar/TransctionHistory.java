/*
 * Shows the wallet transaction history of the user whose id is stored in shared preferences.
 * onCreate binds the views and starts a load, and a pull to refresh starts the same load again.
 * apiwallettransactionhistory clears the shared list and posts app_key and user_id. On status
 * "true" it rebuilds the list from "transaction_history" and sets a new TransactAdapter over it.
 * Any other status shows the no-data image, HTTP errors and failures show a red Snackbar, and
 * every outcome stops the refresh spinner.
 */
package com.mivolix.kalyanbazar;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Adapter.TransactAdapter;
import com.mivolix.kalyanbazar.Model.TransactionModel;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransctionHistory extends AppCompatActivity {
    ImageView klynbgsreabackpagebtn,klynbgsreatvdata;
    SharedPreferences prefs;
    String userid;
    APPApi appApi;
    RecyclerView rvtransaction;
    ProgressDialog pDialog;
    RelativeLayout klynbgsreabacklayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One list is reused for every load: each TransactAdapter is built on this same object, so
     * clearing it empties the rows on screen once the adapter is notified.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transction_history);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabacklayout = findViewById(R.id.klynbgsreabacklayout);
        klynbgsreatvdata = findViewById(R.id.klynbgsreatvdata);

        rvtransaction = findViewById(R.id.rvtransaction);
        // Item changes never alter the RecyclerView's own size, so layout can skip resizing it
        // when rows change.
        rvtransaction.setHasFixedSize(true);
        rvtransaction.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));

        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Dismissed at once; nothing in this screen calls show on it, so the later dismiss calls
        // only keep it hidden.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();

        prefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        // Null when no id was saved; Gson's addProperty then writes user_id as JSON null in the
        // request.
        userid = prefs.getString("userid", null);
        appApi = ApiClient.getClient();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until a callback branch of apiwallettransactionhistory sets
                // it back to false.
                mSwipeRefreshLayout.setRefreshing(true);
                apiwallettransactionhistory();
                pDialog.dismiss();
            }
        });
        klynbgsreabackpagebtn.setOnClickListener(view -> onBackPressed());
        // The first load runs without the spinner, which only the refresh gesture turns on.
        apiwallettransactionhistory();
    }

    private void apiwallettransactionhistory() {
        // Cleared first so a reload replaces the rows instead of appending to them; the list on
        // screen is told.
        transactionModels.clear();
        if (rvtransaction.getAdapter() != null) {
            rvtransaction.getAdapter().notifyDataSetChanged();
        }
        pDialog.dismiss();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
        jsonObject.addProperty("user_id",userid);
        appApi.apiwallettransactionhistory(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Three outcomes: a 2xx body is parsed, 500 shows the internal server text, and
                // any other code, for example 401 or 403, shows the error404 text.
                if (response.isSuccessful()) {
                    try {
                        // Gson turns the body back into text so org.json can read it; a missing
                        // key here, in the array or in any row throws JSONException and ends the
                        // load in the catch below.
                        JSONObject jsonObject= new JSONObject(new Gson().toJson(response.body()));
                        // The value is discarded; this call only throws early when status is
                        // absent.
                        jsonObject.getString("status");

                        mSwipeRefreshLayout.setRefreshing(false);
                        if (jsonObject.getString("status").equals("true")){
                            klynbgsreatvdata.setVisibility(View.GONE);

                            JSONArray jsonArray=jsonObject.getJSONArray("transaction_history");
                            // Emptied again: an earlier load may have answered in the meantime.
                            transactionModels.clear();
                            // Each row must carry all eight keys, read in the order the
                            // TransactionModel constructor takes them.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object= jsonArray.getJSONObject(i);
                                transactionModels.add(new TransactionModel(
                                        object.getString("transaction_id"),
                                        object.getString("amount"),
                                        object.getString("transaction_type"),
                                        object.getString("transaction_note"),
                                        object.getString("transfer_note"),
                                        object.getString("amount_status"),
                                        object.getString("insert_date"),
                                        object.getString("tx_request_number")
                                ));
                            }
                            // Each successful load gets a new adapter over the same list,
                            // replacing the one set by the previous load.
                            TransactAdapter adapter=new TransactAdapter(TransctionHistory.this,transactionModels);
                            rvtransaction.setAdapter(adapter);
                        }
                        else {
                            // The list was cleared when this load began, so the no-data image is
                            // all that shows.
                            klynbgsreatvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                }else if (response.code()==500){
                    pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar snackbar=Snackbar.make(klynbgsreabacklayout,R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else {
                    pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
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
                mSwipeRefreshLayout.setRefreshing(false);
                pDialog.dismiss();
            }
        });
    }
}
