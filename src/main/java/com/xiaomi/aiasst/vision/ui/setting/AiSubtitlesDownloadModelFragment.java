/*
 * Gives preference screens shared model-download actions, each passing the fragment's current
 * context and its argument to ModelDownloadUtil. Starting a download first asks AiTranslateService
 * to close the subtitle window. When FeatureSwitch reports the subtitles as showing, it also shows
 * a hint toast. All toasts go through one field, so each new message cancels the one before it.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelDownloadUtil;
import com.xiaomi.aiasst.vision.R;
import app.util.FeatureSwitch;

import miuix.preference.PreferenceFragment;

public abstract class AiSubtitlesDownloadModelFragment extends PreferenceFragment {

    protected final String TAG = "AiVision_DownloadModelFragment";

    private Toast toast;
    /** 开始下载模型按钮事件*/
    protected void startDownloadModel(int modelLevel) {
        // The close request is sent before the download starts.
        sendCloseAiSubtitlesWindowEvent();
        ModelDownloadUtil.startDownloadModel(getContext(), modelLevel);
    }

    /** 暂停下载模型按钮事件*/
    protected void suspendDownloadModel() {
        ModelDownloadUtil.suspendDownloadModel(getContext());
    }

    /**
     * 检查当前模型更新包信息
     */
    protected void checkModelUpdate(int mode) {
        ModelDownloadUtil.checkModelUpdate(getContext(), mode);
    }

    /**
     * 获取当前模型文件大小
     */
    protected void obtainModelFileSize(int modelSize) {
        ModelDownloadUtil.obtainModelFileSize(getContext(), modelSize);
    }

    /**
     * 查询当前下载进度
     */
    protected void checkDownloadState() {
        ModelDownloadUtil.checkDownloadState(getContext());
    }


    /**
     * Toast提示文本信息
     */
    protected void toast(@StringRes int id) {
        toast(getString(id));
    }

    protected void toast(String hint) {
        // Cancelling the previous toast keeps rapid messages from queuing up behind each other.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT);
        toast.show();
    }

    // 关闭悬浮窗
    private void sendCloseAiSubtitlesWindowEvent(){
        Context context = getContext();
        // With no context, such as when the fragment is detached, no close request is sent and no
        // toast is shown.
        if (context == null)
            return;
        Intent intent = new Intent("com.xiaomi.aiasst.vision.control.translation.AiTranslateService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("from", "InternalAiSubtitlesSettingActivity");
        intent.putExtra("floatingWindowType", "startAiSubtitlesWindow");
        // This uses the same service action and window type as the open request in the settings
        // activity; only the "close" extra tells the two apart.
        intent.putExtra("extra", "close");
        context.startService(intent);
        if (FeatureSwitch.aiSubtitlesIsShow()){
            toast(R.string.download_language_model_exit_ai_subtitles_hint);
        }
    }
}
