package com.xiaomi.aiasst.vision.cloud;

import com.xiaomi.aiasst.vision.cloud.interfaces.IDownloadManager;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;
import com.xiaomi.aiasst.vision.cloud.beans.ModelBean;
import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager;
import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManagerStartStrategy;
import com.xiaomi.aiasst.vision.cloud.interfaces.IDownloadListener;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.FileUtils;
import com.xiaomi.aiasst.vision.utils.HttpsUtils;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.Utils;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Set;

/**
 * local and cloud sync strategy
 */
public class AiVisionCloudManagerStartStrategy implements ICloudManagerStartStrategy, IDownloadListener {
    public static final String TAG = "AiVision_CloudStrategy";
    /**
     * returned when no version could be read from the default config
     */
    private static final int INVALID_VERSION = -1;

    private static final int TYPE_PLATFORM = 2;

    private static final int TYPE_MODEL = 1;
    private static final int CLOUD_REQUEST_ID = 1;
    private static final int CLOUD_JOB_ID = 19493201;

    private Context mContext;
    private ICloudManager mCloudManager;
    private Handler mMainHandler;
    private Handler mBgHandler;

    public AiVisionCloudManagerStartStrategy(Context context) {
        mContext = context.getApplicationContext();
        mMainHandler = new Handler(Looper.getMainLooper());
        HandlerThread workThread = new HandlerThread("bg_thread");
        workThread.start();
        mBgHandler = new Handler(workThread.getLooper());
        mCloudManager = AiVisionPelviBexManager.getInstance(mContext);
    }

    /**
     * sync now, and again by the job service (job 19493201) on Wi-Fi every SYNC_ENDURE_TIME; a job
     * already pending keeps its period, so a new start does not put it off again
     */
    @Override
    public void prepare() {
        JobScheduler scheduler = mContext.getSystemService(JobScheduler.class);
        if (scheduler.getPendingJob(CLOUD_JOB_ID) == null) {
            scheduler.schedule(new JobInfo.Builder(CLOUD_JOB_ID, new ComponentName(mContext, AiVisionJobScheduleService.class))
                    .setPeriodic(CloudConstants.SYNC_ENDURE_TIME).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED).build());
        }
        mCloudManager.updateConfig();
    }


    /**
     * sync local with cloud for all configuration
     *
     * @param fromLocal false when the sync is triggered from the job schedule
     */
    @Override
    public void syncCloud(boolean fromLocal) {
        SmartLog.i(TAG, "sync cloud and need local " + fromLocal);
        mMainHandler.post(() -> new CloudSyncTask().execute(fromLocal));
    }


    /**
     * sync certain configuration which is unique
     *
     * @param key the identifier of the certain configuration
     */
    @Override
    public void syncCertain(String key) {
        SmartLog.i(TAG, "sync local certain");
        mMainHandler.post(() -> new LocalCertainSyncTask().execute(key));
    }

    /**
     * Cloud task
     */
    private class CloudSyncTask extends AsyncTask<Boolean, Void, String> {
        @Override
        protected String doInBackground(Boolean... booleans) {
            int[] msgCode = new int[1];
            msgCode[0] = -1;
            // The one-element array is an out-parameter; the request writes its status into slot
            // 0, and -1 stays if it never does.
            String cloudConfig = HttpsUtils.getAiAsstVisionBucketResponse(mContext, msgCode, "aivision");

            // request error codes
            switch (msgCode[0]) {
                // These request codes discard whatever body came back, so the run ends in the
                // empty-config branch below.
                case -104:
                case -103:
                case -102:
                    cloudConfig = null;
                    break;
            }

            if (TextUtils.isEmpty(cloudConfig)) {
                // Only a scheduled run (fromLocal false) logs a failure; a locally triggered run
                // fails quietly.
                if (!booleans[0]) {
                    SmartLog.e(TAG, "failed to sync from server from job schedule");
                }
                return null;
            }

            JsonObject jsonObject;
            JsonObject contentObject = null;
            Set<String> allKeysSet = null;
            JsonParser jsonParser = new JsonParser();

            try {
                jsonObject = jsonParser.parse(cloudConfig).getAsJsonObject();

                String upid = jsonObject.get("upid").getAsString();
                // The upid is stored before msgCode is checked, so it is kept even for "no update"
                // and other non-200 answers.
                HttpsUtils.storeUPID(mContext, upid);

                int status = jsonObject.get("msgCode").getAsInt();

                switch (status) {
                    case 200:
                        SmartLog.i(TAG, "hit");
                        break;
                    case 201:
                        SmartLog.i(TAG, "no hit");
                        break;
                    case 202:
                        SmartLog.i(TAG, "miss hit");
                        break;
                    case 203:
                        SmartLog.i(TAG, "no update");
                        break;
                    default:
                        SmartLog.i(TAG, "unknown");
                        break;
                }

                // Only status 200 carries a profile to apply; 201, 202, 203 and unknown codes end
                // the run with null.
                if (status != 200) {
                    return null;
                }

                // The profile is a JSON object encoded as a string inside the response, so it
                // needs a second parse.
                contentObject = jsonParser.parse(jsonObject.get("profile").getAsString()).getAsJsonObject();
                allKeysSet = contentObject.keySet();
            } catch (Exception e) {
                e.printStackTrace();
                SmartLog.e(TAG, "error parse cloud");
            }

            // A null key set means parsing threw above, since a parsed object always yields a set.
            if (allKeysSet == null) {
                SmartLog.i(TAG, "there maybe some error in cloud config");
                return null;
            }

            if (allKeysSet.isEmpty()) {
                SmartLog.i(TAG, "config is null");
                return null;
            }

            JsonObject defaultConfig = getDefaultConfig();

            // Each key is handled on its own; a malformed entry, a bean that cannot be built or an
            // empty configName skips only that key.
            for (String key : allKeysSet) {
                JsonObject singleConfig = null;
                boolean error = false;

                try {
                    JsonElement singleConfigElement = contentObject.get(key);
                    if (singleConfigElement != null) {
                        singleConfig = singleConfigElement.getAsJsonObject();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SmartLog.e(TAG, "error parse cloud content");
                    error = true;
                }

                if (error) {
                    continue;
                }

                if (singleConfig == null) {
                    continue;
                }

                CommonCloudBean bean = CommonCloudBean.makeCommonCloudBean(singleConfig);

                if (null == bean) {
                    SmartLog.w(TAG, "could not generate java object form cloud");
                    continue;
                }

                int version;

                // A bundled default config wins only when its version is strictly greater than the
                // cloud one; equal versions fall through to the cloud path, and a missing default
                // (INVALID_VERSION) never blocks the cloud.
                if ((version = getConfigVersion(defaultConfig, bean.configName)) != INVALID_VERSION) {
                    if (version > bean.version) {
                        SmartLog.i(TAG, "default is bigger than cloud");
                        // The cloud entry is skipped entirely once the default is applied, so the
                        // database compare in checkValid is not run for this key.
                        applyDefaultConfig(defaultConfig, bean.configName);
                        continue;
                    }
                }

                JsonElement params = singleConfig.get("params");
                JsonObject paramsObject = null;

                if (null != params) {
                    paramsObject = params.getAsJsonObject();
                }

                String paramsContent = null;

                if (paramsObject != null) {
                    paramsContent = paramsObject.toString();
                    SmartLog.d(TAG, "params is " + paramsContent);
                }

                SmartLog.d(TAG, "config name is " + bean.configName);

                if (TextUtils.isEmpty(bean.configName)) {
                    continue;
                }

                // The local row is looked up by configName, not by the profile key, so the two are
                // expected to match.
                Cursor cursor = Constants.StorageTable.Cloud_Columns.getCloudConfig(mContext, bean.configName);
                CommonCloudBean localBean = null;

                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        localBean = CommonCloudBean.makeCommonCloudBean(cursor);
                    }
                }

                // The cursor is closed whether or not a row was found.
                if (cursor != null) {
                    cursor.close();
                }

                checkValid(bean, localBean, paramsContent);
            }
            // Returning the raw response marks success; every early exit returns null.
            return cloudConfig;
        }

    }

    /**
     * Certain Local task
     */
    private class LocalCertainSyncTask extends AsyncTask<String,Void,Void> {
        @Override
        protected Void doInBackground(String... strings) {
            loadCertainConfigAndNotify(strings[0]);
            return null;
        }
    }


    /**
     * return the version of the default as well as the certain configuration name
     *
     * @param defaultJson the default json content
     * @param name        the desired key whose value is to check version
     * @return the version of the certain configuration
     */
    private int getConfigVersion(JsonObject defaultJson, String name) {
        // Any missing level (no default, no keys, no entry, no bean or empty configName) yields
        // INVALID_VERSION, which the caller reads as "no default to compare".
        if (defaultJson != null) {
            Set<String> defaultKey = defaultJson.keySet();

            if (defaultKey != null) {
                if (defaultKey.size() > 0) {
                    JsonElement defaultElement = defaultJson.get(name);
                    if (defaultElement != null) {
                        JsonObject defaultObject = defaultElement.getAsJsonObject();
                        CommonCloudBean bean = CommonCloudBean.makeCommonCloudBean(defaultObject);
                        if (bean != null && !TextUtils.isEmpty(bean.configName)) {
                            return bean.version;
                        }
                    }
                }
            }
        }
        return INVALID_VERSION;
    }


    /**
     * apply default config when the version of the default is bigger than cloud
     */
    private void applyDefaultConfig(JsonObject defaultJson, String key) {
        if (defaultJson == null) {
            return;
        }

        // Only called after getConfigVersion found an entry for this key, so get(key) is not null
        // here.
        JsonObject object = defaultJson.get(key).getAsJsonObject();
        CommonCloudBean bean = CommonCloudBean.makeCommonCloudBean(object);

        if (bean == null) {
            return;
        }

        if (TextUtils.isEmpty(bean.configName)) {
            return;
        }

        JsonElement params = object.get("params");
        JsonObject paramsObject;
        String paramsContent = null;

        if (params != null) {
            paramsObject = params.getAsJsonObject();
            if (paramsObject != null) {
                paramsContent = paramsObject.toString();
            }
        }

        checkDefaultConfigValid(bean, paramsContent);
    }

    /**
     * check whether the download model is valid after finish downloading
     *
     * @param filePath the downloaded model file path
     * @param bean     specific model configuration
     * @return true if the model is valid
     * false otherwise or error occurred
     */
    private boolean checkIfRealDownloaded(String filePath, CommonCloudBean bean) {
        // A false result means the config is neither inserted nor notified; a file failing the MD5
        // check is deleted, while a file that passed but could not be moved is left in place.
        if (null == bean) {
            return false;
        }

        ModelBean modelBean = bean.model;

        // Without both an MD5 and a model name nothing can be verified or placed, so the download
        // is treated as failed.
        if (modelBean != null && !TextUtils.isEmpty(modelBean.MD5) && !TextUtils.isEmpty(modelBean.modelName)) {
            String realMD5 = Utils.fileMD5(new File(filePath));
            if (modelBean.MD5.equalsIgnoreCase(realMD5)) {
                //move the file to desired place
                if (moveFileToFlash(filePath, modelBean.getModelName())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                FileUtils.delete(new File(filePath));
                return false;
            }
        }
        return false;
    }

    /**
     * move the file to specific direcory
     *
     * @param filePath the file path to be moved
     * @param name     the file name
     * @return true if the file is successfully moved
     */
    private boolean moveFileToFlash(String filePath, String name) {
        File file = new File(filePath);

        if (!file.exists()) {
            return false;
        }

        // The destination directory is created or repaired before the name is resolved against it.
        if (ensureDestDirValid() && !TextUtils.isEmpty(name)) {
            File dstFile = resolveInDestDir(name);
            if (dstFile == null) {
                SmartLog.e(TAG, "model name points outside the model directory");
                return false;
            }
            return FileUtils.move(file, dstFile);
        }

        return false;
    }

    /**
     * resolve the given file name inside the model directory
     *
     * @param name the file name
     * @return the file inside the model directory, or null if the name leads outside of it
     */
    private File resolveInDestDir(String name) {
        // Model files only ever land in this fixed system directory; resolveInDestDir and
        // ensureDestDirValid both build the same path, so a change to one must be made in the
        // other.
        File dstDir = new File("/data/system/whetstone");
        File dstFile = new File(dstDir, name);

        try {
            // The trailing separator matters: without it a sibling such as
            // "/data/system/whetstone2/x" would pass the prefix test. Canonical paths collapse
            // "..", so a name like "../foo" resolves outside and returns null.
            String dirPath = dstDir.getCanonicalPath() + File.separator;
            if (dstFile.getCanonicalPath().startsWith(dirPath)) {
                return dstFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * return the default json content saved in asset
     *
     * @return default jsonObject contains all the default config
     */
    private JsonObject getDefaultConfig() {
        JsonObject defaultJson = null;
        String fileName = "default_cloud.json";

        try {
            // Base defaults come from the "data" member of default_cloud.json; device files are
            // merged on top, so their keys replace base keys.
            defaultJson = getDefaultCloudContent(fileName);

            JsonObject dataJson = null;

            if (defaultJson != null) {
                SmartLog.d(TAG, "find default config");
                dataJson = defaultJson.get("data").getAsJsonObject();
            } else {
                SmartLog.d(TAG, "no default cloud config");
            }

            JsonObject deviceJson = getDeviceConfig(TYPE_MODEL);

            // The platform lookup runs only when no model-specific config exists; with
            // TYPE_PLATFORM no device name is set, so it finds nothing.
            if (deviceJson == null) {
                deviceJson = getDeviceConfig(TYPE_PLATFORM);
            }

            return mergeJson(dataJson, deviceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Try to return all the configuration related to the specific device or model
     *
     * @param type can be TYPE_MODEL or TYPE_PLATFORM
     * @return model or platform related configuration if there is one
     *          null if there are nothing related to the specific device or model
     */
    private JsonObject getDeviceConfig(int type) {
        JsonObject deviceJson = null;
        SmartLog.d(TAG, "getDeviceConfig");
        String deviceName = null;

        switch (type) {
            case TYPE_MODEL:
                deviceName = Utils.getModelWithoutSuffix();
                break;
            case TYPE_PLATFORM:
                //not supported yet
                break;
        }

        // Both lookups use the model name as the folder; for a model "m" the files are
        // "m/default_cloud_m.json" and "m/default_cloud_" + addSuffix("m") + ".json".
        String fullDeviceFileName = generateLocalModelFileName(deviceName, deviceName);
        deviceJson = getDefaultCloudContent(fullDeviceFileName);


        if (null == deviceJson) {
            SmartLog.d(TAG, "no device related config");
        }

        String fullVersionFileName = generateLocalModelFileName(deviceName, Utils.addSuffix(deviceName));
        JsonObject versionJson = getDefaultCloudContent(fullVersionFileName);

        if (versionJson == null) {
            SmartLog.d(TAG, "no rom related config");
        }

        // The rom file is merged over the device file, so its keys win.
        return mergeJson(deviceJson, versionJson);
    }



    /**
     * generate the file name which contains the configuration of the device or model
     *
     * @param dirName  the dir name of the configuration json file
     * @param fileName the file name of the configuration json file
     * @return the whole name of the file with path
     */
    private String generateLocalModelFileName(String dirName, String fileName) {
        // A null or empty name gives null, which getDefaultCloudContent turns into "no content".
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        if (TextUtils.isEmpty(dirName)) {
            return null;
        }

        String deviceFileName = dirName + File.separator + "default_cloud_" + fileName + ".json";
        SmartLog.d(TAG, "file name is " + deviceFileName);
        return deviceFileName;
    }

    /**
     * get specific file name configuration read from asset
     *
     * @param fileName the file name of the asset
     * @return the json content of the read file, return null if error occured
     */
    private JsonObject getDefaultCloudContent(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        AssetManager assetManager = mContext.getAssets();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;

        try {
            inputStream = assetManager.open(fileName);
            // A missing asset makes open throw, which is caught and yields null.
            if (inputStream != null) {
                inputStreamReader = new InputStreamReader(inputStream);
                JsonParser jsonParser = new JsonParser();
                JsonElement json = jsonParser.parse(inputStreamReader);
                return json.getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * merge the second json object into the first one
     *
     * @param dataObject  the first json object
     * @param paramObject the second json object
     * @return the merged json object, or the non-null one if either is null
     */
    private JsonObject mergeJson(JsonObject dataObject, JsonObject paramObject) {
        // The first object is changed in place and returned; when either side is null the other is
        // returned unchanged.
        if (dataObject == null) {
            return paramObject;
        }

        if (paramObject == null) {
            return dataObject;
        }

        Set<String> keySet = paramObject.keySet();

        if (keySet != null) {
            if (keySet.size() > 0) {
                for (String key : keySet) {
                    // Keys are replaced whole, not merged deeply, so a nested object in the second
                    // object replaces the first one's entire value.
                    dataObject.add(key, paramObject.get(key));
                }
            }
        }

        return dataObject;
    }

    /**
     * read from default config file
     *
     * @param configBean the bean which needs to be check from
     * @param paramClob  the extra parameters of the configuration file
     */
    private void checkDefaultConfigValid(CommonCloudBean configBean, String paramClob) {
        SmartLog.d(TAG, "final result bean is " + configBean);
        SmartLog.d(TAG, "final result param is " + paramClob);

        if (configBean == null) {
            return;
        }

        // Without a model the row is stored at once; with a model the bundled asset is first
        // copied into the model directory and stored only if its MD5 matches.
        if (!configBean.withModel) {
            long cloudConfigPosition = Constants.StorageTable.Cloud_Columns.insert(mContext, configBean, paramClob);
            if (cloudConfigPosition >= 0) {
                // The last two arguments mark the notification as updated and flag 2.
                notifyObserverInMainThread(configBean.configName, configBean.groupName, configBean, paramClob, true, 2);
            }
        } else {
            if (configBean.model == null) {
                return;
            }

            if (TextUtils.isEmpty(configBean.model.modelName)
                    || TextUtils.isEmpty(configBean.model.MD5)
                    || !ensureDestDirValid()) {
                return;
            }

            File dstFile = resolveInDestDir(configBean.model.getModelName());
            if (dstFile == null) {
                SmartLog.e(TAG, "model name points outside the model directory");
                return;
            }
            AssetManager assetManager = mContext.getAssets();
            InputStream inputStream = null;

            try {
                inputStream = assetManager.open(configBean.model.getWholeModelName());
                if (inputStream != null) {
                    if (FileUtils.copyToFile(inputStream, dstFile)) {
                        String realMD5 = Utils.fileMD5(dstFile);
                        if (configBean.model.MD5.equalsIgnoreCase(realMD5)) {
                            SmartLog.d(TAG, "md5 equal");
                            long cloudConfigPosition = Constants.StorageTable.Cloud_Columns.insert(mContext, configBean, paramClob);
                            if (cloudConfigPosition >= 0) {
                                // A bundled model is notified with updated false, unlike the plain
                                // config case above.
                                notifyObserverInMainThread(configBean.configName, configBean.groupName, configBean, paramClob, false, 2);
                            }
                        } else {
                            SmartLog.d(TAG, "incomplete file, md5 error");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * download success callback function
     *
     * @param requestId the request id
     * @param queueId   the download queue id
     * @param path      the download file location
     * @param bundle    the data package
     */
    @Override
    public void onDownloadSuccess(int requestId, long queueId, String path, Bundle bundle) {
        // The bundle keys must match those written in checkValid before the download starts.
        CommonCloudBean bean = bundle.getParcelable("model_info");
        String paramsClob = bundle.getString("params");

        if (bean == null) {
            SmartLog.e(TAG, "could not get common info matching the downloaded model");
            return;
        }

        if (bean.model == null) {
            SmartLog.e(TAG, "could not get model info matching the downloaded model");
            return;
        }

        // Only CLOUD_REQUEST_ID downloads are handled; other ids are ignored.
        switch (requestId) {
            case CLOUD_REQUEST_ID:
                //check the md5 of the downloaded file before inserting the bean into the database
                mBgHandler.post(() -> {
                    if (checkIfRealDownloaded(path, bean)) {
                        long cloudConfigPosition = Constants.StorageTable.Cloud_Columns.insert(mContext, bean, paramsClob);
                        if (cloudConfigPosition >= 0) {
                            notifyObserverInMainThread(bean.configName, bean.groupName, bean, paramsClob, true, 1);
                        }
                    }
                });
                break;
        }
    }


    /**
     * download failed callback function
     *
     * @param requestId the request id
     * @param queueId   the download queue id
     * @param bundle    the data package
     */
    @Override
    public void onDownloadFail(int requestId, long queueId, Bundle bundle) {

    }


    /**
     * check whether the two bean models are valid
     *
     * @param cloudBean the desired cloud bean
     * @param localBean the local database configuration bean
     */
    private void checkValid(CommonCloudBean cloudBean, CommonCloudBean localBean, String params) {
        if (null == cloudBean) {
            SmartLog.i(TAG, "cloud bean is null");
            return;
        }

        // A cloud bean replaces a local one only when its version is strictly greater; with no
        // local row it is always applied.
        if (null != localBean) {
            if (cloudBean.version <= localBean.version) {
                if (cloudBean.version == localBean.version) {
                    SmartLog.e(TAG, "local version equal cloud");
                    String selfVersion = Utils.getVersion();
                    String historyVersion = AiPrefs.getStringPref(mContext, "rom_version", "null");
                    // When versions are equal and a rom version was recorded earlier but differs
                    // from the current one, the cloud version is passed to Utils.updateVersion;
                    // the "null" string is the preference default meaning nothing was recorded.
                    if (!historyVersion.equals("null")) {
                        if (!selfVersion.equals(historyVersion)) {
                            Utils.updateVersion(mContext, cloudBean.version);
                        }
                    }
                } else {
                    SmartLog.e(TAG, "local version is bigger than cloud");
                }
                return;
            }
        }

        ABTestEngine abTestEngine = new ABTestEngine();

        // The A/B engine may change the params object in place, so params is rebuilt from it
        // afterwards. This parse runs only when params is present.
        if (cloudBean.abTest != null && params != null){
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(params);
            if (jsonElement != null){
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                abTestEngine.abtest(cloudBean, jsonObject);
                if (jsonObject != null){
                    params = jsonObject.toString();
                    SmartLog.d(TAG, "final param is " + params);
                }
            }
        }

        if (!cloudBean.withModel) {
            long cloudConfigPosition = Constants.StorageTable.Cloud_Columns.insert(mContext, cloudBean, params);
            if (cloudConfigPosition >= 0) {
                SmartLog.d(TAG, "insert into db success no model");
                notifyObserverInMainThread(cloudBean.configName, cloudBean.groupName, cloudBean, params, true, 1);
            } else {
                SmartLog.e(TAG, "failed to insert into db no model");
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("model_info", cloudBean);
            bundle.putString("params", params);

            // With a local model, a download starts only when the cloud modelVersion is strictly
            // greater; otherwise the row is updated at once and the existing model file is kept.
            if (cloudBean.model != null) {
                if (localBean != null && localBean.model != null) {
                    if (cloudBean.model.modelVersion > localBean.model.modelVersion) {
                        // A download needs both MD5 and path; if either is empty nothing happens
                        // and no row is stored.
                        if (!TextUtils.isEmpty(cloudBean.model.MD5)
                                && !TextUtils.isEmpty(cloudBean.model.path)) {
                            IDownloadManager manager = AiVisionCloudDownloadManager.getInstance(mContext);
                            manager.download(cloudBean.model.path, CLOUD_REQUEST_ID, bundle, this);
                        }
                    } else {
                        long cloudConfigPosition = Constants.StorageTable.Cloud_Columns.insert(mContext, cloudBean, params);
                        if (cloudConfigPosition >= 0) {
                            SmartLog.d(TAG, "insert into db success with model lower");
                            notifyObserverInMainThread(cloudBean.configName, cloudBean.groupName, cloudBean, params, true, 2);
                        } else {
                            SmartLog.e(TAG, "failed to insert into db no model");
                        }
                    }
                    // The return keeps the no-local-model download path below from also running.
                    return;
                }

                SmartLog.d(TAG, "not local bean");

                // With no local model, or a local row lacking one, the model is always downloaded;
                // the row is stored only in onDownloadSuccess.
                if (!TextUtils.isEmpty(cloudBean.model.MD5)
                        && !TextUtils.isEmpty(cloudBean.model.path)) {
                    IDownloadManager manager = AiVisionCloudDownloadManager.getInstance(mContext);
                    manager.download(cloudBean.model.path, CLOUD_REQUEST_ID, bundle, this);
                }
            } else {
                SmartLog.w(TAG, "you told me with model, but not give me the model");
            }
        }
    }

    /**
     * check or make directory
     *
     * @return true if the destination dir is accessible
     */
    private boolean ensureDestDirValid() {
        File dstDir = new File("/data/system/whetstone");

        try {
            // A plain file at the directory path is deleted and replaced by a directory; if the
            // delete fails the directory is reported unusable.
            if (dstDir.exists()) {
                if (!dstDir.isDirectory()) {
                    //not a directory
                    if (dstDir.delete()) {
                        if (dstDir.mkdirs()) {
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                if (dstDir.mkdirs()) {
                    return true;
                }
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "move file failed");
        }

        return false;
    }

    /**
     * load the certain configuration and return the result with callback function
     *
     * @param key the unique identifier of the target configuration
     */
    private void loadCertainConfigAndNotify(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Cursor cursor = Constants.StorageTable.Cloud_Columns.getCloudConfig(mContext, key);
        // Column 7 is read as the params text of the stored row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            CommonCloudBean bean = CommonCloudBean.makeCommonCloudBean(cursor);
            String params = cursor.getString(7);
            if (bean != null) {
                notifyObserverInMainThread(bean.configName, bean.groupName, bean, params, false, 2);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    private void notifyObserverInMainThread(final String configName, final String groupName,
                                            final CommonCloudBean bean, final String paramClob, final boolean updated, final int flag) {
        // Observers are always called on the main thread, whatever thread the notification came
        // from.
        if (mCloudManager != null && mMainHandler != null) {
            mMainHandler.post(() -> mCloudManager.notifyObserver(configName, groupName, bean, paramClob, updated, flag));
        }
    }

}
