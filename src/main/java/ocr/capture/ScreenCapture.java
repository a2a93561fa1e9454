/*
 * Captures the screen through a MediaProjection on its own looper thread and turns the newest
 * frame into a Bitmap on request. startProjection replaces the single static instance, builds the
 * projection from the permission result intent and starts the thread. run prepares a Looper and
 * creates uiHandler on it, then setupImageReader mirrors the real display size into an ImageReader
 * whose listener copies each frame into imageInfoList. captureBitmap converts the last stored
 * frame, and stopCapture releases the projection, reader and display and quits the looper, ending
 * run.
 */
package ocr.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class ScreenCapture extends Thread {
    /**
     * Set by startProjection before the thread starts, because setupImageReader reads appContext
     * on the capture thread.
     */
    public static Context appContext;
    public static Intent projectionIntent;
    /**
     * The single running capture; startProjection stops any previous one before replacing it.
     */
    public static ScreenCapture instance;
    /**
     * stopCapture sets this to -1.
     */
    public int state;

    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public MediaProjection mediaProjection;

    /**
     * Bound to the capture thread's own Looper in run, so the image listener and projection
     * callback execute on that thread, and quitting its looper ends run.
     */
    public Handler uiHandler;

    /**
     * Holds at most two frames, oldest first, as addImageInfo trims it.
     */
    public LinkedList<ImageInfo> imageInfoList;

    public ScreenCapture(MediaProjection mediaProjection) {
        this.imageInfoList = new LinkedList<>();
        this.mediaProjection = mediaProjection;
    }

    /**
     * Stops a running capture, then starts a new capture thread on the projection granted by data.
     */
    public static void startProjection(Context context, Intent data) {
        // Stopping first releases the previous projection and quits its looper before a new one is
        // created.
        stopProjection();
        appContext = context.getApplicationContext();
        projectionIntent = data;
        MediaProjectionManager manager =
                (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The result code is passed as RESULT_OK, so data must be the intent returned from a
        // granted screen-capture request.
        instance = new ScreenCapture(manager.getMediaProjection(Activity.RESULT_OK, data));
        instance.start();
    }

    public static void stopProjection() {
        if (instance != null) {
            instance.stopCapture();
            instance = null;
        }
    }

    @Override
    public void run() {
        try {
            // 初始化当前线程的handler
            Looper.prepare();
            // The Handler is created after Looper.prepare because it binds to the current thread's
            // looper.
            this.uiHandler = new Handler();
            this.setupImageReader();
            // 开启循环以获取消息
            Looper.loop();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void addImageInfo(ImageInfo imageInfo){
        this.imageInfoList.add(imageInfo);
        // With frames A and B stored, adding C drops A, leaving B then C, so peekLast sees the
        // newest.
        if (this.imageInfoList.size() > 2){
            this.imageInfoList.remove(0);
        }
    }

    public final Bitmap toBitmap(ImageInfo imageInfo){
        long startTime = System.currentTimeMillis();
        // strip row padding
        int realWidth = imageInfo.width + (imageInfo.rowStride - imageInfo.pixelStride * imageInfo.width)
                / imageInfo.pixelStride;
        Bitmap screenBitmap = Bitmap.createBitmap(realWidth, imageInfo.height, Bitmap.Config.ARGB_8888);
        // The copy in the listener left the buffer's position at its end, and copyPixelsFromBuffer
        // reads from the current position.
        imageInfo.buffer.rewind();
        screenBitmap.copyPixelsFromBuffer(imageInfo.buffer);
        // Cropping back to the screen width drops the padding columns.
        Bitmap croppedBitmap = Bitmap.createBitmap(screenBitmap, 0, 0, imageInfo.width, imageInfo.height);
        long endTime = System.currentTimeMillis();
        Log.d("ScreenCapture", "create bitmap cost "+ (endTime - startTime) + " ms");
        return croppedBitmap;
    }

    public void captureBitmap(CaptureCallback callback) {
        try {
            // Only the newest frame is used; an empty list, as before the first frame arrives,
            // reports an error instead of a bitmap.
            ImageInfo imageInfo = imageInfoList.peekLast();
            Log.d("ScreenCaptureTest", "peek last image info from imageInfoList");
            if (imageInfo == null) {
                callback.onBitmapResult(new RuntimeException("no capture data"), null);
                return;
            }
            Bitmap bitmap = this.toBitmap(imageInfo);
            Log.d("ScreenCaptureTest", "create bitmap image complete");
            // The callback runs on the calling thread, not the capture thread.
            callback.onBitmapResult( null, bitmap );
        } catch (Exception e) {
            Log.e("ScreenCapture", "bitmap capture exception", e);
            callback.onBitmapResult(e, null);
        }
    }

    public void stopCapture(){
        try {
            this.setState(-1);
            this.releaseResources();
            // Quitting the looper ends Looper.loop in run, letting the thread finish.
            this.uiHandler.getLooper().quit();
        } catch (Exception e) {
            Log.e("ScreenCapture", "stop capture exception" ,e);
        }
    }

    public final void releaseResources(){
        if (this.mediaProjection != null) {
            this.mediaProjection.stop();
        }
        if (this.imageReader != null) {
            this.imageReader.close();
            // Nulling the reader and display lets a repeated call skip them.
            this.imageReader = null;
        }
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
    }

    public final void setState(int state){
        this.state = state;
    }

    public void setupImageReader() {
        final WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        final Point realSize = new Point();
        // getRealSize includes the system bars, so frames cover the whole physical screen.
        defaultDisplay.getRealSize(realSize);

        final int screenWidth = realSize.x;
        final int screenHeight = realSize.y;
        final int screenPixelDensity = appContext.getResources().getDisplayMetrics().densityDpi;
        final int imageFormat = PixelFormat.RGBA_8888;
        // The reader holds at most two images at once; each is closed right after copying, so
        // acquireLatestImage keeps getting new ones.
        final int maxImages = 2;

        // initialize imageReader and set the frame size as the screen already is.
        this.imageReader = ImageReader.newInstance(screenWidth, screenHeight, imageFormat, maxImages);

        // Android 14 refuses a virtual display until a callback is registered.
        mediaProjection.registerCallback(new MediaProjection.Callback() { }, uiHandler);
        this.virtualDisplay = mediaProjection.createVirtualDisplay(
                "ScreenCapture-screen-capture",   // created virtual display name
                screenWidth,       // width
                screenHeight,      // height
                screenPixelDensity, // pixel density
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,    // public virtual display
                imageReader.getSurface(),          // surface to display
                null,
                null
        );

        // The listener runs on the capture thread through uiHandler, once for each new frame.
        this.imageReader.setOnImageAvailableListener((reader) -> {
            Image image = null;
            try {
                // acquireLatestImage drops older queued images and returns the newest, or null if
                // none is ready.
                image = reader.acquireLatestImage();
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.buffer = planes[0].getBuffer();
                    // The plane's buffer is freed with the image below, so the frame keeps a copy.
                    imageInfo.buffer = ByteBuffer.allocate(imageInfo.buffer.remaining()).put(imageInfo.buffer);
                    imageInfo.pixelStride = planes[0].getPixelStride();
                    imageInfo.rowStride = planes[0].getRowStride();
                    // Width and height come from the screen size, not the image, and toBitmap
                    // relies on them for its padding calculation.
                    imageInfo.width = screenWidth;
                    imageInfo.height = screenHeight;
                    this.addImageInfo(imageInfo);
                }
            } catch (Exception e) {
                Log.e("ScreenCapture", "screen capture exception", e);
            } finally {
                if (image != null) {
                    // Closing in finally returns the image to the reader even when copying fails,
                    // so later frames keep arriving.
                    image.close();
                }
            }
        }, this.uiHandler);
    }


    /**
     * One copied frame: a heap copy of plane 0 plus the strides needed to read its rows.
     */
    public class ImageInfo{
        public ByteBuffer buffer;
        public int pixelStride;
        public int rowStride;
        public int width;
        public int height;
    }

    public interface CaptureCallback {
        /**
         * In the calls made here, exactly one of err and bitmap is non-null.
         */
        void onBitmapResult(Exception err, Bitmap bitmap);
    }
}
