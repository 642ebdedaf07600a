/*
 * Robolectric tests that start EditActivity with a frame id extra and drive it through its
 * buttons, checking the photo it shows, its save, its permission requests, touch gestures,
 * brightness filter and theme panel. AsyncTask work runs inline, and the main looper is idled
 * after clicks whose effects are posted, so each check runs right after the click. No picker or
 * permission screen really opens: the tests read the intents the editor started and send results
 * back through the shadow activity. A test provider registered under the media store authority
 * answers the gallery pick with a real PNG file's path.
 */
package com.selsadex.loveframeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.selsadex.loveframeapp.activities.EditActivity;
import com.selsadex.loveframeapp.activities.ShareImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The editor as the frame list starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Rebuilt before each test by startEditor, already created, started and resumed.
     */
    private EditActivity editor;

    /**
     * The media store's part for a gallery pick: the DATA column of the picked row.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; set before the pick so
         * each query returns this file.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection is asked for, but the single value fits a
            // one-column projection such as DATA alone; every Uri and selection get the same row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void startEditor() {
        // Runs any AsyncTask work on the calling thread, so it finishes within the click that
        // started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FrmID", R.drawable.frame_3);
        // frame_3 is the frame that the first test expects to find in iv_frm.
        editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private void grant(String... permissions) {
        // Granted before a click, so the editor goes straight to its picker instead of asking.
        shadowOf(editor.getApplication()).grantPermissions(permissions);
    }

    private ImageView view(int id) {
        return editor.findViewById(id);
    }

    /** The last activity that the editor started for a result, the permission screen included. */
    private ShadowActivity.IntentForResult lastStarted() {
        ShadowActivity.IntentForResult last = null;
        // Drains the queue of started-for-result intents and keeps the newest; a second call
        // straight after returns null, which the denial check relies on.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(editor).getNextStartedActivityForResult()) != null; ) {
            last = next;
        }
        return last;
    }

    private File savedDir() {
        // The public Pictures folder plus Love Frame, where the save is expected to land.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Love Frame");
    }

    /** Picks a real image file from the gallery, through a media store content Uri. */
    private void pickFromGallery() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1200 x 800 is larger than the screen, so the loader has to scale it down.
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaProvider.path = file.getPath();
        // Registers the provider under the media store authority, so the content Uri below
        // resolves to it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        view(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult pick = lastStarted();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The provider answers every Uri with the same row, so this row id does not change the
        // result.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // Delivers the pick as if the gallery had returned it, matched to the intent that was
        // started.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static MotionEvent touch(int action, float... xy) {
        // Each x, y pair makes one pointer, with ids 0, 1 and so on; two pairs give a two-finger
        // event.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button state 0, x and y precision 1, device, edge flags, source and flags 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] values(ImageView image) {
        float[] values = new float[9];
        // Reads the nine matrix values, indexed by Matrix constants such as MTRANS_X and MSCALE_X.
        image.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void galleryPhotoShowsAndCanBeSaved() throws Exception {
        assertEquals(R.drawable.frame_3, shadowOf(view(R.id.iv_frm).getDrawable()).getCreatedFromResId());
        // With 470 as the longer side, halving stops at a factor of 4: 1200 becomes 300 and 800
        // becomes 200, which both fit.
        pickFromGallery();
        // Decoded scaled down by a power of two to fit the 320 x 470 screen.
        assertEquals(300, view(R.id.iv_img).getDrawable().getIntrinsicWidth());

        view(R.id.ivSave).performClick();
        // Runs what the save posted to the main thread before the checks read its results.
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(AppData.imagePath);
        assertEquals(savedDir(), saved.getParentFile());
        // Photo, eight digits, an underscore, six digits, then .jpg; the digits vary by run, so
        // only the pattern is checked.
        assertTrue(saved.getName().matches("Photo\\d{8}_\\d{6}\\.jpg"));
        assertTrue(saved.length() > 0);
        assertFalse(AppData.fromAlbum);
        assertEquals(ShareImageActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWithoutPhotoShowsToastAndWritesNothing() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        view(R.id.iv_gallery).performClick();
        // A cancelled pick leaves saving blocked.
        shadowOf(editor).receiveResult(lastStarted().intent,
                Activity.RESULT_CANCELED, null);

        view(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select Photo from gallery", ShadowToast.getTextOfLatestToast());
        // Passes when the folder is missing or empty; list() is read only once exists() is true.
        assertFalse(savedDir().exists() && savedDir().list().length > 0);
    }

    @Test
    public void galleryAsksForStorageAndOpensOnGrant() {
        view(R.id.iv_gallery).performClick();
        // Without a grant the click leads to a permission request instead of the picker.
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // 5 is the storage request's code; the result calls below must pass the same code.
        assertEquals(5, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The system's permission screen is queued as a started activity; lastStarted drains it so
        // later checks see only new intents.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, lastStarted().intent.getAction());

        // Refused with "never ask again": the editor does not ask once more
        editor.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(lastStarted());

        // A grant under the same code opens the picker, started with result code 2.
        editor.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, lastStarted().requestCode);
    }

    @Test
    public void cameraPhotoShows() {
        // Camera and storage are both granted, so the capture intent starts at once.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(R.id.iv_camera).performClick();
        ShadowActivity.IntentForResult capture = lastStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        Bitmap photo = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // The capture result carries a small bitmap in the data extra and no file; the view shows
        // it at its own 32-pixel width.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(32, view(R.id.iv_img).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void cameraAsksForPermissionsFirst() {
        // With no grants the click asks for two permissions under code 4.
        view(R.id.iv_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, lastStarted().intent.getAction());

        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // Refused for good: the toast.
        editor.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{denied, denied});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        // Refused while a rationale may be shown: the dialog, whose OK asks again.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // One denial out of two is enough for the request to count as refused.
        editor.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{granted, denied});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK on the dialog asks again; idling the looper lets that click's effect run before the
        // check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object proves a second request was made, still under code 4.
        assertNotSame(request, shadowOf(editor).getLastRequestedPermission());
        assertEquals(4, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Granted: the camera opens.
        editor.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{granted, granted});
        // Code 1 is the camera capture's result code.
        assertEquals(1, lastStarted().requestCode);
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoom() {
        ImageView image = view(R.id.iv_img);
        // The view gets a bitmap of its own, so this test needs no picked photo.
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Matrix values before the drag, the base for the expected deltas.
        float[] before = values(image);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The finger moves from (10, 10) to (40, 30), so the translation must grow by 30 and 20.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        float[] dragged = values(image);
        assertEquals(before[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 0.01);

        // A new ACTION_DOWN starts from the dragged matrix, so the zoom builds on it.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // The pointer index bits mark pointer 1 as the one going down; the two fingers start 50
        // pixels apart.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 100, 50));
        // Spreading them to 100 apart doubles the distance, so the x scale must double.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 50, 125, 50));
        assertEquals(2 * dragged[Matrix.MSCALE_X], values(image)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void brightnessSeekBarShiftsTheColours() {
        // Opens the brightness panel and hides the main button row.
        view(R.id.iv_brightness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.brightnesslay).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.allbuttonlay).getVisibility());

        SeekBar seekBar = editor.findViewById(R.id.seek_brightness);
        assertEquals(155, seekBar.getProgress());
        // Progress 0 gives an offset of 0 - 155 = -155 on red, green and blue, while alpha and the
        // red scale keep their identity values.
        seekBar.setProgress(0);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view(R.id.iv_img).getColorFilter()).getColorMatrix(matrix);
        // Row-major 4 x 5 colour matrix: entries 4, 9, 14 and 19 are the red, green, blue and
        // alpha offsets, and entry 0 is the red scale.
        float[] m = matrix.getArray();
        assertEquals(-155, m[4], 0);
        assertEquals(-155, m[9], 0);
        assertEquals(-155, m[14], 0);
        assertEquals(0, m[19], 0);
        assertEquals(1, m[0], 0);

        // The back button hides the panel again and brings back the main row.
        view(R.id.back_brightness).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.brightnesslay).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.allbuttonlay).getVisibility());
    }

    @Test
    public void themeTapSetsItsOverlayAndFirstClears() {
        view(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filterlay).getVisibility());
        // The theme list's first child is the row that holds one view per theme, 16 in all.
        ViewGroup themes = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.grid_Theme)).getChildAt(0);
        assertEquals(16, themes.getChildCount());

        // Tapping item 7 puts overlay e7 into iv_Theme.
        themes.getChildAt(7).performClick();
        ImageView theme = view(R.id.iv_Theme);
        assertEquals(R.drawable.e7, shadowOf(theme.getDrawable()).getCreatedFromResId());

        // Item 0 clears the overlay, so the view is left with no drawable.
        themes.getChildAt(0).performClick();
        assertNull(theme.getDrawable());
    }
}
