/*
 * Holds shared keys and limits for the improvement-plan work: a preferences file name and a key
 * for counting upload file retries, capped at three, tags that tell the compress work from the
 * upload work, and the keys for upload parameters.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan.work

object Const {
    const val PREF_NAME_WORKER = "pref_worker"

    // 上传文件重试次数
    const val SP_KEY_UPLOAD_FILE_RETRY_TIMES = "upload_file_retry_times"
    const val UPLOAD_FILE_MAX_RETRY_TIMES = 3

    const val TAG_WORK_COMPRESS_FILE = "tag_work_compress_file"
    const val TAG_WORK_UPLOAD_FILE = "tag_work_upload_file"

    //upload parameters
    const val KEY_DIR_CACHE = "cacheDir"
    const val KEY_DIR_AUDIO = "audioDir"
    const val KEY_FILE = "file"
    const val KEY_DEVICE_ID = "deviceId"
    const val KEY_REQUEST_ID = "requestId"
    const val KEY_AUTH = "auth"
    const val KEY_PATH_FINAL_ZIP = "finalZipPath"
}
