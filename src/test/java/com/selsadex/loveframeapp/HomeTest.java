/*
 * Checks under Robolectric that the three start-screen buttons launch their screens, that tapping
 * a frame opens the editor with that frame's drawable, and that the privacy policy shows its text,
 * scrolls and closes from the toolbar. Each test builds its activity through setup(), which
 * creates, starts and resumes it. Instead of running the next screen, each test reads launched
 * intents from the shadow's queue of started activities.
 */
package com.selsadex.loveframeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.widget.GridView;
import android.widget.TextView;

import com.selsadex.loveframeapp.activities.EditActivity;
import com.selsadex.loveframeapp.activities.FrameListActivity;
import com.selsadex.loveframeapp.activities.MyAlbumActivity;
import com.selsadex.loveframeapp.activities.PrivacyPolicyActivity;
import com.selsadex.loveframeapp.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen, the frame list and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeButtonsOpenTheirScreens() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // buttons and screens are parallel arrays: index i pairs a button id with the activity
        // class it must start, so both must keep the same length and order.
        int[] buttons = {R.id.btn_start, R.id.btn_myalbum, R.id.btn_privacy};
        Class<?>[] screens = {FrameListActivity.class, MyAlbumActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The start screen stays in place between clicks, and getNextStartedActivity takes the
            // oldest queued intent, so each check sees the intent from its own click.
            start.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void frameTapOpensEditorWithThatFrame() {
        FrameListActivity frames = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        GridView grid = frames.findViewById(R.id.grid_Frame);
        assertEquals(25, grid.getAdapter().getCount());

        // Position 24 is the last of the 25 zero-based cells, and it must carry frame_25, so
        // position n maps to frame_(n+1).
        grid.performItemClick(null, 24, 24);
        Intent edit = shadowOf(frames).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, because a resource id is never 0.
        assertEquals(R.drawable.frame_25, edit.getIntExtra("FrmID", 0));

        // android.R.id.home is the action bar's up item; pressing it must finish the screen, not
        // start another.
        shadowOf(frames).clickMenuItem(android.R.id.home);
        assertTrue(frames.isFinishing());
    }

    @Test
    public void privacyPolicyShowsAndScrolls() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        TextView text = policy.findViewById(R.id.txt_privacyolicy);
        assertTrue(text.getText().toString().contains("Information That We Collect"));
        // Without a ScrollingMovementMethod, a long policy text would be clipped inside the
        // TextView instead of scrolling.
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);

        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }
}
