package models;

/**
 * One entry of the frame grid or of the theme panel: the thumbnail that the list shows, and the
 * frame or overlay drawable that a tap puts on the photo.
 */
public class FrameItem {

    private int thumbnailId;
    private int frameId;

    public FrameItem(int thumbnailId, int frameId) {
        this.thumbnailId = thumbnailId;
        this.frameId = frameId;
    }

    public int getThumbnailId() {
        return thumbnailId;
    }

    public int getFrameId() {
        return frameId;
    }

    /**
     * In the theme panel the second drawable is the overlay.
     */
    public int getOverlayResId() {
        return frameId;
    }
}
