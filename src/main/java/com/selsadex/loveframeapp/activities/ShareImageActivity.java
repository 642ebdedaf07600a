/*
 * Displays a saved image and offers ways to share it, rate the app, or go back home. onCreate
 * reads the path from AppData.imagePath, which MyAlbumActivity sets before launch. It decodes that
 * file into bitmap for sharing and loads the on-screen preview separately with ImageLoader. Each
 * share button goes through one click listener to a method that inserts bitmap into the media
 * store via saveBitmapToUri and sends the resulting content Uri in an ACTION_SEND intent, to one
 * named app or through a chooser. The "ratedia" value in RatePref decides whether the rate dialog
 * appears at start, and a banner ad is loaded last and destroyed in onDestroy.
 */
package com.selsadex.loveframeapp.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selsadex.loveframeapp.AppData;
import com.selsadex.loveframeapp.R;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import imageloader.ImageLoader;

public class ShareImageActivity extends Activity {

    /**
     * The "RatePref" store. Only the int "ratedia" is used: 1, which is also the default when
     * unset, shows the rate dialog on each start, and 2 stops it.
     */
    private SharedPreferences prefs;

    private FloatingActionButton whatsappButton;
    private FloatingActionButton facebookButton;
    private FloatingActionButton instaButton;
    private FloatingActionButton twitterButton;
    private FloatingActionButton moreButton;
    private ImageView backButton;

    private ImageView mainImage;
    /**
     * Full decoded image used by every share method; it is decoded once in onCreate.
     */
    private Bitmap bitmap;

    /**
     * Copy of AppData.imagePath taken at start and shown in savedPathText.
     */
    String savedPath;
    TextView savedPathText;

    /**
     * Must run before setClickListeners, which calls methods on these fields.
     */
    private void bindViews() {
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        instaButton = findViewById(R.id.insta);
        twitterButton = findViewById(R.id.twitter);
        moreButton = findViewById(R.id.more);
        mainImage = findViewById(R.id.main_Image);
        backButton = findViewById(R.id.img_back);
        savedPathText = findViewById(R.id.txt_savedpath);
    }

    private void loadAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
    }

    /**
     * All six views share clickListener, which dispatches on the view id.
     */
    private void setClickListeners() {
        whatsappButton.setOnClickListener(clickListener);
        facebookButton.setOnClickListener(clickListener);
        instaButton.setOnClickListener(clickListener);
        twitterButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Cancel leaves "ratedia" unchanged, so the dialog shows again on the next start; OK goes to
     * rateApp, which updates the preference.
     */
    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                rateApp();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage("Do you Like App..?");
        alertDialog.setIcon(getResources().getDrawable(R.drawable.logo_128));
        alertDialog.show();
    }

    // Inserts the bitmap into the media store and returns its content Uri
    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds a new media store entry titled "Title" and returns its content Uri as a
        // string, or null on failure. Each call adds another entry, so sharing twice stores two
        // copies.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        // On failure the user is told by a toast and null is returned.
        if (url == null) {
            Toast.makeText(context, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return null;
        }
        return Uri.parse(url);
    }

    public void rateApp() {
        // When AppData.canRate allows it, opens the store listing and sets "ratedia" to 2 so the
        // dialog stops appearing; otherwise it writes 1, which keeps the dialog enabled.
        if (AppData.canRate(this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a new task each time.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(myAppLinkToMarket);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("ratedia", 2);
                // commit writes the value synchronously before returning.
                edit.commit();
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("ratedia", 2);
                edit.commit();
            }
        } else {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("ratedia", 1);
            edit.commit();
        }
    }

    public void shareMore() {
        Uri bmpUri = saveBitmapToUri(getApplicationContext(), bitmap);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    public void shareTwitter() {
        Intent twitterIntent = new Intent(android.content.Intent.ACTION_SEND);
        twitterIntent.setType("image/*");
        twitterIntent.putExtra(android.content.Intent.EXTRA_STREAM, saveBitmapToUri(this, bitmap));

        twitterIntent.setPackage("com.twitter.android");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(twitterIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;
        // Takes the first matching activity and makes the intent explicit. An empty result means
        // the app is absent, which is reported with a toast instead of starting anything.
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).startsWith("com.twitter.android")) {
                final ActivityInfo activity = app.activityInfo;
                twitterIntent.setClassName(activity.packageName, activity.name);
                found = true;
                break;
            }
        }
        if (found)
            startActivity(twitterIntent);
        else
            Toast.makeText(this, "Twitter App is not installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Presence is not queried first: a missing app surfaces as ActivityNotFoundException from
     * startActivity and becomes a toast, and the media store insert has already happened by then.
     */
    public void shareWhatsapp() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("image/*");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Download and Share app with friends ");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(this, bitmap));
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same lookup pattern as shareTwitter, aimed at the package com.facebook.katana.
     */
    public void shareFacebook() {
        Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
        facebookIntent.setType("image/*");
        facebookIntent.putExtra(android.content.Intent.EXTRA_STREAM, saveBitmapToUri(this, bitmap));

        facebookIntent.setPackage("com.facebook.katana");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).startsWith("com.facebook.katana")) {
                final ActivityInfo activity = app.activityInfo;
                facebookIntent.setClassName(activity.packageName, activity.name);
                found = true;
                break;
            }
        }
        if (found)
            startActivity(facebookIntent);
        else
            Toast.makeText(this, "Facebool App is not installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same lookup pattern as shareTwitter, aimed at com.instagram.android.
     */
    public void shareInstagram() {
        Intent instagramIntent = new Intent(android.content.Intent.ACTION_SEND);
        instagramIntent.setType("image/*");
        instagramIntent.putExtra(android.content.Intent.EXTRA_STREAM, saveBitmapToUri(this, bitmap));

        instagramIntent.setPackage("com.instagram.android");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(instagramIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).startsWith("com.instagram.android")) {
                final ActivityInfo activity = app.activityInfo;
                instagramIntent.setClassName(activity.packageName, activity.name);
                found = true;
                break;
            }
        }
        if (found)
            startActivity(instagramIntent);
        else
            Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Single listener for all six buttons; ids without a case are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.whatsapp: {
                    shareWhatsapp();
                    break;
                }
                case R.id.facebook: {
                    shareFacebook();
                    break;
                }
                case R.id.insta: {
                    shareInstagram();
                    break;
                }
                case R.id.more: {
                    shareMore();
                    break;
                }
                case R.id.twitter: {
                    shareTwitter();
                    break;
                }

                // The back icon behaves like the system back key.
                case R.id.img_back: {
                    onBackPressed();
                    break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        // The preferences must be open before the rate check below and before any rateApp call.
        prefs = getSharedPreferences("RatePref", MODE_PRIVATE);
        bindViews();
        setClickListeners();

        savedPath = AppData.imagePath;
        // Decoded at full size from the file on disk; ImageLoader loads the preview on its own, so
        // the shared bitmap and the shown image come from separate loads.
        bitmap = BitmapFactory.decodeFile(savedPath);
        ImageLoader.with(this).load(AppData.imagePath).into(mainImage);

        savedPathText.setText("Saved Path- " + savedPath);

        // Shows the dialog when "ratedia" is 1 or unset; a stored 2 suppresses it.
        if (prefs.getInt("ratedia", 1) == 1)
            showRateDialog();

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CLEAR_TOP, if StartActivity is already in this task, the activities above
                // it are closed rather than a new home screen being stacked on top of them.
                startActivity(new Intent(ShareImageActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        // The banner comes from the layout and is looked up again by id in onDestroy to release
        // it.
        loadAd();
    }

    @Override
    protected void onDestroy() {
        ((AdView) findViewById(R.id.adView)).destroy();
        super.onDestroy();
    }
}
