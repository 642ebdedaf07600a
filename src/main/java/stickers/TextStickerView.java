package stickers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A sticker that shows a line of text in a colour and a font family. Resizing it changes the text
 * size.
 */
public class TextStickerView extends StickerView {

    private TextView textView;

    public TextStickerView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        setContent(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Takes a font family name such as sans-serif, serif or monospace.
     */
    public void setFont(String font) {
        textView.setTypeface(Typeface.create(font, Typeface.NORMAL));
    }

    @Override
    protected void scaleContent(View content, float factor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
    }
}
