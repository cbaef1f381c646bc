package com.xiaomi.ai.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandinServer;
import standin.server.ToneCodec;

/**
 * A streamed speech fetched by TtsWssHelper from the stand-in server: control messages as text,
 * the speech as binary frames.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsWssHelperTest {

    @Test
    public void streamsSpeechUntilEnd() throws Exception {
        StandinServer server = StandinServer.start(0);
        List<AudioStreamControlMsg.AudioStreamControlType> types = new ArrayList<>();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        CountDownLatch end = new CountDownLatch(1);
        new TtsWssHelper().request(server.ttsStreamUrl("thank you"), new TtsWssHelper.TtsWssListener() {
            @Override
            public void onMessage(AudioStreamControlMsg message) {
                types.add(message.getType());
                if (message.getType() == AudioStreamControlMsg.AudioStreamControlType.END) {
                    end.countDown();
                }
            }

            @Override
            public void onBinary(byte[] binaryData) {
                pcm.write(binaryData, 0, binaryData.length);
            }

            @Override
            public void onFailure(String error) {
                end.countDown();
            }
        });
        assertTrue(end.await(10, TimeUnit.SECONDS));
        server.stop();
        assertEquals(List.of(AudioStreamControlMsg.AudioStreamControlType.START,
                AudioStreamControlMsg.AudioStreamControlType.END), types);
        assertEquals("thank you", ToneCodec.hear(pcm.toByteArray()));
    }
}
