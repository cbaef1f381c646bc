/*
 * Turns a directory of audio files into one zip as a WorkManager job. The job is driven by the
 * input keys audioDir, cacheDir and finalZipPath, and each key defaults to an empty string when
 * absent. doWork runs compressAudioFiles, then zipFiles only if that returned true. On any false
 * it removes both the cache directory and the zip path and reports failure, so no partial output
 * is left. The job never asks for a retry.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.utils.FileUtils
import com.xiaomi.aiasst.vision.utils.ZipUtils
import java.io.File

class CompressFileWork(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        private const val TAG = "CompressFileWork"

    }

    override fun doWork(): Result {
        Logger.info(
            TAG, "start CompressFileWork"
        )
        if (compressAudioFiles() && zipFiles()) {
            return Result.success()
        }

        deleteFiles()
        return Result.failure()
    }

    private fun compressAudioFiles(): Boolean {
        val startTime = System.currentTimeMillis()
        val audioDirPath = inputData.getString("audioDir") ?: ""
        val audioDir = File(audioDirPath)
        if (!audioDir.exists()) {
            Logger.error(
                TAG, "compressAudioFiles, $audioDirPath is not exist"
            )
            return false
        }
        // listFiles returns null when the path is not a directory or cannot be read. An existing
        // empty directory gives an empty array, so the loop does nothing and the method still
        // returns true.
        val files = audioDir.listFiles()
        if (files == null) {
            Logger.warn(TAG, "compressAudioFiles, $audioDirPath is empty")
            return false
        }
        // Each file is passed to FileUtils.pcmToOpus and then to FileUtils.delete, one at a time.
        // Neither call's outcome is checked, so the loop never stops early.
        for (file in files) {
            val fileStartTime = System.currentTimeMillis()
            FileUtils.pcmToOpus(file)
            FileUtils.delete(file)
            Logger.info(
                TAG, "compress ${file.path}, span: ${System.currentTimeMillis() - fileStartTime}"
            )
        }
        Logger.info(
            TAG, "compressAudioFiles $audioDirPath, span: ${System.currentTimeMillis() - startTime}"
        )
        return true
    }

    private fun zipFiles(): Boolean {
        val startTime = System.currentTimeMillis()
        val cacheDirPath = inputData.getString("cacheDir") ?: ""
        val cacheDir = File(cacheDirPath)
        if (!cacheDir.exists()) {
            Logger.warn(
                TAG, "zipFiles, $cacheDirPath is not exist!"
            )
            return false
        }
        val zipFilePath = inputData.getString("finalZipPath") ?: ""
        ZipUtils.zipDir(cacheDirPath, zipFilePath)
        // The cache directory is removed before the zip is checked, so it is gone on both
        // outcomes. Success rests only on whether a file exists at finalZipPath afterward.
        FileUtils.deleteFile(cacheDirPath)
        val zipFile = File(zipFilePath)
        if (zipFile.exists()) {
            Logger.info(
                TAG,
                "zip $zipFilePath success, size: ${zipFile.length()}, span: ${System.currentTimeMillis() - startTime}"
            )
            return true
        }
        Logger.info(TAG, "zip $zipFilePath fail")
        return false
    }

    private fun deleteFiles() {
        val cacheDirPath = inputData.getString("cacheDir") ?: ""
        val zipFilePath = inputData.getString("finalZipPath") ?: ""
        FileUtils.deleteFile(cacheDirPath)
        FileUtils.deleteFile(zipFilePath)
        Logger.info(
            TAG, "delete dir: $cacheDirPath, file: $zipFilePath"
        )
    }
}
