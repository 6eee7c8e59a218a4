// Stand-in for the image library's camera view (not served).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;

import g.e.a.g.a.c;
import g.e.a.h.b.c.b;
import magic.camera.CameraPreview;

/**
 * Stand-in for the image library's camera view (not served). The app's own CameraPreview is the
 * engine: this view gives it a surface (a TextureView's, which shows the preview through the
 * filter, or a bare SurfaceTexture where the TextureView gets no surface), and turns each
 * captured image into a Bitmap with the filter applied for the TakePhotoListener.
 */
public class MagicCameraView2 extends FrameLayout {

    public CameraPreview cameraEngine2 = new CameraPreview();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private SurfaceTexture surfaceTexture;
    /** A SurfaceTexture this view made itself (no TextureView surface); released on detach. */
    private SurfaceTexture ownTexture;
    private boolean started;
    private float ratio = 4f / 3f;
    private volatile b filter = b.NONE;
    private volatile c takePhotoListener;

    private final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Bitmap photo = null;
            Image image = null;
            try {
                image = reader.acquireNextImage();
                if (image != null) {
                    photo = toBitmap(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (image != null) {
                    image.close();
                }
            }
            if (photo == null) {
                return;
            }
            final Bitmap result = b.apply(filter, photo);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    c listener = takePhotoListener;
                    if (listener != null) {
                        listener.a(result);
                    }
                }
            });
        }
    };

    public MagicCameraView2(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                startEngine(texture, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (texture == surfaceTexture) {
                    cameraEngine2.closeCamera();
                    surfaceTexture = null;
                    started = false;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Runs after the layout pass that sized the view, and so after its first draw: a TextureView
     * that has no surface by then (the view is not drawn by a hardware renderer) never gets one,
     * so the engine is given a bare SurfaceTexture instead.
     */
    private final Runnable surfaceFallback = new Runnable() {
        @Override
        public void run() {
            if (started || !isAttachedToWindow() || getWidth() == 0 || getHeight() == 0
                    || textureView.isAvailable()) {
                return;
            }
            try {
                ownTexture = new SurfaceTexture(0);
            } catch (Throwable t) {
                t.printStackTrace();
                return;
            }
            startEngine(ownTexture, getWidth(), getHeight());
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0 || started) {
            return;
        }
        if (textureView.isAvailable()) {
            startEngine(textureView.getSurfaceTexture(), w, h);
        } else {
            post(surfaceFallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(surfaceFallback);
        cameraEngine2.closeCamera();
        started = false;
        surfaceTexture = null;
        if (ownTexture != null) {
            ownTexture.release();
            ownTexture = null;
        }
    }

    /**
     * (Re)starts the engine on the given surface; a bare SurfaceTexture made earlier is released
     * once the TextureView's surface takes over.
     */
    private void startEngine(SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        started = true;
        cameraEngine2.start(texture, width, height, ratio, imageListener);
        cameraEngine2.openCamera();
        if (ownTexture != null && ownTexture != texture) {
            ownTexture.release();
            ownTexture = null;
        }
    }

    /**
     * Width over height of the picture (4:3 is 1.3333334); a running camera is restarted with it.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        if (started && surfaceTexture != null) {
            startEngine(surfaceTexture, getWidth(), getHeight());
        }
    }

    /**
     * The filter shown on the preview and applied to every photo.
     */
    public void setFilter(b type) {
        filter = type == null ? b.NONE : type;
        Paint paint = null;
        if (filter != b.NONE) {
            paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        }
        textureView.setLayerPaint(paint);
    }

    public void setTakePhotoListener(c listener) {
        takePhotoListener = listener;
    }

    /**
     * Switches between the back and the front camera (once the camera has started).
     */
    public void o() {
        if (!started) {
            return;
        }
        cameraEngine2.switchCamera();
        cameraEngine2.openCamera();
    }

    /**
     * Kept for callers; the preview is drawn inside the view hierarchy, so there is no surface to
     * put on top.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    /**
     * The image (YUV_420_888, as CameraPreview's reader gives it) as an upright Bitmap: converted
     * pixel by pixel and turned by the sensor orientation (mirrored for the front camera, as its
     * preview is).
     */
    private Bitmap toBitmap(Image image) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuf = planes[0].getBuffer();
        ByteBuffer uBuf = planes[1].getBuffer();
        ByteBuffer vBuf = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPixel = planes[0].getPixelStride();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        int[] argb = new int[w * h];
        for (int row = 0; row < h; row++) {
            int yBase = row * yRow;
            int uvBase = (row >> 1) * uvRow;
            for (int col = 0; col < w; col++) {
                int y = yBuf.get(yBase + col * yPixel) & 0xff;
                int uvIndex = uvBase + (col >> 1) * uvPixel;
                int u = (uBuf.get(uvIndex) & 0xff) - 128;
                int v = (vBuf.get(uvIndex) & 0xff) - 128;
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int bl = clamp(y + (int) (1.772f * u));
                argb[row * w + col] = 0xff000000 | (r << 16) | (g << 8) | bl;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        return turn(bitmap, cameraEngine2.getCameraInfo().orientation, cameraEngine2.getCameraInfo().front);
    }

    private static Bitmap turn(Bitmap bitmap, int degrees, boolean mirror) {
        if (degrees % 360 == 0 && !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1f, 1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
