/*
 * Fetches the rate table once when the screen is created and adds one text row per entry to
 * lvrates; Reply closes the dialog it was given and shows any error.
 */
package com.mivolix.kalyanbazar;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The points each bid type pays, one line per type.
 */
public class Gamerates extends BaseActivity {

    LinearLayout lvrates;
    ImageView klynbgsreabackpagebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamerates);
        lvrates = findViewById(R.id.lvrates);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());

        ApiClient.getClient().apigetgamerates(request()).enqueue(new Reply(Utility.progressDialog(this)) {
            @Override
            protected void onSuccess(JSONObject res) throws org.json.JSONException {
                JSONArray rates = res.getJSONArray("game_rates");
                for (int i = 0; i < rates.length(); i++) {
                    JSONObject rate = rates.getJSONObject(i);
                    // The row layout's root must be a TextView for this cast. Inflating with the
                    // parent but without attaching lets lvrates supply the layout params before
                    // addView.
                    TextView row = (TextView) getLayoutInflater().inflate(R.layout.spiner_row1, lvrates, false);
                    // Example: name Single Digit, cost 10 and earning 95 give "Single Digit  10 :
                    // 95".
                    row.setText(rate.getString("name") + "  " + rate.getString("cost_amount") + " : " + rate.getString("earning_amount"));
                    lvrates.addView(row);
                }
            }
        });
    }
}
