package com.xiaomi.aiasst.vision.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;

import com.xiaomi.aiasst.vision.cloud.interfaces.IDownloadListener;
import com.xiaomi.aiasst.vision.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The system's download service stands in Robolectric's shadow: the test ends each download. */
@RunWith(RobolectricTestRunner.class)
public class AiVisionDownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

    /** Ends the one download queued. */
    private void finish(int status) {
        long id;
        try (Cursor cursor = system.query(new DownloadManager.Query())) {
            assertTrue(cursor.moveToFirst());
            id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system).getRequest(id));
        request.setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchesAFileAndTellsTheRequester() {
        List<String> calls = new ArrayList<>();
        AiVisionDownloadManager.getInstance(app).download("http://localhost/cloud/whitelist.json", 7,
                (requestID, status, fileName, pathName) -> calls.add(requestID + " " + status + " " + fileName + " " + pathName));
        assertEquals(1, shadowOf(system).getRequestCount());
        finish(DownloadManager.STATUS_SUCCESSFUL);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(List.of("7 " + DownloadManager.STATUS_SUCCESSFUL + " whitelist.json " + dir), calls);
        // the receiver went with the last task
        assertFalse(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    /** The cloud config's model and a fetched file share the completion broadcast. */
    @Test
    public void aModelDownloadEndingFirstLeavesTheFetchWaitingForItsOwn() throws Exception {
        AiVisionDownloadManager.mAiVisionDownloadManager = null;
        Field cloud = AiVisionCloudDownloadManager.class.getDeclaredField("sInstance");
        cloud.setAccessible(true);
        cloud.set(null, null);
        try {
            List<String> calls = new ArrayList<>();
            AiVisionDownloadManager.getInstance(app).download("http://localhost/cloud/whitelist.json", 7,
                    (requestID, status, fileName, pathName) -> calls.add("fetch " + status));
            AiVisionCloudDownloadManager.getInstance(app).download("http://localhost/cloud/model.bin", 3, new Bundle(),
                    new IDownloadListener() {
                        @Override
                        public void onDownloadFail(int category, long downloadedBytes, Bundle ext) {
                            calls.add("model fail");
                        }

                        @Override
                        public void onDownloadSuccess(int category, long downloadedBytes, String filePath, Bundle ext) {
                            calls.add("model success");
                        }
                    });
            long fetch = -1, model = -1;
            try (Cursor cursor = system.query(new DownloadManager.Query())) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    if (cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("model.bin")) {
                        model = id;
                    } else {
                        fetch = id;
                    }
                }
            }
            shadowOf(shadowOf(system).getRequest(model)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, model));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(List.of("model success"), calls);

            shadowOf(shadowOf(system).getRequest(fetch)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, fetch));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(List.of("model success", "fetch " + DownloadManager.STATUS_SUCCESSFUL), calls);
        } finally {
            AiVisionDownloadManager.mAiVisionDownloadManager = null;
            cloud.set(null, null);
        }
    }

    @Test
    public void cloudDownloadFailureDeletesThePartAndTellsTheListener() throws Exception {
        List<String> calls = new ArrayList<>();
        AiVisionCloudDownloadManager.getInstance(app).download("http://localhost/cloud/model.bin", 3, new Bundle(),
                new IDownloadListener() {
                    @Override
                    public void onDownloadFail(int category, long downloadedBytes, Bundle ext) {
                        calls.add("fail " + category);
                    }

                    @Override
                    public void onDownloadSuccess(int category, long downloadedBytes, String filePath, Bundle ext) {
                        calls.add("success " + filePath);
                    }
                });
        File part = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "model.bin");
        assertTrue(part.createNewFile());
        finish(DownloadManager.STATUS_FAILED);
        assertEquals(List.of("fail 3"), calls);
        assertFalse(part.exists());
    }

    /** A downloaded model that can't be copied to its place stays where it is. */
    @Test
    public void aModelMoveWhoseCopyFailsKeepsTheFile() throws Exception {
        File model = File.createTempFile("model", ".bin");
        assertFalse(FileUtils.move(model, new File(model.getParentFile(), "no-such-dir/model.bin")));
        assertTrue(model.delete());
    }
}
