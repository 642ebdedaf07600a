/*
 * Opens the editor with frame_1 as its FrmID extra before each test. The tests then drive stickers
 * and text through clicks and synthetic touch events on the main_frm layout. Stickers are found by
 * scanning main_frm's direct children for StickerView instances, so the one added most recently is
 * taken to be the last child. A sticker counts as selected when its delete button is visible.
 */
package com.selsadex.loveframeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsadex.loveframeapp.activities.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stickers.ImageStickerView;
import stickers.StickerView;
import stickers.TextStickerView;

/**
 * Stickers and text on the editor's frame.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Both fields are set again for each test by startEditor.
     */
    private EditActivity editor;
    private ViewGroup mainFrame;

    @Before
    public void startEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FrmID", R.drawable.frame_1);
        editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        mainFrame = editor.findViewById(R.id.main_frm);
    }

    /**
     * Only direct children of the main frame are scanned, in child order.
     */
    private List<StickerView> stickers() {
        List<StickerView> stickers = new ArrayList<>();
        for (int i = 0; i < mainFrame.getChildCount(); i++) {
            if (mainFrame.getChildAt(i) instanceof StickerView) {
                stickers.add((StickerView) mainFrame.getChildAt(i));
            }
        }
        return stickers;
    }

    /**
     * Opens the emoji panel. The grid's first child is taken as a row whose children are the
     * cells, and position picks one of those cells.
     */
    private StickerView addSticker(int position) {
        editor.findViewById(R.id.iv_emogy).performClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.grid_emogy)).getChildAt(0);
        row.getChildAt(position).performClick();
        List<StickerView> stickers = stickers();
        return stickers.get(stickers.size() - 1);
    }

    /**
     * Fills the text dialog but does not confirm it, so each test chooses colour, font and when to
     * press OK.
     */
    private Dialog typeText(String text) {
        editor.findViewById(R.id.iv_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText(text);
        return dialog;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the view's own space, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static boolean controlsShown(StickerView sticker) {
        return sticker.findViewById(R.id.sticker_delete).getVisibility() == View.VISIBLE;
    }

    @Test
    public void stickerTapAddsItsImage() {
        StickerView sticker = addSticker(2);
        ImageView image = (ImageView) ((ViewGroup) sticker.findViewById(R.id.sticker_body)).getChildAt(0);
        assertTrue(sticker instanceof ImageStickerView);
        // Converts bitmap pixels to dp with integer division: at 160 dpi, 64 px gives 64; at 320
        // dpi, 128 px gives 64.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() * 160
                / editor.getResources().getDisplayMetrics().densityDpi);
        // Cell 2 must produce drawable s3, so cell n maps to s(n+1).
        assertEquals(R.drawable.s3, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
        // A new sticker starts without its controls.
        assertFalse(controlsShown(sticker));
    }

    @Test
    public void textWithColourAndFontLandsAsTextSticker() {
        Dialog dialog = typeText("Love you");
        dialog.findViewById(R.id.color_red).performClick();
        dialog.findViewById(R.id.font_serif).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();

        assertFalse(dialog.isShowing());
        TextStickerView sticker = (TextStickerView) stickers().get(0);
        TextView text = (TextView) ((ViewGroup) sticker.findViewById(R.id.sticker_body)).getChildAt(0);
        assertEquals("Love you", text.getText().toString());
        assertEquals(0xFFE53935, text.getCurrentTextColor());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), text.getTypeface());
    }

    @Test
    public void emptyTextAddsNothing() {
        Dialog dialog = typeText("");
        dialog.findViewById(R.id.btn_ok).performClick();
        // OK with empty text leaves the dialog open and adds no sticker.
        assertTrue(dialog.isShowing());
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void touchingAStickerShowsOnlyItsControls() {
        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        first.setId(1);
        second.setId(2);

        // The first touch selects the first sticker alone; touching the second sticker then moves
        // the controls to it.
        touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));
        touch(second, MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(controlsShown(first));
        assertTrue(controlsShown(second));

        // The frame's border, where no sticker and no photo takes the touch, hides every control.
        touch(mainFrame, MotionEvent.ACTION_DOWN, mainFrame.getWidth() - 1, mainFrame.getHeight() - 1);
        assertFalse(controlsShown(second));
    }

    @Test
    public void stickerMovesInsideTheFrameAndDeleteRemovesIt() {
        StickerView sticker = addSticker(0);
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        // Down at (5,5) and move to (45,25) is a shift of (40,20); the sticker, which starts at
        // (0,0), ends at (40,20).
        touch(sticker, MotionEvent.ACTION_MOVE, 45, 25);
        assertEquals(40, sticker.getX(), 0.01);
        assertEquals(20, sticker.getY(), 0.01);
        // A large move past the top-left corner is clamped at (0,0), so the sticker stays inside
        // the frame.
        touch(sticker, MotionEvent.ACTION_MOVE, -500, -500);
        assertEquals(0, sticker.getX(), 0.01);
        assertEquals(0, sticker.getY(), 0.01);

        // Delete takes the sticker out of the main frame.
        sticker.findViewById(R.id.sticker_delete).performClick();
        assertTrue(stickers().isEmpty());
    }
}
