/*
 * Static helpers that change how views appear to accessibility services. They give a view a state
 * description, mark single views or whole subtrees as important or not important, and install
 * delegates that set a node's class name or traversal order whenever its node info is built. A
 * touch-exploration check gates posting a focus flag on the app's event bus. Three service
 * component names are parsed at class load and gathered into a public list.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;

import com.xiaomi.aiasst.vision.ui.translation.bean.AccessibilityFocusData;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessibilityUtils {
    private static final TextUtils.SimpleStringSplitter serviceSplitter = new TextUtils.SimpleStringSplitter(':');
    public static final ComponentName voiceAccessService = ComponentName.unflattenFromString("com.miui.accessibility/com.miui.accessibility.voiceaccess.VoiceAccessAccessibilityService");
    public static final ComponentName hapticService = ComponentName.unflattenFromString("com.miui.accessibility/com.miui.accessibility.haptic.HapticAccessibilityService");
    public static final ComponentName envSoundService = ComponentName.unflattenFromString("com.miui.accessibility/com.miui.accessibility.environment.sound.recognition.EnvSoundRecognitionService");
    /**
     * Raw list that the static block below fills with the three component names, in voice-access,
     * haptic, environment-sound order. It is public and mutable, so other code can add to it.
     */
    public static final List accessibilityServices = new ArrayList();

    static {
        accessibilityServices.add(voiceAccessService);
        accessibilityServices.add(hapticService);
        accessibilityServices.add(envSoundService);
    }

    public static void setAccessibilityText(View view, String body) {
        // A null view, or null or empty text, returns early and leaves the view's existing state
        // description in place.
        if (view == null || TextUtils.isEmpty(body)) {
            return;
        }
        ViewCompat.setStateDescription(view, body);
    }

    public static void resetAccessibilityTraversal(View contentView) {
        if (contentView == null) {
            return;
        }
        // Replaces any delegate already on the view. View.NO_ID clears a
        // traversal-before link.
        contentView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info2) {
                super.onInitializeAccessibilityNodeInfo(host, info2);
                host.setAccessibilityTraversalBefore(View.NO_ID);
            }
        });
    }

    public static void setClassNameForAccessibility(View subtitleLayout, final Class cls) {
        if (subtitleLayout == null || cls == null) {
            return;
        }
        // Replaces any delegate already on the view. Calling this after setTraversalBefore on the
        // same view drops the traversal link, and calling them the other way round drops the class
        // name.
        subtitleLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info2) {
                super.onInitializeAccessibilityNodeInfo(host, info2);
                // The class is captured when the delegate is made. Every later node built for the
                // view reports its fully qualified name, e.g. "android.widget.Button" for
                // Button.class.
                info2.setClassName(cls.getName());
            }
        });
    }

    public static boolean isTouchExplorationActive(Context context) {
        AccessibilityManager accessManager = (AccessibilityManager) context.getSystemService("accessibility");
        // True only when accessibility is on and touch exploration is also on; if either is off
        // the result is false.
        return accessManager.isEnabled() && accessManager.isTouchExplorationEnabled();
    }

    public static void hideChildrenFromAccessibility(ViewGroup entryLayout2) {
        View childView;
        if (entryLayout2 == null) {
            return;
        }
        // Each child is marked NO and then recursed into, because NO affects only that view and
        // not its descendants. The group passed in keeps its own setting.
        for (int i = 0; i < entryLayout2.getChildCount(); i++) {
            childView = entryLayout2.getChildAt(i);
            childView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (childView instanceof ViewGroup) {
                hideChildrenFromAccessibility((ViewGroup) childView);
            }
        }
    }

    public static void hideFromAccessibility(View... views) {
        // Null entries are skipped, and only the listed views change, not their children.
        for (View content : views) {
            if (content != null) {
                content.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    public static void showChildrenToAccessibility(ViewGroup entryLayout) {
        View childView;
        if (entryLayout == null) {
            return;
        }
        // Reverses hideChildrenFromAccessibility for the subtree by setting YES on each child
        // rather than restoring its earlier value. The group passed in is not changed.
        for (int i = 0; i < entryLayout.getChildCount(); i++) {
            childView = entryLayout.getChildAt(i);
            // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, applied to every descendant.
            childView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (childView instanceof ViewGroup) {
                showChildrenToAccessibility((ViewGroup) childView);
            }
        }
    }

    public static void showToAccessibility(View... views) {
        for (View content : views) {
            if (content != null) {
                content.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    public static void sendAccessibilityEvent(View view, int eventType) {
        // A null view is ignored. eventType goes straight to View.sendAccessibilityEvent, e.g.
        // AccessibilityEvent.TYPE_VIEW_FOCUSED.
        if (view == null) {
            return;
        }
        view.sendAccessibilityEvent(eventType);
    }

    public static void postFocusableFlag(Context context, int setGuideTitle) {
        // Nothing is posted while touch exploration is off, so listeners on
        // "accessibility_flag_focusable" hear from this only while touch exploration is active.
        // The int is wrapped in AccessibilityFocusData.
        if (isTouchExplorationActive(context)) {
            LiveDataBus.get().post("accessibility_flag_focusable", new AccessibilityFocusData(setGuideTitle));
        }
    }

    public static void setTraversalBefore(View subtitleLayout, final int traversalBefore) {
        if (subtitleLayout == null) {
            return;
        }
        // Replaces any existing delegate. The target view id is captured here and written to the
        // host each time node info is built, after super has filled the node.
        subtitleLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View hostView, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(hostView, info);
                hostView.setAccessibilityTraversalBefore(traversalBefore);
            }
        });
    }
}
