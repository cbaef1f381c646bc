/*
 * Lists the playback scene categories, from an initial state through video, meeting and
 * notification sources to unknown and capture-disallowed variants.
 */
package com.xiaomi.aiasst.vision.control.translation.bean;

/**
 * 播放类型
 */
public enum PlayerType {
    PLAYER_TYPE_INIT, //初始状态

    PLAYER_TYPE_MOVIE, //视频

    PLAYER_TYPE_MEETING, //会议

    PLAYER_TYPE_SYSTEMI_NOTIFY, //系统通知

    PLAYER_TYPE_APP_NOTIFY,


    PLAYER_TYPE_UNKNOWN_MOVIE,

    PLAYER_TYPE_UNKNOWN_MEETING,


    PLAYER_TYPE_MOVIE_NOT_ALLOWED_CAPTURE,

    PLAYER_TYPE_UNKNOWN_MOVIE_NOT_ALLOWED_CAPTURE,
}
