/*
 * A contract for a floating translation view that shows a source text and its translation.
 */
package com.xiaomi.aiasst.vision.ui.translation.view;

public interface ITranslateFloatWindowView {

    void updateNoteText(String srcText, String dstText);
}
