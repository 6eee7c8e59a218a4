/*
 * Runs a Camera2 preview into a caller's SurfaceTexture and captures YUV frames into an
 * ImageReader. start closes any open camera, records the requested size and ratio, makes sure a
 * CameraThread is alive and calls configureCamera, which picks the camera for the current facing,
 * chooses picture and preview sizes and builds the reader; openCamera must follow. Opening then
 * leads, through callbacks, to createPreviewRequest, createSession and, once configured, a
 * repeating preview request. Once previewAvailable is false, openCamera, switchCamera,
 * setFlashEnabled and takePicture return at once, and nothing here sets it back to true.
 */
package magic.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import lib.ext.app.global.holder.AppHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

//简单一个预览类
public class CameraPreview {
    /**
     * One instance for the object's whole life, returned by getCameraInfo, so callers see the
     * sizes as configureCamera updates them.
     */
    private final CameraInfo cameraInfo = new CameraInfo();
    private String cameraId;
    /**
     * Set false by onCaptureFailed, onConfigureFailed, and by configureCamera when no camera
     * exists or any step throws.
     */
    private boolean previewAvailable = true;
    private CameraManager cameraManager;
    private CameraCharacteristics cameraCharacteristics;
    private CameraDevice cameraDevice;
    private ImageReader imageReader;
    private ImageReader.OnImageAvailableListener imageAvailableListener;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder captureRequestBuilder;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private Handler backgroundHandler;
    /**
     * takePicture runs only while this is true; onCaptureCompleted sets it again after each
     * preview frame completes.
     */
    private boolean captureReady = true;
    /**
     * Attached only to the repeating preview request; the still capture in takePicture passes no
     * callback.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            captureReady = true;
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            previewAvailable = false;
            System.out.println("开启预览失败-onCaptureFailed");
        }
    };
    /**
     * The lens configureCamera looks for; switchCamera flips it together with the front flag in
     * cameraInfo.
     */
    private int facing = CameraCharacteristics.LENS_FACING_BACK;

    //开启预览
    @SuppressLint("Recycle")
    private void createPreviewRequest(CameraDevice cameraDevice) {
        // Runs from onOpened on CameraThread. The preview surface wraps the caller's
        // SurfaceTexture, whose buffer size configureCamera has already set; closeCamera releases
        // it, and any exception here is only printed, leaving no session.
        try {
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            surface = new Surface(surfaceTexture);
            captureRequestBuilder.addTarget(surface);
            // Auto-exposure with auto flash and continuous autofocus are the preview defaults that
            // setFlashEnabled(false) restores.
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            createSession(cameraDevice, surface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the preview surface and the reader surface go into the session, because a capture
     * request can only target surfaces the session was built with, and takePicture targets the
     * reader.
     */
    private void createSession(CameraDevice cameraDevice, Surface surface) throws CameraAccessException {
        CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                previewAvailable = false;
                System.out.println("开启预览失败-onConfigureFailed");
            }

            @Override
            public void onConfigured(CameraCaptureSession session) {
                // Stored before the repeating request starts, since startRepeatingRequest,
                // setFlashEnabled and takePicture all read captureSession.
                captureSession = session;
                startRepeatingRequest();
            }
        };


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            System.out.println("Build.VERSION.SDK_INT >= Build.VERSION_CODES.P");
            List<OutputConfiguration> outputConfigurationList = new ArrayList<>();
            outputConfigurationList.add(new OutputConfiguration(surface));
            outputConfigurationList.add(new OutputConfiguration(imageReader.getSurface()));
            cameraDevice.createCaptureSession(new SessionConfiguration(
                            SessionConfiguration.SESSION_REGULAR,
                            outputConfigurationList,
                            new Executor() {
                                @Override
                                public void execute(Runnable command) {
                                    command.run();
                                }
                            },
                            stateCallback
                    )
            );
        } else {

            System.out.println("Build.VERSION.SDK_INT < Build.VERSION_CODES.P");
            List<Surface> outputList = new ArrayList<>();
            outputList.add(surface);
            outputList.add(imageReader.getSurface());
            cameraDevice.createCaptureSession(outputList, stateCallback, backgroundHandler);
        }
    }

    /**
     * Keeps only sizes whose width/height is within 0.001 of cameraInfo.ratio. The first match is
     * taken, and a later match replaces it only if it is narrower and still at least desiredWidth
     * wide. For example, with ratio 4/3, desiredWidth 1000 and the order 1920x1440, 1440x1080,
     * 640x480, the picks run 1920, then 1440.
     */
    private Size chooseOptimalSize(Size[] sizes, int desiredWidth, int desiredHeight) {
        ArrayList<Size> sameRatioSizes = new ArrayList();
        Size minSize = null;
        for (Size tmpSize : sizes) {
            // For example 1920x1080 gives 1.7778, within 0.001 of a ratio of 16/9, while 1440x1080
            // gives 1.3333 and is dropped.
            float tmpRatio = (tmpSize.getWidth()) * 1.0f / tmpSize.getHeight();
            System.out.println("Size: " + tmpSize.getWidth() + ", " + tmpSize.getHeight() + ", " + tmpRatio);
            if (Math.abs(tmpRatio - cameraInfo.ratio) < 0.001) {
                sameRatioSizes.add(tmpSize);
                if (minSize == null ||
                        (tmpSize.getWidth() < minSize.getWidth() && tmpSize.getWidth() >= desiredWidth)) {
                    minSize = tmpSize;
                }
            }
        }

        if (minSize == null) {
            if (sameRatioSizes.isEmpty()) {
                // With no listed size of the wanted ratio, the requested size itself is returned,
                // whether or not the camera offers it.
                minSize = new Size(desiredWidth, desiredHeight);
            } else {
                minSize = sameRatioSizes.get(0);
            }
        }

        return minSize;
    }

    private void startRepeatingRequest() {
        try {
            // Replaces any earlier repeating request, so building again from captureRequestBuilder
            // applies flash changes to the live preview; frame results go to captureCallback on
            // backgroundHandler.
            captureSession.setRepeatingRequest(captureRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * 开始预览
     *
     * @param surfaceTexture      SurfaceTexture
     * @param desiredWidth        int
     * @param desiredHeight       int
     * @param imageAvailableListener ImageAvailableListener
     */
    public void start(SurfaceTexture surfaceTexture, int desiredWidth, int desiredHeight, float ratio, ImageReader.OnImageAvailableListener imageAvailableListener) {
        // Closing first lets start be called again to restart with a new texture or size.
        closeCamera();
        this.surfaceTexture = surfaceTexture;
        this.imageAvailableListener = imageAvailableListener;
        // Height goes in as width: start(tex, 1080, 1920, r) gives previewWidth and pictureWidth
        // 1920 and both heights 1080, the desired sizes chooseOptimalSize then works from.
        cameraInfo.setSize(desiredHeight, desiredWidth, ratio);
        // The manager is fetched once and kept across restarts.
        if (cameraManager == null) {
            cameraManager = (CameraManager) AppHolder.app.getSystemService(Context.CAMERA_SERVICE);
        }
        // A HandlerThread can be started only once, so a new one is made whenever none is running
        // (stopBackgroundThread waits for the last to end). The handler binds to its looper.
        if (!backgroundThread.isAlive()) {
            backgroundThread = new HandlerThread("CameraThread");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        // Only configures; the camera opens when openCamera is called.
        configureCamera();
    }


    @SuppressLint("MissingPermission")
    public void openCamera() {
        if (!previewAvailable) {
            return;
        }
        try {
            // cameraId comes from configureCamera, so that must have run first. Device callbacks
            // arrive on backgroundHandler, and onOpened keeps the device for closeCamera and
            // takePicture before building the preview.
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    CameraPreview.this.cameraDevice = cameraDevice;
                    createPreviewRequest(cameraDevice);
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    // On disconnect or error only the device is closed; captureSession and
                    // imageReader stay until closeCamera.
                    cameraDevice.close();
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    cameraDevice.close();
                    Toast.makeText(AppHolder.app, "打开相机失败", Toast.LENGTH_SHORT).show();
                }

            }, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void configureCamera() {
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds == null || cameraIds.length == 0) {
                Toast.makeText(AppHolder.app, "没有可用相机", Toast.LENGTH_SHORT).show();
                previewAvailable = false;
                return;
            }

            // The first id whose lens matches facing wins. If none matches, cameraId and
            // cameraCharacteristics keep their earlier values; on a first call they stay null, the
            // reads below throw, and the catch marks the preview unavailable.
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == facing) {
                    cameraId = id;
                    cameraCharacteristics = characteristics;
                    break;
                }
            }
            System.out.println("mCameraId: " + cameraId);

            // Sensor orientation in degrees; takePicture sends it as JPEG_ORIENTATION.
            cameraInfo.orientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            System.out.println("图片大小: ");
            // Picture size comes from the YUV_420_888 sizes and preview size, separately, from
            // those a SurfaceTexture supports, each starting from the values start stored and then
            // overwriting them.
            Size imageSize = chooseOptimalSize(map.getOutputSizes(ImageFormat.YUV_420_888), cameraInfo.pictureWidth, cameraInfo.pictureHeight);
            cameraInfo.pictureWidth = imageSize.getWidth();
            cameraInfo.pictureHeight = imageSize.getHeight();
            System.out.println("预览大小: ");
            Size previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), cameraInfo.previewWidth, cameraInfo.previewHeight);
            cameraInfo.previewWidth = previewSize.getWidth();
            cameraInfo.previewHeight = previewSize.getHeight();
            // The chosen sizes are used as is in portrait and swapped in landscape, so a 1920x1080
            // pick gives a 1080x1920 buffer in landscape.
            if (AppHolder.app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                surfaceTexture.setDefaultBufferSize(cameraInfo.previewHeight, cameraInfo.previewWidth);

            } else {
                surfaceTexture.setDefaultBufferSize(cameraInfo.previewWidth, cameraInfo.previewHeight);
            }

            float maxZoom = (cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM));

            // Holds at most two images at once; the listener from start runs on backgroundHandler
            // and has to close each image it acquires, or new frames are dropped once both are
            // held.
            imageReader = ImageReader.newInstance(cameraInfo.pictureWidth, cameraInfo.pictureHeight, ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);

        } catch (Exception e) {
            e.printStackTrace();
            previewAvailable = false;
        }
    }

    /**
     * Created unstarted; start replaces it with a new started thread whenever this one is not
     * alive.
     */
    private HandlerThread backgroundThread = new HandlerThread("CameraThread");

    //关闭
    public void closeCamera() {
        // The session closes before the device it belongs to, then the reader and surface go; the
        // background thread and the caller's SurfaceTexture are left alone. Each field is nulled,
        // so a second call does nothing.
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭
    public void stopBackgroundThread() {
        // quit ends the looper and join waits for the thread to finish, so a later start finds it
        // not alive and makes a new one.
        try {
            backgroundThread.interrupt();
            backgroundThread.quit();
            backgroundThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //转换镜头
    public void switchCamera() {
        if (!previewAvailable) {
            return;
        }
        if (facing == CameraCharacteristics.LENS_FACING_BACK) {
            facing = CameraCharacteristics.LENS_FACING_FRONT;
            cameraInfo.front = true;
        } else {
            facing = CameraCharacteristics.LENS_FACING_BACK;
            cameraInfo.front = false;
        }
        // After reconfiguring for the new lens the camera stays closed until openCamera is called
        // again.
        closeCamera();
        configureCamera();
    }

    //设置闪光灯
    public boolean setFlashEnabled(boolean enable) {
        if (!previewAvailable) {
            return false;
        }

        // The front lens is treated as having no flash, so the call returns false without touching
        // the request.
        if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
            return false;
        }
        if (enable) {
            // Torch needs AE mode ON, since under an auto-flash AE mode the camera controls the
            // flash and ignores FLASH_MODE.
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
        // Edits to the shared builder reach the preview only when the repeating request is issued
        // again.
        startRepeatingRequest();
        // Returns the requested state, so false means torch off or nothing changed.
        return enable;
    }

    //拍照
    public void takePicture() {
        if (!previewAvailable) {
            return;
        }

        // Skips while no device is open or captureReady is false.
        if (cameraDevice == null || !captureReady) {
            return;
        }

        try {
            // A local builder: the field stays the preview's, which setFlashEnabled reissues.
            CaptureRequest.Builder captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Targets only the reader, so the still frame reaches imageAvailableListener and not
            // the preview.
            captureRequestBuilder.addTarget(imageReader.getSurface());
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, cameraInfo.orientation);
            // With no callback, this capture never touches captureReady; a null captureSession
            // here throws and is only printed.
            captureSession.capture(captureRequestBuilder.build(), null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
