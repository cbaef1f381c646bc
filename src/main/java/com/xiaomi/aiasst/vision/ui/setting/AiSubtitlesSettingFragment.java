/*
 * Drives a preference screen that lets the user download, pause and resume two language models,
 * routing model type 8 to the English preference and type 9 to the Chinese one. Click listeners do
 * one of four things: request a model size, run the mobile-data and storage checks, start a
 * download, or suspend it. Progress comes back as LiveDataBus events, and the observers registered
 * in onCreateView turn those into preference views and into bottom-button state codes sent on
 * another bus key. Size replies go through one observer that either fills the summaries or, when
 * isExecuteDownloadModel is set, continues a download that a click asked for. Fragment arguments
 * or a START_DOWNLOAD_EVENT bundle can request a download, which distributeArguments starts once.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import app.view.styleable.AppContextHolder;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.DownLoadState;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DecompressionCompleteData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadError;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadModelStateData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadProgress;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelSizeData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelUpdateData;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean.ModelInitCompleteData;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.dialog.DownloadDialogGroup;
import com.xiaomi.aiasst.vision.ui.setting.preferences.DownloadLanguagePreference;
import com.xiaomi.aiasst.vision.utils.FileUtils;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import app.util.NetworkTypeUtil;

public class AiSubtitlesSettingFragment extends AiSubtitlesDownloadModelFragment {
    /**
     * Bus key whose Bundle payload replaces this fragment's arguments; its download_event_key and
     * download_language_event_key entries are then read by distributeArguments.
     */
    public static final String START_DOWNLOAD_EVENT = "start_download_event";
    private DownloadLanguagePreference pf_downloadEn;
    private DownloadLanguagePreference pf_downloadCn;
    private SwitchPreference pf_environmentalSound;
    private SwitchPreference pf_aiSubtitleEndHint;

    /**
     * Latest size reply for model type 8, stored by the obtain_model_size_event observer and read
     * by the English click handler to decide whether a size must be requested before downloading.
     */
    private ModelSizeData enModelSizeData = new ModelSizeData();
    private ModelSizeData cnModelSizeData = new ModelSizeData();

    /**
     * Static, so the suspended flags outlive this fragment instance and are seen by a newly
     * created one in the same process; the click handlers set them and initPfDownloadState and
     * showUpdateButton read them.
     */
    private static boolean mIsSuspendOfCn;
    private static boolean mIsSuspendOfEn;
    /**
     * One-shot flag set by a click when no usable size is stored; the next obtain_model_size_event
     * reply of either language clears it and continues the download instead of only updating a
     * summary.
     */
    private boolean isExecuteDownloadModel;

    /**
     * Arguments are set only for a non-null bundle; those arguments are what distributeArguments
     * later reads for a pending download request.
     */
    public static AiSubtitlesSettingFragment newInstance(Bundle bundle) {
        AiSubtitlesSettingFragment mFragment = new AiSubtitlesSettingFragment();
        if (bundle != null)
            mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Inflates the screen, then looks up the preferences and attaches listeners; preferenceClick
     * dereferences the download and sound preferences without null checks, so the XML must contain
     * those keys.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.ai_subtitle_preference, rootKey);
        findPreference();
        preferenceClick();
    }

    /**
     * Stores the four preferences by key and picks the end-hint summary according to
     * TransNameHelper.isUseNewAppName.
     */
    private void findPreference() {
        pf_downloadEn = findPreference("pf_downloadEn");
        pf_downloadCn = findPreference("pf_downloadCn");
        pf_environmentalSound = findPreference("pf_environmentalSound");
        pf_aiSubtitleEndHint = findPreference("pf_aiSubtitleEndHint");
        if (pf_aiSubtitleEndHint != null) {
            pf_aiSubtitleEndHint.setSummary(TransNameHelper.isUseNewAppName() ?
                    R.string.pf_ai_subtitle_end_hint_summary_new : R.string.pf_ai_subtitle_end_hint_summary);
        }
    }

    private void preferenceClick() {
        // Click type 10 starts or resumes; any other value suspends and marks English as
        // suspended. With view type 1 a stored size of -1 or 1 counts as unknown, so the size is
        // requested first and its reply continues the download; a known size with a language type
        // goes through the mobile-data and storage checks. Any other view type calls
        // startDownloadModel straight away and clears the suspended flag.
        pf_downloadEn.setClickListener(clickType -> {
            if (clickType == 10) {
                if (pf_downloadEn.getShowViewType() == 1) {
                    if (enModelSizeData == null || enModelSizeData.getModelSize() == -1L || enModelSizeData.getModelSize() == 1L) {
                        isExecuteDownloadModel = true;
                        //If the size cannot be obtained, the model size will be obtained first.
                        obtainModelFileSize(8);
                    } else {
                        if (enModelSizeData.getLanguageType() != null) {
                            checkNetWorkType(enModelSizeData);
                        }
                    }
                } else {
                    startDownloadModel(8);
                    mIsSuspendOfEn = false;
                }
            } else {
                suspendDownloadModel();
                mIsSuspendOfEn = true;
            }
        });

        // Same flow as the English handler, using model type 9 with the Chinese size data and
        // suspended flag.
        pf_downloadCn.setClickListener(clickType -> {
            if (clickType == 10) {
                if (pf_downloadCn.getShowViewType() == 1) {
                    if (cnModelSizeData == null || cnModelSizeData.getModelSize() == -1L || cnModelSizeData.getModelSize() == 1L) {
                        isExecuteDownloadModel = true;
                        //If the size cannot be obtained, the model size will be obtained first.
                        obtainModelFileSize(9);
                    } else {
                        if (cnModelSizeData.getLanguageType() != null) {
                            checkNetWorkType(cnModelSizeData);
                        }
                    }
                } else {
                    startDownloadModel(9);
                    mIsSuspendOfCn = false;
                }
            } else {
                suspendDownloadModel();
                mIsSuspendOfCn = true;
            }
        });

        pf_environmentalSound.setOnPreferenceChangeListener(this::environmentalSoundButtonState);
    }

    /**
     * Returning true accepts every change so the switch stores its new value; nothing else is done
     * on change.
     */
    private boolean environmentalSoundButtonState(Preference preference, Object newValue) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: summaries get their defaults, the observers are registered, then sizes
        // for both types are requested, whose replies reach the size observer with
        // isExecuteDownloadModel normally false and so only update summaries. The preferences
        // exist here because onCreatePreferences runs earlier, during fragment creation.
        initDefaultLanguageSize();
        liveDataObserver();
        obtainModelFileSize(8);
        obtainModelFileSize(9);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page is shown the download views are rebuilt from the disk state and the
        // suspended flags, then checkDownloadState runs.
        initPfDownloadState();
        checkDownloadState();
    }

    /**
     * For each language a suspended flag wins over the disk state: English suspended with its
     * model present still shows the continue text. State 1 goes to the bottom button when either
     * model exists.
     */
    private void initPfDownloadState() {
        boolean enHaveModel = ModelUtils.isExistModel(AppContextHolder.getContext(), LanguageModelType.MODEL_EN);
        boolean cnHaveModel = ModelUtils.isExistModel(AppContextHolder.getContext(), LanguageModelType.MODEL_CN);
        if (pf_downloadEn != null) {
            if (mIsSuspendOfEn) {
                pf_downloadEn.showContinueText();
            } else {
                if (enHaveModel) {
                    pf_downloadEn.showHaveDownloadView();
                } else {
                    pf_downloadEn.showDownloadButton();
                }
            }
        }
        if (pf_downloadCn != null) {
            if (mIsSuspendOfCn) {
                pf_downloadCn.showContinueText();
            } else {
                if (cnHaveModel) {
                    pf_downloadCn.showHaveDownloadView();
                } else {
                    pf_downloadCn.showDownloadButton();
                }
            }
        }
        if (enHaveModel || cnHaveModel) {
            sendUpdateBottomButtonEvent(1);
        }
    }

    private void liveDataObserver() {

        LiveDataBus.get().with("model_download_state_event", DownloadModelStateData.class)
                .observe(getViewLifecycleOwner(), modelStateData -> {
                    // Each state goes to the preference of its type; then checkModel refreshes the
                    // other language and the bottom button, and distributeArguments may start a
                    // pending requested download. checkModel also receives a null type but returns
                    // early for it.
                    LanguageModelType languageModelType = modelStateData.getLanguageModelType();
                    if (languageModelType != null) {
                        int modelType = languageModelType.getModelType();
                        switch (modelType) {
                            case 8:
                                pf_downloadEn.accordingDownloadStateSetButtonShowType(modelStateData.getState());
                                break;
                            case 9:
                                pf_downloadCn.accordingDownloadStateSetButtonShowType(modelStateData.getState());
                                break;
                            default:
                                break;
                        }
                    }
                    checkModel((modelStateData.getLanguageModelType()), modelStateData.getState());
                    distributeArguments(modelStateData);
                });

        LiveDataBus.get().with(START_DOWNLOAD_EVENT, Bundle.class)
                .observe(getViewLifecycleOwner(), bundle -> {
                    // The bundle replaces the fragment arguments, so later state events passed to
                    // distributeArguments can also act on its download request until a download
                    // is started from it.
                    setArguments(bundle);
                    // A null event makes distributeArguments start the requested download at once
                    // when its event key is 10.
                    distributeArguments(null);
                });

        /**
         * Shows the update button when a newer model is available
         */
        LiveDataBus.get().with("model_update_event", ModelUpdateData.class)
                .observe(getViewLifecycleOwner(), new Observer<ModelUpdateData>() {
                    @Override
                    public void onChanged(ModelUpdateData modelUpdate) {
                        SmartLog.i("AiVision_DownloadModelFragment", "  modelUpdateEvent : " + modelUpdate.toString());
                        // Types other than 8 and 9 fall through without changing any view.
                        switch (modelUpdate.getLanguageModelType()) {
                            case 8:
                                showUpdateButton(pf_downloadEn, modelUpdate.isUpdateModel());
                                break;
                            case 9:
                                showUpdateButton(pf_downloadCn, modelUpdate.isUpdateModel());
                                break;
                        }
                    }

                    private void showUpdateButton(DownloadLanguagePreference pf_download, Boolean isUpdateModel) {
                        if (isUpdateModel) {
                            pf_download.showUpdateButton();
                        } else {
                            pf_download.showHaveDownloadView();
                        }
                        // Either suspended flag, whichever language this update is for, sends
                        // state 1 to the bottom button.
                        if (mIsSuspendOfCn || mIsSuspendOfEn) {
                            sendUpdateBottomButtonEvent(1);
                        }
                    }
                });

        LiveDataBus.get().with("download_start_event", LanguageModelType.class)
                .observe(getViewLifecycleOwner(), (LanguageModelType languageModelType) -> {
                    if (languageModelType == null) {
                        SmartLog.w("AiVision_DownloadModelFragment", "liveDataObserver: DOWNLOAD_START_EVENT error");
                        return;
                    }
                    // Switches the matching preference to its connecting text; other types are
                    // ignored.
                    switch (languageModelType.getModelType()) {
                        case 8:
                            pf_downloadEn.showConnectText();
                            break;
                        case 9:
                            pf_downloadCn.showConnectText();
                            break;
                    }
                });

        LiveDataBus.get().with("download_progress_event", DownloadProgress.class)
                .observe(getViewLifecycleOwner(), (DownloadProgress downloadProgress) -> {
                    // Each progress step for type 8 or 9 redraws that preference's progress and
                    // sends state 2; other types send nothing.
                    int progress = downloadProgress.getDownload_progress();
                    SmartLog.d("AiVision_DownloadModelFragment", "    progress   :  " + progress);
                    switch (downloadProgress.getModelResourcesType()) {
                        case 8:
                            pf_downloadEn.updateViewDownloadProgress(progress);
                            sendUpdateBottomButtonEvent(2);
                            break;
                        case 9:
                            pf_downloadCn.updateViewDownloadProgress(progress);
                            sendUpdateBottomButtonEvent(2);
                            break;
                        default:
                            break;
                    }
                });

        LiveDataBus.get().with("download_suspend_event", LanguageModelType.class)
                .observe(getViewLifecycleOwner(), (LanguageModelType languageModelType) -> {
                    // The bottom state is sent before the null check, so even a suspend event
                    // without a type updates it: 1 if any model is on disk, otherwise 3.
                    if (ModelUtils.isExistModel(getContext())) {
                        sendUpdateBottomButtonEvent(1);
                    } else {
                        sendUpdateBottomButtonEvent(3);
                    }
                    if (languageModelType == null) {
                        SmartLog.w("AiVision_DownloadModelFragment", "DOWNLOAD_SUSPEND languageModelType is null");
                        return;
                    }
                    switch (languageModelType.getModelType()) {
                        case 8:
                            pf_downloadEn.showContinueText();
                            break;
                        case 9:
                            pf_downloadCn.showContinueText();
                            break;
                    }
                });

        LiveDataBus.get().with("download_complete_event", Integer.class)
                .observe(getViewLifecycleOwner(), (Integer modelResourcesType) -> {
                    // State 1 is sent after every completion, including types other than 8 and 9.
                    switch (modelResourcesType) {
                        case 8:
                            pf_downloadEn.showHaveDownloadView();
                            break;
                        case 9:
                            pf_downloadCn.showHaveDownloadView();
                            break;
                    }
                    sendUpdateBottomButtonEvent(1);
                });

        LiveDataBus.get().with("download_error_event", DownloadError.class)
                .observe(getViewLifecycleOwner(), (DownloadError downloadError) -> {
                    SmartLog.i("AiVision_DownloadModelFragment", "processingErrorCode ErrorCod : " + downloadError.getErrorCode());
                    // Error codes 8 and 3 leave the view as it is; every other code shows the
                    // retry button on the preference of the error's type.
                    if (downloadError.getErrorCode() == 8
                            || downloadError.getErrorCode() == 3) {
                        return;
                    }
                    switch (downloadError.getModelResourcesType()) {
                        case 8:
                            pf_downloadEn.showRetryButton();
                            break;
                        case 9:
                            pf_downloadCn.showRetryButton();
                            break;
                    }
                });

        LiveDataBus.get().with("init_complete_event", ModelInitCompleteData.class)
                .observe(getViewLifecycleOwner(), modelInitCompleteData -> {

                    // The view switches as soon as a type is given, but the bottom button gets
                    // state 1 only when isCompleteModelInit reports true.
                    LanguageModelType languageModelType_receiver = modelInitCompleteData.getLanguageModelType();
                    if (languageModelType_receiver != null) {
                        switch (languageModelType_receiver.getModelType()) {
                            case 8:
                                pf_downloadEn.showHaveDownloadView();
                                break;
                            case 9:
                                pf_downloadCn.showHaveDownloadView();
                                break;
                        }
                    }

                    if (modelInitCompleteData.isCompleteModelInit()) {
                        sendUpdateBottomButtonEvent(1);
                    }
                });

        /**
         * Receive the decompression complete signal
         */
        LiveDataBus.get().with("model_decompression_event", DecompressionCompleteData.class)
                .observe(getViewLifecycleOwner(), decompressionCompleteData -> {
                    LanguageModelType languageModelType = decompressionCompleteData.getLanguageModelType();
                    if (languageModelType == null) {
                        SmartLog.w("AiVision_DownloadModelFragment", "liveDataObserver: MODEL_DECOMPRESSION_EVENT error");
                        return;
                    }
                    // Shows the decompression text on the matching preference; a null type is
                    // logged and ignored.
                    switch (languageModelType.getModelType()) {
                        case 8:
                            pf_downloadEn.showDecompressionText();
                            break;
                        case 9:
                            pf_downloadCn.showDecompressionText();
                            break;
                    }
                });

        /*
        Receive the size of the language model.
         */
        LiveDataBus.get().with("obtain_model_size_event", ModelSizeData.class)
                .observe(getViewLifecycleOwner(), (ModelSizeData modelData) -> {
                    // A reply without a language type cannot be routed, so it is logged and
                    // dropped without clearing isExecuteDownloadModel.
                    if (modelData == null || modelData.getLanguageType() == null) {
                        SmartLog.e("AiVision_DownloadModelFragment", "modelData=" + modelData);
                        return;
                    }
                    Long modelSize = modelData.getModelSize();
                    int modelType = modelData.getLanguageType().getModelType();
                    SmartLog.i("AiVision_DownloadModelFragment", "modelType=" + modelType + ";modelSize=" + modelSize + ";isExecuteDownloadModel=" + isExecuteDownloadModel);
                    //If obtainModeFileSize is triggered by download and the size of the download model is returned successfully, the model will be downloaded.
                    if (isExecuteDownloadModel) {
                        // Cleared first so only this one reply is acted on; later replies fall
                        // back to summary updates.
                        isExecuteDownloadModel = false;
                        // A size equal to MODEL_FILE_INIT_SIZE starts the download without the
                        // network and storage checks, 1 shows the no-network dialog, and any other
                        // size goes through checkNetWorkType; for example 572 on mobile data shows
                        // the confirm dialog first.
                        if (modelSize.equals(ModelUtils.MODEL_FILE_INIT_SIZE)) {
                            startDownloadModel(modelType);
                        } else if (modelSize == 1L) {
                            //1 : MobileTask no network task
                            DownloadDialogGroup.getInstance().showNoNetworkDialog();
                        } else {
                            checkNetWorkType(modelData);
                        }
                        //If obtain ModelFileSize is not triggered by download, update the size of the corresponding language shown in the interface.
                    } else {
                        // Stores the reply for the click handlers, then sets the summary: a real
                        // size is shown as given, MODEL_FILE_PROCESS_SIZE leaves the summary
                        // unchanged, and the init size or 1 falls back to the defaults 572 for
                        // English and 355 for Chinese.
                        switch (modelType) {
                            case 8:
                                enModelSizeData.obtain(modelData);
                                if (modelSize != ModelUtils.MODEL_FILE_INIT_SIZE && modelSize != 1L) {
                                    if (modelSize != ModelUtils.MODEL_FILE_PROCESS_SIZE) {
                                        pf_downloadEn.setSummary(R.string.language_en_summary, Long.valueOf(modelData.getModelSize()));
                                    }
                                } else {
                                    pf_downloadEn.setSummary(R.string.language_en_summary, Long.valueOf(572L));
                                }
                                break;
                            case 9:
                                cnModelSizeData.obtain(modelData);
                                if (modelSize != ModelUtils.MODEL_FILE_INIT_SIZE && modelSize != 1L) {
                                    if (modelSize != ModelUtils.MODEL_FILE_PROCESS_SIZE) {
                                        pf_downloadCn.setSummary(R.string.language_cn_summary, Long.valueOf(modelData.getModelSize()));
                                    }
                                } else {
                                    pf_downloadCn.setSummary(R.string.language_cn_summary, Long.valueOf(355L));
                                }
                                break;
                        }
                    }
                });

    }

    /**
     * Builds both summaries with the default sizes and keeps only the text before the first
     * full-width comma. English is replaced only when a comma was found; Chinese always takes the
     * first part, which is the whole string when there is no comma.
     */
    private void initDefaultLanguageSize() {
        String enDefaultSummary = pf_downloadEn.getSummaryString(R.string.language_en_summary, 572L);
        String cnDefaultSummary = pf_downloadCn.getSummaryString(R.string.language_cn_summary, 355L);

        String[] onlyLanguageStr = enDefaultSummary.split("，");
        if (onlyLanguageStr != null && onlyLanguageStr.length > 1) {
            pf_downloadEn.setSummary(onlyLanguageStr[0]);
        }

        String[] cnOnlyLanguageStr = cnDefaultSummary.split("，");
        if (cnOnlyLanguageStr != null && cnOnlyLanguageStr.length > 0) {
            pf_downloadCn.setSummary(cnOnlyLanguageStr[0]);
        }
    }

    /**
     * Refreshes the model views and the bottom button after a download state change
     */

    private void checkModel(LanguageModelType languageModelType, DownLoadState state) {

        // Nothing happens without a context or type. IDLE sends state 1 when any model exists and
        // refreshes both languages; any other state refreshes only the language other than the
        // event's (type 8 rechecks Chinese, 9 rechecks English) and sends state 2 unless
        // SUSPENDED.
        Context mContext = getContext();
        if (mContext == null || languageModelType == null) {
            SmartLog.i("AiVision_DownloadModelFragment", "context or languageModelType is null,languageModelType = " + languageModelType);
            return;
        }
        if (state == DownLoadState.IDLE) {
            if (ModelUtils.isExistModel(mContext)) {
                //尝试修改为IDLE状态
                sendUpdateBottomButtonEvent(1);
            }
            checkCnModel();
            checkEnModel();
        } else {
            switch (languageModelType.getModelType()) {
                case 8:
                    checkCnModel();
                    break;
                case 9:
                    checkEnModel();
                    break;
            }
            if (state != DownLoadState.SUSPENDED) {
                sendUpdateBottomButtonEvent(2);
            }
        }
    }

    /**
     * Starts an argument-requested download at most once: with download_event_key 10 it removes
     * that key and starts download_language_event_key when there is no event, the event has no
     * type, or its state is IDLE or SUSPENDED. Any other state keeps the key for a later event;
     * the event's language is not compared with the requested one. Example:
     * {download_event_key=10, download_language_event_key=9} plus a SUSPENDED event starts type 9,
     * and the next event finds no key. A missing key reads as 0 and does nothing.
     */
    private void distributeArguments(DownloadModelStateData modelStateEventData) {
        if (getContext() == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            int downloadEventKey = bundle.getInt("download_event_key");
            int downloadLanguageEventKey = bundle.getInt("download_language_event_key");
            if (downloadEventKey == 10) {
                if (modelStateEventData == null) {
                    bundle.remove("download_event_key");
                    startDownloadModel(downloadLanguageEventKey);
                    return;
                }
                if (modelStateEventData.getLanguageModelType() == null) {
                    bundle.remove("download_event_key");
                    startDownloadModel(downloadLanguageEventKey);
                    return;
                }
                if (modelStateEventData.getState() == DownLoadState.IDLE
                        || modelStateEventData.getState() == DownLoadState.SUSPENDED) {
                    bundle.remove("download_event_key");
                    startDownloadModel(downloadLanguageEventKey);
                }
            }
        }
    }

    /**
     * On mobile data the storage check runs only from the dialog's confirm callback; otherwise it
     * runs at once. Without a context nothing happens.
     */
    private void checkNetWorkType(ModelSizeData modelSizeData) {
        Context mContext = getContext();
        if (mContext == null) {
            return;
        }
        boolean isMobileData = NetworkTypeUtil.isMobileNetwork(mContext);
        if (isMobileData) {
            DownloadDialogGroup.getInstance().showMobileDataDownloadDialog(modelSizeData.getModelSize(), (dialog, which) ->
                    checkStorageSize(modelSizeData));
        } else {
            checkStorageSize(modelSizeData);
        }
    }

    private void checkStorageSize(ModelSizeData modelSizeData) {
        long bytesSize = FileUtils.getStorageRemainingBytes();
        // Converted free space is compared with 2.5 times the model size: a size of 572 needs at
        // least 1430, so 1000 shows the insufficient-storage dialog while 2000 starts the
        // download.
        float remainingMB = (float) FileUtils.conversionBytesSize(bytesSize);
        // The remaining space must be at least 2.5 times the model size
        if (remainingMB < modelSizeData.getModelSize() * 2.5) {
            DownloadDialogGroup.getInstance().showInsufficientStorageDialog();
        } else {
            // The download type comes from the size data itself; data without a language type is
            // only logged and starts nothing.
            LanguageModelType languageType = modelSizeData.getLanguageType();
            if (languageType == null) {
                SmartLog.w("AiVision_DownloadModelFragment", "checkStorageSize: error");
                return;
            }
            startDownloadModel(languageType.getModelType());
        }
    }


    /**
     * All bottom-button state codes sent from this page (1, 2 and 3) go out through this one bus
     * key.
     */
    private void sendUpdateBottomButtonEvent(Integer state) {
        LiveDataBus.get().with("ai_subtitles_setting_page_button_state_event"
                , Integer.class).setValue(state);
    }

    /**
     * Only a present model changes anything: the view switches to downloaded and checkModelUpdate
     * is asked about type 8; an absent model leaves the current view untouched.
     */
    private void checkEnModel() {
        Context mContext = getContext();
        if (mContext == null)
            return;
        if (ModelUtils.isExistModel(mContext, LanguageModelType.MODEL_EN)) {
            pf_downloadEn.showHaveDownloadView();
            checkModelUpdate(8);
        }
    }

    /**
     * Chinese counterpart of checkEnModel, using type 9.
     */
    private void checkCnModel() {
        Context mContext = getContext();
        if (mContext == null)
            return;
        if (ModelUtils.isExistModel(mContext, LanguageModelType.MODEL_CN)) {
            pf_downloadCn.showHaveDownloadView();
            checkModelUpdate(9);
        }
    }


    @Override
    public void onDestroyView() {
        // Closes any open DownloadDialogGroup dialog and removes the bus observers tied to the
        // view lifecycle owner, so a recreated view registers a fresh set in onCreateView.
        super.onDestroyView();
        DownloadDialogGroup.getInstance().dismissDialog();
        LiveDataBus.get().removeListDataObservers(getViewLifecycleOwner());
    }
}
