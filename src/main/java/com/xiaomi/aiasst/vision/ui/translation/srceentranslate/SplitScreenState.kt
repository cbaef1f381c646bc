package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

/**
 * Window layouts the screen-translation UI can be in; the comment on each value gives its screen
 * arrangement.
 */
enum class SplitScreenState {
    PICTURE_IN_PICTURE,//画中画（小窗口）
    ELSE_SELF_2_1,//如果其他屏是2，自己是1
    ELSE_SELF_1_2,//如果其他屏是1，自己是2
    ELSE_SELF_1_1,//如果其他屏是1，自己是1
    FULL_SCREEN_IN_MULTI_SCREEN_MODE,//2复制1全屏
    FULL_SCREEN_REALLY//全屏（1屏）
}
