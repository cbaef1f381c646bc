/*
 * A screen that previews a bitmap taken from ImageStore and lists share targets horizontally
 * through ResolverAdapter. Choosing a target inserts the bitmap into MediaStore and sends the
 * image URI with ACTION_SEND. When the share config allows it and the activity resolves, that
 * intent is wrapped inside a share-manager intent. Save to local copies a fixed file under the
 * external storage root into DCIM/Aiasst on a background SaveImageTask, which has it scanned and
 * shows a toast. Only the newest save task may report back, and the bitmap is recycled when the
 * activity is destroyed.
 */
package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import app.vision.log.Logger;
import app.module.VersionInOneModuleManager;
import app.util.DeviceUtils;
import app.util.ImageStore;
import app.util.WindowUtils;

public class SnsEditActivity extends miuix.appcompat.app.AppCompatActivity {

    private ResolverAdapter resolverAdapter;
    /**
     * Set in initViews and recycled in onDestroy. shareImage does nothing while this is null.
     */
    private Bitmap shareBitmap;
    /**
     * Both chooser callbacks ignore clicks until initViews sets this.
     */
    private File shareFile;
    /**
     * Holds the latest save task only. showSaveResult compares against it to drop results from
     * tasks that were replaced.
     */
    private SaveImageTask saveTask;

    private void saveShareImage(File sourceFile) {
        startSaveTask(sourceFile);
    }

    /**
     * Any running save is cancelled first, so only one copy is in flight. A cancelled AsyncTask
     * does not get onPostExecute, so its toast never shows.
     */
    private void startSaveTask(File shareFile) {
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }

        saveTask = new SaveImageTask(this);
        //noinspection deprecation
        saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shareFile);
    }

    private void shareImage(Intent intent) {
        if (shareBitmap == null) {
            return;
        }

        // The title is the current time's toString, and the description is a fixed string.
        // insertImage returns null on failure, which is handled below.
        String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, "IMG" + Calendar.getInstance().getTime(), "\u5206\u4eab\u7684\u56fe\u7247");
        if (insertedUri == null) {
            Logger.warn("SnsEditActivity", "Fail to insert share image into MediaStore.");
            return;
        }
        Uri imageUri = Uri.parse(insertedUri);
        Logger.info("bugCatch", "getCompatUri = " + imageUri);

        // The chosen intent is reused and rewritten as a JPEG send, with the MediaStore URI as its
        // stream.
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // This requires the chosen intent to name an explicit component, since getComponent() is
        // dereferenced here. That package gets read and write access to the URI.
        grantUriPermission(intent.getComponent().getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent xManShareIntent = new Intent("miui.intent.action.XMAN_SHARE_MANAGER");
        xManShareIntent.setPackage("com.miui.xman");

        // Route the share through the system share manager when it is enabled and installed.
        if (VersionInOneModuleManager.getModule().getShareConfig().shouldUseShareManager(intent)
                && isActivityResolvable(this, xManShareIntent)) {
            // The share-manager package gets the same URI access, and the chosen intent travels
            // inside it as EXTRA_INTENT.
            grantUriPermission("com.miui.xman", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            xManShareIntent.putExtra(Intent.EXTRA_INTENT, intent);
            // Both branches use request code 2.
            startActivityForResult(xManShareIntent, 2);
        } else {
            startActivityForResult(intent, 2);
        }
    }

    private void setupChooser(final View parent, final Intent intent) {
        final RecyclerView recyclerView = parent.findViewById(R.id.chooser_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created here, so initViews must call setupChooser before it calls
        // resolverAdapter.setIntent.
        resolverAdapter = new ResolverAdapter(this, intent);
        resolverAdapter.setListener(new ResolverAdapter.SaveLocalListener() {
            @Override
            public void onIntentChosen(Intent chosen) {
                if (shareFile == null) {
                    return;
                }
                shareImage(chosen);
            }

            @Override
            public void onSaveLocalClick() {
                if (shareFile == null) {
                    return;
                }
                saveShareImage(shareFile);
            }
        });
        recyclerView.setAdapter(resolverAdapter);
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.tool_bar_share);
        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar.
        toolbar.setPadding(0, DeviceUtils.getStatusBarHeight(this), 0, 0);

        ViewGroup container = findViewById(R.id.share_container);
        View imgClose = toolbar.findViewById(R.id.share_img_close);
        imgClose.setOnClickListener(this::onCloseClicked);

        FrameLayout previewLayout = findViewById(R.id.preview_parent);
        ImageView previewImg = previewLayout.findViewById(R.id.img_preview);
        // The bitmap is read from the shared store under key share_image. shareImage checks it for
        // null before use.
        shareBitmap = ImageStore.getBitmap("share_image");
        previewImg.setImageBitmap(shareBitmap);
        previewImg.setVisibility(View.VISIBLE);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        setupChooser(container, intent);

        // This is a fixed path at the external storage root. copyAndScan returns null if the file
        // does not exist.
        shareFile = new File(Environment.getExternalStorageDirectory().getPath() + "/share_image.jpeg");
        resolverAdapter.setIntent(intent);
    }

    private boolean isActivityResolvable(Context context, Intent intent) {
        try {
            // Flag 32 is GET_INTENT_FILTERS' value, not MATCH_DEFAULT_ONLY (65536), so activities
            // without CATEGORY_DEFAULT count too. Any exception is treated as not resolvable.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 32);
            if (list != null && list.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Returns DCIM/Aiasst, creating it if needed, or null when DCIM is unavailable or the
     * directory cannot be made. The second exists check accepts a directory that appeared even
     * though mkdirs returned false.
     */
    public static File getAiasstDirectory() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (file == null) {
            Logger.error("SnsEditActivity", "Fail to getExternalCacheDir.");
            return null;
        }
        File dir = new File(file, "Aiasst");

        if (!dir.exists() && !dir.mkdirs()) {
            if (!dir.exists()) {
                Logger.error("SnsEditActivity", "Fail to create CameraDir:" + dir);
                return null;
            }
        }
        return dir;
    }

    public static File createImageFile() {
        // The prefix is the current time in milliseconds. File.createTempFile adds random
        // characters before ".jpg", so two calls in the same millisecond still get distinct names.
        return createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg");
    }

    public static File createTempFile(String fileName, String extension) {
        try {
            // Returns null on IOException. A null directory from getAiasstDirectory makes
            // File.createTempFile use the system temp directory instead.
            return File.createTempFile(fileName, extension, getAiasstDirectory());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // initWindow runs again here and in onResume as well as in onCreate, so window setup is
        // redone after configuration changes and on return to the screen.
        WindowUtils.initWindow(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.initWindow(this);
        setContentView(R.layout.v12_sns_edit_activity);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowUtils.initWindow(this);
    }

    /**
     * The activity is held weakly, so a pending copy does not keep a finished activity alive. The
     * application context is kept for the media scan, which may outlive the activity.
     */
    static class SaveImageTask extends AsyncTask<File, Void, String> {

        private WeakReference activityRef;
        private Context appContext;

        public SaveImageTask(SnsEditActivity snsEditActivity) {
            this.activityRef = new WeakReference(snsEditActivity);
            this.appContext = snsEditActivity.getApplicationContext();
        }

        /**
         * Returns null when there is no argument, the first file is null or missing, or no target
         * file can be made. Otherwise it copies and returns the target path. An IOException during
         * the copy is only logged, so the scan still runs and the path is still returned.
         */
        protected String copyAndScan(File... files) {
            if (files != null && files.length >= 1) {
                File shareFile = files[0];
                if (shareFile == null) {
                    return null;
                } else if (!shareFile.exists()) {
                    return null;
                } else {
                    File file = SnsEditActivity.createImageFile();
                    if (file == null) {
                        return null;
                    } else {
                        try {
                            FileInputStream fileInputStream = new FileInputStream(shareFile);

                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);

                                try {
                                    byte[] buffer = new byte[1024];

                                    // read returns -1 at end of stream. For example, a 2500-byte
                                    // file is written as 1024, 1024 and then 452 bytes.
                                    while (true) {
                                        int read = fileInputStream.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }

                                        fileOutputStream.write(buffer, 0, read);
                                    }
                                } catch (Throwable copyError) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (Throwable closeError) {
                                        copyError.addSuppressed(closeError);
                                    }

                                    throw copyError;
                                }

                                fileOutputStream.close();
                            } catch (Throwable outputError) {
                                try {
                                    fileInputStream.close();
                                } catch (Throwable closeError) {
                                    outputError.addSuppressed(closeError);
                                }

                                throw outputError;
                            }

                            fileInputStream.close();
                        } catch (FileNotFoundException e) {
                            Logger.logException("SnsEditActivity", "occur FileNotFoundException : ", e);
                        } catch (IOException e) {
                            Logger.logException("SnsEditActivity", "occur IOException : ", e);
                        }

                        // Scanning lets the media store index the new file. Its callback only
                        // logs, and this method does not wait for it.
                        MediaScannerConnection.scanFile(this.appContext, new String[]{file.toString()}, (String[]) null, (path, uri) -> {
                            Logger.info("SnsEditActivity", "Scanned " + path + " completely.");
                        });
                        return file.getAbsolutePath();
                    }
                }
            } else {
                return null;
            }
        }

        /**
         * Runs on the UI thread. If the activity still exists but started a newer task, the result
         * is dropped. Otherwise saveTask is cleared and a toast reports failure for a null path or
         * success for any other. If the activity has already been collected, no toast is shown.
         */
        protected void showSaveResult(String saveFilePath) {
            SnsEditActivity snsEditActivity = (SnsEditActivity) this.activityRef.get();
            if (snsEditActivity != null && snsEditActivity.saveTask != this) {
                Logger.warn("SnsEditActivity", "Task has changed, don't apply result");
            } else {
                if (snsEditActivity != null) {
                    snsEditActivity.saveTask = null;
                    if (saveFilePath == null) {
                        Toast.makeText(snsEditActivity, snsEditActivity.getResources().getString(R.string.save_to_local_failure_message), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(snsEditActivity, snsEditActivity.getResources().getString(R.string.save_to_local_success_message), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

        protected String doInBackground(File... filesArray) {
            return this.copyAndScan(filesArray);
        }

        protected void onPostExecute(String saveFilePath) {
            this.showSaveResult(saveFilePath);
        }
    }
}
