/*
 * Constants shared by the offline model download flow, covering the intent extra keys, numeric
 * codes for requested actions and language types, failure reasons, decompression stages and event
 * name strings. ModelDownloadUtil puts an action code under MODEL_EVENT and a language code under
 * LANGUAGE_MODEL_TYPE into the service intent. ModelUtils uses SEPARATOR to decide whether a
 * stored model version counts as installed. The codes form separate groups, so a value can be read
 * correctly only together with the key or callback that carries it.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.event;

/**
 * Holds only static constants. The numeric groups reuse values, so DOWNLOAD_EN and the last
 * failure type are both 8. Each int must be read in the context of its own group.
 */
public class DownloadEventState {
    // 离线模型事件
    /** 下载事件类型 */
    public static final String MODEL_EVENT = "download_event_key";

    /** 语言类型 */
    public static final String LANGUAGE_MODEL_TYPE = "download_language_event_key";

    /** 默认值 */
    public static final String MODEL_DEFAULT_VALUE = "-1";

    /** 中文模型下载类型 */
    public static final int DOWNLOAD_CN = 9;

    /** 英文模型下载类型 */
    public static final int DOWNLOAD_EN = 8;

    /** 模型下载开始 */
    public static final int DOWNLOAD_START = 10;

    /** 模型下载暂停 */
    public static final int DOWNLOAD_SUSPEND = 11;

    /** 获取最新模型版本 */
    public static final int CHECK_MODEL_UPDATE = 12;

    /** 获取模型大小 */
    public static final int OBTAIN_MODEL_SIZE = 13;

    /** 获取模型下载状态 */
    public static final int CHECK_DOWNLOAD_STATE = 14;

    /** 估算模型大小，1G */
    public static final long MODEL_ESTIMATED_SIZE = 1024 * 1024 * 1024L;

    /** 没有网络 */
    public static final int DOWNLOAD_FAIL_TYPE_NO_NETWORK = 1;

    /** 存储空间不足 */
    public static final int DOWNLOAD_FAIL_TYPE_STORAGE_FULL = 2;

    /** 正在下载中 */
    public static final int DOWNLOAD_FAIL_TYPE_DOWNLOADING = 3;

    /** 文件解压失败 */
    public static final int DOWNLOAD_FAIL_TYPE_UNZIP = 4;

    /** 授权信息认证失败 */
    public static final int DOWNLOAD_FAIL_TYPE_AUTHENTICATE = 5;

    /** md5校验不通过 */
    public static final int DOWNLOAD_FAIL_TYPE_MD5_NOT_MATCH = 6;

    /** 其他错误 */
    public static final int DOWNLOAD_FAIL_TYPE_OTHER = 7;

    /** 不支持其他语言的模型下载*/
    public static final int DOWNLOAD_FAIL_TYPE_NOT_SUPPORT_MULTIPLE_MODEL_DOWNLOAD = 8;

    /** 功能是否可用 */
    public static final String MODEL_ENABLE = "XIAOAI_EDGE_ENABLE";

    /**
     * 模型文件解压开始
     */
    public static final int DECOMPRESSION_TYPE_START = 0;

    /**
     * 文件解压中
     */
    public static final int DECOMPRESSION_TYPE_DECOMPRESSION = 1;

    /**
     * 文件解压成功
     */
    public static final int DECOMPRESSION_TYPE_SUCCESS = 2;

    /**
     * 文件解压失败
     */
    public static final int DECOMPRESSION_TYPE_ERROR = 3;

    /**
     * A stored model version string counts as valid only if it contains this separator. Both
     * isExistModel overloads in ModelUtils reject a non-empty version that lacks it.
     */
    public static final String SEPARATOR = ";";

    /**
     * 模型数据大小事件
     */
    public static final String OBTAIN_MODEL_SIZE_EVENT = "obtain_model_size_event";

    /**
     * 模型更新状态 EVENT
     */
    public static final String MODEL_UPDATE_EVENT = "model_update_event";

    /**
     * 检查模型更新事件
     */
    public static final String CHECK_MODEL_UPDATE_EVENT = "check_model_update_event";

    /**
     * 下载开始事件
     */
    public static final String DOWNLOAD_START_EVENT = "download_start_event";

    /**
     * 下载暂停事件
     */
    public static final String DOWNLOAD_SUSPEND_EVENT = "download_suspend_event";

    /**
     * 下载完成事件
     */
    public static final String DOWNLOAD_COMPLETE_EVENT = "download_complete_event";

    /**
     * 下载错误事件
     */
    public static final String DOWNLOAD_ERROR_EVENT = "download_error_event";

    /**
     * 下载进度事件
     */
    public static final String DOWNLOAD_PROGRESS_EVENT = "download_progress_event";

    /**
     * 模型下载状态事件
     */
    public static final String MODEL_DOWNLOAD_STATE_EVENT = "model_download_state_event";

    /**
     * 模型解压文件
     */
    public static final String MODEL_DECOMPRESSION_EVENT = "model_decompression_event";

    /**
     * 模型下载版本
     */
    public static final String DOWNLOAD_MODEL_VERSION = "download_model_version";

    /**
     * The private constructor stops anyone from creating an instance of this constants holder.
     */
    private DownloadEventState() {}
}
