/*
 * Stand-in for the native libraries behind the offline meeting recognizer (mi_meeting, maize_asr,
 * tomato, mars, mace), which no registry serves and which can't load on the JVM. It stands in place
 * of src/main/java/com/xiaomi/aioffline/meetinglib/MeetingJniInterface.java, whose methods are all
 * native. It recognizes no words: it only finds where speech ends in the 16-bit PCM it is sent
 * (loud frames, then 20 quiet ones) and reports each such end, with no text, as one sentence of
 * speaker 0.
 */
package com.xiaomi.aioffline.meetinglib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeetingJniInterface {
    private static final int LOUD = 500;
    private static final int QUIET_FRAMES_TO_END = 20;

    private boolean created;
    private boolean started;
    private boolean inSpeech;
    private int quietFrames;
    private int sentenceId;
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
            return result(false);
        }
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            sum += Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
        }
        boolean loud = samples > 0 && sum / samples > LOUD;
        if (loud) {
            inSpeech = true;
            quietFrames = 0;
        } else if (inSpeech && ++quietFrames >= QUIET_FRAMES_TO_END) {
            return end();
        }
        return result(false);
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
    }

    private AsrResultInfo end() {
        if (!inSpeech) {
            return result(false);
        }
        inSpeech = false;
        quietFrames = 0;
        speakers.add(0);
        AsrResultInfo info = result(true);
        sentenceId++;
        return info;
    }

    private AsrResultInfo result(boolean vadEnd) {
        return new AsrResultInfo("", vadEnd, false, sentenceId, System.currentTimeMillis(), new int[0]);
    }
}
