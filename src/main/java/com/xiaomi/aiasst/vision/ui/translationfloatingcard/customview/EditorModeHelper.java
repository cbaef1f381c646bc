/*
 * Starts a floating action mode for a TextView by loading a helper class from another installed
 * package through reflection and calling its startActionMode method. isFloatingModeSupported runs
 * the same precondition checks that startActionMode repeats before any reflection. The loaded
 * class, its instance and the looked-up method are cached in fields after the first lookup, so
 * later calls only invoke. Every failure path returns null, so callers need their own fallback.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

import app.vision.log.Logger;

public class EditorModeHelper {

    private Object helperInstance;

    private Class helperClass;

    private Method startMethod;

    /**
     * True only on Android 12 (S) or later, for a TextView, a Callback2 callback and type 1; for
     * example, type 0 gives false.
     */
    public static boolean isFloatingModeSupported(View originalView, ActionMode.Callback callback, int type) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && originalView instanceof TextView
                && callback instanceof ActionMode.Callback2 && type == 1;
    }

    public ActionMode startActionMode(int type, ActionMode.Callback callback, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || type != 1 || !(view instanceof TextView) || !(callback instanceof ActionMode.Callback2)) {
            return null;
        }
        try {
            // The floating toolbar helper lives in the editor package and is loaded reflectively from its context.
            ApplicationInfo editorInfo = view.getContext().getPackageManager().getApplicationInfo("com.miuix.editor", 0);
            // A package that is not a system app gives null; a package that is not installed makes
            // getApplicationInfo throw, and the catch below turns that into null.
            if ((editorInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                return null;
            }
            Context packageContext = view.getContext().createPackageContext("com.miuix.editor", 3);
            if (this.helperClass == null) {
                this.helperClass = packageContext.getClassLoader().loadClass("miuix.toolbar.FloatingActionModeHelper");
            }
            if (this.helperInstance == null) {
                // Built once with the first call's package context and reused for every later
                // view.
                this.helperInstance = helperClass.getConstructor(Context.class).newInstance(packageContext);
            }

            if (this.startMethod == null) {
                this.startMethod = helperClass.getMethod("startActionMode", View.class, ActionMode.Callback2.class);
            }
            // The cast matches the Callback2 parameter type used in the getMethod lookup.
            Object invokeStart = startMethod.invoke(helperInstance, view, (ActionMode.Callback2) callback);
            if (invokeStart != null) {
                return (ActionMode) invokeStart;
            }
        } catch (Exception e) {
            // Any reflection error, including a missing class or method or a result that is not an
            // ActionMode, is logged and falls through to null.
            Logger.error("EditorModeHelper", "try catch editor reflect exception", e);
        }
        return null;
    }
}
