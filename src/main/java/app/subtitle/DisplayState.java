/*
 * Lists the subtitle display modes that SubtitleStateRecorder stores and reports.
 */
package app.subtitle;

public enum DisplayState {

    DISMISS,

    FULL_SCREEN,

    FULL_SCREEN_BACKGROUND,

    FLOATING_WINDOW,

    FULL_SCREEN_TO_SETTING

}
