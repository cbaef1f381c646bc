/*
 * Defines the message shapes of one namespace: plain beans that carry multimodal requests, results
 * and state, plus the enums those beans refer to. Each bean keeps its required values as bare
 * fields, filled by a constructor or a setter. Every other value sits in an Optional that starts
 * as Optional.empty() and is replaced through Optional.ofNullable in the matching setter. Setters
 * return this so a bean is filled by chaining, and getters hand back the stored field itself.
 * Classes tagged with @NamespaceName implement one of three payload interfaces, while untagged
 * beans have no tag and several of them appear as field or list types inside tagged ones. Each
 * enum constant carries a fixed int id, and one constant per enum carries the Jackson marker for
 * unrecognised input.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

// MultiModal namespace definition
public class MultiModal {
    // JavaBean for VoiceModalConfig
    static public class VoiceModalConfig {
        /**
         * Three independent optional parts. No setter checks one part against another, so the
         * async flag may be set with no tts config present, and an asr config may be sent alone.
         * MediaStreamStarted holds this bean as its voice_config.
         */
        private Optional<Settings.TtsConfig> tts = Optional.empty();
        private Optional<Boolean> is_async_tts_audio = Optional.empty(); // 是否异步获取 tts 音频
        private Optional<Settings.AsrConfig> asr = Optional.empty();

        /**
         * Deprecated primitive overload. Java picks it for a literal such as
         * setIsAsyncTtsAudio(true), because an exact primitive match is chosen before boxing is
         * considered. The boxed argument is never null, so this overload always gives ofNullable a
         * real value.
         */
        @Deprecated
        public VoiceModalConfig setIsAsyncTtsAudio(final boolean value) {
            this.is_async_tts_audio = Optional.ofNullable(value);
            return this;
        }

        /**
         * Boxed overload. A null argument compiles only against this one, since a primitive
         * boolean parameter cannot take null. It is therefore the only route that hands null to
         * ofNullable for this field.
         */
        public VoiceModalConfig setIsAsyncTtsAudio(final Boolean value) {
            this.is_async_tts_audio = Optional.ofNullable(value);
            return this;
        }

        public Optional<Settings.AsrConfig> getAsr() {
            return this.asr;
        }

        public Optional<Settings.TtsConfig> getTts() {
            return this.tts;
        }

        /**
         * The getter has no get prefix and returns the wrapper, not a boolean. A caller must tell
         * an unset flag apart from an explicit false before using the value.
         */
        public Optional<Boolean> isAsyncTtsAudio() {
            return this.is_async_tts_audio;
        }

        public VoiceModalConfig setAsr(final Settings.AsrConfig value) {
            this.asr = Optional.ofNullable(value);
            return this;
        }

        public VoiceModalConfig setTts(final Settings.TtsConfig value) {
            this.tts = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for VisionRecognizeStarted
    @NamespaceName(name = "VisionRecognizeStarted", namespace = "MultiModal")
    static public class VisionRecognizeStarted implements EventPayload {
    }

    // JavaBean for VisionRecognizeResult
    @NamespaceName(name = "VisionRecognizeResult", namespace = "MultiModal")
    static public class VisionRecognizeResult implements EventPayload {
        /**
         * Kind of result this event carries. It is the only bare field, so a bean made with the
         * no-arg constructor holds null here until setType or the one-argument constructor
         * supplies a VisionRecognizeType.
         */
        @Required
        private VisionRecognizeType type; // result type, choose 1 from FACE/GESTURE/IMAGES
        /**
         * No setter checks the payload fields against type, so a FACE result can still carry
         * gesture data, or none at all. Readers should branch on getType first and then look only
         * at the matching wrapper.
         */
        private Optional<GestureParam> gesture_param = Optional.empty(); // gesture info, valid when type is GESTURE
        private Optional<List<FaceParam>> face_param = Optional.empty(); // face info, valid when type is FACE
        private Optional<List<VisionImage>> images = Optional.empty();

        /**
         * No-arg constructor: type stays null and all three payload wrappers stay empty. getType
         * returns that null until a type is set.
         */
        public VisionRecognizeResult() {
        }

        public VisionRecognizeResult(final VisionRecognizeType type) {
            this.type = type;
        }

        public Optional<List<FaceParam>> getFaceParam() {
            return this.face_param;
        }

        public Optional<GestureParam> getGestureParam() {
            return this.gesture_param;
        }

        public Optional<List<VisionImage>> getImages() {
            return this.images;
        }

        @Required
        public VisionRecognizeType getType() {
            return this.type;
        }

        public VisionRecognizeResult setFaceParam(final List<FaceParam> value) {
            this.face_param = Optional.ofNullable(value);
            return this;
        }

        public VisionRecognizeResult setGestureParam(final GestureParam value) {
            this.gesture_param = Optional.ofNullable(value);
            return this;
        }

        public VisionRecognizeResult setImages(final List<VisionImage> value) {
            this.images = Optional.ofNullable(value);
            return this;
        }

        @Required
        public VisionRecognizeResult setType(final VisionRecognizeType type) {
            this.type = type;
            return this;
        }
    }

    // JavaBean for VisionRecognizeFinished
    @NamespaceName(name = "VisionRecognizeFinished", namespace = "MultiModal")
    static public class VisionRecognizeFinished implements EventPayload {
    }

    // JavaBean for VisionRecognizeAggregateResult
    @NamespaceName(name = "VisionRecognizeAggregateResult", namespace = "MultiModal")
    static public class VisionRecognizeAggregateResult implements EventPayload {
        /**
         * Carries gesture, faces, images and a human-detection result in one event. Unlike
         * VisionRecognizeResult it has no type selector, so any mix of the four may be present at
         * once and each wrapper must be checked on its own.
         */
        private Optional<GestureParam> gesture = Optional.empty();
        private Optional<List<FaceParam>> faces = Optional.empty();
        private Optional<List<VisionImage>> images = Optional.empty();
        /**
         * Wraps a bean whose single boolean is required. An empty wrapper means no detection data
         * was sent, which is a different state from a present HumanDetectionParam holding false.
         */
        private Optional<HumanDetectionParam> human_detection = Optional.empty();

        public Optional<List<FaceParam>> getFaces() {
            return this.faces;
        }

        public Optional<GestureParam> getGesture() {
            return this.gesture;
        }

        public Optional<HumanDetectionParam> getHumanDetection() {
            return this.human_detection;
        }

        public Optional<List<VisionImage>> getImages() {
            return this.images;
        }

        public VisionRecognizeAggregateResult setFaces(final List<FaceParam> value) {
            this.faces = Optional.ofNullable(value);
            return this;
        }

        public VisionRecognizeAggregateResult setGesture(final GestureParam value) {
            this.gesture = Optional.ofNullable(value);
            return this;
        }

        public VisionRecognizeAggregateResult setHumanDetection(final HumanDetectionParam value) {
            this.human_detection = Optional.ofNullable(value);
            return this;
        }

        public VisionRecognizeAggregateResult setImages(final List<VisionImage> value) {
            this.images = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for VisionImage
    static public class VisionImage {
        /**
         * Identifier of the stored image. Of the three bare required fields it is the only
         * reference type, so it alone reads null after the no-arg constructor, while width and
         * height read 0.
         */
        @Required
        private String file_id;
        private Optional<String> format = Optional.empty();
        /**
         * Width and height are bare ints rather than wrappers. An unset dimension therefore reads
         * as 0, and this bean alone cannot tell a missing size apart from a true 0.
         */
        @Required
        private int width;
        @Required
        private int height;
        /**
         * Source tag drawn from VisionImageSource. When an incoming name is not among the
         * constants, the enum's default marker lets Jackson map it to UNKNOWN if that feature is
         * enabled.
         */
        private Optional<VisionImageSource> image_source = Optional.empty();

        public VisionImage() {
        }

        /**
         * Arguments run file id, width, height, matching the field order. ImageResolution differs:
         * its constructor takes width first although its fields list height first.
         */
        public VisionImage(final String file_id, final int width, final int height) {
            this.file_id = file_id;
            this.width = width;
            this.height = height;
        }

        @Required
        public String getFileId() {
            return this.file_id;
        }

        /**
         * Format is free text with no check against the image data. Whatever string the sender
         * supplied comes back unchanged.
         */
        public Optional<String> getFormat() {
            return this.format;
        }

        @Required
        public int getHeight() {
            return this.height;
        }

        public Optional<VisionImageSource> getImageSource() {
            return this.image_source;
        }

        @Required
        public int getWidth() {
            return this.width;
        }

        @Required
        public VisionImage setFileId(final String value) {
            this.file_id = value;
            return this;
        }

        public VisionImage setFormat(final String value) {
            this.format = Optional.ofNullable(value);
            return this;
        }

        @Required
        public VisionImage setHeight(final int value) {
            this.height = value;
            return this;
        }

        public VisionImage setImageSource(final VisionImageSource value) {
            this.image_source = Optional.ofNullable(value);
            return this;
        }

        @Required
        public VisionImage setWidth(final int value) {
            this.width = value;
            return this;
        }
    }

    // JavaBean for VideoConfig
    static public class VideoConfig {
        /**
         * Video stream parameters, all four optional. A stream may announce only a codec and leave
         * frame rate and size unset; no default is filled in by this class.
         */
        private Optional<MediaCodecType> codec = Optional.empty();
        private Optional<Integer> fps = Optional.empty(); // fps
        private Optional<Integer> width = Optional.empty();
        private Optional<Integer> height = Optional.empty();

        /**
         * Deprecated int overloads for fps, height and width follow. Each boxes its argument, so
         * it always gives ofNullable a non-null Integer.
         */
        @Deprecated
        public VideoConfig setFps(final int value) {
            this.fps = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public VideoConfig setHeight(final int value) {
            this.height = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public VideoConfig setWidth(final int value) {
            this.width = Optional.ofNullable(value);
            return this;
        }

        /**
         * The Integer overloads win only when the argument is already an Integer or is null. A
         * plain literal such as setFps(30) binds to the deprecated int overload above, because an
         * exact primitive match is preferred over boxing.
         */
        public VideoConfig setFps(final Integer value) {
            this.fps = Optional.ofNullable(value);
            return this;
        }

        public VideoConfig setHeight(final Integer value) {
            this.height = Optional.ofNullable(value);
            return this;
        }

        public VideoConfig setWidth(final Integer value) {
            this.width = Optional.ofNullable(value);
            return this;
        }

        public Optional<MediaCodecType> getCodec() {
            return this.codec;
        }

        public Optional<Integer> getFps() {
            return this.fps;
        }

        public Optional<Integer> getHeight() {
            return this.height;
        }

        public Optional<Integer> getWidth() {
            return this.width;
        }

        /**
         * MediaCodecType is the one enum in this file whose fallback constant has id 0 rather than
         * -1. Code that treats a negative id as unknown would misread an UNKNOWN codec here.
         */
        public VideoConfig setCodec(final MediaCodecType value) {
            this.codec = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for UploadRequestAck
    @NamespaceName(name = "UploadRequestAck", namespace = "MultiModal")
    static public class UploadRequestAck implements InstructionPayload {
    }

    // JavaBean for UploadMultiModalMessage
    static public class UploadMultiModalMessage {
        /**
         * Code and message are both bare required fields, so the no-arg constructor leaves both
         * null. The two-argument constructor builds a complete entry in one step.
         */
        @Required
        private UploadMultiModalMessageCode code; // 异常细分 value: NO_IMAGE_LOAD， LOAD_IMAGE_FAIL， NO_DOCUMENT_LOAD， LOAD_DOCUMENT_FAIL
        @Required
        private String message; // 异常描述

        public UploadMultiModalMessage() {
        }

        public UploadMultiModalMessage(final UploadMultiModalMessageCode code, final String message) {
            this.code = code;
            this.message = message;
        }

        @Required
        public UploadMultiModalMessageCode getCode() {
            return this.code;
        }

        @Required
        public String getMessage() {
            return this.message;
        }

        /**
         * Direct assignment with no null check. Passing null here stores null and getCode then
         * returns it.
         */
        @Required
        public UploadMultiModalMessage setCode(final UploadMultiModalMessageCode value) {
            this.code = value;
            return this;
        }

        @Required
        public UploadMultiModalMessage setMessage(final String value) {
            this.message = value;
            return this;
        }
    }

    // JavaBean for UploadMultiModal
    @NamespaceName(name = "UploadMultiModal", namespace = "MultiModal")
    static public class UploadMultiModal implements InstructionPayload {
        /**
         * Scene is the only required value. The other sixteen fields are optional wrappers, so a
         * minimal instruction is new UploadMultiModal(scene) with everything else empty.
         */
        @Required
        private UploadMultiModalScene scene;
        private Optional<Agent.Action> action = Optional.empty();
        private Optional<List<UploadMultiModalMessage>> messages = Optional.empty();
        /**
         * Any Integer is accepted, negative ones included. This bean does no range check against
         * the number of results available.
         */
        private Optional<Integer> index = Optional.empty(); // 结果索引序号，如 0 表示第一条结果，1 表示第二条结果...
        private Optional<RequestCarIdentify> request_car_Identify = Optional.empty();
        private Optional<ResourceType> resource_type = Optional.empty();
        /**
         * The car and robot identify requests are independent wrappers. Both may be set at once,
         * and nothing in this class prefers one over the other.
         */
        private Optional<RequestRobotIdentify> request_robot_identify = Optional.empty();
        private Optional<Boolean> store_record = Optional.empty();
        private Optional<Boolean> skip_ocr = Optional.empty();
        private Optional<Boolean> skip_cartoon = Optional.empty();
        private Optional<String> pin_app_name = Optional.empty();
        private Optional<Boolean> need_to_add_album = Optional.empty(); // flag保存到相册
        private Optional<ImageQuality> image_quality = Optional.empty();
        private Optional<String> image_id = Optional.empty(); // 链路的imageid
        private Optional<ImageResolution> image_resolution = Optional.empty();
        private Optional<Boolean> is_syn = Optional.empty(); // 是否同步修图
        /**
         * The delay is a Long with no unit fixed by the code. The deprecated long overload and the
         * Long overload both write this same field.
         */
        private Optional<Long> delay_time = Optional.empty(); // 延迟时间

        /**
         * Seven deprecated primitive setters follow, one for each boxed optional field: delay,
         * index, syn, album, cartoon, ocr and store flags. Each boxes its argument, so none can
         * hand null to ofNullable.
         */
        @Deprecated
        public UploadMultiModal setDelayTime(final long value) {
            this.delay_time = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public UploadMultiModal setIndex(final int value) {
            this.index = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public UploadMultiModal setIsSyn(final boolean value) {
            this.is_syn = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public UploadMultiModal setNeedToAddAlbum(final boolean value) {
            this.need_to_add_album = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public UploadMultiModal setSkipCartoon(final boolean value) {
            this.skip_cartoon = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public UploadMultiModal setSkipOcr(final boolean value) {
            this.skip_ocr = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public UploadMultiModal setStoreRecord(final boolean value) {
            this.store_record = Optional.ofNullable(value);
            return this;
        }

        /**
         * These boxed overloads mirror the seven primitive ones. A call such as setSkipOcr(null)
         * can only bind here, because a primitive parameter cannot take null, while
         * setSkipOcr(true) binds to the deprecated form.
         */
        public UploadMultiModal setDelayTime(final Long value) {
            this.delay_time = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setIndex(final Integer value) {
            this.index = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setIsSyn(final Boolean value) {
            this.is_syn = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setNeedToAddAlbum(final Boolean value) {
            this.need_to_add_album = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setSkipCartoon(final Boolean value) {
            this.skip_cartoon = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setSkipOcr(final Boolean value) {
            this.skip_ocr = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setStoreRecord(final Boolean value) {
            this.store_record = Optional.ofNullable(value);
            return this;
        }

        /**
         * No-arg constructor leaves scene null. getScene then returns null, so a scene must be set
         * before the instruction is read.
         */
        public UploadMultiModal() {
        }

        public UploadMultiModal(final UploadMultiModalScene scene) {
            this.scene = scene;
        }

        public Optional<Agent.Action> getAction() {
            return this.action;
        }

        public Optional<Long> getDelayTime() {
            return this.delay_time;
        }

        public Optional<String> getImageId() {
            return this.image_id;
        }

        public Optional<ImageQuality> getImageQuality() {
            return this.image_quality;
        }

        public Optional<ImageResolution> getImageResolution() {
            return this.image_resolution;
        }

        public Optional<Integer> getIndex() {
            return this.index;
        }

        public Optional<List<UploadMultiModalMessage>> getMessages() {
            return this.messages;
        }

        public Optional<String> getPinAppName() {
            return this.pin_app_name;
        }

        public Optional<RequestCarIdentify> getRequestCarIdentify() {
            return this.request_car_Identify;
        }

        public Optional<RequestRobotIdentify> getRequestRobotIdentify() {
            return this.request_robot_identify;
        }

        public Optional<ResourceType> getResourceType() {
            return this.resource_type;
        }

        @Required
        public UploadMultiModalScene getScene() {
            return this.scene;
        }

        /**
         * The flag getters use an is prefix and return Optional<Boolean>. A caller must tell an
         * unset flag apart from a present false.
         */
        public Optional<Boolean> isNeedToAddAlbum() {
            return this.need_to_add_album;
        }

        public Optional<Boolean> isSkipCartoon() {
            return this.skip_cartoon;
        }

        public Optional<Boolean> isSkipOcr() {
            return this.skip_ocr;
        }

        public Optional<Boolean> isStoreRecord() {
            return this.store_record;
        }

        /**
         * isSyn pairs with setIsSyn. The getter drops the Is taken from the field name is_syn,
         * while the setter keeps it.
         */
        public Optional<Boolean> isSyn() {
            return this.is_syn;
        }

        public UploadMultiModal setAction(final Agent.Action value) {
            this.action = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setImageId(final String value) {
            this.image_id = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setImageQuality(final ImageQuality value) {
            this.image_quality = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setImageResolution(final ImageResolution value) {
            this.image_resolution = Optional.ofNullable(value);
            return this;
        }

        /**
         * Each element pairs an UploadMultiModalMessageCode with text. The list is wrapped as
         * given, and its elements are not checked for nulls.
         */
        public UploadMultiModal setMessages(final List<UploadMultiModalMessage> value) {
            this.messages = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setPinAppName(final String value) {
            this.pin_app_name = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setRequestCarIdentify(final RequestCarIdentify value) {
            this.request_car_Identify = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setRequestRobotIdentify(final RequestRobotIdentify value) {
            this.request_robot_identify = Optional.ofNullable(value);
            return this;
        }

        public UploadMultiModal setResourceType(final ResourceType value) {
            this.resource_type = Optional.ofNullable(value);
            return this;
        }

        @Required
        public UploadMultiModal setScene(final UploadMultiModalScene scene) {
            this.scene = scene;
            return this;
        }
    }

    // JavaBean for UITips
    @NamespaceName(name = "UITips", namespace = "MultiModal")
    static public class UITips implements InstructionPayload {
        /**
         * Single required state. A fresh no-arg bean holds null rather than UIState.UNKNOWN, since
         * that fallback only applies when Jackson reads an unknown name.
         */
        @Required
        private UIState type;

        public UITips() {
        }

        public UITips(final UIState type) {
            this.type = type;
        }

        @Required
        public UIState getType() {
            return this.type;
        }

        @Required
        public UITips setType(final UIState type) {
            this.type = type;
            return this;
        }
    }

    // JavaBean for TranslationParam
    static public class TranslationParam {
        /**
         * Language pair held as free strings, with no validation and no default. Either side may
         * be absent, so a reader must handle a missing source or a missing target.
         */
        private Optional<String> src_language = Optional.empty();
        private Optional<String> dest_language = Optional.empty();

        public Optional<String> getDestLanguage() {
            return this.dest_language;
        }

        public Optional<String> getSrcLanguage() {
            return this.src_language;
        }

        public TranslationParam setDestLanguage(final String value) {
            this.dest_language = Optional.ofNullable(value);
            return this;
        }

        public TranslationParam setSrcLanguage(final String value) {
            this.src_language = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for SwitchOperation
    static public class SwitchOperation {
        /**
         * Feature name and on/off flag are both bare. After the no-arg constructor name is null
         * and enabled is false, which looks the same as an explicit false for an unnamed feature.
         */
        @Required
        private FeatureName name;
        @Required
        private boolean enabled; // 开关

        public SwitchOperation() {
        }

        public SwitchOperation(final FeatureName name, final boolean enabled) {
            this.name = name;
            this.enabled = enabled;
        }

        @Required
        public FeatureName getName() {
            return this.name;
        }

        @Required
        public boolean isEnabled() {
            return this.enabled;
        }

        /**
         * enabled is a primitive boolean, so an operation cannot leave its state unstated. Every
         * entry says either on or off.
         */
        @Required
        public SwitchOperation setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Required
        public SwitchOperation setName(final FeatureName name) {
            this.name = name;
            return this;
        }
    }

    // JavaBean for Switch
    @NamespaceName(name = "Switch", namespace = "MultiModal")
    static public class Switch implements InstructionPayload {
        /**
         * Stored by direct assignment in both the constructor and the setter, so the caller's list
         * and this bean share one instance. Later changes to that list show through getOperations.
         */
        @Required
        private List<SwitchOperation> operations;

        /**
         * The no-arg constructor leaves operations null, not an empty list. Code that iterates
         * getOperations must handle null.
         */
        public Switch() {
        }

        public Switch(final List<SwitchOperation> operations) {
            this.operations = operations;
        }

        @Required
        public List<SwitchOperation> getOperations() {
            return this.operations;
        }

        @Required
        public Switch setOperations(final List<SwitchOperation> operations) {
            this.operations = operations;
            return this;
        }
    }

    // JavaBean for SubjectIdentifyResult
    @NamespaceName(name = "SubjectIdentifyResult", namespace = "MultiModal")
    static public class SubjectIdentifyResult implements InstructionPayload {
        /**
         * A bare int, so an unset index reads as 0 and cannot be told apart from an explicit 0.
         */
        @Required
        private int image_index; // 表示第几张下发的图片的识别结果
        /**
         * Stored by direct reference in both the constructor and the setter, so the caller's list
         * is shared. It is null after the no-arg constructor.
         */
        @Required
        private List<SubjectIdentifyItem> item_list; // 识别结果列表
        private Optional<Boolean> is_circle_upload = Optional.empty(); // 是否圈选上传
        private Optional<Boolean> is_guide = Optional.empty(); // 是否需要去引导
        private Optional<String> guide_info = Optional.empty(); // 引导文案
        /**
         * Candidate boxes reuse ImageLocation, the same four-long type each item uses for its
         * identify_coordinate, so the two can be compared field by field.
         */
        private Optional<List<ImageLocation>> possible_location = Optional.empty(); // 目标在图片中的可能的位置
        private Optional<String> geo_coordinates = Optional.empty(); // 当时拍摄照片的地理位置
        /**
         * Each Architecture holds its name, distance and type as strings. Its distance is text,
         * not a number, so any numeric comparison needs parsing by the caller.
         */
        private Optional<List<Architecture>> architectures = Optional.empty();
        /**
         * Direction is a Double with no unit in the code. The deprecated double overload and the
         * Double overload both write it.
         */
        private Optional<Double> snapshot_direction = Optional.empty();

        /**
         * Deprecated primitive setters for the three boxed fields. A call such as
         * setSnapshotDirection(90.0) binds here rather than to the Double overload, because 90.0
         * is a primitive double literal.
         */
        @Deprecated
        public SubjectIdentifyResult setIsCircleUpload(final boolean value) {
            this.is_circle_upload = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public SubjectIdentifyResult setIsGuide(final boolean value) {
            this.is_guide = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public SubjectIdentifyResult setSnapshotDirection(final double value) {
            this.snapshot_direction = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyResult setIsCircleUpload(final Boolean value) {
            this.is_circle_upload = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyResult setIsGuide(final Boolean value) {
            this.is_guide = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyResult setSnapshotDirection(final Double value) {
            this.snapshot_direction = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyResult() {
        }

        public SubjectIdentifyResult(final int image_index, final List<SubjectIdentifyItem> item_list) {
            this.image_index = image_index;
            this.item_list = item_list;
        }

        public Optional<List<Architecture>> getArchitectures() {
            return this.architectures;
        }

        public Optional<String> getGeoCoordinates() {
            return this.geo_coordinates;
        }

        public Optional<String> getGuideInfo() {
            return this.guide_info;
        }

        @Required
        public int getImageIndex() {
            return this.image_index;
        }

        @Required
        public List<SubjectIdentifyItem> getItemList() {
            return this.item_list;
        }

        public Optional<List<ImageLocation>> getPossibleLocation() {
            return this.possible_location;
        }

        public Optional<Double> getSnapshotDirection() {
            return this.snapshot_direction;
        }

        public Optional<Boolean> isCircleUpload() {
            return this.is_circle_upload;
        }

        public Optional<Boolean> isGuide() {
            return this.is_guide;
        }

        public SubjectIdentifyResult setArchitectures(final List<Architecture> value) {
            this.architectures = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyResult setGeoCoordinates(final String value) {
            this.geo_coordinates = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyResult setGuideInfo(final String value) {
            this.guide_info = Optional.ofNullable(value);
            return this;
        }

        @Required
        public SubjectIdentifyResult setImageIndex(final int image_index) {
            this.image_index = image_index;
            return this;
        }

        @Required
        public SubjectIdentifyResult setItemList(final List<SubjectIdentifyItem> item_list) {
            this.item_list = item_list;
            return this;
        }

        public SubjectIdentifyResult setPossibleLocation(final List<ImageLocation> value) {
            this.possible_location = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for SubjectIdentifyItem
    static public class SubjectIdentifyItem {
        /**
         * Box of the subject within the photo. It is the only required part and is null after the
         * no-arg constructor.
         */
        @Required
        private ImageLocation identify_coordinate; // 表示拍的图片中，只截取出该主体的位置信息
        /**
         * Category id is an Integer whose meaning is set outside this code. The int overload below
         * is deprecated; the Integer overload is the only one that accepts null.
         */
        private Optional<Integer> category_id = Optional.empty();
        private Optional<String> image_id = Optional.empty();
        private Optional<VisionImageSource> image_source = Optional.empty();

        @Deprecated
        public SubjectIdentifyItem setCategoryId(final int value) {
            this.category_id = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyItem setCategoryId(final Integer value) {
            this.category_id = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyItem() {
        }

        public SubjectIdentifyItem(final ImageLocation identify_coordinate) {
            this.identify_coordinate = identify_coordinate;
        }

        public Optional<Integer> getCategoryId() {
            return this.category_id;
        }

        @Required
        public ImageLocation getIdentifyCoordinate() {
            return this.identify_coordinate;
        }

        public Optional<String> getImageId() {
            return this.image_id;
        }

        public Optional<VisionImageSource> getImageSource() {
            return this.image_source;
        }

        @Required
        public SubjectIdentifyItem setIdentifyCoordinate(final ImageLocation identify_coordinate) {
            this.identify_coordinate = identify_coordinate;
            return this;
        }

        public SubjectIdentifyItem setImageId(final String value) {
            this.image_id = Optional.ofNullable(value);
            return this;
        }

        public SubjectIdentifyItem setImageSource(final VisionImageSource value) {
            this.image_source = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for SingleChar
    static public class SingleChar {
        /**
         * One recognised character with its confidence and box. Lists of these hang under
         * Line.character, so a Paragraph holds Lines and each Line holds SingleChars.
         */
        private Optional<String> char_text = Optional.empty(); // 字符文本
        private Optional<Float> char_confidence = Optional.empty(); // 字符置信度
        private Optional<Location> location = Optional.empty(); // 框位置信息

        /**
         * A float literal such as setCharConfidence(0.9f) binds to this deprecated primitive
         * overload. A Float variable or null reaches the boxed one below.
         */
        @Deprecated
        public SingleChar setCharConfidence(final float value) {
            this.char_confidence = Optional.ofNullable(value);
            return this;
        }

        public SingleChar setCharConfidence(final Float value) {
            this.char_confidence = Optional.ofNullable(value);
            return this;
        }

        public Optional<Float> getCharConfidence() {
            return this.char_confidence;
        }

        public Optional<String> getCharText() {
            return this.char_text;
        }

        public Optional<Location> getLocation() {
            return this.location;
        }

        public SingleChar setCharText(final String value) {
            this.char_text = Optional.ofNullable(value);
            return this;
        }

        public SingleChar setLocation(final Location value) {
            this.location = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ResourceInfo
    static public class ResourceInfo {
        /**
         * All ten parts are optional, so any mix may be present. The same bean type fills the
         * infos list of PersonalDataContext and all five info lists of MultiModalContext. The list
         * a record sits in marks its kind along with the free type string.
         */
        private Optional<String> title = Optional.empty();
        private Optional<String> desc = Optional.empty();
        private Optional<String> type = Optional.empty();
        private Optional<List<String>> contents = Optional.empty();
        private Optional<String> resource_id = Optional.empty();
        private Optional<String> resource_suffix = Optional.empty();
        /**
         * Named timeStamp in camel case, unlike its snake-case neighbours. Its accessors are
         * getTimeStamp and setTimeStamp, and both the long and Long setters write it.
         */
        private Optional<Long> timeStamp = Optional.empty();
        /**
         * The two highlight lists hold Integer positions. Nothing here checks them against any
         * length, so an out-of-range entry passes through unchanged.
         */
        private Optional<List<Integer>> high_light_title_index = Optional.empty();
        private Optional<List<Integer>> high_light_chunk_index = Optional.empty();
        /**
         * Index slot written by both the deprecated int setter and the Integer setter. Only the
         * Integer form accepts null.
         */
        private Optional<Integer> index = Optional.empty();

        @Deprecated
        public ResourceInfo setIndex(final int value) {
            this.index = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ResourceInfo setTimeStamp(final long value) {
            this.timeStamp = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setIndex(final Integer value) {
            this.index = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setTimeStamp(final Long value) {
            this.timeStamp = Optional.ofNullable(value);
            return this;
        }

        public Optional<List<String>> getContents() {
            return this.contents;
        }

        public Optional<String> getDesc() {
            return this.desc;
        }

        public Optional<List<Integer>> getHighLightChunkIndex() {
            return this.high_light_chunk_index;
        }

        public Optional<List<Integer>> getHighLightTitleIndex() {
            return this.high_light_title_index;
        }

        public Optional<Integer> getIndex() {
            return this.index;
        }

        public Optional<String> getResourceId() {
            return this.resource_id;
        }

        public Optional<String> getResourceSuffix() {
            return this.resource_suffix;
        }

        public Optional<Long> getTimeStamp() {
            return this.timeStamp;
        }

        public Optional<String> getTitle() {
            return this.title;
        }

        public Optional<String> getType() {
            return this.type;
        }

        public ResourceInfo setContents(final List<String> value) {
            this.contents = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setDesc(final String value) {
            this.desc = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setHighLightChunkIndex(final List<Integer> value) {
            this.high_light_chunk_index = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setHighLightTitleIndex(final List<Integer> value) {
            this.high_light_title_index = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setResourceId(final String value) {
            this.resource_id = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setResourceSuffix(final String value) {
            this.resource_suffix = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setTitle(final String value) {
            this.title = Optional.ofNullable(value);
            return this;
        }

        public ResourceInfo setType(final String value) {
            this.type = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for RequestRobotIdentify
    static public class RequestRobotIdentify {
        /**
         * Carries one required camera position. The no-arg constructor leaves it null rather than
         * RobotIdentifyCameraLocation.UNKNOWN.
         */
        @Required
        private RobotIdentifyCameraLocation location;

        public RequestRobotIdentify() {
        }

        public RequestRobotIdentify(final RobotIdentifyCameraLocation location) {
            this.location = location;
        }

        @Required
        public RobotIdentifyCameraLocation getLocation() {
            return this.location;
        }

        @Required
        public RequestRobotIdentify setLocation(final RobotIdentifyCameraLocation location) {
            this.location = location;
            return this;
        }
    }

    // JavaBean for RequestCarIdentify
    static public class RequestCarIdentify {
        /**
         * Same shape as RequestRobotIdentify but typed with CarIdentifyLocation, whose only
         * constant besides UNKNOWN is FRONT. UploadMultiModal holds it as request_car_Identify.
         */
        @Required
        private CarIdentifyLocation location;

        public RequestCarIdentify() {
        }

        public RequestCarIdentify(final CarIdentifyLocation location) {
            this.location = location;
        }

        @Required
        public CarIdentifyLocation getLocation() {
            return this.location;
        }

        @Required
        public RequestCarIdentify setLocation(final CarIdentifyLocation location) {
            this.location = location;
            return this;
        }
    }

    // JavaBean for RefItem
    static public class RefItem {
        /**
         * Entry type of PersonalData.ref_items. All six parts are optional strings. contents is a
         * single string here, whereas ResourceInfo holds its contents as a list.
         */
        private Optional<String> title = Optional.empty();
        private Optional<String> type = Optional.empty();
        private Optional<String> contents = Optional.empty();
        private Optional<String> resource_id = Optional.empty();
        private Optional<String> category = Optional.empty(); // 信息类别
        /**
         * category and second_category form a two-level label. The same pair of names appears on
         * AiMemorySearch, which also offers list forms of both.
         */
        private Optional<String> second_category = Optional.empty();

        public Optional<String> getCategory() {
            return this.category;
        }

        public Optional<String> getContents() {
            return this.contents;
        }

        public Optional<String> getResourceId() {
            return this.resource_id;
        }

        public Optional<String> getSecondCategory() {
            return this.second_category;
        }

        public Optional<String> getTitle() {
            return this.title;
        }

        public Optional<String> getType() {
            return this.type;
        }

        public RefItem setCategory(final String value) {
            this.category = Optional.ofNullable(value);
            return this;
        }

        public RefItem setContents(final String value) {
            this.contents = Optional.ofNullable(value);
            return this;
        }

        public RefItem setResourceId(final String value) {
            this.resource_id = Optional.ofNullable(value);
            return this;
        }

        public RefItem setSecondCategory(final String value) {
            this.second_category = Optional.ofNullable(value);
            return this;
        }

        public RefItem setTitle(final String value) {
            this.title = Optional.ofNullable(value);
            return this;
        }

        public RefItem setType(final String value) {
            this.type = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for PersonalDataUnderstand
    @NamespaceName(name = "PersonalDataUnderstand", namespace = "MultiModal")
    static public class PersonalDataUnderstand implements EventPayload {
        /**
         * Optional query text and intent flag. resource_infos is deprecated on the field, the
         * getter and the setter alike, leaving query and is_personal_search_intent as the
         * non-deprecated parts.
         */
        private Optional<String> query = Optional.empty();
        @Deprecated
        private Optional<List<ResourceInfo>> resource_infos = Optional.empty();
        private Optional<Boolean> is_personal_search_intent = Optional.empty(); // 是否是个人信息检索

        /**
         * Deprecated primitive overload. setIsPersonalSearchIntent(true) binds here because a
         * literal boolean matches exactly before boxing.
         */
        @Deprecated
        public PersonalDataUnderstand setIsPersonalSearchIntent(final boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        public PersonalDataUnderstand setIsPersonalSearchIntent(final Boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        @Deprecated
        public Optional<List<ResourceInfo>> getResourceInfos() {
            return this.resource_infos;
        }

        public Optional<Boolean> isPersonalSearchIntent() {
            return this.is_personal_search_intent;
        }

        public PersonalDataUnderstand setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public PersonalDataUnderstand setResourceInfos(final List<ResourceInfo> value) {
            this.resource_infos = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for PersonalDataSearch
    @NamespaceName(name = "PersonalDataSearch", namespace = "MultiModal")
    static public class PersonalDataSearch implements EventPayload {
        /**
         * Same query and intent pair as PersonalDataUnderstand, plus two raw resource strings, a
         * scene and a flag. The resource strings are opaque text here, and nothing in this class
         * parses them.
         */
        private Optional<String> query = Optional.empty();
        @Deprecated
        private Optional<List<ResourceInfo>> resource_infos = Optional.empty();
        private Optional<Boolean> is_personal_search_intent = Optional.empty();
        private Optional<String> xiaoai_resources = Optional.empty(); // from xiaoai
        /**
         * Scene reuses UseAiMemoryScene, the same enum that AiSearch, AiMemorySearch and
         * MultiModalContext hold.
         */
        private Optional<UseAiMemoryScene> scene = Optional.empty();
        /**
         * l4_tag has a deprecated boolean setter and a current Boolean setter, like the intent
         * flag. Its getter is isL4Tag.
         */
        private Optional<Boolean> l4_tag = Optional.empty();
        /**
         * Held as a plain String. This class performs no encryption or decryption and only stores
         * what the caller supplies.
         */
        private Optional<String> encrypted_miai_resources = Optional.empty(); // from miai, encrypted

        @Deprecated
        public PersonalDataSearch setIsPersonalSearchIntent(final boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public PersonalDataSearch setL4Tag(final boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        public PersonalDataSearch setIsPersonalSearchIntent(final Boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        public PersonalDataSearch setL4Tag(final Boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getEncryptedMiaiResources() {
            return this.encrypted_miai_resources;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        @Deprecated
        public Optional<List<ResourceInfo>> getResourceInfos() {
            return this.resource_infos;
        }

        public Optional<UseAiMemoryScene> getScene() {
            return this.scene;
        }

        public Optional<String> getXiaoaiResources() {
            return this.xiaoai_resources;
        }

        public Optional<Boolean> isL4Tag() {
            return this.l4_tag;
        }

        public Optional<Boolean> isPersonalSearchIntent() {
            return this.is_personal_search_intent;
        }

        public PersonalDataSearch setEncryptedMiaiResources(final String value) {
            this.encrypted_miai_resources = Optional.ofNullable(value);
            return this;
        }

        public PersonalDataSearch setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public PersonalDataSearch setResourceInfos(final List<ResourceInfo> value) {
            this.resource_infos = Optional.ofNullable(value);
            return this;
        }

        public PersonalDataSearch setScene(final UseAiMemoryScene value) {
            this.scene = Optional.ofNullable(value);
            return this;
        }

        public PersonalDataSearch setXiaoaiResources(final String value) {
            this.xiaoai_resources = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for PersonalDataContext
    @NamespaceName(name = "PersonalDataContext", namespace = "MultiModal")
    static public class PersonalDataContext implements ContextPayload {
        /**
         * Two independent lists, generic resource records and parking records. Either, both or
         * neither may be present.
         */
        private Optional<List<ResourceInfo>> infos = Optional.empty();
        private Optional<List<ParkingLotInfo>> parking_infos = Optional.empty();

        public Optional<List<ResourceInfo>> getInfos() {
            return this.infos;
        }

        public Optional<List<ParkingLotInfo>> getParkingInfos() {
            return this.parking_infos;
        }

        public PersonalDataContext setInfos(final List<ResourceInfo> value) {
            this.infos = Optional.ofNullable(value);
            return this;
        }

        public PersonalDataContext setParkingInfos(final List<ParkingLotInfo> value) {
            this.parking_infos = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for PersonalData
    @NamespaceName(name = "PersonalData", namespace = "MultiModal")
    static public class PersonalData implements InstructionPayload {
        /**
         * Optional reference list. Its presence is not tied to has_result, so a bean can claim a
         * result with no items, or hold items while has_result is false.
         */
        private Optional<List<RefItem>> ref_items = Optional.empty();
        /**
         * A bare boolean, so a no-arg bean reports false until setHasResult(true) or the
         * one-argument constructor sets it.
         */
        @Required
        private boolean has_result;
        /**
         * Optional, so an answer can leave the match kind unstated. has_result, as a primitive, is
         * always present.
         */
        private Optional<Boolean> is_definite = Optional.empty(); // 是否明确匹配

        @Deprecated
        public PersonalData setIsDefinite(final boolean value) {
            this.is_definite = Optional.ofNullable(value);
            return this;
        }

        public PersonalData setIsDefinite(final Boolean value) {
            this.is_definite = Optional.ofNullable(value);
            return this;
        }

        public PersonalData() {
        }

        public PersonalData(final boolean has_result) {
            this.has_result = has_result;
        }

        public Optional<List<RefItem>> getRefItems() {
            return this.ref_items;
        }

        public Optional<Boolean> isDefinite() {
            return this.is_definite;
        }

        /**
         * The getter name keeps both prefixes: is for the boolean getter convention and Has from
         * the field name.
         */
        @Required
        public boolean isHasResult() {
            return this.has_result;
        }

        @Required
        public PersonalData setHasResult(final boolean has_result) {
            this.has_result = has_result;
            return this;
        }

        public PersonalData setRefItems(final List<RefItem> value) {
            this.ref_items = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ParkingLotInfo
    static public class ParkingLotInfo {
        /**
         * Every one of the thirteen parts is optional, so a record may carry only coordinates,
         * only a download link, or any other subset. Nothing here fills one part from another.
         */
        private Optional<String> picture_type = Optional.empty();
        private Optional<String> secret_key = Optional.empty();
        /**
         * photo_time is a Long with no unit fixed by this code. Both the deprecated long setter
         * and the Long setter write it.
         */
        private Optional<Long> photo_time = Optional.empty();
        private Optional<Integer> picture_stitch_status = Optional.empty();
        private Optional<String> download_url = Optional.empty();
        private Optional<String> origin_hash = Optional.empty();
        private Optional<Long> origin_size = Optional.empty();
        private Optional<String> ai_desc = Optional.empty();
        private Optional<List<String>> keywords = Optional.empty();
        private Optional<String> parking_spot = Optional.empty();
        /**
         * Latitude and longitude are separate Doubles, so one may be present without the other. A
         * reader that needs a point must check both.
         */
        private Optional<Double> latitude = Optional.empty();
        private Optional<Double> longitude = Optional.empty();
        private Optional<Integer> code = Optional.empty(); // 图片类别编码

        /**
         * Six deprecated primitive setters cover code, latitude, longitude, origin_size,
         * photo_time and picture_stitch_status. A literal call such as setLatitude(39.9) binds
         * here and always hands ofNullable a non-null value.
         */
        @Deprecated
        public ParkingLotInfo setCode(final int value) {
            this.code = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ParkingLotInfo setLatitude(final double value) {
            this.latitude = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ParkingLotInfo setLongitude(final double value) {
            this.longitude = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ParkingLotInfo setOriginSize(final long value) {
            this.origin_size = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ParkingLotInfo setPhotoTime(final long value) {
            this.photo_time = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ParkingLotInfo setPictureStitchStatus(final int value) {
            this.picture_stitch_status = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setCode(final Integer value) {
            this.code = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setLatitude(final Double value) {
            this.latitude = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setLongitude(final Double value) {
            this.longitude = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setOriginSize(final Long value) {
            this.origin_size = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setPhotoTime(final Long value) {
            this.photo_time = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setPictureStitchStatus(final Integer value) {
            this.picture_stitch_status = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getAiDesc() {
            return this.ai_desc;
        }

        public Optional<Integer> getCode() {
            return this.code;
        }

        public Optional<String> getDownloadUrl() {
            return this.download_url;
        }

        public Optional<List<String>> getKeywords() {
            return this.keywords;
        }

        public Optional<Double> getLatitude() {
            return this.latitude;
        }

        public Optional<Double> getLongitude() {
            return this.longitude;
        }

        public Optional<String> getOriginHash() {
            return this.origin_hash;
        }

        public Optional<Long> getOriginSize() {
            return this.origin_size;
        }

        public Optional<String> getParkingSpot() {
            return this.parking_spot;
        }

        public Optional<Long> getPhotoTime() {
            return this.photo_time;
        }

        public Optional<Integer> getPictureStitchStatus() {
            return this.picture_stitch_status;
        }

        public Optional<String> getPictureType() {
            return this.picture_type;
        }

        public Optional<String> getSecretKey() {
            return this.secret_key;
        }

        public ParkingLotInfo setAiDesc(final String value) {
            this.ai_desc = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setDownloadUrl(final String value) {
            this.download_url = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setKeywords(final List<String> value) {
            this.keywords = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setOriginHash(final String value) {
            this.origin_hash = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setParkingSpot(final String value) {
            this.parking_spot = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setPictureType(final String value) {
            this.picture_type = Optional.ofNullable(value);
            return this;
        }

        public ParkingLotInfo setSecretKey(final String value) {
            this.secret_key = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for Paragraph
    static public class Paragraph {
        /**
         * Holds paragraph text and its Lines. paragraph_text is not built from the lines here, so
         * the two can disagree if they are set separately.
         */
        private Optional<String> paragraph_text = Optional.empty();
        private Optional<List<Line>> lines = Optional.empty();

        public Optional<List<Line>> getLines() {
            return this.lines;
        }

        public Optional<String> getParagraphText() {
            return this.paragraph_text;
        }

        public Paragraph setLines(final List<Line> value) {
            this.lines = Optional.ofNullable(value);
            return this;
        }

        public Paragraph setParagraphText(final String value) {
            this.paragraph_text = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for OpenMultiModal
    @NamespaceName(name = "OpenMultiModal", namespace = "MultiModal")
    static public class OpenMultiModal implements InstructionPayload {
        /**
         * The scenes_message entries are MultiModalScenesMessage, whose only real code reports an
         * index beyond the search results, which bears on the index field below.
         */
        private Optional<List<MultiModalScenesMessage>> scenes_message = Optional.empty();
        private Optional<ResourceType> resource_type = Optional.empty();
        /**
         * Index and resource type are independent optionals, so a caller may send an index with no
         * type.
         */
        private Optional<Integer> index = Optional.empty(); // 结果索引序号

        /**
         * Deprecated int overload. setIndex(0) binds here, while setIndex(null) can only reach the
         * Integer overload.
         */
        @Deprecated
        public OpenMultiModal setIndex(final int value) {
            this.index = Optional.ofNullable(value);
            return this;
        }

        public OpenMultiModal setIndex(final Integer value) {
            this.index = Optional.ofNullable(value);
            return this;
        }

        public Optional<Integer> getIndex() {
            return this.index;
        }

        public Optional<ResourceType> getResourceType() {
            return this.resource_type;
        }

        public Optional<List<MultiModalScenesMessage>> getScenesMessage() {
            return this.scenes_message;
        }

        public OpenMultiModal setResourceType(final ResourceType value) {
            this.resource_type = Optional.ofNullable(value);
            return this;
        }

        public OpenMultiModal setScenesMessage(final List<MultiModalScenesMessage> value) {
            this.scenes_message = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for OCREntity
    static public class OCREntity {
        /**
         * Both fields are bare. After the no-arg constructor entity_type is null, not
         * OCREntityType.UNKNOWN, and content is null.
         */
        @Required
        private OCREntityType entity_type; // 信息类别 value: NUMBER 数字， ADDRESS 地址
        @Required
        private String content; // 信息内容

        public OCREntity() {
        }

        /**
         * Argument order is the entity type first, then the content text.
         */
        public OCREntity(final OCREntityType entity_type, final String content) {
            this.entity_type = entity_type;
            this.content = content;
        }

        @Required
        public String getContent() {
            return this.content;
        }

        @Required
        public OCREntityType getEntityType() {
            return this.entity_type;
        }

        @Required
        public OCREntity setContent(final String content) {
            this.content = content;
            return this;
        }

        @Required
        public OCREntity setEntityType(final OCREntityType entity_type) {
            this.entity_type = entity_type;
            return this;
        }
    }

    // JavaBean for OCR
    static public class OCR {
        /**
         * Top of the OCR tree: OCR holds one Paragraph, a Paragraph holds Lines, and a Line holds
         * SingleChars, with boxes as Location on Line and SingleChar. total_text and entities are
         * set independently of that tree.
         */
        private Optional<String> total_text = Optional.empty();
        private Optional<Paragraph> paragraph = Optional.empty(); // 段落信息
        private Optional<List<OCREntity>> entities = Optional.empty();

        public Optional<List<OCREntity>> getEntities() {
            return this.entities;
        }

        public Optional<Paragraph> getParagraph() {
            return this.paragraph;
        }

        public Optional<String> getTotalText() {
            return this.total_text;
        }

        public OCR setEntities(final List<OCREntity> value) {
            this.entities = Optional.ofNullable(value);
            return this;
        }

        public OCR setParagraph(final Paragraph value) {
            this.paragraph = Optional.ofNullable(value);
            return this;
        }

        public OCR setTotalText(final String value) {
            this.total_text = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MultiModalState
    @NamespaceName(name = "MultiModalState", namespace = "MultiModal")
    static public class MultiModalState implements ContextPayload {
        /**
         * Context snapshot made of image, document, seat, driver and generated-image details. Each
         * part is optional and independent, so a client may send only the parts it has.
         */
        private Optional<ImageInfo> image_info = Optional.empty();
        private Optional<DocInfo> doc_info = Optional.empty();
        private Optional<CarSeatInfo> car_seat = Optional.empty();
        private Optional<DriverInfo> driver_info = Optional.empty();
        private Optional<Boolean> is_from_suggestion = Optional.empty();
        private Optional<String> image_id = Optional.empty(); // AI创作id
        /**
         * A raw Jackson ObjectNode with no schema checked in this class. Its keys are whatever the
         * sender put there.
         */
        private Optional<ObjectNode> generate_image_params = Optional.empty();
        /**
         * Shares MultiModalContentScene with MultiModalContent.content_scene. The real scenes have
         * ids 0 to 2, and UNKNOWN is -1.
         */
        private Optional<MultiModalContentScene> generate_image_scene = Optional.empty();
        private Optional<String> text_info = Optional.empty(); // 用于存储特定多模态内容信息

        /**
         * Deprecated primitive overload. setIsFromSuggestion(false) binds here; only the Boolean
         * overload below accepts null.
         */
        @Deprecated
        public MultiModalState setIsFromSuggestion(final boolean value) {
            this.is_from_suggestion = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setIsFromSuggestion(final Boolean value) {
            this.is_from_suggestion = Optional.ofNullable(value);
            return this;
        }

        public Optional<CarSeatInfo> getCarSeat() {
            return this.car_seat;
        }

        public Optional<DocInfo> getDocInfo() {
            return this.doc_info;
        }

        public Optional<DriverInfo> getDriverInfo() {
            return this.driver_info;
        }

        public Optional<ObjectNode> getGenerateImageParams() {
            return this.generate_image_params;
        }

        public Optional<MultiModalContentScene> getGenerateImageScene() {
            return this.generate_image_scene;
        }

        public Optional<String> getImageId() {
            return this.image_id;
        }

        public Optional<ImageInfo> getImageInfo() {
            return this.image_info;
        }

        public Optional<String> getTextInfo() {
            return this.text_info;
        }

        public Optional<Boolean> isFromSuggestion() {
            return this.is_from_suggestion;
        }

        public MultiModalState setCarSeat(final CarSeatInfo value) {
            this.car_seat = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setDocInfo(final DocInfo value) {
            this.doc_info = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setDriverInfo(final DriverInfo value) {
            this.driver_info = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setGenerateImageParams(final ObjectNode value) {
            this.generate_image_params = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setGenerateImageScene(final MultiModalContentScene value) {
            this.generate_image_scene = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setImageId(final String value) {
            this.image_id = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setImageInfo(final ImageInfo value) {
            this.image_info = Optional.ofNullable(value);
            return this;
        }

        public MultiModalState setTextInfo(final String value) {
            this.text_info = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MultiModalScenesMessage
    static public class MultiModalScenesMessage {
        /**
         * Same code-plus-message shape as UploadMultiModalMessage, but with its own code enum.
         * Both fields are null after the no-arg constructor.
         */
        @Required
        private MultiModalScenesCode code; // 异常细分 value: EXCEED_SEARCH_RESULT_INDEX， 超出搜索条数范围
        @Required
        private String message; // 异常描述

        public MultiModalScenesMessage() {
        }

        public MultiModalScenesMessage(final MultiModalScenesCode code, final String message) {
            this.code = code;
            this.message = message;
        }

        @Required
        public MultiModalScenesCode getCode() {
            return this.code;
        }

        @Required
        public String getMessage() {
            return this.message;
        }

        @Required
        public MultiModalScenesMessage setCode(final MultiModalScenesCode value) {
            this.code = value;
            return this;
        }

        @Required
        public MultiModalScenesMessage setMessage(final String value) {
            this.message = value;
            return this;
        }
    }

    // JavaBean for MultiModalParam
    static public class MultiModalParam {
        /**
         * Pairs a resource type with content details. Both parts are optional, so an empty bean
         * passes as far as this class goes.
         */
        private Optional<ResourceType> resource_type = Optional.empty();
        private Optional<MultiModalContent> multi_modal_content = Optional.empty();

        public Optional<MultiModalContent> getMultiModalContent() {
            return this.multi_modal_content;
        }

        public Optional<ResourceType> getResourceType() {
            return this.resource_type;
        }

        public MultiModalParam setMultiModalContent(final MultiModalContent value) {
            this.multi_modal_content = Optional.ofNullable(value);
            return this;
        }

        public MultiModalParam setResourceType(final ResourceType value) {
            this.resource_type = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MultiModalModelConfig
    @NamespaceName(name = "MultiModalModelConfig", namespace = "MultiModal")
    static public class MultiModalModelConfig implements InstructionPayload {
        /**
         * The one required value, a bare boolean, so new MultiModalModelConfig() already reads
         * false. The audio fields below describe the input format only when set.
         */
        @Required
        private boolean enable_e2e; // 用户语音直接传给多模态模型处理
        /**
         * The codec is free text here, not MediaCodecType. Sample rate, bitrate, depth and channel
         * count are Integers with no units fixed by the code.
         */
        private Optional<String> asr_audio_codec = Optional.empty();
        private Optional<Integer> asr_audio_samplerate = Optional.empty();
        private Optional<Integer> asr_audio_bitrate = Optional.empty();
        private Optional<Integer> asr_audio_depth = Optional.empty();
        private Optional<Integer> asr_audio_channels = Optional.empty();
        private Optional<Boolean> enable_rtc_channel = Optional.empty(); // 多模态模型通过rtc channel收发呼叫数据

        /**
         * Five deprecated primitive setters: four audio ints plus the rtc flag. A call such as
         * setAsrAudioSamplerate(16000) binds here, since 16000 is an int literal.
         */
        @Deprecated
        public MultiModalModelConfig setAsrAudioBitrate(final int value) {
            this.asr_audio_bitrate = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MultiModalModelConfig setAsrAudioChannels(final int value) {
            this.asr_audio_channels = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MultiModalModelConfig setAsrAudioDepth(final int value) {
            this.asr_audio_depth = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MultiModalModelConfig setAsrAudioSamplerate(final int value) {
            this.asr_audio_samplerate = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MultiModalModelConfig setEnableRtcChannel(final boolean value) {
            this.enable_rtc_channel = Optional.ofNullable(value);
            return this;
        }

        public MultiModalModelConfig setAsrAudioBitrate(final Integer value) {
            this.asr_audio_bitrate = Optional.ofNullable(value);
            return this;
        }

        public MultiModalModelConfig setAsrAudioChannels(final Integer value) {
            this.asr_audio_channels = Optional.ofNullable(value);
            return this;
        }

        public MultiModalModelConfig setAsrAudioDepth(final Integer value) {
            this.asr_audio_depth = Optional.ofNullable(value);
            return this;
        }

        public MultiModalModelConfig setAsrAudioSamplerate(final Integer value) {
            this.asr_audio_samplerate = Optional.ofNullable(value);
            return this;
        }

        public MultiModalModelConfig setEnableRtcChannel(final Boolean value) {
            this.enable_rtc_channel = Optional.ofNullable(value);
            return this;
        }

        public MultiModalModelConfig() {
        }

        public MultiModalModelConfig(final boolean enable_e2e) {
            this.enable_e2e = enable_e2e;
        }

        public Optional<Integer> getAsrAudioBitrate() {
            return this.asr_audio_bitrate;
        }

        public Optional<Integer> getAsrAudioChannels() {
            return this.asr_audio_channels;
        }

        public Optional<String> getAsrAudioCodec() {
            return this.asr_audio_codec;
        }

        public Optional<Integer> getAsrAudioDepth() {
            return this.asr_audio_depth;
        }

        public Optional<Integer> getAsrAudioSamplerate() {
            return this.asr_audio_samplerate;
        }

        /**
         * Returns the primitive directly, whereas isEnableRtcChannel returns the wrapper. Only the
         * second can report a value as not sent.
         */
        @Required
        public boolean isEnableE2e() {
            return this.enable_e2e;
        }

        public Optional<Boolean> isEnableRtcChannel() {
            return this.enable_rtc_channel;
        }

        public MultiModalModelConfig setAsrAudioCodec(final String value) {
            this.asr_audio_codec = Optional.ofNullable(value);
            return this;
        }

        @Required
        public MultiModalModelConfig setEnableE2e(final boolean enable_e2e) {
            this.enable_e2e = enable_e2e;
            return this;
        }
    }

    // JavaBean for MultiModalContext
    @NamespaceName(name = "MultiModalContext", namespace = "MultiModal")
    static public class MultiModalContext implements ContextPayload {
        /**
         * Context carrying five ResourceInfo lists, one per resource kind, plus a scene and a list
         * of ResourceType. The orders list is not checked against which info lists are filled.
         */
        private Optional<UseAiMemoryScene> scene = Optional.empty();
        private Optional<List<ResourceInfo>> image_infos = Optional.empty();
        private Optional<List<ResourceInfo>> doc_infos = Optional.empty();
        private Optional<List<ResourceInfo>> note_infos = Optional.empty();
        private Optional<List<ResourceInfo>> recording_infos = Optional.empty();
        private Optional<List<ResourceInfo>> message_infos = Optional.empty();
        /**
         * Each element is a ResourceType constant, and its five non-UNKNOWN names match the five
         * info lists. Duplicates and missing kinds are not rejected.
         */
        private Optional<List<ResourceType>> orders = Optional.empty();

        public Optional<List<ResourceInfo>> getDocInfos() {
            return this.doc_infos;
        }

        public Optional<List<ResourceInfo>> getImageInfos() {
            return this.image_infos;
        }

        public Optional<List<ResourceInfo>> getMessageInfos() {
            return this.message_infos;
        }

        public Optional<List<ResourceInfo>> getNoteInfos() {
            return this.note_infos;
        }

        public Optional<List<ResourceType>> getOrders() {
            return this.orders;
        }

        public Optional<List<ResourceInfo>> getRecordingInfos() {
            return this.recording_infos;
        }

        public Optional<UseAiMemoryScene> getScene() {
            return this.scene;
        }

        public MultiModalContext setDocInfos(final List<ResourceInfo> value) {
            this.doc_infos = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContext setImageInfos(final List<ResourceInfo> value) {
            this.image_infos = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContext setMessageInfos(final List<ResourceInfo> value) {
            this.message_infos = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContext setNoteInfos(final List<ResourceInfo> value) {
            this.note_infos = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContext setOrders(final List<ResourceType> value) {
            this.orders = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContext setRecordingInfos(final List<ResourceInfo> value) {
            this.recording_infos = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContext setScene(final UseAiMemoryScene value) {
            this.scene = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MultiModalContent
    static public class MultiModalContent {
        /**
         * Eleven optional parts and none required, so a bare new MultiModalContent() passes as far
         * as this class is concerned.
         */
        private Optional<String> id = Optional.empty(); // AI创作id
        private Optional<String> title = Optional.empty(); // 多模态内容标题
        private Optional<MultiModalContentTag> tag = Optional.empty();
        private Optional<Boolean> again = Optional.empty();
        /**
         * Named imageInfoList in camel case, unlike its neighbours. Its accessors are
         * getImageInfoList and setImageInfoList.
         */
        private Optional<List<ImageInfo>> imageInfoList = Optional.empty();
        private Optional<Boolean> is_mock_query = Optional.empty();
        /**
         * The task is independent of content_scene, and no code here stops a task being sent
         * together with CREATE_IMG or UNKNOWN.
         */
        private Optional<MultiModalContentImageTask> task = Optional.empty();
        private Optional<MultiModalContentScene> content_scene = Optional.empty();
        private Optional<ImageResourceType> image_resource = Optional.empty();
        private Optional<CircleInfo> circle_info = Optional.empty();
        /**
         * params is a raw ObjectNode. No key or value in it is checked by this class.
         */
        private Optional<ObjectNode> params = Optional.empty();

        /**
         * Deprecated primitive setters for again and is_mock_query. setAgain(true) binds here
         * because a literal boolean matches exactly before boxing.
         */
        @Deprecated
        public MultiModalContent setAgain(final boolean value) {
            this.again = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MultiModalContent setIsMockQuery(final boolean value) {
            this.is_mock_query = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setAgain(final Boolean value) {
            this.again = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setIsMockQuery(final Boolean value) {
            this.is_mock_query = Optional.ofNullable(value);
            return this;
        }

        public Optional<CircleInfo> getCircleInfo() {
            return this.circle_info;
        }

        public Optional<MultiModalContentScene> getContentScene() {
            return this.content_scene;
        }

        public Optional<String> getId() {
            return this.id;
        }

        public Optional<List<ImageInfo>> getImageInfoList() {
            return this.imageInfoList;
        }

        public Optional<ImageResourceType> getImageResource() {
            return this.image_resource;
        }

        public Optional<ObjectNode> getParams() {
            return this.params;
        }

        public Optional<MultiModalContentTag> getTag() {
            return this.tag;
        }

        public Optional<MultiModalContentImageTask> getTask() {
            return this.task;
        }

        public Optional<String> getTitle() {
            return this.title;
        }

        public Optional<Boolean> isAgain() {
            return this.again;
        }

        public Optional<Boolean> isMockQuery() {
            return this.is_mock_query;
        }

        public MultiModalContent setCircleInfo(final CircleInfo value) {
            this.circle_info = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setContentScene(final MultiModalContentScene value) {
            this.content_scene = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setId(final String value) {
            this.id = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setImageInfoList(final List<ImageInfo> value) {
            this.imageInfoList = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setImageResource(final ImageResourceType value) {
            this.image_resource = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setParams(final ObjectNode value) {
            this.params = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setTag(final MultiModalContentTag value) {
            this.tag = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setTask(final MultiModalContentImageTask value) {
            this.task = Optional.ofNullable(value);
            return this;
        }

        public MultiModalContent setTitle(final String value) {
            this.title = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MediaStreamStarted
    @NamespaceName(name = "MediaStreamStarted", namespace = "MultiModal")
    static public class MediaStreamStarted implements EventPayload {
        /**
         * Voice, audio and video configs sit side by side as independent optionals, so one event
         * can describe any combination of them, or none.
         */
        private Optional<VoiceModalConfig> voice_config = Optional.empty();
        /**
         * Optional here, whereas MultiModalModelConfig.enable_e2e is a required primitive. Absent
         * and false are different states on this event but not on that instruction.
         */
        private Optional<Boolean> enable_e2e = Optional.empty(); // 是否启动多模态端到端
        private Optional<AudioConfig> audio_config = Optional.empty();
        private Optional<VideoConfig> video_config = Optional.empty();
        private Optional<Boolean> storage_only = Optional.empty(); // 用于标明大模型不处理该流媒体，仅作为存储使用
        private Optional<Boolean> need_encrypt = Optional.empty(); // 用于指明该流媒体是否需要加密传输
        /**
         * Model choice from MediaModalName. UNKNOWN at -1 is the fallback Jackson can use for an
         * unrecognised name.
         */
        private Optional<MediaModalName> modal_name = Optional.empty();

        /**
         * enable_e2e, need_encrypt and storage_only each have this deprecated boolean setter and a
         * Boolean one. Only the Boolean form accepts null.
         */
        @Deprecated
        public MediaStreamStarted setEnableE2e(final boolean value) {
            this.enable_e2e = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MediaStreamStarted setNeedEncrypt(final boolean value) {
            this.need_encrypt = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MediaStreamStarted setStorageOnly(final boolean value) {
            this.storage_only = Optional.ofNullable(value);
            return this;
        }

        public MediaStreamStarted setEnableE2e(final Boolean value) {
            this.enable_e2e = Optional.ofNullable(value);
            return this;
        }

        public MediaStreamStarted setNeedEncrypt(final Boolean value) {
            this.need_encrypt = Optional.ofNullable(value);
            return this;
        }

        public MediaStreamStarted setStorageOnly(final Boolean value) {
            this.storage_only = Optional.ofNullable(value);
            return this;
        }

        public Optional<AudioConfig> getAudioConfig() {
            return this.audio_config;
        }

        public Optional<MediaModalName> getModalName() {
            return this.modal_name;
        }

        public Optional<VideoConfig> getVideoConfig() {
            return this.video_config;
        }

        public Optional<VoiceModalConfig> getVoiceConfig() {
            return this.voice_config;
        }

        public Optional<Boolean> isEnableE2e() {
            return this.enable_e2e;
        }

        public Optional<Boolean> isNeedEncrypt() {
            return this.need_encrypt;
        }

        public Optional<Boolean> isStorageOnly() {
            return this.storage_only;
        }

        public MediaStreamStarted setAudioConfig(final AudioConfig value) {
            this.audio_config = Optional.ofNullable(value);
            return this;
        }

        public MediaStreamStarted setModalName(final MediaModalName value) {
            this.modal_name = Optional.ofNullable(value);
            return this;
        }

        public MediaStreamStarted setVideoConfig(final VideoConfig value) {
            this.video_config = Optional.ofNullable(value);
            return this;
        }

        public MediaStreamStarted setVoiceConfig(final VoiceModalConfig value) {
            this.voice_config = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MediaStreamFinished
    @NamespaceName(name = "MediaStreamFinished", namespace = "MultiModal")
    static public class MediaStreamFinished implements EventPayload {
    }

    // JavaBean for MIAIVehicleInfo
    static public class MIAIVehicleInfo {
        /**
         * Built entirely of optional strings. The info, privacyLevel and sourceInfo trio recurs in
         * most of the record beans that follow, and each of them adds its own specific fields.
         */
        private Optional<String> carNumber = Optional.empty(); // 车牌号
        private Optional<String> carBrand = Optional.empty(); // 车的品牌
        /**
         * Free text, not a flag or an enum. Callers compare its string content themselves.
         */
        private Optional<String> attributeNumber = Optional.empty(); // 识别的那个车牌号属于车牌号还是企业标志号
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道
        private Optional<String> carType = Optional.empty(); // 车型

        public Optional<String> getAttributeNumber() {
            return this.attributeNumber;
        }

        public Optional<String> getCarBrand() {
            return this.carBrand;
        }

        public Optional<String> getCarNumber() {
            return this.carNumber;
        }

        public Optional<String> getCarType() {
            return this.carType;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIVehicleInfo setAttributeNumber(final String value) {
            this.attributeNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAIVehicleInfo setCarBrand(final String value) {
            this.carBrand = Optional.ofNullable(value);
            return this;
        }

        public MIAIVehicleInfo setCarNumber(final String value) {
            this.carNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAIVehicleInfo setCarType(final String value) {
            this.carType = Optional.ofNullable(value);
            return this;
        }

        public MIAIVehicleInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIVehicleInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIVehicleInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIResourceItem
    static public class MIAIResourceItem {
        /**
         * All optional: names, a relation, a two-level category, a free-form meta node, a list of
         * Float and two Long times.
         */
        private Optional<String> name = Optional.empty();
        private Optional<String> nickName = Optional.empty();
        private Optional<String> relationship = Optional.empty();
        private Optional<String> category = Optional.empty();
        private Optional<String> secondCategory = Optional.empty();
        /**
         * An ObjectNode, so its keys can vary per record and are not checked here.
         */
        private Optional<ObjectNode> meta = Optional.empty(); // 维度定制
        /**
         * No length is fixed here, so the vectors of two items may differ in size. A caller
         * combining them must check the sizes.
         */
        private Optional<List<Float>> vector = Optional.empty();
        private Optional<Long> createTime = Optional.empty(); // 创建时间
        private Optional<Long> updateTime = Optional.empty(); // 更新时间

        /**
         * Deprecated long setters for createTime and updateTime. A literal such as
         * setCreateTime(0L) binds here.
         */
        @Deprecated
        public MIAIResourceItem setCreateTime(final long value) {
            this.createTime = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public MIAIResourceItem setUpdateTime(final long value) {
            this.updateTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setCreateTime(final Long value) {
            this.createTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setUpdateTime(final Long value) {
            this.updateTime = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getCategory() {
            return this.category;
        }

        public Optional<Long> getCreateTime() {
            return this.createTime;
        }

        public Optional<ObjectNode> getMeta() {
            return this.meta;
        }

        public Optional<String> getName() {
            return this.name;
        }

        public Optional<String> getNickName() {
            return this.nickName;
        }

        public Optional<String> getRelationship() {
            return this.relationship;
        }

        public Optional<String> getSecondCategory() {
            return this.secondCategory;
        }

        public Optional<Long> getUpdateTime() {
            return this.updateTime;
        }

        public Optional<List<Float>> getVector() {
            return this.vector;
        }

        public MIAIResourceItem setCategory(final String value) {
            this.category = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setMeta(final ObjectNode value) {
            this.meta = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setName(final String value) {
            this.name = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setNickName(final String value) {
            this.nickName = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setRelationship(final String value) {
            this.relationship = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setSecondCategory(final String value) {
            this.secondCategory = Optional.ofNullable(value);
            return this;
        }

        public MIAIResourceItem setVector(final List<Float> value) {
            this.vector = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIPhoneNumberInfo
    static public class MIAIPhoneNumberInfo {
        /**
         * Four optional strings. The number is text, so leading zeros or a plus sign survive
         * exactly as supplied.
         */
        private Optional<String> mobileNumber = Optional.empty(); // 手机号
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getMobileNumber() {
            return this.mobileNumber;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIPhoneNumberInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIPhoneNumberInfo setMobileNumber(final String value) {
            this.mobileNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAIPhoneNumberInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIPhoneNumberInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIPassportInfo
    static public class MIAIPassportInfo {
        /**
         * Fourteen optional strings. Birthday and the validity times are text, not date types, so
         * their format is whatever the sender used.
         */
        private Optional<String> pinyin = Optional.empty(); // 拼音
        private Optional<String> nationality = Optional.empty(); // 国籍
        private Optional<String> gender = Optional.empty(); // 性别
        private Optional<String> birthday = Optional.empty(); // 出生日期
        private Optional<String> cardNumber = Optional.empty(); // 证件号码
        private Optional<String> cardAddress = Optional.empty(); // 居住地址
        private Optional<String> effectiveTime = Optional.empty(); // 生效时间
        private Optional<String> expiryTime = Optional.empty(); // 失效时间
        private Optional<String> issuingAuthority = Optional.empty(); // 签发机构
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道
        /**
         * The lower-case "of" in placeofIssue and placeofBirth carries into the accessors:
         * getPlaceofIssue and setPlaceofBirth.
         */
        private Optional<String> placeofIssue = Optional.empty(); // 签发地点
        private Optional<String> placeofBirth = Optional.empty(); // 出生地

        public Optional<String> getBirthday() {
            return this.birthday;
        }

        public Optional<String> getCardAddress() {
            return this.cardAddress;
        }

        public Optional<String> getCardNumber() {
            return this.cardNumber;
        }

        public Optional<String> getEffectiveTime() {
            return this.effectiveTime;
        }

        public Optional<String> getExpiryTime() {
            return this.expiryTime;
        }

        public Optional<String> getGender() {
            return this.gender;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getIssuingAuthority() {
            return this.issuingAuthority;
        }

        public Optional<String> getNationality() {
            return this.nationality;
        }

        public Optional<String> getPinyin() {
            return this.pinyin;
        }

        public Optional<String> getPlaceofBirth() {
            return this.placeofBirth;
        }

        public Optional<String> getPlaceofIssue() {
            return this.placeofIssue;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIPassportInfo setBirthday(final String value) {
            this.birthday = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setCardAddress(final String value) {
            this.cardAddress = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setCardNumber(final String value) {
            this.cardNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setEffectiveTime(final String value) {
            this.effectiveTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setExpiryTime(final String value) {
            this.expiryTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setGender(final String value) {
            this.gender = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setIssuingAuthority(final String value) {
            this.issuingAuthority = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setNationality(final String value) {
            this.nationality = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setPinyin(final String value) {
            this.pinyin = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setPlaceofBirth(final String value) {
            this.placeofBirth = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setPlaceofIssue(final String value) {
            this.placeofIssue = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIPassportInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIOtherCardInfo
    static public class MIAIOtherCardInfo {
        /**
         * Seven optional strings. cardType is free text, so the kind of card is not limited to a
         * fixed set in this class.
         */
        private Optional<String> cardNumber = Optional.empty(); // 证件号码
        private Optional<String> cardType = Optional.empty(); // 证件类型
        private Optional<String> effectiveTime = Optional.empty(); // 生效时间
        private Optional<String> expiryTime = Optional.empty(); // 失效时间
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道

        public Optional<String> getCardNumber() {
            return this.cardNumber;
        }

        public Optional<String> getCardType() {
            return this.cardType;
        }

        public Optional<String> getEffectiveTime() {
            return this.effectiveTime;
        }

        public Optional<String> getExpiryTime() {
            return this.expiryTime;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIOtherCardInfo setCardNumber(final String value) {
            this.cardNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAIOtherCardInfo setCardType(final String value) {
            this.cardType = Optional.ofNullable(value);
            return this;
        }

        public MIAIOtherCardInfo setEffectiveTime(final String value) {
            this.effectiveTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIOtherCardInfo setExpiryTime(final String value) {
            this.expiryTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIOtherCardInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIOtherCardInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIOtherCardInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAILicenseInfo
    static public class MIAILicenseInfo {
        /**
         * Ten optional strings. It shares the effectiveTime and expiryTime pair with the ID-card,
         * passport, other-card and bank-card beans, all held as text.
         */
        private Optional<String> nationality = Optional.empty(); // 国籍
        private Optional<String> gender = Optional.empty(); // 性别
        private Optional<String> cardNumber = Optional.empty(); // 证件号码
        private Optional<String> licenseClass = Optional.empty(); // 准驾车型
        private Optional<String> effectiveTime = Optional.empty(); // 生效时间
        private Optional<String> expiryTime = Optional.empty(); // 失效时间
        private Optional<String> issuingAuthority = Optional.empty(); // 签发机构
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道

        public Optional<String> getCardNumber() {
            return this.cardNumber;
        }

        public Optional<String> getEffectiveTime() {
            return this.effectiveTime;
        }

        public Optional<String> getExpiryTime() {
            return this.expiryTime;
        }

        public Optional<String> getGender() {
            return this.gender;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getIssuingAuthority() {
            return this.issuingAuthority;
        }

        public Optional<String> getLicenseClass() {
            return this.licenseClass;
        }

        public Optional<String> getNationality() {
            return this.nationality;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAILicenseInfo setCardNumber(final String value) {
            this.cardNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setEffectiveTime(final String value) {
            this.effectiveTime = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setExpiryTime(final String value) {
            this.expiryTime = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setGender(final String value) {
            this.gender = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setIssuingAuthority(final String value) {
            this.issuingAuthority = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setLicenseClass(final String value) {
            this.licenseClass = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setNationality(final String value) {
            this.nationality = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAILicenseInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIInvoiceInfo
    static public class MIAIInvoiceInfo {
        /**
         * Only two optional strings. Unlike most neighbouring record beans it has no info,
         * privacyLevel or sourceInfo.
         */
        private Optional<String> invoiceCompanyName = Optional.empty(); // 发票公司名称
        /**
         * The field and its accessors end in a capital D: getCompanyTaxID and setCompanyTaxID.
         */
        private Optional<String> companyTaxID = Optional.empty(); // 公司税号

        public Optional<String> getCompanyTaxID() {
            return this.companyTaxID;
        }

        public Optional<String> getInvoiceCompanyName() {
            return this.invoiceCompanyName;
        }

        public MIAIInvoiceInfo setCompanyTaxID(final String value) {
            this.companyTaxID = Optional.ofNullable(value);
            return this;
        }

        public MIAIInvoiceInfo setInvoiceCompanyName(final String value) {
            this.invoiceCompanyName = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIIDCardInfo
    static public class MIAIIDCardInfo {
        /**
         * Eleven optional strings. The card number keeps any letters or check characters exactly
         * as supplied, since no parsing happens here.
         */
        private Optional<String> gender = Optional.empty(); // 性别
        private Optional<String> nation = Optional.empty(); // 民族
        private Optional<String> birthday = Optional.empty(); // 生日
        private Optional<String> cardNumber = Optional.empty(); // 证件号
        private Optional<String> cardAddress = Optional.empty(); // 证件地址
        private Optional<String> effectiveTime = Optional.empty(); // 生效时间
        private Optional<String> expiryTime = Optional.empty(); // 失效时间
        private Optional<String> issuingAuthority = Optional.empty(); // 签发机构
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道

        public Optional<String> getBirthday() {
            return this.birthday;
        }

        public Optional<String> getCardAddress() {
            return this.cardAddress;
        }

        public Optional<String> getCardNumber() {
            return this.cardNumber;
        }

        public Optional<String> getEffectiveTime() {
            return this.effectiveTime;
        }

        public Optional<String> getExpiryTime() {
            return this.expiryTime;
        }

        public Optional<String> getGender() {
            return this.gender;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getIssuingAuthority() {
            return this.issuingAuthority;
        }

        public Optional<String> getNation() {
            return this.nation;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIIDCardInfo setBirthday(final String value) {
            this.birthday = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setCardAddress(final String value) {
            this.cardAddress = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setCardNumber(final String value) {
            this.cardNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setEffectiveTime(final String value) {
            this.effectiveTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setExpiryTime(final String value) {
            this.expiryTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setGender(final String value) {
            this.gender = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setIssuingAuthority(final String value) {
            this.issuingAuthority = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setNation(final String value) {
            this.nation = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIIDCardInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIEmailInfo
    static public class MIAIEmailInfo {
        /**
         * Five optional strings. emailName is separate from emailAddress, so a record may carry a
         * name with no address.
         */
        private Optional<String> emailAddress = Optional.empty(); // 邮箱地址
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道
        private Optional<String> emailName = Optional.empty(); // 邮箱名称

        public Optional<String> getEmailAddress() {
            return this.emailAddress;
        }

        public Optional<String> getEmailName() {
            return this.emailName;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIEmailInfo setEmailAddress(final String value) {
            this.emailAddress = Optional.ofNullable(value);
            return this;
        }

        public MIAIEmailInfo setEmailName(final String value) {
            this.emailName = Optional.ofNullable(value);
            return this;
        }

        public MIAIEmailInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIEmailInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIEmailInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIBankCardInfo
    static public class MIAIBankCardInfo {
        /**
         * Ten optional strings, each with its own getter and setter. Card number and validity
         * times are text, so formatting such as spaces stays as supplied.
         */
        private Optional<String> bankName = Optional.empty(); // 银行名称
        private Optional<String> bankAddress = Optional.empty(); // 开户行地址
        private Optional<String> cardNumber = Optional.empty(); // 银行卡号
        private Optional<String> cardType = Optional.empty(); // 银行卡类型
        private Optional<String> securityCode = Optional.empty(); // 银行卡安全代码
        private Optional<String> effectiveTime = Optional.empty(); // 生效时间
        private Optional<String> expiryTime = Optional.empty(); // 失效时间
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道

        public Optional<String> getBankAddress() {
            return this.bankAddress;
        }

        public Optional<String> getBankName() {
            return this.bankName;
        }

        public Optional<String> getCardNumber() {
            return this.cardNumber;
        }

        public Optional<String> getCardType() {
            return this.cardType;
        }

        public Optional<String> getEffectiveTime() {
            return this.effectiveTime;
        }

        public Optional<String> getExpiryTime() {
            return this.expiryTime;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSecurityCode() {
            return this.securityCode;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIBankCardInfo setBankAddress(final String value) {
            this.bankAddress = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setBankName(final String value) {
            this.bankName = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setCardNumber(final String value) {
            this.cardNumber = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setCardType(final String value) {
            this.cardType = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setEffectiveTime(final String value) {
            this.effectiveTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setExpiryTime(final String value) {
            this.expiryTime = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setSecurityCode(final String value) {
            this.securityCode = Optional.ofNullable(value);
            return this;
        }

        public MIAIBankCardInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIAddressInfo
    static public class MIAIAddressInfo {
        /**
         * Five optional strings. addressType is free text with no enum behind it.
         */
        private Optional<String> address = Optional.empty(); // 地址
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道
        private Optional<String> addressType = Optional.empty(); // 地址类型

        public Optional<String> getAddress() {
            return this.address;
        }

        public Optional<String> getAddressType() {
            return this.addressType;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIAddressInfo setAddress(final String value) {
            this.address = Optional.ofNullable(value);
            return this;
        }

        public MIAIAddressInfo setAddressType(final String value) {
            this.addressType = Optional.ofNullable(value);
            return this;
        }

        public MIAIAddressInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIAddressInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIAddressInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for MIAIAccountInfo
    static public class MIAIAccountInfo {
        /**
         * Pairs an account identifier with a name, plus the info, privacyLevel and sourceInfo
         * trio.
         */
        private Optional<String> accountName = Optional.empty();
        private Optional<String> account = Optional.empty();
        private Optional<String> info = Optional.empty(); // 内容
        private Optional<String> privacyLevel = Optional.empty(); // 用户公开范围
        private Optional<String> sourceInfo = Optional.empty(); // 来源渠道

        public Optional<String> getAccount() {
            return this.account;
        }

        public Optional<String> getAccountName() {
            return this.accountName;
        }

        public Optional<String> getInfo() {
            return this.info;
        }

        public Optional<String> getPrivacyLevel() {
            return this.privacyLevel;
        }

        public Optional<String> getSourceInfo() {
            return this.sourceInfo;
        }

        public MIAIAccountInfo setAccount(final String value) {
            this.account = Optional.ofNullable(value);
            return this;
        }

        public MIAIAccountInfo setAccountName(final String value) {
            this.accountName = Optional.ofNullable(value);
            return this;
        }

        public MIAIAccountInfo setInfo(final String value) {
            this.info = Optional.ofNullable(value);
            return this;
        }

        public MIAIAccountInfo setPrivacyLevel(final String value) {
            this.privacyLevel = Optional.ofNullable(value);
            return this;
        }

        public MIAIAccountInfo setSourceInfo(final String value) {
            this.sourceInfo = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for Location
    static public class Location {
        /**
         * Neither list length is checked. poly and box can hold any number of values, odd counts
         * included, and both may be set at once.
         */
        private Optional<List<Float>> poly = Optional.empty(); // 各点横纵坐标
        private Optional<List<Float>> box = Optional.empty(); // 四个顶点的坐标

        public Optional<List<Float>> getBox() {
            return this.box;
        }

        public Optional<List<Float>> getPoly() {
            return this.poly;
        }

        public Location setBox(final List<Float> value) {
            this.box = Optional.ofNullable(value);
            return this;
        }

        public Location setPoly(final List<Float> value) {
            this.poly = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for LoadXiaoAiImage
    @NamespaceName(name = "LoadXiaoAiImage", namespace = "MultiModal")
    static public class LoadXiaoAiImage implements InstructionPayload {
        /**
         * The task id, file id and url are optional and independent, and this class does not
         * decide which of them a receiver uses.
         */
        private Optional<String> taskId = Optional.empty();
        /**
         * Camel-case fileId here, whereas FileUploadInfo and VisionImage use file_id.
         */
        private Optional<String> fileId = Optional.empty();
        private Optional<String> url = Optional.empty();
        /**
         * Scene picks one of three real values, ids 0 to 2, with UNKNOWN at -1 as the fallback.
         */
        private Optional<LoadImageScene> scene = Optional.empty();

        public Optional<String> getFileId() {
            return this.fileId;
        }

        public Optional<LoadImageScene> getScene() {
            return this.scene;
        }

        public Optional<String> getTaskId() {
            return this.taskId;
        }

        public Optional<String> getUrl() {
            return this.url;
        }

        public LoadXiaoAiImage setFileId(final String value) {
            this.fileId = Optional.ofNullable(value);
            return this;
        }

        public LoadXiaoAiImage setScene(final LoadImageScene value) {
            this.scene = Optional.ofNullable(value);
            return this;
        }

        public LoadXiaoAiImage setTaskId(final String value) {
            this.taskId = Optional.ofNullable(value);
            return this;
        }

        public LoadXiaoAiImage setUrl(final String value) {
            this.url = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for Line
    static public class Line {
        /**
         * line_text is not rebuilt from the characters list, so the two can differ if they are set
         * separately.
         */
        private Optional<Integer> line_id = Optional.empty(); // 行id
        private Optional<String> line_text = Optional.empty(); // 行文本
        private Optional<Float> line_confidence = Optional.empty(); // 行置信度
        private Optional<Location> location = Optional.empty(); // 框位置信息
        private Optional<List<SingleChar>> character = Optional.empty();

        /**
         * Deprecated primitive overloads for confidence and id. setLineId(3) binds here and always
         * supplies a non-null Integer.
         */
        @Deprecated
        public Line setLineConfidence(final float value) {
            this.line_confidence = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public Line setLineId(final int value) {
            this.line_id = Optional.ofNullable(value);
            return this;
        }

        public Line setLineConfidence(final Float value) {
            this.line_confidence = Optional.ofNullable(value);
            return this;
        }

        public Line setLineId(final Integer value) {
            this.line_id = Optional.ofNullable(value);
            return this;
        }

        public Optional<List<SingleChar>> getCharacter() {
            return this.character;
        }

        public Optional<Float> getLineConfidence() {
            return this.line_confidence;
        }

        public Optional<Integer> getLineId() {
            return this.line_id;
        }

        public Optional<String> getLineText() {
            return this.line_text;
        }

        public Optional<Location> getLocation() {
            return this.location;
        }

        public Line setCharacter(final List<SingleChar> value) {
            this.character = Optional.ofNullable(value);
            return this;
        }

        public Line setLineText(final String value) {
            this.line_text = Optional.ofNullable(value);
            return this;
        }

        public Line setLocation(final Location value) {
            this.location = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ImageUnderstand
    @NamespaceName(name = "ImageUnderstand", namespace = "MultiModal")
    static public class ImageUnderstand implements EventPayload {
        /**
         * The only required field, stored by direct assignment in both the constructor and the
         * setter, so the caller's list is shared. It is null after the no-arg constructor.
         */
        @Required
        private List<String> image_ids;
        private Optional<String> query = Optional.empty();
        private Optional<OCR> ocr_info = Optional.empty(); // ocr信息
        /**
         * A list of strings with no length or order tie to image_ids. This class does not align
         * them.
         */
        private Optional<List<String>> xml_ids = Optional.empty();
        private Optional<Boolean> is_last_action_intercepted = Optional.empty(); // 上次动作是否被拦截
        private Optional<String> clipboard_content = Optional.empty();
        private Optional<CircleInfo> circle_info = Optional.empty();
        /**
         * A flag separate from image_ids. Nothing here derives it from whether that list is empty,
         * so the two can disagree.
         */
        private Optional<Boolean> is_fileid_empty = Optional.empty();
        private Optional<String> resource_id = Optional.empty();
        private Optional<UploadMultiModalScene> scene = Optional.empty();
        /**
         * The enum comes from the Application namespace, not from this file.
         */
        private Optional<Application.UploadResourceResultCode> code = Optional.empty();
        private Optional<String> query_request_id = Optional.empty(); // 原始请求id
        private Optional<TranslationParam> translation_param = Optional.empty();
        /**
         * No check matches the length of this VisionImageSource list to image_ids.
         */
        private Optional<List<VisionImageSource>> image_types = Optional.empty();
        private Optional<String> geo_coordinates = Optional.empty(); // 当时拍摄照片的地理位置
        private Optional<Integer> check_access_result_code = Optional.empty(); // 检查鉴权返回码
        private Optional<List<String>> image_contents = Optional.empty();
        /**
         * Raw integer code with no enum. Its values are defined outside this class.
         */
        private Optional<Integer> screen_capture_result_code = Optional.empty();

        /**
         * Four deprecated primitive setters. setIsFileidEmpty(false) binds here, since a literal
         * boolean is an exact match before boxing.
         */
        @Deprecated
        public ImageUnderstand setCheckAccessResultCode(final int value) {
            this.check_access_result_code = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageUnderstand setIsFileidEmpty(final boolean value) {
            this.is_fileid_empty = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageUnderstand setIsLastActionIntercepted(final boolean value) {
            this.is_last_action_intercepted = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageUnderstand setScreenCaptureResultCode(final int value) {
            this.screen_capture_result_code = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setCheckAccessResultCode(final Integer value) {
            this.check_access_result_code = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setIsFileidEmpty(final Boolean value) {
            this.is_fileid_empty = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setIsLastActionIntercepted(final Boolean value) {
            this.is_last_action_intercepted = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setScreenCaptureResultCode(final Integer value) {
            this.screen_capture_result_code = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand() {
        }

        public ImageUnderstand(final List<String> image_ids) {
            this.image_ids = image_ids;
        }

        public Optional<Integer> getCheckAccessResultCode() {
            return this.check_access_result_code;
        }

        public Optional<CircleInfo> getCircleInfo() {
            return this.circle_info;
        }

        public Optional<String> getClipboardContent() {
            return this.clipboard_content;
        }

        public Optional<Application.UploadResourceResultCode> getCode() {
            return this.code;
        }

        public Optional<String> getGeoCoordinates() {
            return this.geo_coordinates;
        }

        public Optional<List<String>> getImageContents() {
            return this.image_contents;
        }

        @Required
        public List<String> getImageIds() {
            return this.image_ids;
        }

        public Optional<List<VisionImageSource>> getImageTypes() {
            return this.image_types;
        }

        public Optional<OCR> getOcrInfo() {
            return this.ocr_info;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        public Optional<String> getQueryRequestId() {
            return this.query_request_id;
        }

        public Optional<String> getResourceId() {
            return this.resource_id;
        }

        public Optional<UploadMultiModalScene> getScene() {
            return this.scene;
        }

        public Optional<Integer> getScreenCaptureResultCode() {
            return this.screen_capture_result_code;
        }

        public Optional<TranslationParam> getTranslationParam() {
            return this.translation_param;
        }

        public Optional<List<String>> getXmlIds() {
            return this.xml_ids;
        }

        public Optional<Boolean> isFileidEmpty() {
            return this.is_fileid_empty;
        }

        public Optional<Boolean> isLastActionIntercepted() {
            return this.is_last_action_intercepted;
        }

        public ImageUnderstand setCircleInfo(final CircleInfo value) {
            this.circle_info = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setClipboardContent(final String value) {
            this.clipboard_content = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setCode(final Application.UploadResourceResultCode value) {
            this.code = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setGeoCoordinates(final String value) {
            this.geo_coordinates = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setImageContents(final List<String> value) {
            this.image_contents = Optional.ofNullable(value);
            return this;
        }

        @Required
        public ImageUnderstand setImageIds(final List<String> image_ids) {
            this.image_ids = image_ids;
            return this;
        }

        public ImageUnderstand setImageTypes(final List<VisionImageSource> value) {
            this.image_types = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setOcrInfo(final OCR value) {
            this.ocr_info = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setQueryRequestId(final String value) {
            this.query_request_id = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setResourceId(final String value) {
            this.resource_id = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setScene(final UploadMultiModalScene value) {
            this.scene = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setTranslationParam(final TranslationParam value) {
            this.translation_param = Optional.ofNullable(value);
            return this;
        }

        public ImageUnderstand setXmlIds(final List<String> value) {
            this.xml_ids = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ImageTranslateParam
    static public class ImageTranslateParam {
        /**
         * Both languages are free strings. sub_action picks one of the ImageTranslateSubAction
         * entry points, and all four parts are optional.
         */
        private Optional<String> target_language = Optional.empty();
        private Optional<String> source_language = Optional.empty();
        private Optional<ImageTranslateSubAction> sub_action = Optional.empty();
        private Optional<String> task_id = Optional.empty();

        public Optional<String> getSourceLanguage() {
            return this.source_language;
        }

        public Optional<ImageTranslateSubAction> getSubAction() {
            return this.sub_action;
        }

        public Optional<String> getTargetLanguage() {
            return this.target_language;
        }

        public Optional<String> getTaskId() {
            return this.task_id;
        }

        public ImageTranslateParam setSourceLanguage(final String value) {
            this.source_language = Optional.ofNullable(value);
            return this;
        }

        public ImageTranslateParam setSubAction(final ImageTranslateSubAction value) {
            this.sub_action = Optional.ofNullable(value);
            return this;
        }

        public ImageTranslateParam setTargetLanguage(final String value) {
            this.target_language = Optional.ofNullable(value);
            return this;
        }

        public ImageTranslateParam setTaskId(final String value) {
            this.task_id = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ImageStreamStarted
    @NamespaceName(name = "ImageStreamStarted", namespace = "MultiModal")
    static public class ImageStreamStarted implements EventPayload {
        /**
         * Ten optional fields. The upload_only, storage_only and need_encrypt flags are
         * independent, and any combination of them passes through unchecked.
         */
        private Optional<Boolean> upload_only = Optional.empty(); // 仅用于上传，不作为在之后多模态交互中使用到的图片
        /**
         * Configuration typed as Common.FileConfig, from another namespace.
         */
        private Optional<Common.FileConfig> image_config = Optional.empty();
        private Optional<Boolean> storage_only = Optional.empty(); // 是否仅用于存储
        private Optional<Boolean> need_encrypt = Optional.empty(); // 用于指明该流媒体是否需要加密传输
        private Optional<Boolean> is_upload_async = Optional.empty(); // 是否异步上传
        /**
         * An Integer with no unit in the code, so its largest value is Integer.MAX_VALUE,
         * 2147483647.
         */
        private Optional<Integer> upload_size = Optional.empty(); // 图片上传大小
        private Optional<List<VisionImageSource>> vision_sources = Optional.empty();
        private Optional<String> query_request_id = Optional.empty(); // 上传图片所属的请求id
        private Optional<Boolean> enable_passthrough = Optional.empty(); // 流媒体透传开关
        private Optional<String> resource_id = Optional.empty(); // 上传图片的资源id

        /**
         * Six deprecated primitive setters cover the five flags and upload_size. A literal
         * argument such as setUploadSize(1024) binds to them.
         */
        @Deprecated
        public ImageStreamStarted setEnablePassthrough(final boolean value) {
            this.enable_passthrough = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageStreamStarted setIsUploadAsync(final boolean value) {
            this.is_upload_async = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageStreamStarted setNeedEncrypt(final boolean value) {
            this.need_encrypt = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageStreamStarted setStorageOnly(final boolean value) {
            this.storage_only = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageStreamStarted setUploadOnly(final boolean value) {
            this.upload_only = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageStreamStarted setUploadSize(final int value) {
            this.upload_size = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setEnablePassthrough(final Boolean value) {
            this.enable_passthrough = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setIsUploadAsync(final Boolean value) {
            this.is_upload_async = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setNeedEncrypt(final Boolean value) {
            this.need_encrypt = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setStorageOnly(final Boolean value) {
            this.storage_only = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setUploadOnly(final Boolean value) {
            this.upload_only = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setUploadSize(final Integer value) {
            this.upload_size = Optional.ofNullable(value);
            return this;
        }

        public Optional<Common.FileConfig> getImageConfig() {
            return this.image_config;
        }

        public Optional<String> getQueryRequestId() {
            return this.query_request_id;
        }

        public Optional<String> getResourceId() {
            return this.resource_id;
        }

        public Optional<Integer> getUploadSize() {
            return this.upload_size;
        }

        public Optional<List<VisionImageSource>> getVisionSources() {
            return this.vision_sources;
        }

        public Optional<Boolean> isEnablePassthrough() {
            return this.enable_passthrough;
        }

        public Optional<Boolean> isNeedEncrypt() {
            return this.need_encrypt;
        }

        public Optional<Boolean> isStorageOnly() {
            return this.storage_only;
        }

        public Optional<Boolean> isUploadAsync() {
            return this.is_upload_async;
        }

        public Optional<Boolean> isUploadOnly() {
            return this.upload_only;
        }

        public ImageStreamStarted setImageConfig(final Common.FileConfig value) {
            this.image_config = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setQueryRequestId(final String value) {
            this.query_request_id = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setResourceId(final String value) {
            this.resource_id = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamStarted setVisionSources(final List<VisionImageSource> value) {
            this.vision_sources = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ImageStreamFinished
    @NamespaceName(name = "ImageStreamFinished", namespace = "MultiModal")
    static public class ImageStreamFinished implements EventPayload {
        /**
         * Both parts are optional, so this event can be sent with neither an OCR result nor a
         * query.
         */
        private Optional<OCR> ocr_info = Optional.empty();
        private Optional<String> query = Optional.empty();

        public Optional<OCR> getOcrInfo() {
            return this.ocr_info;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        public ImageStreamFinished setOcrInfo(final OCR value) {
            this.ocr_info = Optional.ofNullable(value);
            return this;
        }

        public ImageStreamFinished setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ImageResolution
    static public class ImageResolution {
        /**
         * Height is declared before width, but the two-argument constructor takes width first: new
         * ImageResolution(1920, 1080) stores width 1920 and height 1080.
         */
        @Required
        private int height;
        @Required
        private int width;

        public ImageResolution() {
        }

        public ImageResolution(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        @Required
        public int getHeight() {
            return this.height;
        }

        @Required
        public int getWidth() {
            return this.width;
        }

        /**
         * Both values are bare ints with no wrapper, so after the no-arg constructor 0 stands for
         * unset.
         */
        @Required
        public ImageResolution setHeight(final int value) {
            this.height = value;
            return this;
        }

        @Required
        public ImageResolution setWidth(final int value) {
            this.width = value;
            return this;
        }
    }

    // JavaBean for ImageRequest
    @NamespaceName(name = "ImageRequest", namespace = "MultiModal")
    static public class ImageRequest implements EventPayload {
        /**
         * ImageTranslateParam is not required even when the request type is IMAGE_TRANSLATE, the
         * only real type. A reader must check it is present.
         */
        private Optional<ImageRequestType> request_type = Optional.empty();
        private Optional<List<ImageInfo>> image_list = Optional.empty();
        private Optional<Settings.ClientInfo> client_info = Optional.empty();
        private Optional<ImageTranslateParam> image_translate_param = Optional.empty();

        public Optional<Settings.ClientInfo> getClientInfo() {
            return this.client_info;
        }

        public Optional<List<ImageInfo>> getImageList() {
            return this.image_list;
        }

        public Optional<ImageTranslateParam> getImageTranslateParam() {
            return this.image_translate_param;
        }

        public Optional<ImageRequestType> getRequestType() {
            return this.request_type;
        }

        public ImageRequest setClientInfo(final Settings.ClientInfo value) {
            this.client_info = Optional.ofNullable(value);
            return this;
        }

        public ImageRequest setImageList(final List<ImageInfo> value) {
            this.image_list = Optional.ofNullable(value);
            return this;
        }

        public ImageRequest setImageTranslateParam(final ImageTranslateParam value) {
            this.image_translate_param = Optional.ofNullable(value);
            return this;
        }

        public ImageRequest setRequestType(final ImageRequestType value) {
            this.request_type = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ImageLocation
    static public class ImageLocation {
        /**
         * Four required longs, all 0 after the no-arg constructor until set. CarIdentifyCoordinate
         * has the same four fields but is a separate class, so values move between the two only by
         * copying each field.
         */
        @Required
        private long x;
        @Required
        private long y;
        @Required
        private long w_scale;
        @Required
        private long h_scale;

        public ImageLocation() {
        }

        /**
         * Order is x, y, w_scale, h_scale: new ImageLocation(10, 20, 300, 400) sets x 10, y 20,
         * w_scale 300 and h_scale 400.
         */
        public ImageLocation(final long x, final long y, final long w_scale, final long h_scale) {
            this.x = x;
            this.y = y;
            this.w_scale = w_scale;
            this.h_scale = h_scale;
        }

        /**
         * Accessor names turn h_scale into HScale and w_scale into WScale, as in getHScale and
         * setWScale.
         */
        @Required
        public long getHScale() {
            return this.h_scale;
        }

        @Required
        public long getWScale() {
            return this.w_scale;
        }

        @Required
        public long getX() {
            return this.x;
        }

        @Required
        public long getY() {
            return this.y;
        }

        @Required
        public ImageLocation setHScale(final long h_scale) {
            this.h_scale = h_scale;
            return this;
        }

        @Required
        public ImageLocation setWScale(final long w_scale) {
            this.w_scale = w_scale;
            return this;
        }

        @Required
        public ImageLocation setX(final long x) {
            this.x = x;
            return this;
        }

        @Required
        public ImageLocation setY(final long y) {
            this.y = y;
            return this;
        }
    }

    // JavaBean for ImageInfo
    static public class ImageInfo {
        /**
         * All ten parts are optional. An image may be named by id alone, carried inline, or
         * described only by location and source.
         */
        private Optional<String> image_id = Optional.empty();
        private Optional<String> image_type = Optional.empty();
        private Optional<String> upload_request_id = Optional.empty();
        private Optional<ImageLocation> image_location = Optional.empty();
        private Optional<VisionImageSource> image_source = Optional.empty();
        /**
         * Inline image text held in one String. This class does no encoding or decoding.
         */
        private Optional<String> base64Data = Optional.empty();
        private Optional<String> geo_coordinates = Optional.empty(); // 当时拍摄照片的地理位置
        private Optional<Double> snapshot_direction = Optional.empty();
        /**
         * Shares the ImageLocation type with image_location, but the two are independent; setting
         * one leaves the other unchanged.
         */
        private Optional<ImageLocation> last_target_location = Optional.empty(); // 上一个跟踪目标的位置
        private Optional<Integer> last_target_category_id = Optional.empty();

        /**
         * Deprecated int and double overloads for the category id and direction.
         * setSnapshotDirection(45.0) binds here.
         */
        @Deprecated
        public ImageInfo setLastTargetCategoryId(final int value) {
            this.last_target_category_id = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public ImageInfo setSnapshotDirection(final double value) {
            this.snapshot_direction = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setLastTargetCategoryId(final Integer value) {
            this.last_target_category_id = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setSnapshotDirection(final Double value) {
            this.snapshot_direction = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getBase64Data() {
            return this.base64Data;
        }

        public Optional<String> getGeoCoordinates() {
            return this.geo_coordinates;
        }

        public Optional<String> getImageId() {
            return this.image_id;
        }

        public Optional<ImageLocation> getImageLocation() {
            return this.image_location;
        }

        public Optional<VisionImageSource> getImageSource() {
            return this.image_source;
        }

        public Optional<String> getImageType() {
            return this.image_type;
        }

        public Optional<Integer> getLastTargetCategoryId() {
            return this.last_target_category_id;
        }

        public Optional<ImageLocation> getLastTargetLocation() {
            return this.last_target_location;
        }

        public Optional<Double> getSnapshotDirection() {
            return this.snapshot_direction;
        }

        public Optional<String> getUploadRequestId() {
            return this.upload_request_id;
        }

        public ImageInfo setBase64Data(final String value) {
            this.base64Data = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setGeoCoordinates(final String value) {
            this.geo_coordinates = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setImageId(final String value) {
            this.image_id = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setImageLocation(final ImageLocation value) {
            this.image_location = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setImageSource(final VisionImageSource value) {
            this.image_source = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setImageType(final String value) {
            this.image_type = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setLastTargetLocation(final ImageLocation value) {
            this.last_target_location = Optional.ofNullable(value);
            return this;
        }

        public ImageInfo setUploadRequestId(final String value) {
            this.upload_request_id = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for ImageGeneration
    @NamespaceName(name = "ImageGeneration", namespace = "MultiModal")
    static public class ImageGeneration implements EventPayload {
        /**
         * All optional: biz text, an id list, a query, a raw ObjectNode of parameters and a retry
         * flag.
         */
        private Optional<String> biz = Optional.empty();
        private Optional<List<String>> image_ids = Optional.empty();
        private Optional<String> query = Optional.empty(); // query
        private Optional<ObjectNode> params = Optional.empty();
        /**
         * isRetry returns the wrapper, so an absent flag differs from false. setRetry(true) binds
         * to the deprecated primitive overload.
         */
        private Optional<Boolean> retry = Optional.empty();

        @Deprecated
        public ImageGeneration setRetry(final boolean value) {
            this.retry = Optional.ofNullable(value);
            return this;
        }

        public ImageGeneration setRetry(final Boolean value) {
            this.retry = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getBiz() {
            return this.biz;
        }

        public Optional<List<String>> getImageIds() {
            return this.image_ids;
        }

        public Optional<ObjectNode> getParams() {
            return this.params;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        public Optional<Boolean> isRetry() {
            return this.retry;
        }

        public ImageGeneration setBiz(final String value) {
            this.biz = Optional.ofNullable(value);
            return this;
        }

        public ImageGeneration setImageIds(final List<String> value) {
            this.image_ids = Optional.ofNullable(value);
            return this;
        }

        public ImageGeneration setParams(final ObjectNode value) {
            this.params = Optional.ofNullable(value);
            return this;
        }

        public ImageGeneration setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for HumanDetectionParam
    static public class HumanDetectionParam {
        /**
         * Single required boolean. false is both the explicit value and the value straight after
         * the no-arg constructor.
         */
        @Required
        private boolean human_detected; // 是否检测到人体

        public HumanDetectionParam() {
        }

        public HumanDetectionParam(final boolean human_detected) {
            this.human_detected = human_detected;
        }

        @Required
        public boolean isHumanDetected() {
            return this.human_detected;
        }

        @Required
        public HumanDetectionParam setHumanDetected(final boolean human_detected) {
            this.human_detected = human_detected;
            return this;
        }
    }

    // JavaBean for GestureParam
    static public class GestureParam {
        /**
         * GestureType is the one enum here whose fallback is named INVALID rather than UNKNOWN. A
         * fresh bean holds null, not that fallback.
         */
        @Required
        private GestureType type; // type

        public GestureParam() {
        }

        public GestureParam(final GestureType type) {
            this.type = type;
        }

        @Required
        public GestureType getType() {
            return this.type;
        }

        @Required
        public GestureParam setType(final GestureType type) {
            this.type = type;
            return this;
        }
    }

    // JavaBean for FormChooseResultEvent
    @NamespaceName(name = "FormChooseResultEvent", namespace = "MultiModal")
    static public class FormChooseResultEvent implements EventPayload {
        /**
         * Stored by direct assignment, so the caller's Map instance is shared. It is null after
         * the no-arg constructor.
         */
        @Required
        private Map<String, String> result; // 表单选择结果

        public FormChooseResultEvent() {
        }

        public FormChooseResultEvent(final Map<String, String> result) {
            this.result = result;
        }

        @Required
        public Map<String, String> getResult() {
            return this.result;
        }

        @Required
        public FormChooseResultEvent setResult(final Map<String, String> result) {
            this.result = result;
            return this;
        }
    }

    // JavaBean for FileUploadResult
    @NamespaceName(name = "FileUploadResult", namespace = "MultiModal")
    static public class FileUploadResult implements InstructionPayload {
        /**
         * Required list of per-file statuses, stored by direct assignment and null after the
         * no-arg constructor.
         */
        @Required
        private List<FileUploadInfo> file_upload_info_list; // 图片上传信息

        public FileUploadResult() {
        }

        public FileUploadResult(final List<FileUploadInfo> file_upload_info_list) {
            this.file_upload_info_list = file_upload_info_list;
        }

        @Required
        public List<FileUploadInfo> getFileUploadInfoList() {
            return this.file_upload_info_list;
        }

        @Required
        public FileUploadResult setFileUploadInfoList(final List<FileUploadInfo> file_upload_info_list) {
            this.file_upload_info_list = file_upload_info_list;
            return this;
        }
    }

    // JavaBean for FileUploadInfo
    static public class FileUploadInfo {
        /**
         * File id and status are required and both null after the no-arg constructor. The vision
         * source is optional.
         */
        @Required
        private String file_id; // 图片标识id
        @Required
        private FileUploadStatus upload_status; // 图片上传状态
        private Optional<VisionImageSource> vision_source = Optional.empty(); // vision source

        public FileUploadInfo() {
        }

        public FileUploadInfo(final String file_id, final FileUploadStatus upload_status) {
            this.file_id = file_id;
            this.upload_status = upload_status;
        }

        @Required
        public String getFileId() {
            return this.file_id;
        }

        @Required
        public FileUploadStatus getUploadStatus() {
            return this.upload_status;
        }

        public Optional<VisionImageSource> getVisionSource() {
            return this.vision_source;
        }

        @Required
        public FileUploadInfo setFileId(final String file_id) {
            this.file_id = file_id;
            return this;
        }

        @Required
        public FileUploadInfo setUploadStatus(final FileUploadStatus upload_status) {
            this.upload_status = upload_status;
            return this;
        }

        public FileUploadInfo setVisionSource(final VisionImageSource value) {
            this.vision_source = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for FaceParam
    static public class FaceParam {
        /**
         * All six are optional Integers, so a face may come with only a distance or only one eye.
         * Each eye is two separate fields, and a caller needs both x and y present before using
         * that eye.
         */
        private Optional<Integer> age = Optional.empty(); // age，可能没有
        private Optional<Integer> distance = Optional.empty(); // distance
        private Optional<Integer> eye_left_x = Optional.empty();
        private Optional<Integer> eye_left_y = Optional.empty();
        private Optional<Integer> eye_right_x = Optional.empty();
        private Optional<Integer> eye_right_y = Optional.empty();

        /**
         * Six deprecated int setters, one per field. setAge(30) binds here because 30 is an int
         * literal, and it always supplies a non-null value.
         */
        @Deprecated
        public FaceParam setAge(final int value) { // age，可能没有
            this.age = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public FaceParam setDistance(final int value) { // distance
            this.distance = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public FaceParam setEyeLeftX(final int value) {
            this.eye_left_x = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public FaceParam setEyeLeftY(final int value) {
            this.eye_left_y = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public FaceParam setEyeRightX(final int value) {
            this.eye_right_x = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public FaceParam setEyeRightY(final int value) {
            this.eye_right_y = Optional.ofNullable(value);
            return this;
        }

        /**
         * The Integer setters are the only ones that accept null, for example setDistance(null).
         */
        public FaceParam setAge(final Integer value) { // age，可能没有
            this.age = Optional.ofNullable(value);
            return this;
        }

        public FaceParam setDistance(final Integer value) { // distance
            this.distance = Optional.ofNullable(value);
            return this;
        }

        public FaceParam setEyeLeftX(final Integer value) {
            this.eye_left_x = Optional.ofNullable(value);
            return this;
        }

        public FaceParam setEyeLeftY(final Integer value) {
            this.eye_left_y = Optional.ofNullable(value);
            return this;
        }

        public FaceParam setEyeRightX(final Integer value) {
            this.eye_right_x = Optional.ofNullable(value);
            return this;
        }

        public FaceParam setEyeRightY(final Integer value) {
            this.eye_right_y = Optional.ofNullable(value);
            return this;
        }

        public Optional<Integer> getAge() {
            return this.age;
        }

        public Optional<Integer> getDistance() {
            return this.distance;
        }

        public Optional<Integer> getEyeLeftX() {
            return this.eye_left_x;
        }

        public Optional<Integer> getEyeLeftY() {
            return this.eye_left_y;
        }

        public Optional<Integer> getEyeRightX() {
            return this.eye_right_x;
        }

        public Optional<Integer> getEyeRightY() {
            return this.eye_right_y;
        }
    }

    // JavaBean for EyeContactRecognizeResult
    @NamespaceName(name = "EyeContactRecognizeResult", namespace = "MultiModal")
    static public class EyeContactRecognizeResult implements EventPayload {
        /**
         * Required list, stored by direct assignment and null after the no-arg constructor.
         */
        @Required
        private List<EyeContactInfo> results; // 相机检测到的每张脸的检测结果

        public EyeContactRecognizeResult() {
        }

        public EyeContactRecognizeResult(final List<EyeContactInfo> results) {
            this.results = results;
        }

        @Required
        public List<EyeContactInfo> getResults() {
            return this.results;
        }

        @Required
        public EyeContactRecognizeResult setResults(final List<EyeContactInfo> results) {
            this.results = results;
            return this;
        }
    }

    // JavaBean for EyeContactInfo
    static public class EyeContactInfo {
        /**
         * Two required booleans. Both start false, so the no-arg bean reads as no face and eyes
         * not open.
         */
        @Required
        private boolean has_face;
        @Required
        private boolean is_eye_open;

        public EyeContactInfo() {
        }

        public EyeContactInfo(final boolean has_face, final boolean is_eye_open) {
            this.has_face = has_face;
            this.is_eye_open = is_eye_open;
        }

        /**
         * isEyeOpen drops the Is of is_eye_open, while setIsEyeOpen keeps it; for has_face the
         * pair is isHasFace and setHasFace.
         */
        @Required
        public boolean isEyeOpen() {
            return this.is_eye_open;
        }

        @Required
        public boolean isHasFace() {
            return this.has_face;
        }

        @Required
        public EyeContactInfo setHasFace(final boolean has_face) {
            this.has_face = has_face;
            return this;
        }

        @Required
        public EyeContactInfo setIsEyeOpen(final boolean is_eye_open) {
            this.is_eye_open = is_eye_open;
            return this;
        }
    }

    // JavaBean for ExecutionResultDetail
    static public class ExecutionResultDetail {
        /**
         * Keyed by FeatureName like SwitchOperation, but nothing here links a result to the
         * operation it answers. Name is null and is_success false after the no-arg constructor.
         */
        @Required
        private FeatureName name;
        @Required
        private boolean is_success;

        public ExecutionResultDetail() {
        }

        public ExecutionResultDetail(final FeatureName name, final boolean is_success) {
            this.name = name;
            this.is_success = is_success;
        }

        @Required
        public FeatureName getName() {
            return this.name;
        }

        /**
         * isSuccess drops the Is of is_success, while the setter is setIsSuccess.
         */
        @Required
        public boolean isSuccess() {
            return this.is_success;
        }

        @Required
        public ExecutionResultDetail setIsSuccess(final boolean is_success) {
            this.is_success = is_success;
            return this;
        }

        @Required
        public ExecutionResultDetail setName(final FeatureName name) {
            this.name = name;
            return this;
        }
    }

    // JavaBean for ExecutionResult
    @NamespaceName(name = "ExecutionResult", namespace = "MultiModal")
    static public class ExecutionResult implements InstructionPayload {
        /**
         * Required list, shared with the caller by direct assignment and null after the no-arg
         * constructor.
         */
        @Required
        private List<ExecutionResultDetail> results;

        public ExecutionResult() {
        }

        public ExecutionResult(final List<ExecutionResultDetail> results) {
            this.results = results;
        }

        @Required
        public List<ExecutionResultDetail> getResults() {
            return this.results;
        }

        @Required
        public ExecutionResult setResults(final List<ExecutionResultDetail> results) {
            this.results = results;
            return this;
        }
    }

    // JavaBean for DriverInfo
    static public class DriverInfo {
        /**
         * Two optional detections, each with its own int confidence. Either may be present alone.
         */
        private Optional<DriverHoldPhoneInfo> hold_phone_position = Optional.empty();
        private Optional<DriverGazeAreaInfo> gaze_area = Optional.empty();

        public Optional<DriverGazeAreaInfo> getGazeArea() {
            return this.gaze_area;
        }

        public Optional<DriverHoldPhoneInfo> getHoldPhonePosition() {
            return this.hold_phone_position;
        }

        public DriverInfo setGazeArea(final DriverGazeAreaInfo value) {
            this.gaze_area = Optional.ofNullable(value);
            return this;
        }

        public DriverInfo setHoldPhonePosition(final DriverHoldPhoneInfo value) {
            this.hold_phone_position = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for DriverHoldPhoneInfo
    static public class DriverHoldPhoneInfo {
        /**
         * Position is required but is a reference, so it is null after the no-arg constructor.
         * Confidence is a bare int starting at 0, with no range enforced here.
         */
        @Required
        private DriverHoldPhonePosition position;
        @Required
        private int confidence;

        public DriverHoldPhoneInfo() {
        }

        /**
         * Argument order is position first, then confidence.
         */
        public DriverHoldPhoneInfo(final DriverHoldPhonePosition position, final int confidence) {
            this.position = position;
            this.confidence = confidence;
        }

        @Required
        public int getConfidence() {
            return this.confidence;
        }

        @Required
        public DriverHoldPhonePosition getPosition() {
            return this.position;
        }

        @Required
        public DriverHoldPhoneInfo setConfidence(final int confidence) {
            this.confidence = confidence;
            return this;
        }

        @Required
        public DriverHoldPhoneInfo setPosition(final DriverHoldPhonePosition position) {
            this.position = position;
            return this;
        }
    }

    // JavaBean for DriverGazeAreaInfo
    static public class DriverGazeAreaInfo {
        /**
         * Same shape as DriverHoldPhoneInfo but with DriverGazeArea. The field name gaze_area also
         * names DriverInfo's field, which holds this whole bean.
         */
        @Required
        private DriverGazeArea gaze_area;
        @Required
        private int confidence;

        public DriverGazeAreaInfo() {
        }

        public DriverGazeAreaInfo(final DriverGazeArea gaze_area, final int confidence) {
            this.gaze_area = gaze_area;
            this.confidence = confidence;
        }

        @Required
        public int getConfidence() {
            return this.confidence;
        }

        @Required
        public DriverGazeArea getGazeArea() {
            return this.gaze_area;
        }

        @Required
        public DriverGazeAreaInfo setConfidence(final int confidence) {
            this.confidence = confidence;
            return this;
        }

        @Required
        public DriverGazeAreaInfo setGazeArea(final DriverGazeArea gaze_area) {
            this.gaze_area = gaze_area;
            return this;
        }
    }

    // JavaBean for DocInfo
    static public class DocInfo {
        /**
         * All three parts are optional, so a state may name a DocType with no id, or an id with no
         * type.
         */
        private Optional<String> doc_id = Optional.empty();
        private Optional<DocType> doc_type = Optional.empty();
        private Optional<String> upload_request_id = Optional.empty();

        public Optional<String> getDocId() {
            return this.doc_id;
        }

        public Optional<DocType> getDocType() {
            return this.doc_type;
        }

        public Optional<String> getUploadRequestId() {
            return this.upload_request_id;
        }

        public DocInfo setDocId(final String value) {
            this.doc_id = Optional.ofNullable(value);
            return this;
        }

        public DocInfo setDocType(final DocType value) {
            this.doc_type = Optional.ofNullable(value);
            return this;
        }

        public DocInfo setUploadRequestId(final String value) {
            this.upload_request_id = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for CircleInfo
    static public class CircleInfo {
        /**
         * Holds a source, a box as ImageLocation and an ancestor request id, all optional.
         * MultiModalContent and ImageUnderstand each hold one.
         */
        private Optional<VisionImageSource> image_source = Optional.empty();
        private Optional<ImageLocation> image_location = Optional.empty();
        private Optional<String> ancestor_request_id = Optional.empty(); // 追问链的上一个交互的请求id

        public Optional<String> getAncestorRequestId() {
            return this.ancestor_request_id;
        }

        public Optional<ImageLocation> getImageLocation() {
            return this.image_location;
        }

        public Optional<VisionImageSource> getImageSource() {
            return this.image_source;
        }

        public CircleInfo setAncestorRequestId(final String value) {
            this.ancestor_request_id = Optional.ofNullable(value);
            return this;
        }

        public CircleInfo setImageLocation(final ImageLocation value) {
            this.image_location = Optional.ofNullable(value);
            return this;
        }

        public CircleInfo setImageSource(final VisionImageSource value) {
            this.image_source = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for CarSeatInfo
    static public class CarSeatInfo {
        /**
         * Both fields are required. Position comes from the AutoController namespace, and status
         * is EMPTY, OCCUPIED or the UNKNOWN fallback.
         */
        @Required
        private AutoController.Position position; // 座椅位置
        @Required
        private CarSeatStatus seat_status; // 座椅状态

        public CarSeatInfo() {
        }

        public CarSeatInfo(final AutoController.Position position, final CarSeatStatus seat_status) {
            this.position = position;
            this.seat_status = seat_status;
        }

        @Required
        public AutoController.Position getPosition() {
            return this.position;
        }

        @Required
        public CarSeatStatus getSeatStatus() {
            return this.seat_status;
        }

        @Required
        public CarSeatInfo setPosition(final AutoController.Position position) {
            this.position = position;
            return this;
        }

        @Required
        public CarSeatInfo setSeatStatus(final CarSeatStatus seat_status) {
            this.seat_status = seat_status;
            return this;
        }
    }

    // JavaBean for CarIdentifyResult
    @NamespaceName(name = "CarIdentifyResult", namespace = "MultiModal")
    static public class CarIdentifyResult implements InstructionPayload {
        /**
         * Same shape as SubjectIdentifyResult except that it has no architectures list, and its
         * candidate boxes use CarIdentifyCoordinate instead of ImageLocation.
         */
        @Required
        private int image_index; // 图片序号
        @Required
        private List<CarIdentifyItem> item_list; // 汽车识别结果列表
        private Optional<Boolean> is_circle_upload = Optional.empty(); // 是否圈选上传
        private Optional<Boolean> is_guide = Optional.empty(); // 是否需要引导
        private Optional<String> guide_info = Optional.empty(); // 引导信息
        private Optional<List<CarIdentifyCoordinate>> possible_location = Optional.empty(); // possible_location
        private Optional<String> geo_coordinates = Optional.empty(); // 拍摄照片的地理坐标
        private Optional<Double> snapshot_direction = Optional.empty(); // snapshot_direction

        @Deprecated
        public CarIdentifyResult setIsCircleUpload(final boolean value) {
            this.is_circle_upload = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public CarIdentifyResult setIsGuide(final boolean value) {
            this.is_guide = Optional.ofNullable(value);
            return this;
        }

        /**
         * Deprecated primitive setters. setSnapshotDirection(180.0) and setIsGuide(true) bind here
         * rather than to the boxed forms.
         */
        @Deprecated
        public CarIdentifyResult setSnapshotDirection(final double value) {
            this.snapshot_direction = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyResult setIsCircleUpload(final Boolean value) {
            this.is_circle_upload = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyResult setIsGuide(final Boolean value) {
            this.is_guide = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyResult setSnapshotDirection(final Double value) {
            this.snapshot_direction = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyResult() {
        }

        /**
         * Argument order is the image index, then the item list. The list is stored by direct
         * reference.
         */
        public CarIdentifyResult(final int image_index, final List<CarIdentifyItem> item_list) {
            this.image_index = image_index;
            this.item_list = item_list;
        }

        public Optional<String> getGeoCoordinates() {
            return this.geo_coordinates;
        }

        public Optional<String> getGuideInfo() {
            return this.guide_info;
        }

        @Required
        public int getImageIndex() {
            return this.image_index;
        }

        @Required
        public List<CarIdentifyItem> getItemList() {
            return this.item_list;
        }

        public Optional<List<CarIdentifyCoordinate>> getPossibleLocation() {
            return this.possible_location;
        }

        public Optional<Double> getSnapshotDirection() {
            return this.snapshot_direction;
        }

        public Optional<Boolean> isCircleUpload() {
            return this.is_circle_upload;
        }

        public Optional<Boolean> isGuide() {
            return this.is_guide;
        }

        public CarIdentifyResult setGeoCoordinates(final String value) {
            this.geo_coordinates = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyResult setGuideInfo(final String value) {
            this.guide_info = Optional.ofNullable(value);
            return this;
        }

        @Required
        public CarIdentifyResult setImageIndex(final int image_index) {
            this.image_index = image_index;
            return this;
        }

        @Required
        public CarIdentifyResult setItemList(final List<CarIdentifyItem> item_list) {
            this.item_list = item_list;
            return this;
        }

        public CarIdentifyResult setPossibleLocation(final List<CarIdentifyCoordinate> value) {
            this.possible_location = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for CarIdentifyItem
    static public class CarIdentifyItem {
        /**
         * car_identify_coordinate is the required box. The four other parts are optional, and
         * side_img_url is held as plain text.
         */
        private Optional<String> image_id = Optional.empty();
        @Required
        private CarIdentifyCoordinate car_identify_coordinate;
        private Optional<Integer> category_id = Optional.empty();
        private Optional<String> side_img_url = Optional.empty(); // 侧面图 url
        private Optional<VisionImageSource> image_source = Optional.empty(); // image_source

        @Deprecated
        public CarIdentifyItem setCategoryId(final int value) {
            this.category_id = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyItem setCategoryId(final Integer value) {
            this.category_id = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyItem() {
        }

        public CarIdentifyItem(final CarIdentifyCoordinate car_identify_coordinate) {
            this.car_identify_coordinate = car_identify_coordinate;
        }

        @Required
        public CarIdentifyCoordinate getCarIdentifyCoordinate() {
            return this.car_identify_coordinate;
        }

        public Optional<Integer> getCategoryId() {
            return this.category_id;
        }

        public Optional<String> getImageId() {
            return this.image_id;
        }

        public Optional<VisionImageSource> getImageSource() {
            return this.image_source;
        }

        public Optional<String> getSideImgUrl() {
            return this.side_img_url;
        }

        @Required
        public CarIdentifyItem setCarIdentifyCoordinate(final CarIdentifyCoordinate car_identify_coordinate) {
            this.car_identify_coordinate = car_identify_coordinate;
            return this;
        }

        public CarIdentifyItem setImageId(final String value) {
            this.image_id = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyItem setImageSource(final VisionImageSource value) {
            this.image_source = Optional.ofNullable(value);
            return this;
        }

        public CarIdentifyItem setSideImgUrl(final String value) {
            this.side_img_url = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for CarIdentifyCoordinate
    static public class CarIdentifyCoordinate {
        /**
         * Four required longs, 0 after the no-arg constructor. Accessors turn w_scale into WScale
         * and h_scale into HScale, as on ImageLocation.
         */
        @Required
        private long x;
        @Required
        private long y;
        @Required
        private long w_scale; // 宽scale
        @Required
        private long h_scale; // 高scale

        public CarIdentifyCoordinate() {
        }

        public CarIdentifyCoordinate(final long x, final long y, final long w_scale, final long h_scale) {
            this.x = x;
            this.y = y;
            this.w_scale = w_scale;
            this.h_scale = h_scale;
        }

        @Required
        public long getHScale() {
            return this.h_scale;
        }

        @Required
        public long getWScale() {
            return this.w_scale;
        }

        @Required
        public long getX() {
            return this.x;
        }

        @Required
        public long getY() {
            return this.y;
        }

        @Required
        public CarIdentifyCoordinate setHScale(final long h_scale) {
            this.h_scale = h_scale;
            return this;
        }

        @Required
        public CarIdentifyCoordinate setWScale(final long w_scale) {
            this.w_scale = w_scale;
            return this;
        }

        @Required
        public CarIdentifyCoordinate setX(final long x) {
            this.x = x;
            return this;
        }

        @Required
        public CarIdentifyCoordinate setY(final long y) {
            this.y = y;
            return this;
        }
    }

    // JavaBean for AudioConfig
    static public class AudioConfig {
        /**
         * Codec reuses MediaCodecType, whose UNKNOWN fallback has id 0. Sample rate and channel
         * count are optional Integers.
         */
        private Optional<MediaCodecType> codec = Optional.empty();
        private Optional<Integer> sample_rate = Optional.empty(); // 采样率
        private Optional<Integer> channel = Optional.empty(); // 采样通道数

        /**
         * setSampleRate(16000) and setChannel(1) bind to these deprecated int overloads. Integer
         * arguments, or null, reach the current ones.
         */
        @Deprecated
        public AudioConfig setChannel(final int value) {
            this.channel = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AudioConfig setSampleRate(final int value) {
            this.sample_rate = Optional.ofNullable(value);
            return this;
        }

        public AudioConfig setChannel(final Integer value) {
            this.channel = Optional.ofNullable(value);
            return this;
        }

        public AudioConfig setSampleRate(final Integer value) {
            this.sample_rate = Optional.ofNullable(value);
            return this;
        }

        public Optional<Integer> getChannel() {
            return this.channel;
        }

        public Optional<MediaCodecType> getCodec() {
            return this.codec;
        }

        public Optional<Integer> getSampleRate() {
            return this.sample_rate;
        }

        public AudioConfig setCodec(final MediaCodecType value) {
            this.codec = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for Architecture
    static public class Architecture {
        /**
         * Three optional strings. distance is text, so its unit and number format are whatever the
         * sender used.
         */
        private Optional<String> name = Optional.empty();
        private Optional<String> distance = Optional.empty();
        private Optional<String> type = Optional.empty();

        public Optional<String> getDistance() {
            return this.distance;
        }

        public Optional<String> getName() {
            return this.name;
        }

        public Optional<String> getType() {
            return this.type;
        }

        public Architecture setDistance(final String value) {
            this.distance = Optional.ofNullable(value);
            return this;
        }

        public Architecture setName(final String value) {
            this.name = Optional.ofNullable(value);
            return this;
        }

        public Architecture setType(final String value) {
            this.type = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for AppAuthsResult
    @NamespaceName(name = "AppAuthsResult", namespace = "MultiModal")
    static public class AppAuthsResult implements InstructionPayload {
        /**
         * Named appAuths in camel case here, while AppAuthsInfo holds the same list type as
         * app_auths. Both getters are named getAppAuths.
         */
        private Optional<List<AppAuths>> appAuths = Optional.empty();

        public Optional<List<AppAuths>> getAppAuths() {
            return this.appAuths;
        }

        public AppAuthsResult setAppAuths(final List<AppAuths> value) {
            this.appAuths = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for AppAuthsInfo
    @NamespaceName(name = "AppAuthsInfo", namespace = "MultiModal")
    static public class AppAuthsInfo implements EventPayload {
        /**
         * Event form of the same list, under the snake-case field name.
         */
        private Optional<List<AppAuths>> app_auths = Optional.empty();

        public Optional<List<AppAuths>> getAppAuths() {
            return this.app_auths;
        }

        public AppAuthsInfo setAppAuths(final List<AppAuths> value) {
            this.app_auths = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for AppAuths
    static public class AppAuths {
        /**
         * The type comes from Common.MobileSearchQAType, the same type AiSearch lists in
         * app_search_codes. All three parts are optional.
         */
        private Optional<Common.MobileSearchQAType> app_auth_type = Optional.empty();
        private Optional<Boolean> has_auth = Optional.empty();
        private Optional<Integer> scope = Optional.empty();

        @Deprecated
        public AppAuths setHasAuth(final boolean value) {
            this.has_auth = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AppAuths setScope(final int value) {
            this.scope = Optional.ofNullable(value);
            return this;
        }

        public AppAuths setHasAuth(final Boolean value) {
            this.has_auth = Optional.ofNullable(value);
            return this;
        }

        public AppAuths setScope(final Integer value) {
            this.scope = Optional.ofNullable(value);
            return this;
        }

        public Optional<Common.MobileSearchQAType> getAppAuthType() {
            return this.app_auth_type;
        }

        public Optional<Integer> getScope() {
            return this.scope;
        }

        /**
         * Returns the wrapper, so an empty value and a present false are different states to the
         * caller.
         */
        public Optional<Boolean> isHasAuth() {
            return this.has_auth;
        }

        public AppAuths setAppAuthType(final Common.MobileSearchQAType value) {
            this.app_auth_type = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for AiSearch
    @NamespaceName(name = "AiSearch", namespace = "MultiModal")
    static public class AiSearch implements InstructionPayload {
        /**
         * Sixteen optional parts and none required, so a search instruction may carry as little as
         * a query or nothing at all.
         */
        private Optional<Integer> expend = Optional.empty();
        private Optional<String> query = Optional.empty();
        private Optional<List<String>> keywords = Optional.empty(); // 关键词
        private Optional<String> relation = Optional.empty(); // 关系文本
        private Optional<String> relation_desc = Optional.empty(); // 关系描述
        private Optional<String> second_relation = Optional.empty(); // 第二id关系
        private Optional<String> second_relation_desc = Optional.empty(); // 第二id关系描述
        private Optional<Boolean> l4_tag = Optional.empty();
        private Optional<String> entity = Optional.empty(); // 实体
        private Optional<UseAiMemoryScene> scene = Optional.empty();
        /**
         * topn and expend are Integers with no bound checked here, so zero or negative values pass
         * through.
         */
        private Optional<Integer> topn = Optional.empty();
        private Optional<Integer> scope = Optional.empty(); // 范围，用于查看当前会话还是整个记忆库检索
        private Optional<Boolean> is_personal_search_intent = Optional.empty(); // 是否是个人信息检索
        /**
         * A String-to-String map sitting alongside the single second_relation string. Nothing
         * keeps the two consistent.
         */
        private Optional<Map<String, String>> second_relation_map = Optional.empty(); // 第二id关系文本map
        private Optional<String> search_info_desc = Optional.empty();
        private Optional<List<Common.MobileSearchQAType>> app_search_codes = Optional.empty();

        /**
         * Five deprecated primitive setters: expend, intent, l4_tag, scope and topn. setTopn(5)
         * binds here, since 5 is an int literal.
         */
        @Deprecated
        public AiSearch setExpend(final int value) {
            this.expend = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AiSearch setIsPersonalSearchIntent(final boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AiSearch setL4Tag(final boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AiSearch setScope(final int value) {
            this.scope = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AiSearch setTopn(final int value) {
            this.topn = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setExpend(final Integer value) {
            this.expend = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setIsPersonalSearchIntent(final Boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setL4Tag(final Boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setScope(final Integer value) {
            this.scope = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setTopn(final Integer value) {
            this.topn = Optional.ofNullable(value);
            return this;
        }

        public Optional<List<Common.MobileSearchQAType>> getAppSearchCodes() {
            return this.app_search_codes;
        }

        public Optional<String> getEntity() {
            return this.entity;
        }

        public Optional<Integer> getExpend() {
            return this.expend;
        }

        public Optional<List<String>> getKeywords() {
            return this.keywords;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        public Optional<String> getRelation() {
            return this.relation;
        }

        public Optional<String> getRelationDesc() {
            return this.relation_desc;
        }

        public Optional<UseAiMemoryScene> getScene() {
            return this.scene;
        }

        public Optional<Integer> getScope() {
            return this.scope;
        }

        public Optional<String> getSearchInfoDesc() {
            return this.search_info_desc;
        }

        public Optional<String> getSecondRelation() {
            return this.second_relation;
        }

        public Optional<String> getSecondRelationDesc() {
            return this.second_relation_desc;
        }

        public Optional<Map<String, String>> getSecondRelationMap() {
            return this.second_relation_map;
        }

        public Optional<Integer> getTopn() {
            return this.topn;
        }

        public Optional<Boolean> isL4Tag() {
            return this.l4_tag;
        }

        public Optional<Boolean> isPersonalSearchIntent() {
            return this.is_personal_search_intent;
        }

        public AiSearch setAppSearchCodes(final List<Common.MobileSearchQAType> value) {
            this.app_search_codes = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setEntity(final String value) {
            this.entity = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setKeywords(final List<String> value) {
            this.keywords = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setRelation(final String value) {
            this.relation = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setRelationDesc(final String value) {
            this.relation_desc = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setScene(final UseAiMemoryScene value) {
            this.scene = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setSearchInfoDesc(final String value) {
            this.search_info_desc = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setSecondRelation(final String value) {
            this.second_relation = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setSecondRelationDesc(final String value) {
            this.second_relation_desc = Optional.ofNullable(value);
            return this;
        }

        public AiSearch setSecondRelationMap(final Map<String, String> value) {
            this.second_relation_map = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for AiMemorySearch
    @NamespaceName(name = "AiMemorySearch", namespace = "MultiModal")
    static public class AiMemorySearch implements InstructionPayload {
        /**
         * Single and list forms of both category levels are independent and may disagree. This
         * class does not merge them.
         */
        private Optional<String> query = Optional.empty();
        /**
         * A list of id strings. An empty wrapper and a present empty list are different states to
         * a reader.
         */
        private Optional<List<String>> entity_id_list = Optional.empty();
        private Optional<Boolean> l4_tag = Optional.empty();
        private Optional<UseAiMemoryScene> scene = Optional.empty();
        private Optional<Boolean> is_personal_search_intent = Optional.empty(); // 是否是个人信息检索
        private Optional<String> category = Optional.empty(); // 一级类别
        private Optional<String> second_category = Optional.empty(); // 二级类别
        private Optional<List<String>> category_list = Optional.empty(); // 一级类别列表
        private Optional<List<String>> second_category_list = Optional.empty(); // 二级类别列表

        /**
         * Deprecated primitive overloads for the intent flag and l4_tag. Literal booleans bind
         * here.
         */
        @Deprecated
        public AiMemorySearch setIsPersonalSearchIntent(final boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AiMemorySearch setL4Tag(final boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setIsPersonalSearchIntent(final Boolean value) {
            this.is_personal_search_intent = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setL4Tag(final Boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getCategory() {
            return this.category;
        }

        public Optional<List<String>> getCategoryList() {
            return this.category_list;
        }

        public Optional<List<String>> getEntityIdList() {
            return this.entity_id_list;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        public Optional<UseAiMemoryScene> getScene() {
            return this.scene;
        }

        public Optional<String> getSecondCategory() {
            return this.second_category;
        }

        public Optional<List<String>> getSecondCategoryList() {
            return this.second_category_list;
        }

        public Optional<Boolean> isL4Tag() {
            return this.l4_tag;
        }

        public Optional<Boolean> isPersonalSearchIntent() {
            return this.is_personal_search_intent;
        }

        public AiMemorySearch setCategory(final String value) {
            this.category = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setCategoryList(final List<String> value) {
            this.category_list = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setEntityIdList(final List<String> value) {
            this.entity_id_list = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setScene(final UseAiMemoryScene value) {
            this.scene = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setSecondCategory(final String value) {
            this.second_category = Optional.ofNullable(value);
            return this;
        }

        public AiMemorySearch setSecondCategoryList(final List<String> value) {
            this.second_category_list = Optional.ofNullable(value);
            return this;
        }
    }

    // JavaBean for AiInsert
    @NamespaceName(name = "AiInsert", namespace = "MultiModal")
    static public class AiInsert implements InstructionPayload {
        /**
         * Shares the relation, entity and keyword fields with AiSearch, adds rank, and uses its
         * own AiInsertScene enum rather than UseAiMemoryScene.
         */
        private Optional<String> query = Optional.empty();
        /**
         * An Integer with no bound checked here.
         */
        private Optional<Integer> rank = Optional.empty();
        private Optional<List<String>> keywords = Optional.empty(); // 关键词
        private Optional<String> relation = Optional.empty(); // 关系文本
        private Optional<String> relation_desc = Optional.empty(); // 关系描述
        private Optional<String> second_relation = Optional.empty(); // 第二id关系
        private Optional<String> second_relation_desc = Optional.empty(); // 第二id关系描述
        private Optional<Boolean> l4_tag = Optional.empty();
        private Optional<String> entity = Optional.empty(); // 实体
        private Optional<AiInsertScene> scene = Optional.empty();

        /**
         * setL4Tag(true) and setRank(1) bind to these deprecated primitive overloads.
         */
        @Deprecated
        public AiInsert setL4Tag(final boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        @Deprecated
        public AiInsert setRank(final int value) {
            this.rank = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setL4Tag(final Boolean value) {
            this.l4_tag = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setRank(final Integer value) {
            this.rank = Optional.ofNullable(value);
            return this;
        }

        public Optional<String> getEntity() {
            return this.entity;
        }

        public Optional<List<String>> getKeywords() {
            return this.keywords;
        }

        public Optional<String> getQuery() {
            return this.query;
        }

        public Optional<Integer> getRank() {
            return this.rank;
        }

        public Optional<String> getRelation() {
            return this.relation;
        }

        public Optional<String> getRelationDesc() {
            return this.relation_desc;
        }

        public Optional<AiInsertScene> getScene() {
            return this.scene;
        }

        public Optional<String> getSecondRelation() {
            return this.second_relation;
        }

        public Optional<String> getSecondRelationDesc() {
            return this.second_relation_desc;
        }

        public Optional<Boolean> isL4Tag() {
            return this.l4_tag;
        }

        public AiInsert setEntity(final String value) {
            this.entity = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setKeywords(final List<String> value) {
            this.keywords = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setQuery(final String value) {
            this.query = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setRelation(final String value) {
            this.relation = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setRelationDesc(final String value) {
            this.relation_desc = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setScene(final AiInsertScene value) {
            this.scene = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setSecondRelation(final String value) {
            this.second_relation = Optional.ofNullable(value);
            return this;
        }

        public AiInsert setSecondRelationDesc(final String value) {
            this.second_relation_desc = Optional.ofNullable(value);
            return this;
        }
    }

    // EnumDefine for VisionRecognizeType
    static public enum VisionRecognizeType {
        /**
         * Marks UNKNOWN as the constant Jackson substitutes for an unrecognised name when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled. Without that feature an unknown
         * name fails to read.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        FACE(0), // 人脸
        GESTURE(1), // 手势
        IMAGES(2); // 图片/视频

        /**
         * id differs from ordinal: UNKNOWN is ordinal 0 with id -1 and FACE is ordinal 1 with id
         * 0, so here id equals ordinal minus one. Reordering constants changes ordinals but not
         * ids.
         */
        private int id;

        /**
         * Enum constructors are implicitly private. Each constant passes its id once, when the
         * enum class is initialised.
         */
        VisionRecognizeType(int i) {
            id = i;
        }

        /**
         * The only accessor for the number. No lookup from id back to a constant exists, so a
         * caller mapping ids must search values().
         */
        public int getId() {
            return id;
        }
    }

    // EnumDefine for VisionImageSource
    static public enum VisionImageSource {
        /**
         * Ids run from -1 to 7 in declaration order, so values()[id + 1] finds a constant: id 5
         * gives index 6, SCREEN_RECOGNITION_SCREEN. This holds only while the order is kept.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        CAMERA_FOV30(0), // 主摄
        CAMERA_FOV120(1), // 广角摄像头
        CAMERA_BACK(2), // 后视摄像头
        CAMERA_LEFT_REAR(3), // 左后摄像头
        CAMERA_RIGHT_REAR(4), // 右后摄像头
        SCREEN_RECOGNITION_SCREEN(5), // 查看屏幕触发的截屏
        SCREEN_RECOGNITION_PHOTO(6), // 手机传感器触发的截屏
        SCREEN_RECOGNITION_DEFAULT(7); // 默认类型

        private int id;

        VisionImageSource(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for UseAiMemoryScene
    static public enum UseAiMemoryScene {
        /**
         * Seven real scenes with ids 0 to 6. AiSearch, AiMemorySearch, PersonalDataSearch and
         * MultiModalContext all hold this enum.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        PERSONAL_DATA(0), // 用于个人信息检索
        AI_SEARCH(1), // 用于AI搜索
        PERSONAL_DATA_FILL(2), // 用于个人信息自动填入
        PARKING_LOT(3), // 用于停车场场景
        FORM_FILL(4), // 用于表单填写场景
        PERSONAL_CLICK(5), // 用于个人信息点击
        MAP_NAVIGATION(6); // 用于地图导航

        private int id;

        UseAiMemoryScene(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for UploadMultiModalScene
    static public enum UploadMultiModalScene {
        /**
         * Twenty-two real scenes with ids 0 to 21. The constant RESOUCE_OPEN keeps that spelling,
         * so code naming it must write it that way.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        CAR_IDENTIFY(0),
        PERSON_IDENTIFY(1),
        AI_SEARCH(2),
        RESOUCE_OPEN(3),
        SCREEN_ANSWER(4),
        SCREEN_DOCUMENT_ANSWER(5),
        SCREEN_ARTICLE_ANSWER(6),
        SCREEN_MAP(7),
        SCREEN_PHONE_CALL(8),
        SCREEN_EXPRESS(9),
        SCREEN_OPEN_TAO(10),
        SCREEN_PHONE_PROJECT(11),
        SCREEN_CAR_MAIN(12),
        SCREEN_PHONE_CAR(13),
        SCREEN_FORM(14),
        CARD(15),
        UI_MULTI_STEP(16),
        SCREEN_PHONE_FULL_PROJECT(17),
        SCREEN_PIN_PROJECT(18),
        SCREEN_COLLECT(19),
        SCREEN_TRANSLATION(20),
        ARCHITECTURE_IDENTIFY(21);

        /**
         * UploadMultiModal.scene holds this enum as a required value, and ImageUnderstand.scene
         * holds it as an optional one.
         */
        private int id;

        UploadMultiModalScene(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for UploadMultiModalMessageCode
    static public enum UploadMultiModalMessageCode {
        /**
         * Within this file only UploadMultiModalMessage.code uses it. Ids 0 to 3 follow the
         * declaration order after UNKNOWN.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        NO_IMAGE_LOAD(0),
        LOAD_IMAGE_FAIL(1),
        NO_DOCUMENT_LOAD(2),
        LOAD_DOCUMENT_FAIL(3);

        private int id;

        UploadMultiModalMessageCode(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for UIState
    static public enum UIState {
        /**
         * UITips.type takes SHOW_WINDOW (0) or CLOSE_WINDOW (1). An unrecognised name becomes
         * UNKNOWN only with the Jackson default feature enabled.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        SHOW_WINDOW(0),
        CLOSE_WINDOW(1);

        private int id;

        UIState(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for RobotIdentifyCameraLocation
    static public enum RobotIdentifyCameraLocation {
        /**
         * Two real positions, FRONT 0 and UPWARD 1. RequestRobotIdentify holds one of them.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        FRONT(0),
        UPWARD(1);

        private int id;

        RobotIdentifyCameraLocation(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for ResourceType
    static public enum ResourceType {
        /**
         * Five real kinds, ids 0 to 4. MultiModalContext.orders lists them, and UploadMultiModal,
         * OpenMultiModal and MultiModalParam each hold one as an optional value.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        IMAGE(0),
        DOCUMENT(1),
        NOTE(2),
        RECORDING(3),
        MESSAGE(4);

        private int id;

        ResourceType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for OCREntityType
    static public enum OCREntityType {
        /**
         * NUMBER 0 and ADDRESS 1 are the only real kinds. With the default feature on, any other
         * incoming name becomes UNKNOWN.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        NUMBER(0),
        ADDRESS(1);

        private int id;

        OCREntityType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for MultiModalScenesCode
    static public enum MultiModalScenesCode {
        /**
         * A single real code, id 0. MultiModalScenesMessage is the only holder in this file.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        EXCEED_SEARCH_RESULT_INDEX(0);

        private int id;

        MultiModalScenesCode(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for MultiModalContentTag
    static public enum MultiModalContentTag {
        /**
         * One real tag, id 0. MultiModalContent.tag is the only holder here.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        MI_CAR(0);

        private int id;

        MultiModalContentTag(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for MultiModalContentScene
    static public enum MultiModalContentScene {
        /**
         * Shared by MultiModalContent.content_scene and MultiModalState.generate_image_scene. Ids
         * 0 to 2 follow UNKNOWN.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        EDIT_IMG(0),
        UNDERSTAND_IMG(1),
        CREATE_IMG(2);

        private int id;

        MultiModalContentScene(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for MultiModalContentImageTask
    static public enum MultiModalContentImageTask {
        /**
         * Four edit tasks, ids 0 to 3. MultiModalContent.task holds one, independent of its scene.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        CHANGE_BACKGROUND(0),
        EXPAND_IMAGE(1),
        PASSER_ERASE(2),
        CHANGE_STYLE(3);

        private int id;

        MultiModalContentImageTask(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for MediaModalName
    static public enum MediaModalName {
        /**
         * Four named models with ids 0 to 3 after UNKNOWN. MediaStreamStarted.modal_name holds
         * one.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        SENSETIME(0),
        GPT_4O(1),
        QWEN_OMNI(2),
        DOUBAO_REALTIME(3);

        private int id;

        MediaModalName(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for MediaCodecType
    static public enum MediaCodecType {
        /**
         * Here the fallback has id 0 and the real codecs start at 1, so id equals ordinal: H264 is
         * ordinal 1 and id 1, and OPUS is ordinal 4 and id 4. Every other enum in this file is
         * offset by one.
         */
        @JsonEnumDefaultValue
        UNKNOWN(0),
        H264(1),
        PCM(2),
        PCM_A(3),
        OPUS(4);

        private int id;

        MediaCodecType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for LoadImageScene
    static public enum LoadImageScene {
        /**
         * Three real scenes, ids 0 to 2, held by the scene field of the image-load instruction.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        CURRENT_QUERY(0), // 当前多模态交互的图片
        CLOUD(1),
        USER_UPLOAD(2); // 用户本地上传的图像

        private int id;

        LoadImageScene(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for ImageTranslateSubAction
    static public enum ImageTranslateSubAction {
        /**
         * Five translate entry points, ids 0 to 4. ImageTranslateParam.sub_action holds one.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        SCREEN_TRANSLATE(0), // 屏幕翻译
        PHOTO_TRANSLATE(1), // 拍照翻译
        AI_QUERY_TRANSLATE(2), // AI问答翻译
        AI_SCREEN_TRANSLATE(3), // 屏幕问问翻译
        AI_PHOTO_TRANSLATE(4); // 拍照问问翻译

        private int id;

        ImageTranslateSubAction(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for ImageResourceType
    static public enum ImageResourceType {
        /**
         * Only FROM_SESSION (0) besides UNKNOWN. MultiModalContent.image_resource holds it.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        FROM_SESSION(0);

        private int id;

        ImageResourceType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for ImageRequestType
    static public enum ImageRequestType {
        /**
         * Only IMAGE_TRANSLATE (0) besides UNKNOWN. ImageRequest.request_type holds it.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        IMAGE_TRANSLATE(0);

        private int id;

        ImageRequestType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for ImageQuality
    static public enum ImageQuality {
        /**
         * HIGH is 0, MIDDLE 1 and LOW 2, so a lower id means higher quality and sorting by id runs
         * from best to worst. UNKNOWN at -1 would sort ahead of HIGH.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        HIGH(0),
        MIDDLE(1),
        LOW(2);

        private int id;

        ImageQuality(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for ImageFormat
    static public enum ImageFormat {
        /**
         * Two formats whose ids follow declaration order: JPEG 0 and PNG 1, after UNKNOWN at -1.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        JPEG(0),
        PNG(1);

        private int id;

        ImageFormat(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for ImageDecodeAlgo
    static public enum ImageDecodeAlgo {
        /**
         * One algorithm, id 0, after the UNKNOWN fallback.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        HUMAN_DETECTION(0); // 人体检测

        private int id;

        ImageDecodeAlgo(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for GestureType
    static public enum GestureType {
        /**
         * The fallback is named INVALID, not UNKNOWN, so a check by name written for the other
         * enums will not match it. Real gestures take ids 0 to 4, and THUMS_UP keeps that
         * spelling.
         */
        @JsonEnumDefaultValue
        INVALID(-1),
        OK(0), // OK
        FAST_BACKWARD(1), // FAST_BACKWARD
        FAST_FORWARD(2), // FAST_FORWARD
        STOP(3), // STOP
        THUMS_UP(4); // THUMS_UP

        private int id;

        GestureType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for FileUploadStatus
    static public enum FileUploadStatus {
        /**
         * FileUploadInfo.upload_status holds this enum as a required value. Failed is 0, success 1
         * and in progress 2, after UNKNOWN at -1.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        UPLOAD_FAILED(0), // 上传失败
        UPLOAD_SUCCESS(1), // 上传成功
        UPLOADING(2); // 正在上传

        private int id;

        FileUploadStatus(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for FeatureName
    static public enum FeatureName {
        /**
         * Two features, ids 0 and 1. SwitchOperation and ExecutionResultDetail both key on this
         * enum.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        EYE_CONTACT_WAKEUP(0), // EYE_CONTACT_WAKEUP
        MORNING_GREET(1); // MORNING_GREET

        private int id;

        FeatureName(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for DriverHoldPhonePosition
    static public enum DriverHoldPhonePosition {
        /**
         * Four real positions, ids 0 to 3, where 0 is the no-phone case. A test for holding a
         * phone needs id greater than 0, not id other than 0, since UNKNOWN is -1.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        HOLD_PHONE_POSITION_NO_PHONE(0),
        HOLD_PHONE_POSITION_LEFT_EAR(1),
        HOLD_PHONE_POSITION_RIGHT_EAR(2),
        HOLD_PHONE_POSITION_MOUTH(3);

        private int id;

        DriverHoldPhonePosition(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for DriverGazeArea
    static public enum DriverGazeArea {
        /**
         * Nine real areas, ids 0 to 8, with GAZE_AREA_OTHER at 0. GAZE_AREA_CENTRAL_CONTROL_PANNEL
         * keeps its spelling.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        GAZE_AREA_OTHER(0),
        GAZE_AREA_FRONT_WINDSHIELD(1),
        GAZE_AREA_LEFT_REAR_MIRROR(2),
        GAZE_AREA_RIGHT_REAR_MIRROR(3),
        GAZE_AREA_REAR_MIRROR(4),
        GAZE_AREA_CENTRAL_CONTROL_PANNEL(5),
        GAZE_AREA_DASHBOARD(6),
        GAZE_AREA_FRONT_PASSENGER_SEAT_WINDSHIELD(7),
        GAZE_AREA_FRONT_PASSENGER_SEAT(8);

        private int id;

        DriverGazeArea(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for DocType
    static public enum DocType {
        /**
         * Three document types, ids 0 to 2. DocInfo.doc_type holds one.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        XML(0), // xml
        PDF(1), // pdf
        DOC(2); // doc

        private int id;

        DocType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for CarSeatStatus
    static public enum CarSeatStatus {
        /**
         * EMPTY 0 and OCCUPIED 1. CarSeatInfo requires one.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        EMPTY(0), // 位置无人
        OCCUPIED(1); // 位置有人

        private int id;

        CarSeatStatus(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for CarIdentifyLocation
    static public enum CarIdentifyLocation {
        /**
         * A single real location, FRONT 0. RequestCarIdentify holds it.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        FRONT(0);

        private int id;

        CarIdentifyLocation(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    // EnumDefine for AiInsertScene
    static public enum AiInsertScene {
        /**
         * NOTE 0 and SYSTEM_TXT 1. AiInsert.scene holds one, separate from the UseAiMemoryScene
         * that the search instructions use.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        NOTE(0),
        SYSTEM_TXT(1);

        private int id;

        AiInsertScene(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }
}
