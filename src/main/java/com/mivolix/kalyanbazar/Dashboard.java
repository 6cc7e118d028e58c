/*
 * Runs the bid slip for one market. The type spinner sets how many digits each bid needs and which
 * layout the lists use. addBid checks the fields and appends a BitformModel, and showBids
 * recomputes the total and rebuilds the list. Submit opens confirmBids, and only its confirm
 * button calls submitBids, so nothing is posted without that dialog. The list, its total and the
 * chosen type are shared state that every step reads, and picking another type empties the list. A
 * successful post stores the new wallet balance in Home and closes the screen.
 */
package com.mivolix.kalyanbazar;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Adapter.Bit1Adapter;
import com.mivolix.kalyanbazar.Adapter.BitKLYNbGTAERsderAdapter;
import com.mivolix.kalyanbazar.Model.BitformModel;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Play screen of one market (extras "id" = game_id, "title"). Bids of the chosen type are added
 * to a list, confirmed in a dialog and posted together.
 */
public class Dashboard extends BaseActivity implements BitKLYNbGTAERsderAdapter.OnPriceChaged {

    /**
     * Bid types and, at the same index, the digits each needs: open digits, then close digits.
     */
    static final String[] BID_TYPES = {"Single Digit", "Jodi Digit", "Single Pana", "Double Pana",
            "Triple Pana", "Half Sangam", "Full Sangam"};
    /**
     * Example: Half Sangam sits at index 5, so a bid needs 1 open digit and 3 close digits, while
     * Single Pana at index 2 needs 3 digits and no close digits.
     */
    static final int[] OPEN_DIGITS = {1, 2, 3, 3, 3, 1, 3};
    static final int[] CLOSE_DIGITS = {0, 0, 0, 0, 0, 3, 3};

    TextView tvtitle, tvwallet, tvtotal;
    ImageView klynbgsreabackpagebtn;
    Spinner spbidtype, spsession;
    EditText edtdigits, edtclosedigits, edtpoints;
    Button btnadd, btnsubmit;
    RecyclerView rvbids;
    /**
     * Bids waiting to be posted; they all share the type in bidtype, since changing the type
     * clears them.
     */
    ArrayList<BitformModel> bids = new ArrayList<>();
    /**
     * typescreen is handed to both list adapters: "2" for the two sangam types, "1s" for Jodi, "1"
     * for the rest.
     */
    String game_id, typescreen = "1";
    /**
     * bidtype starts at 0, matching the spinner's first item, so the first selection event clears
     * nothing. nextBitId is raised before each use, so the first bid gets id "1", and it is not
     * reset when the list is cleared.
     */
    int bidtype, total, nextBitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        tvtitle = findViewById(R.id.tvtitle);
        tvwallet = findViewById(R.id.tvwallet);
        tvtotal = findViewById(R.id.tvtotal);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        spbidtype = findViewById(R.id.spbidtype);
        spsession = findViewById(R.id.spsession);
        edtdigits = findViewById(R.id.edtdigits);
        edtclosedigits = findViewById(R.id.edtclosedigits);
        edtpoints = findViewById(R.id.edtpoints);
        btnadd = findViewById(R.id.btnadd);
        btnsubmit = findViewById(R.id.btnsubmit);
        rvbids = findViewById(R.id.rvbids);

        game_id = getIntent().getStringExtra("id");
        tvtitle.setText(getIntent().getStringExtra("title"));
        tvwallet.setText(Home.wallet_amt);
        rvbids.setLayoutManager(new LinearLayoutManager(this));
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());

        spbidtype.setAdapter(new ArrayAdapter<>(this, R.layout.spiner_row1, BID_TYPES));
        spsession.setAdapter(new ArrayAdapter<>(this, R.layout.spiner_row1, new String[]{"Open", "Close"}));
        spbidtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list holds one type at a time, as it is shown and posted with one layout.
                if (position != bidtype) {
                    bids.clear();
                }
                bidtype = position;
                typescreen = CLOSE_DIGITS[position] > 0 ? "2" : position == 1 ? "1s" : "1";
                edtclosedigits.setVisibility(CLOSE_DIGITS[position] > 0 ? View.VISIBLE : View.GONE);
                // Jodi and Full Sangam take no session, so the spinner is hidden and addBid stores
                // an empty session for them.
                spsession.setVisibility(position == 1 || position == 6 ? View.GONE : View.VISIBLE);
                showBids();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnadd.setOnClickListener(v -> addBid());
        btnsubmit.setOnClickListener(v -> {
            if (bids.isEmpty()) {
                barview("Please add a bid first");
            } else {
                confirmBids();
            }
        });
    }

    private void addBid() {
        String digits = edtdigits.getText().toString();
        // For types with no close digits the field is ignored and closedigits is "", which the
        // pattern "[0-9]{0}" below accepts, so the close check only applies to sangam types.
        String closedigits = CLOSE_DIGITS[bidtype] > 0 ? edtclosedigits.getText().toString() : "";
        String points = edtpoints.getText().toString();
        // The pattern is built from the table, e.g. "[0-9]{2}" for Jodi, so "5" or "5a" is
        // rejected and "05" is accepted.
        if (!digits.matches("[0-9]{" + OPEN_DIGITS[bidtype] + "}")) {
            barview("Enter " + OPEN_DIGITS[bidtype] + " digits");
        } else if (!closedigits.matches("[0-9]{" + CLOSE_DIGITS[bidtype] + "}")) {
            barview("Enter " + CLOSE_DIGITS[bidtype] + " close digits");
        } else if (!points.matches("[0-9]{1,6}") || Integer.parseInt(points) < 1) {
            barview("Enter points");
        } else {
            // A hidden spinner means the type has no session, so an empty string goes into the bid
            // instead of the spinner's leftover choice.
            String session = spsession.getVisibility() == View.VISIBLE ? spsession.getSelectedItem().toString() : "";
            bids.add(new BitformModel(String.valueOf(++nextBitId), session, digits, closedigits, points));
            edtdigits.setText("");
            edtclosedigits.setText("");
            edtpoints.setText("");
            showBids();
        }
    }

    /**
     * The total is rebuilt from the list on each call rather than adjusted, and parsing cannot
     * fail here because addBid only adds digit strings. A new adapter is set on every call.
     */
    private void showBids() {
        total = 0;
        for (BitformModel bid : bids) {
            total += Integer.parseInt(bid.getPoints());
        }
        tvtotal.setText(getString(R.string.totalpoints, total));
        rvbids.setAdapter(new BitKLYNbGTAERsderAdapter(this, bids, typescreen));
    }

    /**
     * A row was removed: its points leave the total.
     */
    @Override
    public void changeItemCount(int position, String bit_id, String points) {
        // Adjusts the running total without rescanning the list; showBids resets it from the list
        // the next time it runs.
        total -= Integer.parseInt(points);
        tvtotal.setText(getString(R.string.totalpoints, total));
    }

    private void confirmBids() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_bid_confirm);
        RecyclerView rvconfirm = dialog.findViewById(R.id.rvconfirm);
        rvconfirm.setLayoutManager(new LinearLayoutManager(this));
        rvconfirm.setAdapter(new Bit1Adapter(this, bids, typescreen));
        ((TextView) dialog.findViewById(R.id.tvdialogtotal)).setText(getString(R.string.totalpoints, total));
        dialog.findViewById(R.id.btncancel).setOnClickListener(v -> dialog.dismiss());
        // The confirm dialog is closed before the post, so only the dialog given to Reply is
        // showing while it runs.
        dialog.findViewById(R.id.btnconfirm).setOnClickListener(v -> {
            dialog.dismiss();
            submitBids();
        });
        dialog.show();
    }

    private void submitBids() {
        JsonObject body = request();
        body.addProperty("game_id", game_id);
        body.addProperty("bid_type", BID_TYPES[bidtype]);
        body.addProperty("total_bid_amount", String.valueOf(total));
        JsonArray list = new JsonArray();
        for (BitformModel bid : bids) {
            JsonObject item = new JsonObject();
            item.addProperty("session", bid.getSession());
            item.addProperty("digits", bid.getDigits());
            item.addProperty("closedigits", bid.getDigitsclose());
            item.addProperty("points", bid.getPoints());
            list.add(item);
        }
        body.add("bids", list);
        ApiClient.getClient().apisubmitbid(body).enqueue(new Reply(Utility.progressDialog(this)) {
            @Override
            protected void onSuccess(JSONObject res) throws org.json.JSONException {
                // Home shows this balance when it comes back to the front.
                Home.wallet_amt = res.getString("wallet_amt");
                Toast.makeText(Dashboard.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
