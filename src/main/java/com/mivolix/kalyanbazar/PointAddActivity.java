/*
 * Screen where the user asks for points to be added to the wallet. The balance shown is the static
 * Home.wallet_amt as it stood when the screen opened. A tap on the add button checks only that the
 * trimmed text is not empty. It then adds that text as "amount" to the base body from request()
 * and posts it, handing a freshly shown progress dialog to Reply. On success the server's "msg" is
 * toasted and the screen closes.
 */
package com.mivolix.kalyanbazar;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONObject;

/**
 * Asks for points to be added to the wallet. The request waits for the backend to approve it.
 */
public class PointAddActivity extends BaseActivity {

    EditText edtamount;
    Button btnaddpoint;
    TextView tvwallet;
    ImageView klynbgsreabackpagebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_add);
        edtamount = findViewById(R.id.edtamount);
        btnaddpoint = findViewById(R.id.btnaddpoint);
        tvwallet = findViewById(R.id.tvwallet);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());
        // Read once here, so the label is not refreshed while this screen stays open.
        tvwallet.setText(Home.wallet_amt);

        btnaddpoint.setOnClickListener(v -> {
            // Only emptiness is checked; any other text, numeric or not, is sent as typed once the
            // outer spaces are trimmed.
            String amount = edtamount.getText().toString().trim();
            if (amount.isEmpty()) {
                barview("Enter points");
            } else {
                JsonObject body = request();
                body.addProperty("amount", amount);
                ApiClient.getClient().apiadduserfundrequest(body).enqueue(new Reply(Utility.progressDialog(this)) {
                    @Override
                    protected void onSuccess(JSONObject res) throws org.json.JSONException {
                        Toast.makeText(PointAddActivity.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Closing after the toast returns the user to the screen that opened this
                        // one.
                        finish();
                    }
                });
            }
        });
    }
}
