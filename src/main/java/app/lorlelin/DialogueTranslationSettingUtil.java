/*
 * Keeps the dialogue-translation TTS voice gender and speech speed in AiSpUtil storage and, for a
 * logged-in account with no stored gender, fills the gender once from a remote memory query.
 * fetchGenderInfo gets an authorization token, posts a paged query for one tag, then passes the
 * response's keywordDoc text to applyGenderFromText, which maps it to SEX_FEMALE or SEX_MALE. The
 * stored gender doubles as the "already set" marker, so both the fetch and the apply step stop
 * once any value is stored, whether from this path or from setLocalUserGender. The getters map the
 * stored int to TTS codes and display labels.
 */
package app.lorlelin;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.aiasst.vision.engine.online.aivs.EngineOauthWrapper;

import app.device2.FeatureCheck;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.request.RequestParameterManager;
import app.util.AccountUtils;
import app.util.AiSpUtil;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

import app.view.styleable.AppContextHolder;

import app.vision.log.Logger;

import callback.AuthorizationCallback;

public abstract class DialogueTranslationSettingUtil {

    /* QUERY */
    private static final String QUERY_TAG = "性别";
    private static final String QUERY_CATEGORY = "aboutme";
    private static final String QUERY_APPID = "YOUR_APP_ID";
    private static final String QUERY_URL = "https://memory.example/rag/open/user/memory/getBySecondCategories";

    private static final String KEY_VOICE_SPEED = "kv_voice_speed";
    private static final int DEFAULT_VOICE_SPEED = 4;

    /* SEX TYPE */
    private static final int SEX_FEMALE = 0;
    private static final int SEX_MALE = 1;
    private static final String KEY_LOCAL_USER_GENDER = "kv_local_user_gender";
    private static final String SEX_FEMALE_TEXT = "女";
    private static final String SEX_MALE_TEXT = "男";
    private static final int DEFAULT_SEX_TYPE = -1;
    private static final String TTS_MALE = "Male";
    private static final String TTS_FEMALE = "Female";

    /**
     * Reads with default 0, so an unset gender reads as SEX_FEMALE here even though hasGenderSet
     * reports it as unset; the settings page uses this value directly as a radio position.
     */
    public static synchronized int getLocalUserGender() {
        return AiSpUtil.getInt2(KEY_LOCAL_USER_GENDER, 0);
    }

    public static int getVoiceSpeed() {
        return AiSpUtil.getInt2(KEY_VOICE_SPEED, DEFAULT_VOICE_SPEED);
    }

    /**
     * 获取 TTS 的性别 code（Male / Female）
     */
    public static String getGenderCode() {
        // Any stored value other than SEX_MALE, including the default 0 for an unset gender,
        // yields TTS_FEMALE.
        return getLocalUserGender() == SEX_MALE ? TTS_MALE : TTS_FEMALE;
    }

    /**
     * 获取设置页展示的性别文案
     */
    public static String getGenderDisplayName() {
        return getLocalUserGender() == SEX_MALE ? "标准男声" : "标准女声";
    }

    public static void fetchGenderInfo() {
        if (FeatureCheck.isDisabled()) return;
        // 判断是否已登录账号
        if (!AccountUtils.isXiaomiAccountLoggedIn() || hasGenderSet()) return;
        // Reached only when logged in with no gender stored, so a stored choice is never replaced
        // by the remote value; the token arrives asynchronously through the callback.
        EngineOauthWrapper.getInstance().getAuthorization(new AuthorizationCallback() {
            @Override
            public void onResult(String authorization) {
                // 空校验
                if (TextUtils.isEmpty(authorization)) {
                    return;
                }
                // 获取账号用户信息
                Account account = AccountUtils.getXiaomiAccount(AppContextHolder.getContext());
                // The account name becomes the userid header; with no account the fetch ends
                // silently and nothing is stored.
                if (account == null || TextUtils.isEmpty(account.name)) {
                    return;
                }
                Map<String, String> headers = new HashMap<>();
                // 鉴权信息
                headers.put("Authorization", authorization);
                // 用户UID
                headers.put("userid", account.name);
                // 请求ID
                headers.put("rid", RequestParameterManager.getInstance().generateRequestId());
                // 应用AppId
                headers.put("appid", QUERY_APPID);
                // 设备ID
                headers.put("deviceid", RequestParameterManager.getInstance().getDeviceId(AppContextHolder.getContext()));

                // Asks for the first page of up to 10 ungrouped entries for the single tag under
                // the one category.
                Map<String, Object> params = new HashMap<>();
                // 一级目录
                params.put("category", QUERY_CATEGORY);
                // 二级目录列表
                params.put("tagList", new String[]{QUERY_TAG});
                // 页码
                params.put("pageNumber", 1);
                // 页大小
                params.put("pageSize", 10);
                // 是否分组
                params.put("ifGroup", false);
                OkHttpUtils.doPost(QUERY_URL, headers, params, new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onResponse(String response, String requestId) {
                        Logger.info("DialogueTranslationSettingUtil", "   response = " + response);
                        // parseKeywordDoc returns an empty string on any problem and
                        // applyGenderFromText ignores empty text, so a bad response leaves the
                        // gender unset and a later fetchGenderInfo call queries again.
                        setGenderFromText(parseKeywordDoc(response));
                    }

                    @Override
                    public void onFailure(IOException e, String requestId) {
                        // A network failure stores SEX_FEMALE through the same path (unless a
                        // gender was stored meanwhile), so later calls skip the query.
                        Logger.info("DialogueTranslationSettingUtil", "   onFailure = " + Log.getStackTraceString(e));
                        //默认女声
                        setGenderFromText(SEX_FEMALE_TEXT);
                    }

                    /**
                     * 解析返回response中的 keywordDoc
                     */
                    private String parseKeywordDoc(String responseData) {
                        try {
                            JSONObject rootJson = new JSONObject(responseData);
                            int code = rootJson.getInt("code");
                            // Only code 200 is read, and only entry 0 of allCategoryDataList; a
                            // missing data object or an empty list throws and falls into the
                            // catch, giving an empty string.
                            if (code == 200) {
                                JSONObject dataJson = rootJson.optJSONObject("data");
                                JSONArray allCategoryDataList = dataJson.getJSONArray("allCategoryDataList");
                                return allCategoryDataList.getJSONObject(0).optString("keywordDoc");
                            }
                        } catch (Exception e) {
                            Logger.error("DialogueTranslationSettingUtil", "   checkUserGenderInfo : " + Log.getStackTraceString(e));
                        }
                        return "";

                    }
                });
            }
        });
    }

    private static synchronized boolean hasGenderSet() {
        // Compares against the -1 default: a stored 0 or 1 counts as set, while an absent key
        // reads -1 and counts as unset.
        return AiSpUtil.getInt2(KEY_LOCAL_USER_GENDER, DEFAULT_SEX_TYPE) > DEFAULT_SEX_TYPE;
    }

    public static synchronized void setLocalUserGender(int gender) {
        AiSpUtil.putInt(KEY_LOCAL_USER_GENDER, gender);
    }

    private static void applyGenderFromText(String genderKeywords) {
        // hasGenderSet is checked again here because the response arrives later; a gender the user
        // picked while the request was in flight is kept.
        if (TextUtils.isEmpty(genderKeywords) || hasGenderSet()) {
            return;
        }
        // The female character is tested first, so text containing both characters resolves to
        // SEX_FEMALE; text containing neither stores nothing.
        if (genderKeywords.contains("女")) {
            setLocalUserGender(SEX_FEMALE);
        } else if (genderKeywords.contains("男")) {
            setLocalUserGender(SEX_MALE);
        }
    }

    public static void setVoiceSpeed(int voiceSpeed) {
        AiSpUtil.putInt(KEY_VOICE_SPEED, voiceSpeed);
    }

    static void setGenderFromText(String genderText) {
        applyGenderFromText(genderText);
    }

}
