/*
 * Talks to the platform device-state service only through reflection and dynamic proxies, both to
 * request a device state and to hear about state changes. init builds a proxy for the state
 * callback. Its handler passes each new, non-repeated state value to stateListener, which fans it
 * out to the listeners list. The callback is registered with an executor that posts to the main
 * thread. setFoldRequest asks for or withdraws a fixed state through DeviceStateApi. The last seen
 * state and base state are static, so every instance shares them and they survive release.
 */
package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.aiasst.vision.AiVisionApplication;

import app.vision.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class FoldManager implements FoldStateSource {

    /**
     * init creates this list anew on every call and release sets it to null; while it is null,
     * addListener and removeListener do nothing and events reach no one.
     */
    private List<FoldStateListener> listeners;
    /**
     * Last base state recorded by the callback handler; it is -1 until the first
     * onBaseStateChanged arrives.
     */
    private static int lastBaseState = -1;
    /**
     * Shared by onStateChanged and onDeviceStateChanged, so the same value arriving through either
     * is reported only once.
     */
    private static int lastState = -1;
    private boolean initialized = false;
    /**
     * Bound to the main looper, so anything run through post executes on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only kept when DisplayUtils.isAndroid13OrLater() is false, so that a later close false can
     * cancel this exact request object.
     */
    private Object request;
    /**
     * State-callback proxy built by init; release unregisters it and sets it to null, so the next
     * init builds a fresh one.
     */
    private Object callback;

    /**
     * Receives each new state value; isFolded is whether that value equals the stored last state
     * at the moment of notification.
     */
    public interface FoldStateListener {

        void onStateChanged(int value, boolean isFolded);
    }

    /**
     * Static reflection wrappers over the device-state system service. Each wrapper looks up its
     * classes and methods by name on every call. Any reflection failure is logged and swallowed,
     * so callers never see it. An exception thrown by the service itself arrives wrapped in
     * InvocationTargetException and is handled the same way.
     */
    public static abstract class DeviceStateApi {

        public static void cancelRequest(Object obj) {
            Object object = getDeviceStageManager();
            try {
                Class clz = Class.forName("android.hardware.devicestate.DeviceStateRequest");
                Class clz2 = Class.forName("android.hardware.devicestate.DeviceStateManager");
                Method method = clz2.getDeclaredMethod("cancelRequest", clz);
                method.invoke(object, obj);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger.errorWithThrowable("FoldState", "", e);
            }
        }

        public static void cancelStateRequest() {
            Object object = getDeviceStageManager();
            try {
                Class clz2 = Class.forName("android.hardware.devicestate.DeviceStateManager");
                Method method = clz2.getDeclaredMethod("cancelStateRequest");
                method.invoke(object);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger.errorWithThrowable("FoldState", "", e);
            }
        }

        /**
         * The boxed result of invoke is unboxed by the int cast; a reflection failure falls
         * through to return 0.
         */
        public static int getCurrentState() {
            try {
                Object object = getDeviceStageManager();
                Class clz2 = Class.forName("android.hardware.devicestate.DeviceStateManager");
                Method method = clz2.getDeclaredMethod("getCurrentState");
                return (int)method.invoke(object);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger.errorWithThrowable("FoldState", "", e);
            }
            return 0;
        }

        /**
         * The executor decides which thread the service's callbacks run on; init passes one that
         * posts to the main handler.
         */
        public static void registerCallback(Executor executor, Object callback) {
            Object object = getDeviceStageManager();
            Logger.debug("FoldState", "registerCallback " + callback);
            try {
                Class clz = Class.forName("java.util.concurrent.Executor");
                Class clz2 = Class.forName("android.hardware.devicestate.DeviceStateManager");
                Class clz3 = Class.forName("android.hardware.devicestate.DeviceStateManager$DeviceStateCallback");
                Method method = clz2.getDeclaredMethod("registerCallback", clz, clz3);
                method.invoke(object, executor, callback);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger.errorWithThrowable("FoldState", "", e);
            }
        }

        /**
         * Returns true as soon as the reflective call returns and false when reflection fails; the
         * outcome of the request itself only reaches the callback proxy.
         */
        public static boolean requestState(Object obj, Executor executor, Object callback) {
            Object object = getDeviceStageManager();
            try {
                boolean ret = true;
                Class clz = Class.forName("android.hardware.devicestate.DeviceStateRequest");
                Class clz2 = Class.forName("java.util.concurrent.Executor");
                Class clz3 = Class.forName("android.hardware.devicestate.DeviceStateRequest$Callback");
                Class clz4 = Class.forName("android.hardware.devicestate.DeviceStateManager");
                Method method = clz4.getDeclaredMethod("requestState", clz, clz2, clz3);
                method.invoke(object, obj, executor, callback);
                return ret;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger.errorWithThrowable("FoldState", "", e);
                return false;
            }
        }

        public static void unregisterCallback(Object object) {
            Object object2 = getDeviceStageManager();
            Logger.debug("FoldState", "unregisterCallback " + object);
            try {
                Class clz2 = Class.forName("android.hardware.devicestate.DeviceStateManager");
                Class clz3 = Class.forName("android.hardware.devicestate.DeviceStateManager$DeviceStateCallback");
                Method method = clz2.getDeclaredMethod("unregisterCallback", clz3);
                method.invoke(object2, object);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger.errorWithThrowable("FoldState", "", e);
            }
        }

        /**
         * Fetched from the application context on each call under the "device_state" service name
         * and used as the receiver for every invoke.
         */
        private static Object getDeviceStageManager() {
            return AiVisionApplication.getAppContext().getSystemService("device_state");
        }
    }

    /**
     * Backs the request-callback proxy: each call is only logged and then answered with a default
     * for its return type.
     */
    public static class RequestCallbackHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            switch (methodName) {
                case "onRequestActivated": {
                    Logger.debug("FoldState", "onRequestActivated " + Arrays.toString(args));
                } break;
                case "onRequestCanceled": {
                    Logger.debug("FoldState", "onRequestCanceled " + Arrays.toString(args));
                } break;
                case "onRequestSuspended": {
                    Logger.debug("FoldState", "onRequestSuspended " + Arrays.toString(args));
                } break;
                default: {
                    Logger.debug("FoldState", " invoke  " + methodName + ", args " + Arrays.toString(args));
                } break;
            }
            // These defaults are needed because a proxy that returns null for a primitive return
            // type such as int or boolean throws NullPointerException to its caller.
            Class clz = method.getReturnType();
            if (String.class == clz) {
                return "";
            }
            if (Integer.class == clz || Integer.TYPE == clz) {
                return 0;
            }
            if (Boolean.class == clz || Boolean.TYPE == clz) {
                return Boolean.FALSE;
            }
            return null;
        }
    }

    /**
     * Backs the state-callback proxy. It parses the state out of each callback and drops a value
     * equal to the one last recorded for that kind of callback. Otherwise it notifies the listener
     * and then records the value.
     */
    public static class DeviceStateCallbackHandler implements InvocationHandler {

        private FoldStateListener listener;
        private Object registeredRequest = null;

        /**
         * Runs before the new value is stored, so getLastState() still holds the previous state
         * when isFolded is computed; with no listener, nothing is sent.
         */
        private void notifyState(int value) {
            if (listener != null) {
                Logger.error("FoldState", "transState: " + value + getLastState());
                listener.onStateChanged(value, value == getLastState());
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            boolean flag = true;
            int value = -1;
            String methodName = method.getName();
            switch (methodName) {
                case "onStateChanged": {
                    // Example: args holding the Integer 3 print as "[3]", which parseStateString
                    // reads as 3.
                    value = parseStateString(Arrays.toString(args));
                    Logger.debug("FoldState", "onStateChanged " + value + ", last state " + getLastState());
                    // A repeat of the stored value returns early, skipping both the listener and
                    // the store.
                    if (value == getLastState()) {
                        return null;
                    }
                    notifyState(value);
                    setLastState(value);
                }break;
                case "onBaseStateChanged": {
                    // Duplicates are checked against lastBaseState, but notifyState still computes
                    // isFolded against lastState.
                    value = parseStateString(Arrays.toString(args));
                    Logger.debug("FoldState", "onBaseStateChanged " + value + ", last state " + getLastBaseState());
                    if (value == getLastBaseState()) {
                        return null;
                    }
                    notifyState(value);
                    setLastBaseState(value);
                }break;
                case "onDeviceStateChanged": {
                    // Here the state is read from the first argument's own text rather than from
                    // the array's printed form.
                    value = parseStateArgs(args);
                    Logger.debug("FoldState", "onDeviceStateChanged state: " + value + " args: " + Arrays.toString(args));
                    if (value == getLastState()) {
                        return null;
                    }
                    notifyState(value);
                    setLastState(value);
                }break;
                case "onSupportedStatesChanged": {
                    Logger.debug("FoldState", "onSupportedStatesChanged " + Arrays.toString(args));
                }break;
                // registeredRequest is the proxy itself, set by init, so the proxy equals only
                // itself; this branch returns before the defaults below.
                case "equals": {
                    if (args[0] != registeredRequest) {
                        flag = false;
                    }
                    return flag;
                }
                // Catches hashCode, toString and any callback name not listed above, and logs each
                // one.
                default: {
                    Logger.debug("FoldState", " invoke  " + methodName + ", args " + Arrays.toString(args));
                }break;
            }
            // hashCode and toString end up here, so they return 0 and "" respectively; that empty
            // toString is what the registerCallback log prints.
            Class clz = method.getReturnType();
            if (String.class == clz) {
                return "";
            }
            if (Integer.class == clz || Integer.TYPE == clz) {
                return 0;
            }
            if (Boolean.class == clz || Boolean.TYPE == clz) {
                return Boolean.FALSE;
            }
            return null;
        }

        /**
         * Takes the text of the first argument, strips one leading "DeviceState" prefix and parses
         * the rest as a JSON object, returning its "identifier" as an int. Example:
         * "DeviceState{"identifier":2}" becomes {"identifier":2} and yields 2. Each of these gives
         * -1: null or empty args, a null first argument, text that is not JSON, a missing or null
         * identifier, or a value getInt cannot convert.
         */
        public int parseStateArgs(Object[] args) {
            try {
                if (args != null && args.length > 0 && args[0] != null) {
                    String content = args[0].toString();
                    if (content.startsWith("DeviceState")) {
                        content = content.replaceFirst("DeviceState", "");
                    }
                    JSONObject object = new JSONObject(content);
                    if (!object.isNull("identifier")) {
                        return object.getInt("identifier");
                    }
                }
            }
            catch (JSONException e) {
                Logger.error("FoldState", "args= " + Arrays.toString(args));
            }
            return -1;
        }

        /**
         * Accepts only the three-character form "[d]" that Arrays.toString gives for a single
         * argument with one-character text, returning d. Example: "[4]" gives 4. Longer text such
         * as "[12]", or two arguments, gives -1 without logging. A non-digit such as "[x]" logs
         * and gives -1.
         */
        public int parseStateString(String string) {
            if (string.length() == 3) {
                try {
                    return Integer.parseInt(string.substring(1, 2));
                }
                catch (NumberFormatException e) {
                    Logger.error("FoldState", "transState: " + e.getMessage());
                }
            }
            return -1;
        }

        /**
         * obj becomes the target that equals compares against. Until this is called, events still
         * update the stored states but reach no listener.
         */
        public void register(Object obj, FoldStateListener listener) {
            this.registeredRequest = obj;
            this.listener = listener;
        }

        /**
         * Writes the outer class's static fields, which are shared by every handler instance.
         */
        private static void setLastBaseState(int value) {
            lastBaseState = value;
        }

        private static void setLastState(int value) {
            lastState = value;
        }
    }

    /**
     * request at first holds the builder returned by the static newBuilder(int). setFlags and
     * build are looked up on the Builder class, because getDeclaredMethod only finds methods
     * declared by that exact class. setFlags is skipped when flag is 0. Any reflective failure
     * yields null.
     */
    private Object buildDeviceStateRequest(int value, int flag) {
        try {
            Class clz = Class.forName("android.hardware.devicestate.DeviceStateRequest");
            Method method = clz.getDeclaredMethod("newBuilder", Integer.TYPE);
            Object request = method.invoke(null, value);
            clz = Class.forName("android.hardware.devicestate.DeviceStateRequest$Builder");
            if (flag != 0) {
                method = clz.getDeclaredMethod("setFlags", Integer.TYPE);
                method.invoke(request, flag);
            }
            Method build = clz.getDeclaredMethod("build");
            return build.invoke(request);
        }
        catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.errorWithThrowable("FoldState","", e);
        }
        return null;
    }

    /**
     * Used as the Executor for state callbacks: each task is queued to the main thread instead of
     * running on the thread that delivers it.
     */
    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * With close true, builds a request for state 5 with flag 65536 and sends it; a
     * RequestCallbackHandler proxy only logs the outcome. With close false, withdraws the request.
     * Only the Class.forName here can throw the caught exception; the helpers log their own
     * failures.
     */
    @Override
    public void setFoldRequest(boolean close) {
        try {
            if (close) {
                int state = 5;
                int flag = 65536;
                Object request = buildDeviceStateRequest(state, flag);
                Class clz = Class.forName("android.hardware.devicestate.DeviceStateRequest$Callback");
                Object callback = Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class[] { clz },
                        new RequestCallbackHandler());
                // This executor runs each request callback at once on whichever thread delivers
                // it, unlike the main-thread post used for state callbacks.
                DeviceStateApi.requestState(request, (Runnable runnable) -> {
                    runnable.run();
                }, callback);
                // Here the previous request is cancelled only after the new one is sent, and the
                // new one is kept for close false; otherwise nothing is kept, since
                // cancelStateRequest needs no request object.
                if (!DisplayUtils.isAndroid13OrLater()) {
                    if (this.request != null) {
                        DeviceStateApi.cancelRequest(this.request);
                    }
                    this.request = request;
                }
            } else {
                if (DisplayUtils.isAndroid13OrLater()) {
                    DeviceStateApi.cancelStateRequest();
                } else {
                    // A second close false finds request null and does nothing.
                    if (this.request != null) {
                        DeviceStateApi.cancelRequest(this.request);
                        this.request = null;
                    }
                }
            }
        }
        catch (ClassNotFoundException e) {
           Logger.errorWithThrowable("FoldState","", e);
        }
    }

    /**
     * Builds the callback proxy only if none exists, registers it, and then reports through
     * callback whether the current state is 0. Listeners added before a repeated init are lost,
     * because the list is replaced, so call addListener after init.
     */
    @Override
    public void init(Context context, ResultCallback callback) {
        listeners = new ArrayList<>(1);
        try {
            if (this.callback == null) {
                Class clz = Class.forName("android.hardware.devicestate.DeviceStateManager$DeviceStateCallback");
                DeviceStateCallbackHandler handler = new DeviceStateCallbackHandler();
                this.callback = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {clz}, handler);
                // stateListener is passed rather than the list, so the handler always reaches
                // whatever list the field currently holds.
                handler.register(this.callback, this.stateListener);
            }
        }
        catch (ClassNotFoundException e) {
            Logger.errorWithThrowable("FoldState","", e);
        }
        Logger.debug("FoldState","init");
        DeviceStateApi.registerCallback(this::post, this.callback);
        initialized = true;
        // getCurrentState() also returns 0 when reflection fails, so that case reports true as
        // well.
        callback.onResult(DeviceStateApi.getCurrentState()==0 ? true : false);
    }

    /**
     * Adds are ignored for a null listener and while the list is null, that is, before init or
     * after release. Duplicates are kept, so a listener added twice is called twice per event.
     */
    public void addListener(FoldStateListener listener) {
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * The static last states are not reset, so after a new init a repeat of the old state is still
     * suppressed.
     */
    public void release() {
        if (callback != null) {
            Logger.debug("FoldState","unInit");
            DeviceStateApi.unregisterCallback(callback);
            this.callback = null;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        initialized = false;
    }

    /**
     * Removes one occurrence, matched by equals.
     */
    public void removeListener(FoldStateListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Field initializers run before any constructor body, so this lambda exists by the time init
     * hands it to the handler. It reads listeners on each event and does nothing while the field
     * is null.
     */
    private FoldStateListener stateListener = (int state, boolean isFolded) -> {
        if (listeners != null) {
            listeners.forEach((FoldStateListener l) -> {
                l.onStateChanged(state, isFolded);
            });
        }
    };

    /**
     * Read by the handler for duplicate checks; written only through its setters.
     */
    private static int getLastBaseState() {
        return lastBaseState;
    }

    private static int getLastState() {
        return lastState;
    }
}
