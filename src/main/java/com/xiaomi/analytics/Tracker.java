/*
 * Turns an action into a log event and hands it to the logger's log methods. It chooses the ad log
 * type for an AdAction and the default type for any other action. The four track overloads differ
 * only in whether an id type is given and whether an app id routes the event. A null action, or an
 * empty app id where one is taken, drops the call without logging.
 */
package com.xiaomi.analytics;

import android.text.TextUtils;

/**
 * tracker统计器
 */
public class Tracker extends BaseLogger {

    /**
     * Package-private, so trackers are created only inside the analytics package.
     */
    Tracker(String id) {
        super(id);
    }

    /**
     * 用于上报普通日志，事件或者广告日志
     * @param action 事件分析数据
     */
    public void track(Action action) {
        if (action != null) {
            // Both branches carry the action's content and extra data; only the event type
            // differs.
            if (action instanceof AdAction) {
                log(LogEvent.create(LogEvent.LogType.TYPE_AD)
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            } else {
                log(LogEvent.create()
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            }
        }
    }

    /**
     * 用于上报数据分析相关日志，事件或者广告日志
     * @param action 事件分析数据
     * @param idType ID类型
     */
    public void track(Action action, LogEvent.IdType idType) {
        if (action != null) {
            if (action instanceof AdAction) {
                // The id type goes along with the ad type when the event is built.
                log(LogEvent.create(LogEvent.LogType.TYPE_AD, idType)
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            } else {
                log(LogEvent.create(idType)
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            }
        }
    }

    /**
     * 用于上报普通日志，事件或者广告日志
     * @param appId 应用ID
     * @param action 事件分析数据
     */
    public void track(String appId,Action action) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one skips the event.
        if (action != null && !TextUtils.isEmpty(appId)) {
            if (action instanceof AdAction) {
                log(appId,LogEvent.create(LogEvent.LogType.TYPE_AD)
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            } else {
                log(appId,LogEvent.create()
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            }
        }
    }

    /**
     * 用于上报数据分析相关日志，事件或者广告日志
     * @param appId 应用ID
     * @param action 事件分析数据
     * @param idType ID类型
     */
    public void track(String appId,Action action, LogEvent.IdType idType) {
        if (action != null && !TextUtils.isEmpty(appId)) {
            if (action instanceof AdAction) {
                log(appId, LogEvent.create(LogEvent.LogType.TYPE_AD, idType)
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            } else {
                log(appId,LogEvent.create(idType)
                        .setLogContent(action.getContent())
                        .setExtraInfo(action.getExtra()));
            }
        }
    }
}
