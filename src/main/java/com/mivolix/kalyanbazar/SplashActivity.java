/*
 * Shows a splash layout, prepares shared preference values, then after three seconds opens Home if
 * a user id is stored, or the login screen if not. A fixed player_id is written when none is
 * stored yet, and countdown is reset to "0" on every launch.
 */
package com.mivolix.kalyanbazar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    SharedPreferences prefs;
    String userid, player_id,pinenter="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefs = this.getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        player_id = prefs.getString("player_id", null);
        // pinenter is the flag that SecurityPin sets while a PIN entry is pending.
        pinenter = prefs.getString("pinenter", null);

        // Both branches store countdown "0". The first branch also saves player_id so later
        // launches take the else branch.
        if (prefs.getString("player_id", null) == null) {

            player_id = "payerid123123";

            SharedPreferences.Editor editor = this.getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE).edit();
            editor.putString("player_id", player_id);
            editor.putString("countdown", "0");
            editor.apply();

        } else {
            SharedPreferences.Editor editor = this.getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE).edit();
            editor.putString("countdown", "0");
            editor.apply();
        }


        // After a 3000 ms delay, a stored userid means a logged-in user goes to Home, and this
        // activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (userid != null) {
                    Intent iHome = new Intent(SplashActivity.this, Home.class);
                    startActivity(iHome);
                    finish();
                } else {

                    Intent iLogin = new Intent(SplashActivity.this, LoginAppActivity.class);
                    // The login screen receives the extra "val" with the value "spalsh", spelled
                    // as it stands.
                    iLogin.putExtra("val", "spalsh");
                    startActivity(iLogin);
                }
            }
        }, 3000);

    }

}
