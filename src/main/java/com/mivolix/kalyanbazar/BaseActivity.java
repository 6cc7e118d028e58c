package com.mivolix.kalyanbazar;

import android.app.Dialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.AppConstent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen that listens for connectivity changes while it is in front and tells the user when
 * the network drops.
 */
public class BaseActivity extends AppCompatActivity implements BroadcastListener.ConnectivityReceiverListener {

    private final BroadcastListener broadcastListener = new BroadcastListener();

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(broadcastListener);
        super.onPause();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Toast.makeText(this, R.string.nointernet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A request body holding app_key and, once someone is logged in, their user_id.
     */
    protected JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("app_key", AppConstent.APPKeyCode);
        String userid = getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE).getString("userid", null);
        if (userid != null) {
            body.addProperty("user_id", userid);
        }
        return body;
    }

    /**
     * Shows msg on a red bar over this screen.
     */
    protected void barview(CharSequence msg) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
        snackbar.show();
    }

    /**
     * A backend answer: status "true" goes to onSuccess, "false" shows the server's msg, and a
     * failed call shows the same messages as the other screens. The dialog, if any, is closed
     * first.
     */
    protected abstract class Reply implements Callback<JsonObject> {
        private final Dialog dialog;

        protected Reply(Dialog dialog) {
            this.dialog = dialog;
        }

        protected abstract void onSuccess(JSONObject body) throws JSONException;

        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (!response.isSuccessful()) {
                barview(getString(response.code() == 500 ? R.string.internalserver : R.string.error404));
                return;
            }
            try {
                JSONObject body = new JSONObject(new Gson().toJson(response.body()));
                if (body.getString("status").equals("true")) {
                    onSuccess(body);
                } else {
                    barview(body.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            if (dialog != null) {
                dialog.dismiss();
            }
            barview(getString(R.string.serverError));
        }
    }
}
