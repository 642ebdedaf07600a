/*
 * Implements the photo editing screen. A frame chosen earlier arrives as a drawable id in the
 * launching intent, and the user places a camera or gallery photo inside it. The user can adjust
 * brightness, lay a theme overlay over it, and add image and text stickers to the shared container
 * `mainFrame`. Toolbar clicks go through `onClick`, which swaps which bottom panel is visible.
 * Camera and gallery results return through `onActivityResult`, and permission answers through
 * `onRequestPermissionsResult`. Saving renders `mainFrame` to a JPEG through `SaveImageTask`, then
 * opens the share screen, either directly or after an interstitial ad is closed.
 */
package com.selsadex.loveframeapp.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.selsadex.loveframeapp.AppData;
import com.selsadex.loveframeapp.MyTouch.TouchListener;
import com.selsadex.loveframeapp.R;
import com.selsadex.loveframeapp.utility.FileUtils;
import com.selsadex.loveframeapp.utility.HorizontalListView;
import com.selsadex.loveframeapp.utility.LoadingDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import adapters.EmojiAdapter;
import adapters.ThemeAdapter;

import dialogs.TextInputDialog;

import imageloader.ImageLoader;

import models.FrameItem;

import stickers.ImageStickerView;
import stickers.StickerView;
import stickers.TextStickerView;

/**
 * Serves as the click listener for every toolbar and back button, and dispatches on view id in
 * `onClick`.
 */
public class EditActivity extends Activity implements View.OnClickListener {

    /**
     * The main toolbar and the three tool panels. `onClick` keeps either the toolbar or exactly
     * one panel visible.
     */
    RelativeLayout allButtonLayout;
    RelativeLayout filterLayout;
    RelativeLayout brightnessLayout;
    RelativeLayout emojiLayout;
    /**
     * Filled by `initThemeList`, and indexed by grid position when a theme is clicked.
     */
    ArrayList<FrameItem> themeItems;

    ImageView backBrightnessButton;
    ImageView backFilterButton;
    ImageView backEmojiButton;
    private Bundle intentExtras;
    private ImageView brightnessButton;
    private HorizontalListView themeGrid;
    private ThemeAdapter themeAdapter;
    private HorizontalListView emojiGrid;
    private ImageView imageView;
    private ImageView effectButton;
    private ImageView emojiButton;
    private ImageView galleryButton;
    private ImageView cameraButton;
    private ImageView textButton;
    private ImageView saveButton;

    private ImageView frameImage;
    /**
     * Read from the "FrmID" extra in `onCreate`, and must be set before `initViews` draws the
     * frame.
     */
    private int frameId;
    private SeekBar brightnessSeekBar;
    /**
     * Result of `FileUtils.getPath` for the last gallery pick.
     */
    private String selectedImagePath;
    /**
     * Container whose rendered drawing is what gets saved. Stickers are added to it as children,
     * and every controls loop walks its children.
     */
    private RelativeLayout mainFrame;
    /**
     * Holds only the most recently added image sticker.
     */
    private ImageStickerView emojiSticker;
    private EmojiAdapter emojiAdapter;
    private Random random;
    private InterstitialAd interstitialAd;

    LoadingDialog loadingDialog;

    /**
     * Handed to `TextInputDialog`, and builds one text sticker per confirmed input.
     */
    TextInputListener textListener = new TextInputListener() {
        @Override
        public void onTextAdded(String text, int color, String font, String align) {
            TextStickerView textSticker = new TextStickerView(EditActivity.this);
            textSticker.setText(text);
            textSticker.setColor(color);
            textSticker.setFont(font);
            random = new Random();
            // Ids fall in 0 to 999, and two stickers can draw the same one. A shared id makes both
            // stickers match in the selection loop.
            textSticker.setId(random.nextInt(1000));
            mainFrame.addView(textSticker);
            textSticker.setSelectListener(new StickerView.StickerSelectListener() {
                @Override
                public void onStickerSelected(int stickerId) {
                    // Shows the controls of the sticker whose id matches and hides them on every
                    // other text or image sticker, so at most one id has visible controls.
                    for (int i = 0; i < mainFrame.getChildCount(); i++) {
                        if (mainFrame.getChildAt(i) instanceof TextStickerView) {
                            if (mainFrame.getChildAt(i).getId() == stickerId) {
                                ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                            } else {
                                ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);

                            }
                        }
                        if (mainFrame.getChildAt(i) instanceof ImageStickerView) {
                            if (mainFrame.getChildAt(i).getId() == stickerId) {
                                ((ImageStickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                            } else {
                                ((ImageStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
                            }
                        }
                    }
                }
            });
        }
    };

    private ImageView themeImage;
    /**
     * Becomes true only after a camera or gallery result, and gates the save button.
     */
    private Boolean hasImage = false;
    /**
     * Identity 4x5 colour matrix in row-major order. `setBrightness` overwrites its offset column
     * in place, so the last brightness value stays in this array.
     */
    public float[] colorMatrixValues = new float[]{1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    /**
     * Writes the bitmap as a JPEG into a folder named after the app under the public Pictures
     * directory, records the path in `AppData.imagePath`, and asks the media scanner to index it.
     */
    private void saveBitmap(Bitmap imageBitmap) {
        String filepath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();

        File file = new File(filepath + "/" + getResources().getString(R.string.app_name));
        file.mkdirs();
        // The name has one-second resolution, so two saves within the same second target the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File filetoSave = new File(file, "Photo"
                + timeStamp + ".jpg");
        // Recorded before writing, and cleared again when the write fails.
        AppData.imagePath = filetoSave.getPath();
        // Removes an earlier file of the same name before writing.
        if (filetoSave.exists()) {
            filetoSave.delete();
        }
        // Try-with-resources closes the stream even when compression throws.
        try (FileOutputStream fos = new FileOutputStream(filetoSave)) {

            // Quality 90 on the 0 to 100 JPEG scale.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A null path is what `SaveImageTask.onPostExecute` treats as a failed save.
            AppData.imagePath = null;
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(this,
                new String[]{filetoSave.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Sets the same additive offset on the red, green and blue rows, at indices 4, 9 and 14, and
     * leaves alpha unchanged. It then applies the matrix as a colour filter on the view.
     */
    private void setBrightness(ImageView iv, int value) {
        // For example, a value of 255 gives offset 0 and leaves colours unchanged, while a value
        // of 100 gives -155 and darkens every channel by 155.
        final float offset = value - 255;
        colorMatrixValues[4] = offset;
        colorMatrixValues[9] = offset;
        colorMatrixValues[14] = offset;
        iv.setColorFilter(new ColorMatrixColorFilter(colorMatrixValues));
    }

    /**
     * Both buttons share one listener, which tells them apart by the `which` argument.
     */
    private void showDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(EditActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", listener)
                .create();
        dialog.show();
    }

    /**
     * Returns true only when camera and storage-write access are already granted. Otherwise it
     * requests the missing ones and returns false, and the answer arrives in
     * `onRequestPermissionsResult` under code 4.
     */
    private boolean checkPermissions() {
        int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 4 must match the case in `onRequestPermissionsResult` that resumes the
            // camera capture.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new
                    String[listPermissionsNeeded.size()]), 4);
            return false;
        }
        return true;
    }

    /**
     * Looks up the views and wires their listeners. The grid listeners read `mainFrame` only when
     * clicked, so it can be assigned after `initEmojiGrid` and `initThemeGrid` run.
     */
    private void initViews() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);

        allButtonLayout = findViewById(R.id.allbuttonlay);
        filterLayout = findViewById(R.id.filterlay);
        brightnessLayout = findViewById(R.id.brightnesslay);
        emojiLayout = findViewById(R.id.emogylay);

        backBrightnessButton = findViewById(R.id.back_brightness);
        backFilterButton = findViewById(R.id.back_filter);
        backEmojiButton = findViewById(R.id.back_emogy);
        backEmojiButton.setOnClickListener(this);
        backBrightnessButton.setOnClickListener(this);
        backFilterButton.setOnClickListener(this);

        cameraButton = findViewById(R.id.iv_camera);
        cameraButton.setOnClickListener(this);

        galleryButton = findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);

        textButton = findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);

        brightnessButton = findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);

        effectButton = findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);

        emojiButton = findViewById(R.id.iv_emogy);
        emojiButton.setOnClickListener(this);

        initEmojiGrid();

        // Setting Click listeners
        saveButton = findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);

        // Set Select Theme Grid
        themeImage = findViewById(R.id.iv_Theme);
        initThemeGrid();

        mainFrame = findViewById(R.id.main_frm);

        // Touching empty frame space deselects every sticker.
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAllControls();
                // Returning false leaves the event unconsumed, so the frame's own touch handling
                // still runs.
                return false;
            }
        });

        // Setting Source Image
        imageView = findViewById(R.id.iv_img);
        imageView.setOnClickListener(this);
        imageView.setOnTouchListener(new TouchListener());

        // Setting Main Frame Image
        frameImage = findViewById(R.id.iv_frm);
        // Requires `frameId` from the intent extras, which `onCreate` reads first.
        frameImage.setImageDrawable(getResources().getDrawable(frameId));

        // Setting brightness SeekBar
        brightnessSeekBar = findViewById(R.id.seek_brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shifts progress by 100 before `setBrightness`. For example, progress 155 gives
                // value 255 and offset 0, while progress 0 gives offset -155.
                setBrightness(imageView, progress + 100);
                brightnessSeekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Uses the application context to start the share activity.
     */
    private void openShareScreen() {
        Intent intent = new Intent(getApplicationContext(), ShareImageActivity.class);
        // Tells the share screen that it was opened from a save and not from My Album.
        AppData.fromAlbum = false;
        startActivity(intent);
    }

    /**
     * Starts loading the ad as soon as the screen is created, so it may be ready by save time.
     * Closing the ad is the path that opens the share screen.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(EditActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.google_interestial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openShareScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    /**
     * Request code 2 is handled in `onActivityResult` as a gallery pick.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Request code 1 is handled in `onActivityResult`. No output URI is given, so the camera
     * returns a small bitmap in the "data" extra.
     */
    private void captureFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the 16 theme entries. Position 0 is the "none" entry that the grid click handler
     * treats as clearing the overlay.
     */
    private void initThemeList() {

        themeItems = new ArrayList<>();
        themeItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        themeItems.add(new FrameItem(R.drawable.t1, R.drawable.e1));
        themeItems.add(new FrameItem(R.drawable.t2, R.drawable.e2));
        themeItems.add(new FrameItem(R.drawable.t3, R.drawable.e3));
        themeItems.add(new FrameItem(R.drawable.t4, R.drawable.e4));
        themeItems.add(new FrameItem(R.drawable.t5, R.drawable.e5));
        themeItems.add(new FrameItem(R.drawable.t6, R.drawable.e6));
        themeItems.add(new FrameItem(R.drawable.t7, R.drawable.e7));
        themeItems.add(new FrameItem(R.drawable.t8, R.drawable.e8));
        themeItems.add(new FrameItem(R.drawable.t9, R.drawable.e9));
        themeItems.add(new FrameItem(R.drawable.t10, R.drawable.e10));
        themeItems.add(new FrameItem(R.drawable.t11, R.drawable.e11));
        themeItems.add(new FrameItem(R.drawable.t12, R.drawable.e12));
        themeItems.add(new FrameItem(R.drawable.t13, R.drawable.e13));
        themeItems.add(new FrameItem(R.drawable.t14, R.drawable.e14));
        themeItems.add(new FrameItem(R.drawable.t15, R.drawable.e15));

    }

    /**
     * Backs the emoji panel with `AppData.stickerIds`. Each click decodes that resource and adds
     * it to `mainFrame` as a new image sticker.
     */
    private void initEmojiGrid() {

        emojiGrid = findViewById(R.id.grid_emogy);

        // Create EmojiAdapter with the sticker ids as data set
        emojiAdapter = new EmojiAdapter(EditActivity.this, AppData.stickerIds);
        emojiGrid.setAdapter(emojiAdapter);

        // Add the clicked sticker into mainFrame
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                System.out.println("RR Clicked Stiker");
                // The grid position indexes the same `AppData.stickerIds` array given to the
                // adapter.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppData.stickerIds[position]);
                emojiSticker = new ImageStickerView(EditActivity.this);
                emojiSticker.setImageBitmap(bitmap);
                random = new Random();
                emojiSticker.setId(random.nextInt(1000));
                mainFrame.addView(emojiSticker);

                // Same selection rule as the text stickers: controls show only on the sticker with
                // the clicked id.
                emojiSticker.setSelectListener(new StickerView.StickerSelectListener() {
                    @Override
                    public void onStickerSelected(int stickerId) {
                        for (int i = 0; i < mainFrame.getChildCount(); i++) {
                            if (mainFrame.getChildAt(i) instanceof ImageStickerView) {
                                if (mainFrame.getChildAt(i).getId() == stickerId) {
                                    ((ImageStickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                                } else {
                                    ((ImageStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
                                }
                            }
                            if (mainFrame.getChildAt(i) instanceof TextStickerView) {
                                if (mainFrame.getChildAt(i).getId() == stickerId) {
                                    ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(true);
                                } else {
                                    ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * The list must be filled before the adapter is created from it, hence `initThemeList` runs
     * first.
     */
    private void initThemeGrid() {
        // Initialize the Theme List
        initThemeList();

        themeGrid = findViewById(R.id.grid_Theme);
        // Create ThemeAdapter with passing ArrayList as data set
        themeAdapter = new ThemeAdapter(EditActivity.this, themeItems);
        themeGrid.setAdapter(themeAdapter);

        // Show the clicked theme's overlay; the first item clears it
        themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Clears the previous overlay first, so position 0 ends with no overlay and other
                // positions replace it.
                themeImage.setImageResource(0);
                if (position == 0)
                    return;
                themeImage.setImageResource(themeItems.get(position).getOverlayResId());

            }
        });

    }

    /**
     * Hides controls on every sticker in `mainFrame`. It runs on resume, on a frame touch, and
     * before each toolbar action.
     */
    public void hideAllControls() {
        for (int i = 0; i < mainFrame.getChildCount(); i++) {
            if (mainFrame.getChildAt(i) instanceof ImageStickerView) {
                ((ImageStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
            }
            if (mainFrame.getChildAt(i) instanceof TextStickerView) {
                ((TextStickerView) mainFrame.getChildAt(i)).setControlsVisibility(false);
            }
        }
    }

    /**
     * Loads the file into `imageView` through `ImageLoader`, then attaches a new `TouchListener`
     * instance.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void loadImage(String path) {
        ImageLoader.with(this).load(path).into(imageView);
        imageView.setOnTouchListener(new TouchListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing, and `hasImage` keeps its value.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            // The camera thumbnail is read from the "data" extra of the result.
            case 1:
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                imageView.setImageBitmap(photo);
                imageView.setOnTouchListener(new TouchListener());
                break;

            case 2:

                Uri selectedImage = data.getData();

                selectedImagePath = FileUtils.getPath(this, selectedImage);
                // Strips every "file:/" occurrence from the resolved path before loading.
                loadImage(selectedImagePath.replace("file:/", ""));
                break;

            // Returns with code 20 never set `hasImage`; a true "ToHome" extra closes this screen.
            case 20:
                intentExtras = data.getExtras();
                boolean back = intentExtras.getBoolean("ToHome");
                if (back) {
                    finish();
                }
                return;

            default:
                return;
        }
        // Reached only through the breaks of cases 1 and 2, so only a loaded photo enables saving.
        hasImage = true;
    }

    /**
     * Back buttons restore the toolbar and hide their own panel. Tool buttons hide the toolbar and
     * show one panel, hiding sticker controls first.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.back_brightness:
                allButtonLayout.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                break;
            case R.id.back_filter:
                allButtonLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.back_emogy:
                allButtonLayout.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_camera:
                hideAllControls();
                if (checkPermissions()) {
                    captureFromCamera();
                }
                break;

            case R.id.iv_gallery:

                hideAllControls();

                // Below API 23 the read permission is granted at install, so the picker opens
                // directly. Otherwise a denial leads to a request under code 5.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pickImageFromGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();

                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;

            case R.id.iv_text:
                hideAllControls();
                new TextInputDialog(EditActivity.this, "", textListener).show();
                break;

            case R.id.iv_effect:
                hideAllControls();
                allButtonLayout.setVisibility(View.GONE);

                filterLayout.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_brightness:
                hideAllControls();
                allButtonLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_emogy:
                hideAllControls();
                allButtonLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.VISIBLE);
                break;

            // Saving is refused until a photo has been loaded.
            case R.id.ivSave:

                hideAllControls();
                if (hasImage) {
                    new SaveImageTask().execute();
                } else {
                    Toast.makeText(this, "Please select Photo from gallery", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * Frame id extraction must precede `initViews`, which draws that frame. A launch without
     * extras has no bundle to read "FrmID" from.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        intentExtras = getIntent().getExtras();
        frameId = intentExtras.getInt("FrmID");

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadInterstitialAd();
        initViews();
    }

    /**
     * Code 5 resumes the gallery pick and code 4 resumes the camera capture.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:

                // On grant, the picker opens. On denial while the rationale is still allowed, the
                // same request is repeated right away, and otherwise nothing happens.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {

                    pickImageFromGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);

                }

                break;

            case 4:
                // Both entries start as granted, so a permission missing from the result arrays
                // counts as granted. This covers one that `checkPermissions` did not need to ask
                // for.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("EditActivity", "sms & location services permission granted");
                        captureFromCamera();
                    } else {
                        Log.d("EditActivity", "Some permissions are not granted ask again ");
                        // Explain and ask again while a rationale may still be shown
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // While either permission may still show a rationale, OK re-runs
                            // `checkPermissions`, which requests again under code 4, and Cancel
                            // does nothing.
                            showDialog("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkPermissions();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:

                                            break;
                                    }
                                }
                            });
                        }
                        // Permission is denied and "never ask again" is checked
                        else {
                            // With no rationale allowed for either permission, only a toast is
                            // shown.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        }
    }

    /**
     * Deselects stickers whenever the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideAllControls();
    }

    /**
     * Called by the text dialog with the user's text, colour, font name and alignment.
     */
    public interface TextInputListener {
        void onTextAdded(String text, int color, String font, String align);
    }

    /**
     * Renders `mainFrame` and saves it, then routes to the ad or the share screen.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        public SaveImageTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The capture and file write are posted to the UI thread, because the drawing cache of
            // the view is read there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainFrame.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mainFrame.getDrawingCache();
                    saveBitmap(bitmap);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Turns caching off again after the capture enabled it.
            mainFrame.setDrawingCacheEnabled(false);
            // A null path means `saveBitmap` hit an exception, and no share screen opens.
            if (AppData.imagePath == null) {
                Toast.makeText(EditActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // With an ad ready, a one-second loading dialog precedes it, and the ad's close
            // listener then opens the share screen.
            if (interstitialAd.isLoaded()) {
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        interstitialAd.show();
                    }
                }, 1000);
            } else {
                // No ad loaded, so the share screen opens immediately.
                openShareScreen();
            }
        }
    }

}
