/*
 * Decides whether to show an upgrade dialog and records when one was shown. checkAndPromptIfNeeded
 * first checks the stored prompt time, whether the activity is finishing and whether Wi-Fi is
 * connected. It then registers a callback and starts a check with UpdateAgent. A successful result
 * goes to handleVersion, which compares the returned version code with a fixed local code, checks
 * the 24-hour rule again and calls showRecommendDialog. Both dialog buttons and cancelling call
 * recordPrompt, and isPromptedRecently later reads the timestamp it saves, using the same injected
 * clock.
 */
package com.xiaomi.aiasst.vision.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.Toast
import com.xiaomi.aiasst.vision.R
import app.view.styleable.AppContextHolder
import java.time.Clock
import app.vision.log.Logger
import miuix.appcompat.app.AlertDialog
import update.UpdateInfo
import update.UpdateListener
import update.UpdateAgent
import app.util.AiSpUtil

/**
 * 升级提示管理器：拉取新版本信息，并提示用户升级
 *  - 仅当 latestVersionCode > 当前版本才提示
 *  - 24 小时内仅提示一次
 */
class UpgradePromptManager(private val clock: Clock = Clock.systemDefaultZone()) {

    enum class PromptScene {
        APP_START,          // 应用启动
        CTA_ACCEPTED        // CTA 接受后
    }

    /**
     * Holds the last dialog built by showRecommendDialog, so a second dialog isn't stacked on it
     * and dismissDialog can close it. It is null until a dialog is first shown.
     */
    private var dialog: AlertDialog? = null
    
    /**
     * 处理版本信息
     */
    private fun handleVersion(activity: Activity, versionInfo: VersionInfo) {
        Logger.d(TAG, " handleVersion ")
        val currentCode = 540120420L
        // Only a strictly higher returned code passes: 540120421 goes on to the dialog, while
        // 540120420 or lower stops here.
        if (currentCode >= versionInfo.latestVersionCode){
            Logger.d(TAG, "  currentVersionCode >=  latestVersionCode")
            return
        }
        //24 小时内仅提示一次
        if (isPromptedRecently()) {
            Logger.d(TAG, "  dialog Less than 24 hours apart")
            return
        }
        showRecommendDialog(activity, versionInfo)
    }

    /**
     * 连接 Wi-Fi 时检查并在合适时机提示升级
     */
    fun checkAndPromptIfNeeded(activity: Activity, scene: PromptScene) {
        Logger.d(TAG, " checkAndPromptIfNeeded ")
        //24 小时内仅提示一次
        if (isPromptedRecently()) {
            Logger.d(TAG, "  dialog Less than 24 hours apart")
            return
        }
        // A finishing activity can't host the dialog, so no update check is started.
        if (activity.isFinishing){
            Logger.d(TAG, " checkAndPromptIfNeeded  isFinishing = true")
            return
        }
        if (!isWifiConnected(activity)){
            Logger.d(TAG, " checkAndPromptIfNeeded  not network ")
            return
        }
        UpdateAgent.markUpdateStarted(true)
        // The callback keeps this activity; only code 0 with non-null info and a positive version
        // code reaches handleVersion.
        UpdateAgent.setUpdateListener(object : UpdateListener {
            override fun onUpdateReturned(code: Int, appUpdateInfo: UpdateInfo?) {
                try {
                    when (code) {
                        0 -> {
                            if (appUpdateInfo == null) {
                                Logger.w(TAG, "update response null, code=$code"); return
                            }
                            val latestVersionCode = appUpdateInfo.versionCode
                            // A returned code of zero or below is treated as invalid and dropped.
                            if (latestVersionCode <= 0L) {
                                Logger.w(TAG, "invalid versionCode=$latestVersionCode, code=$code"); return
                            }
                            handleVersion(activity, VersionInfo(latestVersionCode, appUpdateInfo.changelog, appUpdateInfo.downloadUrl))
                        }
                        // Codes 1 to 5 are only logged; any other code matches no branch and is
                        // ignored.
                        1,2,3,4,5 -> {
                            Logger.d(TAG, "   onUpdateReturned  code : $code")
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from the version and dialog path stop here instead of leaving the
                    // UpdateAgent callback.
                    Logger.e(TAG, "onUpdateReturned error, code=$code", e)
                }
            }
        })
        UpdateAgent.setCheckEnabled(true)
        UpdateAgent.markUpdateStarted(true)
        // 发起更新检查
        UpdateAgent.checkUpdate(AppContextHolder.getContext(), false)
    }

    /**
     * 手动关闭对话框
     */
    fun dismissDialog() {
        // Closes the dialog only while it is showing; recordPrompt isn't called, so the 24-hour
        // window doesn't start.
        if (dialog?.isShowing == true) dialog?.dismiss()
    }

    /**
     * 数据类：版本信息
     */
    private data class VersionInfo(
        val latestVersionCode: Long,
        val changelog: String?,
        val downloadUrl: String?
    )

    /**
     * 判断当前是否连接 Wi-Fi
     */
    private fun isWifiConnected(context: Context): Boolean {
        return try {
            // Returns false when the service is missing, there is no active network, its
            // capabilities are unavailable or anything throws. It returns true only for an active
            // network with Wi-Fi transport.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val network: Network? = cm.activeNetwork
            if (network == null) return false
            val capabilities: NetworkCapabilities = cm.getNetworkCapabilities(network) ?: return false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Does nothing while the activity is finishing or an earlier dialog is still showing.
     */
    private fun showRecommendDialog(activity: Activity, versionInfo: VersionInfo) {
        if (activity.isFinishing) {
            Logger.d(TAG, " showRecommendDialog isFinishing : true")
            return
        }
        if (dialog?.isShowing == true) {
            Logger.d(TAG, "  showAlertDialog isShowing : true ")
            return
        }
        Logger.d(TAG, "  showAlertDialog versionInfo : $versionInfo")
        // The dialog is stored so later calls see it as showing; the positive button also opens
        // the market page after recording.
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.upgrade_title)
            .setMessage(R.string.upgrade_message)
            .setNegativeButton(R.string.upgrade_later) { dialogInterface: DialogInterface, _: Int ->
                //记录提示的版本号与时间
                recordPrompt(versionInfo.latestVersionCode)
            }
            .setPositiveButton(R.string.upgrade_now) { dialogInterface: DialogInterface, _: Int ->
                //记录提示的版本号与时间
                recordPrompt(versionInfo.latestVersionCode)
                //拉起商店市场更新
                jumpToMiMarket(activity, activity.packageName)
            }
            .setCancelable(true)
            .setOnCancelListener { dialogInterface ->
                //记录提示的版本号与时间
                recordPrompt(versionInfo.latestVersionCode)
            }
            .show()
    }

    /**
     * 跳转到小米应用商店
     */
    private fun jumpToMiMarket(context: Context, packageName: String) {
        try {
            Logger.d(TAG, " jumpToMiMarket ")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mimarket://details?id=$packageName"))
            //如果调用者传入的不是 Activity（例如 ApplicationContext），就必须加 FLAG_ACTIVITY_NEW_TASK，否则可能抛异常：
            //android.util.AndroidRuntimeException: Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag.
            if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            Logger.d(TAG, " jumpToMiMarket complete")
        } catch (e: Exception) {
            Logger.e(TAG, "jumpToMiMarket fail", e)
            // If starting the activity fails, for example when nothing handles the mimarket
            // scheme, the error is logged and a short toast is shown.
            Toast.makeText(context, context.getString(R.string.upgrade_toast_fail), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 记录提示的版本号与时间
     */
    private fun recordPrompt(versionCode: Long) {
        Logger.d(TAG, " recordPrompt  save versionCode : $versionCode")
        // Uses the same clock as isPromptedRecently, so the saved time and the later comparison
        // share one time base.
        val now = clock.millis()
        AiSpUtil.putLong(KEY_LAST_PROMPT_VERSION_CODE, versionCode)
        AiSpUtil.putLong(KEY_LAST_PROMPT_TIMESTAMP, now)
    }

    /**
     * 距上次提示是否不足 24 小时
     */
    private fun isPromptedRecently(): Boolean {
        // -1 means never prompted: now minus -1 is larger than the window, so the first check
        // returns false.
        val lastTs = AiSpUtil.getLong2(KEY_LAST_PROMPT_TIMESTAMP, -1L)
        val nowMs = clock.millis()
        // The window is 86,400,000 ms. A prompt saved at 1,000,000 and checked at 50,000,000 gives
        // 49,000,000, which still counts as recent. A clock behind the saved time gives a negative
        // difference, which also counts as recent.
        return nowMs - lastTs < 24 * 60 * 60 * 1000L
    }

    companion object {
        private const val TAG = "UpgradePromptManager"
        private const val KEY_LAST_PROMPT_VERSION_CODE = "upgrade_last_prompt_version"
        private const val KEY_LAST_PROMPT_TIMESTAMP = "upgrade_last_prompt_time"
    }
}
