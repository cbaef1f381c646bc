package com.xiaomi.ai.api.common;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.xiaomi.ai.api.CustomDirective;
import com.xiaomi.ai.api.Dialog;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.FullScreenTemplate;
import com.xiaomi.ai.api.General;
import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.Sys;
import com.xiaomi.ai.api.Template;
import com.xiaomi.ext.Jdk8Module;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Builds events and contexts from payloads, and writes and reads them as JSON: the field names
 * are the wire names, an Optional is its value or left out when absent, and an instruction's
 * payload class is the one whose NamespaceName matches its header.
 */
public class APIUtils {
    private static final ObjectMapper OBJECT_MAPPER = createObjectMapper();

    private static final Map<String, Class<?>> PAYLOAD_CLASSES = new HashMap<>();

    static {
        for (Class<?> namespace : new Class<?>[]{SpeechRecognizer.class, SpeechSynthesizer.class,
                Dialog.class, Sys.class, FullScreenTemplate.class, General.class, Execution.class,
                Settings.class, Nlp.class, CustomDirective.class, Template.class}) {
            for (Class<?> c : namespace.getDeclaredClasses()) {
                NamespaceName name = c.getAnnotation(NamespaceName.class);
                if (name != null) {
                    PAYLOAD_CLASSES.put(name.namespace() + "." + name.name(), c);
                }
            }
        }
    }

    private static ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new Jdk8Module());
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_ABSENT);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        return mapper;
    }

    public static ObjectMapper getObjectMapper() {
        return OBJECT_MAPPER;
    }

    public static <T extends EventPayload> Event<T> buildEvent(T payload) {
        return buildEvent(payload, null, null);
    }

    public static <T extends EventPayload> Event<T> buildEvent(T payload, List<Context> contexts) {
        return buildEvent(payload, contexts, null);
    }

    /**
     * An id names the event that this one continues (for example the end of a recognition
     * stream); without one a new id is made.
     */
    public static <T extends EventPayload> Event<T> buildEvent(T payload, List<Context> contexts, String id) {
        NamespaceName name = payload.getClass().getAnnotation(NamespaceName.class);
        EventHeader header = new EventHeader(name.namespace(), name.name());
        header.setId(id == null ? UUID.randomUUID().toString() : id);
        return new Event<>(contexts, header, payload);
    }

    public static <T extends ContextPayload> Context<T> buildContext(T payload) {
        NamespaceName name = payload.getClass().getAnnotation(NamespaceName.class);
        return new Context<>(new ContextHeader(name.namespace(), name.name()), payload);
    }

    public static String toJsonString(Object object) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsString(object);
    }

    /**
     * Like toJsonString, and a null object gives "null".
     */
    public static String toJsonStringAllowNull(Object object) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsString(object);
    }

    public static <T extends JsonNode> T toJsonNodeAllowNull(Object object) {
        return OBJECT_MAPPER.valueToTree(object);
    }

    public static <T> T fromJsonNode(JsonNode node, Class<T> type) throws JsonProcessingException {
        return OBJECT_MAPPER.treeToValue(node, type);
    }

    public static <T> T fromJsonString(String json, Class<T> type) throws JsonProcessingException {
        return OBJECT_MAPPER.readValue(json, type);
    }

    /**
     * Reads one message of the given header type; the payload class comes from the header's
     * namespace and name, and an unknown one leaves the payload as its JSON tree.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <H extends MessageHeader<H>, M extends Message> M readMessage(
            String json, M message, Class<H> headerClass) throws IOException {
        JsonNode tree = OBJECT_MAPPER.readTree(json);
        H header = OBJECT_MAPPER.treeToValue(tree.get("header"), headerClass);
        message.setHeader(header);
        JsonNode payload = tree.get("payload");
        Class<?> payloadClass = PAYLOAD_CLASSES.get(header.getFullName());
        message.setPayload(payloadClass == null || payload == null ? payload : OBJECT_MAPPER.treeToValue(payload, payloadClass));
        return message;
    }

    public static Instruction<Object> readInstruction(String json) throws IOException {
        return readMessage(json, new Instruction<Object>(), InstructionHeader.class);
    }
}
