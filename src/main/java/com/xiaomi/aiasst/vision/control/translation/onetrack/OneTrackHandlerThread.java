/*
 * Queues analytics events from the translation feature onto one background HandlerThread. Each
 * event becomes a OneTrackManager.track call with an event name, a tip and a parameter map. The
 * public send methods pack their arguments into a Bundle or into msg.obj and post a message whose
 * what code selects the branch in OneTrackHandler.handleMessage, which builds the map on the
 * looper thread. Before posting, sendMessage removes any pending message with the same code, so a
 * burst of one kind collapses to the newest unhandled one. sendRecordDuration differs: it calls
 * track directly on the caller's thread, once per active record.
 */
package com.xiaomi.aiasst.vision.control.translation.onetrack;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * getInstance creates the shared instance on first use. The public constructor can also build
 * further instances, each with its own thread and handler.
 */
public class OneTrackHandlerThread {
    private static final String TAG = "AiVision_" + OneTrackHandlerThread.class.getSimpleName();

    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private static OneTrackHandlerThread mInstance;

    /**
     * The thread is started before getLooper is called, because getLooper waits for a running
     * looper. The handler is then bound to that looper, so all record methods run on this
     * background thread.
     */
    public OneTrackHandlerThread() {
        mHandlerThread = new HandlerThread("oneTrackHandler");
        mHandlerThread.start();
        mHandler = new OneTrackHandler(mHandlerThread.getLooper());
    }

    public static OneTrackHandlerThread getInstance() {
        if (mInstance == null) {
            mInstance = new OneTrackHandlerThread();
        }
        return mInstance;
    }

    /**
     * The int is read back by recordExperienceImprovementPlan under the same key.
     */
    public void sendRecordExpose(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_experience_improvement_plan_type", type);
        sendMessage(bundle, OneTrackHandler.MES_RECORD_USER_EXPERIENCE_IMPROVEMENT_RECORD);
    }

    /**
     * Both string overloads use MSG_RECORD_EXPOSE. Without whetherOffline the key is absent, so
     * recordExpose reads null and leaves expose_whether_offline out of the map.
     */
    public void sendRecordExpose(String from, String function) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("function", function);
        sendMessage(bundle, OneTrackHandler.MSG_RECORD_EXPOSE);
    }

    public void sendRecordExpose(String from, String function, String whetherOffline) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("function", function);
        bundle.putString("whetherOffline", whetherOffline);
        sendMessage(bundle, OneTrackHandler.MSG_RECORD_EXPOSE);
    }

    /**
     * Carries the tip in msg.obj with no data Bundle. handleMessage then sees an empty bundle and
     * routes the message to recordClick(String).
     */
    public void sendRecordClick(String tip) {
        sendMessage(tip, OneTrackHandler.MSG_RECORD_CLICK);
    }

    /**
     * Shares MSG_RECORD_CLICK with sendRecordClick, so a pending string click and a pending bundle
     * click replace each other.
     */
    public void sendRecordClickByBundle(Bundle bundle) {
        sendMessage(bundle, OneTrackHandler.MSG_RECORD_CLICK);
    }

    /**
     * Tracks synchronously on the calling thread instead of through the handler. It emits one
     * offline_ai_translate_expose event per non-null active record. Every event from one call
     * shares mSession_id, taken at entry, while request_id is read per record. Records processed
     * within the same millisecond can therefore share a request_id.
     */
    public void sendRecordDuration(String tip, OneTrackRecord mRecord) {
        int listSize = mRecord.getListSize();
        SmartLog.i(TAG, "List.size()= " + listSize);
        // Returns without tracking anything when the record count is zero or negative, or when the
        // list is null or empty.
        if (listSize <= 0) {
            return;
        }
        List<OneTrackRecord.ActiveRecord> activeRecordList = mRecord.getActiveRecordList();
        if (activeRecordList == null || activeRecordList.size() == 0) {
            return;
        }
        // The loop runs over a fresh ArrayList copy, so later changes to mRecord's list do not
        // affect this pass.
        List<OneTrackRecord.ActiveRecord> syncActiveList = Collections.synchronizedList(new ArrayList<>(activeRecordList));
        long session_id = System.currentTimeMillis();
        syncActiveList.forEach(record -> {
            // A return inside the lambda skips only this record and continues with the next.
            if (record == null) {
                return;
            }
            long startTime = record.getStartTime();
            long endTime = record.getEndTime();
            Map<String, Object> map = new HashMap<>();
            map.put("tip", tip);
            map.put("mSession_id", session_id);
            map.put("request_id", System.currentTimeMillis());
            map.put("start_time", startTime);
            map.put("end_time", endTime);
            // Duration is end minus start. For example, start 2000 and end 9500 give 7500. The
            // value is negative if end precedes start.
            map.put("duration", (endTime - startTime));
            map.put("sound_path", record.getSoundPath());
            map.put("player_type", record.getPlayerType());
            map.put("package_name", record.getPackageName());
            map.put("recognition_lang", record.getRecognitionLang());
            map.put("display_mode", record.getDisplayMode());
            map.put("text_size", record.getTextSize());
            // The bullet mode is sent as its string form rather than the raw value.
            map.put("is_bullet", String.valueOf(record.getBulletMode()));
            map.put("height", record.getTranslateWindowHeight());
            map.put("width", record.getTranslateWindowWidth());
            map.put("stop_mode", record.getStopMode());
            map.put("asrVersion", record.getAsrVersion());
            map.put("translateVersion", record.getTranslateVersion());
            OneTrackManager.getInstance().track("offline_ai_translate_expose", map);
        });
    }

    /**
     * Flattens the DownloadOneTrack into Bundle keys, and recordExposeDownloadResult later copies
     * the non-null ones under the same names. The duration is read here, so
     * setDownloadEventDuration must already have run for an elapsed time to be reported.
     */
    public void sendRecordSubtitlesDownloadResult(DownloadOneTrack digitalPurificationDownloadOneTrack) {
        Bundle bundle = new Bundle();
        bundle.putString("download_type", digitalPurificationDownloadOneTrack.getDownloadType());
        bundle.putString("download_language_type", digitalPurificationDownloadOneTrack.getDownloadLanguageType());
        bundle.putString("network_type", digitalPurificationDownloadOneTrack.getNetworkType());
        bundle.putInt("download_result", digitalPurificationDownloadOneTrack.getDownloadResult());
        bundle.putString("download_fail_reason", digitalPurificationDownloadOneTrack.getDownloadFailReason());
        bundle.putLong("download_event_duration", digitalPurificationDownloadOneTrack.getDownloadEventDuration());
        bundle.putInt("download_start_progress", digitalPurificationDownloadOneTrack.getDownloadStartProgress());
        bundle.putInt("download_abnormal_progress", digitalPurificationDownloadOneTrack.getDownloadAbnormalProgress());
        bundle.putString("download_model_version", digitalPurificationDownloadOneTrack.getDownloadModelVersion());

        sendMessage(bundle, OneTrackHandler.MSG_RECORD_DOWNLOAD_MODEL);
    }

    /**
     * The boolean is autoboxed into msg.obj, and the handler unboxes it with a Boolean cast.
     */
    public void sendRecordFloatWindowLocation(boolean hide) {
        sendMessage(hide, OneTrackHandler.MSG_RECORD_FLOAT_WINDOW_LOCATION);
    }

    public void sendRecordTranslationResult(boolean isSuccess, String reason, String type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result_type", isSuccess);
        bundle.putString("failure_reason", reason);
        bundle.putString("request_type", type);
        sendMessage(bundle, OneTrackHandler.MSG_RECORD_TRANSLATION_RESULT);
    }

    public void sendRecordFullScreen(String from, String to) {
        Bundle bundle = new Bundle();
        bundle.putString("translation_from", from);
        bundle.putString("translation_to", to);
        sendMessage(bundle, OneTrackHandler.MSG_RECORD_FULL_SCREEN);
    }

    public void sendRecordSubtitlesDownloadSetting(String channel, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("expose_channel", channel);
        bundle.putString("exposure_channel_source", source);
        sendMessage(bundle, OneTrackHandler.MSG_RECORD_SUBTITLE_DOWNLOAD_SETTING);
    }

    /**
     * Reuses MSG_RECORD_PAGE_EXPOSURE, which is reported as a page_view event carrying only this
     * tip.
     */
    public void sendRecordAddDesktopIconsDialog(String tip) {
        sendMessage(tip, OneTrackHandler.MSG_RECORD_PAGE_EXPOSURE);
    }

    /**
     * Passes the status object as a Serializable. The handler thread reads it back and converts it
     * to JSON text through getVoiceSettingStatus.
     */
    public void sendRecordVoiceTransSettingStatus(VoiceTransOneTrack.VoiceSettingStatus voiceSettingStatus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", voiceSettingStatus);
        sendMessage(bundle, OneTrackHandler.MES_RECORD_VOICE_TRANS_SETTING_STATUS);
    }

    public void sendRecordVoiceTransChannel(String channel) {
        Bundle bundle = new Bundle();
        bundle.putString("voice_trans_channel", channel);
        sendMessage(bundle, OneTrackHandler.MES_RECORD_VOICE_TRANS_FROM);
    }

    public void sendRecordVoiceTransRequest(String viewMode, String languagePair) {
        Bundle bundle = new Bundle();
        bundle.putString("view_mode", viewMode);
        bundle.putString("language_pair", languagePair);
        sendMessage(bundle, OneTrackHandler.MES_RECORD_VOICE_TRANS_REQUEST);
    }

    /**
     * Inner class bound to the outer instance's looper. Each what code below maps to one record
     * method that builds a map and calls OneTrackManager.track.
     */
    @SuppressLint("HandlerLeak")
    public class OneTrackHandler extends Handler {

        /**
         * These codes must stay distinct, because sendMessage drops pending messages by code and
         * handleMessage dispatches by it.
         */
        public static final int MSG_RECORD_EXPOSE = 0x00;
        public static final int MSG_RECORD_CLICK = 0x01;
        public static final int MSG_RECORD_DURATION = 0x02;
        public static final int MSG_RECORD_FLOAT_WINDOW_LOCATION = 0x03;

        public static final int MSG_RECORD_TRANSLATION_RESULT = 0x04;
        public static final int MSG_RECORD_FULL_SCREEN = 0x05;
        public static final int MSG_RECORD_PAGE_EXPOSURE = 0x06;
        public static final int MSG_RECORD_SUBTITLE_DOWNLOAD_SETTING = 0x07;
        public static final int MSG_RECORD_DOWNLOAD_MODEL = 0x08;

        public static final int MES_RECORD_USER_EXPERIENCE_IMPROVEMENT_RECORD = 0x09;

        public static final int MES_RECORD_VOICE_TRANS_SETTING_STATUS = 0x0a;
        public static final int MES_RECORD_VOICE_TRANS_FROM = 0x0b;
        public static final int MES_RECORD_VOICE_TRANS_REQUEST = 0x0c;

        public OneTrackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getData creates an empty Bundle when none was set, so messages that carry only
            // msg.obj arrive here with an empty, non-null bundle.
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case MSG_RECORD_EXPOSE:
                    recordExpose(bundle);
                    break;
                case MSG_RECORD_CLICK:
                    // An empty bundle means the message came from sendRecordClick with the tip in
                    // msg.obj. A filled bundle came from sendRecordClickByBundle.
                    if (bundle == null || bundle.isEmpty()) {
                        recordClick((String) msg.obj);
                    } else {
                        recordClick(bundle);
                    }
                    break;
                case MSG_RECORD_DURATION:
                    recordDuration(bundle);
                    break;
                case MSG_RECORD_FLOAT_WINDOW_LOCATION:
                    // Unboxing requires a Boolean in obj, which is what
                    // sendRecordFloatWindowLocation puts there.
                    recordFloatWindowLocation((Boolean) msg.obj);
                    break;
                case MSG_RECORD_TRANSLATION_RESULT:
                    recordTranslationResult(bundle);
                    break;
                case MSG_RECORD_FULL_SCREEN:
                    recordFullScreen(bundle);
                    break;
                case MSG_RECORD_PAGE_EXPOSURE:
                    recordPageExposure((String) msg.obj);
                    break;
                case MSG_RECORD_SUBTITLE_DOWNLOAD_SETTING:
                    recordExposeSubtitlesDownloadSetting(bundle);
                    break;
                case MSG_RECORD_DOWNLOAD_MODEL:
                    recordExposeDownloadResult(bundle);
                    break;
                case MES_RECORD_USER_EXPERIENCE_IMPROVEMENT_RECORD:
                    recordExperienceImprovementPlan(bundle);
                    break;
                case MES_RECORD_VOICE_TRANS_SETTING_STATUS:
                    recordExposeVoiceSettingStatus(bundle);
                    break;
                case MES_RECORD_VOICE_TRANS_FROM:
                    recordExposeVoiceTransChannelForm(bundle);
                    break;
                case MES_RECORD_VOICE_TRANS_REQUEST:
                    recordExposeVoiceTransRequest(bundle);
                    break;
                default:
                    break;
            }
        }


        /**
         * Builds the ai_translate_expose map with a fixed tip. The channel is always put, even
         * when null, while the sub type and offline flag are added only when present.
         */
        private void recordExpose(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            String from = bundle.getString("from");
            String function = bundle.getString("function");
            String whetherOffline = bundle.getString("whetherOffline");
            map.put("startTime", System.currentTimeMillis());

            map.put("tip", "613.3.0.1.13886");
            map.put("expose_channel", from);
            if (function != null) {
                map.put("expose_channel_sub_type", function);
            }
            if (whetherOffline != null) {
                map.put("expose_whether_offline", whetherOffline);
            }
            OneTrackManager.getInstance().track("ai_translate_expose", map);
        }

        private void recordClick(String tip) {
            Map<String, Object> map = new HashMap<>();
            map.put("startTime", System.currentTimeMillis());
            map.put("tip", tip);
            OneTrackManager.getInstance().track("click", map);
        }

        /**
         * Copies every bundle entry as-is, including the tip key set by recordClickWithParams. The
         * tip therefore travels as an ordinary parameter.
         */
        private void recordClick(Bundle bundle) {
            if (bundle == null || bundle.isEmpty()) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                map.put(key, bundle.get(key));
            }
            OneTrackManager.getInstance().track("click", map);
        }

        private void recordPageExposure(String tip) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", tip);
            OneTrackManager.getInstance().track("page_view", map);
        }

        /**
         * Reads tip and aiJsonString from the bundle. A missing key puts null into the map.
         */
        private void recordDuration(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("startTime", System.currentTimeMillis());
            map.put("tip", (String) bundle.get("tip"));
            map.put("ai_translate_use_details", (String) bundle.get("aiJsonString"));
            OneTrackManager.getInstance().track("translate_duration", map);
        }

        private void recordFloatWindowLocation(boolean isHide) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.3.11.1.19646");
            map.put("float_window_hide", isHide);
            OneTrackManager.getInstance().track("floating_window_location", map);
        }

        /**
         * getBoolean yields false if result_type is absent.
         */
        private void recordTranslationResult(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.3.11.1.19655");
            map.put("result_type", bundle.getBoolean("result_type"));
            map.put("failure_reason", bundle.getString("failure_reason"));
            map.put("request_type", bundle.getString("request_type"));
            OneTrackManager.getInstance().track("translation_result", map);
        }

        /**
         * Uses the same page_view event name as recordPageExposure and is told apart only by its
         * tip.
         */
        private void recordFullScreen(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.5.0.1.19920");
            map.put("translation_from", bundle.getString("translation_from"));
            map.put("translation_to", bundle.getString("translation_to"));
            OneTrackManager.getInstance().track("page_view", map);
        }

        /**
         * The tip is put first and bundle values afterwards, so a bundle key named tip would
         * overwrite it. Null values are skipped.
         */
        private void recordExposeSubtitlesDownloadSetting(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.7.0.1.22930");
            bundle.keySet().forEach(key -> {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, value);
                }
            });
            OneTrackManager.getInstance().track("exposure_subtitles_download_setting", map);
        }

        /**
         * Receives the keys set by sendRecordSubtitlesDownloadResult. Null strings, such as an
         * unset download_fail_reason, are dropped. The int and long values always appear, with
         * unset ones as 0.
         */
        private void recordExposeDownloadResult(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.0.0.0.22931");
            bundle.keySet().forEach(key -> {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, value);
                }
            });
            OneTrackManager.getInstance().track("ai_subtitle_download_result", map);
        }

        /**
         * getInt yields 0 if the key is missing.
         */
        private void recordExperienceImprovementPlan(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.6.1.1.21764");
            map.put("user_experience_improvement_plan_type", bundle.getInt("user_experience_improvement_plan_type"));
            OneTrackManager.getInstance().track("user_experience_improvement_plan_exposure", map);
        }

        /**
         * The cast expects the Serializable under content to be the VoiceSettingStatus placed by
         * sendRecordVoiceTransSettingStatus.
         */
        private void recordExposeVoiceSettingStatus(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.10.2.1.38350");
            map.put("content", getVoiceSettingStatus((VoiceTransOneTrack.VoiceSettingStatus) bundle.getSerializable("content")));
            OneTrackManager.getInstance().track("expose", map);
        }

        /**
         * Reports the channel under the key from, using the shared expose event name with its own
         * tip.
         */
        private void recordExposeVoiceTransChannelForm(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.10.2.1.38349");
            map.put("from", bundle.getString("voice_trans_channel"));
            OneTrackManager.getInstance().track("expose", map);
        }

        private void recordExposeVoiceTransRequest(Bundle bundle) {
            Map<String, Object> map = new HashMap<>();
            map.put("tip", "613.10.1.1.38395");
            String viewMode = bundle.getString("view_mode");
            String languagePair = bundle.getString("language_pair");
            map.put("view_mode", viewMode);
            map.put("language_pair", languagePair);
            OneTrackManager.getInstance().track("excute", map);
        }

        /**
         * Serializes the five voice and TTS settings into a JSON string. Any exception, including
         * one caused by a null status, is logged, and an empty string is reported instead.
         */
        private String getVoiceSettingStatus(VoiceTransOneTrack.VoiceSettingStatus voiceSettingStatus) {
            try {
                JSONObject voiceJsonObject = new JSONObject();
                voiceJsonObject.put("auto_play_the_translation", voiceSettingStatus.getAutoPlaySwitch());
                voiceJsonObject.put("auto_language_recognition", voiceSettingStatus.getAutoLangSwitch());
                voiceJsonObject.put("auto_open_mic", voiceSettingStatus.getAutoOpenMicSwitch());
                voiceJsonObject.put("voice_selection_status", voiceSettingStatus.getTtsTimbreStatus());
                voiceJsonObject.put("tts_broadcast_speed", voiceSettingStatus.getTtsSpeed());
                return voiceJsonObject.toString();
            } catch (Exception e) {
                SmartLog.e(TAG, "error" + e);
            }
            return "";
        }
    }

    /**
     * Overload for payloads carried in msg.obj. removeMessages drops every not-yet-handled message
     * with this code before posting, so only the newest of a burst is handled. A message already
     * being handled is not affected.
     */
    private void sendMessage(Object object, int what) {
        Message msg = Message.obtain();
        msg.obj = object;
        msg.what = what;
        mHandler.removeMessages(what);
        mHandler.sendMessage(msg);
    }

    /**
     * Bundle overload with the same replace-pending behavior. The pooled Message from obtain gets
     * its data and code set fresh each time.
     */
    private void sendMessage(Bundle bundle, int what) {
        Message msg = Message.obtain();
        msg.setData(bundle);
        msg.what = what;
        mHandler.removeMessages(what);
        mHandler.sendMessage(msg);
    }
}
