/*
 * Opens the URL passed in the intent extra "id" inside an in-app WebView with JavaScript and zoom
 * enabled, and the back image calls onBackPressed.
 */
package com.mivolix.kalyanbazar;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    TextView tvtitle;
    ImageView klynbgsreabackpagebtn;
    RelativeLayout mainlay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mainlay=findViewById(R.id.mainlay);
        tvtitle=findViewById(R.id.tvtitle);
        klynbgsreabackpagebtn=findViewById(R.id.klynbgsreabackpagebtn);
        WebView myWebView = findViewById(R.id.webView);
        // A plain WebViewClient makes link navigation load inside this WebView rather than being
        // handed to another app.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(getIntent().getStringExtra("id"));
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());
    }
}
