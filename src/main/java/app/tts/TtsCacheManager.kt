/*
 * Records streamed TTS PCM audio into per-event segment files in the app cache directory, then
 * merges chosen segments into one shared playback file. appendSegment opens a new segment file for
 * an event and points the single shared output stream at it. appendPcm writes to whichever file is
 * open, so it needs a prior appendSegment or resetFileStream call. Segment metadata sits in an
 * insertion-ordered map from event id to a bean list, whose final and play-end flags are set by
 * markFinal, pollReadyFileName and markPlayEnd. mergePcmFilesPlay concatenates names picked by
 * getFileNames on a background thread and hands the result to FaceTransManager.
 */
package app.tts

import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.TtsCacheListBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils

class TtsCacheManager private constructor() {
    private val tag = "TtsCacheManager:"
    private val cacheFilePrefix = "face_trans_tts_cache_"
    private var filePath: String? = null
    /**
     * The one stream appendPcm writes to; it is closed and replaced whenever a segment or reset
     * starts, so only one file receives data at a time.
     */
    private var fileOutputStream: FileOutputStream? = null

    private var initialized = false
    /**
     * Each list keeps segments in append order, so a bean's index matches the "-n" suffix built
     * for later ids.
     */
    private val cacheLists: MutableMap<String, MutableList<TtsCacheListBean>> = LinkedHashMap()

    init {
        initialized = true
    }

    private fun closeFileStream() {
        fileOutputStream?.close()
        fileOutputStream = null
        filePath = null
    }

    fun appendPcm(bytes: ByteArray, eventId: String) {
        // A local copy keeps the null check and the write on the same reference.
        val fos = fileOutputStream
        if (fos != null) {
            try {
                fos.write(bytes)
                fos.flush()
            } catch (e: IOException) {
                Logger.debug(tag, "IOException:$e")
            }
        } else {
            Logger.warn(tag, "fileOutputStream is null")
        }
    }

    fun pollReadyFileName(position: String): String? {
        val cacheList = getCacheList(position) ?: return null
        // A segment is ready when the newest is not final but the one before is. For example,
        // flags [final, final, open] mark index 2 final and return its name. A second call then
        // returns null, and a one-segment list never qualifies.
        if (cacheList.size >= 2 && !cacheList.last().isFinal && cacheList[cacheList.size - 2].isFinal) {
            markFinal(position, cacheList.lastIndex)
            return cacheList.last().fileName
        }
        return null
    }

    fun clearCache() {
        // delete tts cache data
        val fileList = AiVisionApplication.getAppContext().cacheDir.listFiles { _, name ->
            name != null && name.startsWith(cacheFilePrefix)
        }
        // listFiles can return null when the directory cannot be read, and the safe call then
        // skips deletion.
        fileList?.forEach { file ->
            if (file.exists()) {
                val deleteResult = file.delete()
                Logger.debug(tag, "delete  %s$deleteResult")
            }
        }

        // delete tts file
        val finalPlayFile: File = File(cacheFilePath)
        if (finalPlayFile.exists()) {
            val deleteResult =  finalPlayFile.delete()
            Logger.debug(tag, "delete final play tts %s$deleteResult")
        }

        closeFileStream()
        cacheLists.clear()
    }

    fun getCacheList(key: String): MutableList<TtsCacheListBean>? {
        // Reads through the singleton, which is the only instance because the constructor is
        // private.
        val cacheList = getSharedInstance().cacheMap[key]
        if (cacheList == null) {
            Logger.debug(tag, "this TTS cacheList is null")
        }
        return cacheList
    }

    fun getFileNames(
        startIndex: Int, endIndex: Int, files: List<TtsCacheListBean>?
    ): Array<String?>? {
        // Null or empty input returns null before the index checks, so it never throws.
        if (files == null || files.isEmpty()) {
            return null
        }

        if (startIndex < 0 || startIndex > endIndex) {
            throw IllegalArgumentException("Invalid start or end index.")
        }

        // The end is clamped to the last index. With start 1, end 10 and size 4, the adjusted end
        // is 3, giving three names from indices 1 to 3.
        val adjustedEndIndex = if (endIndex >= files.size) files.size - 1 else endIndex
        val resultSize = adjustedEndIndex - startIndex + 1

        // A start past the list, such as start 5 with size 4, gives adjusted end 3 and an empty
        // array.
        if (adjustedEndIndex < startIndex) {
            return arrayOfNulls(0)
        }

        val result = arrayOfNulls<String>(resultSize)
        for (i in 0 until resultSize) {
            result[i] = files[startIndex + i].fileName
        }

        return result
    }

    val cacheMap: MutableMap<String, MutableList<TtsCacheListBean>>
        get() {
            // init always sets the flag, so this branch does not log for a constructed instance.
            if (!initialized) {
                Logger.debug(tag, "initialize error")
            }
            return cacheLists
        }

    fun resetFileStream() {
        fileOutputStream?.close()
        fileOutputStream = null
        val fileName = cacheFilePath
        filePath = fileName
        if (fileName.isNotEmpty()) {
            // Opening the shared merged path truncates any earlier merged audio.
            fileOutputStream = FileOutputStream(filePath)
        }
    }

    fun appendSegment(eventId: String, segment: Int) {
        try {

            var foundKey = false

            for ((key1, value) in cacheLists) {
                if (eventId == key1 && value.isNotEmpty()) {
                    foundKey = true
                    // The id is the event id plus the index the new bean takes. A list of size 2
                    // yields "evt-2", while the first bean uses the bare id.
                    val newFileId = key1 + "-" + value.size

                    // Closing first finishes the previous segment before the stream moves to the
                    // new file.
                    fileOutputStream?.close()
                    fileOutputStream = null

                    val cacheFilePath = AiVisionApplication.getAppContext().cacheDir.toString() + "/" + cacheFilePrefix + System.currentTimeMillis() + ".pcm"

                    // The bean is added before the file is opened, so if opening throws, the list
                    // still holds an entry with no file behind it.
                    value.add(TtsCacheListBean(newFileId, cacheFilePath, segment))

                    if (cacheFilePath.isNotEmpty()) {
                        fileOutputStream = FileOutputStream(cacheFilePath)
                    }
                    break
                }
            }

            // An event with an empty list also lands here, and its list is replaced by a new one.
            if (!foundKey) {
                fileOutputStream?.close()
                fileOutputStream = null

                val cacheFilePath = AiVisionApplication.getAppContext().cacheDir.toString() + "/" + cacheFilePrefix + System.currentTimeMillis() + ".pcm"
                val newList: MutableList<TtsCacheListBean> = ArrayList()
                newList.add(TtsCacheListBean(eventId, cacheFilePath, segment))
                cacheLists[eventId] = newList

                if (cacheFilePath.isNotEmpty()) {
                    fileOutputStream = FileOutputStream(cacheFilePath)
                }
            }
        } catch (e: IOException) {
            Logger.debug(tag, "initFile" + e.toString())
        }
    }

    fun mergePcmFilesPlay(
        pcmFiles: Array<String?>, eventId: String, offset: Int, defaultPlayIndex: Int,
        playNow: Boolean, sceneFrom: Int
    ) {
        Logger.info(tag, "mergePCMFilesPlay: $eventId, $offset, $defaultPlayIndex, $playNow")
        ThreadUtils.execute({
            val buffer = ByteArray(1024)
            var input: FileInputStream? = null
            var output: FileOutputStream? = null
            try {
                // pcmFilePaths file to pcmFilePath
                output = FileOutputStream(cacheFilePath)
                for (file in pcmFiles) {
                    // Null slots, which getFileNames arrays can contain, are skipped.
                    if (file == null) {
                        continue
                    }

                    input = FileInputStream(file)
                    while (true) {
                        val bytesRead = input.read(buffer)

                        // -1 marks end of file. Otherwise only the first bytesRead bytes of the
                        // buffer are valid.
                        if (bytesRead == -1) break

                        output.write(buffer, 0, bytesRead)
                    }
                    input.close()
                }
            } catch (e: Exception) {
                Logger.debug(tag, "Exception:$e")
            } finally {
                try {
                    output?.close()
                    input?.close()
                    // Playback is requested in finally, so it runs even after a failed copy, using
                    // whatever was written.
                    FaceTransManager.getInstance().playMergedFile(
                        cacheFilePath, eventId, offset, defaultPlayIndex, playNow, sceneFrom
                    )
                } catch (e: Exception) {
                    Logger.debug(tag, "Exception:$e")
                }
            }
        })
    }

    fun markFinal(eventId: String, sid: Int) {
        val cacheList = cacheLists[eventId]
        // An unknown event or an out-of-range index is ignored without logging.
        if (cacheList != null && sid < cacheList.size) {
            val item: TtsCacheListBean = cacheList[sid]
            item.isFinal = true
        }
    }

    fun markPlayEnd(eventId: String) {
        for ((key1, value) in cacheLists) {
            if (eventId == key1) {
                if (value.isNotEmpty()) {
                    // Only the newest segment of the event is flagged.
                    value[value.lastIndex].isPlayEnd = true
                }
                break
            }
        }
    }

    companion object {
        @Volatile
        private var instance: TtsCacheManager? = null
        /**
         * One fixed merged file serves every event and is also the target of resetFileStream.
         */
        var cacheFilePath = AiVisionApplication.getAppContext().cacheDir.toString() + "/" + "voice_trans_final_file.pcm"
            private set

        /**
         * TtsCacheManager.sharedInstance
         * @return this TtsCacheManager singleton instance
         */
        @JvmStatic
        fun getInstance(): TtsCacheManager = getSharedInstance()

        @JvmStatic
        fun getSharedInstance(): TtsCacheManager {
            // Double-checked locking on the volatile field creates at most one instance across
            // threads.
            return instance ?: synchronized(this) {
                instance ?: TtsCacheManager().also { instance = it }
            }
        }
    }
}
