/*
 * Shows a fixed catalogue of 25 frames in a grid, and a tap opens EditActivity for the chosen
 * frame, with a banner ad in banner_container. onCreate fills the frames list first, then hands
 * that same list to FrameAdapter, so grid positions and list indexes line up for the click
 * handler. The ad view is created at the end of onCreate and released in onDestroy.
 */
package com.selsadex.loveframeapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selsadex.loveframeapp.R;
import adapters.FrameAdapter;
import models.FrameItem;

import java.util.ArrayList;

/**
 * Frame picker screen; leaving it goes through the action bar up arrow handled in
 * onOptionsItemSelected.
 */
public class FrameListActivity extends AppCompatActivity {

    private GridView gridView;
    private FrameAdapter frameAdapter;
    ProgressDialog progressDialog;
    /**
     * Built once by loadFrames and shared by the adapter and the click listener; nothing here
     * changes it afterwards, so index i always maps to the same grid cell.
     */
    ArrayList<FrameItem> frames;

    private AdView adView;

    /**
     * Creates a 50dp-high banner, attaches it to banner_container and starts the request; the view
     * is kept in adView so onDestroy can release it.
     */
    private void loadBannerAd() {
        adView = new AdView(this, "FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();
    }

    /**
     * Builds the 25 entries in display order, pairing drawable sfN with frame_N for N from 1 to
     * 25. A new frame needs both drawables and a line here, and its place in this list is its grid
     * position.
     */
    private void loadFrames() {
        frames = new ArrayList<>();
        frames.add(new FrameItem(R.drawable.sf1, R.drawable.frame_1));
        frames.add(new FrameItem(R.drawable.sf2, R.drawable.frame_2));
        frames.add(new FrameItem(R.drawable.sf3, R.drawable.frame_3));
        frames.add(new FrameItem(R.drawable.sf4, R.drawable.frame_4));
        frames.add(new FrameItem(R.drawable.sf5, R.drawable.frame_5));
        frames.add(new FrameItem(R.drawable.sf6, R.drawable.frame_6));
        frames.add(new FrameItem(R.drawable.sf7, R.drawable.frame_7));
        frames.add(new FrameItem(R.drawable.sf8, R.drawable.frame_8));
        frames.add(new FrameItem(R.drawable.sf9, R.drawable.frame_9));
        frames.add(new FrameItem(R.drawable.sf10, R.drawable.frame_10));
        frames.add(new FrameItem(R.drawable.sf11, R.drawable.frame_11));
        frames.add(new FrameItem(R.drawable.sf12, R.drawable.frame_12));
        frames.add(new FrameItem(R.drawable.sf13, R.drawable.frame_13));
        frames.add(new FrameItem(R.drawable.sf14, R.drawable.frame_14));
        frames.add(new FrameItem(R.drawable.sf15, R.drawable.frame_15));
        frames.add(new FrameItem(R.drawable.sf16, R.drawable.frame_16));
        frames.add(new FrameItem(R.drawable.sf17, R.drawable.frame_17));
        frames.add(new FrameItem(R.drawable.sf18, R.drawable.frame_18));
        frames.add(new FrameItem(R.drawable.sf19, R.drawable.frame_19));
        frames.add(new FrameItem(R.drawable.sf20, R.drawable.frame_20));
        frames.add(new FrameItem(R.drawable.sf21, R.drawable.frame_21));
        frames.add(new FrameItem(R.drawable.sf22, R.drawable.frame_22));
        frames.add(new FrameItem(R.drawable.sf23, R.drawable.frame_23));
        frames.add(new FrameItem(R.drawable.sf24, R.drawable.frame_24));
        frames.add(new FrameItem(R.drawable.sf25, R.drawable.frame_25));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);

        loadFrames();

        // Enables the up arrow, whose taps arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        gridView = findViewById(R.id.grid_Frame);
        // The adapter gets the same list the click handler reads, so frames.get(position) is the
        // tapped cell's item.
        frameAdapter = new FrameAdapter(this, frames);
        gridView.setAdapter(frameAdapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading. Plz wait");
        progressDialog.setCanceledOnTouchOutside(false);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentEdit = new Intent(FrameListActivity.this, EditActivity.class);
                // Sends the tapped item's getFrameId() under the key "FrmID", which EditActivity
                // must read by that exact key. For example, tapping the third cell (position 2)
                // sends the id of the item built from sf3 and frame_3.
                intentEdit.putExtra("FrmID", frames.get(position).getFrameId());
                startActivity(intentEdit);
            }
        });

        // Runs after setContentView because it looks up banner_container.
        loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it finishes this screen; any other item falls through
        // to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home: {
                this.finish();
                break;
            }
        }
        // The superclass is still called after finish, and its result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner made in loadBannerAd, which onCreate creates as its last step.
        adView.destroy();
        super.onDestroy();
    }
}
