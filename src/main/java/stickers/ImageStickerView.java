/*
 * Wraps an ImageView as the sticker's content; adjustViewBounds keeps the bitmap's aspect ratio
 * when the base class resizes the view through its layout params.
 */
package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker that shows a picture.
 */
public class ImageStickerView extends StickerView {

    private ImageView imageView;

    public ImageStickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        setContent(imageView);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
