package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WavUtilsTest {

    @Test
    public void pcmGetsAWavHeaderBeforeItsSamples() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pcm = new File(context.getFilesDir(), "in.pcm");
        File wav = new File(context.getFilesDir(), "out.wav");
        byte[] samples = {1, 2, 3, 4, 5, 6};
        Files.write(pcm.toPath(), samples);

        WavUtils.pcmToWav(pcm.getPath(), wav.getPath(), 16000, 16, 1);

        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + samples.length, out.capacity());
        assertEquals(36 + samples.length, out.getInt(4));
        assertEquals(16000, out.getInt(24));
        assertEquals(32000, out.getInt(28));
        assertEquals(samples.length, out.getInt(40));
        byte[] data = new byte[samples.length];
        out.position(44);
        out.get(data);
        assertArrayEquals(samples, data);
    }
}
