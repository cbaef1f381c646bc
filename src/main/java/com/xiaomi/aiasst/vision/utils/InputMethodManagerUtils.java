/*
 * Wraps the input method service in one app-wide instance. It tracks two things: the keyboard
 * state last requested through showSoftInput or hideSoftInputFromWindow, and the last positive
 * keyboard height read from the service. The service is fetched once, from the application
 * context, when getInstance first builds the instance, and it is held in a static field shared by
 * every instance method. Static helpers read a secure setting for private input mode and attach
 * window-insets listeners that report the keyboard height while it changes or animates.
 */
package com.xiaomi.aiasst.vision.utils;

import app.util.ReflectionUtils;

import android.content.Context;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.xiaomi.ai.capability.log.SmartLog;

public class InputMethodManagerUtils {

    private static final String TAG = "AiVision_" + InputMethodManagerUtils.class.getSimpleName();
    /**
     * Set only by the constructor, so getInstance must run before showSoftInput,
     * hideSoftInputFromWindow or the height check use it.
     */
    private static InputMethodManager inputMethodManager;
    private static InputMethodManagerUtils inputMethodManagerUtils;

    /**
     * 软键盘显示的高度
     */
    private int inputMethodWindowVisibleHeight = 0;

    /**
     * 根据显示，隐藏软键盘记录的状态
     */
    private Boolean isVisibleInputMethodWindow = false;

    private InputMethodManagerUtils(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    public static InputMethodManagerUtils getInstance(Context context) {
        if (inputMethodManagerUtils == null) {
            // The application context is used so the cached instance outlives any single activity
            // without holding it.
            inputMethodManagerUtils = new InputMethodManagerUtils(context.getApplicationContext());
        }
        return inputMethodManagerUtils;
    }


    /**
     * 显示输入键盘
     * @param  view 对应的输入框
     */
    public InputMethodManagerUtils showSoftInput(View view, int flag) {
        isVisibleInputMethodWindow = true;
        // The flag turns true at once, but the request is posted to the view's queue and runs 100
        // ms later. The return value lets calls be chained.
        view.postDelayed(() -> inputMethodManager.showSoftInput(view, flag), 100);
        return inputMethodManagerUtils;
    }

    /**
     * 隐藏软键盘
     */
    public InputMethodManagerUtils hideSoftInputFromWindow(IBinder windowToken, int flag) {
        isVisibleInputMethodWindow = false;
        inputMethodManager.hideSoftInputFromWindow(windowToken, flag);
        return inputMethodManagerUtils;
    }




    /**
     * 获取输入键盘窗口对应的高度
     * */
    public int getInputMethodWindowVisibleHeight() {
        return inputMethodWindowVisibleHeight;
    }


    /**
     * 判断输入法是否显示，显示后会记录值
     */
    public boolean isInputMethodWindowVisible() {
        int mVisibleInputMethodWindowHeight = 0;
        try {
            //获取输入法键盘显示的高度
            mVisibleInputMethodWindowHeight = (int) ReflectionUtils.invokeMethod(inputMethodManager, "getInputMethodWindowVisibleHeight", null, null);
            if (mVisibleInputMethodWindowHeight > 0) {
                inputMethodWindowVisibleHeight = mVisibleInputMethodWindowHeight;
            }
        } catch (Exception e) {
            SmartLog.i(TAG, "getInputMethodWindowVisibleHeight  : " + e);
            return false;
        }

        return mVisibleInputMethodWindowHeight > 0;
    }


    /**
     * 软键盘是否显示的状态
     * @return true 显示，
     */
    public Boolean isVisibleInputMethodWindow() {
        return isVisibleInputMethodWindow;
    }



    public static boolean isEnablePrivacyInputModeAsUser(Context context) {
        // The default of 0 means an absent setting counts as disabled; only the exact value 1
        // counts as enabled.
        int value = Settings.Secure.getInt(context.getContentResolver(), "miui_privacy_input_enabled", 0);
        return value == 1;
    }

    /** Told the keyboard's height whenever it changes, and whether it is moving. */
    public interface KeyboardChangeListener {
        void onKeyboardChanged(int keyboardHeight, boolean animating);
    }

    /**
     * Reports the keyboard's height to the listener as the root view's insets change, also while
     * the keyboard slides in or out; the content view is the one whose layout follows it.
     */
    public static void listenKeyboardChanges(View rootView, View contentView, KeyboardChangeListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
            // Each inset change reports the IME bottom inset, which is 0 when the keyboard is
            // closed, with animating false. Returning the insets unconsumed lets child views still
            // receive them.
            listener.onKeyboardChanged(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, false);
            return insets;
        });
        ViewCompat.setWindowInsetsAnimationCallback(rootView,
                new WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                    @Override
                    public WindowInsetsCompat onProgress(WindowInsetsCompat insets,
                                                         java.util.List<WindowInsetsAnimationCompat> animations) {
                        listener.onKeyboardChanged(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, true);
                        return insets;
                    }
                });
        SmartLog.i(TAG, "listen keyboard changes of " + contentView);
    }

    public static void removeInsetsListener(View rootView) {
        // Clearing both hooks set by listenKeyboardChanges stops the root view from calling the
        // listener.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, null);
        ViewCompat.setWindowInsetsAnimationCallback(rootView, null);
    }
}
