/*
 * Lists the image files the app has saved in a grid; opening one hands its path to
 * ShareImageActivity through AppData. onCreate scans the Pictures/<app name> folder and adds each
 * plain file path through the adapter into imagePaths. It then shows or hides the empty-state text
 * based on that list. A native banner ad is requested last and rendered into ad_container only
 * once it loads, and onDestroy releases it.
 */
package com.selsadex.loveframeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.selsadex.loveframeapp.AppData;
import com.selsadex.loveframeapp.R;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends Activity {

    private ImageView backButton;
    GridView grid;
    /**
     * Absolute file paths behind the grid; the item click handler indexes into it, so grid
     * position N is imagePaths.get(N).
     */
    ArrayList<String> imagePaths;
    MyCreationAdapter adapter;
    TextView emptyText;

    private NativeBannerAd nativeBannerAd;
    RelativeLayout adContainer;

    /**
     * Rendering happens only in onAdLoaded, so after an error the container stays empty and the
     * rest of the screen is unaffected.
     */
    private void loadNativeAd() {
        nativeBannerAd = new NativeBannerAd(this, "FACEBOOK_NATIVE_BANNER_PLACEMENT_ID");

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad as a 100dp-high native banner view and appends it to
                // ad_container.
                View adView = NativeBannerAdView.render(MyAlbumActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeBannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Refreshes the grid, then lets the default back handling close the screen.
        adapter.notifyDataSetChanged();
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myalbum);

        emptyText = findViewById(R.id.img_mycreation);
        adContainer = findViewById(R.id.ad_container);

        imagePaths = new ArrayList<>();
        grid = findViewById(R.id.grv_mycreation);

        // The empty check below reads imagePaths, so it relies on adapter.add writing into this
        // same list.
        adapter = new MyCreationAdapter(this, R.layout.lst_mycreation, imagePaths);
        adapter.notifyDataSetChanged();
        grid.setAdapter(adapter);
        backButton = findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon does not return to the previous screen; it opens StartActivity and
                // closes this one.
                Intent startIntent = new Intent(MyAlbumActivity.this, StartActivity.class);
                startActivity(startIntent);
                finish();
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ShareImageActivity reads AppData.imagePath in its onCreate, so this must be set
                // before startActivity; fromAlbum marks that the image came from this list.
                AppData.imagePath = imagePaths.get(position);
                AppData.fromAlbum = true;
                Intent shareIntent = new Intent(MyAlbumActivity.this, ShareImageActivity.class);
                startActivity(shareIntent);
                finish();
            }
        });

        String path = "";
        try {
            // Builds <public Pictures dir>/<app_name>/. If that folder is missing or unreadable,
            // listFiles returns null, the for-each throws, and the empty catch leaves the list
            // empty, so the empty text is shown.
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + getResources().getString(R.string.app_name) + "/";
            File directory = new File(path);
            File[] listFile = directory.listFiles();
            for (File file : listFile) {
                // Subfolders are skipped and every other file is added whatever its type, in the
                // order listFiles returns, which the platform does not guarantee.
                if (!file.isDirectory()) {
                    adapter.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {

        }

        // Runs after the scan, so an empty or missing folder ends with the empty text visible.
        if (!imagePaths.isEmpty()) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }

        // adContainer is bound earlier in onCreate, which onAdLoaded needs when it adds the ad
        // view.
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        // nativeBannerAd is created by loadNativeAd at the end of onCreate.
        nativeBannerAd.destroy();
        super.onDestroy();
    }
}
