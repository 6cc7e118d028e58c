/*
 * Shows a user's bid history for a date range as a list, loaded from one of two server calls
 * chosen by the "screen" intent extra. onCreate fills both date fields with today, reads the
 * stored user id and starts a load; the next button and swipe-to-refresh repeat it with whatever
 * dates the fields then show. Each load empties the shared bidHistoryModel list, posts the app
 * key, user id and both dates, and on a true status rebuilds the list from "bid_data" and attaches
 * a new adapter. The dates are changed through dialog pickers that write their choice back as
 * text, which the next load reads.
 */
package com.mivolix.kalyanbazar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Adapter.BitHistorystarAdapter;
import com.mivolix.kalyanbazar.Model.BidHistoryModel;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BithistoryStar extends AppCompatActivity {
    /**
     * klynbgsreatvdata is made visible when the server answers with a status other than true, and
     * hidden again on a true status.
     */
    ImageView klynbgsreatvdata, klynbgsreabackpagebtn;
    RelativeLayout klynbgsreabacklayout;
    String userid;
    /**
     * Start and end of the range, kept only as text: their text is sent as bid_from and bid_to, so
     * a load always uses what the fields show at that moment.
     */
    TextView edtdob, edtdob1;
    RecyclerView rvfundhistory;
    /**
     * Shown at the start of each load and dismissed on every response and failure path of it.
     */
    ProgressDialog pDialog;
    DatePicker datePicker, datePicker1;
    Button btndatepicker, btndatepicker1;

    /**
     * One request body reused by both loads; addProperty replaces the same four keys on each call,
     * so each request carries only the current values.
     */
    JsonObject internalObject = new JsonObject();
    /**
     * Backing list handed to every adapter made here; it is emptied before each load and again on
     * each true response, then refilled in place.
     */
    ArrayList<BidHistoryModel> bidHistoryModel = new ArrayList<>();
    APPApi appApi;
    SharedPreferences prefs;

    AppCompatButton btnnext;
    /**
     * "2" loads through apistarlinebidhistorydata, "3" and "4" start no load, and any other value
     * loads through apibidhistorydata. onCreate, refresh, the next button and back all call equals
     * on this field, so they expect the extra to be set.
     */
    String screen;
    /**
     * Scratch values shared by both date pickers; each picker overwrites all three from its
     * field's text before using them.
     */
    int year = 0, month = 0, day = 0;
    SwipeRefreshLayout swipeToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidhistory_app_star);

        klynbgsreatvdata = findViewById(R.id.klynbgsreatvdata);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        klynbgsreabacklayout = findViewById(R.id.klynbgsreabacklayout);
        edtdob = findViewById(R.id.edtdob);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        edtdob1 = findViewById(R.id.edtdob1);
        btnnext = findViewById(R.id.btnnext);

        rvfundhistory = findViewById(R.id.rvfundhistory);
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        screen = getIntent().getStringExtra("screen");

        Date currentTime = Calendar.getInstance().getTime();
        // Today formatted as a four-digit year and two-digit month and day becomes both ends of
        // the range, so the first load asks for today only.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentTimeText = formatter.format(currentTime);
        edtdob.setText(currentTimeText);
        edtdob1.setText(currentTimeText);

        // Goes through onBackPressed below, so on screen "3" this button also does nothing.
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());

        edtdob.setOnClickListener(v -> datepicker());

        edtdob1.setOnClickListener(v -> datepicker1());
        // Created and dismissed at once here; each load shows it again with pDialog.show().
        pDialog = Utility.progressDialog(BithistoryStar.this);

        pDialog.dismiss();

        // userid may be null if nothing was stored under that key; it is sent in the request as it
        // is.
        prefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        userid = prefs.getString("userid", null);

        appApi = ApiClient.getClient();

        // Reloads with the current dates; no clear is needed here because both load methods empty
        // the list first.
        btnnext.setOnClickListener(v -> {
            if (screen.equals("3")) {

            } else if (screen.equals("4")) {

            } else if (screen.equals("2")) {
                apistarlinebidhistorydata();
            } else {
                apibidhistorydata();
            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For "3" and "4" the spinner is turned off at once since nothing loads; for the
                // others every callback path of the load turns it off.
                swipeToRefresh.setRefreshing(true);
                if (screen.equals("3")) {
                    swipeToRefresh.setRefreshing(false);
                } else if (screen.equals("4")) {
                    swipeToRefresh.setRefreshing(false);
                } else if (screen.equals("2")) {
                    bidHistoryModel.clear();
                    apistarlinebidhistorydata();
                } else {
                    bidHistoryModel.clear();
                    apibidhistorydata();
                }

            }
        });
        // Initial load on opening, chosen by the same screen values as refresh and next.
        if (screen.equals("3")) {

        } else if (screen.equals("4")) {

        } else if (screen.equals("2")) {
            bidHistoryModel.clear();
            apistarlinebidhistorydata();
        } else {
            bidHistoryModel.clear();
            apibidhistorydata();
        }

        Log.e("screen", "     " + screen);

    }

    /**
     * Opens a dialog with a DatePicker seeded from edtdob and, when its button is pressed, writes
     * the chosen date back into edtdob.
     */
    private void datepicker() {
        Dialog dialog = new Dialog(BithistoryStar.this);
        // inflate the date picker layout and set it as contentView
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.datepickerdailog, null, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(this.getResources().getDrawable(R.drawable.roundalert));
        // Window features must be requested before the content is set, which happens below with
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker = view.findViewById(R.id.datePicker1);
        btndatepicker = view.findViewById(R.id.btndatepicker);

        // The field text is split on "-" into year, month and day; a text month of 3 becomes
        // picker index 2 because DatePicker months start at zero. A token that is not a number
        // throws NumberFormatException, and fewer than three tokens throw NoSuchElementException.
        if (edtdob.getText().toString().isEmpty() || edtdob.getText().toString().equals("")) {

            datePicker.updateDate(2004, 5, 22);

        } else {
            String st = edtdob.getText().toString();
            StringTokenizer tokenizer = new StringTokenizer(st, "-");
            year = Integer.parseInt(tokenizer.nextToken());
            month = Integer.parseInt(tokenizer.nextToken());
            day = Integer.parseInt(tokenizer.nextToken());
            datePicker.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: $year/$month/$day");
        }

        // Stops the picker from going past the current moment, so neither end of the range can be
        // in the future.
        datePicker.setMaxDate(System.currentTimeMillis());

        btndatepicker.setOnClickListener(view1 -> {

            // The zero-based month is turned back to one-based and no part is zero-padded, so the
            // third month and fifth day are written as year-3-5 instead of the padded form set in
            // onCreate; both forms parse back through the tokenizer above.
            edtdob.setText(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
            dialog.dismiss();
        });

        dialog.setContentView(view);
        // below lines display this custom alert dialog
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Same steps as datepicker but bound to edtdob1, the end of the range, with its own picker and
     * button fields.
     */
    private void datepicker1() {
        Dialog dialog = new Dialog(BithistoryStar.this);
        // inflate the date picker layout and set it as contentView
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.datepickerdailog, null, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(this.getResources().getDrawable(R.drawable.roundalert));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker1 = view.findViewById(R.id.datePicker1);
        btndatepicker1 = view.findViewById(R.id.btndatepicker);

        if (edtdob1.getText().toString().isEmpty() || edtdob1.getText().toString().equals("")) {

            datePicker1.updateDate(2004, 5, 22);

        } else {
            String st = edtdob1.getText().toString();
            StringTokenizer tokenizer = new StringTokenizer(st, "-");
            year = Integer.parseInt(tokenizer.nextToken());
            month = Integer.parseInt(tokenizer.nextToken());
            day = Integer.parseInt(tokenizer.nextToken());
            datePicker1.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: $year/$month/$day");
        }

        datePicker1.setMaxDate(System.currentTimeMillis());
        btndatepicker1.setOnClickListener(view1 -> {

            edtdob1.setText(datePicker1.getYear() + "-" + (datePicker1.getMonth() + 1) + "-" + datePicker1.getDayOfMonth());
            dialog.dismiss();
        });

        dialog.setContentView(view);
        // below lines display this custom alert dialog
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Loads through appApi.apibidhistorydata: shows the progress dialog, clears the list, sends
     * the request and fills the list on a true status.
     */
    private void apibidhistorydata() {
        pDialog.show();
        // Cleared here as well as by callers, so a direct call never appends to old rows. The
        // list on screen is told, so it shows no row of the emptied list.
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) {
            rvfundhistory.getAdapter().notifyDataSetChanged();
        }
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("bid_from", edtdob.getText().toString());
        internalObject.addProperty("bid_to", edtdob1.getText().toString());
        // enqueue runs the call off the main thread; Retrofit on Android delivers the callback on
        // the main thread, so the views can be touched there.
        Call<JsonObject> responseCall = appApi.apibidhistorydata(internalObject);
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        //converting the response data into JSONObject
                        String jsonresponse = new Gson().toJson(response.body());
                        JSONObject jObj = new JSONObject(jsonresponse);

                        // A missing status or bid_data key throws JSONException, handled by the
                        // catch below, which stops the spinner and progress dialog and leaves the
                        // list as it is.
                        if (jObj.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            klynbgsreatvdata.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArray = jObj.getJSONArray("bid_data");
                            // Emptied again: an earlier load may have answered in the meantime.
                            bidHistoryModel.clear();

                            // Each entry needs all eight keys; a missing one throws JSONException
                            // and skips the adapter step, so rows added before it are not shown
                            // through a new adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                bidHistoryModel.add(new BidHistoryModel(jsonObject2.getString("game_name"),
                                        jsonObject2.getString("pana"),
                                        jsonObject2.getString("session"),
                                        jsonObject2.getString("digits"),
                                        jsonObject2.getString("closedigits"),
                                        jsonObject2.getString("points"),
                                        jsonObject2.getString("bid_tx_id"),
                                        jsonObject2.getString("bid_date")));
                            }

                            // A new adapter over the same list is attached on every successful
                            // load, replacing the previous one.
                            BitHistorystarAdapter bidHistoryAdapter = new BitHistorystarAdapter(BithistoryStar.this, bidHistoryModel);
                            rvfundhistory.setAdapter(bidHistoryAdapter);

                        } else {
                            swipeToRefresh.setRefreshing(false);
                            klynbgsreatvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                swipeToRefresh.setRefreshing(false);
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });

    }

    /**
     * Same steps and request body as apibidhistorydata, but sent through
     * appApi.apistarlinebidhistorydata; here the progress dialog is dismissed only after the new
     * adapter is set.
     */
    private void apistarlinebidhistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) {
            rvfundhistory.getAdapter().notifyDataSetChanged();
        }
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("bid_from", edtdob.getText().toString());
        internalObject.addProperty("bid_to", edtdob1.getText().toString());
        Call<JsonObject> responseCall = appApi.apistarlinebidhistorydata(internalObject);
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        //converting the response data into JSONObject
                        String jsonresponse = new Gson().toJson(response.body());
                        JSONObject jObj = new JSONObject(jsonresponse);

                        if (jObj.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            klynbgsreatvdata.setVisibility(View.GONE);
                            JSONArray jsonArray = jObj.getJSONArray("bid_data");
                            // Emptied again: an earlier load may have answered in the meantime.
                            bidHistoryModel.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                bidHistoryModel.add(new BidHistoryModel(jsonObject2.getString("game_name"),
                                        jsonObject2.getString("pana"),
                                        jsonObject2.getString("session"),
                                        jsonObject2.getString("digits"),
                                        jsonObject2.getString("closedigits"),
                                        jsonObject2.getString("points"),
                                        jsonObject2.getString("bid_tx_id"),
                                        jsonObject2.getString("bid_date")));


                            }
                            // Logs how many rows were built from bid_data.
                            Log.e("size", "    " + bidHistoryModel.size());
                            BitHistorystarAdapter bidHistoryAdapter = new BitHistorystarAdapter(BithistoryStar.this, bidHistoryModel);
                            rvfundhistory.setAdapter(bidHistoryAdapter);
                            // The adapter is new, so this only repeats what setAdapter already
                            // does.
                            bidHistoryAdapter.notifyDataSetChanged();
                            pDialog.dismiss();
                        } else {
                            swipeToRefresh.setRefreshing(false);
                            klynbgsreatvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                swipeToRefresh.setRefreshing(false);
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (screen.equals("3")) {

        } else {
            super.onBackPressed();
        }

    }
}
