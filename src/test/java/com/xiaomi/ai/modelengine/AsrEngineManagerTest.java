package com.xiaomi.ai.modelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.aioffline.meetinglib.AsrResultInfo;
import com.xiaomi.aioffline.meetinglib.AsrResultListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.ToneCodec;

@RunWith(RobolectricTestRunner.class)
public class AsrEngineManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recognizesASpokenSentenceWithTheInstalledModel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new ModelFilePathProvider(context).setModelFilePath(ModelType.ASR, folder.newFolder("asr").getPath());
        AsrEngineManager manager = AsrEngineManager.getInstance(context);
        List<String> heard = new ArrayList<>();
        manager.setAsrResultListener(new AsrResultListener() {
            @Override
            public void onAsrResult(AsrResultInfo result, String role) {
                heard.add(result.getText() + (result.isVadEnd() ? "." : ""));
            }

            @Override
            public void onAsrError(int code, String msg) {
                heard.add("error " + code);
            }
        });
        assertTrue(manager.init());
        manager.start("dialog");
        manager.postData(ToneCodec.speak("hello world"));
        manager.postData(new byte[ToneCodec.SAMPLE_RATE * 2]);
        assertEquals("hello world.", heard.get(heard.size() - 1));
        manager.release();
    }
}
