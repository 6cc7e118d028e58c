/*
 * Lists the starline slots that apigetstarlinegames returns and links to the starline bid and win
 * histories. Both histories are opened with the extra "screen" set to "2", while the tests open
 * the main-market histories with "1". Each element of the answer's "result" array becomes a
 * HomeModel built from ten string fields. The adapter is set only after all of them are read,
 * together with the static Home.betting_status.
 */
package com.mivolix.kalyanbazar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.Adapter.HomeStarAdapter;
import com.mivolix.kalyanbazar.Model.HomeModel;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Today's starline slots, with links to the starline bid and win histories.
 */
public class StarlineGame extends BaseActivity {

    RecyclerView rvstarline;
    Button btnbidhistory, btnwinhistory;
    ImageView klynbgsreabackpagebtn;
    /**
     * Filled only by the success callback, which runs once per screen, so the list is never
     * cleared before adding.
     */
    ArrayList<HomeModel> slots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_game);
        rvstarline = findViewById(R.id.rvstarline);
        btnbidhistory = findViewById(R.id.btnbidhistory);
        btnwinhistory = findViewById(R.id.btnwinhistory);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());
        rvstarline.setLayoutManager(new LinearLayoutManager(this));
        // PlayTest checks that the bid history opened from here receives "screen" as "2".
        btnbidhistory.setOnClickListener(v -> startActivity(new Intent(this, BithistoryStar.class).putExtra("screen", "2")));
        btnwinhistory.setOnClickListener(v -> startActivity(new Intent(this, Winhistorystar.class).putExtra("screen", "2")));

        ApiClient.getClient().apigetstarlinegames(request()).enqueue(new Reply(Utility.progressDialog(this)) {
            @Override
            protected void onSuccess(JSONObject res) throws org.json.JSONException {
                // getJSONArray and getString throw JSONException when a key is missing, so one
                // slot lacking a field ends the loop and no adapter is set; the exception is
                // declared so that Reply receives it.
                JSONArray result = res.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject slot = result.getJSONObject(i);
                    // All ten arguments are strings, so their order must follow the HomeModel
                    // constructor exactly; a swap would still compile.
                    slots.add(new HomeModel(slot.getString("game_id"), slot.getString("game_name"),
                            slot.getString("game_name_hindi"), slot.getString("open_time"),
                            slot.getString("close_time"), slot.getString("msg"),
                            slot.getString("msg_status"), slot.getString("open_result"),
                            slot.getString("close_result"), slot.getString("web_chart_url")));
                }
                // Set once, after the loop, so the adapter sees the whole list; the tests treat a
                // non-null adapter as the sign that loading ended, and with the server's three
                // slots it reports 3 items.
                rvstarline.setAdapter(new HomeStarAdapter(StarlineGame.this, slots, Home.betting_status));
            }
        });
    }
}
