/*
 * Shows a user's winning history between two dates as a vertical list, loaded from one of three
 * server endpoints chosen by the "screen" intent extra. onCreate sets both date fields to today's
 * date, connects them to picker dialogs and starts the first load. The next button and
 * pull-to-refresh repeat that load with whatever dates the fields hold at that moment. Each load
 * method reuses one shared request JsonObject and one shared list: it clears the list, sends user
 * id, app key and both date strings, and on a "true" status rebuilds the list from "win_data" and
 * installs a fresh adapter. Every outcome path stops the spinner and progress dialog; failures
 * also show a red Snackbar.
 */
package com.mivolix.kalyanbazar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Adapter.WinningHistoryAdapter;
import com.mivolix.kalyanbazar.Model.WinningHistoryModel;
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

/**
 * All screen state is kept in fields. The two date text views are also the source of the request
 * dates, so exactly what they display is what gets sent.
 */
public class Winhistorystar extends AppCompatActivity {

    //declare the variable
    TextView edtdob;
    /**
     * End-of-range field, sent as date_to. edtdob above is sent as date_from. Both start as
     * today's date in yyyy-MM-dd.
     */
    TextView edtdob1;

    /**
     * Each picker is reassigned every time its dialog opens, so it always refers to the most
     * recently inflated dialog. The button listener reads it when the user confirms.
     */
    DatePicker datePicker;
    DatePicker datePicker1;

    /**
     * Confirm buttons of the two picker dialogs, likewise rebound on each open.
     */
    Button btndatepicker;
    Button btndatepicker1;

    /**
     * emptyDataImage is shown only when the server answers with a status other than "true", and
     * hidden again by the next successful load.
     */
    ImageView backPageButton, emptyDataImage;
    AppCompatButton btnnext;
    SwipeRefreshLayout swipeToRefresh;
    RecyclerView rvfundhistory;
    /**
     * Shown when each load starts and dismissed on every branch of that load's callback.
     */
    ProgressDialog pDialog;
    RelativeLayout backLayout;
    /**
     * One request body shared by all three load methods and every repeat load. Each call sets the
     * same four keys again, and Gson's JsonObject replaces an existing member of the same name, so
     * each request carries the current dates.
     */
    JsonObject internalObject = new JsonObject();
    APPApi appApi;
    SharedPreferences prefs;
    /**
     * screen picks the endpoint: "3" or "4" use the roulette call, "2" the starline call, and any
     * other value the general call. onBackPressed also checks it.
     */
    String userid, screen;
    /**
     * Backing list for the adapter, reused across loads rather than replaced. Each load clears it
     * before the request and again just before refilling it.
     */
    ArrayList<WinningHistoryModel> winningHistoryModel = new ArrayList<>();
    /**
     * Scratch values written by whichever picker dialog opened last while it parses its field's
     * text. The load methods never read them.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winhistorystar);

        //find view by id
        edtdob = findViewById(R.id.edtdob);
        edtdob1 = findViewById(R.id.edtdob1);
        backPageButton = findViewById(R.id.klynbgsreabackpagebtn);

        btnnext = findViewById(R.id.btnnext);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        rvfundhistory = findViewById(R.id.rvfundhistory);
        emptyDataImage =findViewById(R.id.klynbgsreatvdata);
        backLayout = findViewById(R.id.klynbgsreabacklayout);
        //set the Layout manager in recycler view
        rvfundhistory.setHasFixedSize(true);
        // Vertical, non-reversed list. setHasFixedSize tells the RecyclerView that changes to its
        // items do not change its own size.
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //get data by intent
        screen= getIntent().getStringExtra("screen");

        //onClick Listener
        backPageButton.setOnClickListener(view -> onBackPressed());

        // Both fields start as today's date in zero-padded form, for example month 3 and day 7
        // become "03" and "07". The first load therefore covers a single day.
        Date dt =  Calendar.getInstance().getTime();
        String formatedDate = new SimpleDateFormat("yyyy-MM-dd").format(dt);
        edtdob.setText(formatedDate);
        edtdob1.setText(formatedDate);

        edtdob.setOnClickListener(view -> datepicker());
        edtdob1.setOnClickListener(view -> datepicker1());

        // init the progress dialog
        pDialog = Utility.progressDialog(this);
        // The helper's dialog is dismissed at once, so nothing shows until a load method calls
        // show().
        pDialog.dismiss();

        //initialised Shareped - Preferences
        prefs = getSharedPreferences("KLYNbGTAERsderNSharePrfs", Context.MODE_PRIVATE);
        // userid stays null if the preference was never written. Gson then stores user_id as a
        // JSON null in every request.
        userid = prefs.getString("userid", null);
        appApi = ApiClient.getClient();

        // Repeats the same three-way endpoint choice as the initial load below, using the dates
        // currently in the two fields.
        btnnext.setOnClickListener(view -> {
            if (screen.equals("3") || screen.equals("4")) {
                winningHistoryModel.clear();
                apiroulettewininghistorydata();
            } else if (screen.equals("2")) {
                winningHistoryModel.clear();
                apistarlinewininghistorydata();
            } else {
                winningHistoryModel.clear();
                apiwininghistorydata();
            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible until the load callback turns it off on its outcome
                // path.
                swipeToRefresh.setRefreshing(true);
                if (screen.equals("3") || screen.equals("4")) {
                    winningHistoryModel.clear();
                    apiroulettewininghistorydata();
                } else if (screen.equals("2")) {
                    winningHistoryModel.clear();
                    apistarlinewininghistorydata();
                } else {
                    winningHistoryModel.clear();
                    apiwininghistorydata();
                }
            }
        });
        // First load, run once on creation with today's date in both fields.
        if (screen.equals("3") || screen.equals("4")) {
            apiroulettewininghistorydata();
        } else if (screen.equals("2")) {
            apistarlinewininghistorydata();
        } else {
            apiwininghistorydata();
        }
    }
    /**
     * date picker
     **/
    private void datepicker() {
        // Opens a dialog for the start date, seeded from edtdob's current text. On confirm it
        // writes the chosen date back to edtdob. It does not reload the list; the user must press
        // next or refresh.
        @SuppressLint("InflateParams") Dialog dialog = new Dialog(Winhistorystar.this);
        @SuppressLint("InflateParams") LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.datepickerdailog, null, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customView.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // requestWindowFeature must be called before the dialog's content is set, which is why
        // setContentView comes only at the end.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set the custom dialog components
        datePicker = customView.findViewById(R.id.datePicker1);
        btndatepicker = customView.findViewById(R.id.btndatepicker);

        // Fallback for an empty field. DatePicker months are zero-based, so the month argument 5
        // means the sixth month.
        if (edtdob.getText().toString().isEmpty() || edtdob.getText().toString().equals("")) {
            datePicker.updateDate(2004, 5, 22);
        } else {
            String str1 = edtdob.getText().toString();
            // Splits on '-' and parses each part as an integer, so both padded "03" and unpadded
            // "3" parse to 3. Subtracting one turns that into the picker's zero-based index 2.
            // Text without three numeric parts throws here.
            StringTokenizer tokens = new StringTokenizer(str1, "-");
            year = Integer.parseInt(tokens.nextToken());
            month = Integer.parseInt(tokens.nextToken());
            day = Integer.parseInt(tokens.nextToken());
            datePicker.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: $year/$month/$day");
        }

        // Caps selection at the current moment, so no future date can be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
        //click to add
        btndatepicker.setOnClickListener(view -> {
            // Writes the date without zero padding. For example, picker month index 2 and day 7
            // give month 3 and "-3-7" at the end. After a pick, this unpadded form is what the
            // server receives.
            edtdob.setText(datePicker.getYear()+"-"+(datePicker.getMonth()+1)+"-"+ datePicker.getDayOfMonth());
            dialog.dismiss();
        });
        dialog.setContentView(customView);
        // Tapping outside the dialog or pressing back closes it and leaves the field unchanged.
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * date picker
     **/
    private void datepicker1() {
        // Same dialog as datepicker but bound to edtdob1, the end date. Both dialogs share one
        // layout and the shared year/month/day fields.
        @SuppressLint("InflateParams")
        Dialog dialog = new Dialog(Winhistorystar.this);
        @SuppressLint("InflateParams") LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.datepickerdailog, null, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customView.setBackground(getResources().getDrawable(R.drawable.roundalert));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set the custom dialog components
        datePicker1 = customView.findViewById(R.id.datePicker1);
        btndatepicker1 = customView.findViewById(R.id.btndatepicker);

        // An empty field falls back to the same fixed seed as the start picker.
        if (edtdob1.getText().toString().isEmpty() || edtdob1.getText().toString() == "") {
            datePicker1.updateDate(2004, 5, 22);
        } else {
            String str1 = edtdob1.getText().toString();
            // Parsed the same way as the start date. The result only positions the picker.
            StringTokenizer tokens = new StringTokenizer(str1, "-");
            year = Integer.parseInt(tokens.nextToken());
            month = Integer.parseInt(tokens.nextToken());
            day = Integer.parseInt(tokens.nextToken());
            datePicker1.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: $year/$month/$day");
        }

        // Only an upper bound is set. The end date is not compared with the start date here.
        datePicker1.setMaxDate(System.currentTimeMillis());
        //click to add
        btndatepicker1.setOnClickListener(view -> {
            // Writes unpadded text back, so after one pick this field can differ in format from
            // the initial padded date.
            edtdob1.setText(datePicker1.getYear() + "-" + (datePicker1.getMonth() + 1) + "-" + datePicker1.getDayOfMonth());
            dialog.dismiss();
        });
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        dialog.show();
    }
    //wining history api
    private void apiwininghistorydata() {
        // General endpoint, used for any screen value other than "2", "3" or "4".
        pDialog.show();
        // Clearing and notifying first empties the visible list while the request is running. The
        // null check skips the notify until a successful load has installed an adapter.
        winningHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) {
            rvfundhistory.getAdapter().notifyDataSetChanged();
        }
        // The dates are read from the fields now, at send time. Later edits to the fields do not
        // affect this request.
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("date_from",edtdob.getText().toString());
        internalObject.addProperty("date_to",edtdob1.getText().toString());
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
        // callbacks on the main thread, so the view updates below run on the UI thread.
        appApi.apiwininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Converts the Gson body to a string and parses it with org.json. A null
                        // body serializes as "null", which JSONObject rejects, so that case ends
                        // in the JSONException branch.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        // org.json's getString turns a boolean true into "true", so either a
                        // string or a boolean status matches. A missing status key throws into the
                        // catch.
                        if (jsonObject.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            emptyDataImage.setVisibility(View.GONE);
                            pDialog.dismiss();
                            // A missing win_data array, or a missing field in any item, throws and
                            // abandons the rebuild in the catch block. The dialog and spinner have
                            // already been stopped by then.
                            JSONArray jsonArray = jsonObject.getJSONArray("win_data");
                            // Emptied again: an earlier load may have answered in the meantime.
                            winningHistoryModel.clear();
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject winobj = jsonArray.getJSONObject(i);
                                // Each item passes six fields in this constructor order. getString
                                // also returns numeric values, such as an amount, as text.
                                winningHistoryModel.add( new WinningHistoryModel(
                                        winobj.getString("amount"),
                                        winobj.getString("transaction_type"),
                                        winobj.getString("transaction_note"),
                                        winobj.getString("amount_status"),
                                        winobj.getString("tx_request_number"),
                                        winobj.getString("wining_date"))
                                );
                            }
                            // Every successful load installs a new adapter over the same list
                            // object, replacing the previous adapter.
                            WinningHistoryAdapter winningHistoryAdapter = new WinningHistoryAdapter(Winhistorystar.this,winningHistoryModel);
                            rvfundhistory.setAdapter(winningHistoryAdapter);
                        }else {
                            swipeToRefresh.setRefreshing(false);
                            // The list was already emptied when the load started, so only the
                            // empty-state image is visible.
                            emptyDataImage.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // A parse error only stops the spinner and dialog. No message is shown,
                        // and the empty-state image keeps its previous visibility.
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Status 500 shows the internal-server message. Every other unsuccessful code,
                    // not only 404, shows the error404 string.
                    if (response.code() == 500) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        @SuppressLint("ResourceType") final Snackbar snack = Snackbar.make(backLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snack.show();
                    } else {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        final Snackbar snack = Snackbar.make(backLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snack.show();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                //Handle failure
                pDialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                // Reached when no HTTP response was obtained, for example on a network error. The
                // user sees the serverError message.
                @SuppressLint("ResourceType") final Snackbar snack = Snackbar.make(backLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View view = snack.getView();
                view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snack.show();
            }
        });
    }

    /**
     * Same flow as apiwininghistorydata against the starline endpoint, used when screen is "2".
     * Only the order in which the request keys are set differs, and that does not change which
     * members are sent.
     */
    private void apistarlinewininghistorydata() {
        pDialog.show();
        winningHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) {
            rvfundhistory.getAdapter().notifyDataSetChanged();
        }
        internalObject.addProperty("date_from", edtdob.getText().toString());
        internalObject.addProperty("date_to", edtdob1.getText().toString());
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", userid);

        // All three loads share the list and the adapter slot, so if two requests overlap, the
        // last one to answer decides what is shown.
        appApi.apistarlinewininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        // The status check, parsing, empty-state and error handling below match
                        // the general load step for step.
                        if (jsonObject.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            emptyDataImage.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArray = jsonObject.getJSONArray("win_data");
                            // Emptied again: an earlier load may have answered in the meantime.
                            winningHistoryModel.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject winobj = jsonArray.getJSONObject(i);
                                winningHistoryModel.add(new WinningHistoryModel(
                                        winobj.getString("amount"),
                                        winobj.getString("transaction_type"),
                                        winobj.getString("transaction_note"),
                                        winobj.getString("amount_status"),
                                        winobj.getString("tx_request_number"),
                                        winobj.getString("wining_date"))
                                );
                            }
                            // Same adapter replacement as in the general load.
                            WinningHistoryAdapter winningHistoryAdapter = new WinningHistoryAdapter(Winhistorystar.this, winningHistoryModel);
                            rvfundhistory.setAdapter(winningHistoryAdapter);
                        } else {
                            swipeToRefresh.setRefreshing(false);
                            emptyDataImage.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Same split as the general load: 500 versus every other unsuccessful code.
                    if (response.code() == 500) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        @SuppressLint("ResourceType") final Snackbar snack = Snackbar.make(backLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snack.show();
                    } else {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        final Snackbar snack = Snackbar.make(backLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snack.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                //Handle failure
                pDialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                // Same failure message as the other two loads.
                @SuppressLint("ResourceType") final Snackbar snack = Snackbar.make(backLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View view = snack.getView();
                view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snack.show();
            }
        });
    }

    /**
     * Roulette endpoint, used when screen is "3" or "4". The request body, response parsing and
     * error handling match the other two loads.
     */
    private void apiroulettewininghistorydata() {
        pDialog.show();
        winningHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) {
            rvfundhistory.getAdapter().notifyDataSetChanged();
        }
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("date_from",edtdob.getText().toString());
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("date_to",edtdob1.getText().toString());

        // The response must follow the same shape as the other endpoints: a status and a win_data
        // array of items with the same six fields.
        appApi.apiroulettewininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        if (jsonObject.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            emptyDataImage.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArray = jsonObject.getJSONArray("win_data");
                            // Emptied again: an earlier load may have answered in the meantime.
                            winningHistoryModel.clear();
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject winobj = jsonArray.getJSONObject(i);
                                winningHistoryModel.add( new WinningHistoryModel(
                                        winobj.getString("amount"),
                                        winobj.getString("transaction_type"),
                                        winobj.getString("transaction_note"),
                                        winobj.getString("amount_status"),
                                        winobj.getString("tx_request_number"),
                                        winobj.getString("wining_date"))
                                );
                            }
                            // Replaces the adapter exactly as the other loads do.
                            WinningHistoryAdapter winningHistoryAdapter = new WinningHistoryAdapter(Winhistorystar.this,winningHistoryModel);
                            rvfundhistory.setAdapter(winningHistoryAdapter);
                        }else {
                            swipeToRefresh.setRefreshing(false);
                            emptyDataImage.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // 500 shows the internal-server text; anything else unsuccessful shows the
                    // error404 text.
                    if (response.code() == 500) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        @SuppressLint("ResourceType") final Snackbar snack = Snackbar.make(backLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snack.show();
                    } else {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        final Snackbar snack = Snackbar.make(backLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snack.show();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                //Handle failure
                pDialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                // Network-level failure path, identical to the other two loads.
                @SuppressLint("ResourceType") final Snackbar snack = Snackbar.make(backLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View view = snack.getView();
                view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snack.show();
            }
        });
    }

    /**
     * The lint suppression covers returning without calling super. When screen is "3", every back
     * press is ignored and the activity stays open. That includes the header back button, which
     * routes here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // For any other screen value, back behaves normally and finishes the activity.
        if (!screen.equals("3")) {
            super.onBackPressed();
        }
    }
}
