/*
 * Builds the start screen with native graphics, prints the text of every shown view in tree order,
 * then draws the whole window into a bitmap and saves it as a PNG.
 */
package com.selsadex.loveframeapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsadex.loveframeapp.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher would, under Robolectric, the host here: prints what the home
 * screen shows and writes a picture of it to target/start-screen.png. Run it with
 * mvn test -Dtest=RunLoveFrame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunLoveFrame {

    @Test
    public void start() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The decor view is the window root, so the print and the picture include the action bar
        // as well as the content layout.
        View decor = activity.getWindow().getDecorView();
        print(decor);

        // The size comes from the layout pass that setup() ran; if either side were 0,
        // createBitmap would throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project folder under Maven;
        // the write fails if target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/start-screen.png");
    }

    private static void print(View view) {
        // isShown is false if the view or any ancestor is not visible, so hidden text is skipped;
        // Buttons are TextViews and are marked here by being clickable.
        if (view instanceof TextView && view.isShown()) {
            String kind = view.isClickable() ? "[button] " : "";
            System.out.println(kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, parent before children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
