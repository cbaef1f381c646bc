/*
 * Defines the data carried by messages in the Agent namespace: instruction payloads, one context
 * payload and event payloads, plus the nested records and enums they use. Each payload is a
 * mutable bean whose setters return this, so a value is built by chaining calls, and its
 * @NamespaceName gives the name and namespace it is known by. Fields marked @Required start as
 * null, or 0 for a primitive, and are stored directly; the rest start as Optional.empty() and are
 * set through Optional.ofNullable. Getters hand back the stored references, so a list given to a
 * setter stays shared with the caller.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Agent {

    /**
     * Per-device record listed inside ActionState; device_id and support_ddf are the required pair
     * that the two-argument constructor fills, while model, urn and the rear-panel flag stay empty
     * unless their setters run.
     */
    public static class DeviceActionState {
        @Required
        private String device_id = null;
        /**
         * Optional fields begin as Optional.empty() rather than null, so readers test for presence
         * instead of checking for null.
         */
        private Optional<String> device_model = Optional.empty();
        private Optional<String> device_urn = Optional.empty();
        @Required
        private java.util.List<java.lang.Long> support_ddf = null;
        private Optional<Boolean> has_bind_rear_panel = Optional.empty();
        @Required
        public String getDeviceId() {
            return device_id;
        }
        public Optional<String> getDeviceModel() {
            return device_model;
        }
        public Optional<String> getDeviceUrn() {
            return device_urn;
        }
        @Required
        public java.util.List<java.lang.Long> getSupportDdf() {
            return support_ddf;
        }
        public Optional<Boolean> isHasBindRearPanel() {
            return has_bind_rear_panel;
        }

        @Required
        public DeviceActionState setDeviceId(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public DeviceActionState setDeviceModel(String device_model) {
            this.device_model = Optional.ofNullable(device_model);
            return this;
        }

        public DeviceActionState setDeviceUrn(String device_urn) {
            this.device_urn = Optional.ofNullable(device_urn);
            return this;
        }

        @Required
        public DeviceActionState setSupportDdf(java.util.List<java.lang.Long> support_ddf) {
            this.support_ddf = support_ddf;
            return this;
        }

        /**
         * This overload boxes its boolean before wrapping it, so the stored Optional is always
         * present after the call. A literal call such as setHasBindRearPanel(true) resolves here,
         * because Java prefers a match that needs no boxing; only a Boolean argument reaches the
         * overload below.
         */
        @Deprecated
        public DeviceActionState setHasBindRearPanel(boolean has_bind_rear_panel) {
            this.has_bind_rear_panel = Optional.ofNullable(has_bind_rear_panel);
            return this;
        }

        /**
         * Takes a Boolean object that may be null, the one way a null reaches Optional.ofNullable
         * for this field.
         */
        public DeviceActionState setHasBindRearPanel(Boolean has_bind_rear_panel) {
            this.has_bind_rear_panel = Optional.ofNullable(has_bind_rear_panel);
            return this;
        }

        /**
         * The no-arg constructor leaves device_id and support_ddf null until their setters run.
         */
        public DeviceActionState() {}

        public DeviceActionState(String device_id,java.util.List<java.lang.Long> support_ddf) {
            this.device_id = device_id;
            this.support_ddf = support_ddf;
        }

    }

    /**
     * Status code paired with optional text and display flags. The code is a primitive long, so
     * the no-arg constructor gives 0 rather than null, and an unset code reads the same as a real
     * 0.
     */
    public static class CodeTTS {
        private Optional<String> text = Optional.empty();
        private Optional<Boolean> not_display = Optional.empty();
        private Optional<Boolean> not_float_toast = Optional.empty();
        private Optional<Boolean> not_speak = Optional.empty();
        private Optional<String> bubble_text = Optional.empty();
        private Optional<Long> value = Optional.empty();
        @Required
        private long code = 0L;
        public Optional<String> getBubbleText() {
            return bubble_text;
        }
        @Required
        public long getCode() {
            return code;
        }
        public Optional<String> getText() {
            return text;
        }
        public Optional<Long> getValue() {
            return value;
        }
        public Optional<Boolean> isNotDisplay() {
            return not_display;
        }
        public Optional<Boolean> isNotFloatToast() {
            return not_float_toast;
        }
        public Optional<Boolean> isNotSpeak() {
            return not_speak;
        }

        public CodeTTS setBubbleText(String bubble_text) {
            this.bubble_text = Optional.ofNullable(bubble_text);
            return this;
        }

        @Required
        public CodeTTS setCode(long code) {
            this.code = code;
            return this;
        }

        public CodeTTS setText(String text) {
            this.text = Optional.ofNullable(text);
            return this;
        }

        /**
         * Like every deprecated primitive setter in this file, this one boxes its argument, so the
         * flag is present after the call even when it is false.
         */
        @Deprecated
        public CodeTTS setNotDisplay(boolean not_display) {
            this.not_display = Optional.ofNullable(not_display);
            return this;
        }

        @Deprecated
        public CodeTTS setNotFloatToast(boolean not_float_toast) {
            this.not_float_toast = Optional.ofNullable(not_float_toast);
            return this;
        }

        @Deprecated
        public CodeTTS setNotSpeak(boolean not_speak) {
            this.not_speak = Optional.ofNullable(not_speak);
            return this;
        }

        /**
         * Overload choice follows the argument type: setValue(5) widens int to long and lands
         * here, while a Long variable selects the boxed overload below.
         */
        @Deprecated
        public CodeTTS setValue(long value) {
            this.value = Optional.ofNullable(value);
            return this;
        }

        public CodeTTS setNotDisplay(Boolean not_display) {
            this.not_display = Optional.ofNullable(not_display);
            return this;
        }

        public CodeTTS setNotFloatToast(Boolean not_float_toast) {
            this.not_float_toast = Optional.ofNullable(not_float_toast);
            return this;
        }

        public CodeTTS setNotSpeak(Boolean not_speak) {
            this.not_speak = Optional.ofNullable(not_speak);
            return this;
        }

        public CodeTTS setValue(Long value) {
            this.value = Optional.ofNullable(value);
            return this;
        }

        public CodeTTS() {}

        /**
         * Sets only the required code; text, bubble text, value and the three flags stay empty.
         */
        public CodeTTS(long code) {
            this.code = code;
        }

    }

    /**
     * Instruction payload describing actions. action is a list of strings, and the three required
     * CodeTTS lists are set together with it by the four-argument constructor. action_status_info
     * and action_execute_result_tts hold the same element type but are optional, and the remaining
     * flags, device id and enum fields start empty.
     */
    @NamespaceName(name = "Action", namespace = "Agent")
    public static class Action implements InstructionPayload {
        private Optional<Boolean> is_loading = Optional.empty();
        @Required
        private java.util.List<java.lang.String> action = null;
        private Optional<Boolean> is_background = Optional.empty();
        private Optional<Boolean> silence_exe = Optional.empty();
        @Required
        private java.util.List<CodeTTS> status_tts = null;
        private Optional<java.util.List<CodeTTS>> action_status_info = Optional.empty();
        @Required
        private java.util.List<CodeTTS> action_status_tts = null;
        @Required
        private java.util.List<CodeTTS> extra_bussiness_tts = null;
        /**
         * Both enum fields use types whose UNKNOWN constant is the Jackson fallback for names the
         * enum does not declare.
         */
        private Optional<BussinessType> bussiness_type = Optional.empty();
        private Optional<String> device_id = Optional.empty();
        private Optional<AgentActionType> action_type = Optional.empty();
        private Optional<java.util.List<CodeTTS>> action_execute_result_tts = Optional.empty();
        public Optional<Boolean> isLoading() {
            return is_loading;
        }
        @Required
        public java.util.List<java.lang.String> getAction() {
            return action;
        }
        public Optional<Boolean> isBackground() {
            return is_background;
        }
        public Optional<Boolean> isSilenceExe() {
            return silence_exe;
        }
        @Required
        public java.util.List<CodeTTS> getStatusTts() {
            return status_tts;
        }
        public Optional<java.util.List<CodeTTS>> getActionStatusInfo() {
            return action_status_info;
        }
        @Required
        public java.util.List<CodeTTS> getActionStatusTts() {
            return action_status_tts;
        }
        @Required
        public java.util.List<CodeTTS> getExtraBussinessTts() {
            return extra_bussiness_tts;
        }
        public Optional<BussinessType> getBussinessType() {
            return bussiness_type;
        }
        public Optional<String> getDeviceId() {
            return device_id;
        }
        public Optional<AgentActionType> getActionType() {
            return action_type;
        }
        public Optional<java.util.List<CodeTTS>> getActionExecuteResultTts() {
            return action_execute_result_tts;
        }

        /**
         * setIsLoading(true) picks this boxing overload, which always stores a present value; pass
         * a Boolean to reach the overload that accepts null.
         */
        @Deprecated
        public Action setIsLoading(boolean is_loading) {
            this.is_loading = Optional.ofNullable(is_loading);
            return this;
        }

        @Deprecated
        public Action setIsBackground(boolean is_background) {
            this.is_background = Optional.ofNullable(is_background);
            return this;
        }

        @Deprecated
        public Action setSilenceExe(boolean silence_exe) {
            this.silence_exe = Optional.ofNullable(silence_exe);
            return this;
        }

        public Action setIsLoading(Boolean is_loading) {
            this.is_loading = Optional.ofNullable(is_loading);
            return this;
        }

        @Required
        public Action setAction(java.util.List<java.lang.String> action) {
            this.action = action;
            return this;
        }

        public Action setIsBackground(Boolean is_background) {
            this.is_background = Optional.ofNullable(is_background);
            return this;
        }

        public Action setSilenceExe(Boolean silence_exe) {
            this.silence_exe = Optional.ofNullable(silence_exe);
            return this;
        }

        @Required
        public Action setStatusTts(java.util.List<CodeTTS> status_tts) {
            this.status_tts = status_tts;
            return this;
        }

        public Action setActionStatusInfo(java.util.List<CodeTTS> action_status_info) {
            this.action_status_info = Optional.ofNullable(action_status_info);
            return this;
        }

        @Required
        public Action setActionStatusTts(java.util.List<CodeTTS> action_status_tts) {
            this.action_status_tts = action_status_tts;
            return this;
        }

        @Required
        public Action setExtraBussinessTts(java.util.List<CodeTTS> extra_bussiness_tts) {
            this.extra_bussiness_tts = extra_bussiness_tts;
            return this;
        }

        public Action setBussinessType(BussinessType bussiness_type) {
            this.bussiness_type = Optional.ofNullable(bussiness_type);
            return this;
        }

        public Action setDeviceId(String device_id) {
            this.device_id = Optional.ofNullable(device_id);
            return this;
        }

        public Action setActionType(AgentActionType action_type) {
            this.action_type = Optional.ofNullable(action_type);
            return this;
        }

        public Action setActionExecuteResultTts(java.util.List<CodeTTS> action_execute_result_tts) {
            this.action_execute_result_tts = Optional.ofNullable(action_execute_result_tts);
            return this;
        }

        public Action() {}

        /**
         * Fills the four required lists in one step; the lists are kept by reference, not copied.
         */
        public Action(java.util.List<java.lang.String> action,java.util.List<CodeTTS> status_tts,java.util.List<CodeTTS> action_status_tts,java.util.List<CodeTTS> extra_bussiness_tts) {
            this.action = action;
            this.status_tts = status_tts;
            this.action_status_tts = action_status_tts;
            this.extra_bussiness_tts = extra_bussiness_tts;
        }

    }

    /**
     * Context payload carrying a required support_ddf list of Long values and an optional list of
     * DeviceActionState entries, each of which has its own support_ddf list for one device.
     */
    @NamespaceName(name = "ActionState", namespace = "Agent")
    public static class ActionState implements ContextPayload {
        @Required
        private java.util.List<java.lang.Long> support_ddf = null;
        private Optional<java.util.List<DeviceActionState>> bind_device_action_state = Optional.empty();
        @Required
        public java.util.List<java.lang.Long> getSupportDdf() {
            return support_ddf;
        }
        public Optional<java.util.List<DeviceActionState>> getBindDeviceActionState() {
            return bind_device_action_state;
        }

        @Required
        public ActionState setSupportDdf(java.util.List<java.lang.Long> support_ddf) {
            this.support_ddf = support_ddf;
            return this;
        }

        /**
         * The list is wrapped, not copied, so entries added to it later show up in this payload.
         */
        public ActionState setBindDeviceActionState(java.util.List<DeviceActionState> bind_device_action_state) {
            this.bind_device_action_state = Optional.ofNullable(bind_device_action_state);
            return this;
        }

        public ActionState() {}

        public ActionState(java.util.List<java.lang.Long> support_ddf) {
            this.support_ddf = support_ddf;
        }

    }

    /**
     * Event payload for a single action result: type and out are required strings set by the
     * two-argument constructor, and status is an optional Integer.
     */
    @NamespaceName(name = "ActionResultEvent", namespace = "Agent")
    public static class ActionResultEvent implements EventPayload {
        @Required
        private String type = null;
        @Required
        private String out = null;
        private Optional<Integer> status = Optional.empty();
        @Required
        public String getOut() {
            return out;
        }
        public Optional<Integer> getStatus() {
            return status;
        }
        @Required
        public String getType() {
            return type;
        }

        @Required
        public ActionResultEvent setOut(String out) {
            this.out = out;
            return this;
        }

        /**
         * setStatus(0) resolves to this int overload and stores a present Integer 0; only an
         * Integer argument can leave status empty.
         */
        @Deprecated
        public ActionResultEvent setStatus(int status) {
            this.status = Optional.ofNullable(status);
            return this;
        }

        @Required
        public ActionResultEvent setType(String type) {
            this.type = type;
            return this;
        }

        public ActionResultEvent setStatus(Integer status) {
            this.status = Optional.ofNullable(status);
            return this;
        }

        public ActionResultEvent() {}

        public ActionResultEvent(String type,String out) {
            this.type = type;
            this.out = out;
        }

    }

    /**
     * Event payload grouping several ActionResultEvent entries in one list, which is stored
     * exactly as given, whether empty or null.
     */
    @NamespaceName(name = "MultiActionResultEvent", namespace = "Agent")
    public static class MultiActionResultEvent implements EventPayload {
        @Required
        private java.util.List<ActionResultEvent> result = null;
        @Required
        public java.util.List<ActionResultEvent> getResult() {
            return result;
        }

        @Required
        public MultiActionResultEvent setResult(java.util.List<ActionResultEvent> result) {
            this.result = result;
            return this;
        }

        public MultiActionResultEvent() {}

        public MultiActionResultEvent(java.util.List<ActionResultEvent> result) {
            this.result = result;
        }

    }

    /**
     * Instruction payload carrying a single required query string, set through the constructor or
     * setQuery.
     */
    @NamespaceName(name = "Query", namespace = "Agent")
    public static class Query implements InstructionPayload {
        @Required
        private String query = null;
        @Required
        public String getQuery() {
            return query;
        }

        @Required
        public Query setQuery(String query) {
            this.query = query;
            return this;
        }

        public Query() {}

        public Query(String query) {
            this.query = query;
        }

    }

    /**
     * Instruction payload batching several Action payloads in one list, kept in the order the
     * caller built it.
     */
    @NamespaceName(name = "MultiAction", namespace = "Agent")
    public static class MultiAction implements InstructionPayload {
        @Required
        private java.util.List<Action> action = null;
        @Required
        public java.util.List<Action> getAction() {
            return action;
        }

        @Required
        public MultiAction setAction(java.util.List<Action> action) {
            this.action = action;
            return this;
        }

        public MultiAction() {}

        public MultiAction(java.util.List<Action> action) {
            this.action = action;
        }

    }

    /**
     * answer uses type ObjectNode as it stands; it is required and starts as null.
     */
    @NamespaceName(name = "Answer", namespace = "Agent")
    public static class Answer implements InstructionPayload {
        @Required
        private ObjectNode answer = null;
        @Required
        public ObjectNode getAnswer() {
            return answer;
        }

        /**
         * The node is kept by reference, so later changes made through the caller's handle alter
         * this payload's answer.
         */
        @Required
        public Answer setAnswer(ObjectNode answer) {
            this.answer = answer;
            return this;
        }

        public Answer() {}

        public Answer(ObjectNode answer) {
            this.answer = answer;
        }

    }

    /**
     * Ids are given explicitly and differ from ordinals: UNKNOWN has ordinal 0 but id -1, and TV
     * has ordinal 1 but id 0, so getId(), not ordinal(), gives the numeric code.
     */
    public enum TargetDef {
        /**
         * With Jackson's READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE enabled, an unrecognised
         * name deserialises to this constant instead of failing.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        TV(0),
        REMOTE_CONTROLLER(1),
        ;

        /**
         * The -1 initializer runs before the constructor body, which then overwrites it, so each
         * constant ends with the id it was declared with.
         */
        private int id = -1;

        TargetDef(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Same id scheme as TargetDef: MEDIAEDITOR_PHOTO has ordinal 1 and id 0, and UNKNOWN is the
     * Jackson fallback with id -1.
     */
    public enum BussinessType {
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        MEDIAEDITOR_PHOTO(0),
        ;

        private int id = -1;

        BussinessType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Same id scheme again: NORMAL has ordinal 1 and id 0, AUTO_TASK has ordinal 2 and id 1.
     */
    public enum AgentActionType {
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        NORMAL(0),
        AUTO_TASK(1),
        ;

        private int id = -1;

        AgentActionType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Instruction payload that pairs another Instruction with a TargetDef. The inner instruction
     * is typed on the InstructionPayload interface, so any instruction payload, including another
     * Forward, can be nested inside it.
     */
    @NamespaceName(name = "Forward", namespace = "Agent")
    public static class Forward implements InstructionPayload {
        @Required
        private Instruction<InstructionPayload> forward = null;
        @Required
        private TargetDef target = null;
        @Required
        public Instruction<InstructionPayload> getForward() {
            return forward;
        }
        @Required
        public TargetDef getTarget() {
            return target;
        }

        @Required
        public Forward setForward(Instruction<InstructionPayload> forward) {
            this.forward = forward;
            return this;
        }

        @Required
        public Forward setTarget(TargetDef target) {
            this.target = target;
            return this;
        }

        public Forward() {}

        /**
         * Sets both required fields at once; the no-arg constructor leaves forward and target
         * null.
         */
        public Forward(Instruction<InstructionPayload> forward,TargetDef target) {
            this.forward = forward;
            this.target = target;
        }

    }

}
