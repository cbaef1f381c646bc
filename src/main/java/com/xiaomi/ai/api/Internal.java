/*
 * Defines mutable data holders, grouped as static nested classes of one outer class, that carry
 * internal context, instruction and event payloads. Classes tagged with NamespaceName pair a name
 * with the Internal namespace and implement one of the payload interfaces. The untagged classes
 * are value types: BvtMockData holds MockDataItem entries, SpeechService holds SpeechTTSConfig,
 * SpeechLargeLanguageModelData and TtsPromptAudioInfo, and OfflineExecution holds TTSChangeInfo.
 * Fields marked Required are held directly and start unset, the rest sit in Optional wrappers that
 * start empty, and every setter returns this so calls chain in any order. Deprecated primitive
 * overloads sit beside the boxed setters and write the same field.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionDependence;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.core.nlp.Externals;
import com.xiaomi.common.Optional;

import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * 小爱接口私有类
 */
public class Internal {

  /**
   * Context payload whose only field is a required list of MockDataItem entries, so one built with
   * the no-arg constructor holds null until setMockData is called.
   */
  @NamespaceName(name="BvtMockData", namespace="Internal")
  public static class BvtMockData implements ContextPayload {
    /**
     * Held by reference, not copied: the list given to the constructor or setter is the same
     * object getMockData returns, so later changes the caller makes to it show up in this payload.
     */
    @Required
    private List<MockDataItem> mock_data;

    public BvtMockData() {}
    public BvtMockData(List<MockDataItem> mock_data) {
      this.mock_data = mock_data;
    }

    @Required
    public List<MockDataItem> getMockData() {
      return mock_data;
    }

    @Required
    public BvtMockData setMockData(List<MockDataItem> mock_data) {
      this.mock_data = mock_data;
      return this;
    }
  }

  /**
   * One mocked entry, a required type string plus an optional JSON object body; nothing here
   * checks that the body matches the type.
   */
  public static class MockDataItem {
    @Required
    private String data_type;
    /**
     * Starts as an empty Optional, so getData on a fresh item returns an empty wrapper rather than
     * null.
     */
    private Optional<ObjectNode> data = Optional.empty();

    public MockDataItem() {}
    public MockDataItem(String data_type) {
      this.data_type = data_type;
    }

    @Required
    public String getDataType() {
      return data_type;
    }

    public Optional<ObjectNode> getData() {
      return data;
    }

    @Required
    public MockDataItem setDataType(String data_type) {
      this.data_type = data_type;
      return this;
    }

    /**
     * Replaces any earlier body; the ObjectNode is kept by reference, so edits the caller makes to
     * it afterwards are seen through getData.
     */
    public MockDataItem setData(ObjectNode data) {
      this.data = Optional.ofNullable(data);
      return this;
    }
  }

  /**
   * Three required strings that identify a session together with an app and a device; none has a
   * default, so each stays null until set through the constructor or its setter, and no check here
   * rejects empty values.
   */
  public static class CrossDeviceSession {
    @Required
    private String app_id;
    @Required
    private String device_id;
    @Required
    private String session_id;

    public CrossDeviceSession() {}
    public CrossDeviceSession(String app_id, String device_id, String session_id) {
      this.app_id = app_id;
      this.device_id = device_id;
      this.session_id = session_id;
    }

    @Required
    public String getAppId() {
      return app_id;
    }

    @Required
    public String getDeviceId() {
      return device_id;
    }

    @Required
    public String getSessionId() {
      return session_id;
    }

    @Required
    public CrossDeviceSession setAppId(String app_id) {
      this.app_id = app_id;
      return this;
    }

    @Required
    public CrossDeviceSession setDeviceId(String device_id) {
      this.device_id = device_id;
      return this;
    }

    @Required
    public CrossDeviceSession setSessionId(String session_id) {
      this.session_id = session_id;
      return this;
    }
  }

  /**
   * Instruction payload whose only content is an optional AccessDebugInfo, empty until setAccess
   * is called.
   */
  @NamespaceName(name="DebugInfoInstruction", namespace="Internal")
  public static class DebugInfoInstruction implements InstructionPayload {
    private Optional<AccessDebugInfo> access = Optional.empty();

    public Optional<AccessDebugInfo> getAccess() {
      return access;
    }

    /**
     * Each call replaces the previous AccessDebugInfo wholesale; the object is kept by reference,
     * so setters called on it afterwards still change what getAccess returns.
     */
    public DebugInfoInstruction setAccess(AccessDebugInfo access) {
      this.access = Optional.ofNullable(access);
      return this;
    }
  }

  /**
   * Twelve independent optional values, eleven strings and one Long, all starting empty; no setter
   * touches another field, so any subset may be filled.
   */
  public static class AccessDebugInfo {
    private Optional<String> user_id = Optional.empty();
    private Optional<String> pseudo_id = Optional.empty();
    /**
     * device_id and mask_device_id are separate fields; setting one leaves the other as it was,
     * and nothing here derives one from the other.
     */
    private Optional<String> device_id = Optional.empty();
    private Optional<String> mask_device_id = Optional.empty();
    private Optional<String> tts_vendor = Optional.empty();
    private Optional<String> tts_speaker = Optional.empty();
    private Optional<String> tts_lang = Optional.empty();
    private Optional<String> session_id = Optional.empty();
    private Optional<String> client_id = Optional.empty();
    private Optional<String> bind_id = Optional.empty();
    private Optional<String> user_agent = Optional.empty();
    private Optional<Long> capabilities_version = Optional.empty();

    public Optional<String> getUserId() {
      return user_id;
    }

    public Optional<String> getPseudoId() {
      return pseudo_id;
    }

    public Optional<String> getDeviceId() {
      return device_id;
    }

    public Optional<String> getMaskDeviceId() {
      return mask_device_id;
    }

    public Optional<String> getTtsVendor() {
      return tts_vendor;
    }

    public Optional<String> getTtsSpeaker() {
      return tts_speaker;
    }

    public Optional<String> getTtsLang() {
      return tts_lang;
    }

    public Optional<String> getSessionId() {
      return session_id;
    }

    public Optional<String> getClientId() {
      return client_id;
    }

    public Optional<String> getBindId() {
      return bind_id;
    }

    public Optional<String> getUserAgent() {
      return user_agent;
    }

    public Optional<Long> getCapabilitiesVersion() {
      return capabilities_version;
    }

    public AccessDebugInfo setUserId(String user_id) {
      this.user_id = Optional.ofNullable(user_id);
      return this;
    }

    public AccessDebugInfo setPseudoId(String pseudo_id) {
      this.pseudo_id = Optional.ofNullable(pseudo_id);
      return this;
    }

    public AccessDebugInfo setDeviceId(String device_id) {
      this.device_id = Optional.ofNullable(device_id);
      return this;
    }

    public AccessDebugInfo setMaskDeviceId(String mask_device_id) {
      this.mask_device_id = Optional.ofNullable(mask_device_id);
      return this;
    }

    public AccessDebugInfo setTtsVendor(String tts_vendor) {
      this.tts_vendor = Optional.ofNullable(tts_vendor);
      return this;
    }

    public AccessDebugInfo setTtsSpeaker(String tts_speaker) {
      this.tts_speaker = Optional.ofNullable(tts_speaker);
      return this;
    }

    public AccessDebugInfo setTtsLang(String tts_lang) {
      this.tts_lang = Optional.ofNullable(tts_lang);
      return this;
    }

    public AccessDebugInfo setSessionId(String session_id) {
      this.session_id = Optional.ofNullable(session_id);
      return this;
    }

    public AccessDebugInfo setClientId(String client_id) {
      this.client_id = Optional.ofNullable(client_id);
      return this;
    }

    public AccessDebugInfo setBindId(String bind_id) {
      this.bind_id = Optional.ofNullable(bind_id);
      return this;
    }

    public AccessDebugInfo setUserAgent(String user_agent) {
      this.user_agent = Optional.ofNullable(user_agent);
      return this;
    }

    /**
     * A call with a primitive argument, such as setCapabilitiesVersion(3L) or even
     * setCapabilitiesVersion(3), binds here because Java prefers an exact or widening primitive
     * match over boxing. The value is autoboxed before storage, so the field holds exactly what
     * the Long overload would store; only the deprecation warning differs.
     */
    @Deprecated
    public AccessDebugInfo setCapabilitiesVersion(long capabilities_version) {
      this.capabilities_version = Optional.ofNullable(capabilities_version);
      return this;
    }

    /**
     * Boxed overload, chosen for a Long argument and the only one that accepts null.
     */
    public AccessDebugInfo setCapabilitiesVersion(Long capabilities_version) {
      this.capabilities_version = Optional.ofNullable(capabilities_version);
      return this;
    }
  }

  /**
   * Event payload with no fields: its type and namespace name are its whole content.
   */
  @NamespaceName(name="DebugInfoRequest", namespace="Internal")
  public static class DebugInfoRequest implements EventPayload {
  }

  /**
   * Instruction payload with a required scenario and text list plus optional split queries and
   * timeout. The two-argument constructor fills only the required pair; for example, new
   * MergeText(s, texts).setTimeoutMs(Long.valueOf(500)) sets the timeout and leaves split_queries
   * empty.
   */
  @NamespaceName(name="MergeText", namespace="Internal")
  public static class MergeText implements InstructionPayload {
    /**
     * split_queries and text are separate lists held by reference; nothing here relates their
     * lengths or contents.
     */
    private Optional<List<String>> split_queries = Optional.empty();
    private Optional<Long> timeout_ms = Optional.empty();
    @Required
    private Nlp.SummaryTextScenario scenario;
    @Required
    private List<String> text;

    /**
     * No-arg constructor leaves scenario and text null until their setters run.
     */
    public MergeText() {}
    public MergeText(Nlp.SummaryTextScenario scenario, List<String> text) {
      this.scenario = scenario;
      this.text = text;
    }

    public Optional<List<String>> getSplitQueries() {
      return split_queries;
    }

    @Required
    public Nlp.SummaryTextScenario getScenario() {
      return scenario;
    }

    @Required
    public List<String> getText() {
      return text;
    }

    public Optional<Long> getTimeoutMs() {
      return timeout_ms;
    }

    @Required
    public MergeText setScenario(Nlp.SummaryTextScenario scenario) {
      this.scenario = scenario;
      return this;
    }

    @Required
    public MergeText setText(List<String> text) {
      this.text = text;
      return this;
    }

    public MergeText setSplitQueries(List<String> split_queries) {
      this.split_queries = Optional.ofNullable(split_queries);
      return this;
    }

    /**
     * A plain int such as setTimeoutMs(500) also lands here, since an int widens to long without
     * boxing but cannot box straight to Long.
     */
    @Deprecated
    public MergeText setTimeoutMs(long timeout_ms) {
      this.timeout_ms = Optional.ofNullable(timeout_ms);
      return this;
    }

    public MergeText setTimeoutMs(Long timeout_ms) {
      this.timeout_ms = Optional.ofNullable(timeout_ms);
      return this;
    }
  }

  /**
   * Instruction payload whose single optional member is a TTSChangeInfo, empty until setTtsChanged
   * is called.
   */
  @NamespaceName(name="OfflineExecution", namespace="Internal")
  public static class OfflineExecution implements InstructionPayload {
    private Optional<TTSChangeInfo> tts_changed = Optional.empty();

    public Optional<TTSChangeInfo> getTtsChanged() {
      return tts_changed;
    }

    public OfflineExecution setTtsChanged(TTSChangeInfo tts_changed) {
      this.tts_changed = Optional.ofNullable(tts_changed);
      return this;
    }
  }

  /**
   * Instruction payload of five optional values, three Booleans, one NetworkType and one string,
   * each starting empty so an unset flag can be told apart from one set to false.
   */
  @NamespaceName(name="SDKNlpState", namespace="Internal")
  public static class SDKNlpState implements InstructionPayload {
    private Optional<Boolean> is_reject = Optional.empty();
    private Optional<Boolean> is_asr_final_generated = Optional.empty();
    private Optional<NetworkType> network_type = Optional.empty();
    private Optional<String> synced_global_context_id = Optional.empty();
    private Optional<Boolean> is_online_llm_timeout = Optional.empty();

    /**
     * Boolean getters use the is prefix but still return the Optional, so callers must unwrap it;
     * an empty result means never set, not false.
     */
    public Optional<Boolean> isReject() {
      return is_reject;
    }

    public Optional<Boolean> isAsrFinalGenerated() {
      return is_asr_final_generated;
    }

    public Optional<NetworkType> getNetworkType() {
      return network_type;
    }

    public Optional<String> getSyncedGlobalContextId() {
      return synced_global_context_id;
    }

    public Optional<Boolean> isOnlineLlmTimeout() {
      return is_online_llm_timeout;
    }

    public SDKNlpState setIsReject(Boolean is_reject) {
      this.is_reject = Optional.ofNullable(is_reject);
      return this;
    }

    public SDKNlpState setIsAsrFinalGenerated(Boolean is_asr_final_generated) {
      this.is_asr_final_generated = Optional.ofNullable(is_asr_final_generated);
      return this;
    }

    public SDKNlpState setNetworkType(NetworkType network_type) {
      this.network_type = Optional.ofNullable(network_type);
      return this;
    }

    public SDKNlpState setSyncedGlobalContextId(String synced_global_context_id) {
      this.synced_global_context_id = Optional.ofNullable(synced_global_context_id);
      return this;
    }

    public SDKNlpState setIsOnlineLlmTimeout(Boolean is_online_llm_timeout) {
      this.is_online_llm_timeout = Optional.ofNullable(is_online_llm_timeout);
      return this;
    }

    /**
     * A literal argument such as setIsReject(true) binds to these deprecated overloads by exact
     * primitive match; the autoboxed value is never null, so the field always ends up holding a
     * value, the same one the Boolean setter would store.
     */
    @Deprecated
    public SDKNlpState setIsReject(boolean is_reject) {
      this.is_reject = Optional.ofNullable(is_reject);
      return this;
    }

    @Deprecated
    public SDKNlpState setIsAsrFinalGenerated(boolean is_asr_final_generated) {
      this.is_asr_final_generated = Optional.ofNullable(is_asr_final_generated);
      return this;
    }

    @Deprecated
    public SDKNlpState setIsOnlineLlmTimeout(boolean is_online_llm_timeout) {
      this.is_online_llm_timeout = Optional.ofNullable(is_online_llm_timeout);
      return this;
    }
  }

  /**
   * Instruction payload carrying one optional integer code; no meaning for particular codes is
   * defined here and no range is checked.
   */
  @NamespaceName(name="LocalStrategyProcessResult", namespace="Internal")
  public static class LocalStrategyProcessResult implements InstructionPayload {
    private Optional<Integer> code = Optional.empty();

    public Optional<Integer> getCode() {
      return code;
    }

    public LocalStrategyProcessResult setCode(Integer code) {
      this.code = Optional.ofNullable(code);
      return this;
    }

    /**
     * setCode(0) binds here rather than to the Integer overload; both store the same boxed value.
     */
    @Deprecated
    public LocalStrategyProcessResult setCode(int code) {
      this.code = Optional.ofNullable(code);
      return this;
    }
  }

  /**
   * Instruction payload with one optional flag; empty means unset, which callers must treat apart
   * from false.
   */
  @NamespaceName(name="SpeechStreamControl", namespace="Internal")
  public static class SpeechStreamControl implements InstructionPayload {
    private Optional<Boolean> end_speak_stream = Optional.empty();

    public Optional<Boolean> isEndSpeakStream() {
      return end_speak_stream;
    }

    public SpeechStreamControl setEndSpeakStream(Boolean end_speak_stream) {
      this.end_speak_stream = Optional.ofNullable(end_speak_stream);
      return this;
    }

    @Deprecated
    public SpeechStreamControl setEndSpeakStream(boolean end_speak_stream) {
      this.end_speak_stream = Optional.ofNullable(end_speak_stream);
      return this;
    }
  }

  /**
   * Instruction payload with nineteen optional fields, all starting empty and each set
   * independently; several hold nested value types from this file or raw JSON trees, all kept by
   * reference.
   */
  @NamespaceName(name="SpeechService", namespace="Internal")
  public static class SpeechService implements InstructionPayload {
    /**
     * Kept alongside need_avatar_v3; the two are stored separately and neither field's setters
     * write the other.
     */
    @Deprecated
    private Optional<Boolean> need_avatar = Optional.empty();
    private Optional<Boolean> need_empty_query = Optional.empty();
    private Optional<SpeechTTSConfig> tts = Optional.empty();
    private Optional<Boolean> tts_enable = Optional.empty();
    private Optional<String> domain = Optional.empty();
    /**
     * intention and tts_type are untyped JSON trees; their structure is not checked here.
     */
    private Optional<ObjectNode> intention = Optional.empty();
    private Optional<Boolean> need_avatar_v3 = Optional.empty();
    /**
     * Plain integers with no range check in this class; zero or negative values are stored as
     * given.
     */
    private Optional<Integer> vad_max_pause_time = Optional.empty();
    private Optional<Integer> asr_max_record_time = Optional.empty();
    private Optional<Externals.PPRejectionType> rejection_type = Optional.empty();
    private Optional<Boolean> skill_enable = Optional.empty();
    private Optional<String> skill_id = Optional.empty();
    private Optional<SpeechLargeLanguageModelData> large_language_model_data = Optional.empty();
    private Optional<TtsPromptAudioInfo> tts_prompt_audio_info = Optional.empty();
    private Optional<Boolean> enable_skill_tts_audio = Optional.empty();
    /**
     * stream_speak_id and stream_speak_dependence are independent; setting one neither fills nor
     * clears the other.
     */
    private Optional<String> stream_speak_id = Optional.empty();
    private Optional<Boolean> need_synthesize_tts = Optional.empty();
    private Optional<InstructionDependence> stream_speak_dependence = Optional.empty();
    private Optional<ObjectNode> tts_type = Optional.empty();

    @Deprecated
    public Optional<Boolean> isNeedAvatar() {
      return need_avatar;
    }

    public Optional<Boolean> isNeedEmptyQuery() {
      return need_empty_query;
    }

    public Optional<SpeechTTSConfig> getTts() {
      return tts;
    }

    public Optional<Boolean> isTtsEnable() {
      return tts_enable;
    }

    public Optional<String> getDomain() {
      return domain;
    }

    public Optional<ObjectNode> getIntention() {
      return intention;
    }

    public Optional<Boolean> isNeedAvatarV3() {
      return need_avatar_v3;
    }

    public Optional<Boolean> isEnableSkillTtsAudio() {
      return enable_skill_tts_audio;
    }

    public Optional<Integer> getVadMaxPauseTime() {
      return vad_max_pause_time;
    }

    public Optional<Integer> getAsrMaxRecordTime() {
      return asr_max_record_time;
    }

    public Optional<Externals.PPRejectionType> getRejectionType() {
      return rejection_type;
    }

    public Optional<Boolean> isSkillEnable() {
      return skill_enable;
    }

    public Optional<String> getSkillId() {
      return skill_id;
    }

    public Optional<SpeechLargeLanguageModelData> getLargeLanguageModelData() {
      return large_language_model_data;
    }

    public Optional<TtsPromptAudioInfo> getTtsPromptAudioInfo() {
      return tts_prompt_audio_info;
    }

    public Optional<String> getStreamSpeakId() {
      return stream_speak_id;
    }

    public Optional<Boolean> isNeedSynthesizeTts() {
      return need_synthesize_tts;
    }

    public Optional<InstructionDependence> getStreamSpeakDependence() {
      return stream_speak_dependence;
    }

    public Optional<ObjectNode> getTtsType() {
      return tts_type;
    }

    @Deprecated
    public SpeechService setNeedAvatar(Boolean need_avatar) {
      this.need_avatar = Optional.ofNullable(need_avatar);
      return this;
    }

    public SpeechService setNeedEmptyQuery(Boolean need_empty_query) {
      this.need_empty_query = Optional.ofNullable(need_empty_query);
      return this;
    }

    public SpeechService setTts(SpeechTTSConfig tts) {
      this.tts = Optional.ofNullable(tts);
      return this;
    }

    public SpeechService setTtsEnable(Boolean tts_enable) {
      this.tts_enable = Optional.ofNullable(tts_enable);
      return this;
    }

    public SpeechService setDomain(String domain) {
      this.domain = Optional.ofNullable(domain);
      return this;
    }

    public SpeechService setIntention(ObjectNode intention) {
      this.intention = Optional.ofNullable(intention);
      return this;
    }

    public SpeechService setNeedAvatarV3(Boolean need_avatar_v3) {
      this.need_avatar_v3 = Optional.ofNullable(need_avatar_v3);
      return this;
    }

    public SpeechService setEnableSkillTtsAudio(Boolean enable_skill_tts_audio) {
      this.enable_skill_tts_audio = Optional.ofNullable(enable_skill_tts_audio);
      return this;
    }

    public SpeechService setVadMaxPauseTime(Integer vad_max_pause_time) {
      this.vad_max_pause_time = Optional.ofNullable(vad_max_pause_time);
      return this;
    }

    public SpeechService setAsrMaxRecordTime(Integer asr_max_record_time) {
      this.asr_max_record_time = Optional.ofNullable(asr_max_record_time);
      return this;
    }

    public SpeechService setRejectionType(Externals.PPRejectionType rejection_type) {
      this.rejection_type = Optional.ofNullable(rejection_type);
      return this;
    }

    public SpeechService setSkillEnable(Boolean skill_enable) {
      this.skill_enable = Optional.ofNullable(skill_enable);
      return this;
    }

    public SpeechService setSkillId(String skill_id) {
      this.skill_id = Optional.ofNullable(skill_id);
      return this;
    }

    public SpeechService setLargeLanguageModelData(SpeechLargeLanguageModelData large_language_model_data) {
      this.large_language_model_data = Optional.ofNullable(large_language_model_data);
      return this;
    }

    public SpeechService setTtsPromptAudioInfo(TtsPromptAudioInfo tts_prompt_audio_info) {
      this.tts_prompt_audio_info = Optional.ofNullable(tts_prompt_audio_info);
      return this;
    }

    public SpeechService setStreamSpeakId(String stream_speak_id) {
      this.stream_speak_id = Optional.ofNullable(stream_speak_id);
      return this;
    }

    public SpeechService setNeedSynthesizeTts(Boolean need_synthesize_tts) {
      this.need_synthesize_tts = Optional.ofNullable(need_synthesize_tts);
      return this;
    }

    public SpeechService setStreamSpeakDependence(InstructionDependence stream_speak_dependence) {
      this.stream_speak_dependence = Optional.ofNullable(stream_speak_dependence);
      return this;
    }

    public SpeechService setTtsType(ObjectNode tts_type) {
      this.tts_type = Optional.ofNullable(tts_type);
      return this;
    }

    /**
     * A literal argument such as setVadMaxPauseTime(800) or setTtsEnable(false) binds to these
     * deprecated overloads by exact primitive match and is autoboxed before storage, so the field
     * ends up as the boxed setter would leave it; only a boxed argument reaches the non-deprecated
     * versions.
     */
    @Deprecated
    public SpeechService setNeedAvatar(boolean need_avatar) {
      this.need_avatar = Optional.ofNullable(need_avatar);
      return this;
    }

    @Deprecated
    public SpeechService setNeedEmptyQuery(boolean need_empty_query) {
      this.need_empty_query = Optional.ofNullable(need_empty_query);
      return this;
    }

    @Deprecated
    public SpeechService setTtsEnable(boolean tts_enable) {
      this.tts_enable = Optional.ofNullable(tts_enable);
      return this;
    }

    @Deprecated
    public SpeechService setNeedAvatarV3(boolean need_avatar_v3) {
      this.need_avatar_v3 = Optional.ofNullable(need_avatar_v3);
      return this;
    }

    @Deprecated
    public SpeechService setEnableSkillTtsAudio(boolean enable_skill_tts_audio) {
      this.enable_skill_tts_audio = Optional.ofNullable(enable_skill_tts_audio);
      return this;
    }

    @Deprecated
    public SpeechService setVadMaxPauseTime(int vad_max_pause_time) {
      this.vad_max_pause_time = Optional.ofNullable(vad_max_pause_time);
      return this;
    }

    @Deprecated
    public SpeechService setAsrMaxRecordTime(int asr_max_record_time) {
      this.asr_max_record_time = Optional.ofNullable(asr_max_record_time);
      return this;
    }

    @Deprecated
    public SpeechService setSkillEnable(boolean skill_enable) {
      this.skill_enable = Optional.ofNullable(skill_enable);
      return this;
    }

    @Deprecated
    public SpeechService setNeedSynthesizeTts(boolean need_synthesize_tts) {
      this.need_synthesize_tts = Optional.ofNullable(need_synthesize_tts);
      return this;
    }
  }

  /**
   * Value type nested in SpeechService: an optional tone and an optional integer tail silence,
   * both starting empty.
   */
  public static class SpeechTTSConfig {
    private Optional<Common.TTSTone> tone = Optional.empty();
    private Optional<Integer> stream_tts_tail_silence = Optional.empty();

    public Optional<Common.TTSTone> getTone() {
      return tone;
    }

    public Optional<Integer> getStreamTtsTailSilence() {
      return stream_tts_tail_silence;
    }

    public SpeechTTSConfig setTone(Common.TTSTone tone) {
      this.tone = Optional.ofNullable(tone);
      return this;
    }

    public SpeechTTSConfig setStreamTtsTailSilence(Integer stream_tts_tail_silence) {
      this.stream_tts_tail_silence = Optional.ofNullable(stream_tts_tail_silence);
      return this;
    }

    /**
     * setStreamTtsTailSilence(200) with an int literal binds here and stores the same boxed value
     * as the Integer overload.
     */
    @Deprecated
    public SpeechTTSConfig setStreamTtsTailSilence(int stream_tts_tail_silence) {
      this.stream_tts_tail_silence = Optional.ofNullable(stream_tts_tail_silence);
      return this;
    }
  }

  /**
   * Value type nested in SpeechService. The flag and query are required; the flag is a primitive
   * boolean, so the no-arg constructor leaves it false, which cannot be told apart from an
   * explicit false, while query stays null until set. The other five fields are optional and start
   * empty.
   */
  public static class SpeechLargeLanguageModelData {
    @Required
    private boolean enable_large_language_model_tts;
    private Optional<String> model_name = Optional.empty();
    @Required
    private String query;
    private Optional<String> history_system_init = Optional.empty();
    /**
     * Temperature and top_p are stored as given, with no range check.
     */
    private Optional<Double> temperature = Optional.empty();
    private Optional<Double> top_p = Optional.empty();
    private Optional<Boolean> is_model_changed = Optional.empty();

    public SpeechLargeLanguageModelData() {}
    public SpeechLargeLanguageModelData(boolean enable_large_language_model_tts, String query) {
      this.enable_large_language_model_tts = enable_large_language_model_tts;
      this.query = query;
    }

    public Optional<String> getModelName() {
      return model_name;
    }

    @Required
    public String getQuery() {
      return query;
    }

    public Optional<String> getHistorySystemInit() {
      return history_system_init;
    }

    public Optional<Double> getTemperature() {
      return temperature;
    }

    public Optional<Double> getTopP() {
      return top_p;
    }

    public Optional<Boolean> isModelChanged() {
      return is_model_changed;
    }

    /**
     * Returns the primitive flag directly, unlike the Optional-returning is getters elsewhere in
     * this file.
     */
    @Required
    public boolean isEnableLargeLanguageModelTts() {
      return enable_large_language_model_tts;
    }

    public SpeechLargeLanguageModelData setTemperature(Double temperature) {
      this.temperature = Optional.ofNullable(temperature);
      return this;
    }

    public SpeechLargeLanguageModelData setTopP(Double top_p) {
      this.top_p = Optional.ofNullable(top_p);
      return this;
    }

    public SpeechLargeLanguageModelData setIsModelChanged(Boolean is_model_changed) {
      this.is_model_changed = Optional.ofNullable(is_model_changed);
      return this;
    }

    /**
     * setTemperature(0.7) binds here because a double literal matches exactly; the boxed value is
     * stored just as the Double overload would store it.
     */
    @Deprecated
    public SpeechLargeLanguageModelData setTemperature(double temperature) {
      this.temperature = Optional.ofNullable(temperature);
      return this;
    }

    @Deprecated
    public SpeechLargeLanguageModelData setTopP(double top_p) {
      this.top_p = Optional.ofNullable(top_p);
      return this;
    }

    @Deprecated
    public SpeechLargeLanguageModelData setIsModelChanged(boolean is_model_changed) {
      this.is_model_changed = Optional.ofNullable(is_model_changed);
      return this;
    }

    @Required
    public SpeechLargeLanguageModelData setEnableLargeLanguageModelTts(
        boolean enable_large_language_model_tts) {
      this.enable_large_language_model_tts = enable_large_language_model_tts;
      return this;
    }

    public SpeechLargeLanguageModelData setModelName(String model_name) {
      this.model_name = Optional.ofNullable(model_name);
      return this;
    }

    @Required
    public SpeechLargeLanguageModelData setQuery(String query) {
      this.query = query;
      return this;
    }

    public SpeechLargeLanguageModelData setHistorySystemInit(String history_system_init) {
      this.history_system_init = Optional.ofNullable(history_system_init);
      return this;
    }
  }

  /**
   * Value type nested in SpeechService: a required list of audio URL strings, kept by reference
   * and null until set, plus an optional play mode. Nothing here checks that the list is non-empty
   * or that the strings are well-formed URLs.
   */
  public static class TtsPromptAudioInfo {
    @Required
    private List<String> audio_urls;
    private Optional<Common.PlayMode> play_mode = Optional.empty();

    public TtsPromptAudioInfo() {}
    public TtsPromptAudioInfo(List<String> audio_urls) {
      this.audio_urls = audio_urls;
    }

    @Required
    public List<String> getAudioUrls() {
      return audio_urls;
    }

    public Optional<Common.PlayMode> getPlayMode() {
      return play_mode;
    }

    @Required
    public TtsPromptAudioInfo setAudioUrls(List<String> audio_urls) {
      this.audio_urls = audio_urls;
      return this;
    }

    public TtsPromptAudioInfo setPlayMode(Common.PlayMode play_mode) {
      this.play_mode = Optional.ofNullable(play_mode);
      return this;
    }
  }

  /**
   * Value type nested in OfflineExecution. The required change flag is a primitive boolean and so
   * defaults to false; the instruction id and domain are optional strings that start empty.
   */
  public static class TTSChangeInfo {
    private Optional<String> speak_inst_id = Optional.empty();
    private Optional<String> tts_domain = Optional.empty();
    @Required
    private boolean tts_changed;

    public TTSChangeInfo() {}
    public TTSChangeInfo(boolean tts_changed) {
      this.tts_changed = tts_changed;
    }

    public Optional<String> getSpeakInstId() {
      return speak_inst_id;
    }

    public Optional<String> getTtsDomain() {
      return tts_domain;
    }

    @Required
    public boolean isTtsChanged() {
      return tts_changed;
    }

    public TTSChangeInfo setSpeakInstId(String speak_inst_id) {
      this.speak_inst_id = Optional.ofNullable(speak_inst_id);
      return this;
    }

    public TTSChangeInfo setTtsDomain(String tts_domain) {
      this.tts_domain = Optional.ofNullable(tts_domain);
      return this;
    }

    @Required
    public TTSChangeInfo setTtsChanged(boolean tts_changed) {
      this.tts_changed = tts_changed;
      return this;
    }
  }

  /**
   * Three optional values that start empty; cache_time is an Integer with no range check here.
   */
  public static class SentenceAnswer {
    private Optional<String> history_operator_type = Optional.empty();
    private Optional<String> current_operator_type = Optional.empty();
    private Optional<Integer> cache_time = Optional.empty();

    public Optional<String> getHistoryOperatorType() {
      return history_operator_type;
    }

    public Optional<String> getCurrentOperatorType() {
      return current_operator_type;
    }

    public Optional<Integer> getCacheTime() {
      return cache_time;
    }

    public SentenceAnswer setHistoryOperatorType(String history_operator_type) {
      this.history_operator_type = Optional.ofNullable(history_operator_type);
      return this;
    }

    public SentenceAnswer setCurrentOperatorType(String current_operator_type) {
      this.current_operator_type = Optional.ofNullable(current_operator_type);
      return this;
    }

    public SentenceAnswer setCacheTime(Integer cache_time) {
      this.cache_time = Optional.ofNullable(cache_time);
      return this;
    }

    /**
     * setCacheTime(60) with an int literal binds here by exact match; the stored value is
     * identical to the Integer overload's.
     */
    @Deprecated
    public SentenceAnswer setCacheTime(int cache_time) {
      this.cache_time = Optional.ofNullable(cache_time);
      return this;
    }
  }

  /**
   * Each constant carries an explicit numeric id that differs from its ordinal: UNKNOWN has
   * ordinal 0 but id -1, NORMAL ordinal 1 but id 0, NO_NET ordinal 3 but id 2. Code that needs the
   * numeric value must call getId, not ordinal().
   */
  public static enum NetworkType {
    /**
     * Jackson marker: when a reader has READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE enabled, an
     * unrecognised name is read as UNKNOWN instead of failing.
     */
    @JsonEnumDefaultValue
    UNKNOWN(-1),
    NORMAL(0),
    WEAK_NET(1),
    NO_NET(2);

    /**
     * Assigned only in the constructor; no method writes it afterwards.
     */
    private int id;

    private NetworkType(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }
  }
}
