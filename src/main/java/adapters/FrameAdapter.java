/*
 * Adapter over a FrameItem list: getView fills one ImageView per position from item_thumb, reusing
 * a recycled view when given, and shows only the item's thumbnail, while getItem returns the whole
 * FrameItem so a tap handler can read its frame or overlay id.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsadex.loveframeapp.R;

import java.util.ArrayList;

import models.FrameItem;

/**
 * Shows the thumbnail of each FrameItem, in list order.
 */
public class FrameAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount reads its size on every call.
     */
    private ArrayList<FrameItem> items;

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbnail = (ImageView) convertView;
        if (thumbnail == null) {
            // The cast needs item_thumb's root to be an ImageView, as the recycled-view cast does.
            thumbnail = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        thumbnail.setImageResource(items.get(position).getThumbnailId());
        return thumbnail;
    }
}
