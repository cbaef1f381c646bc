/*
 * Stand-in for the native libraries behind the offline meeting recognizer (mi_meeting, maize_asr,
 * tomato, mars, mace), which no registry serves and which can't load on the JVM. It stands in place
 * of src/main/java/com/xiaomi/aioffline/meetinglib/MeetingJniInterface.java, whose methods are all
 * native. It hears the 16-bit PCM it is sent with the stand-in server's ToneCodec (the tones that
 * the stand-in speech makes): while an utterance lasts it reports what it heard so far, and at half a
 * second of quiet after it the whole utterance as one sentence (vad end) of speaker 0.
 */
package com.xiaomi.aioffline.meetinglib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.ToneCodec;

public class MeetingJniInterface {
    private boolean created;
    private boolean started;
    private int sentenceId;
    private final ByteArrayOutputStream utterance = new ByteArrayOutputStream();
    private final List<Integer> speakers = new ArrayList<>();

    /** Returns 0 when the model directory exists, -1 otherwise. */
    public int Create(String asrConfigPath) {
        created = asrConfigPath != null && new File(asrConfigPath).exists();
        return created ? 0 : -1;
    }

    public AsrResultInfo ChangeModel(String bFlashModelPath) {
        return end();
    }

    public AsrResultInfo ChangeAudioSource() {
        return end();
    }

    public int Start(boolean bRestart) {
        if (!created) {
            return -1;
        }
        started = true;
        return 0;
    }

    public AsrResultInfo StopAsr() {
        started = false;
        return end();
    }

    public AsrResultInfo SendData(byte[] buffer, int length) {
        if (!started) {
            return result("", false);
        }
        utterance.write(buffer, 0, length);
        if (ToneCodec.endsInSilenceAfterSpeech(utterance.toByteArray())) {
            return end();
        }
        return result(ToneCodec.hear(utterance.toByteArray()), false);
    }

    public AsdResultInfo GetAsd() {
        int[] ids = new int[speakers.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = speakers.get(i);
        }
        return new AsdResultInfo(ids);
    }

    public void StopAsd() {
        speakers.clear();
    }

    public void Release() {
        created = false;
        started = false;
        utterance.reset();
    }

    /** The utterance heard so far as a finished sentence; no text when nothing was said. */
    private AsrResultInfo end() {
        String text = ToneCodec.hear(utterance.toByteArray());
        utterance.reset();
        if (text.isEmpty()) {
            return result("", false);
        }
        speakers.add(0);
        AsrResultInfo info = result(text, true);
        sentenceId++;
        return info;
    }

    private AsrResultInfo result(String text, boolean vadEnd) {
        return new AsrResultInfo(text, vadEnd, false, sentenceId, System.currentTimeMillis(), new int[0]);
    }
}
