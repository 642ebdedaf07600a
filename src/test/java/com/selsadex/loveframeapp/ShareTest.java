/*
 * Exercises the share screen, its rate prompt and My Album, using real JPEG files written to the
 * "Love Frame" folder under the public Pictures directory. AppData.imagePath and AppData.fromAlbum
 * are static state shared between the tests and the activities. share() sets the path before
 * building ShareImageActivity, and an album tap sets both fields. Share-target tests register fake
 * packages with the shadow package manager and turn on activity checking, so an intent nothing can
 * handle counts as an app that is not installed. Rate tests press the positive button of the
 * dialog that appears when the share screen opens, then read the "ratedia" preference.
 */
package com.selsadex.loveframeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selsadex.loveframeapp.activities.MyAlbumActivity;
import com.selsadex.loveframeapp.activities.ShareImageActivity;
import com.selsadex.loveframeapp.activities.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The share screen, its rate prompt and My Album.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The album folder, made again before each test.
     */
    private File album;

    @Before
    public void makeAlbum() {
        album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Love Frame");
        // The boolean result is ignored; a folder that already exists is fine.
        album.mkdirs();
    }

    /**
     * Writes a 50 by 30 black JPEG and returns its path; the width of 50 is what
     * shareScreenShowsImageAndPath reads back.
     */
    private String savePhoto(String name) throws Exception {
        File file = new File(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private ShareImageActivity share() throws Exception {
        // The path is set before the activity is built, because the assertions expect the screen
        // to show this file.
        AppData.imagePath = savePhoto("Photo20261218_101500.jpg");
        return Robolectric.buildActivity(ShareImageActivity.class).setup().get();
    }

    /**
     * With a null scheme, the filter matches image MIME types, as an ACTION_SEND share target
     * does; otherwise it matches a URI scheme, as a browser for ACTION_VIEW does. The activity
     * must be registered before the filter is attached to it.
     */
    private static void install(String packageName, String action, String scheme) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme == null) {
            filter.addDataType("image/*");
        } else {
            filter.addDataScheme(scheme);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * The main looper is idled so any work the click posted to the main thread runs before the
     * assertions.
     */
    private static void rateOk() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int ratedia(Activity activity) {
        // Mode 0 is MODE_PRIVATE. The default of 1 means an absent preference reads as 1, the
        // value that keeps the prompt; 2 is the value that stops it.
        return activity.getSharedPreferences("RatePref", 0).getInt("ratedia", 1);
    }

    @Test
    public void shareScreenShowsImageAndPath() throws Exception {
        ShareImageActivity activity = share();
        // 50 is the width savePhoto gave the bitmap.
        assertEquals(50, ((ImageView) activity.findViewById(R.id.main_Image)).getDrawable().getIntrinsicWidth());
        assertEquals("Saved Path- " + AppData.imagePath,
                ((TextView) activity.findViewById(R.id.txt_savedpath)).getText().toString());

        activity.findViewById(R.id.home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // The intent may carry other flags, so only the CLEAR_TOP bit is tested.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareTargetsStartWhenInstalledElseToast() throws Exception {
        // The four arrays are indexed alike; each toast must match, character for character, the
        // text the activity shows.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.insta, R.id.twitter};
        String[] toasts = {"Whatsapp have not been installed.", "Facebool App is not installed",
                "Instagram App is not installed", "Twitter App is not installed"};
        ShareImageActivity activity = share();
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which is how a missing app appears here.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // A failed share starts nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // After the package is installed, the same button must send an intent addressed to
            // that package and carrying the image as EXTRA_STREAM.
            install(packages[i], Intent.ACTION_SEND, null);
            activity.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void moreOpensTheChooser() throws Exception {
        ShareImageActivity activity = share();
        activity.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The media store refuses the insert: a toast tells so, with no crash
        Robolectric.setupContentProvider(EditorTest.MediaProvider.class, MediaStore.AUTHORITY);
        // The same click, now with the provider registered, must end in the toast instead of the
        // chooser.
        activity.findViewById(R.id.more).performClick();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOkOpensStoreAndStopsThePrompt() throws Exception {
        ShareImageActivity activity = share();
        rateOk();
        // Activity checking is off here, so the market link starts even though no store app is
        // registered.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertEquals(2, ratedia(activity));

        // The latest dialog is cleared, so a null on the next line proves the second share screen
        // showed no prompt.
        ShadowDialog.reset();
        share();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOkOpensWebPageWithoutStoreApp() throws Exception {
        ShareImageActivity activity = share();
        // With checking on and only an http handler installed, the market intent cannot resolve,
        // and the rate flow falls back to a web link.
        shadowOf(activity.getApplication()).checkActivities(true);
        install("com.browser", Intent.ACTION_VIEW, "http");
        rateOk();
        assertEquals("http", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertEquals(2, ratedia(activity));
    }

    @Test
    public void rateOkWithoutNetworkKeepsThePrompt() throws Exception {
        ShareImageActivity activity = share();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so OK starts nothing and ratedia
        // keeps its default of 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rateOk();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, ratedia(activity));
    }

    @Test
    public void albumListsSavedFilesAndTapOpensShare() throws Exception {
        // Two photos and one subfolder: a count of 2 shows the folder is left out of the list.
        String first = savePhoto("Photo20261218_101500.jpg");
        savePhoto("Photo20261218_101600.jpg");
        new File(album, "folder").mkdir();
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grv_mycreation);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.img_mycreation).getVisibility());

        // The test does not fix the adapter's order, so the position of the first photo is found
        // by comparing it with item 0, which is a path string.
        int position = first.equals(grid.getAdapter().getItem(0)) ? 0 : 1;
        grid.performItemClick(null, position, position);
        assertEquals(first, AppData.imagePath);
        assertTrue(AppData.fromAlbum);
        assertEquals(ShareImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAlbumShowsTextAndBackOpensHome() {
        // With no folder, the grid is empty and the empty-album image is shown.
        album.delete();
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertEquals(0, ((GridView) activity.findViewById(R.id.grv_mycreation)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_mycreation).getVisibility());

        activity.findViewById(R.id.img_back).performClick();
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
