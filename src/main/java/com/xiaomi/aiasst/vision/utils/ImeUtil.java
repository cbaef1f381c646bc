/*
 * Shows and hides the soft keyboard for a view, broadcasts a keyboard-state number for action bar
 * resizing, and reports whether a soft or hardware keyboard is in use. The instance methods go
 * through one lazily created shared instance, while the two static checks need no instance. Each
 * call fetches the input method service from the caller's context, so the class keeps no state
 * beyond that instance.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImeUtil {
    public static final String ACTION_RESIZABLE_ACTIONBAR = "com.miui.action.RESIZABLE_ACTIONBAR";
    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * instance, never a half-constructed one.
     */
    private static volatile ImeUtil sInstance ;


    public static ImeUtil getInstance(){
        if (sInstance == null) {
            synchronized (ImeUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImeUtil();
                }
            }

        }
        return sInstance;
    }

    public void showImeKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return ;
        }

        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");

        if (inputMethodManager != null) {
            // Focus is requested before showSoftInput, because the service opens the keyboard for
            // the focused view that should receive input.
            view.requestFocus();

            inputMethodManager.showSoftInput(view,0) ;
        }
    }


    public boolean hideImeKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }

        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0) ;
        }

        // Focus is cleared even when the service was unavailable, and true is returned whenever
        // both arguments were non-null, whatever the service did.
        view.clearFocus();
        return true ;
    }


    public void sendActionbarControlBroadcast(Context elder, int isShowImeKeyboard) {
        if (elder == null){
            return ;
        }

        Intent intent = new Intent(ACTION_RESIZABLE_ACTIONBAR);

        // The int goes out as given, with no range check, so receivers of the action decide what
        // each value means.
        intent.putExtra("isShowImeKeyboard",isShowImeKeyboard) ;

        elder.sendBroadcast(intent);
    }



    /*-----------------------
     ---------------------
    * 直接查询InputMethodManager，判断当前是否有输入法在接收输入
    ----------------------------
     ----------------------------------*/

    public static boolean isKeyboardPresent(Context context){
        //判断是否显示软键盘
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");

        // isAcceptingText reports whether a text editor is connected to the input method, not
        // whether a keyboard is drawn on screen.
        return inputMethodManager.isAcceptingText() ;
    }



    /**
     * 判断硬键盘是否可用：未检测到硬键盘，或硬键盘被隐藏时返回 false
     */
    public static boolean isHardKeyboardShown(Context ctx) {
        if (ctx != null) {
            Configuration configuration = ctx.getResources().getConfiguration();

            // A hardware keyboard counts only when the configuration reports keys and they are not
            // hidden. For example, QWERTY keys with the hidden state set to no give true, and any
            // keyboard whose hidden state is yes gives false. A null context skips straight to
            // false.
            if (configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                    && (configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES)) {
                Log.d("ImeUtil","isHardKeyboardShown: " + "true");
                return true ;
            }
            else {
                Log.d("ImeUtil","isHardKeyboardShown: " + "false");
                return false ;
            }

        }
        return false ;
    }

}
