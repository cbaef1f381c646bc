/*
 * Builds analytics events from NamedValue arguments and posts the work through
 * TaskExecutor.execute, where OneTrackClient.trackEvent sends it. Most public overloads fix some
 * values (a constant tip id, page state FULL, is_widget false, a null earphone flag) and then pass
 * everything to one of three builders: clickEvent and clickContent make "click" events and
 * exposeContent makes "expose" events. Each builder fills a fresh map inside the posted Runnable
 * and copies in only the values that are not null. The remaining methods pass user properties,
 * config values, records and page enter or exit straight to TaskExecutor.
 */
package app.track;

import android.content.Context;
import android.os.Bundle;

import app.track2.ActionType;
import app.track2.ConnectionStatus;
import app.track2.EntryPoint;
import app.track2.ErrorType;
import app.track2.NamedValue;
import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;

import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.onetrack.OnMainThreadException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class TrackEvents {
    public static void setDebugMode(boolean isDebugMode) {
        TaskExecutor.getInstance().setDebugMode(isDebugMode);
    }

    public static void setUserProperty(String key, String value) {
        TaskExecutor.getInstance().setUserProperty(key, value);
    }

    /**
     * The entry string is resolved through EntryPoint.Companion.fromNameOrKeyword and becomes the
     * from value, and pageType becomes page_type; content, remind and error stay null, so the
     * builder leaves them out.
     */
    public static void exposeWithFlag(PageState type, String entrypoint,
                                      PageState pageType, boolean is_widget) {
        exposeContent("613.12.1.1.48938", type, EntryPoint.Companion.fromNameOrKeyword(entrypoint), null,
                pageType, null, null, is_widget, null);
    }

    /**
     * trackClick and trackClickFlagged share one tip id and differ only in is_widget, and trackTap
     * and trackTapFlagged do the same with another id. The earphone flag is null, so is_earphone
     * is never sent from these four.
     */
    public static void trackClick(PageState type, TranslateFeature clickContent, PageState pageType) {
        clickEvent("613.12.1.1.48936", type, clickContent, pageType, false, null);
    }

    public static void trackClickFlagged(PageState type, TranslateFeature clickContent, PageState pageType,
                                         boolean is_widget) {
        clickEvent("613.12.1.1.48936", type, clickContent, pageType, is_widget, null);
    }

    public static void trackTap(PageState type, TranslateFeature clickContent, PageState pageType) {
        clickEvent("613.12.1.1.48937", type, clickContent, pageType, false, null);
    }

    public static void trackTapFlagged(PageState type, TranslateFeature clickContent, PageState pageType,
                                       boolean is_widget) {
        clickEvent("613.12.1.1.48937", type, clickContent, pageType, is_widget, null);
    }

    /**
     * The page type is fixed to FULL. The event carries tip, is_widget=false and page_type, plus
     * from and content only when each of those is non-null.
     */
    public static void exposeTip(String entrypoint, NamedValue content) {
        exposeContent("613.13.1.1.48935", null, EntryPoint.Companion.fromNameOrKeyword(entrypoint), content,
                PageState.FULL, null, null, false, null);
    }

    /**
     * This is the same tip as exposeTip but without content, and it lets the caller set is_widget.
     */
    public static void exposeTipFlagged(String entryPoint, boolean isWidget) {
        exposeContent("613.13.1.1.48935", null, EntryPoint.Companion.fromNameOrKeyword(entryPoint), null,
                PageState.FULL, null, null, isWidget, null);
    }

    public static void trackStatus(boolean isRunning, String type, String value, String entryPoint,
                                   boolean enabled, PageState region) {
        TaskExecutor.getInstance().trackStatus(isRunning, type, value, entryPoint, enabled, region);
    }

    /**
     * The context argument is not used; only the activity name reaches TaskExecutor.
     */
    public static void trackPageStart(Context context, String activityName) {
        TaskExecutor.getInstance().trackPageStart(activityName);
    }

    public static void setParam(String paramKey, String paramValue) {
        TaskExecutor.getInstance().setParam(paramKey, paramValue);
    }

    public static void sendRecord(VoiceSettingStatus tracker) {
        TaskExecutor.getInstance().sendRecord(tracker);
    }

    /**
     * Returns null when the lookup throws OnMainThreadException, so the caller gets null instead
     * of the exception.
     */
    public static String getSessionId() {
        String sessionId = null;
        try {
            sessionId = OneTrackClient.getInstance().getSessionId();
        } catch (OnMainThreadException e) {
            e.printStackTrace();
        }
        return sessionId;
    }

    /**
     * The boolean is boxed, so is_earphone is always sent here, even when it is false; there is no
     * switch status and is_widget is false.
     */
    public static void clickContent(NamedValue tip, NamedValue content, NamedValue pageType, boolean is_earphone) {
        clickContent(tip, content, null, pageType, false, is_earphone);
    }

    /**
     * The event is named by the ActionType instead of click or expose, and its map holds only the
     * tip name.
     */
    public static void trackEventWithTip(ActionType event, TrackingEvent tip) {
        TaskExecutor.getInstance().execute(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("tip", tip.getName());
            OneTrackClient.getInstance().trackEvent(event.getName(), params);
        });
    }

    public static void trackPageEnter(String name) {
        TaskExecutor.getInstance().trackPageEnter(name);
    }

    public static void trackPageExit(String name) {
        TaskExecutor.getInstance().trackPageExit(name);
    }

    /**
     * tip.getName() runs on the caller before the post, whereas clickContent reads the tip name
     * inside the Runnable.
     */
    public static void clickTip(NamedValue tip, NamedValue clickContent) {
        clickEvent(tip.getName(), null, clickContent, PageState.FULL, false, null);
    }

    public static void clickTipWithType(NamedValue tip, NamedValue type, NamedValue clickContent) {
        clickEvent(tip.getName(), type, clickContent, PageState.FULL, false, null);
    }

    public static void clickTipFull(NamedValue tip, NamedValue type,
                                    NamedValue clickContent, NamedValue pageType, boolean isWidget) {
        clickEvent(tip.getName(), type, clickContent, pageType, isWidget, null);
    }

    // Posts a "click" event; optional values are only added when present.
    private static void clickEvent(String tip, NamedValue type, NamedValue clickContent,
                                   NamedValue pageType, boolean isWidget, Boolean isEarphone) {
        // The Runnable captures the arguments, so the map is built when the executor runs it, not
        // when this method is called.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("tip", tip);
                // is_widget is always present as a Boolean, even when false. Example:
                // clickTip(tip, null) sends tip, is_widget=false and page_type set to FULL's name,
                // with no type or click_content.
                params.put("is_widget", isWidget);
                if (type != null) {
                    params.put("type", type.getName());
                }
                if (pageType != null) {
                    params.put("page_type", pageType.getName());
                }
                if (clickContent != null) {
                    params.put("click_content", clickContent.getName());
                }
                // A null Boolean drops the key, but a boxed false is still sent as false.
                if (isEarphone != null) {
                    params.put("is_earphone", isEarphone);
                }
                OneTrackClient.getInstance().trackEvent("click", params);
            }
        });
    }

    /**
     * The parameter order differs from clickSwitchStatusPage, but both call clickContent with the
     * status as after_switch_status and is_widget false.
     */
    public static void clickSwitchStatus(NamedValue tip, Object status,
                                         NamedValue pageType, NamedValue clickContent) {
        clickContent(tip, clickContent, status, pageType, false, null);
    }

    public static void clickSwitchStatusPage(NamedValue tip, NamedValue clickContent,
                                             Object afterSwitchStatus, NamedValue pageType) {
        clickContent(tip, clickContent,
                afterSwitchStatus, pageType, false, null);
    }

    // Posts a "click" event; optional values are only added when present.
    public static void clickContent(NamedValue tip, NamedValue clickContent, Object afterSwitchStatus,
                                    NamedValue pageType, boolean isWidget, Boolean isEarphone) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Here tip is a NamedValue whose name is read on the executor, while clickEvent
                // takes the name already as a String.
                params.put("tip", tip.getName());
                params.put("is_widget", isWidget);
                if (clickContent != null) {
                    params.put("click_content", clickContent.getName());
                }
                if (afterSwitchStatus != null) {
                    // String.valueOf turns any status into text, so Boolean true becomes "true"
                    // and Integer 1 becomes "1".
                    params.put("after_switch_status", String.valueOf(afterSwitchStatus));
                }
                if (pageType != null) {
                    params.put("page_type", pageType.getName());
                }
                if (isEarphone != null) {
                    params.put("is_earphone", isEarphone);
                }
                OneTrackClient.getInstance().trackEvent("click", params);
            }
        });
    }

    /**
     * This gives the same event as clickSwitchStatus with a null status, so after_switch_status is
     * left out; clickSimpleFlagged only adds the is_widget choice.
     */
    public static void clickSimple(NamedValue tip, NamedValue clickContent, NamedValue pageType) {
        clickContent(tip, clickContent, null,
                pageType, false, null);
    }

    public static void clickSimpleFlagged(NamedValue tip, NamedValue clickContent,
                                          NamedValue pageType, boolean isWidget) {
        clickContent(tip, clickContent,
                null, pageType, isWidget, null);
    }

    /**
     * Sends a Bundle rather than a map, and every value becomes a string extra.
     */
    public static void sendCustomEvent(String tip, Map eventMap) {
        Bundle data = new Bundle();
        data.putString("tip", tip);
        // A null or empty map sends a Bundle that holds only the tip.
        if (eventMap != null && !eventMap.isEmpty()) {
            for (String key : (Set<String>) eventMap.keySet()) {
                // Each value is cast to String, so a non-String value throws ClassCastException on
                // the caller's thread. A map key "tip" overwrites the tip put above.
                data.putString(key, (String) eventMap.get(key));
            }
        }
        TaskExecutor.getInstance().sendCustomEvent(data);
    }

    public static void sendRecordEvent(String event, OneTrackRecord record) {
        TaskExecutor.getInstance().sendRecordEvent(event, record);
    }

    public static void setIntConfig(int type) {
        TaskExecutor.getInstance().setIntConfig(type);
    }

    public static void setStringConfig(String key, String value) {
        TaskExecutor.getInstance().setStringConfig(key, value);
    }

    public static void setBoolConfig(String key, String defValue, boolean value) {
        // The flag is passed on as its text form, "true" or "false", next to defValue.
        TaskExecutor.getInstance().setBoolConfig(key, defValue, String.valueOf(value));
    }

    /**
     * Beyond tip and is_widget=false, only error_type is added; there is no page_type, from or
     * content.
     */
    public static void exposeError(NamedValue tip, ErrorType errType) {
        exposeContent(tip.getName(), null, null, null, null,
                null, errType, false, null);
    }

    /**
     * Only remind_content is added, taken from the ConnectionStatus name.
     */
    public static void exposeRemind(NamedValue tip, ConnectionStatus remindContent) {
        exposeContent(tip.getName(), null, null, null, null,
                remindContent, null, false, null);
    }

    public static void exposePage(NamedValue tip, NamedValue pageType) {
        exposeContent(tip.getName(), null, null, null, pageType,
                null, null, false, null);
    }

    /**
     * The order matters: region becomes page_type and from becomes from.
     */
    public static void exposePageFrom(NamedValue tip, NamedValue region, NamedValue from) {
        exposeContent(tip.getName(), null, from, null, region,
                null, null, false, null);
    }

    public static void exposePageFlagged(NamedValue tip, NamedValue region, boolean isWidget) {
        exposeContent(tip.getName(), null, null, null, region,
                null, null, isWidget, null);
    }

    /**
     * is_earphone is boxed and always sent, while exposePage and exposePageFlagged leave it out.
     */
    public static void exposePageWithEarphone(NamedValue tip, NamedValue region, boolean isWidget,
                                              boolean isEarphone) {
        exposeContent(tip.getName(), null, null, null, region,
                null, null, isWidget, isEarphone);
    }

    // Posts an "expose" event; optional values are only added when present.
    private static void exposeContent(String tip, NamedValue type, NamedValue from,
                                      NamedValue content, NamedValue region, NamedValue remindContent,
                                      ErrorType errType, boolean isWidget, Boolean isEarphone) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("tip", tip);
                // is_widget is always added. The region argument is written under page_type, the
                // same key that the click builders use for their pageType.
                params.put("is_widget", isWidget);
                if (type != null) {
                    params.put("type", type.getName());
                }
                if (region != null) {
                    params.put("page_type", region.getName());
                }
                if (content != null) {
                    params.put("content", content.getName());
                }
                if (from != null) {
                    params.put("from", from.getName());
                }
                if (remindContent != null) {
                    params.put("remind_content",
                            remindContent.getName());
                }
                if (errType != null) {
                    params.put("error_type", errType.getName());
                }
                if (isEarphone != null) {
                    params.put("is_earphone", isEarphone);
                }
                // All expose overloads share this single event name, and the tip value tells them
                // apart.
                OneTrackClient.getInstance().trackEvent("expose", params);
            }
        });
    }

}
