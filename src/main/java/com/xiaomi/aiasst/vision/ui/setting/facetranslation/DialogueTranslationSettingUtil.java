/*
 * Keeps the dialogue translation voice gender and voice speed in MMKV, and can fill in the gender
 * once from a cloud memory service. When a Mi account exists and no gender is stored,
 * checkUserGenderInfo gets an authorization token, posts a tag query to MEMORY_URL, takes
 * keywordDoc from the first result and passes it to setCloudUserGender. That method saves female
 * or male only while no local value exists. The settings fragment reads and writes the same key
 * through getUserGender and saveLocalUserGender, so a user choice wins over the cloud value, and
 * getVoiceType turns the stored gender into a voice name.
 */
package com.xiaomi.aiasst.vision.ui.setting.facetranslation;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Log;

import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineOauthWrapper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.RequestAuthorizationAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.querywordparametermanager.QueryWordRequestParameterManager;
import com.xiaomi.aiasst.vision.utils.AccountUtil;
import com.xiaomi.aiasst.vision.utils.MMKVUtils;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogueTranslationSettingUtil {
    private static final String TAG = "AiVision_" + DialogueTranslationSettingUtil.class.getSimpleName();

    private static final String BASE_URL = "https://assistant.example";
    private static final String MEMORY_URL = BASE_URL + "/rag/open/user/memory/getBySecondCategories";

    /**
     * Stored default meaning no gender has been saved yet; any stored value above it, including 0,
     * counts as present.
     */
    private static final int INVALID_GENDER = -1;
    /**
     * Speed codes are stored as given; getVoiceSpeed returns SPEED_DEFAULT_1X (4) when nothing has
     * been saved.
     */
    public static final int SPEED_0_50X = 2;
    public static final int SPEED_0_75X = 3;
    public static final int SPEED_DEFAULT_1X = 4;
    public static final int SPEED_1_25X = 5;
    public static final int SPEED_1_5X = 6;
    public static final int SPEED_2X = 8;

    /**
     * These gender values double as the radio positions on the settings screen.
     */
    private static final int GENDER_FEMALE = 0;
    private static final int GENDER_MALE = 1;
    private static final String FEMALE = "女";
    private static final String MALE = "男";

    private static final String KV_LOCAL_USER_GENDER = "kv_local_user_gender";
    private static final String KV_VOICE_SPEED = "kv_voice_speed";

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserGender {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceSpeed {}

    public static void checkUserGenderInfo() {
        // Both early returns skip the network call: without a Mi account there is no user id to
        // send, and a stored gender must not be overwritten.
        if (!AccountUtil.hasMiAccount()) return;

        if (isLocalExistUserGender()) return;

        EngineOauthWrapper.getInstance().getAuthorization(new RequestAuthorizationAction() {
            @Override
            public void run(String authorization) {
                // An empty token ends the check silently, so the lookup is only tried again on a
                // later call.
                if (TextUtils.isEmpty(authorization)) {
                    return;
                }
                Account account = AccountUtil.getMiAccount(AppContextHolder.getContext());
                if (account != null && !TextUtils.isEmpty(account.name)) {
                    Map<String, String> headerMap = new HashMap<>();
                    headerMap.put("Authorization", authorization);
                    headerMap.put("userid", account.name);
                    headerMap.put("rid", QueryWordRequestParameterManager.getInstance().getUUID());
                    headerMap.put("appid", "YOUR_APP_ID");
                    headerMap.put("deviceid", QueryWordRequestParameterManager.getInstance().getDeviceId(AppContextHolder.getContext()));
                    Map<String, Object> requestParamMap = new HashMap<>();
                    // Asks for the aboutme category filtered to this single tag, first page of up
                    // to 10 entries, ungrouped.
                    String[] tagList = {"性别"};
                    requestParamMap.put("category", "aboutme");
                    requestParamMap.put("tagList", tagList);
                    requestParamMap.put("pageNumber", 1);
                    requestParamMap.put("pageSize", 10);
                    requestParamMap.put("ifGroup", false);

                    OkHttpUtils.doPost(MEMORY_URL, headerMap, requestParamMap, new OkHttpUtils.ResultCallback() {
                        @Override
                        public void onResponse(String s, String traceId) {
                            SmartLog.d(TAG, "   response = " + s);
                            setCloudUserGender(analyzeSex(s));
                        }

                        private String analyzeSex(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                // Only code 200 is read; a missing data object, a missing list or
                                // an empty list throws and is caught, so the result becomes an
                                // empty string and nothing is saved.
                                if (code == 200) {
                                    JSONArray jsonArray = jsonObject.optJSONObject("data")
                                            .getJSONArray("allCategoryDataList");
                                    JSONObject dataJsonObject = jsonArray.getJSONObject(0);
                                    return dataJsonObject.optString("keywordDoc");
                                }
                            } catch (Exception e) {
                                SmartLog.i(TAG, "   checkUserGenderInfo : " + Log.getStackTraceString(e));
                            }
                            return "";
                        }

                        @Override
                        public void onFailure(IOException e, String traceId) {
                            SmartLog.d(TAG, "   onFailure = " + Log.getStackTraceString(e));
                            // Falls back to female when the request fails
                            setCloudUserGender(FEMALE);
                        }
                    });
                }
            }
        });
    }

    private static synchronized boolean isLocalExistUserGender() {
        int localGender = MMKVUtils.getIntValue(KV_LOCAL_USER_GENDER, INVALID_GENDER);
        // Example: with nothing stored this reads -1 and returns false; a stored 0 for female
        // returns true.
        return localGender > INVALID_GENDER;
    }

    public static synchronized @UserGender int getUserGender() {
        // Unlike isLocalExistUserGender, this defaults to female (0), so callers get a usable
        // position even before any gender is saved.
        return MMKVUtils.getIntValue(KV_LOCAL_USER_GENDER, GENDER_FEMALE);
    }

    public static synchronized void saveLocalUserGender(@UserGender int gender) {
        MMKVUtils.setIntValue(KV_LOCAL_USER_GENDER, gender);
    }

    private static void setCloudUserGender(String s) {
        if (TextUtils.isEmpty(s)) return;

        // Checked again because the response arrives asynchronously, and the user may have picked
        // a voice in the meantime.
        if (isLocalExistUserGender()) return;

        // Female is checked first, so text containing both markers saves female; text containing
        // neither leaves the gender unset.
        if (s.contains(FEMALE)) {
            saveLocalUserGender(GENDER_FEMALE);
        } else if (s.contains(MALE)) {
            saveLocalUserGender(GENDER_MALE);
        }
    }

    public static void setVoiceSpeed(@VoiceSpeed int speed) {
        MMKVUtils.setIntValue(KV_VOICE_SPEED, speed);
    }

    public static String getVoiceType() {
        // Any value other than GENDER_MALE, including the unset default, maps to Female.
        return getUserGender() != GENDER_MALE ? "Female" : "Male";
    }

    public static @VoiceSpeed int getVoiceSpeed() {
        return MMKVUtils.getIntValue(KV_VOICE_SPEED, SPEED_DEFAULT_1X);
    }
}
