/*
 * Registers this activity as the click listener of the three home buttons; onClick starts the
 * matching screen by the clicked view's id. The home screen does not finish, so Back returns to
 * it.
 */
package com.selsadex.loveframeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsadex.loveframeapp.R;

/**
 * The home screen: opens the frame list, My Album or the privacy policy.
 */
public class StartActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_myalbum).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and starts nothing.
        switch (v.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(this, FrameListActivity.class));
                break;
            case R.id.btn_myalbum:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
