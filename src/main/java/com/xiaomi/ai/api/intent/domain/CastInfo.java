/*
 * Models cast information for a title: required title and cast slots plus optional videos,
 * character and semantic_info slots, with no stored entity type. The static read fills title and
 * cast unconditionally and the optional slots only when their keys exist. The static write builds
 * a fresh object that always has title and cast and adds each optional slot that is present, in
 * field order. The optional fields are never null, because both constructors start them empty and
 * their setters wrap with ofNullable; the required ones are stored bare.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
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

public class CastInfo<T extends EntityType> extends IntentionEntity<T,general> {

    @Required
    private Slot<Miai.MovieName> title;

    @Required
    private Slot<String> cast;

    private Optional<Slot<Knowledge.Individual>> videos;

    private Optional<Slot<Miai.Artist>> character;

    private Optional<Slot<Knowledge.SemanticInfo>> semantic_info;
    public CastInfo(Slot<Miai.MovieName> title, Slot<String> cast) {
        this.title = title;

        this.cast = cast;
        this.videos = Optional.empty();

        this.character = Optional.empty();

        this.semantic_info = Optional.empty();
    }

    /**
     * Leaves title and cast null; read fills them right after through the setters.
     */
    public CastInfo() {
        this.videos = Optional.empty();

        this.character = Optional.empty();

        this.semantic_info = Optional.empty();
    }

    /**
     * Returns a new general on every call through an unchecked cast, since no entity type is kept.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    /**
     * title and cast have no has check: a missing key makes JsonNode.get return null, which is
     * passed to IntentUtils.readSlot as it is. The ref argument is not used.
     */
    public static CastInfo read(JsonNode node, Optional<String> ref) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CastInfo entity = new CastInfo();
        entity.setTitle(IntentUtils.readSlot(node.get("title"), Miai.MovieName.class));
        entity.setCast(IntentUtils.readSlot(node.get("cast"), String.class));
        if (node.has("videos")){
            entity.setVideos(IntentUtils.readSlot(node.get("videos"), Knowledge.Individual.class));
        }
        if (node.has("character")){
            entity.setCharacter(IntentUtils.readSlot(node.get("character"), Miai.Artist.class));
        }
        if (node.has("semantic_info")){
            entity.setSemanticInfo(IntentUtils.readSlot(node.get("semantic_info"), Knowledge.SemanticInfo.class));
        }
        return entity;
    }

    /**
     * title and cast are written even when they are null.
     */
    public static JsonNode write(CastInfo self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        node.set("title", IntentUtils.writeSlot((Slot<Miai.MovieName>) self.title));
        node.set("cast", IntentUtils.writeSlot((Slot<String>) self.cast));
        if (self.videos.isPresent()){
            node.set("videos", IntentUtils.writeSlot((Slot<Knowledge.Individual>) self.videos.get()));
        }
        if (self.character.isPresent()){
            node.set("character", IntentUtils.writeSlot((Slot<Miai.Artist>) self.character.get()));
        }
        if (self.semantic_info.isPresent()){
            node.set("semantic_info", IntentUtils.writeSlot((Slot<Knowledge.SemanticInfo>) self.semantic_info.get()));
        }

        return node;
    }

    @Required
    public Slot<Miai.MovieName> getTitle(){
        return this.title;
    }

    /**
     * Stores the target as given, so null stays null rather than becoming empty; setCast works the
     * same way.
     */
    @Required
    public CastInfo setTitle(Slot<Miai.MovieName> target){
        this.title = target;
        return this;
    }

    @Required
    public Slot<String> getCast(){
        return this.cast;
    }

    @Required
    public CastInfo setCast(Slot<String> target){
        this.cast = target;
        return this;
    }

    public Optional<Slot<Knowledge.Individual>> getVideos(){
        return this.videos;
    }

    public CastInfo setVideos(Slot<Knowledge.Individual> target){
        this.videos = Optional.ofNullable(target);
        return this;
    }

    public Optional<Slot<Miai.Artist>> getCharacter(){
        return this.character;
    }

    /**
     * A null target empties the slot, so write omits "character"; setVideos and setSemanticInfo
     * follow the same rule.
     */
    public CastInfo setCharacter(Slot<Miai.Artist> target){
        this.character = Optional.ofNullable(target);
        return this;
    }

    public Optional<Slot<Knowledge.SemanticInfo>> getSemanticInfo(){
        return this.semantic_info;
    }

    public CastInfo setSemanticInfo(Slot<Knowledge.SemanticInfo> target){
        this.semantic_info = Optional.ofNullable(target);
        return this;
    }

}
