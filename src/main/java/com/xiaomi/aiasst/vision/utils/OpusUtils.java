/*
 * Encodes raw PCM bytes into Opus bytes in one blocking call. It configures an SDK engine and
 * AudioEncoder, feeds the input in 16384-byte slices and then the remainder, flushes the encoder,
 * and concatenates every piece of output. Release runs in the finally block even when encoding
 * throws.
 */
package com.xiaomi.aiasst.vision.utils;

import android.util.Log;

import com.xiaomi.ai.android.codec.AudioEncoder;
import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.core.AivsConfig;
import app.view.styleable.AppContextHolder;

import java.util.Arrays;

public class OpusUtils {
    private static final String TAG = "OpusUtils";

    /**
     * PCM编码以OPUS格式输出
     */
    public static byte[] encoderPcm(byte[] pcmRawData) {
        AivsConfig config = new AivsConfig();
        config.putString("asr.codec", "OPUS");
        config.putString("auth.client_id", "opus");
        config.putString("auth.anonymous.api_key", "opus");
        config.putString("auth.anonymous.sign_secret", "opus");

        //创建准备编码器
        Engine engine = Engine.create(
                AppContextHolder.getContext(),
                config,
                new Settings.ClientInfo(),
                6);
        AudioEncoder audioEncoder = null;
        try {
        byte[] buffer = new byte[0];
        // Splits the input into whole 16384-byte slices plus a remainder. For 40000 bytes, count
        // is 2 and r is 7232, giving slices [0,16384), [16384,32768) and the tail [32768,40000).
        int r = pcmRawData.length % 16384;
        int count = pcmRawData.length / 16384;
        audioEncoder = new AudioEncoder(engine);
        audioEncoder.init();
        Log.e(TAG, "length" + pcmRawData.length + " count=" + count + " r=" + r);
        for (int i = 0; i < count; i++) {
            byte[] subByte = Arrays.copyOfRange(pcmRawData, i * 16384, (i + 1) * 16384);
            // encode writes into the encoder's own buffer and returns how many bytes are valid.
            // Only that prefix is copied; a size of zero, or one past the buffer's length, adds
            // nothing.
            int size = audioEncoder.encode(subByte, false);
            byte[] encodeData = audioEncoder.getEncodeBuffer();
            if (size > 0 && size <= encodeData.length) {
                subByte = new byte[size];
                System.arraycopy(encodeData, 0, subByte, 0, size);
                buffer = byteMerger(buffer, subByte);
            }
        }
        if (r > 0) {
            byte[] subByte = Arrays.copyOfRange(pcmRawData, pcmRawData.length - r, pcmRawData.length);
            int size = audioEncoder.encode(subByte, false);
            byte[] encodeData = audioEncoder.getEncodeBuffer();
            if (size > 0 && size <= encodeData.length) {
                subByte = new byte[size];
                System.arraycopy(encodeData, 0, subByte, 0, size);
                buffer = byteMerger(buffer, subByte);
            }
        }

        // A null input with the final flag set asks the encoder to flush what it still holds; that
        // output is appended last.
        int size = audioEncoder.encode(null, true);
        byte[] encodeData = audioEncoder.getEncodeBuffer();
        if (size > 0 && size <= encodeData.length) {
            byte[] subByte = new byte[size];
            System.arraycopy(encodeData, 0, subByte, 0, size);
            buffer = byteMerger(buffer, subByte);
        }

        // A new Engine and encoder are made on every call, and both are released when it ends.
        Log.i(TAG, "result size=" + buffer.length);
        return buffer;
        } finally {
            if (audioEncoder != null) {
                audioEncoder.release();
            }
            engine.release();
        }
    }


    /**
     * 进行byte类型的合并
     */
    private static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        // Returns a new array holding bt1 followed by bt2, so each merge copies everything
        // gathered so far.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

}
