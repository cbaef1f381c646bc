/*
 * Defines the string keys that both ends of the SDK transfer channel use to name entries. KEY_
 * constants name data entries, and the trailing comments give the value type each one expects.
 * PARAM_ constants name device requirement parameters such as minimum RAM, battery or whitelisted
 * models. Every value is a compile-time constant, so Java copies it into each class that reads it.
 * A changed value therefore takes effect only where dependents are recompiled, and writer and
 * reader must agree on it.
 */
package com.xiaomi.taiyi.sdk.common;

/**
 * 智核存放 key-value 的类。
 */
public final class AIKeys {
    /**
     * Private, and the class is final, so no other code can create or subclass it; INSTANCE below
     * is the one object the class makes for itself.
     */
    private AIKeys() {
    }

    /**
     * The key values are pairwise distinct across this class, and a new key must keep that, or two
     * entries would overwrite each other under one name.
     */
    public static final String KEY_AI_ABILITY = "ai_ability"; // bundle类型，AI能力详情信息
    public static final String KEY_AI_ABILITY_API = "ai_api";     // string类型，api值（业务唯一id，包名+业务域名称），用于关联联动
    public static final String KEY_AI_ABILITY_API_ARRAY = "ai_api_array"; // String array类型，业务唯一id数组（业务唯一id，包名+业务域名称），用于关联联动
    public static final String KEY_AI_ABILITY_NAME = "ai_name";   // string类型，App的名称
    public static final String KEY_AI_ABILITY_VERSION = "ai_version";    // int类型，App的版本号
    public static final String KEY_AI_ABILITY_API_LEVEL = "ai_api_level"; // int类型，API级别
    public static final String KEY_AI_RESOURCE_JSON = "ai_resource_json";  // Bundle类型，Json资源数据（单个）
    public static final String KEY_AI_RESOURCE_JSON_LIST = "ai_resource_json_list"; // BundleArray类型，Json资源数据（多个）
    public static final String KEY_AI_CONFIG_JSON = "ai_config_json";      // Bundle类型，Json配置（单个）
    public static final String KEY_AI_CONFIG_JSON_LIST = "ai_config_json_list";     // BundleArray类型，Json配置（多个）
    public static final String KEY_AI_RESOURCE_VERSION = "ai_resource_version"; //  String类型，AI 能力版本
    public static final String KEY_AI_RESOURCE_ID = "ai_resource_id"; // int 类型，AI 能力 id
    public static final String KEY_AI_CALLBACK = "ai_callback";  // IBinder 类型，双向通道链接
    public static final String KEY_AI_METHOD = "ai_method"; // String 类型，方法
    /**
     * Some KEY_AI_ constants have values without the ai_ prefix (download_size, local_size,
     * total_size and the rest of this group), so look keys up by their literal value, not by the
     * constant name.
     */
    public static final String KEY_AI_DOWNLOAD_SIZE = "download_size"; // long 类型，下载资源大小
    public static final String KEY_AI_LOCAL_SIZE = "local_size";       // long 类型，压缩包大小
    public static final String KEY_AI_TOTAL_SIZE = "total_size";       // long 类型，解压后总大小
    public static final String KEY_AI_DOWNLOAD_TYPE = "download_type"; // int类型，下载类型
    /**
     * The value type in each trailing comment is part of the contract: the writer and the reader
     * must use the same type for the same key.
     */
    public static final String KEY_AI_ALLOW_INTERNAL = "allow_internal"; // boolean 类型，是否是内部下载
    public static final String KEY_AI_SERVICE_ID = "service_id"; // int类型，服务处理ID
    public static final String KEY_AI_SERVICE_NAME = "service_name"; // String类型，服务名ID
    public static final String KEY_AI_SERVICE_PACKAGE = "service_package"; // String类型, 服务包名
    public static final String KEY_AI_SERVICE_ACTION = "service_action"; // String类型, 服务action
    public static final String KEY_APP_VERSION_NAME = "app_version_name";  // String类型，客户端APP版本
    public static final String KEY_APP_VERSION_CODE = "app_version_code";  // int 类型，客户端APP版本
    public static final String KEY_SDK_NAME = "ai_sdk_name";           // string类型，SDK版本
    public static final String KEY_SDK_CODE = "ai_sdk_code";           // int 类型，SDK版本Code
    public static final String KEY_APP_CODE = "ai_app_code";           // string类型，App关联类别ID
    public static final String KEY_PRODUCT_CODE = "ai_product_code";    // string类型，产品ID
    public static final String KEY_REQUEST_ID = "request_id";          // string类型，调用request的ID，用于返回资源处理
    public static final String KEY_APP_SIGNATURE = "ai_app_signature"; // App签名
    /**
     * The process identity keys from here to KEY_ERROR_MSG carry no type note, so check the code
     * that writes them before choosing how to read them.
     */
    public static final String KEY_PID = "pid";
    public static final String KEY_UID = "uid";
    public static final String KEY_TID = "tid";
    public static final String KEY_PROCESS_NAME = "process_name";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    /**
     * The value is spec_error_code, not spec_code, so a search by string must use that literal.
     */
    public static final String KEY_SPEC_CODE = "spec_error_code";   // 规格错误码
    public static final String KEY_SPEC_INFO = "spec_info";  // 规格错误信息
    public static final String KEY_PROVIDER_SUB_METHOD = "sub_method"; // string类型，返回P端方法
    public static final String KEY_RESOURCE_UNWRAPPED = "resource_unwrapped"; // boolean类型，是否需要厂商拆包
    public static final String KEY_REQUEST = "request"; // 传递体 request，Bundle
    public static final String KEY_RESPONSE = "response"; // 传递体 response，Bundle
    public static final String KEY_TIMESTAMP = "timestamp"; // long类型，生成时间，使用系统时间
    public static final String KEY_FORMAT_TIME = "format_time"; // string类型，生成时间，时间日期格式
    /**
     * Nanos and mills are separate keys for two resolutions of the same boot-relative time, so a
     * reader must pick the key whose unit it expects.
     */
    public static final String KEY_SYS_BOOT_NANOS = "sys_boot_nanos"; // long类型，生成时间，使用自启动纳秒记时
    public static final String KEY_SYS_BOOT_MILLS = "sys_boot_mills"; // long类型，生成时间，使用自启动毫秒记时
    public static final String KEY_RUN_AFFINITY = "run_affinity";  // int类型，运行亲和度
    public static final String KEY_AI_CLIENT_ID = "ai_client_id";  // string类型，服务方关联的ID
    public static final String KEY_SHARE_MEMORY_ENABLE = "share_memory_enable"; // boolean类型，是否使用共享内存
    public static final String KEY_SHARE_MEMORY_POOL = "share_memory_pool"; // 共享内存block列表，Parcelable类型标识

    public static final String KEY_TRACK_NUM = "track_num"; // int类型，行为跟踪的历史数
    public static final String KEY_TRACK_TYPE = "track_type"; // int类型，行为跟踪的历史类别
    public static final String KEY_TRACK_PERIOD = "track_period"; // long类型，行为跟踪实时性

    public static final String KEY_JSON_RESULT = "json_result"; // json类型字符，执行结果
    public static final String KEY_JSON_SOURCE = "json_source"; // json类型字符，传入数据

    /**
     * PARAM_ values use camelCase while KEY_ values use snake_case; keep that style when adding to
     * either group so the strings stay distinct.
     */
    public static final String PARAM_MIN_OS_VERSION = "minOsVersion";
    public static final String PARAM_MIN_ANDROID_VERSION = "minAndroidVersion";
    public static final String PARAM_MIN_RAM = "minRam";
    public static final String PARAM_MIN_BATTERY = "minBattery";
    public static final String PARAM_MIN_AVAIL_MEMORY = "minAvailMemory";
    public static final String PARAM_MAX_TEMPERATURE = "maxTemperature";
    public static final String PARAM_MIN_ROM = "minRom";
    public static final String PARAM_WHITE_SOCS = "whiteSocs";
    public static final String PARAM_WHITE_PHONE_MODELS = "whiteModels";
    public static final String PARAM_WHITE_REGIONS = "whiteRegions";
    public static final String PARAM_BLACK_OPERATORS = "blackOperators";


    /**
     * The class holds no instance state, so this object carries nothing beyond its type; all
     * constants are reached statically.
     */
    public static final AIKeys INSTANCE = new AIKeys();
}
