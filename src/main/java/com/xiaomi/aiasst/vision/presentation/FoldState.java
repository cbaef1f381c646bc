/*
 * Tracks and changes a foldable's device state by calling the platform's
 * android.hardware.devicestate DeviceStateManager through reflection; manager calls go through
 * IDeviceStateManager, and reflection failures are logged rather than thrown. init builds a proxy
 * for DeviceStateManager.DeviceStateCallback, registers it with an executor that posts to the main
 * thread and marks the instance initialized. The proxy's handler parses each state change, drops
 * repeats against two static last-seen values and forwards the rest through mListener to every
 * registered OnFoldStateChangeListener. Queries read the current state on demand, and the switch
 * methods submit DeviceStateRequest objects built by getDeviceStateRequest.
 */
package com.xiaomi.aiasst.vision.presentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.IntDef;

import com.xiaomi.aiasst.vision.AiVisionApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class FoldState implements IFoldState {
    private static final String TAG = "FoldState";

    /**
     * The nested-class names are joined with '$', the binary-name form Class.forName needs for
     * nested classes.
     */
    public static final String DSN_PGK_NAME = "android.hardware.devicestate";
    public static final String DSS_CLASS_NAME = DSN_PGK_NAME + ".DeviceStateRequest";
    public static final String DSS_CB_CLASS_NAME = DSS_CLASS_NAME + "$Callback";
    public static final String DSS_BUILDER_CLASS_NAME = DSS_CLASS_NAME + "$Builder";
    public static final String DSM_CLASS_NAME = DSN_PGK_NAME + ".DeviceStateManager";
    public static final String DSM_FSLCB_CLASS_NAME = DSM_CLASS_NAME + "$FoldStateListener";
    public static final String DSM_CB_CLASS_NAME = DSM_CLASS_NAME + "$DeviceStateCallback";

    /**
     * Service name passed to Context.getSystemService to get the DeviceStateManager instance that
     * the reflected methods are invoked on.
     */
    public static final String DEVICE_STATE_SERVICE = "device_state";

    /**
     * Device state ids as returned by getCurrentState and the state callbacks; STATE_ERROR is also
     * the starting value of the static last-seen states.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_FOLD_NORMAL = 0;
    public static final int STATE_TENT = 1;
    public static final int STATE_HALF_OPENED = 2;
    public static final int STATE_FLAT_NORMAL = 3;
    public static final int STATE_FLAT_BOTH = 5;

    private static final String CONTROL_DEVICE_STATE = "android.permission.CONTROL_DEVICE_STATE";
    /**
     * Flag indicating that if the base device state changes the request should be canceled.
     */
    public static final int FLAG_CANCEL_WHEN_BASE_CHANGES = 1 << 0;

    /**
     * Flag indicating that if the device fold state changes the request should be canceled.
     */
    public static final int FLAG_CANCEL_WHEN_FOLD_CHANGES = 1 << 16;

    /**
     * isBaseState is computed in DeviceStateCallbackHandler.applyStateChange.
     */
    public interface OnFoldStateChangeListener {
        void onFoldStateChange(int state, boolean isBaseState);
    }

    /**
     * Set by init and cleared by unInit; while false, both getters return CAM_STATE_UNKNOWN
     * without asking the service.
     */
    private boolean mInitialized = false;

    /**
     * init's executor posts each framework callback onto this main-looper handler, so listeners
     * run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Fan-out target handed to the callback handler; the null check covers callbacks that run
     * after unInit has nulled the list. Listeners must not register or unregister from inside a
     * callback, since ArrayList.forEach throws ConcurrentModificationException if the list changes
     * during iteration.
     */
    private OnFoldStateChangeListener mListener = new OnFoldStateChangeListener() {
        @Override
        public void onFoldStateChange(int state, boolean isBaseState) {
            if(mStateChangeListeners != null) {
                mStateChangeListeners.forEach(
                        listener -> listener.onFoldStateChange(state, isBaseState)
                );
            }
        }
    };

    @Override
    public void init(Context context, OnFoldedListener listener) {
        // Replaces any existing list, so listeners added before a repeated init are dropped; until
        // this runs, registerListener does nothing.
        mStateChangeListeners = new ArrayList<>(1);
        try{
            // The proxy is built once and reused until unInit clears it; the handler gets the
            // proxy as owner, so the proxy's equals matches only itself, and mListener as the
            // target for changes.
            if (mDeviceStateCallback == null) {
                DeviceStateCallbackHandler handler = new DeviceStateCallbackHandler();
                mDeviceStateCallback = Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class[]{Class.forName(DSM_CB_CLASS_NAME)},
                        handler);
                handler.setOwner(mDeviceStateCallback, mListener);
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, e);
        }

        Log.d(TAG, "init");
        IDeviceStateManager.registerCallback(command -> mHandler.post(command), mDeviceStateCallback);
        mInitialized = true;

        // Reports folded only for STATE_FOLD_NORMAL, so STATE_TENT counts as not folded here even
        // though getDisplayFoldState maps it to CAM_STATE_FOLDED. If the reflective read fails,
        // getCurrentState falls back to STATE_FOLD_NORMAL and this reports folded.
        listener.onFolded(IDeviceStateManager.getCurrentState() == STATE_FOLD_NORMAL);
    }

    /**
     * Null outside the span from init to unInit.
     */
    private List<OnFoldStateChangeListener> mStateChangeListeners;

    /**
     * Ignores null listeners and calls made before init or after unInit; the same listener added
     * twice is notified twice.
     */
    public void registerListener(OnFoldStateChangeListener foldStateListener) {
        if(mStateChangeListeners != null && foldStateListener != null) {
            mStateChangeListeners.add(foldStateListener);
        }
    }

    /**
     * remove drops only the first matching entry, so a listener added twice needs two calls.
     */
    public void unregisterListener(OnFoldStateChangeListener foldStateListener) {
        if(mStateChangeListeners != null && foldStateListener != null) {
            mStateChangeListeners.remove(foldStateListener);
        }
    }

    @Override
    public void unInit() {
        // Unregisters the same proxy that init registered, then clears the field so the next init
        // builds a fresh one. The static last-seen states in DeviceStateCallbackHandler are not
        // reset, so after a re-init a first callback equal to the last seen state is dropped.
        if (mDeviceStateCallback != null) {
            Log.d(TAG, "unInit");
            IDeviceStateManager.unregisterCallback(mDeviceStateCallback);
            mDeviceStateCallback = null;
        }
        if(mStateChangeListeners != null) {
            mStateChangeListeners.clear();
            mStateChangeListeners = null;
        }
        mInitialized = false;
    }

    @Override
    public int getDisplayFoldState() {
        if (!mInitialized) {
            return IFoldState.CAM_STATE_UNKNOWN;
        }

        // Maps the live device state to CAM_ values: 0 and 1 give CAM_STATE_FOLDED, 2 gives
        // CAM_STATE_HALF_OPENED, 3 gives CAM_STATE_UNFOLDED, and STATE_FLAT_BOTH (5) or any other
        // value stays CAM_STATE_UNKNOWN. For example, a tent reading of 1 returns CAM_STATE_FOLDED
        // (1).
        int cameraFoldState = CAM_STATE_UNKNOWN;
        switch (IDeviceStateManager.getCurrentState()) {
            case STATE_FOLD_NORMAL:
            case STATE_TENT:
                cameraFoldState = CAM_STATE_FOLDED;
                break;
            case STATE_HALF_OPENED:
                cameraFoldState = CAM_STATE_HALF_OPENED;
                break;
            case STATE_FLAT_NORMAL:
                cameraFoldState = CAM_STATE_UNFOLDED;
                break;
            default:
                break;
        }
        return cameraFoldState;
    }

    @Override
    public int getBaseFoldState() {
        if (!mInitialized) {
            return IFoldState.CAM_STATE_UNKNOWN;
        }
        // Returns the raw device state, not a CAM_ value; the uninitialized result -1 is the same
        // number as STATE_ERROR.
        return IDeviceStateManager.getCurrentState();
    }

    /**
     * Last request sent before Android T, kept so it can be cancelled by object; on T and later
     * requests are not tracked and cancelStateRequest is used instead.
     */
    private Object mLastRequest;

    @Override
    public void switchPresentationDisplay(boolean useDefaultScreen) {
        try{
            if (useDefaultScreen) {
                // Asks for STATE_FLAT_BOTH with FLAG_CANCEL_WHEN_FOLD_CHANGES, so the framework
                // cancels it when the fold state changes; the callback proxy only logs request
                // events.
                Object request = getDeviceStateRequest(STATE_FLAT_BOTH, FLAG_CANCEL_WHEN_FOLD_CHANGES);
                Object callback = Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{Class.forName(DSS_CB_CLASS_NAME)},
                        new RequestCallbackHandler());
                // Runnable::run delivers request callbacks on whatever thread the framework uses,
                // not the main looper. The new request is sent before the previous one is
                // cancelled.
                IDeviceStateManager.requestState(request, Runnable::run, callback);
                if(!DisPlayUtils.isAndroidT()) {
                    if (mLastRequest != null) {
                        IDeviceStateManager.cancelRequest(mLastRequest);
                    }
                    mLastRequest = request;
                }
            } else {
                // Returns to the default by cancelling: before T the tracked request object, on T
                // and later the manager's cancelStateRequest. Before T this does nothing when no
                // request is tracked.
                if(!DisPlayUtils.isAndroidT()) {
                    if (mLastRequest != null) {
                        IDeviceStateManager.cancelRequest(mLastRequest);
                        mLastRequest = null;
                    }
                } else {
                    IDeviceStateManager.cancelStateRequest();
                }
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public boolean switchDisplayForFlatSelfie(@State int state) {
        // Returns requestState's result, which is true once the reflective call completes, not
        // once the state is active; activation is only logged by RequestCallbackHandler. The
        // previous request is replaced the same way as in switchPresentationDisplay.
        boolean switchSuccess = false;
        Log.d(TAG, "switchDisplayForFlatSelfie " + state);
        try{
            Object request = getDeviceStateRequest(state, FLAG_CANCEL_WHEN_FOLD_CHANGES);
            Object callback = Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{Class.forName(DSS_CB_CLASS_NAME)},
                    new RequestCallbackHandler());
            switchSuccess = IDeviceStateManager.requestState(request, Runnable::run, callback);
            if(!DisPlayUtils.isAndroidT()) {
                if (mLastRequest != null) {
                    IDeviceStateManager.cancelRequest(mLastRequest);
                }
                mLastRequest = request;
            }
        }catch (ClassNotFoundException e){
            Log.w(TAG, e);
        }
        return switchSuccess;
    }

    /**
     * Calls DeviceStateRequest.newBuilder(state), applies setFlags only for nonzero flags, then
     * build(); for example flags 65536 (1 << 16) sets FLAG_CANCEL_WHEN_FOLD_CHANGES. Returns null
     * if any reflective step fails.
     */
    private Object getDeviceStateRequest(@State int state, int flags){
        Object requestObject = null;
        try{
            Class<?> requestCls = Class.forName(DSS_CLASS_NAME);
            Method newBuilderMethod = requestCls.getDeclaredMethod("newBuilder", int.class);
            Object builderObject = newBuilderMethod.invoke(null, state);
            Class<?> builderCls = Class.forName(DSS_BUILDER_CLASS_NAME);
            if (flags != 0) {
                Method setFlagsMethod = builderCls.getDeclaredMethod("setFlags", int.class);
                setFlagsMethod.invoke(builderObject, flags);
            }
            Method buildMethod = builderCls.getDeclaredMethod("build");
            requestObject = buildMethod.invoke(builderObject);
        }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
            Log.w(TAG, e);
        }
        return requestObject;
    }

    /**
     * Static reflection wrappers over DeviceStateManager: each gets the device_state service,
     * looks the method up by name and parameter types, invokes it, and logs and swallows
     * reflection exceptions, returning a default of null, STATE_FOLD_NORMAL or false.
     */
    public static class IDeviceStateManager{
        public static int[] getSupportedStates() {
            int[] states = null;
            try{
                Object instance = AiVisionApplication.getContext().getSystemService(FoldState.DEVICE_STATE_SERVICE);
                Class<?> cls = Class.forName(FoldState.DSM_CLASS_NAME);
                Method getSupportedStatesMethod = cls.getDeclaredMethod("getSupportedStates");
                states = (int[]) getSupportedStatesMethod.invoke(instance);
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.w(TAG, e);
            }
            return states;
        }

        public static int getCurrentState() {
            // Fallback when reflection fails, so a failed read looks like the folded state to
            // callers.
            int state = FoldState.STATE_FOLD_NORMAL;
            try{
                Object instance = AiVisionApplication.getContext().getSystemService(FoldState.DEVICE_STATE_SERVICE);
                Class<?> cls = Class.forName(FoldState.DSM_CLASS_NAME);
                Method getCurrentStateMethod = cls.getDeclaredMethod("getCurrentState");
                state = (int) getCurrentStateMethod.invoke(instance);
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.w(TAG, e);
            }
            return state;
        }

        public static boolean requestState(Object request, Executor executor, Object callback) {
            boolean result = false;
            Object instance = AiVisionApplication.getContext().getSystemService(FoldState.DEVICE_STATE_SERVICE);
            try{
                Class<?> requestCls = Class.forName(FoldState.DSS_CLASS_NAME);
                Class<?> callbackCls = Class.forName(FoldState.DSS_CB_CLASS_NAME);
                Class<?> cls = Class.forName(FoldState.DSM_CLASS_NAME);
                Method requestStateMethod = cls.getDeclaredMethod("requestState", requestCls, Executor.class, callbackCls);
                requestStateMethod.invoke(instance, request, executor, callback);
                // Set only after invoke returns; InvocationTargetException wraps anything the
                // framework method itself throws, so such errors also yield false.
                result = true;
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.w(TAG, e);
            }
            return result;
        }

        public static void cancelRequest(Object request) {
            Object instance = AiVisionApplication.getContext().getSystemService(FoldState.DEVICE_STATE_SERVICE);
            try{
                Class<?> requestCls = Class.forName(FoldState.DSS_CLASS_NAME);
                Class<?> cls = Class.forName(FoldState.DSM_CLASS_NAME);
                Method cancelRequestMethod = cls.getDeclaredMethod("cancelRequest", requestCls);
                cancelRequestMethod.invoke(instance, request);
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.w(TAG, e);
            }
        }

        public static void cancelStateRequest() {
            Object instance = AiVisionApplication.getContext().getSystemService(FoldState.DEVICE_STATE_SERVICE);
            try{
                Class<?> cls = Class.forName(FoldState.DSM_CLASS_NAME);
                Method cancelStateRequestMethod = cls.getDeclaredMethod("cancelStateRequest");
                cancelStateRequestMethod.invoke(instance);
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.w(TAG, e);
            }
        }

        public static void registerCallback(Executor executor, Object callback) {
            Object instance = AiVisionApplication.getContext().getSystemService(FoldState.DEVICE_STATE_SERVICE);
            Log.d(TAG, "registerCallback " + callback);
            try{
                Class<?> callbackCls = Class.forName(FoldState.DSM_CB_CLASS_NAME);
                Class<?> cls = Class.forName(FoldState.DSM_CLASS_NAME);
                Method registerCallbackMethod = cls.getDeclaredMethod("registerCallback", Executor.class, callbackCls);
                registerCallbackMethod.invoke(instance, executor, callback);
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.w(TAG, e);
            }
        }

        public static void unregisterCallback(Object callback) {
            Object instance = AiVisionApplication.getContext().getSystemService(FoldState.DEVICE_STATE_SERVICE);
            Log.d(TAG, "unregisterCallback " + callback);
            try{
                Class<?> callbackCls = Class.forName(FoldState.DSM_CB_CLASS_NAME);
                Class<?> cls = Class.forName(FoldState.DSM_CLASS_NAME);
                Method unregisterCallbackMethod = cls.getDeclaredMethod("unregisterCallback", callbackCls);
                unregisterCallbackMethod.invoke(instance, callback);
            }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.w(TAG, e);
            }
        }
    }

    /**
     * Logs the lifecycle callbacks of a DeviceStateRequest.Callback proxy and returns a default
     * suited to each method's return type.
     */
    public static class RequestCallbackHandler implements InvocationHandler {

        @Override
        public Object invoke(Object target, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "onRequestActivated":
                    Log.d(TAG, "onRequestActivated " + Arrays.toString(args));
                    break;
                case "onRequestCanceled":
                    Log.d(TAG, "onRequestCanceled " + Arrays.toString(args));
                    break;
                case "onRequestSuspended":
                    Log.d(TAG, "onRequestSuspended " + Arrays.toString(args));
                    break;
                default:
                    Log.d(TAG, " invoke  " + method.getName()  + ", args "
                            + Arrays.toString(args));
                    break;
            }

            // Returning null for an int or boolean method would make the proxy throw
            // NullPointerException on unboxing, so primitives and their wrappers get 0 or false.
            if (String.class == method.getReturnType()) {
                return "";
            } else if (Integer.class == method.getReturnType()) {
                return 0;
            } else if (int.class == method.getReturnType()) {
                return 0;
            } else if (Boolean.class == method.getReturnType()) {
                return false;
            } else if (boolean.class == method.getReturnType()) {
                return false;
            } else {
                return null;
            }
        }

    }

    /**
     * Handler behind the DeviceStateCallback proxy: turns state callbacks into ints, drops repeats
     * and forwards changes to the listener given in setOwner.
     */
    public static class DeviceStateCallbackHandler implements InvocationHandler {

        private Object mOwner = null;

        private OnFoldStateChangeListener mListener;

        /**
         * Must receive the proxy itself as owner, since equals compares against it by reference.
         */
        public void setOwner(Object owner, OnFoldStateChangeListener listener) {
            mOwner = owner;
            mListener = listener;
        }

        @Override
        public Object invoke(Object target, Method method, Object[] args) throws Throwable {
            switch (method.getName()){
                case "onStateChanged":
                    // The state arrives as the single int argument and is read back from the text
                    // of the argument array.
                    int state = transState(Arrays.toString(args));
                    Log.d(TAG, "onStateChanged " + state + ", last state " + sFoldState);
                    // sFoldState and sBaseFoldState are static, so repeats are detected across all
                    // handler instances; the listener is notified before the stored value is
                    // updated.
                    if(state != sFoldState) {
                        applyStateChange(state);
                        setFoldState(state);
                    } else {
                        return null; // 状态一样，直接return不回调
                    }
                    break;
                case "onBaseStateChanged":
                    state = transState(Arrays.toString(args));
                    Log.d(TAG, "onBaseStateChanged " + state + ", last state " + sBaseFoldState);
                    if(state != sBaseFoldState) {
                        applyStateChange(state);
                        setBaseFoldState(state);
                    } else {
                        return null; // 状态一样，直接return不回调
                    }
                    break;
                case "onSupportedStatesChanged":
                    Log.d(TAG, "onSupportedStatesChanged " + Arrays.toString(args));
                    break;
                case "equals":
                    // Reference equality with the owning proxy, so the proxy equals only itself;
                    // hashCode and toString fall to the default branch and return 0 and "".
                    return args[0] == mOwner;
                default:
                    Log.d(TAG, " invoke  " + method.getName()  + ", args "
                            + Arrays.toString(args));
                    break;
            }

            if (String.class == method.getReturnType()) {
                return "";
            } else if (Integer.class == method.getReturnType()) {
                return 0;
            } else if (int.class == method.getReturnType()) {
                return 0;
            } else if (Boolean.class == method.getReturnType()) {
                return false;
            } else if (boolean.class == method.getReturnType()) {
                return false;
            } else {
                return null;
            }
        }

        /**
         * Reads a one-digit state from Arrays.toString output: "[3]" has length 3 and
         * substring(1,2) gives "3", so 3 is returned. "[12]" or "[1, 2]" fail the length check and
         * give -1.
         */
        public int transState(String state) {
            int s = -1;
            if (state.length() == 3) {
                try {
                    s = Integer.parseInt(state.substring(1,2));
                } catch (NumberFormatException e){
                    Log.e(TAG, "transState: " + e.getMessage());
                }
            }
            return s;
        }

        private static void setFoldState(int state) {
            sFoldState = state;
        }

        private static void setBaseFoldState(int state) {
            sBaseFoldState = state;
        }

        /**
         * isBaseState is true only when state equals the stored sFoldState; on the onStateChanged
         * path the caller has already found them unequal, so it is false there, while on the base
         * path it is true when the new base state matches the last non-base state.
         */
        private void applyStateChange(int state) {
            if (mListener != null) {
                Log.e(TAG, "transState: " + state + sFoldState);
                mListener.onFoldStateChange(state, state == sFoldState);
            }
        }
    }

    /**
     * Values accepted by the request methods; checked by lint only, not at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_FOLD_NORMAL, STATE_TENT, STATE_HALF_OPENED, STATE_FLAT_NORMAL, STATE_FLAT_BOTH})
    public @interface State {}

    /**
     * Proxy registered with the manager; null before init and after unInit.
     */
    private Object mDeviceStateCallback;
    /**
     * Start at STATE_ERROR so the first callback with a parsed state passes the repeat check,
     * while a first parse failure (-1) is dropped as a repeat.
     */
    private static int sFoldState = STATE_ERROR;
    private static int sBaseFoldState = STATE_ERROR;
}
