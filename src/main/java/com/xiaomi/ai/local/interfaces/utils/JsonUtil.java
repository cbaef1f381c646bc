/*
 * Wraps JSON conversion so callers never handle checked exceptions: reads and writes go through
 * APIUtils, or through a shared ObjectMapper that omits default-valued properties. Each caught
 * failure is logged and turned into a fallback value, null for parsed objects and nodes and "{}"
 * for strings. toNonDefaultJsonNode is the one method that catches nothing.
 */
package com.xiaomi.ai.local.interfaces.utils;

import com.xiaomi.ai.api.common.APIUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.annotation.JsonInclude;

import com.fasterxml.jackson.core.JsonProcessingException;

public class JsonUtil {
    private static final Logger logger = LoggerFactory.getLogger(JsonUtil.class);
    /**
     * NON_DEFAULT leaves out null and empty values and fields that hold their type's default, such
     * as an int of 0.
     */
    private static ObjectMapper nonDefaultMapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_DEFAULT);

    public static <T> T fromJsonNode(JsonNode node, Class<T> tClass) {
        try {
            return APIUtils.fromJsonNode(node, tClass);
        } catch (Exception e) {
            logger.error("json serialize error:", e);
            return null;
        }
    }

    public static <T> T fromJsonString(String jsonStr, Class<T> tClass) {
        try {
            return APIUtils.fromJsonString(jsonStr, tClass);
        } catch (Exception e) {
            logger.error("json serialize error:", e);
            return null;
        }
    }

    public static String toJson(Object object) {
        try {
            // A null object yields an empty string rather than the JSON literal null, so callers
            // can tell an absent object from a failed write, which yields "{}".
            if (object == null) {
                return "";
            } else {
                return APIUtils.toJsonStringAllowNull(object);
            }
        } catch (JsonProcessingException e) {
            logger.error("json serialize error:", e);
            return "{}";
        }
    }

    public static JsonNode toJsonNode(Object object) {
        try {
            return APIUtils.toJsonNodeAllowNull(object);
        } catch (Exception e) {
            logger.error("json serialize error:", e);
            return null;
        }
    }

    public static String toNonDefaultJson(Object object) {
        try {
            return nonDefaultMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            logger.error("json serialize error:", e);
            return "{}";
        }
    }

    public static JsonNode toNonDefaultJsonNode(Object object) {
        // valueToTree reports conversion failures as unchecked exceptions, which reach the caller
        // here without being logged.
        return nonDefaultMapper.valueToTree(object);
    }
}
