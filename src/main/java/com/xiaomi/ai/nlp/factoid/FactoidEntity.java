/*
 * Carries one extracted span outward: its begin and end index, its token and type, and three
 * reference maps (string values, JSON objects, DateTimeModel). The constructor and the setters
 * copy the given maps and turn null into an empty map. Getters return fresh copies, so changing a
 * returned map never changes the entity. compareTo orders entities by end index, then by begin
 * index in reverse. The static Gson turns all fields into JSON for toJson and toString.
 */
package com.xiaomi.ai.nlp.factoid;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * FactoidEntity对外展示的实体信息。
 */
public class FactoidEntity implements Comparable{
    private int beginIndex;
    private int endIndex;

    private String token;
    private String type;

    private String normToken = "";
    private Map<String, String> refValues = new HashMap<>();
    /**
     * Left empty by the constructor; only setRefJsonMap fills it.
     */
    private Map<String, JsonObject> refJsonMap;
    private Map<String, DateTimeModel> refDateTimeModelMap;

    /**
     * One Gson instance is shared by all entities; Gson instances can be used from several
     * threads.
     */
    private static Gson gson = new Gson();

    public FactoidEntity(int beginIndex, int endIndex, String token,
                         Map<String, String> refValues, Map<String, DateTimeModel> refDateTimeModelMap) {
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
        this.token = token;

        if (refValues == null) {
            this.refValues = new HashMap<>();
        } else {
            // Copied so that later changes to the caller's map do not reach this entity.
            this.refValues = new HashMap<>(refValues);
        }

        if (refDateTimeModelMap == null) {
            this.refDateTimeModelMap = new HashMap<>();
        } else {
            this.refDateTimeModelMap = new HashMap<>(refDateTimeModelMap);
        }

        this.refJsonMap = new HashMap<>();
    }

    /**
     * 向value中加入一个值，如果已经包含相应key，替换掉旧值。
     * @param key Map对应的key
     * @param value 待放入的值
     */
    public void addRefValue(String key, String value) {
        // Writes to the internal map. Because getRefValues returns a copy, this method or
        // setRefValues is the only way to change the stored values.
        this.refValues.put(key, value);
    }

    /**
     * 将实体按先endIndex后beginIndex排序
     * @param o 要比较的对象，实体类型
     * @return 负数、0或正数
     */
    @Override
    public int compareTo(Object o) {
        // The parameter is a raw Object, so comparing with anything but a FactoidEntity throws
        // ClassCastException.
        FactoidEntity factoidEntity = (FactoidEntity) o;

        if (getEndIndex() == factoidEntity.getEndIndex()) {
            // With equal end indexes, the entity that begins later sorts first. For example, (0,5)
            // against (2,5) gives 2 - 0 = 2, so (0,5) comes after (2,5). When the end indexes
            // differ, (0,3) against (1,5) gives 3 - 5 = -2.
            return factoidEntity.getBeginIndex() - getBeginIndex();
        }

        return getEndIndex() - factoidEntity.getEndIndex();
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getNormToken() {
        return normToken;
    }

    public Map<String, DateTimeModel> getRefDateTimeModelMap() {
        return new HashMap<>(refDateTimeModelMap);
    }

    public Map<String, JsonObject> getRefJsonMap() {
        return new HashMap<>(refJsonMap);
    }

    public Map<String, String> getRefValues() {
        return new HashMap<>(refValues);
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setRefDateTimeModelMap(Map<String, DateTimeModel> refDateTimeModelMap) {
        if (refDateTimeModelMap == null) {
            this.refDateTimeModelMap = new HashMap<>();
        } else {
            this.refDateTimeModelMap = new HashMap<>(refDateTimeModelMap);
        }
    }

    public void setRefJsonMap(Map<String, JsonObject> refJsonMap) {
        if (refJsonMap == null) {
            this.refJsonMap = new HashMap<>();
        } else {
            this.refJsonMap = new HashMap<>(refJsonMap);
        }
    }

    public void setRefValues(Map<String, String> refValues) {
        if (refValues == null) {
            this.refValues = new HashMap<>();
        } else {
            this.refValues = new HashMap<>(refValues);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 转为JsonObject形式。
     * @return Json形式的FactoidEntity
     */
    public JsonObject toJson() {
        // Serializes the fields into a JSON tree; refValues appears under the key "refValues" with
        // its string values.
        return (JsonObject) gson.toJsonTree(this);
    }

    /**
     * Json形式的字符串
     * @return Json形式的FactoidEntity
     */
    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
