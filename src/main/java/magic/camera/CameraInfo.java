/*
 * Holds the sizes, aspect ratio, sensor orientation and lens side that CameraPreview asks for and
 * then settles on; log prints them all on one line after a tag.
 */
package magic.camera;

public class CameraInfo {
    public float ratio;
    public int previewWidth;
    public int previewHeight;
    public int pictureWidth;
    public int pictureHeight;
    public int orientation = 0;
    public boolean front = false;

    public void log(String tag) {
        System.out.println(tag + "-MagicCameraInfo{" +
                "ratio=" + ratio +
                ", previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", pictureWidth=" + pictureWidth +
                ", pictureHeight=" + pictureHeight +
                ", orientation=" + orientation +
                ", isFront=" + front +
                '}');
    }

    /**
     * Gives preview and picture the same requested size; configureCamera then replaces each pair
     * with a size the camera offers.
     */
    public void setSize(int width, int height, float ratio) {
        this.previewWidth = width;
        this.previewHeight = height;
        this.pictureWidth = width;
        this.pictureHeight = height;
        this.ratio = ratio;
    }
}
