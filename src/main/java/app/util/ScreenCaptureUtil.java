/*
 * Captures the default display as a Bitmap through hidden platform screenshot APIs reached by
 * reflection, choosing the route by API level. captureScreen grabs the full real display size.
 * captureScreenExcludingBars uses the app's own window bounds to pick the region beside that
 * window, trimming a bottom inset and, without gesture navigation, a navigation-bar allowance.
 * captureByDisplay then dispatches: API 36 and above uses the asynchronous ScreenCapture.capture
 * and crops afterwards; API 34 and 35 pass a source crop through CaptureArgs; older levels go
 * through SurfaceControl with the display's physical token. The reflective capture helpers catch
 * their exceptions, log them and return null.
 */
package app.util;

import com.xiaomi.aiasst.vision.utils.UiUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.os.OutcomeReceiver;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MiuiWindowManager;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.xiaomi.aiasst.vision.AiVisionApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.vision.log.Logger;

public abstract class ScreenCaptureUtil {
    /**
     * Extra 17 dp, in pixels, trimmed from the bottom of lower and side captures.
     */
    private static final int BOTTOM_INSET;
    /**
     * Fixed 48 dp allowance subtracted from the bottom when the device uses button navigation
     * rather than gestures.
     */
    private static final int NAV_BAR_HEIGHT;
    /**
     * Space in pixels left between the app's own window and the captured region.
     */
    public static final int GAP;
    static {
        // Converted once at class load from the application context, so these values do not follow
        // later density changes.
        Context appContext = AiVisionApplication.getAppContext();
        GAP = UiUtils.dp2px(appContext, 10.0f);
        NAV_BAR_HEIGHT = UiUtils.dp2px(appContext, 48.0F);
        BOTTOM_INSET =UiUtils.dp2px(appContext, 17.0F);
    }

    public static Object invokeInstanceMethod(Object instance, String name, Class[] types, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class targetClass = instance.getClass();
        // getDeclaredMethod looks only at the instance's runtime class, so an inherited method is
        // not found and NoSuchMethodException is thrown. Unlike the static helpers, this does not
        // call setAccessible.
        Method method =targetClass.getDeclaredMethod(name, types);
        return method.invoke(instance, args);
    }

    public static Object invokeStaticMethodIn(Class targetClass, Class returnType, String name, Class[] types, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // A null receiver is passed to invoke, so the target must be static; setAccessible allows
        // private or hidden methods to be called.
        Method method = targetClass.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    public static Object invokeStaticMethod(Class targetClass, String name, Class[] types, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Method method = targetClass.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    public static Rect getCurrentWindowBounds(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Below API 30 getCurrentWindowMetrics is unavailable, so bounds stays null and
            // callers fall back to the full display.
            bounds = wm.getCurrentWindowMetrics().getBounds();
        }
        return bounds;
    }

    public static Bitmap captureScreen(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        // getRealMetrics gives the full panel size including the system bars, so the rectangle
        // covers the whole display.
        display.getRealMetrics(metrics);

        Rect rect = new Rect(0, 0, metrics.widthPixels,
                metrics.heightPixels);
        return captureByDisplay(display, rect);
    }


    public static Bitmap captureScreenExcludingBars(Context context) {

        Rect sourceRect = getCurrentWindowBounds(context);

        DisplayMetrics metrics = new DisplayMetrics();
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        display.getRealMetrics(metrics);
        // The default rect is the whole screen. It is used when no window bounds are known or when
        // the window spans neither the full width nor the full height.
        int vBottom = metrics.heightPixels;

        int gap = GAP;
        Rect rect = new Rect(0, 0, metrics.widthPixels,
                vBottom);

        boolean isFullscreen = UiUtils.isGestureNavigation(context);
        // With gesture navigation there is no button bar, so no bar height is subtracted.
        int navBarHeight = isFullscreen ? 0 : NAV_BAR_HEIGHT;
        if (sourceRect != null) {
            // Example on a 1080x2400 display where GAP converts to 30 px: a window at
            // (0,1400,1080,2400) spans the full width and its top 1400 is above 100, so the
            // capture is (0,0,1080,1370), the area above the window.
            if (sourceRect.right - sourceRect.left == metrics.widthPixels) {
                // Own window spans the full width: capture the area above or below it
                if (sourceRect.top > 100) {
                    rect = new Rect(0, 0, metrics.widthPixels, sourceRect.top - gap);
                    Logger.info("ScreenCaptureUtil", "capture top screen" + rect);
                } else {
                    // A window whose top is within 100 px of the screen top counts as the upper
                    // one, so the capture starts GAP below it. For example, with the window at
                    // (0,0,1080,1000), a 51 px inset and a 144 px bar, the capture is
                    // (0,1030,1080,2205).
                    rect = new Rect(0, sourceRect.bottom + gap,
                            metrics.widthPixels, vBottom - BOTTOM_INSET - navBarHeight);
                    Logger.info("ScreenCaptureUtil", "capture bottom screen" + rect);
                }

            } else if (sourceRect.bottom - sourceRect.top == metrics.heightPixels) {
                // Own window spans the full height: capture the area left or right of it
                if (sourceRect.left > 100) {
                    // A window whose left edge is past 100 px gives the area to its left, stopping
                    // GAP short of that edge. A window at the left edge instead gives the area
                    // from GAP past its right edge to the screen's right.
                    rect = new Rect(0, 0, sourceRect.left - gap,
                            vBottom - BOTTOM_INSET - navBarHeight);
                    Logger.info("ScreenCaptureUtil", "capture left screen" + rect);
                } else {
                    rect = new Rect(sourceRect.right + gap, 0,
                            metrics.widthPixels, vBottom - BOTTOM_INSET - navBarHeight);
                    Logger.info("ScreenCaptureUtil", "capture right screen" + rect);
                }
            }

        }

        // Gson serializes the rects only for this debug line; a null sourceRect prints as null.
        Logger.debug("ScreenCaptureUtil", "widthPixels:" + metrics.widthPixels +
                "heightPixels:" + metrics.heightPixels + "\nsourceRect:" + new Gson().toJson(sourceRect) + "   \n rect:" + new Gson().toJson(rect));

        return captureByDisplay(display, rect);
    }

    private static Bitmap captureByDisplay(Display display, Rect rect) {

        // Only ClassNotFoundException is caught here, so a missing params class falls back to the
        // CaptureArgs route. Other failures inside captureWithParams are handled there and give
        // null.
        if (Build.VERSION.SDK_INT >= 36) {
            try {
                Class<?> paramsClass = Class.forName("android.window.ScreenCapture$ScreenCaptureParams");
                int displayId = display.getDisplayId();
                // This path captures the whole display, so the result is cropped to the rect
                // afterwards.
                Bitmap bitmap = captureWithParams(displayId, paramsClass);
                // An empty rect skips the crop and returns the full-display bitmap unchanged.
                if (bitmap != null && !rect.isEmpty()) {
                    Bitmap fullBitmap = bitmap;
                    bitmap = Bitmap.createBitmap(fullBitmap, rect.left, rect.top, rect.width(), rect.height());
                    // createBitmap can return the source itself when the rect covers the whole
                    // bitmap, so the full bitmap is recycled only when a new one was made.
                    if (bitmap != fullBitmap) {
                        fullBitmap.recycle();
                    }
                }
                return bitmap;
            } catch (ClassNotFoundException e) {
                Logger.debug("ScreenCaptureUtil", "getScreenShotByRect : " + Log.getStackTraceString(e));
                return captureWithCaptureArgs(rect);
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // SDK_INT above TIRAMISU here means API 34 or 35, since 36 and above took the first
            // branch.
            return captureWithCaptureArgs(rect);
        } else {
            // 回退到老版本方式
            return captureSurfaceControl(display, rect);
        }
    }

    private static Bitmap captureWithCaptureArgs(Rect rect) {
        Bitmap bitmap = null;

        try {
            // All classes here are hidden framework types, so a missing class or method lands in
            // the catch and null is returned.
            Class<?> captureArgsClass = Class.forName("android.window.ScreenCapture$CaptureArgs");
            Class<?> captureArgsBuilderClass =
                    Class.forName("android.window.ScreenCapture$CaptureArgs$Builder");
            Class<?> screenCaptureListenerClass =
                    Class.forName("android.window.ScreenCapture$ScreenCaptureListener");

            Method setSourceCrop = captureArgsBuilderClass.getDeclaredMethod("setSourceCrop", Rect.class);

            Object mCaptureArgsBuilder = captureArgsBuilderClass.newInstance();

            // The crop is applied by the capture itself, so unlike the params route no cropping is
            // needed afterwards.
            setSourceCrop.invoke(mCaptureArgsBuilder, rect);
            Method buildMethod = captureArgsBuilderClass.getDeclaredMethod("build");
            Object mCaptureArgs = buildMethod.invoke(mCaptureArgsBuilder);
            Class<?> screenCaptureClass = Class.forName("android.window.ScreenCapture");
            Method createSyncCaptureListenerMethod = screenCaptureClass.getDeclaredMethod("createSyncCaptureListener");
            // The result is later read back from this listener with getBuffer, after
            // captureDisplay has been invoked with it.
            Object mSyncScreenCaptureListener = createSyncCaptureListenerMethod.invoke(null);

            // 3. 获取 IBinder b = ServiceManager.getService(WINDOW_SERVICE);
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getDeclaredMethod("getService", String.class);
            IBinder b = (IBinder) getService.invoke(null, Context.WINDOW_SERVICE);

            // 4. IWindowManager wm = IWindowManager.Stub.asInterface(b);
            Class<?> iWindowManagerStubClass = Class.forName("android.view.IWindowManager$Stub");
            Method asInterface = iWindowManagerStubClass.getDeclaredMethod("asInterface", IBinder.class);
            Object wm = asInterface.invoke(null, b);

            // 5. wm.captureDisplay(displayId, mCaptureArgs, mSyncScreenCaptureListener);
            Method captureDisplay = wm.getClass().getDeclaredMethod("captureDisplay",
                    int.class, captureArgsClass, screenCaptureListenerClass);

            // 假设 displayId 为 0，实际应传入正确的 displayId
            int displayId = 0;

            // Display id 0 equals Display.DEFAULT_DISPLAY, the display that both public capture
            // methods measure.
            captureDisplay.invoke(wm, displayId, mCaptureArgs, mSyncScreenCaptureListener);

            Class<?> synchronousScreenCaptureListenerClass = Class.forName("android.window.ScreenCapture$SynchronousScreenCaptureListener");
            Method getBuffer = synchronousScreenCaptureListenerClass.getDeclaredMethod("getBuffer");
            Object buffer = getBuffer.invoke(mSyncScreenCaptureListener);

            // 7. Bitmap bitmap = buffer.asBitmap();
            Method asBitmap = buffer.getClass().getDeclaredMethod("asBitmap");
            bitmap = (Bitmap) asBitmap.invoke(buffer);

            if (bitmap != null) {
                Bitmap hardwareBitmap = bitmap;
                // The buffer-backed bitmap is copied into a software ARGB_8888 bitmap so its
                // pixels can be read, and the hardware-backed one is recycled.
                bitmap = hardwareBitmap.copy(Bitmap.Config.ARGB_8888, false);
                hardwareBitmap.recycle();
            }

        } catch (Exception e) {
            Logger.error("ScreenCaptureUtil", Log.getStackTraceString(e));
        }

        return bitmap;
    }

    private static Bitmap captureWithParams(int displayId, Class<?> paramsClass) {
        Bitmap capturedBitmap = null;
        try {
            Class<?> screenCaptureClass = Class.forName("android.window.ScreenCapture");
            Class<?> screenCaptureParamsBuilderClass = Class.forName("android.window.ScreenCapture$ScreenCaptureParams$Builder");
            Class<?> screenCaptureResultClass = Class.forName("android.window.ScreenCapture$ScreenCaptureResult");
            // The builder takes only the display id, so the whole display is captured and
            // captureByDisplay crops the result.
            Constructor<?> ctor = screenCaptureParamsBuilderClass.getConstructor(int.class);
            Object paramsBuilder = ctor.newInstance(displayId);
            Method build = screenCaptureParamsBuilderClass.getMethod("build");
            Object param = build.invoke(paramsBuilder);

            // The latch turns the callback API into a blocking call: onResult or onError counts it
            // down once, and this thread waits for it with a time limit.
            CountDownLatch latch = new CountDownLatch(1);
            AtomicReference<Bitmap> bitmapRef = new AtomicReference<>();
            AtomicReference<Throwable> errorRef = new AtomicReference<>();

            Method captureMethod = screenCaptureClass.getMethod("capture", paramsClass,
                    Executor.class, OutcomeReceiverUtil.getOutcomeReceiverClass());
            // Using Runnable::run as the executor runs the callback directly on whichever thread
            // the framework delivers it, without posting to another thread.
            captureMethod.invoke(null, param, (Executor) Runnable::run,
                    new OutcomeReceiver<Object, Throwable>() {
                        @Override
                        public void onError(Throwable error) {
                            errorRef.set(error);
                            latch.countDown();
                        }

                        @Override
                        public void onResult(Object result) {
                            try {
                                HardwareBuffer buffer = (HardwareBuffer) screenCaptureResultClass.getMethod(
                                                "getHardwareBuffer")
                                        .invoke(result);
                                ColorSpace colorSpace = (ColorSpace) screenCaptureResultClass.getMethod("getColorSpace")
                                        .invoke(result);
                                // The bitmap is stored before the latch is released, so the
                                // waiting thread sees it through bitmapRef.
                                bitmapRef.set(Bitmap.wrapHardwareBuffer(buffer, colorSpace));
                                buffer.close();
                            } catch (Exception e) {
                                errorRef.set(e);
                            }
                            // Counted down after the catch, so a failure while reading the result
                            // still releases the waiting thread.
                            latch.countDown();
                        }
                    });

            // 等待截图结果，最多等待2秒
            latch.await(2000, TimeUnit.MILLISECONDS);
            // After a timeout both references can still be null; the logged trace is then empty
            // and null is returned.
            capturedBitmap = bitmapRef.get();
            if (capturedBitmap != null) {
                return capturedBitmap;
            } else {
                Logger.error("ScreenCaptureUtil", Log.getStackTraceString(errorRef.get()));
            }

        } catch (Exception e) {
            Logger.error("ScreenCaptureUtil", Log.getStackTraceString(e));
        }
        return capturedBitmap;
    }

    public static Bitmap captureMiuiScreenshot(Context context) {
        try {
            // The layer one below the value returned for 2001 is passed as an argument to the
            // reflective getScreenshot call.
            int layer = MiuiWindowManager.getLayer(context, 2001) - 1;
            Class<?> utils = Class.forName("miui.util.ScreenshotUtils");
            Method method = utils.getMethod("getScreenshot", Context.class, float.class,
                    int.class, int.class, boolean.class);
            Object o = method.invoke(null, context, 1.0f,
                    0, layer, true);
            // Any exception, or a result that is not a Bitmap, makes the method return null.
            if (o instanceof Bitmap) {
                return (Bitmap) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap captureSurfaceControl(Display display, Rect rect) {
        Bitmap bitmap = null;
        try {
            //显示设备的物理显示地址（如屏幕硬件的物理端口信息），用于 SurfaceControl 定位目标屏幕。
            Object displayAddress = invokeInstanceMethod(display, "getAddress", new Class[0]);

            //通过getClass().isAssignableFrom()判断displayAddress的类型是否与PhysicalDisplayAddress兼容
            if (!displayAddress.getClass().isAssignableFrom(
                    Class.forName("android.view.DisplayAddress$Physical"))) {
                // Displays without a physical address have no SurfaceControl token to look up, so
                // capture stops here with null.
                Logger.error("ScreenCaptureUtil", "Skipping Screenshot - Default display does not have a physical address: " + display);
                return null;
            }
            //先用反射调用getPhysicalDisplayId()来获取物理显示ID
            long physicalDisplayId = (long) invokeInstanceMethod(
                    displayAddress, "getPhysicalDisplayId", new Class[0]);

            //然后用反射调用SurfaceControl.getPhysicalDisplayToken(long)获取真正的IBinder隐藏类型
            IBinder displayToken = (IBinder) invokeStaticMethod(
                    Class.forName("android.view.SurfaceControl"),
                    "getPhysicalDisplayToken",
                    new Class[]{long.class},
                    physicalDisplayId);

            //通过反射构建 DisplayCaptureArgs 对象，用于封装截屏参数（显示设备、区域）
            Object displayCaptureArgsBuilder = Class.forName(
                            "android.view.SurfaceControl$DisplayCaptureArgs$Builder")
                    .getConstructor(IBinder.class)
                    .newInstance(displayToken);
            // The crop and the output size both come from rect, so the bitmap is rect.width() by
            // rect.height() at 1:1 scale.
            invokeInstanceMethod(
                    displayCaptureArgsBuilder,
                    "setSourceCrop",
                    new Class[]{Rect.class},
                    rect);
            invokeInstanceMethod(
                    displayCaptureArgsBuilder,
                    "setSize",
                    new Class[]{int.class, int.class},
                    rect.width(), rect.height());
            Object displayCaptureArgs = invokeInstanceMethod(
                    displayCaptureArgsBuilder,
                    "build",
                    new Class[0]);

            //sret用于存储截屏后生成的硬件缓冲区对象（ScreenshotHardwareBuffer）
            //调用隐藏司法captureDisplay()来执行截屏操作
            Object sret = invokeStaticMethodIn(
                    Class.forName("android.view.SurfaceControl"),
                    Class.forName("android.view.SurfaceControl$ScreenshotHardwareBuffer"),
                    "captureDisplay",
                    new Class[]{Class.forName("android.view.SurfaceControl$DisplayCaptureArgs")},
                    displayCaptureArgs);

            //通过反射调用ScreenshotHardwareBuffer.asBitmap()将截屏的硬件缓冲区转换为Bitmap对象
            if (sret != null) {
                bitmap = (Bitmap) invokeInstanceMethod(sret, "asBitmap", new Class[0]);
            }
            // As in the CaptureArgs route, the result is copied into a software ARGB_8888 bitmap
            // and the hardware-backed one is recycled.
            if (bitmap != null) {
                Bitmap hardwareBitmap = bitmap;
                bitmap = hardwareBitmap.copy(Bitmap.Config.ARGB_8888, false);
                hardwareBitmap.recycle();
            }
        } catch (Exception e) {
            // Any reflective failure, including a null address reaching getClass, ends here and
            // the method returns null.
            e.printStackTrace();
        }
        return bitmap;
    }
}
