/*
 * Caches streamed text-to-speech PCM audio per dialog in the app cache directory and joins chosen
 * clips into one playback file. One lazily created instance holds a map from event id to an
 * ordered list of TtsCacheListBean entries, plus a single open FileOutputStream that receives
 * incoming bytes. Callers open a file with initFile, stream chunks with addToTemp, and mark clips
 * with setTtsFinished or setTtsFinal. getFileData or getAllFileData turn a list into paths for
 * mergePCMFilesPlay, which concatenates them into FINAL_PLAY_FILE on a pool thread and hands the
 * result to FaceTransTtsManager. deleteCacheFile removes the cached files and resets the state.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.TtsCacheListBean
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadPoolManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic

class TtsCacheUtils private constructor() {
    private val TAG = "AiVision_TtsCacheManager:"
    private val TTS_CACHE_FILE_PREFIX = "face_trans_tts_cache_"

    /*** KEY: dialogId ID ; value: ttsCacheList*/
    val ttsCacheMap: MutableMap<String, MutableList<TtsCacheListBean>> = LinkedHashMap()
        get() {
            // The getter only logs when isInitialized is false; it still returns the map.
            if (!isInitialized) {
                SmartLog.e(TAG, "initialize error")
            }
            return field
        }
    private var filePath: String? = null
    /**
     * Shared by both initFile overloads, addToTemp and cleanVars; each initFile closes the
     * previous stream first, so only the most recently opened file receives bytes.
     */
    private var fileOutputStream: FileOutputStream? = null
    private var isInitialized = true

    init {
        isInitialized = true
    }

    /**
     * For an event that already has a non-empty list, this appends an entry whose id is the key, a
     * dash and the current size, so "abc" with two entries gives "abc-2". Otherwise it stores a
     * new one-entry list keyed by the plain eventId, replacing any empty list. The path embeds the
     * current time in milliseconds.
     */
    fun initFile(eventId: String, sampleRate: Int) {
        try {
            for ((key, value) in ttsCacheMap) {
                if (eventId == key && !value.isEmpty()) {
                    val dialogTraceId = key + "-" + value.size
                    fileOutputStream?.close()
                    fileOutputStream = null
                    val ttsCacheFilePath =
                        AiVisionApplication.getContext().cacheDir.toString() + "/" + TTS_CACHE_FILE_PREFIX + System.currentTimeMillis() + ".pcm"
                    value.add(TtsCacheListBean(dialogTraceId, ttsCacheFilePath, sampleRate))
                    if (!ttsCacheFilePath.isEmpty()) {
                        fileOutputStream = FileOutputStream(ttsCacheFilePath)
                    }
                    // Stops at the first matching key, so the new-list branch below runs only when
                    // no non-empty list exists for eventId.
                    return
                }
            }
            fileOutputStream?.close()
            fileOutputStream = null
            val ttsCacheFilePath =
                AiVisionApplication.getContext().cacheDir.toString() + "/" + TTS_CACHE_FILE_PREFIX + System.currentTimeMillis() + ".pcm"
            val ttsCache = TtsCacheListBean(eventId, ttsCacheFilePath, sampleRate)
            val ttsCacheList: MutableList<TtsCacheListBean> = ArrayList()
            ttsCacheList.add(ttsCache)
            ttsCacheMap[eventId] = ttsCacheList
            if (!ttsCacheFilePath.isEmpty()) {
                fileOutputStream = FileOutputStream(ttsCacheFilePath)
            }
        } catch (e: IOException) {
            SmartLog.e(TAG, "initFile$e")
        }
    }

    /**
     * Truncates the merged playback file and makes it the write target; this overload has no
     * catch, so an IOException reaches the caller.
     */
    fun initFile() {
        fileOutputStream?.close()
        fileOutputStream = null
        filePath = FINAL_PLAY_FILE
        if (!FINAL_PLAY_FILE.isEmpty()) {
            fileOutputStream = FileOutputStream(FINAL_PLAY_FILE)
        }
    }


    /**
     * Appends to whichever file the latest initFile opened.
     */
    fun addToTemp(bytes: ByteArray, eventId: String) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream!!.write(bytes)
                // Flushing after each chunk puts the bytes in the file before a merge reads it
                // while the stream is still open.
                fileOutputStream!!.flush()
            } catch (e: IOException) {
                SmartLog.e(TAG, "IOException:$e")
            }
        } else {
            SmartLog.w(TAG, "fileOutputStream is null")
        }
    }

    /**
     * Marks only the newest entry of the matching list as played to the end; unknown ids and empty
     * lists are left unchanged.
     */
    fun setTtsFinished(eventId: String) {
        for ((key, value) in ttsCacheMap) {
            if (eventId == key && !value.isEmpty()) {
                value[value.size - 1].isPlayEnd = true
            }
        }
    }

    /**
     * Unknown ids and positions at or beyond the list size are ignored without an error.
     */
    fun setTtsFinal(eventId: String, position: Int) {
        var ttsCacheList = ttsCacheMap[eventId]
        if (ttsCacheList != null && position < ttsCacheList.size) ttsCacheList[position]
            .isFinal = true
    }

    fun mergePCMFilesPlay(
        pcmFiles: Array<String?>,
        eventId: String,
        sampleRate: Int,
        position: Int,
        isCheckFinal: Boolean
    ) {
        // Runs on the fixed pool, so the call returns before merging or playback happens.
        ThreadPoolManager.executeOnFixedThreadPool {
            val buffer = ByteArray(1024)
            var outputStream: FileOutputStream? = null
            var inputStream: FileInputStream? = null
            try {
                // Opening FINAL_PLAY_FILE truncates it, so each merge starts from an empty file.
                outputStream = FileOutputStream(
                    FINAL_PLAY_FILE
                )
                //遍历PCM文件并添加到合成PCM文件的末尾
                for (pcmFile in pcmFiles) {
                    // Null paths are skipped; the rest are copied as raw bytes in array order
                    // through the 1024-byte buffer.
                    if (pcmFile != null) {
                        inputStream = FileInputStream(pcmFile)
                        var len = inputStream.read(buffer)
                        while (len != -1) {
                            outputStream.write(buffer, 0, len)
                            len = inputStream.read(buffer)
                        }
                        inputStream.close()
                    }
                }
            } catch (e: Exception) {
                SmartLog.e(TAG, "Exception:$e")
            } finally {
                try {
                    outputStream?.close()
                    // Also closes a stream left open when a copy failed partway through the loop.
                    inputStream?.close()
                    // playFile is called from finally, so playback is requested even after a copy
                    // error, possibly with a partial file.
                    FaceTransTtsManager.getInstance()
                        .playFile(FINAL_PLAY_FILE, eventId, sampleRate, position, isCheckFinal)
                } catch (e: Exception) {
                    SmartLog.e(TAG, "Exception:$e")
                }
            }
        }
    }

    /**
     * With at least two entries, when the last is not final and the one before it is, this marks
     * the last as final and returns its file name. For example, [final, final, not final] marks
     * index 2 and returns its path. Any other pattern, or fewer than two entries, returns null.
     */
    fun checkLastTtsFinal(position: String?): String? {
        val ttsCacheList = getCacheList(position)
        if (ttsCacheList != null && ttsCacheList.size >= 2) {
            val lastTts = ttsCacheList[ttsCacheList.size - 1]
            val lastSecondTts = ttsCacheList[ttsCacheList.size - 2]
            if (!lastTts.isFinal && lastSecondTts.isFinal) {
                setTtsFinal(position!!, ttsCacheList.size - 1)
                return lastTts.fileName
            }
        }
        return null
    }

    /**
     * Returns file names for the inclusive range from startIndex to lastIndex, after clamping
     * lastIndex to the final index. For a list of 3, the range 1..5 becomes 1..2 and yields two
     * names. For the range 4..5, lastIndex is clamped to 2 and the result is an empty array.
     */
    fun getFileData(
        startIndex: Int,
        lastIndex: Int,
        cacheList: List<TtsCacheListBean>?
    ): Array<String?>? {
        var lastIndex = lastIndex
        if (cacheList.isNullOrEmpty()) {
            return null
        }

        // Checked against the requested lastIndex before clamping.
        if (startIndex < 0 || startIndex > lastIndex) {
            throw java.lang.IllegalArgumentException("Invalid start or end index.")
        }

        if (lastIndex >= cacheList.size) {
            lastIndex = cacheList.size - 1
        }

        val resultSize = if (lastIndex < startIndex) 0 else lastIndex - startIndex + 1
        return Array(resultSize) { i -> cacheList[startIndex + i].fileName }
    }

    fun getAllFileData(cacheList: List<TtsCacheListBean>?): Array<String?>? {
        if (cacheList.isNullOrEmpty()) {
            return null
        }

        return cacheList.map { it.fileName }.toTypedArray()
    }

    /**
     * Reads through the singleton from ins() rather than this; a null id or a missing key logs and
     * returns null.
     */
    fun getCacheList(dialogId: String?) : MutableList<TtsCacheListBean>? {
        val tempTtsCacheList = dialogId?.let { ins().ttsCacheMap[it] }
        if (tempTtsCacheList == null) {
            SmartLog.e(TAG, "this TTS cacheList is null")
        }
        return tempTtsCacheList
    }


    /**
     * Deletes every file in the cache directory whose name starts with the prefix, then the merged
     * file, then closes the stream and empties the map.
     */
    fun deleteCacheFile() {
        // 指定的目录下面删除指定前缀的文件
        val dir = AiVisionApplication.getContext().cacheDir
        val files = dir.listFiles(java.io.FilenameFilter { _, name -> name != null && name.startsWith(TTS_CACHE_FILE_PREFIX) })
        if (files != null) {
            for (file in files) {
                if (file.exists()) {
                    val res = file.delete()
                    SmartLog.e(TAG, "delete  %s$res")
                }
            }
        }

        // 指定的播放路径删除
        val finalPlayFile = File(FINAL_PLAY_FILE)
        if (finalPlayFile.exists()) {
            val res = finalPlayFile.delete()
            SmartLog.e(TAG, "delete final play tts %s$res")
        }

        cleanVars()
        ttsCacheMap.clear()


    }

    private fun cleanVars() {
        if (fileOutputStream != null) {
            fileOutputStream!!.close()
            fileOutputStream = null
        }
        filePath = null
    }

    companion object {
        /**
         * Volatile with the double-checked lock in ins makes a fully built instance visible to
         * other threads.
         */
        @Volatile
        private var instance: TtsCacheUtils? = null

        /**
         * Evaluated once when the companion is first used; initFile() and mergePCMFilesPlay read
         * the current value at call time.
         */
        @JvmStatic
        var FINAL_PLAY_FILE =
            AiVisionApplication.getContext().cacheDir.toString() + "/voice_trans_final_file.pcm"

        @JvmStatic
        fun ins(): TtsCacheUtils {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TtsCacheUtils()
                    }
                }
            }
            return instance!!
        }
    }
}
