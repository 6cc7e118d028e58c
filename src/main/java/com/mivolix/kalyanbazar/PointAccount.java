/*
 * A menu screen whose cards each open another screen: withdrawal, PBankDetail, transaction
 * history, or UpiPayment. UpiPayment is started from three different cards, each passing a
 * different upi_type extra.
 */
package com.mivolix.kalyanbazar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class PointAccount extends AppCompatActivity {
    CardView widrowpoint,bankpoint,patympoint,phonpepoint,gpaypoint,walethitpoint;
    ImageView klynbgsreabackpagebtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_account);
        widrowpoint=findViewById(R.id.widrowpoint);
        bankpoint=findViewById(R.id.bankpoint);
        patympoint=findViewById(R.id.patympoint);
        phonpepoint=findViewById(R.id.phonpepoint);
        gpaypoint=findViewById(R.id.gpaypoint);
        walethitpoint=findViewById(R.id.walethitpoint);

        klynbgsreabackpagebtn=findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabackpagebtn.setOnClickListener(view -> {
            // Calls the superclass back handling directly from the lambda, giving the activity's
            // default back behaviour.
            super.onBackPressed();
        });

        widrowpoint.setOnClickListener(view -> {
            startActivity(new Intent(this,Withdrawpoint.class));
        });

        bankpoint.setOnClickListener(view -> {
            startActivity(new Intent(this,PBankDetail.class));
        });

        // UpiPayment receives the upi_type string "1", "3" or "2" depending on the card. The link
        // between each code and its card exists only in these three listeners.
        patympoint.setOnClickListener(view -> {
        startActivity(new Intent(this,UpiPayment.class).putExtra("upi_type","1"));
        });
        phonpepoint.setOnClickListener(view -> {
            startActivity(new Intent(this,UpiPayment.class).putExtra("upi_type","3"));
        });
        gpaypoint.setOnClickListener(view -> {
            startActivity(new Intent(this,UpiPayment.class).putExtra("upi_type","2"));
        });
        walethitpoint.setOnClickListener(view -> {
            startActivity(new Intent(this,TransctionHistory.class));
        });
    }
}
