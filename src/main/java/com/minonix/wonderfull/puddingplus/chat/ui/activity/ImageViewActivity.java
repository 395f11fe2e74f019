/*
 * Displays one photo from the imageUri extra and finishes at once when the extra is missing or
 * empty. A string containing "http" anywhere goes to Glide; everything else is decoded as a local
 * file path.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;

/**
 * Shows one messenger photo full screen. The "imageUri" extra is either a web address (loaded with
 * Glide) or a local file path; a tap anywhere closes the screen.
 */
public class ImageViewActivity extends PlusBaseActivity {

    public static final String EXTRA_IMAGE_URI = "imageUri";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_image_view;
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = (ImageView) findViewById(R.id.iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String uri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
        if (TextUtils.isEmpty(uri)) {
            // The return keeps the loading code below from running on a null or empty string.
            finish();
            return;
        }
        if (uri.contains("http")) {
            Glide.with(this).load(uri).into(imageView);
        } else {
            // BitmapFactory.decodeFile returns null for a path it cannot decode, which leaves the
            // view without an image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(uri));
        }
    }
}
