/*
 * Contact screen that fetches the support contacts from the server once when it opens and lets the
 * user reach them. apigetcontactdetails posts the app key and the stored user id, copies the
 * answer into string fields and fills the phone, WhatsApp and email labels. The click listeners
 * are registered first and read those same fields at tap time, so they act on whatever has arrived
 * so far. Social icons do nothing while their link is null; phone rows start a direct call, the
 * WhatsApp row opens a chat link, and email rows open a mail chooser. Errors are reported in red
 * snackbars on the root layout.
 */
package com.mivolix.kalyanbazar;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.APPApi;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactusActivity extends BaseActivity {
    TextView tvemail, tvemail2, tvmobile, tvmobile2, tvwhatappnuber, tvsocil;
    LinearLayout   rlemail1, rlmobile1, rlwhatapp, klynbgsreabacklayout;
    RelativeLayout rlemail2, rlmobile2;
    ImageView      klynbgsreabackpagebtn, imgfacebook, imginstagram, imggoogleplus, imgtwitter, imgyoutube;
    APPApi         appApi;
    ProgressDialog pDialog;
    String         userid, username, mobile, email, mobile_1, mobile_2, whatsapp_no, email_1, email_2, facebook, google_plus, instagram, twitter, youtube, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contactus_app);
        klynbgsreabacklayout = findViewById(R.id.klynbgsreabacklayout);
        tvmobile = findViewById(R.id.tvmobile);
        tvmobile2 = findViewById(R.id.tvmobile2);
        rlmobile1 = findViewById(R.id.rlmobile1);
        rlmobile2 = findViewById(R.id.rlmobile);
        rlemail1 = findViewById(R.id.rlemail1);
        rlemail2 = findViewById(R.id.rlemail);
        imgyoutube = findViewById(R.id.imgyoutube);
        imginstagram = findViewById(R.id.imginstagram);
        imgfacebook = findViewById(R.id.imgfacebook);
        imgtwitter = findViewById(R.id.imgtwitter);
        imggoogleplus = findViewById(R.id.imggoogleplus);
        appApi = ApiClient.getClient();
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        tvwhatappnuber = findViewById(R.id.tvwhatappnuber);
        tvemail = findViewById(R.id.tvemail);
        tvemail2 = findViewById(R.id.tvemail2);

        rlwhatapp = findViewById(R.id.rlwhatapp);
        tvsocil = findViewById(R.id.tvsocil);
        klynbgsreabackpagebtn.setOnClickListener(view -> {
            onBackPressed();

        });
        // The dialog is created here and hidden at once. apigetcontactdetails shows it again, and
        // each of its response and failure paths dismisses it.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        // userid is sent with the contact request and is null when nothing was stored.
        SharedPreferences pref = this.getSharedPreferences("KLYNbGTAERsderNSharePrfs", MODE_PRIVATE);
        userid = pref.getString("userid", null);
        username = pref.getString("user_name", null);
        mobile = pref.getString("mobile", null);
        email = pref.getString("email", null);
        // Each link arrives with the contact details; until then a tap opens nothing.
        imgyoutube.setOnClickListener(view -> {
            if (youtube == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(youtube));
            startActivity(intent);

        });
        imgtwitter.setOnClickListener(view -> {
            if (twitter == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(twitter));
            startActivity(intent);
        });

        imginstagram.setOnClickListener(view -> {
            if (instagram == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(instagram));
            startActivity(intent);
        });

        // The Facebook link is opened through Chrome.
        imgfacebook.setOnClickListener(view -> {
            if (facebook == null) {
                return;
            }
            // Chrome receives the page link as the url parameter of its own scheme, appended as it
            // stands.
            final Uri urlFb = Uri.parse("googlechrome://navigate?url=" + facebook);
            final Intent fbIntent = new Intent(Intent.ACTION_VIEW, urlFb);
            startActivity(fbIntent);
        });
        imggoogleplus.setOnClickListener(view -> {
            if (google_plus == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(google_plus));
            startActivity(intent);
        });
        // Unlike the icons, these rows do not wait for the details. Their field is passed as it
        // stands at tap time, which is null before loading finishes.
        rlmobile1.setOnClickListener(view -> {
            callsend(mobile_1);
        });
        rlmobile2.setOnClickListener(view -> {
            callsend(mobile_2);
        });
        rlwhatapp.setOnClickListener(view -> {
            whatappcall(whatsapp_no);
        });
        rlemail1.setOnClickListener(view -> {
            emailsend(email_1);
        });
        rlemail2.setOnClickListener(view -> {
            emailsend(email_2);

        });
        // Runs last, after every listener is in place, so taps during loading find the listeners
        // but not yet the data.
        apigetcontactdetails();
    }

    /**
     * Builds a plain-text send intent for one recipient, with the app name as the subject and a
     * fixed body text, and offers it through a system chooser.
     */
    public void emailsend(String emailid) {
        Log.e("emailsend", "    " + emailid);
        String[] TO = {emailid};
        // The CC list holds a single empty string rather than being left out.
        String[] CC = {""};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // The contact screen closes as soon as the chooser starts, so returning from the mail
            // app lands on the previous screen.
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ContactusActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void whatappcall(String mobile) {
        //Set Intent.ACTION_VIEW
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://api.whatsapp.com/send?phone=" + mobile;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // sends control to the toast; its return value is not used.
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void callsend(String mobile) {
        // ACTION_CALL dials immediately instead of opening the dialer, which is why the CALL_PHONE
        // permission is checked before starting it.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mobile));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(ContactusActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without the call permission nothing happens.
            return;
        }
        startActivity(callIntent);
    }

    public void apigetcontactdetails() {
        pDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("app_key", AppConstent.APPKeyCode);
        json.addProperty("user_id", userid);
        Call<JsonObject> call = appApi.apigetcontactdetails(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful covers 2xx codes. A 500 gets its own internal-server message, and
                // every other code falls through to the error404 message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject responceobj = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        // A missing key makes getString throw and jumps to the catch. Fields
                        // assigned before that key keep their new values, later ones stay as they
                        // were, and no label is updated because the setText calls come last. For
                        // example, without "twitter", the WhatsApp, email, phone, Facebook, Google
                        // Plus and Instagram values are set, while twitter and youtube stay null.
                        if (responceobj.getString("status").equals("true")) {
                            pDialog.dismiss();
                            whatsapp_no = responceobj.getString("whatsapp_no");
                            email_1 = responceobj.getString("email_1");
                            email_2 = responceobj.getString("email_2");
                            facebook = responceobj.getString("facebook");
                            mobile_1 = responceobj.getString("mobile_1");
                            mobile_2 = responceobj.getString("mobile_2");
                            google_plus = responceobj.getString("google_plus");
                            instagram = responceobj.getString("instagram");
                            twitter = responceobj.getString("twitter");
                            youtube = responceobj.getString("youtube");
                            // Only the phone, WhatsApp and email values are displayed. The social
                            // links are kept in fields for the icon listeners.
                            tvmobile.setText(mobile_1);
                            tvmobile2.setText(mobile_2);
                            tvwhatappnuber.setText(whatsapp_no);
                            tvemail.setText(email_1);
                            tvemail2.setText(email_2);
                        } else {
                            pDialog.dismiss();
                            // A server-reported failure shows its msg text. The fields keep their
                            // null values, so the icons stay inactive.
                            Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, responceobj.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        // A parse or missing-key failure is only logged, and the user gets no
                        // snackbar.
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network or conversion failure, all contact fields remain unset.
                Snackbar snackbar = Snackbar.make(klynbgsreabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
