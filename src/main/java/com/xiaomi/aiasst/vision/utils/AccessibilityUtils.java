/*
 * Reads and rewrites the secure settings that list enabled accessibility services and
 * accessibility-button targets, and reads text, width and actions from accessibility nodes and
 * events. getEnabledServicesFromSettings parses the colon-separated setting into a set of
 * component names. setAccessibilityServiceState changes that set and writes it back joined with
 * ':'. closeAccessibilityShortcut removes each entry of HIDE_ACCESSIBILITY_SHORTCUT_LIST from the
 * button-target setting through optOutValueFromSettings. getEventAggregateText builds event text
 * from the event, then its source node, then the node's children, using getNodeText.
 */
package com.xiaomi.aiasst.vision.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.xiaomi.aiasst.vision.system.UserHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

/**
 * 关于无障碍的工具类
 */
public final class AccessibilityUtils {

    /**
     * Parsed component forms of the three services. The static block puts all three into
     * HIDE_ACCESSIBILITY_SHORTCUT_LIST.
     */
    public static final ComponentName VOICEACCESS_A11Y_SERVICE_COMPONENTNAME = ComponentName
            .unflattenFromString("com.miui.accessibility/com.miui.accessibility.voiceaccess.VoiceAccessAccessibilityService");
    public static final ComponentName HAPTIC_A11Y_SERVICE_COMPONENTNAME = ComponentName
            .unflattenFromString("com.miui.accessibility/com.miui.accessibility.haptic.HapticAccessibilityService");
    public static final ComponentName ENVSOUNDRECOGNITION = ComponentName
            .unflattenFromString("com.miui.accessibility/com.miui.accessibility.environment.sound.recognition.EnvSoundRecognitionService");

    /**
     * Flattened string forms of the same components, used for substring checks against the raw
     * enabled-services setting.
     */
    public static final String ENVIRONMENT_SOUND_RECOGNITION_SERVICE = "com.miui.accessibility/com.miui.accessibility.environment.sound.recognition.EnvSoundRecognitionService";
    public static final String VOICEACCESS_A11Y_SERVICE = "com.miui.accessibility/com.miui.accessibility.voiceaccess.VoiceAccessAccessibilityService";
    public static final String HAPTIC_A11Y_SERVICE = "com.miui.accessibility/com.miui.accessibility.haptic.HapticAccessibilityService";
    private static final char COMPONENT_NAME_SEPARATOR = ':';
    /**
     * One shared splitter, used only by optOutValueFromSettings. Each call resets it with
     * setString before iterating.
     */
    private static final TextUtils.SimpleStringSplitter sStringColonSplitter =
            new TextUtils.SimpleStringSplitter(COMPONENT_NAME_SEPARATOR);
    public static final char ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR = ':';

    /**
     * Filled once in the static block and read by closeAccessibilityShortcut. It is a public
     * mutable list, so entries added elsewhere are also removed by that method.
     */
    public static final List<ComponentName> HIDE_ACCESSIBILITY_SHORTCUT_LIST =
            new ArrayList<ComponentName>();

    private AccessibilityUtils() {
    }

    static {
        HIDE_ACCESSIBILITY_SHORTCUT_LIST.add(VOICEACCESS_A11Y_SERVICE_COMPONENTNAME);
        HIDE_ACCESSIBILITY_SHORTCUT_LIST.add(HAPTIC_A11Y_SERVICE_COMPONENTNAME);
        HIDE_ACCESSIBILITY_SHORTCUT_LIST.add(ENVSOUNDRECOGNITION);

    }

    /**
     * Checks whether the TalkBack service is active.
     */
    public static boolean isTalkBackActive(Context context) {
        // Returns true when accessibility is on and touch exploration is enabled, whichever
        // service asked for touch exploration.
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * Checks whether the HapticAccessibilityService is on.
     */
    public static boolean isHapticOn(Context context) {
        // A substring test on the raw setting, so a match anywhere in the colon-separated list
        // counts. A null or empty setting gives false.
        String serviceName = Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(serviceName) && serviceName.contains(HAPTIC_A11Y_SERVICE);
    }

    /**
     * Checks whether the VoiceAccess service is on.
     */
    public static boolean isVoiceAccessOn(Context context) {
        String serviceName = Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(serviceName) && serviceName.contains(VOICEACCESS_A11Y_SERVICE);
    }

    /**
     * Sets an accessibility service's enabled state.
     */
    public static void setAccessibilityServiceState(Context context, ComponentName componentName,
                                                    boolean enabled) {
        // Uses the calling process's user id.
        setAccessibilityServiceState(context, componentName, enabled, UserHandle.myUserId());
    }

    /**
     * Reads the enabled set, adds or removes componentName, and writes the whole set back as one
     * colon-joined string. The written order follows set iteration and can differ from the order
     * that was stored. An empty result writes "".
     */
    public static void setAccessibilityServiceState(Context context,
                                                     ComponentName componentName, boolean enabled, int userId) {
        Set<ComponentName> enabledServices = getEnabledServicesFromSettings(context, userId);
        // getEnabledServicesFromSettings returns an immutable Collections.emptySet() for an empty
        // setting, so it is replaced with a mutable set before add is called.
        if (enabledServices.isEmpty()) {
            enabledServices = new ArraySet<>(/* capacity= */ 1);
        }

        if (enabled) {
            enabledServices.add(componentName);
        } else {
            enabledServices.remove(componentName);

            Set<ComponentName> installedServices = getInstalledServices(context);

            Iterator<ComponentName> iterator = enabledServices.iterator();
            while (iterator.hasNext() && !installedServices.contains(iterator.next())) {
            }
        }

        // Each name is followed by ':', and the last one is deleted afterwards. For example, {A,
        // B} becomes "A:B:" and then "A:B".
        final StringBuilder enabledServicesBuilder = new StringBuilder();
        for (ComponentName enabledService : enabledServices) {
            enabledServicesBuilder.append(enabledService.flattenToString());
            enabledServicesBuilder.append(ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR);
        }
        final int enabledServicesBuilderLength = enabledServicesBuilder.length();
        if (enabledServicesBuilderLength > 0) {
            enabledServicesBuilder.deleteCharAt(enabledServicesBuilderLength - 1);
        }
        Settings.Secure.putString(
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                enabledServicesBuilder.toString());
    }

    /**
     * Builds a component name from each installed service's package and class name. A null list
     * from the manager gives an empty set.
     */
    private static Set<ComponentName> getInstalledServices(Context context) {
        Set<ComponentName> mInstalledServices = new HashSet<ComponentName>();
        mInstalledServices.clear();
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> serviceInfos =
                accessibilityManager.getInstalledAccessibilityServiceList();
        if (serviceInfos == null) {
            return mInstalledServices;
        }
        for (AccessibilityServiceInfo serviceInfo : serviceInfos) {
            ResolveInfo resolveInfo = serviceInfo.getResolveInfo();
            ComponentName componentName = new ComponentName(resolveInfo.serviceInfo.packageName,
                    resolveInfo.serviceInfo.name);
            mInstalledServices.add(componentName);
        }
        return mInstalledServices;
    }

    public static Set<ComponentName> getEnabledServicesFromSettings(Context context) {
           return getEnabledServicesFromSettings(context, UserHandle.myUserId());
    }

    /**
     * Splits the setting on ':' and unflattens each entry. Entries that cannot be unflattened are
     * skipped, and duplicates collapse because the result is a set. The result for an empty or
     * missing setting is immutable.
     */
    public static Set<ComponentName> getEnabledServicesFromSettings(Context context,
                                                                     int userId) {
        final String enabledServicesSetting =
                Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServicesSetting)) {
            return Collections.emptySet();
        }
        Set<ComponentName> enabledServices = new HashSet<>();
        TextUtils.StringSplitter colonSplitter =
                new TextUtils.SimpleStringSplitter(ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR);
        colonSplitter.setString(enabledServicesSetting);
        for (String componentNameString : colonSplitter) {
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
            if (enabledService != null) {
                enabledServices.add(enabledService);
            }
        }
        return enabledServices;
    }


    /**
     * Returns the width of the node's bounds in parent coordinates, and 0 for a null node.
     */
    public static int getNodeWidth(AccessibilityNodeInfo node) {
        if (node == null) {
            return 0;
        }
        Rect nodeBounds = new Rect();
        node.getBoundsInParent(nodeBounds);
        return nodeBounds.right - nodeBounds.left;
    }

    /**
     * Linear scan comparing action ids. The node must not be null.
     */
    public static boolean supportsAction(AccessibilityNodeInfo node, int actionId) {
        final List<AccessibilityNodeInfo.AccessibilityAction> actionList = node.getActionList();
        final int actionCount = actionList.size();

        for (int i = 0; i < actionCount; i++) {
            if (actionList.get(i).getId() == actionId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Prefers the content description and falls back to the text. A value that is only whitespace
     * counts as absent, so "  " falls through. Returns "" when neither has visible characters.
     */
    public static CharSequence getNodeText(AccessibilityNodeInfo nodeInfo) {
        if (nodeInfo == null) {
            return "";
        }

        CharSequence contentDescription = nodeInfo.getContentDescription();
        if (!TextUtils.isEmpty(contentDescription)
                && TextUtils.getTrimmedLength(contentDescription) > 0) {
            return contentDescription;
        }

        CharSequence text = nodeInfo.getText();
        if (!TextUtils.isEmpty(text)
                && TextUtils.getTrimmedLength(text) > 0) {
            return text;
        }
        return "";
    }


    /**
     * Uses the event's content description when it is not empty. Otherwise it builds the aggregate
     * text.
     */
    public static CharSequence getEventTextOrDescription(AccessibilityEvent event) {
        if (event == null) {
            return "";
        }

        CharSequence text = event.getContentDescription();
        if (!TextUtils.isEmpty(text)) {
            return text;
        } else {
            return getEventAggregateText(event);
        }
    }

    /**
     * 获取事件的aggregate text
     */
    public static CharSequence getEventAggregateText(AccessibilityEvent event) {
        if (event == null) {
            return "";
        }
        SpannableStringBuilder aggregateText = new SpannableStringBuilder();
        for (CharSequence text : event.getText()) {
            StringBuilderUtils.appendWithSeparator(aggregateText, text);
        }
        AccessibilityNodeInfo sourceNode = event.getSource();

        if (TextUtils.isEmpty(aggregateText)) {
            final CharSequence nodeText = getNodeText(sourceNode);
            if (!TextUtils.isEmpty(nodeText)) {
                return nodeText;
            }
        }

        if (sourceNode != null) {
            for (int i = 0; i < sourceNode.getChildCount(); i++) {
                AccessibilityNodeInfo child = sourceNode.getChild(i);
                if (child == null) {
                    continue;
                }
                StringBuilderUtils.appendWithSeparator(aggregateText,
                        child.getContentDescription());
            }
        }
        return aggregateText;
    }

    /**
     * Removes each listed component from the accessibility-button targets setting. The application
     * context is used for every write.
     */
    public static void closeAccessibilityShortcut(Context context) {
        for (int i = 0; i < HIDE_ACCESSIBILITY_SHORTCUT_LIST.size(); i++) {
            ComponentName componentName = HIDE_ACCESSIBILITY_SHORTCUT_LIST.get(i);
            optOutValueFromSettings(
                    context.getApplicationContext(),
                    "accessibility_button_targets",
                    componentName);
        }
    }

    /**
     * Rebuilds the colon-separated value stored under key, leaving out empty segments and any
     * segment equal to the flattened componentName. For example, removing b/.Y from "a/.X::b/.Y"
     * writes "a/.X". A missing or empty value writes nothing. Removing the only entry writes "".
     */
    public static void optOutValueFromSettings(Context context, String key,
                                               ComponentName componentName) {

        StringJoiner joiner = new StringJoiner(String.valueOf(COMPONENT_NAME_SEPARATOR));
        final String targetsString = Settings.Secure.getString(context.getContentResolver(), key);
        if (TextUtils.isEmpty(targetsString)) {
            return;
        }
        sStringColonSplitter.setString(targetsString);
        while (sStringColonSplitter.hasNext()) {
            final String str = sStringColonSplitter.next();
            if (TextUtils.isEmpty(str) || componentName.flattenToString().equals(str)) {
                continue;
            }
            joiner.add(str);
        }
        Settings.Secure.putString(context.getContentResolver(), key,
                joiner.toString());
    }

}
