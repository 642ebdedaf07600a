package stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsadex.loveframeapp.R;

/**
 * The base of the image and text stickers: its content inside a border, a control that deletes
 * the sticker and one that resizes it. Touching the sticker tells its StickerSelectListener, and
 * dragging moves it inside its parent. The border and the controls start hidden.
 */
public class StickerView extends FrameLayout {

    private FrameLayout body;
    private View deleteControl;
    private View resizeControl;
    private StickerSelectListener selectListener;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_sticker, this, true);
        body = findViewById(R.id.sticker_body);
        deleteControl = findViewById(R.id.sticker_delete);
        resizeControl = findViewById(R.id.sticker_resize);

        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    resize(event.getRawX() - lastX);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        setControlsVisibility(false);
    }

    /**
     * Puts the content view inside the border.
     */
    protected void setContent(View content) {
        body.addView(content);
    }

    /**
     * Grows or shrinks the content by dx pixels in width, keeping its proportions.
     */
    private void resize(float dx) {
        View content = body.getChildAt(0);
        if (content.getWidth() > 0) {
            float factor = (content.getWidth() + dx) / content.getWidth();
            scaleContent(content, Math.max(factor, 0.5f));
        }
    }

    /**
     * Scales the content's size; a sticker whose content sizes itself scales what sets it.
     */
    protected void scaleContent(View content, float factor) {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.width = Math.round(content.getWidth() * factor);
        params.height = Math.round(content.getHeight() * factor);
        content.setLayoutParams(params);
    }

    public void setSelectListener(StickerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setControlsVisibility(boolean visible) {
        body.setBackgroundResource(visible ? R.drawable.sticker_border : 0);
        deleteControl.setVisibility(visible ? VISIBLE : INVISIBLE);
        resizeControl.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (selectListener != null) {
                    selectListener.onStickerSelected(getId());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                float x = getX() + event.getRawX() - lastX;
                float y = getY() + event.getRawY() - lastY;
                setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public interface StickerSelectListener {
        void onStickerSelected(int id);
    }
}
