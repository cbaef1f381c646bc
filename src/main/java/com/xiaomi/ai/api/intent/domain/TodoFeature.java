package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The entity type is the first type argument of IntentionEntity and general is the second; this
 * class overrides IntentionEntity's entityType() to expose its stored field.
 */
public class TodoFeature<T extends EntityType>
        extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public TodoFeature setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Leaves entity_type null, so setEntityType must be called before write, which passes
     * entity_type straight to IntentUtils.writeEntityType.
     */
    public TodoFeature() {
    }

    /**
     * read uses this constructor with the entity type that IntentUtils resolves.
     */
    public TodoFeature(T entity_type) {
        this.entity_type = entity_type;
    }

    public static TodoFeature read(JsonNode jsonNode, Optional<String> entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new TodoFeature(
                IntentUtils.readEntityType(jsonNode, "TodoFeature", entity_type));
    }

    /**
     * Serializes only the entity type. The node from IntentUtils.writeEntityType is cast to
     * ObjectNode and returned unchanged, so a result that is not an object node fails here with
     * ClassCastException. A read followed by write carries nothing across except the entity kind.
     */
    public static JsonNode write(TodoFeature intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        return node;
    }

    /**
     * Gives IntentionEntity the same instance that getEntityType returns, so both views stay in
     * step after setEntityType.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Marker type with no state. read discards its input and write yields {}, so write followed by
     * read gives back a new person, not the same instance.
     */
    public static class person implements EntityType {

        /**
         * jsonNode is never dereferenced, so any node, even null, returns a new instance.
         */
        public static person read(JsonNode jsonNode) {
            return new person();
        }

        /**
         * value is unused, so null is accepted. Each call creates a fresh empty node from the
         * shared IntentUtils.objectMapper, so a caller can add fields to it without touching any
         * other result.
         */
        public static ObjectNode write(person value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class tongueTwisters implements EntityType {

        public static tongueTwisters read(JsonNode jsonNode) {
            return new tongueTwisters();
        }

        public static ObjectNode write(tongueTwisters value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class songlist implements EntityType {

        public static songlist read(JsonNode jsonNode) {
            return new songlist();
        }

        public static ObjectNode write(songlist value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class playControl implements EntityType {

        public static playControl read(JsonNode jsonNode) {
            return new playControl();
        }

        public static ObjectNode write(playControl value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class picture implements EntityType {

        public static picture read(JsonNode jsonNode) {
            return new picture();
        }

        public static ObjectNode write(picture value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class phoneCall implements EntityType {

        public static phoneCall read(JsonNode jsonNode) {
            return new phoneCall();
        }

        public static ObjectNode write(phoneCall value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Round trip example: write(new music()) gives {}, and read of {} or of {"a":1} both give a
     * fresh music, because the content is never inspected.
     */
    public static class music implements EntityType {

        public static music read(JsonNode jsonNode) {
            return new music();
        }

        public static ObjectNode write(music value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Keeps no name or other slot, unlike TouristAttractions.ticket, which is a separate class. A
     * name key in the JSON is lost on read.
     */
    public static class ticket implements EntityType {

        public static ticket read(JsonNode jsonNode) {
            return new ticket();
        }

        public static ObjectNode write(ticket value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class payment implements EntityType {

        public static payment read(JsonNode jsonNode) {
            return new payment();
        }

        public static ObjectNode write(payment value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class findphone implements EntityType {

        public static findphone read(JsonNode jsonNode) {
            return new findphone();
        }

        public static ObjectNode write(findphone value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class camera implements EntityType {

        public static camera read(JsonNode jsonNode) {
            return new camera();
        }

        public static ObjectNode write(camera value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class alarm implements EntityType {

        public static alarm read(JsonNode jsonNode) {
            return new alarm();
        }

        public static ObjectNode write(alarm value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * equals is not overridden, so two video instances from separate reads are unequal by equals.
     * Test the kind with instanceof or getClass instead.
     */
    public static class video implements EntityType {

        public static video read(JsonNode jsonNode) {
            return new video();
        }

        public static ObjectNode write(video value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class commonControl implements EntityType {

        public static commonControl read(JsonNode jsonNode) {
            return new commonControl();
        }

        public static ObjectNode write(commonControl value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class map implements EntityType {

        public static map read(JsonNode jsonNode) {
            return new map();
        }

        public static ObjectNode write(map value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class weather implements EntityType {

        public static weather read(JsonNode jsonNode) {
            return new weather();
        }

        public static ObjectNode write(weather value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class translation implements EntityType {

        public static translation read(JsonNode jsonNode) {
            return new translation();
        }

        public static ObjectNode write(translation value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class game implements EntityType {

        public static game read(JsonNode jsonNode) {
            return new game();
        }

        public static ObjectNode write(game value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Like the other markers, carries no time value of its own; any time data in the JSON is not
     * kept by this class.
     */
    public static class time implements EntityType {

        public static time read(JsonNode jsonNode) {
            return new time();
        }

        public static ObjectNode write(time value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class fitnessHealth implements EntityType {

        public static fitnessHealth read(JsonNode jsonNode) {
            return new fitnessHealth();
        }

        public static ObjectNode write(fitnessHealth value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class film implements EntityType {

        public static film read(JsonNode jsonNode) {
            return new film();
        }

        public static ObjectNode write(film value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * write is declared to return ObjectNode rather than JsonNode, so a caller can set fields on
     * the result without a cast, unlike the outer write.
     */
    public static class news implements EntityType {

        public static news read(JsonNode jsonNode) {
            return new news();
        }

        public static ObjectNode write(news value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class constellation implements EntityType {

        public static constellation read(JsonNode jsonNode) {
            return new constellation();
        }

        public static ObjectNode write(constellation value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class folkcustom implements EntityType {

        public static folkcustom read(JsonNode jsonNode) {
            return new folkcustom();
        }

        public static ObjectNode write(folkcustom value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * read and write here declare no checked exceptions, unlike the outer read and write, so they
     * can be called without handling reflection exceptions.
     */
    public static class dictionary implements EntityType {

        public static dictionary read(JsonNode jsonNode) {
            return new dictionary();
        }

        public static ObjectNode write(dictionary value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class composition implements EntityType {

        public static composition read(JsonNode jsonNode) {
            return new composition();
        }

        public static ObjectNode write(composition value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class auto implements EntityType {

        public static auto read(JsonNode jsonNode) {
            return new auto();
        }

        public static ObjectNode write(auto value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class message implements EntityType {

        public static message read(JsonNode jsonNode) {
            return new message();
        }

        public static ObjectNode write(message value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Same empty read/write pair; only the class identity tells this kind apart from the others.
     */
    public static class todolist implements EntityType {

        public static todolist read(JsonNode jsonNode) {
            return new todolist();
        }

        public static ObjectNode write(todolist value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class joke implements EntityType {

        public static joke read(JsonNode jsonNode) {
            return new joke();
        }

        public static ObjectNode write(joke value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class station implements EntityType {

        public static station read(JsonNode jsonNode) {
            return new station();
        }

        public static ObjectNode write(station value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Name used as it stands; it behaves like every other marker, with an empty JSON form and no
     * fields.
     */
    public static class dujitang implements EntityType {

        public static dujitang read(JsonNode jsonNode) {
            return new dujitang();
        }

        public static ObjectNode write(dujitang value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class regimen implements EntityType {

        public static regimen read(JsonNode jsonNode) {
            return new regimen();
        }

        public static ObjectNode write(regimen value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class openClass implements EntityType {

        public static openClass read(JsonNode jsonNode) {
            return new openClass();
        }

        public static ObjectNode write(openClass value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * read returns a new stock on every call; no instance is cached or shared.
     */
    public static class stock implements EntityType {

        public static stock read(JsonNode jsonNode) {
            return new stock();
        }

        public static ObjectNode write(stock value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class takeaway implements EntityType {

        public static takeaway read(JsonNode jsonNode) {
            return new takeaway();
        }

        public static ObjectNode write(takeaway value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class lottery implements EntityType {

        public static lottery read(JsonNode jsonNode) {
            return new lottery();
        }

        public static ObjectNode write(lottery value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class restriction implements EntityType {

        public static restriction read(JsonNode jsonNode) {
            return new restriction();
        }

        public static ObjectNode write(restriction value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class leisurefood implements EntityType {

        public static leisurefood read(JsonNode jsonNode) {
            return new leisurefood();
        }

        public static ObjectNode write(leisurefood value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class recipe implements EntityType {

        public static recipe read(JsonNode jsonNode) {
            return new recipe();
        }

        public static ObjectNode write(recipe value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Holds no schedule data; the JSON passed to read is not examined at all.
     */
    public static class classSchedule implements EntityType {

        public static classSchedule read(JsonNode jsonNode) {
            return new classSchedule();
        }

        public static ObjectNode write(classSchedule value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class medical implements EntityType {

        public static medical read(JsonNode jsonNode) {
            return new medical();
        }

        public static ObjectNode write(medical value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class appControl implements EntityType {

        public static appControl read(JsonNode jsonNode) {
            return new appControl();
        }

        public static ObjectNode write(appControl value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class ancientPoem implements EntityType {

        public static ancientPoem read(JsonNode jsonNode) {
            return new ancientPoem();
        }

        public static ObjectNode write(ancientPoem value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Name used as it stands; its write produces {} just like its siblings.
     */
    public static class miot implements EntityType {

        public static miot read(JsonNode jsonNode) {
            return new miot();
        }

        public static ObjectNode write(miot value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class voice implements EntityType {

        public static voice read(JsonNode jsonNode) {
            return new voice();
        }

        public static ObjectNode write(voice value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Both methods are static, so they are reached through the class name and never through an
     * instance.
     */
    public static class sport implements EntityType {

        public static sport read(JsonNode jsonNode) {
            return new sport();
        }

        public static ObjectNode write(sport value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class shopping implements EntityType {

        public static shopping read(JsonNode jsonNode) {
            return new shopping();
        }

        public static ObjectNode write(shopping value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Unrelated to the TouristAttractions intent class; it has no fields, and its JSON form is {}
     * like all the markers above.
     */
    public static class attraction implements EntityType {

        public static attraction read(JsonNode jsonNode) {
            return new attraction();
        }

        public static ObjectNode write(attraction value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }
}
