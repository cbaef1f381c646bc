/*
 * Decides whether the feature is allowed by checking a whitelist and caching the answer. check
 * returns true at once from the in-memory flag or the persisted MMKV flag, and returns false when
 * the privacy switch is off. Otherwise it fetches an authorization token and calls the whitelist
 * endpoint. The reply is combined with a MIUI check, delivered on the main thread, stored in
 * mVerified and MMKV, and the subscription is then disposed.
 */
package com.xiaomi.aiasst.vision.picksound.whitelist

import android.os.Build
import android.text.TextUtils
import com.xiaomi.aiasst.vision.AiVisionApplication
import app.device2.FeatureCheck
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper
import com.xiaomi.aiasst.vision.picksound.ThreadUtil
import com.xiaomi.aiasst.vision.picksound.retrofit.PickSoundApi
import com.xiaomi.aiasst.vision.retrofit.RetrofitService
import com.xiaomi.aiasst.vision.utils.DeviceUtil
import com.xiaomi.aiasst.vision.utils.MMKVUtils
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import app.util.AiPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.UUID

object WhitelistChecker {

    private const val TAG = "WhitelistChecker"

    private const val SOURCE = "ai-subtitle"

    private var mDisposable: Disposable? = null

    internal var mVerified = false

    /**
     * Uses 1 when OkHttpUtils reports the preview environment and 0 otherwise, and is built once
     * when the object is first used.
     */
    private val api = RetrofitService(if (OkHttpUtils.isPreviewEnvironment) 1 else 0).getApi(PickSoundApi::class.java)

    fun getApi(): PickSoundApi{
        return api
    }

    fun check(onChecked: ((verified: Boolean) -> Unit)){
        SmartLog.e(TAG, "check-1, verified: $mVerified")
        // Only a stored true skips the network; a stored false falls through, so devices that are
        // not verified query again on every call.
        if (mVerified || MMKVUtils.isWhitelistVerified()) {
            mVerified = true
            onChecked(true)
            return
        }

        // 协议开关关闭, 不校验
        if (!AiPrefs.isPrivacySwitchOn(AiVisionApplication.getContext())) {
            onChecked(false)
            return
        }

        EngineWrapper.getInstance().getAuthorizationNonNull { auth ->  check(auth, onChecked) }
    }

    private fun check(auth: String, onChecked: ((verified: Boolean) -> Unit)){
        val miId = DeviceUtil.getMiId(AiVisionApplication.getContext())

        SmartLog.d(TAG, "check-2, auth empty: ${TextUtils.isEmpty(auth)}")
        // An empty token counts as not verified and is persisted as false; the callback is posted
        // to the UI thread, like the network result.
        if (TextUtils.isEmpty(auth)) {
            mVerified = false
            ThreadUtil.postOnUiThread { onChecked(false) }
            MMKVUtils.saveIsWhitelistVerified(false)
            return
        }
        val requestId = UUID.randomUUID().toString()
        val device = Build.DEVICE

        val observable: Observable<CheckWhitelistResult> = api.checkWhitelist(auth, miId, SOURCE, requestId, device)
        // A pass needs both the server flag and FeatureCheck.isMiui(); only the steps after
        // observeOn are moved to the main thread.
        val observable1: Observable<Boolean> = observable
            .map { checkWhitelistResult ->
                SmartLog.d(TAG, "CheckWhitelistResult: $checkWhitelistResult ${Build.DEVICE}")
                // 同时要求 MIUI 15 及以上版本
                checkWhitelistResult.isVerified() && FeatureCheck.isMiui()
            }.observeOn(AndroidSchedulers.mainThread())

        mDisposable = observable1.subscribe({ b: Boolean ->
            SmartLog.d(TAG, "result: $b")
            mVerified = b
            onChecked(mVerified)

            MMKVUtils.saveIsWhitelistVerified(mVerified)

            dispose()
        }, { throwable: Throwable? ->
            SmartLog.e(TAG, "throwable: $throwable")
            // Any error, including a network failure, is stored as false, which still lets later
            // calls retry.
            mVerified = false
            onChecked(false)

            MMKVUtils.saveIsWhitelistVerified(false)

            dispose()
        })
    }

    internal fun dispose(){
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable?.dispose()
        }
    }
}
