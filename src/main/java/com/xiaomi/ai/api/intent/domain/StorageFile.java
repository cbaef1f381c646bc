/*
 * Holds six optional slots for a file (name, type, time interval, size, size comparator and path),
 * each as an Optional Slot, and converts them to and from a Jackson JSON object. read copies each
 * key it finds through IntentUtils.readSlot into the matching setter. write walks the same six
 * fields in the same order and emits a key only for fields whose Optional is present. The entity
 * type is never read from JSON, because entityType always builds a new general. FileType and
 * SizeComparator supply the values for the type and comparator slots, each mapping a wire string
 * to a constant by exact match.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * T appears only in the entityType return; no field holds a T, and entityType casts a general to
 * it.
 */
public class StorageFile<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<StorageFile.FileType>> type = Optional.empty();

    /**
     * The field keeps the JSON key spelling, while its accessors are named getTimeInterval and
     * setTimeInterval.
     */
    private Optional<Slot<Miai.TimeInterval>> time_interval = Optional.empty();

    /**
     * Kept as an unparsed string slot; nothing in this class checks it against the comparator
     * slot.
     */
    private Optional<Slot<String>> size = Optional.empty();

    private Optional<Slot<StorageFile.SizeComparator>> comparator = Optional.empty();

    private Optional<Slot<String>> path = Optional.empty();


    /**
     * Starts from an empty entity and fills only the keys present in jsonNode, so missing keys
     * leave their fields empty. Reflection exceptions from IntentUtils.readSlot propagate to the
     * caller. For example, an object holding only "type" sets just the type slot, read as
     * FileType.
     */
    public static StorageFile read(JsonNode jsonNode, Optional<String> intentName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        StorageFile entity = new StorageFile();
        if ( jsonNode.has("name") ) {
            entity.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        }
        if ( jsonNode.has("type") ) {
            entity.setType(IntentUtils.readSlot(jsonNode.get("type"), StorageFile.FileType.class));
        }
        if ( jsonNode.has("time_interval") ) {
            entity.setTimeInterval(IntentUtils.readSlot(jsonNode.get("time_interval"), Miai.TimeInterval.class));
        }
        if ( jsonNode.has("size") ) {
            entity.setSize(IntentUtils.readSlot(jsonNode.get("size"), String.class));
        }
        if ( jsonNode.has("comparator") ) {
            entity.setComparator(IntentUtils.readSlot(jsonNode.get("comparator"), StorageFile.SizeComparator.class));
        }
        if ( jsonNode.has("path") ) {
            entity.setPath(IntentUtils.readSlot(jsonNode.get("path"), String.class));
        }
        return entity;
    }

    /**
     * Builds a fresh object node and adds one key per present field, in the order name, type,
     * time_interval, size, comparator, path. The raw Slot cast lets writeSlot take any slot type.
     * An entity with no slots set yields {}.
     */
    public static JsonNode write(StorageFile entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if ( entity.name.isPresent() ) {
            node.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));
        }
        if ( entity.type.isPresent() ) {
            node.set("type", IntentUtils.writeSlot((Slot) entity.type.get()));
        }
        if ( entity.time_interval.isPresent() ) {
            node.set("time_interval", IntentUtils.writeSlot((Slot) entity.time_interval.get()));
        }
        if ( entity.size.isPresent() ) {
            node.set("size", IntentUtils.writeSlot((Slot) entity.size.get()));
        }
        if ( entity.comparator.isPresent() ) {
            node.set("comparator", IntentUtils.writeSlot((Slot) entity.comparator.get()));
        }
        if ( entity.path.isPresent() ) {
            node.set("path", IntentUtils.writeSlot((Slot) entity.path.get()));
        }
        return node;
    }


    public Optional<Slot<StorageFile.SizeComparator>> getComparator()
    {
        return comparator;
    }

    public Optional<Slot<String>> getName()
    {
        return name;
    }

    public Optional<Slot<String>> getPath()
    {
        return path;
    }

    public Optional<Slot<String>> getSize()
    {
        return size;
    }

    public Optional<Slot<Miai.TimeInterval>> getTimeInterval()
    {
        return time_interval;
    }

    public Optional<Slot<StorageFile.FileType>> getType()
    {
        return type;
    }

    /**
     * Each setter wraps the given slot with ofNullable and returns this, so calls can be chained.
     */
    public StorageFile setComparator(Slot<StorageFile.SizeComparator> comparator)
    {
        this.comparator = Optional.ofNullable(comparator);
        return this;
    }

    public StorageFile setName(Slot<String> name)
    {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public StorageFile setPath(Slot<String> path)
    {
        this.path = Optional.ofNullable(path);
        return this;
    }

    public StorageFile setSize(Slot<String> size)
    {
        this.size = Optional.ofNullable(size);
        return this;
    }

    public StorageFile setTimeInterval(Slot<Miai.TimeInterval> time_interval)
    {
        this.time_interval = Optional.ofNullable(time_interval);
        return this;
    }

    public StorageFile setType(Slot<StorageFile.FileType> type)
    {
        this.type = Optional.ofNullable(type);
        return this;
    }

    /**
     * Ignores T and returns a new general on every call, so two calls never share an instance.
     */
    @Override
    protected T entityType()
    {
        return (T)new general();
    }


    /**
     * Maps wire strings to file kinds; id is carried alongside, but find and write use only name.
     * Ids skip 6, so from Zip on they differ from the ordinal: Zip has ordinal 6 and id 7.
     */
    public enum FileType {
        /**
         * With Jackson's read-unknown-enum-as-default feature enabled, an unknown value
         * deserializes to All, the same constant find falls back to.
         */
        @JsonEnumDefaultValue
        All(0, "all"),

        Picture(1, "picture"),

        Video(2, "video"),

        Doc(3, "doc"),

        Archive(4, "archive"),

        Large_doc(5, "large_doc"),

        Zip(7, "zip"),

        Word(8, "word"),

        Ppt(9, "ppt"),

        Pdf(10, "pdf"),

        Music(11, "music"),

        /**
         * The only name here that starts with a capital letter. Since find compares with equals,
         * "excel" does not match and resolves to All.
         */
        Excel(12, "Excel");

        private int id;
        private String name;

        FileType(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear scan by exact, case-sensitive name. An unmatched or null name returns the first
         * constant, All, because equals on the stored name just returns false. For example,
         * find("video") gives Video and find("mp4") gives All.
         */
        static public FileType find(String name)
        {
            for (FileType e : values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            if ( values().length > 0 ) {
                return values()[0];
            }

            return null;
        }

        static public FileType read(String name)
        {
            return find(name);
        }

        /**
         * Returns the wire name, for example "large_doc" for Large_doc; a null argument throws
         * NullPointerException.
         */
        static public String write(FileType e)
        {
            return e.getName();
        }

        public int getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }
    }


    /**
     * Wire names equal the constant names and ids run from 1 to 3. find falls back to Greater, the
     * first constant, for any unmatched name such as lower-case "greater".
     */
    public enum SizeComparator {
        @JsonEnumDefaultValue
        Greater(1, "Greater"),

        Less(2, "Less"),

        Equal(3, "Equal");

        private int id;
        private String name;

        SizeComparator(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        static public SizeComparator find(String name)
        {
            for (SizeComparator e : values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            if ( values().length > 0 ) {
                return values()[0];
            }

            return null;
        }

        static public SizeComparator read(String name)
        {
            return find(name);
        }

        static public String write(SizeComparator e)
        {
            return e.getName();
        }

        public int getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }
    }

}
