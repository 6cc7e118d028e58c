/*
 * Loads the how-to-play text once when the screen is created and puts it in tvcontent, with Reply
 * closing its dialog and showing any error.
 */
package com.mivolix.kalyanbazar;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONObject;

/**
 * The backend's text on how to play.
 */
public class Howtoplay extends BaseActivity {

    TextView tvcontent;
    ImageView klynbgsreabackpagebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtoplay);
        tvcontent = findViewById(R.id.tvcontent);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());

        ApiClient.getClient().apigethowtoplay(request()).enqueue(new Reply(Utility.progressDialog(this)) {
            @Override
            protected void onSuccess(JSONObject res) throws org.json.JSONException {
                // A reply without a content key throws JSONException, which Reply catches, so the
                // text stays empty.
                tvcontent.setText(res.getString("content"));
            }
        });
    }
}
