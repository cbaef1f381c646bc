/*
 * Models a playlist intent entity: a required entity type plus three optional slots for a name, a
 * MusicPlayer and a self-build flag. read gets the entity type through IntentUtils.readEntityType
 * tagged "MusicPlaylist", then fills each slot only when its key is present. write starts from the
 * entity type's object node and adds only the slots that are present. Absent keys therefore stay
 * Optional.empty and are left out again on write, and the nested collect type serialises as an
 * empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class MusicPlaylist<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * The optionals start empty rather than null, so write can call isPresent on every field of a
     * freshly built instance.
     */
    private Optional<Slot<String>> name = Optional.empty();
    private Optional<Slot<MusicPlayer>> media_player = Optional.empty();
    private Optional<Slot<Boolean>> self_build = Optional.empty();
    @Required
    private T entity_type;

    public MusicPlaylist() {
    }

    public MusicPlaylist(T entityType) {
        this.entity_type = entityType;
    }

    public static MusicPlaylist read(
            final JsonNode jsonNode,
            final Optional<String> entityType)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final EntityType entity_type = IntentUtils.readEntityType(jsonNode, "MusicPlaylist", entityType);
        MusicPlaylist target = new MusicPlaylist<>(entity_type);
        // has() guards each key, so a missing field leaves its Optional empty instead of handing
        // null to readSlot. A key present with an explicit JSON null still counts as present and
        // goes through readSlot.
        if (jsonNode.has("name")) {
            target.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        }
        if (jsonNode.has("media_player")) {
            target.setMediaPlayer(IntentUtils.readSlot(jsonNode.get("media_player"), MusicPlayer.class));
        }
        if (jsonNode.has("self_build")) {
            target.setSelfBuild(IntentUtils.readSlot(jsonNode.get("self_build"), Boolean.class));
        }
        return target;
    }

    public static JsonNode write(final MusicPlaylist o)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The keys below are added to the node the entity type wrote, giving one flat object, and
        // set replaces any same-named key already in that node.
        ObjectNode target = (ObjectNode) IntentUtils.writeEntityType(o.entity_type);
        if (o.name.isPresent()) {
            // The (Slot) cast is needed because o is a raw MusicPlaylist, so o.name.get() is typed
            // Object. The same applies to the two casts below.
            target.set("name", IntentUtils.writeSlot((Slot) o.name.get()));
        }
        if (o.media_player.isPresent()) {
            target.set("media_player", IntentUtils.writeSlot((Slot) o.media_player.get()));
        }
        if (o.self_build.isPresent()) {
            target.set("self_build", IntentUtils.writeSlot((Slot) o.self_build.get()));
        }
        return target;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public MusicPlaylist setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    /**
     * Wraps the value with ofNullable, so passing null clears the field and write then omits
     * "name". The other two setters behave the same way.
     */
    public MusicPlaylist setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Optional<Slot<MusicPlayer>> getMediaPlayer() {
        return media_player;
    }

    public MusicPlaylist setMediaPlayer(Slot<MusicPlayer> media_player) {
        this.media_player = Optional.ofNullable(media_player);
        return this;
    }

    public Optional<Slot<Boolean>> getSelfBuild() {
        return self_build;
    }

    public MusicPlaylist setSelfBuild(Slot<Boolean> self_build) {
        this.self_build = Optional.ofNullable(self_build);
        return this;
    }

    public static class collect implements EntityType {
        public collect() {
        }

        /**
         * Stateless: the node is ignored and any input, null included, gives a new instance, while
         * write always gives an empty object.
         */
        public static collect read(final JsonNode jsonNode) {
            collect target = new collect();
            return target;
        }

        public static ObjectNode write(final collect o) {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            return target;
        }
    }
}
