/*
 * Serves the binder interface for translation clients and routes each call to a TranslateSdkNative
 * chosen by the active package and the calling process id. A client first calls doFunc(0,
 * packageName), which checks that the caller owns that package, makes it the active client and
 * binds an instance to the caller's pid. Attaching a package that has no entry yet clears the
 * entries of every other package, so only one package holds instances at a time. Released or
 * evicted instances go back to a pool for reuse. Every call except checkIfCtaAllowed first checks
 * that the caller is a system or same-process uid or owns the active package.
 */
package com.xiaomi.aiasst.vision.sdk

import android.content.Context
import android.os.Binder
import android.os.Process
import androidx.lifecycle.LifecycleOwner
import app.vision.log.Logger
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class TranslateSdkNativeProxy(val context: Context, private val owner: LifecycleOwner) :
    ITranslateSdkInterface.Stub() {
    companion object {
        const val TAG = "TranslateSdkNativeProxy-[ACS]"
    }

    /**
     * Maps package name to calling pid to its instance; one package can hold a separate instance
     * for each process.
     */
    private val clientMap: MutableMap<String, MutableMap<Int, TranslateSdkNative>> = LinkedHashMap()
    /**
     * Pool of idle instances that obtainSdkNative hands out before it builds new ones.
     */
    private val sdkNativeCache: MutableSet<TranslateSdkNative> = LinkedHashSet()
    /**
     * Only one package is active at a time; getSdkNative and verifyCallingFrom both check calls
     * against it.
     */
    private var activeClient: String = ""

    init {
        // Pre-fills the pool so the first attach reuses an instance instead of building one during
        // the binder call.
        sdkNativeCache.add(obtainSdkNative())
    }

    private fun attachClient(client: String) {
        if (client.isEmpty()) {
            return
        }
        // A caller can only attach a package name that belongs to its own uid, unless it is the
        // system or this process.
        if (!isPackageOfCaller(client)) {
            Logger.warn(TAG, "attach client fail!, calling from uid: ${Binder.getCallingUid()}, pkg: $client")
            return
        }
        activeClient = client
        val pid = Binder.getCallingPid()
        Logger.debug(TAG, "attach new client: $client:$pid")
        var pidMap: MutableMap<Int,TranslateSdkNative>? = clientMap[client]
        // For a package not seen before, recycleSdkNative first wipes every other package's
        // entries, and after that the new map is stored.
        if (pidMap == null) {
            pidMap = LinkedHashMap()
            recycleSdkNative()
            clientMap[client] = pidMap
        }
        var sdkNative: TranslateSdkNative? = pidMap[pid]

        if (sdkNative == null) {
            sdkNative = obtainSdkNative()
            pidMap[pid] = sdkNative
        }
        // Even for a reused instance this interrupts and clears any callback it held, so the
        // client must set its callback after attaching.
        sdkNative.attachClient(client, pid)
    }

    @Synchronized
    private fun destroySdkNative() {
        clientMap.forEach{ (t, u) ->
            u.forEach { (pid: Int, sdkNative: TranslateSdkNative) ->
                Logger.debug(TAG, "destroy client $t:$pid, $sdkNative")
                sdkNative.destroy()
            }
            u.clear()
        }
        clientMap.clear()
        sdkNativeCache.forEach {
            it.destroy()
        }
    }

    private fun getSdkNative(): TranslateSdkNative? {
        return if (activeClient.isEmpty()) {
            // The lookup uses the calling pid, so a process of the active package that never
            // attached itself gets null, and the call returns its default.
            null
        } else clientMap[activeClient]?.get(Binder.getCallingPid())
    }

    @Synchronized
    private fun obtainSdkNative(): TranslateSdkNative {
        // Takes the first pooled instance, removes it from the pool and returns it; the empty
        // if-body is never reached with a value.
        if (sdkNativeCache.isNotEmpty() && sdkNativeCache.firstOrNull()?.also {
            sdkNativeCache.remove(it)
        }?.also { return it } != null ){
        }
        // A new instance is built only when the pool is empty; its release callback below ties it
        // back to this proxy.
        return TranslateSdkNative(
            context,
            owner,
        ) {
            // The release callback drops the instance from its client entry and its callback, as
            // the client's later setCallback(null) no longer finds it, and returns it to the cache
            // so a later attach can reuse it.
            clientMap.values.forEach { pidMap -> pidMap.values.remove(it) }
            it.setCallback(null)
            sdkNativeCache.add(it)
        }
    }

    @Synchronized
    private fun recycleSdkNative() {
        val reuseList = ArrayList<TranslateSdkNative>()
        clientMap.forEach{ (t, u) ->
            u.forEach { (pid: Int, sdkNative: TranslateSdkNative) ->
                Logger.debug(TAG, "recycleSdkNative, $t:$pid is use $sdkNative")
                reuseList.add(sdkNative)
            }
            u.clear()
        }
        clientMap.clear()
        if (reuseList.isEmpty()) {
            return
        }
        // Only the first instance collected from the wiped entries goes back to the pool; the rest
        // are only dropped from the maps.
        sdkNativeCache.add(reuseList.removeAt(0))
    }

    private fun isPackageOfCaller(pkgName: String): Boolean {
        val uid = Binder.getCallingUid()
        // The system uid and this process's own uid skip the package check.
        if (uid == Process.SYSTEM_UID || uid == Process.myUid()) {
            return true
        }
        val packagesForUid = context.packageManager.getPackagesForUid(uid) ?: return false
        return packagesForUid.contains(pkgName)
    }

    private fun verifyCallingFrom(): Boolean {
        val uid = Binder.getCallingUid()
        if (uid != Process.SYSTEM_UID && uid != Process.myUid()) {
            val packagesForUid = context.packageManager.getPackagesForUid(uid)
            if (packagesForUid == null) {
                Logger.warn(TAG, "verify uid fail!")
                return false
            } else if (!packagesForUid.contains(activeClient)) {
                val packageList = packagesForUid.contentToString()
                Logger.warn(TAG, "verify client fail!, calling from uid: $uid, pkg: $packageList")
                return false
            }
        }
        return true
    }

    override fun checkIfCtaAllowed(): Boolean {
        // This check skips verifyCallingFrom and returns false whenever the caller has no
        // instance.
        return getSdkNative()?.checkIfCtaAllowed() ?: false
    }

    fun destroy() {
        Logger.debug(TAG, "destroy")
        destroySdkNative()
    }

    override fun doFunc(functionId: Int, params: String): String {
        // function 0 attaches the calling client
        if (functionId == 0) {
            attachClient(params)
            // Replies true even when the attach was refused, so the reply does not confirm that it
            // succeeded.
            return "true"
        }
        return ""
    }

    override fun getCapabilities(capability: Int): Boolean {
        return false
    }

    override fun getProtocolVersion(): String {
        return "v1.3.2"
    }

    override fun isFuncEnabled(functionId: Int): Boolean {
        // Function 0, the attach call, is the only function reported as enabled.
        return functionId == 0
    }

    override fun postData(pcm: ByteArray, isLast: Boolean, dialogId: String): Boolean {
        if (!verifyCallingFrom()) {
            return false
        }
        return getSdkNative()?.postData(pcm, isLast, dialogId) ?: false
    }

    override fun release() {
        if (!verifyCallingFrom()) {
            return
        }
        // Routes to the no-argument release, which does nothing without consent.
        getSdkNative()?.release()
    }

    override fun requestCtaAccredit(): Boolean {
        if (!verifyCallingFrom()) {
            return false
        }
        return getSdkNative()?.requestCtaAccredit() ?: false
    }

    override fun setCallback(callback: ITranslateSdkCallback?) {
        if (!verifyCallingFrom()) {
            return
        }
        // With no verified instance the call does nothing, and the callback is not stored
        // anywhere.
        return getSdkNative()?.setCallback(callback) ?: Unit
    }

    /**
     * Older entry point; uses the default speaker and rate.
     */
    override fun startRecognize(
        type: Int,
        subType: Int,
        sampleRate: Int,
        channel: Int,
        srcLang: String,
        destLang: String?,
        isTranslate: Boolean,
        isStreaming: Boolean,
        isTts: Boolean
    ): String {
        // The oldest form fills in speaker "Male" and rate 4 and goes through startRecognize1,
        // then startRecognize2.
        return startRecognize1(type, subType, sampleRate, channel, srcLang, destLang, isTranslate, isStreaming, isTts, "Male", 4)
    }

    /**
     * Older entry point; does not use the cache.
     */
    override fun startRecognize1(
        type: Int,
        subType: Int,
        sampleRate: Int,
        channel: Int,
        srcLang: String,
        destLang: String?,
        isTranslate: Boolean,
        isStreaming: Boolean,
        isTts: Boolean,
        speaker: String,
        rate: Int
    ): String {
        return startRecognize2(type, subType, sampleRate, channel, srcLang, destLang, isTranslate, isStreaming, isTts, speaker, rate, false)
    }

    override fun startRecognize2(
        type: Int,
        subType: Int,
        sampleRate: Int,
        channel: Int,
        srcLang: String,
        destLang: String?,
        isTranslate: Boolean,
        isStreaming: Boolean,
        isTts: Boolean,
        speaker: String,
        rate: Int,
        useCache: Boolean
    ): String {
        if (!verifyCallingFrom()) {
            return ""
        }
        // An empty string means the check failed or the caller has no instance; otherwise it is
        // the dialog id used by postData and stopRecognize.
        return getSdkNative()?.startRecognize(type, subType, sampleRate, channel, srcLang, destLang, isTranslate, isStreaming, isTts, speaker, rate, useCache) ?: ""
    }

    override fun startTextTranslate(
        outputType: Int,
        text: String,
        srcLang: String,
        destLang: String
    ): String {
        // The shorter forms pass input type -1 and non-streaming mode down to startTextTranslate2.
        return startTextTranslate1(-1, outputType, text, srcLang, destLang)
    }

    override fun startTextTranslate1(
        inputType: Int,
        outputType: Int,
        text: String,
        srcLang: String,
        destLang: String
    ): String {
        return startTextTranslate2(inputType, outputType, text, srcLang, destLang, false)
    }

    override fun startTextTranslate2(
        inputType: Int,
        outputType: Int,
        text: String,
        srcLang: String,
        destLang: String,
        isStreaming: Boolean
    ): String {
        if (!verifyCallingFrom()) {
            return ""
        }
        return getSdkNative()?.startTextTranslate(inputType, outputType, text, srcLang, destLang, isStreaming) ?: ""
    }

    override fun startTts(outputType: Int, text: String, srcLang: String): String {
        // The shorter form passes input type -1, speaker "Male", rate 4 and, by way of startTts1,
        // non-streaming mode.
        return startTts1(-1, outputType, text, srcLang, "Male", 4)
    }

    override fun startTts1(
        inputType: Int,
        outputType: Int,
        text: String,
        srcLang: String,
        speaker: String,
        rate: Int
    ): String {
        return startTts2(inputType, outputType, text, srcLang, speaker, rate, false)
    }

    override fun startTts2(
        inputType: Int,
        outputType: Int,
        text: String,
        srcLang: String,
        speaker: String,
        rate: Int,
        isStreaming: Boolean
    ): String {
        if (!verifyCallingFrom()) {
            return ""
        }
        // Like text translation, TTS runs on the instance's channel 0 presenter and returns an
        // empty string when the caller is not verified or has no instance.
        return getSdkNative()?.startTts(inputType, outputType, text, srcLang, speaker, rate, isStreaming) ?: ""
    }

    override fun stopRecognize(dialogId: String) {
        if (!verifyCallingFrom()) {
            return
        }
        // Stopping is routed by dialog id inside the caller's instance, so an id started by
        // another process's instance is not found.
        return getSdkNative()?.stopRecognize(dialogId) ?: Unit
    }
}
