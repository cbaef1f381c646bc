/*
 * Constants for the cloud-configuration sync: keys, server result codes, request query fragments,
 * server addresses and names, value separators, type prefixes and timing limits. Codes 200 to 203
 * are server replies, while the negative codes are local failures grouped as -10x for request and
 * file errors and -20x for config and model errors. DEFAULT_CONFIG_FILE_NAME evaluates to
 * default_cloud.json even though its prefix is declared further down, because both are
 * compile-time constants. Fields declared without public are visible only inside this package.
 */
package com.xiaomi.aiasst.vision.cloud;

//云控参数定义
public class CloudConstants {
    // 暗键激活云控切换测试服关键字
    public final static String SECRET_CODE_CHANGE_CLOUD = "569673";
    //通知切换最新的服务器
    final static String ACTION_CHANGE_SERVER = "action.joyose.change_server";
    // 默认配置文件名称
    static final String DEFAULT_CONFIG_FILE_NAME = CloudConstants.DEFAULT_CONFIG_PREFIX + ".json";
    //所有配置项的key
    public static final String ALL_CONFIG_KEY = "all_config";
    /**
     * Short keys whose values are their own lowercase suffixes, e.g. KEY_AVS is "avs".
     */
    public static final String KEY_MCC = "mcc";
    public static final String KEY_MNC = "mnc";
    public static final String KEY_RGN = "rgn";
    public static final String KEY_MOD = "mod";
    public static final String KEY_AVS = "avs";
    public static final String KEY_JVS = "jvs";
    public static final String KEY_BVS = "bvs";

    //配置项名称的key
    public static final String KEY_CONFIG_NAME = "config_name";
    //默认配置的前缀名
    static final String DEFAULT_CONFIG_PREFIX = "default_cloud";


    /*------------------------cloud-------------------------*/
    //请求成功返回 200
    public final static int CLOUD_SERVER_CODE_SUCCESS = 200;
    //表示VisionControl未匹配到满足条件的注册请求
    public final static int CLOUD_SERVER_CODE_NOMATCH = 201;
    //表示VisionControl中无该vision名词注册
    public final static int CLOUD_SERVER_CODE_MISS = 202;
    //表示VisionControl中虽然有该vision名词，但是无匹配的CC版本
    public final static int CLOUD_SERVER_CODE_NOUPDATE = 203;
    //HTTP头返回正常，CLOUD返回数据信息为空
    public final static int RESULT_NULL_RESPONSE_200_CODE = -102;
    //网络请求异常错误
    public final static int RESULT_EXCEPTION_CODE = -103;
    //文件不存在
    public final static int HTTP_FILE_NULL = -104;
    //解析配置失败
    public final static int RESULT_PARSE_CONFIG_ERROR = -201;
    //拉取模型资源为空
    public final static int RESULT_CONFIG_NULL = -202;
    //拉取模型资源格式错误
    public final static int RESULT_CONFIG_FORMAT_ERROR = -203;
    //云控档小于本地
    public final static int RESULT_CONFIG_LOWER = -204;
    //模型文件格式存储异常
    public final static int RESULT_CONFIG_STORE_ERROR = -205;
    //没有已存在有效模型
    public final static int RESULT_CONFIG_LACK_MODEL = -206;
    //本地模型文件下载失败
    public final static int RESULT_CONFIG_MODEL_DOWNLOAD_FAIL = -207;
    //模型文件不完整
    public final static int RESULT_CONFIG_MODEL_INCOMPLETE = -208;
    //模型转移异常
    public final static int RESULT_CONFIG_MODEL_MOVE_ERROR = -209;
    //内部逻辑异常
    public final static int RESULT_INTERNAL_PARSE_ERROR = -210;
    //http请求
    public final static String CLOUD_SERVER_TOKEN = "&t=";//鉴权字符串
    public final static String CLOUD_SERVER_TIME = "&r=";//请求发生的时间
    public final static String CLOUD_SERVER_UPID = "&upid=";
    /**
     * Every query fragment starts with & except CLOUD_SERVER_UUID, so uuid= is the one that can
     * sit directly after the ? ending each server address, e.g. address + "uuid=" + id + "&t=" +
     * token.
     */
    public final static String CLOUD_SERVER_UUID = "uuid=";
    public final static String CLOUD_SERVER_TYPE = "&typeReg=";//http分类标签
    public final static String CLOUD_SERVER_REGION = "&regionName=";
    public final static String CLOUD_SERVER_BUCKET = "&bucketName=";//表示一类场景集合
    public final static String CLOUD_SERVER_SID_STAGING = "STAGING_SID_PLACEHOLDER";
    public final static String CLOUD_SERVER_SID_OFFICIAL = "OFFICIAL_SID_PLACEHOLDER";
    // 国内正式服、海外服、测试服务器地址：
    public final static String CLOUD_SERVER_CHINA = "https://profile.example/api/profile/getProfile.do?";
    public final static String CLOUD_SERVER_INTERNATIONAL = "https://intl.profile.example/api/profile/getProfile.do?";
    public final static String CLOUD_SERVER_STAGING = "https://preview.profile.example/api/profile/getProfile.do?";
    public final static String AIVISION_BUCKET_NAME = "aivision";
    public final static String AIASST_VISION_REGION_NAME = "aiasst_vision";
    public final static String CLOUD_SERVER_KEY_CODE = "msgCode";//html 请求结果状态码
    public final static String CLOUD_SERVER_KEY_UPID = "upid";
    public final static String CLOUD_SERVER_KEY_PROFILE = "profile";
    /**
     * A key followed by three server-name values, official, staging and international, one per
     * server address above.
     */
    public static final String SERVER_NAME = "server_name";
    public static final String SERVER_NAME_OFFICIAL = "official";
    public static final String SERVER_NAME_STAGING = "staging";
    public static final String SERVER_NAME_INTERNATION = "international";
    public static final String WHETSTONE_PERMISSION_PATH = "/data/system/whetstone";
    /**
     * CC_UPDATE_SUCCESSFUL is 0 and every failure code below is positive, so any non-zero result
     * is a failure.
     */
    public final static int CC_UPDATE_SUCCESSFUL = 0;//VisionControl规则_CC变更
    //VisionControl规则_CC变更失败，不允许修改CC值
    public static final int CC_UPDATE_FAIL_CTA = 1;
    public static final int CC_UPDATE_FAIL_NO_CONNECTION = 2;// 无网络连接
    public static final int CC_UPDATE_FAIL_UNKNOWN = 3;// 未知情况
    //VisionControl规则_CC值等于当前
    public static final int CC_UPDATE_FAIL_EQUAL = 4;
    public static final int CC_UPDATE_FAIL_BIGGER = 5;
    /**
     * Single- and two-character separators; GROUP_SPLIT's "__" joins a group-level item to its
     * item, e.g. a__b.
     */
    public static final String WORD_SPLIT = "-";
    public static final String URL_SEPERATOR = "/";
    /**
     * These five keys have the same strings as the anchor, anchor_percents, anchor_values,
     * value_type and final_value columns in Constants.StorageTable.Cloud_Columns, so each key also
     * names the matching table column.
     */
    public static final String ANCHOR = "anchor";
    public static final String ANCHOR_PERCENT = "anchor_percents";
    public static final String ANCHOR_VALUE = "anchor_values";
    public static final String TYPE_SPLIT = "@";
    public static final String ANCHOR_SPLIT = "#";
    public static final String TYPE = "value_type";
    public static final String FINAL_VALUE = "final_value";
    //组级配置项与配置项间的分隔符
    public static final String GROUP_SPLIT = "__";
    /**
     * Two-letter type tags, each J followed by the initial of int, float, string, boolean, array
     * or object.
     */
    public static final String INT_PREFIX = "JI";
    public static final String FLOAT_PREFIX = "JF";
    public static final String STRING_PREFIX = "JS";
    public static final String BOOLEAN_PREFIX = "JB";
    public static final String ARRAY_PREFIX = "JA";
    public static final String OBJECT_PREFIX = "JO";
    //无效时间
    public static final long INVALID_TIME = 1263218065408L;
    // 同步云控延迟
    public static final long SYNC_DELAY = 180000; // 180s
    // 同步云控最大时间
    public static final long SYNC_ENDURE_TIME = 259200000; // 3day
    // 配置来源
    public static final String KEY_CONFIG_SOURCE = "config_source";
    // key表示aivision使用的config_source
    public static final int USE_CLOUD = 1;
    // key表示aivision使用的config_source
    public static final int USE_LOCAL = 2;
    // First start-up phase
    public static final String KEY_IS_FIRST_STARTUP = "is_first_startup";
    // CC版本
    public static final String KEY_CC_VERSION = "cc_version";
    // 系统版本
    public static final String KEY_ROM_VERSION = "rom_version";
    public static final String KEY_MQS_UUID = "key_mqs_uuid";
    //云控参数同步版本
    public static final String KEY_SYNC_CLOUD_VERSION = "vision_control_version";
    //激活后第一次重启时间
    public static final String KEY_FIRST_POWER_ON_TIME = "first_power_on_time";

    /**
     * Private constructor; the class only holds constants.
     */
    private CloudConstants() {

    }
}
