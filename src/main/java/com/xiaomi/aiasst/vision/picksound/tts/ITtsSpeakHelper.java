/*
 * Contract for speaking text through an ITtsHelper and generating a summary from strings.
 */
package com.xiaomi.aiasst.vision.picksound.tts;

import com.xiaomi.aiasst.vision.picksound.engine.ITtsHelper;

import java.util.List;

public interface ITtsSpeakHelper {
    void speak(String need, ITtsHelper ttsHelper);

    void generateSummary(List<String> list, String summary);
}
