/*
 * Downloads, verifies, unpacks and installs offline language model files, and reports each stage
 * to one registered IDownLoadCallback. A download runs as a chain of asynchronous steps:
 * authorise, fetch the menu (list) file, read its resource entries, fetch server info for each
 * entry, merge that info into one list, download the files that are out of date, then verify,
 * rename and unzip everything. Shared preferences record each file's installed versions
 * ("fileVersion;menuVersion") and each model's storage directories, and every step reads or
 * updates them. Progress is tracked in mState and mLanguageModelType, which return to IDLE and
 * null on completion or on most failures.
 */
package com.xiaomi.aiasst.vision.engine.offline.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadFileInfo;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.MenuFileBean;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelData;
import com.xiaomi.aiasst.vision.engine.offline.download.event.IDownLoadCallback;
import com.xiaomi.aiasst.vision.engine.offline.download.event.ResourceDownLoadListener;
import com.xiaomi.aiasst.vision.engine.offline.download.util.AuthenticationUtils;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import com.xiaomi.aiasst.vision.utils.FileUtils;
import app.util.NetworkTypeUtil;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Public control methods synchronize on mLock. The two list-merging steps synchronize on the
 * instance itself, so they do not block the control methods.
 */
public class XiaoaiEdgeDownloadManager {

    private static final String TAG = "AiVision_XiaoaiEdgeDownloadManager";

    /**
     * Created lazily by getInstance; it holds the Context passed on the first call.
     */
    private static XiaoaiEdgeDownloadManager mInstance;

    /**
     * Serialises start, suspend, continue, stop and callback removal against each other.
     */
    private final Object mLock = new Object();

    /**
     * Lifecycle state read by the control methods to decide whether a request is allowed. It is
     * written from callback threads as well, so it is volatile.
     */
    private volatile DownLoadState mState;

    /**
     * The model being downloaded. It is null when idle and is compared in startDownLoad to choose
     * error 3 (same model) or 8 (another model).
     */
    private volatile LanguageModelType mLanguageModelType;

    /**
     * Only listener for all results. Every notify helper checks it for null, so events are dropped
     * while none is registered.
     */
    private IDownLoadCallback mCallback;

    private final Context mContext;

    /**
     * Runs the decompression job and the blocking menu-file reads. It is recreated on demand if it
     * is null.
     */
    private ExecutorService mThreadPool;

    /**
     * Collects every file to unpack in one run. It holds the already-downloaded files first, and
     * downLoadModelResourceFileInner later appends the freshly downloaded ones.
     */
    private List<DownloadFileInfo> mModelDecompressionList;

    /**
     * A new manager starts IDLE with its own cached pool.
     */
    private XiaoaiEdgeDownloadManager(Context context) {
        mContext = context;
        setState(DownLoadState.IDLE);
        mThreadPool = Executors.newCachedThreadPool();
    }

    private void setLanguageModelType(LanguageModelType languageModelType) {
        // Logs a full stack trace on every change so the caller that set or cleared the model can
        // be traced.
        SmartLog.i(TAG, "setLanguageModelType = " + languageModelType + Log.getStackTraceString(new Throwable()));
        this.mLanguageModelType = languageModelType;
    }

    private void setState(DownLoadState state) {
        // Every state change is logged with its stack trace for the same reason.
        SmartLog.i(TAG, "setState " + state + Log.getStackTraceString(new Throwable()));
        this.mState = state;
    }

    /**
     * Double-checked locking: only the first call's context is kept, and later contexts are
     * ignored.
     */
    public static XiaoaiEdgeDownloadManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (XiaoaiEdgeDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new XiaoaiEdgeDownloadManager(context);
                }
            }
        }
        return mInstance;
    }

    public void registeredDownLoadCallback(IDownLoadCallback callback) {
        // Only the first listener is kept. A second registration is ignored until
        // unRegisteredDownLoadCallback or removeEdgeEngineCallBack clears the field.
        if (mCallback == null) {
            mCallback = callback;
        }
    }

    public void unRegisteredDownLoadCallback() {
        mCallback = null;
    }

    public void startDownloadOfflineModel(LanguageModelType languageModelType) {
        SmartLog.i(TAG, "start download model!");
        synchronized (mLock) {
            startDownLoad(languageModelType);
        }
    }

    /**
     * Only a running download (state DOWNLOAD) can be suspended. CONNECTING and decompression
     * states return false.
     */
    public boolean suspendDownloadOfflineModel() {
        SmartLog.i(TAG, "suspend download model!");
        synchronized (mLock) {
            if (mState == DownLoadState.DOWNLOAD) {
                FileDownloadHelper.cancelDownLoad();
                setState(DownLoadState.SUSPENDED);
                // The listener is notified with the current model before it is cleared on the next
                // line.
                downloadSuspend();
                unRegisteredDownLoadCallback();
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean continueDownloadOfflineModel(LanguageModelType languageModelType) {
        SmartLog.i(TAG, "continue download model!");
        synchronized (mLock) {
            // Resuming requires a registered callback and either IDLE or SUSPENDED. After
            // suspendDownloadOfflineModel the state is SUSPENDED and the callback is cleared, so
            // this returns false until a new callback is registered.
            if (mCallback != null
                    && (mState == DownLoadState.IDLE || mState == DownLoadState.SUSPENDED)) {
                startDownLoad(languageModelType);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Like suspend but ends in IDLE with the model cleared, so a later start behaves as a fresh
     * download. It also requires a registered listener.
     */
    public boolean stopDownloadOfflineModel() {
        SmartLog.i(TAG, "stop download model!");
        synchronized (mLock) {
            if (mCallback != null
                    && mState == DownLoadState.DOWNLOAD) {
                FileDownloadHelper.cancelDownLoad();
                setState(DownLoadState.IDLE);
                downloadSuspend();
                setLanguageModelType(null);
                unRegisteredDownLoadCallback();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Reports through onCheckModelUpdateResult. It answers false for no network, authorisation
     * failure or a failed server request, and otherwise compares the server list with the stored
     * versions.
     */
    public void checkIfModelNeedUpdated(final LanguageModelType languageModelType) {
        SmartLog.i(TAG, "checkIfModelNeedUpdated");
        NetworkTypeUtil.NetworkType type = NetworkTypeUtil.getNetworkType(mContext);
        if (NetworkTypeUtil.NetworkType.NONE == type) {
            SmartLog.e(TAG, "netWork environment is NONE!!!");
            checkModelUpdate(languageModelType, false);
            return;
        }
        String fileName = languageModelType.getMenuFileName();
        SmartLog.i(TAG, "checkModelUpdate fileName : " + fileName);
        AuthenticationUtils.getInstance().initAuthenticationEngine(new AuthenticationUtils.AuthorizationListener() {
            @Override
            public void onAuthorizationFinish(boolean authorizationResult) {
                if (!authorizationResult) {
                    SmartLog.i(TAG, " checkModelUpdate : request resource data authorization fail!");
                    checkModelUpdate(languageModelType, false);
                    return;
                }

                FileDownloadHelper.requestResourceInfoInServer(mContext, languageModelType.getMenuFileName(),
                        new ResourceDownLoadListener() {
                            @Override
                            public void onResourceDownLoadFinish(List<ModelData> modelData) {
                                checkModelWhetherNeedUpdate(languageModelType, modelData);
                            }

                            @Override
                            public void onResourceDownLoadFail(String reason) {
                                SmartLog.i(TAG, "checkModelUpdate : resource request fail , error reasopn : "
                                        + reason);
                                checkModelUpdate(languageModelType, false);
                            }
                        });
            }
        });
    }

    /**
     * Reports the total download size through onModelDataSizeResult. No network gives 1, and an
     * authorisation or request failure gives MODEL_FILE_INIT_SIZE.
     */
    public void obtainModelDataSize(final LanguageModelType languageModelType) {
        SmartLog.i(TAG, "obtainModelDataSize");
        NetworkTypeUtil.NetworkType type = NetworkTypeUtil.getNetworkType(mContext);
        if (NetworkTypeUtil.NetworkType.NONE == type) {
            SmartLog.e(TAG, "netWork environment is NONE!!!");
            modelFileSizeResultCallBack(languageModelType, 1L);
            return;
        }
        AuthenticationUtils.getInstance().initAuthenticationEngine(new AuthenticationUtils.AuthorizationListener() {
            @Override
            public void onAuthorizationFinish(boolean authorizationResult) {
                if (!authorizationResult) {
                    SmartLog.i(TAG, "request resource data authorization fail!");
                    modelFileSizeResultCallBack(languageModelType, ModelUtils.MODEL_FILE_INIT_SIZE);
                    return;
                }
                FileDownloadHelper.requestResourceInfoInServer(mContext, languageModelType.getMenuFileName(),
                        new ResourceDownLoadListener() {
                            @Override
                            public void onResourceDownLoadFinish(List<ModelData> modelData) {
                                downLoadResourceDynamicListFileInner(languageModelType, modelData);
                            }

                            @Override
                            public void onResourceDownLoadFail(String reason) {
                                SmartLog.i(TAG, "resource request fail , error reasopn : " + reason);
                                modelFileSizeResultCallBack(languageModelType, ModelUtils.MODEL_FILE_INIT_SIZE);
                            }
                        });
            }
        });
    }

    /**
     * Downloads the list file under the new menu file name, so the installed menu is not
     * overwritten, and sums the resource sizes it lists.
     */
    private synchronized void downLoadResourceDynamicListFileInner(final LanguageModelType languageModelType, List<ModelData> resourceList) {
        SmartLog.i(TAG, "download resource dynamic list file");
        for (ModelData item : resourceList) {
            // The server entry is renamed so the file lands beside, not over, the current menu.
            // Its temp name adds ".temp".
            item.setFileName(languageModelType.getNewMenuFileName());
            item.setTempName(item.getFileName() + ".temp");
            FileDownloadHelper.downLoadResourceDynamicListFile(item, languageModelType.getFile(), new FileDownloadListener() {
                @Override
                public void onDownloadProcess(DownloadFileInfo fileInfo) {
                    SmartLog.i(TAG, "onDownloadProcess!");
                    // Each progress tick sends the fixed MODEL_FILE_PROCESS_SIZE marker rather
                    // than a byte count.
                    modelFileSizeResultCallBack(languageModelType, ModelUtils.MODEL_FILE_PROCESS_SIZE);
                }

                @Override
                public void onDownloadComplete(DownloadFileInfo fileInfo) {
                    SmartLog.i(TAG, "download resource dynamic list file !");
                    if (fileInfo.isDownloadResultSucc()) {
                        // The return value is not needed here: verification and rename write their
                        // result into fileInfo itself, which the next check reads.
                        modelFileVerification(fileInfo);
                        if (fileInfo.isDownloadResultSucc()) {
                            renameFile(fileInfo);
                        }
                    }

                    if (fileInfo.isDownloadResultSucc()) {
                        // Reading with delete set removes the new menu file afterwards, because it
                        // is only needed for this size count.
                        MenuFileBean menuFileBean = readMenuFileContent(languageModelType, languageModelType.getNewMenuFileName(), true);
                        long dataSize = ModelUtils.MODEL_FILE_INIT_SIZE;
                        if (null != menuFileBean && null != menuFileBean.getResources()) {
                            // Example: resources sized 100 and 250 report 350. A menu that is
                            // missing or unparsable reports MODEL_FILE_INIT_SIZE.
                            dataSize = menuFileBean.getResources().stream().mapToLong(MenuFileBean.Resources::getSize).sum();
                        }
                        modelFileSizeResultCallBack(languageModelType, dataSize);
                    } else {
                        modelFileSizeResultCallBack(languageModelType, ModelUtils.MODEL_FILE_INIT_SIZE);
                    }
                }
            });
        }
    }

    /**
     * The listener can be dropped only while no download is in progress. Otherwise it is kept and
     * false is returned.
     */
    public boolean removeEdgeEngineCallBack() {
        synchronized (mLock) {
            if (mState == DownLoadState.IDLE) {
                mCallback = null;
                return true;
            }

            return false;
        }
    }

    /**
     * Checks run in a fixed order: network (error 1), then busy state (3 or 8, leaving the running
     * download untouched), then free space (2). Only then does the chain begin.
     */
    private void startDownLoad(final LanguageModelType languageModelType) {
        SmartLog.i(TAG, "startDownLoad");

        NetworkTypeUtil.NetworkType type = NetworkTypeUtil.getNetworkType(mContext);
        if (NetworkTypeUtil.NetworkType.NONE == type) {
            setLanguageModelType(languageModelType);
            SmartLog.e(TAG, "netWork environment is NONE!!!");
            downLoadFail(languageModelType, true, 1);
        } else if (mState != DownLoadState.IDLE && mState != DownLoadState.SUSPENDED) {
            SmartLog.e(TAG, "mState is downLoading，do not downLoad again !!! " + "mState = " + mState);
            // Error 3 means the same model type is already in progress. A different or unknown
            // type gets 8.
            if (mLanguageModelType != null && languageModelType != null
                    && mLanguageModelType.getModelType() == languageModelType.getModelType()) {
                downLoadFail(languageModelType, false, 3);
            } else {
                downLoadFail(languageModelType,false, 8);
            }
        } else {
            // at least 1 GB of free storage is required
            long availableMemorySize = getAvailableMemorySize();
            if (availableMemorySize < 1073741824L) {
                SmartLog.e(TAG, "storage full !!! available memory size : "
                        + availableMemorySize + " byte !");
                downLoadFail(languageModelType, true, 2);
                return;
            }

            // Recorded before the chain starts, so the busy check above can compare model types on
            // the next start.
            if (mLanguageModelType != languageModelType) {
                setLanguageModelType(languageModelType);
            }

            // The menu request is posted, and downloadStart is called after posting, which moves
            // the state to CONNECTING when a listener exists.
            ThreadUtils.postOnUiThread(() -> {
                String fileName = languageModelType.getMenuFileName();
                requestResourceDataForList(languageModelType, fileName);
            });

            downloadStart(languageModelType);
        }
    }

    /**
     * Entry point of the chain for the menu file. forMenu=true routes the server reply to
     * downLoadResourceDynamicListFile.
     */
    private void requestResourceDataForList(LanguageModelType languageModelType, String fileName) {
        SmartLog.i(TAG, "requestResourceDataForList");
        requestResourceData(null, languageModelType, fileName, true);
    }

    /**
     * Issues one server request per named resource, sharing the same list. Each reply is merged
     * into it by statisticalModelDownLoadResource.
     */
    private void requestResourceDataForResource(final LanguageModelType languageModelType, final List<ModelData> resourceList) {
        SmartLog.i(TAG, "requestResourceDataForResource");
        for (ModelData item : resourceList) {
            if (null == item || null == item.getFileName() || TextUtils.isEmpty(item.getFileName())) {
                continue;
            }

            requestResourceData(resourceList, languageModelType, item.getFileName(), false);
        }
    }

    /**
     * An entry needs an update when nothing is stored or the stored value has no ";". Stored "3;5"
     * against server 3/6 needs one, and against 3/5 it does not. Malformed or non-numeric stored
     * values are skipped.
     */
    private void checkModelWhetherNeedUpdate(LanguageModelType languageModelType, List<ModelData> resourceList) {
        SmartLog.i(TAG, "checkModelWhetherNeedUpdate");
        boolean modelNeedDownLoad = false;
        for (ModelData data : resourceList) {
            String fileName = data.getFileName();
            int fileVersion = data.getFileVersion();
            int menuVersion = data.getMenuVersion();
            String localVersion =
                    AiPrefs.getStringPref(mContext, fileName, "-1");

            // A value without ";" (the default "-1" or a bare file version saved before unzip)
            // falls through and marks an update.
            if (localVersion.contains(";")) {
                String[] split = localVersion.split(";");
                if (split.length != 2) {
                    continue;
                }

                try {
                    int localFileVersion = Integer.parseInt(split[0]);
                    int localMenuVersion = Integer.parseInt(split[1]);
                    if (fileVersion <= localFileVersion && menuVersion <= localMenuVersion) {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    SmartLog.e(TAG, "number format exception! split[0] : " + split[0]);
                    continue;
                }
            }

            modelNeedDownLoad = true;
        }

        checkModelUpdate(languageModelType, modelNeedDownLoad);
    }

    /**
     * Shared by the menu request and the per-resource requests. Authorisation failure gives error
     * 5 and server failure gives error 7, and both reset to IDLE.
     */
    private void requestResourceData(final List<ModelData> gResourceList,
                                     final LanguageModelType languageModelType,
                                     final String downLoadFileName,
                                     boolean forMenu) {
        final boolean isForMenu = forMenu;
        SmartLog.i(TAG, "requestResourceData downLoadFileName : " + downLoadFileName
                + " " + languageModelType.getMenuFileName() + " " + forMenu);

        AuthenticationUtils.getInstance().initAuthenticationEngine(new AuthenticationUtils.AuthorizationListener() {
            @Override
            public void onAuthorizationFinish(boolean authorizationResult) {
                if (!authorizationResult) {
                    SmartLog.e(TAG, "request resource data authorization fail!");
                    downLoadFail(languageModelType, true, 5);
                    return;
                }

                FileDownloadHelper.requestResourceInfoInServer(mContext, downLoadFileName, new ResourceDownLoadListener() {
                    @Override
                    public void onResourceDownLoadFinish(List<ModelData> modelData) {
                        // The first successful server reply moves the state from CONNECTING to
                        // DOWNLOAD, which enables suspend and stop.
                        setState(DownLoadState.DOWNLOAD);

                        if (isForMenu) {
                            ThreadUtils.postOnUiThread(() -> {
                                downLoadResourceDynamicListFile(languageModelType, modelData);
                            });
                        } else {
                            ThreadUtils.postOnUiThread(() -> {
                                statisticalModelDownLoadResource(gResourceList, languageModelType, modelData);
                            });
                        }
                    }

                    @Override
                    public void onResourceDownLoadFail(String reason) {
                        SmartLog.e(TAG, "resource request fail , error reasopn : " + reason);

                        downLoadFail(languageModelType, true, 7);
                    }
                });
            }
        });
    }

    /**
     * If the list file is already up to date, the download is skipped and the installed menu is
     * read directly. Otherwise the file is downloaded, verified and renamed first.
     */
    private void downLoadResourceDynamicListFile(final LanguageModelType languageModelType, List<ModelData> resourceList) {
        SmartLog.i(TAG, "download resource dynamic list file");

        for (ModelData item : resourceList) {
            // The first entry that is up to date ends the loop, so no later entries are handled.
            if (!isNeedDownLoad(item)) {
                ThreadUtils.postOnUiThread(() -> updateMenuFileContentResource(languageModelType));
                return;
            }

            item.setTempName(item.getFileName() + ".temp");
            FileDownloadHelper.downLoadResourceDynamicListFile(item, languageModelType.getFile(), new FileDownloadListener() {
                @Override
                public void onDownloadProcess(DownloadFileInfo fileInfo) {
                    // 暂做不显示
                }

                @Override
                public void onDownloadComplete(DownloadFileInfo fileInfo) {
                    SmartLog.i(TAG, "download resource dynamic list file !");
                    if (fileInfo.isDownloadResultSucc()) {
                        fileInfo = modelFileVerification(fileInfo);
                        if (fileInfo.isDownloadResultSucc()) {
                            fileInfo = renameFile(fileInfo);
                        }
                    }

                    if (fileInfo.isDownloadResultSucc()) {
                        // Stores the bare file version (no ";"). The menu version is appended
                        // later only after a successful install.
                        saveNotNullValue(fileInfo.getFileName(), String.valueOf(fileInfo.getFileServiceVersion()));

                        ThreadUtils.postOnUiThread(() -> {
                            updateMenuFileContentResource(languageModelType);
                        });
                    } else {
                        // Verification or rename failure passes its own result code (6 or 7) to
                        // the listener.
                        downLoadFail(languageModelType, true, fileInfo.getResultCode());
                    }
                }
            });
        }
    }

    /**
     * Turns the local menu JSON into ModelData entries carrying name, function, menu version and
     * expected size. An empty or missing menu fails with error 7.
     */
    private void updateMenuFileContentResource(final LanguageModelType languageModelType) {
        SmartLog.i(TAG, "updateMenuFileContentResource");
        MenuFileBean menuFileBean = readMenuFileContent(languageModelType, languageModelType.getMenuFileName(), false);
        if (null == menuFileBean || null == menuFileBean.getResources() || menuFileBean.getResources().size() <= 0) {
            SmartLog.e(TAG, "menuFileBean is null !");
            downLoadFail(languageModelType, true, 7);
            return;
        }

        List<MenuFileBean.Resources> resources = menuFileBean.getResources();
        // The list is synchronized because it is shared across the asynchronous per-resource
        // replies.
        List<ModelData> modelDataList = Collections.synchronizedList(new ArrayList<>());
        for (MenuFileBean.Resources res : resources) {
            String name = res.getName();
            String function = res.getFunction();
            int version = res.getVersion();
            long size = res.getSize();
            ModelData data = new ModelData(name);
            data.setFunction(function);
            data.setMenuVersion(version);
            data.setEstimatedFileSize(size);
            modelDataList.add(data);
        }

        ThreadUtils.postOnUiThread(() -> {
            requestResourceDataForResource(languageModelType, modelDataList);
        });
    }

    /**
     * Called once per resource reply. It replaces the matching list entry with the server's entry,
     * keeping the local function, menu version, temp name and size. The chain moves on only after
     * every entry carries a URL.
     */
    private synchronized void statisticalModelDownLoadResource(List<ModelData> resourceList, LanguageModelType languageModelType, List<ModelData> resourceList_) {
        SmartLog.i(TAG, "statisticalModelDownLoadResource");

        // A stop or failure may have reset to IDLE while the requests were in flight. Such late
        // replies are dropped.
        if (mState == DownLoadState.IDLE) {
            setLanguageModelType(null);
            SmartLog.e(TAG, "mState is idle，The concurrent request exist failed !!!");
            return;
        }

        for (ModelData item : resourceList_) {
            String fileName = item.getFileName();
            int index = -1;
            for (int i = 0; i < resourceList.size(); i++) {
                ModelData data = resourceList.get(i);
                if (data.getFileName().equals(fileName)) {
                    index = i;
                    int menuVersion = data.getMenuVersion();
                    String function = data.getFunction();
                    String tempName = data.getTempName();
                    long estimatedFileSize = data.getEstimatedFileSize();

                    item.setMenuVersion(menuVersion);
                    item.setFunction(function);
                    item.setTempName(tempName);
                    item.setEstimatedFileSize(estimatedFileSize);

                    // The merged server entry is appended and the old entry removed by index.
                    // Example: in [a, b], a reply for a gives [b, a'].
                    resourceList.add(item);
                    break;
                }
            }

            if (-1 != index) {
                resourceList.remove(index);
            }
        }

        // Any entry still without a URL means some replies have not arrived yet. This call stops,
        // and a later reply continues.
        boolean isHandleResult = false;
        for (ModelData item : resourceList) {
            if (null == item.getUrl() || TextUtils.isEmpty(item.getUrl())) {
                isHandleResult = true;
            }
        }

        if (isHandleResult) {
            SmartLog.i(TAG, "predict download resource file number of > resource list !");
        } else {
            ThreadUtils.postOnUiThread(() -> {
                if (languageModelType == null) {
                    SmartLog.w(TAG, "statisticalModelDownLoadResource: languageModelType is null");
                    return;
                }
                downLoadModelResourceFile(languageModelType, resourceList);
            });
        }
    }

    /**
     * Splits the merged list into files that must be downloaded and files already present, and
     * reports each file's menu version in a Bundle.
     */
    private void downLoadModelResourceFile(LanguageModelType languageModelType, List<ModelData> resourceList) {
        SmartLog.i(TAG, "downLoadModelResourceFile");

        List<DownloadFileInfo> downLoadList = new ArrayList<>();
        List<DownloadFileInfo> decompressActionList = new ArrayList<>();

        if (mModelDecompressionList == null) {
            mModelDecompressionList = new ArrayList<>();
        }
        // Cleared at the start of every run so files from an earlier attempt are not unpacked
        // again.
        mModelDecompressionList.clear();
        Bundle bundle = new Bundle();
        for (ModelData data : resourceList) {
            String fileName = data.getFileName();
            int fileMenuVersion = data.getMenuVersion();
            bundle.putString(fileName, String.valueOf(fileMenuVersion));
            DownloadFileInfo item = new DownloadFileInfo();
            item.setDownloadUrl(data.getUrl());
            item.setFileName(fileName);
            item.setTempFileName(data.getTempName());
            item.setExpectedFileSha1(data.getFileMD5());
            item.setFileServiceVersion(data.getFileVersion());
            item.setFileMenuVersion(fileMenuVersion);
            item.setExpectedFileSize(data.getEstimatedFileSize());

            String savePath = getSavePath(languageModelType, data.getFunction(), fileMenuVersion);
            SmartLog.d(TAG, "file " + fileName + " save path " + savePath);
            item.setSaveFilePath(savePath);

            // isNeedDownLoad compares the stored preference versions with the server versions.
            // Files judged current go straight to the unpack list.
            if (isNeedDownLoad(data)) {
                downLoadList.add(item);
            } else {
                decompressActionList.add(item);
            }
        }

        modelDownloadVersion(languageModelType, bundle);
        // Unpacking starts at once only when nothing needs downloading. Otherwise it waits for the
        // download callback, which appends the new files and starts it.
        decompressionModelStatistical(languageModelType, decompressActionList, decompressActionList.size() == resourceList.size());
        if (downLoadList.size() > 0) {
            downLoadModelResourceFileInner(languageModelType, downLoadList);
        }
    }

    /**
     * Appends the given files to mModelDecompressionList and, when ready, unpacks them all on the
     * pool, then reports status 0, 1 per file, and 2 or 3 at the end.
     */
    private void decompressionModelStatistical(LanguageModelType languageModelType, List<DownloadFileInfo> decompressActionList, boolean isFileReady2Decompression) {
        SmartLog.i(TAG, "decompressionModelStatistical");
        mModelDecompressionList.addAll(decompressActionList);
        if (!isFileReady2Decompression) {
            return;
        }
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        mThreadPool.execute(() -> {
            boolean isFileReady = true;
            // Stays 7 unless a temp-file check below records its own code. Unzip failures alone
            // are reported as 7.
            int errorCode = 7;
            // Temp files left behind by an interrupted earlier run are verified and promoted here
            // before unzipping. A failed verification or rename marks the run as failed, with its
            // code.
            for (DownloadFileInfo file : mModelDecompressionList) {
                File parent = new File(file.getSaveFilePath());
                File temp = new File(parent, file.getTempFileName());
                if (temp.exists()) {
                    modelFileVerification(file);
                    if (file.isDownloadResultSucc()) {
                        renameFile(file);
                        if (file.isDownloadResultSucc()) {
                            saveNotNullValue(file.getFileName(), String.valueOf(file.getFileServiceVersion()));
                        } else {
                            isFileReady = false;
                            errorCode = file.getResultCode();
                        }
                    } else {
                        isFileReady = false;
                        errorCode = file.getResultCode();
                    }
                }
            }
            boolean isFileReady2 = true;
            boolean result = true;
            // Status 0 also moves the state to DECOMPRESSION_MODEL, but only when a listener is
            // registered.
            downloadDecompressionStatus(languageModelType, 0);
            for (DownloadFileInfo file : mModelDecompressionList) {
                File unzipFile = new File(file.getSaveFilePath(), file.getFileName());
                // A missing archive was unpacked and deleted by an earlier run; it counts only when
                // that run recorded its install ("fileVersion;menuVersion").
                if (!unzipFile.exists()) {
                    if (!AiPrefs.getStringPref(mContext, file.getFileName(), "-1").contains(";")) {
                        result = false;
                    }
                    continue;
                }
                downloadDecompressionStatus(languageModelType, 1);
                file = fileDecompression(file);
                if (file.isDownloadResultSucc()) {
                    saveModelStoragePath(languageModelType, file.getFileName(), file.getSaveFilePath());
                    // The stored value becomes "fileVersion;menuVersion", which marks the file as
                    // installed for later runs.
                    saveModelVersion(file.getFileName(), file.getFileMenuVersion());
                } else {
                    result = false;
                    isFileReady2 = false;
                }
            }
            downloadDecompressionStatus(languageModelType, isFileReady2 ? 2 : 3);
            // Success requires both that every temp file checked out and that every archive
            // unpacked or was already installed. Otherwise the run fails and resets to IDLE.
            if (isFileReady && result) {
                downLoadFinishDisposeCallback(languageModelType);
            } else {
                downLoadFail(languageModelType, true, errorCode);
            }
        });
    }

    /**
     * Layout is <model root>/<function>/<menu version>, so each menu version unpacks into its own
     * directory.
     */
    private String getSavePath(LanguageModelType languageModelType, String function, int version) {
        return languageModelType.getFile().getAbsolutePath() + File.separatorChar + function + File.separatorChar + version;
    }

    /**
     * Hands the whole list to FileDownloadHelper. A "cancel" reason returns silently because
     * suspend and stop already notified the listener.
     */
    private void downLoadModelResourceFileInner(final LanguageModelType languageModelType, final List<DownloadFileInfo> downLoadList) {
        SmartLog.i(TAG, "downLoadModelResourceFile");

        FileDownloadHelper.downLoadModelResourceFile(mContext, downLoadList, new FileDownloadListener() {
            @Override
            public void onDownloadProcess(DownloadFileInfo fileInfo) {
                downLoadProcess(languageModelType, fileInfo);
            }

            @Override
            public void onDownloadComplete(DownloadFileInfo fileInfo) {
                SmartLog.i(TAG, "downLoadModelResourceFileInner " + fileInfo);
                if (!fileInfo.isDownloadResultSucc()) {
                    String reason = fileInfo.getDownloadFailReason();
                    if ("cancel".equalsIgnoreCase(reason)) {
                        SmartLog.i(TAG, "downLoad model cancel ");
                        return;
                    }

                    downLoadFail(languageModelType, true, 7);
                    SmartLog.e(TAG, "downLoad model resource file is fail,fail reason : " + reason);

                    return;
                }

                // Unpacking follows with the downloaded files appended to those already present.
                setState(DownLoadState.DOWNLOAD_COMPLETE);
                decompressionModelStatistical(languageModelType, downLoadList, true);
            }
        });
    }

    /**
     * Replaces any existing final file with the temp file. If the rename fails, the temp file is
     * deleted. Any failure sets result code 7 and a reason in fileInfo.
     */
    private DownloadFileInfo renameFile(DownloadFileInfo fileInfo) {
        boolean renameResult = false;
        String fileReason = null;

        String resPath = fileInfo.getSaveFilePath();
        File parent = new File(resPath);
        if (parent.exists()) {
            File temp = new File(parent, fileInfo.getTempFileName());
            File resource = new File(parent, fileInfo.getFileName());

            if (resource.exists()) {
                SmartLog.i(TAG, "resource file exists, delete!");
                resource.delete();
            }

            if (temp.exists()) {
                renameResult = temp.renameTo(resource);
                if (!renameResult) {
                    FileUtils.delete(temp);

                    fileReason = "temp file rename fail !";
                }
            } else {
                fileReason = "temp file is not exists !";
            }
        } else {
            fileReason = "parent file is not exists !";
        }

        SmartLog.i(TAG, "rename success : " + renameResult);
        fileInfo.setDownloadResultSucc(renameResult);

        if (!renameResult) {
            fileInfo.setResultCode(7);
            fileInfo.setDownloadFailReason("file rename fail reason : " + fileReason);
            SmartLog.e(TAG, "file rename fail reason : " + fileReason);
        }

        return fileInfo;
    }

    /**
     * Unzips the archive into its own save directory and then deletes the archive whether or not
     * unzip succeeded. Code 4 means unzip failed and 7 means a file was missing.
     */
    private DownloadFileInfo fileDecompression(DownloadFileInfo fileInfo) {
        boolean unZipResult = false;
        String fileReason = null;
        int errorCode = 7;

        SmartLog.i(TAG, "fileDecompression");

        String resPath = fileInfo.getSaveFilePath();
        File parent = new File(resPath);
        if (parent.exists()) {
            String fileName = fileInfo.getFileName();
            SmartLog.i(TAG, "parent file exists!");

            File unzipFile = new File(parent, fileName);
            if (unzipFile.exists()) {
                SmartLog.i(TAG, "resource file exists!");
                long start = System.currentTimeMillis();
                SmartLog.d(TAG, "unZip file name : " + fileName + "  start time : " + start);
                unZipResult = ZipUtils.unZipTheFile(unzipFile, parent);
                long end = System.currentTimeMillis();
                SmartLog.d(TAG, "unZip file name : " + fileName + "  end time : " + end);
                SmartLog.d(TAG, "unZip file name : " + fileName + "  file Size : " + unzipFile.length());
                SmartLog.d(TAG, "unZip file name : " + fileName + "  The total time consuming : " + (end - start));
                FileUtils.delete(unzipFile);

                if (!unZipResult) {
                    errorCode = 4;
                    fileReason = "file unZip fail !";
                }
            } else {
                fileReason = "resource file is not exists !";
            }
        } else {
            fileReason = "parent file is not exists !";
        }

        fileInfo.setDownloadResultSucc(unZipResult);
        SmartLog.i(TAG, "decompression result : " + unZipResult);

        if (!unZipResult) {
            fileInfo.setResultCode(errorCode);
            fileInfo.setDownloadFailReason("file unZip fail reason : " + fileReason);
            SmartLog.e(TAG, "file unZip fail reason : " + fileReason);
        }

        return fileInfo;
    }

    /**
     * Records the menu's head version under the menu file name, removes the previous model
     * directories, sets the global XIAOAI_EDGE_ENABLE flag to "true", and reports completion. An
     * unreadable menu gives error 7.
     */
    private void downLoadFinishDisposeCallback(LanguageModelType languageModelType) {
        SmartLog.i(TAG, "downLoadFinishDisposeCallback");

        MenuFileBean menuFileBean = readMenuFileContent(languageModelType, languageModelType.getMenuFileName(), false);

        if (null != menuFileBean) {
            int version = menuFileBean.getHead().getVersion();
            saveModelVersion(languageModelType.getMenuFileName(), version);
            deleteOldModel(languageModelType);
            Settings.Global.putString(mContext.getContentResolver()
                    , "XIAOAI_EDGE_ENABLE", "true");
            downloadComplete(languageModelType);
        } else {
            downLoadFail(languageModelType, true, 7);
        }
    }

    /**
     * Reads and parses the menu JSON on the pool and blocks on the result, so callers wait for the
     * read. A missing file or any exception returns null.
     */
    public MenuFileBean readMenuFileContent(LanguageModelType languageModelType,
                                            String menuFileName, boolean delete) {
        SmartLog.i(TAG, "readMenuFileContent");

        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        Future<MenuFileBean> future = mThreadPool.submit(() -> {
            String fileContent;

            File menuFile = new File(languageModelType.getFile(), menuFileName);
            MenuFileBean menuFileBean = null;
            if (menuFile.exists()) {
                fileContent = FileUtils.readFile(menuFile);
                Gson gson = new Gson();
                menuFileBean = gson.fromJson(fileContent, MenuFileBean.class);

                if (delete) {
                    menuFile.delete();
                }
            } else {
                SmartLog.i(TAG, "file is not exists!");
            }

            return menuFileBean;
        });

        MenuFileBean menuFileBean = null;
        try {
            menuFileBean = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return menuFileBean;
    }

    /**
     * Decides from the stored preference whether a file must be fetched. Stored "-1" or no key
     * always downloads when the server version is 0 or more. "3;5" downloads only if the server
     * file version exceeds 3 or the menu version exceeds 5. Malformed values return false.
     */
    private boolean isNeedDownLoad(ModelData data) {
        String fileName = data.getFileName();
        int fileVersion = data.getFileVersion();
        int menuVersion = data.getMenuVersion();
        String localVersion =
                AiPrefs.getStringPref(mContext, fileName, "-1");

        boolean result = true;

        if (localVersion.contains(";")) {
            String[] split = localVersion.split(";");
            // A value such as "1;2;3" is treated as not needing download.
            if (split.length != 2) {
                result = false;
                SmartLog.i(TAG, "isNeedDownLoad : " + result);
                return result;
            }

            try {
                int localFileVersion = Integer.parseInt(split[0]);
                int localMenuVersion = Integer.parseInt(split[1]);
                if (fileVersion <= localFileVersion
                        && menuVersion <= localMenuVersion) {
                    result = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                SmartLog.e(TAG, "number format exception! split[0] : " + split[0]);
                result = false;
            }
        } else {
            // A bare value is a file version saved before unzip. It is compared on file version
            // alone, so stored 3 against server 4 downloads.
            int file_version = 0;
            try {
                file_version = Integer.parseInt(localVersion);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                SmartLog.e(TAG, "number format exception! local version : " + localVersion);
                result = false;
                SmartLog.i(TAG, "isNeedDownLoad : " + result);
                return result;
            }

            if (fileVersion <= file_version) {
                result = false;
            }
        }

        SmartLog.i(TAG, "isNeedDownLoad : " + result);
        return result;
    }

    /**
     * Compares the expected checksum field with FileUtils.MD5 of the temp file, ignoring case. A
     * mismatch deletes the temp file with code 6. Any other failure gives code 7.
     */
    private DownloadFileInfo modelFileVerification(DownloadFileInfo fileInfo) {
        boolean verificationResult = false;
        String fileReason = null;
        int errorCode = 7;

        String resPath = fileInfo.getSaveFilePath();
        File parent = new File(resPath);
        if (parent.exists()) {
            File temp = new File(parent, fileInfo.getTempFileName());

            if (temp.exists()) {
                String expectedSha1 = fileInfo.getExpectedFileSha1();

                if (expectedSha1 != null && !TextUtils.isEmpty(expectedSha1)) {
                    String downLoadFileMD5 = FileUtils.MD5(temp);

                    if (expectedSha1.equalsIgnoreCase(downLoadFileMD5)) {
                        verificationResult = true;
                    } else {
                        FileUtils.delete(temp);

                        fileReason = "expected File MD5 not equals downLoad file MD5 !";
                        errorCode = 6;
                    }
                } else {
                    fileReason = "expected file MD5 is null !";
                }
            } else {
                fileReason = "temp file is not exists !";
            }
        } else {
            fileReason = "parent file is not exists !";
        }

        fileInfo.setDownloadResultSucc(verificationResult);
        SmartLog.i(TAG, "model file verification result : " + verificationResult);

        if (!verificationResult) {
            fileInfo.setResultCode(errorCode);
            fileInfo.setDownloadFailReason("verification MD5 fail reason : " + fileReason);
            SmartLog.e(TAG, "verification MD5 fail reason : " + fileReason);

            // Removing the stored version makes isNeedDownLoad see "-1" next time, so the file is
            // fetched again.
            AiPrefs.removeKey(mContext, fileInfo.getFileName());
        }

        return fileInfo;
    }

    /**
     * CONNECTING is set only when a listener exists. Without one the state stays IDLE or SUSPENDED
     * until the first server reply.
     */
    private void downloadStart(LanguageModelType languageModelType) {
        try {
            if (mCallback != null) {
                setState(DownLoadState.CONNECTING);

                mCallback.onDownloadStart(languageModelType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isIdle=false is used when another download is running, so its state and model are left
     * unchanged.
     */
    private void downLoadFail(LanguageModelType languageModelType, boolean isIdle, int errorCode) {
        SmartLog.e(TAG, "downLoad fail, error code : " + errorCode);
        if (mCallback != null) {
            mCallback.onDownloadFail(languageModelType, errorCode);
        }

        if (isIdle) {
            setState(DownLoadState.IDLE);
            setLanguageModelType(null);
        }
    }

    private void checkModelUpdate(LanguageModelType languageModelType, boolean result) {
        SmartLog.i(TAG, "check model whether need update : " + result);
        if (null != mCallback) {
            mCallback.onCheckModelUpdateResult(languageModelType, result);
        }
    }

    private void downLoadProcess(LanguageModelType languageModelType, DownloadFileInfo fileInfo) {
        int process = fileInfo.getProcess();
        SmartLog.d(TAG, "onDownloadProcess : " + process);

        if (mCallback != null) {
            mCallback.onDownloadProcess(languageModelType, process);
        }
    }

    private void downloadSuspend() {
        if (mCallback != null) {
            mCallback.onDownloadSuspend(mLanguageModelType);
        }
    }

    /**
     * Returns the manager to IDLE with no model, so a new download can be started.
     */
    private void downloadComplete(LanguageModelType languageModelType) {
        try {
            if (null != mCallback) {
                mCallback.onDownloadComplete(languageModelType);
            }

            setState(DownLoadState.IDLE);
            setLanguageModelType(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void downloadDecompressionStatus(LanguageModelType languageModelType, int progress) {
        if (mCallback != null){
            try {
                if (progress == 0) {
                    setState(DownLoadState.DECOMPRESSION_MODEL);
                }
                mCallback.onFileDecompression(languageModelType, progress);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void modelFileSizeResultCallBack(LanguageModelType languageModelType, long size) {
        if (mCallback != null) {
            mCallback.onModelDataSizeResult(languageModelType, size);
        }
    }

    /**
     * The Bundle maps each file name to its menu version as a string.
     */
    private void modelDownloadVersion(LanguageModelType languageModelType, Bundle bundle){
        if (mCallback != null) {
            mCallback.onModelDownloadVersion(languageModelType, bundle);
        }
    }
    private void checkDownloadStateResult() {
        if (mCallback != null) {
            mCallback.onCheckDownloadState(mLanguageModelType, mState);
        }
    }

    /**
     * Keeps the stored file version and replaces the menu version. Example: "4;5" saved with 6
     * becomes "4;6", and a bare "4" becomes "4;6". With nothing stored the result is "-1;6".
     */
    private void saveModelVersion(String fileName, int version) {
        SmartLog.i(TAG, "save file : " + fileName + " file version !");

        String localVersion = AiPrefs.getStringPref(mContext, fileName, "-1");
        if (null != localVersion && localVersion.contains(";")) {
            String[] split = localVersion.split(";");
            if (split.length > 0) {
                localVersion = split[0];
            }
        }

        saveNotNullValue(fileName, localVersion + ";" + version);
    }

    /**
     * The preference key is chosen by substring in order "asr", "punc", "translate", so the first
     * match wins. The value is the directory the file was unpacked into.
     */
    private void saveModelStoragePath(LanguageModelType languageModelType, String fileName, String saveFilePath) {
        saveNotNullValue(
                fileName.contains("asr") ?
                        languageModelType.getAsrDir() : fileName.contains("punc") ?
                        languageModelType.getPuncDir() : fileName.contains("translate") ?
                        languageModelType.getTranslateDir() : "", saveFilePath);
    }

    public boolean getDownloadStatus() {
        return mState == DownLoadState.DOWNLOAD;
    }

    /**
     * Returns the stored value, or "-1" when the key is absent.
     */
    public String getFilePathByName(String fileName) {
        return AiPrefs.getStringPref(mContext, fileName, "-1");
    }

    /**
     * Deletes each recorded previous directory that differs from the current one. Only if all
     * three deletions succeed are the current directories recorded as the new "last" ones.
     */
    private boolean deleteOldModel(LanguageModelType languageModelType) {
        SmartLog.i(TAG, "delete old model!");
        String asrDir = getFilePathByName(languageModelType.getAsrDir());
        String translateDir = getFilePathByName(languageModelType.getTranslateDir());
        String puncDir = getFilePathByName(languageModelType.getPuncDir());

        String lastAsrDir = AiPrefs.getStringPref(mContext, languageModelType.getLastAsrDir(), "-1");
        String lastTranslateDir = AiPrefs.getStringPref(mContext, languageModelType.getLastTranslateDir(), "-1");
        String lastPuncDir = AiPrefs.getStringPref(mContext, languageModelType.getLastPuncDir(), "-1");

        boolean asrResult = deleteModel(lastAsrDir, asrDir);
        boolean translateResult = deleteModel(lastTranslateDir, translateDir);
        boolean puncResult = deleteModel(lastPuncDir, puncDir);

        boolean deleteResult = false;
        if (asrResult && puncResult && translateResult) {
            deleteResult = true;
        }

        if (deleteResult) {
            saveNotNullValue(languageModelType.getLastAsrDir(), asrDir);
            saveNotNullValue(languageModelType.getLastTranslateDir(), translateDir);
            saveNotNullValue(languageModelType.getLastPuncDir(), puncDir);
        }

        SmartLog.i(TAG, "delete old model status : " + deleteResult);
        return deleteResult;
    }

    /**
     * Deletes the whole model root directory, including the menu file.
     */
    public boolean deleteModelAndMenu(LanguageModelType languageModelType) {
        SmartLog.i(TAG, "deleteModelAndMenu");
        boolean deleteResult = FileUtils.delete(languageModelType.getFile());
        SmartLog.i(TAG, "delete old model status : " + deleteResult);
        return deleteResult;
    }

    /**
     * Returns true when there is nothing to delete: no previous directory ("-1"), the same
     * directory as now, or a directory that no longer exists.
     */
    private boolean deleteModel(String lastDir, String currentDir) {
        SmartLog.i(TAG, "delete model path : " + lastDir);
        boolean deleteResult = true;

        if (!lastDir.equals("-1") && !lastDir.equals(currentDir)) {
            File file = new File(lastDir);
            if (file.exists()) {
                deleteResult = FileUtils.delete(file);
            }
        }

        SmartLog.i(TAG, "delete model status : " + deleteResult);
        return deleteResult;
    }

    /**
     * Writes only non-empty values other than "-1". A value of "-1" removes the key instead, so
     * "-1" is never stored and a missing key reads back as the default.
     */
    public void saveNotNullValue(String fileName, String storagePath) {
        SmartLog.i(TAG, "save preference : " + fileName + " version : " + storagePath);

        if (fileName != null && storagePath != null
                && !TextUtils.isEmpty(storagePath) && !"-1".equals(storagePath)) {
            AiPrefs.putStringPref(mContext, fileName, storagePath);
        }

        if ("-1".equals(storagePath)) {
            AiPrefs.removeKey(mContext, fileName);
        }
    }

    /**
     * Free bytes on the data partition: available blocks times block size. startDownLoad requires
     * at least 1 GB of them.
     */
    private long getAvailableMemorySize() {
        long size;
        File file = Environment.getDataDirectory();
        StatFs sf = new StatFs(file.getPath());
        long blockSize = sf.getBlockSize();
        long availBlocksSize = sf.getAvailableBlocks();
        size = availBlocksSize * blockSize;
        return size;
    }

    public DownLoadState getDownloadState() {
        return mState;
    }

    /**
     * Reports the current model and state through onCheckDownloadState. Nothing is sent if no
     * listener is registered.
     */
    public void checkDownloadState() {
        checkDownloadStateResult();
    }
}
