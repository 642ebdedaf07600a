/*
 * Adapter over an int array of drawable ids: getCount and getItem read the array directly, item
 * ids are positions, and getView fills one ImageView per position, inflating item_thumb only when
 * no recycled view is passed in.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsadex.loveframeapp.R;

/**
 * Shows each sticker drawable of the given ids, in array order.
 */
public class EmojiAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's array is held by reference, so its current length is the item count.
     */
    private int[] stickerIds;

    public EmojiAdapter(Context context, int[] stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.length;
    }

    @Override
    public Object getItem(int position) {
        return stickerIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; this cast, like the inflate branch, needs item_thumb's
        // root to be an ImageView.
        ImageView sticker = (ImageView) convertView;
        if (sticker == null) {
            sticker = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        sticker.setImageResource(stickerIds[position]);
        return sticker;
    }
}
