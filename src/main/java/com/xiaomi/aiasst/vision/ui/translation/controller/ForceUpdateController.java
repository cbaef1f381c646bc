/*
 * Decides whether the offline Chinese and English language models on this device are older than a
 * per-chipset minimum. If so, it tells a listener to force an update, optionally deleting the
 * outdated model first. checkForceUpdate asks needForceUpdateModel about each model type; that
 * method reads the locally stored menu version from preferences and passes it, with the chipset's
 * threshold, to versionCompare. When an update is needed, any deletion runs on the IO thread pool,
 * then the UI thread records the time in preferences and calls the listener with true.
 * isForceUpdateDownloading reads that timestamp back.
 */
package com.xiaomi.aiasst.vision.ui.translation.controller;

import android.content.Context;
import android.text.TextUtils;

import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.XiaoaiEdgeDownloadManager;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.MenuFileBean;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.SystemUtils;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadPoolManager;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public class ForceUpdateController {
    private static final String TAG = "AiVision_ForceUpdateController";

    // Minimum menu versions ("domain;subDomain") per SoC; a lower local version forces an update
    private static final String SOC8250_MENU_CN_LOWER_TAN_THIS_VERSION = "45;2024121301";
    private static final String SOC8250_MENU_EN_LOWER_TAN_THIS_VERSION = "47;2024121301";

    /**
     * The threshold pairs are chosen once, when the class loads, from the preview-environment
     * flag; a later change to that flag does not alter them.
     */
    private static final String SOC8635_MENU_CN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "24;2024020601" : "43;2024111301";
    private static final String SOC8635_MENU_EN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "31;2024020601" : "45;2024111301";

    private static final String SOC8650_MENU_CN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "29;2024053001" : "36;2024111301";
    private static final String SOC8650_MENU_EN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "34;2024032701" : "38;2024111301";

    private static final String SOC8550_MENU_CN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "30;2024053001" : "35;2024111301";
    private static final String SOC8550_MENU_EN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "35;2024032701" : "37;2024111301";

    private static final String SOC8475_MENU_CN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "31;2024053001" : "34;2024111301";
    private static final String SOC8475_MENU_EN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "36;2024032701" : "36;2024111301";

    private static final String SOCMTK23P_MENU_CN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "25;2024020701" : "44;2024111301";
    private static final String SOCMTK23P_MENU_EN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "32;2024020701" : "46;2024111301";

    private static final String SOCMTKDX3_MENU_CN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "25;2024020701" : "27;2024041001";
    private static final String SOCMTKDX3_MENU_EN_LOWER_TAN_THIS_VERSION =
            OkHttpUtils.isPreviewEnvironment ? "32;2024020701" : "35;2024041001";

    /**
     * Preference key holding the time, in milliseconds, at which the last forced update was
     * reported to a listener.
     */
    private static final String LAST_FORCE_UPDATE_TIME = "last_force_update_time";
    private Context mContext;

    public ForceUpdateController(Context context) {
        // Holds the application context rather than the one passed in, so the controller does not
        // keep a shorter-lived context, such as an activity, alive.
        mContext = context.getApplicationContext();
    }

    /**
     * True only when the recorded time is between 1 and 299 milliseconds in the past. If the key
     * was never written, the default -1 makes the interval the current time plus one, so the
     * result is false.
     */
    public boolean isForceUpdateDownloading() {
        long interval = System.currentTimeMillis() - AiPrefs.getLongPref(mContext, LAST_FORCE_UPDATE_TIME, -1);
        return 300 > interval && interval > 0;
    }

    /**
     * Checks without deleting any language pack.
     */
    public void checkForceUpdate(ForceUpdateListener listener) {
        checkForceUpdate(listener, false);
    }

    /**
     * The two boolean locals hold whether each model needs a forced update. The three positive
     * branches differ only in which models are deleted, and the listener gets exactly one result
     * per call.
     */
    public void checkForceUpdate(ForceUpdateListener listener, boolean isSupportDeleteLanguagePack) {
        LanguageModelType cnType = LanguageModelType.MODEL_CN;
        LanguageModelType enType = LanguageModelType.MODEL_EN;
        final boolean isSupportDeleteCn = needForceUpdateModel(cnType);
        final boolean isSupportDeleteEn = needForceUpdateModel(enType);
        if (isSupportDeleteCn && isSupportDeleteEn) {
            // Deletion touches files and preferences, so it runs on the IO pool. The timestamp
            // write and the callback are posted to the UI thread afterwards, so the listener sees
            // true only after any requested deletion has finished.
            ThreadPoolManager.getFixedIOThreadPool().execute(() -> {
                if (isSupportDeleteLanguagePack) {
                    delete(cnType);
                    delete(enType);
                }
                ThreadUtils.postOnUiThread(() -> {
                    AiPrefs.putLongPref(mContext, LAST_FORCE_UPDATE_TIME, System.currentTimeMillis());
                    listener.onForceUpdate(true);
                });
            });
        } else if (isSupportDeleteCn) {
            ThreadPoolManager.getFixedIOThreadPool().execute(() -> {
                if (isSupportDeleteLanguagePack) {
                    delete(cnType);
                }
                ThreadUtils.postOnUiThread(() -> {
                    AiPrefs.putLongPref(mContext, LAST_FORCE_UPDATE_TIME, System.currentTimeMillis());
                    listener.onForceUpdate(true);
                });
            });
        } else if (isSupportDeleteEn) {
            ThreadPoolManager.getFixedIOThreadPool().execute(() -> {
                if (isSupportDeleteLanguagePack) {
                    delete(enType);
                }
                ThreadUtils.postOnUiThread(() -> {
                    AiPrefs.putLongPref(mContext, LAST_FORCE_UPDATE_TIME, System.currentTimeMillis());
                    listener.onForceUpdate(true);
                });
            });
        } else {
            // The false result is delivered synchronously on the calling thread. The true result,
            // by contrast, always arrives later on the UI thread.
            listener.onForceUpdate(false);
        }
    }

    private void delete(LanguageModelType languageModelType) {
        // The menu content is read, and each listed resource's stored value is reset, before
        // deleteModel runs, because that call deletes the model and its menu.
        deleteSpMenuValue(languageModelType);
        // Resets the version key of the menu itself to -1, which needForceUpdateModel reads as no
        // local version, so a later check returns false for this type.
        deleteSpValue(languageModelType.getMenuFileName());
        deleteModel(languageModelType);
    }

    private boolean needForceUpdateModel(LanguageModelType modelType) {
        // A device using the online feature never needs a forced update of its offline models.
        if (FeatureCheck.isOnline()) {
            return false;
        }
        // Only these chipsets have thresholds; any other device returns false here.
        if (!SystemUtils.isSoc8475Device() && !SystemUtils.isSoc8250Device()
                && !SystemUtils.isSoc8550Device() && !SystemUtils.isSoc8650Device()
                && !SystemUtils.isSoc8635Device() && !SystemUtils.isMTK23PDevice()
                && !SystemUtils.isMTKDX3Device()) {
            return false;
        }
        String versionInDevice =
                AiPrefs.getStringPref(mContext, modelType.getMenuFileName(), "-1");
        // An empty value or the -1 default means no menu version is stored, so there is nothing to
        // compare.
        if (TextUtils.isEmpty(versionInDevice) || "-1".equals(versionInDevice)) {
            return false;
        }
        // The first matching chipset check wins. Each threshold is split into domain and
        // subdomain, for example on an 8250 device: a local CN value of 44;1 against 45;2024121301
        // returns true because 45 > 44, while 46;1 returns false whatever its subdomain.
        if (SystemUtils.isSoc8475Device()) {
            if (modelType == LanguageModelType.MODEL_CN) {
                String[] split = SOC8475_MENU_CN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            } else if (modelType == LanguageModelType.MODEL_EN) {
                String[] split = SOC8475_MENU_EN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            }
        } else if (SystemUtils.isSoc8250Device()) {
            if (modelType == LanguageModelType.MODEL_CN) {
                String[] split = SOC8250_MENU_CN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            } else if (modelType == LanguageModelType.MODEL_EN) {
                String[] split = SOC8250_MENU_EN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            }
        } else if (SystemUtils.isSoc8550Device()) {
            if (modelType == LanguageModelType.MODEL_CN) {
                String[] split = SOC8550_MENU_CN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            } else if (modelType == LanguageModelType.MODEL_EN) {
                String[] split = SOC8550_MENU_EN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            }
        } else if (SystemUtils.isSoc8650Device()) {
            if (modelType == LanguageModelType.MODEL_CN) {
                String[] split = SOC8650_MENU_CN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            } else if (modelType == LanguageModelType.MODEL_EN) {
                String[] split = SOC8650_MENU_EN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            }
        } else if (SystemUtils.isSoc8635Device()) {
            if (modelType == LanguageModelType.MODEL_CN) {
                String[] split = SOC8635_MENU_CN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            } else if (modelType == LanguageModelType.MODEL_EN) {
                String[] split = SOC8635_MENU_EN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            }
        } else if (SystemUtils.isMTK23PDevice()) {
            if (modelType == LanguageModelType.MODEL_CN) {
                String[] split = SOCMTK23P_MENU_CN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            } else if (modelType == LanguageModelType.MODEL_EN) {
                String[] split = SOCMTK23P_MENU_EN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            }
        } else if (SystemUtils.isMTKDX3Device()) {
            if (modelType == LanguageModelType.MODEL_CN) {
                String[] split = SOCMTKDX3_MENU_CN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            } else if (modelType == LanguageModelType.MODEL_EN) {
                String[] split = SOCMTKDX3_MENU_EN_LOWER_TAN_THIS_VERSION.split(";");
                return versionCompare(versionInDevice, Long.parseLong(split[0]), Long.parseLong(split[1]));
            }
        }
        // Reached for a model type other than CN or EN, because each chipset branch handles only
        // those two.
        return false;
    }


    public interface ForceUpdateListener {
        void onForceUpdate(boolean isForceUpdate);
    }

    /**
     * Returns true when the configured version is newer. The domain is compared first. If the
     * domains are equal, the subdomain decides. For example, a local
     * "45;2024120101" against a config of 45;2024121301 gives true. A local value with no ';' is
     * compared by domain only. Parse errors, or a ';' with fewer than two parts, give false.
     */
    private boolean versionCompare(String versionInDevice, long confDomain, long confSubDomain) {
        try {
            SmartLog.i(TAG, "localVersion: " + versionInDevice);
            // String.split drops trailing empty strings, so a local value such as 45; yields one
            // part and falls into the error branch below, which returns false.
            if (versionInDevice.contains(";")) {
                String[] split = versionInDevice.split(";");
                if (split.length >= 2) {
                    if (confDomain > Long.parseLong(split[0])) {
                        return true;
                    } else if (confDomain < Long.parseLong(split[0])) {
                        return false;
                    } else return confSubDomain > Long.parseLong(split[1]);
                } else {
                    SmartLog.e(TAG, "localVersion:split.length: " + split.length);
                }
            } else {
                // Without a ';' only the domain is compared: a local 44 against domain 45 gives
                // true, and a local 45 gives false because an equal value is not older.
                return confDomain > Long.parseLong(versionInDevice);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "number format exception! localVersion : " + versionInDevice, e);
        }
        return false;
    }


    private void deleteModel(LanguageModelType modelType) {
        // Asks the download manager singleton to remove the model files and the menu for this
        // type.
        XiaoaiEdgeDownloadManager.getInstance(mContext).deleteModelAndMenu(modelType);
    }

    private void deleteSpValue(String fileName) {
        // Writes -1 rather than removing the key; -1 is the value needForceUpdateModel treats as
        // no stored version.
        XiaoaiEdgeDownloadManager.getInstance(mContext).saveNotNullValue(fileName, "-1");
    }

    /**
     * Reads this type's menu through the download manager and resets the stored value of each
     * resource it lists. A missing menu, or a menu with no resource list, leaves everything
     * unchanged.
     */
    private void deleteSpMenuValue(LanguageModelType modelType) {
        MenuFileBean menuFileBean = XiaoaiEdgeDownloadManager.getInstance(mContext)
                .readMenuFileContent(modelType, modelType.getMenuFileName(), false);
        if (menuFileBean == null || menuFileBean.getResources() == null) {
            return;
        }
        for (MenuFileBean.Resources resource : menuFileBean.getResources()) {
            deleteSpValue(resource.getName());
        }
    }

}
