/*
 * Source-retained annotation listing the string keys for the parameters attached to a tracked
 * activity: identifiers, timing, how it ended, request IDs with their times, and audio file
 * details. The nested Companion repeats every key with the same value as a public static field.
 * Nothing ties the two lists together, so a key that is added or changed in one place must be
 * changed in the other as well.
 */
package com.xiaomi.ai.capability.track;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface ParamsKey {
    /**
     * Key for the activity kind; ActivityType in this package defines string values of that kind.
     */
    @NotNull
    String ACTIVITY_TYPE = "activity_type";
    @NotNull
    String TASK_ID = "task_id";
    @NotNull
    String ID = "id";
    @NotNull
    String LINK_NODE = "link_node";
    @NotNull
    String SCENARIO_TYPE = "scenario_type";
    @NotNull
    String CHANNEL = "channel";
    /**
     * The start, end and duration keys describe the span of the whole activity.
     */
    @NotNull
    String START_TIME = "start_time";
    @NotNull
    String END_TIME = "end_time";
    @NotNull
    String DURATION = "duration";
    /**
     * The end type, abnormal stop count and abnormal stop reason keys describe how the activity
     * finished.
     */
    @NotNull
    String END_TYPE = "end_type";
    @NotNull
    String ABNORMAL_STOPS_NUM = "abnormal_stops_num";
    @NotNull
    String ABNORMAL_STOPS_REASON = "abnormal_stops_reason";
    @NotNull
    String RESULT = "result";
    @NotNull
    String FAIL_REASON = "fail_reason";
    /**
     * The constant name differs from its value: the key emitted is the bare "reason", not
     * "stop_reason".
     */
    @NotNull
    String STOP_REASON = "reason";
    /**
     * Likewise, the key emitted is the bare "code".
     */
    @NotNull
    String STOP_CODE = "code";
    /**
     * Each of the transcription, summary and upload steps has a request ID key paired with a time
     * key.
     */
    @NotNull
    String TRANSCRIBE_REQUEST_ID = "transcribe_request_id";
    @NotNull
    String TRANSCRIBE_TIME = "transcribe_time";
    @NotNull
    String SUMMARY_REQUEST_ID = "summary_request_id";
    @NotNull
    String GENERATE_SUMMARY_TIME = "generate_summary_time";
    @NotNull
    String UPLOAD_REQUEST_ID = "upload_request_id";
    @NotNull
    String UPLOAD_TIME = "upload_time";
    /**
     * The audio keys describe the recorded file: its path, duration, size and format.
     */
    @NotNull
    String AUDIO_PATH = "audio_path";
    @NotNull
    String AUDIO_DURATION = "audio_duration";
    @NotNull
    String AUDIO_FILE_SIZE = "audio_file_size";
    @NotNull
    String AUDIO_FORMAT = "audio_format";

    /**
     * Mirrors every key above with an identical value. Unlike the Companion in ActivityType, it
     * has no INSTANCE field, so it is reached only through its static members.
     */
    final class Companion {
        @NotNull
        public static final String ACTIVITY_TYPE = "activity_type";
        @NotNull
        public static final String TASK_ID = "task_id";
        @NotNull
        public static final String ID = "id";
        @NotNull
        public static final String LINK_NODE = "link_node";
        @NotNull
        public static final String SCENARIO_TYPE = "scenario_type";
        @NotNull
        public static final String CHANNEL = "channel";
        @NotNull
        public static final String START_TIME = "start_time";
        @NotNull
        public static final String END_TIME = "end_time";
        @NotNull
        public static final String DURATION = "duration";
        @NotNull
        public static final String END_TYPE = "end_type";
        @NotNull
        public static final String ABNORMAL_STOPS_NUM = "abnormal_stops_num";
        @NotNull
        public static final String ABNORMAL_STOPS_REASON = "abnormal_stops_reason";
        @NotNull
        public static final String RESULT = "result";
        @NotNull
        public static final String FAIL_REASON = "fail_reason";
        @NotNull
        public static final String STOP_REASON = "reason";
        @NotNull
        public static final String STOP_CODE = "code";
        @NotNull
        public static final String TRANSCRIBE_REQUEST_ID = "transcribe_request_id";
        @NotNull
        public static final String TRANSCRIBE_TIME = "transcribe_time";
        @NotNull
        public static final String SUMMARY_REQUEST_ID = "summary_request_id";
        @NotNull
        public static final String GENERATE_SUMMARY_TIME = "generate_summary_time";
        @NotNull
        public static final String UPLOAD_REQUEST_ID = "upload_request_id";
        @NotNull
        public static final String UPLOAD_TIME = "upload_time";
        @NotNull
        public static final String AUDIO_PATH = "audio_path";
        @NotNull
        public static final String AUDIO_DURATION = "audio_duration";
        @NotNull
        public static final String AUDIO_FILE_SIZE = "audio_file_size";
        @NotNull
        public static final String AUDIO_FORMAT = "audio_format";

        private Companion() {
        }
    }
}
