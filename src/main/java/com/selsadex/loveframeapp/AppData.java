package com.selsadex.loveframeapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values shared between the screens.
 */
public class AppData {

    /**
     * The image that the share screen shows: the file just saved by the editor, or the one tapped
     * in My Album.
     */
    public static String imagePath;

    /**
     * True when the share screen was opened from My Album, false when it was opened from a save.
     */
    public static boolean fromAlbum;

    /**
     * The stickers of the editor's sticker panel, in panel order.
     */
    public static int[] stickerIds = new int[]{R.drawable.s1, R.drawable.s2, R.drawable.s3,
            R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8};

    /**
     * The store page can be opened only while a network connection is up.
     */
    public static boolean canRate(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
