/*
 * Records audio for translation sessions while the experience improvement plan preference is on,
 * then zips and uploads it through WorkManager. createAiTranslateAudioRecorder returns a recorder
 * whose completion callback checks the enable state captured at creation and the session length.
 * If both pass, scheduleUpload writes the spoken sentences on an io thread and enqueues a compress
 * job followed by an upload job. Each request id gets its own folder under
 * filesDir/offline/improvement-plan and a CompositeDisposable entry in mDisposeMap, which is
 * removed once scheduling succeeds. An authorization string is fetched on a new thread at
 * construction and cached for later upload requests.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.engine.offline.improvementplan.work.CompressFileWork
import com.xiaomi.aiasst.vision.engine.offline.improvementplan.work.UploadFileWork
import com.xiaomi.aiasst.vision.transaction.Interface.IAuthorizationService
import com.xiaomi.aiasst.vision.transaction.runtime.ServiceManager
import com.xiaomi.aiasst.vision.utils.DatesUtil
import com.xiaomi.aiasst.vision.utils.DeviceUtil
import com.xiaomi.aiasst.vision.utils.FileUtils
import app.util.AiPrefs
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

internal class ImprovementPlanManager(private val context: Context) {

    companion object {
        const val TAG = "AiVision_ImprovementPlanManager"
        /**
         * 300 * 1024 * 1024 = 314,572,800 bytes, compared by isOverSpaceLimit against the size of
         * the whole cache folder.
         */
        const val MAX_ALLOW_DISK_SPACE = 300 * 1024 * 1024
    }

    /**
     * Written by obtainAuthorization on a background thread; getAuthorization returns it whenever
     * it is non-empty.
     */
    private var mAuth: String? = null

    private val mCacheDir =
        context.filesDir.absolutePath + File.separator + "offline" + File.separator + "improvement-plan"

    /**
     * One CompositeDisposable per request id, created in addDispose and removed in dispose.
     */
    private val mDisposeMap = LinkedHashMap<String, CompositeDisposable>()

    private val speakSentencesRecorder = AiTranslateSpeakSentencesRecorder()

    /**
     * The most recently created recorder; its own completion callback clears it, and a plan
     * switch-off stops it.
     */
    internal var audioRecorder: AiTranslateAudioRecorder? = null

    private var mSwitchListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    init {
        observerSwitchStateChange()
        obtainAuthorization()
    }

    private fun observerSwitchStateChange() {
        // The listener is kept in a field because the preferences hold listeners weakly;
        // the stop on switch-off depends on it staying registered.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if ("experience_improvement_plan" == key) {
                    // Only a change to off acts here; turning the plan on starts nothing.
                    if (!isPlanOpen()) {
                        audioRecorder?.onStop(reason = "switch close")
                    }
                }
            }
        mSwitchListener = listener
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(listener)
    }

    private fun obtainAuthorization() {
        // When the plan is off or the cache is over the limit, no token is cached, so uploadWork
        // must fetch one itself later.
        if (!isEnable()) {
            SmartLog.i(TAG, "obtainAuthorization, disable")
            return
        }
        // Runs on a new thread so the service lookup does not block the constructor.
        Completable.fromAction { mAuth = getAuthorization(from = "init") }
            .subscribeOn(Schedulers.newThread())
            .subscribe()
    }

    private fun isPlanOpen(): Boolean {
        return AiPrefs.isExperienceImprovementPlanOn(context)
    }

    private fun isEnable(): Boolean {
        if (!isPlanOpen()) {
            SmartLog.w(TAG, "disable, plan state is close")
            return false
        }
        // Being over the limit both disables recording and deletes the whole cache folder once no
        // compress or upload work is pending.
        if (isOverSpaceLimit()) {
            SmartLog.w(TAG, "disable, over space limit")
            checkUploadWorkState(reason = "over space limit")
            return false
        }
        return true
    }

    fun createAiTranslateAudioRecorder(rid: String): AiTranslateAudioRecorder {
        val startTime = System.currentTimeMillis()
        // Captured once, so the callback uses this value even if the switch changes during the
        // recording.
        val enable = isEnable()
        // The lambda runs when the recorder finishes.
        return AiTranslateAudioRecorder(enable, audioDir(rid)) {
            SmartLog.i(TAG, "record audio for ${DatesUtil.formatTimeSpan(startTime)}")
            // Cleared before the checks, so the switch listener no longer reaches a finished
            // recorder on any path.
            audioRecorder = null

            //nothing to upload when disabled
            if (!enable) {
                SmartLog.w(TAG, "disable recording and upload")
                return@AiTranslateAudioRecorder
            }

            //check audio file time length, usually >60s
            if (isRecordingTimeTooShort(startTime)) {
                SmartLog.w(TAG, "recording time is too short")
                deleteFile(cacheDir(rid), "recording time is too short")
                return@AiTranslateAudioRecorder
            }

            addDispose(rid, scheduleUpload(rid))

        }.apply { audioRecorder = this }
    }

    internal fun isRecordingTimeTooShort(startTime: Long): Boolean {
        //>60s
        return (System.currentTimeMillis() - startTime) <= 60_000L
    }

    internal fun scheduleUpload(rid: String): Disposable {
        SmartLog.i(TAG, "scheduleUpload, rid: $rid")
        // Sentences are written into cacheDir(rid) before the compress job is enqueued, so they
        // end up in the zip; a failed write throws and skips startWork.
        return Observable.just(rid)
            .doOnNext { writeSpeakSentencesToFile(it) }
            .doOnNext { startWork(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({ dispose(it) }, { e ->
                SmartLog.e(TAG, "scheduleUpload, e: $e")
                // On any failure the request folder is deleted, so nothing is left to compress.
                deleteFile(cacheDir(rid), e.toString())
            })
    }

    internal fun addDispose(rid: String, disposable: Disposable) {
        // Created lazily for the first disposable of a request id; later adds for the same id go
        // into the same set.
        if (mDisposeMap[rid] == null) {
            mDisposeMap[rid] = CompositeDisposable()
        }
        mDisposeMap[rid]?.add(disposable)
    }

    private fun dispose(rid: String) {
        mDisposeMap[rid]?.let {
            // Cancels every subscription tracked for this request id before dropping its entry.
            if (!it.isDisposed) it.dispose()
            mDisposeMap.remove(rid)
        }
    }

    internal fun cacheDir(rid: String): String {
        return "${mCacheDir}${File.separator}${rid}"
    }

    private fun audioDir(rid: String): String {
        return "${cacheDir(rid)}${File.separator}audio"
    }

    private fun finalZipPath(rid: String): String {
        // The zip sits beside the request folder, for example improvement-plan/abc.zip for rid
        // abc, so it still counts toward the space limit.
        return cacheDir(rid) + ".zip"
    }

    private fun writeSpeakSentencesToFile(rid: String) {
        val startTime = System.currentTimeMillis()
        val result = speakSentencesRecorder.record(rid, cacheDir(rid))
        val cost = System.currentTimeMillis() - startTime
        SmartLog.i(TAG, "writeSpeakSentencesToFile, span: $cost, result: $result")
        // Throwing here sends control to scheduleUpload's error consumer.
        if (!result) throw Throwable("writeSpeakSentencesToFile exception!")
    }

    /**
     * CompressFileWork reads these input keys; it runs only when storage and battery are not low,
     * and retries back off linearly from 10 minutes.
     */
    private fun compressWork(rid: String): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(CompressFileWork::class.java).addTag("tag_work_compress_file")
            .setConstraints(
                Constraints.Builder().setRequiresStorageNotLow(true).setRequiresBatteryNotLow(true).build()
            )
            .setInputData(
                Data.Builder().putString("cacheDir", cacheDir(rid))
                    .putString("audioDir", audioDir(rid))
                    .putString("finalZipPath", finalZipPath(rid))
                    .build()
            ).setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.MINUTES).build()
    }

    /**
     * Upload also needs an unmetered network; the auth value is read when the request is built and
     * may be null.
     */
    private fun uploadWork(rid: String): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(UploadFileWork::class.java).addTag("tag_work_upload_file")
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).setRequiresStorageNotLow(true)
                    .setRequiresBatteryNotLow(true).build()
            )
            .setInputData(
                Data.Builder().putString("deviceId", DeviceUtil.getDeviceId(context))
                    .putString("requestId", rid).putString("file", finalZipPath(rid))
                    .putString("auth", getAuthorization("uploadWork"))
                    .build()
            ).setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.MINUTES).build()
    }

    private fun startWork(rid: String) {
        SmartLog.i(TAG, "startWork, rid: $rid")
        // The upload job is chained after compression, so it starts only after the compress job
        // succeeds.
        WorkManager.getInstance(context).beginWith(compressWork(rid)).then(uploadWork(rid)).enqueue()
    }

    private fun isUploadWorkDone(): Boolean {
        val queryBuilder = WorkQuery.Builder
            .fromTags(listOf("tag_work_compress_file", "tag_work_upload_file"))
        val workQuery = queryBuilder.addStates(
            listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED, WorkInfo.State.RUNNING)
        ).build()
        val workInfoList = WorkManager.getInstance(context).getWorkInfos(workQuery)
        // get() blocks until WorkManager answers; done means no tagged job is enqueued, blocked or
        // running.
        val isDone = workInfoList.get().isNullOrEmpty()
        if (!isDone) SmartLog.i(TAG, "workInfoList: ${workInfoList.get()}")
        return isDone
    }

    private fun checkUploadWorkState(reason: String) {
        val isDone = isUploadWorkDone()
        SmartLog.i(TAG, "checkUploadWorkState, isDone: $isDone")
        // Deletes the entire cache folder, including recordings not yet sent, but only when no job
        // is still waiting to read them.
        if (isDone) Completable.fromAction { deleteFile(mCacheDir, reason) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun isOverSpaceLimit(): Boolean {
        val dirs = FileUtils.listFiles(mCacheDir)
        //dir is missing or empty
        if (dirs.isNullOrEmpty()) return false
        // The size is taken only after the listing shows the folder has entries.
        val fileSize = FileUtils.getDirectorySize(mCacheDir)
        val overSize = fileSize > MAX_ALLOW_DISK_SPACE
        if (overSize) SmartLog.w(TAG, "over space limit, current size: ${fileSize / 1024 / 1024}M")
        return overSize
    }

    internal fun deleteFile(path: String, reason: String) {
        FileUtils.deleteFile(path)
        SmartLog.i(TAG, "deleteFile: $path, reason: $reason")
    }

    private fun getAuthorization(from: String): String? {
        // Lookup order: cached value, then the privacy switch, then the authorization service.
        if (!mAuth.isNullOrEmpty()) return mAuth
        if (!AiPrefs.isPrivacySwitchOn(context)) {
            SmartLog.w(TAG, "getAuthorization, cta switch closed")
            return null
        }
        val service = ServiceManager.getService(IAuthorizationService::class.java)
        if (service == null) {
            SmartLog.w(TAG, "getAuthorization, service is null")
            return null
        }
        // The fetched value is returned but not stored in mAuth here; only obtainAuthorization
        // stores it.
        return service.authorization.apply {
            SmartLog.d(TAG, "getAuthorization, auth: ${if (this.isNullOrEmpty()) "empty" else "***"}, from: $from")
        }
    }

    fun onDestroy() {

    }
}
