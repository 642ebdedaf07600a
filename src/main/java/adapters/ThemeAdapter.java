package adapters;

import android.content.Context;

import java.util.ArrayList;

import models.FrameItem;

/**
 * The theme panel shows its thumbnails the same way as the frame grid.
 */
public class ThemeAdapter extends FrameAdapter {

    public ThemeAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, items);
    }
}
