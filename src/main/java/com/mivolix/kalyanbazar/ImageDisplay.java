package com.mivolix.kalyanbazar;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the image at the URL in the "image" extra, such as a withdrawal's payment receipt.
 */
public class ImageDisplay extends AppCompatActivity {

    ImageView imgdisplay, klynbgsreabackpagebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        imgdisplay = findViewById(R.id.imgdisplay);
        klynbgsreabackpagebtn = findViewById(R.id.klynbgsreabackpagebtn);
        klynbgsreabackpagebtn.setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(getIntent().getStringExtra("image")).fitCenter().into(imgdisplay);
    }
}
