/*
 * Wraps a single entity-type value of type T for this domain, with static read and write methods
 * that convert between it and Jackson JSON. The read method delegates to
 * IntentUtils.readEntityType with the fixed name "UnknownIntent" and the optional version. The
 * write method delegates to IntentUtils.writeEntityType on the stored field. Every nested type is
 * a marker with no fields: its read ignores the node it is given, and its write returns a new
 * empty ObjectNode. A round trip through any nested type therefore keeps only which type was
 * chosen, never any content.
 */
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

public class UnknownIntent<T extends EntityType > extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * The no-argument constructor leaves entity_type null; write then passes null on to
     * IntentUtils.writeEntityType.
     */
    public UnknownIntent(){}

    public UnknownIntent(T t){
        entity_type = t;
    }

    /**
     * The raw return type hides T, so callers get an unchecked UnknownIntent and must cast the
     * entity type themselves.
     */
    public static UnknownIntent read( JsonNode json, Optional<String> nlpVersion) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new UnknownIntent<>(IntentUtils.readEntityType(json, "UnknownIntent", nlpVersion));
    }

    /**
     * The cast to ObjectNode throws ClassCastException if writeEntityType returns some other
     * JsonNode kind.
     */
    public static JsonNode write( UnknownIntent T ) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(T.entity_type);
    }

    @Override
    protected T entityType(){
        return entity_type;
    }

    /**
     * Marker with no state; a node read in and written back comes out as {}.
     */
    public static class weather implements EntityType {
        public static weather read( JsonNode json ){
            return new weather();
        }
        public static ObjectNode write( weather T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Holds no fields, so read can ignore its node argument and still lose nothing.
     */
    public static class voice implements EntityType {
        public static voice read( JsonNode json ){
            return new voice();
        }
        public static ObjectNode write( voice T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker type; any two instances are interchangeable because there is no state to
     * compare.
     */
    public static class video implements EntityType {
        public static video read( JsonNode json ){
            return new video();
        }
        public static ObjectNode write( video T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Carries no data; the JSON written for it is always a fresh empty object.
     */
    public static class transportTicket implements EntityType {
        public static transportTicket read( JsonNode json ){
            return new transportTicket();
        }
        public static ObjectNode write( transportTicket T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless marker whose read accepts any node, including null, because it never touches it.
     */
    public static class translation implements EntityType {
        public static translation read( JsonNode json ){
            return new translation();
        }
        public static ObjectNode write( translation T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No fields; write ignores its argument, so even a null instance yields {}.
     */
    public static class time implements EntityType {
        public static time read( JsonNode json ){
            return new time();
        }
        public static ObjectNode write( time T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker type; content in the incoming node is dropped during read.
     */
    public static class systemControl implements EntityType {
        public static systemControl read( JsonNode json ){
            return new systemControl();
        }
        public static ObjectNode write( systemControl T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless; each read call builds a new instance rather than sharing one.
     */
    public static class stock implements EntityType {
        public static stock read( JsonNode json ){
            return new stock();
        }
        public static ObjectNode write( stock T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker; the only information it carries is its own class.
     */
    public static class station implements EntityType {
        public static station read( JsonNode json ){
            return new station();
        }
        public static ObjectNode write( station T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No fields to serialize, so write returns a new empty node on each call.
     */
    public static class sport implements EntityType {
        public static sport read( JsonNode json ){
            return new sport();
        }
        public static ObjectNode write( sport T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker with no state; read never fails on malformed input since the node is unused.
     */
    public static class songlist implements EntityType {
        public static songlist read( JsonNode json ){
            return new songlist();
        }
        public static ObjectNode write( songlist T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Carries nothing; writing then reading it gives back an equivalent empty instance.
     */
    public static class shopping implements EntityType {
        public static shopping read( JsonNode json ){
            return new shopping();
        }
        public static ObjectNode write( shopping T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Field-less marker; the node given to read is not inspected.
     */
    public static class search implements EntityType {
        public static search read( JsonNode json ){
            return new search();
        }
        public static ObjectNode write( search T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless; the written JSON is never shared between calls, because each write creates its
     * own node.
     */
    public static class restriction implements EntityType {
        public static restriction read( JsonNode json ){
            return new restriction();
        }
        public static ObjectNode write( restriction T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker type whose identity is its class alone.
     */
    public static class repeatme implements EntityType {
        public static repeatme read( JsonNode json ){
            return new repeatme();
        }
        public static ObjectNode write( repeatme T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No fields; read discards whatever the node holds.
     */
    public static class recipe implements EntityType {
        public static recipe read( JsonNode json ){
            return new recipe();
        }
        public static ObjectNode write( recipe T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker with no state; write output does not depend on the instance passed in.
     */
    public static class qabot implements EntityType {
        public static qabot read( JsonNode json ){
            return new qabot();
        }
        public static ObjectNode write( qabot T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Carries no data, so JSON produced for it is always an empty object.
     */
    public static class playControl implements EntityType {
        public static playControl read( JsonNode json ){
            return new playControl();
        }
        public static ObjectNode write( playControl T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless marker; read works the same for empty, missing or full nodes.
     */
    public static class picture implements EntityType {
        public static picture read( JsonNode json ){
            return new picture();
        }
        public static ObjectNode write( picture T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No fields; any properties present in the source JSON are lost on read.
     */
    public static class phoneCall implements EntityType {
        public static phoneCall read( JsonNode json ){
            return new phoneCall();
        }
        public static ObjectNode write( phoneCall T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker; callers can mutate the returned ObjectNode freely, since each write makes a
     * new one.
     */
    public static class person implements EntityType {
        public static person read( JsonNode json ){
            return new person();
        }
        public static ObjectNode write( person T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Holds nothing; read creates a new instance each time.
     */
    public static class news implements EntityType {
        public static news read( JsonNode json ){
            return new news();
        }
        public static ObjectNode write( news T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker type with no state to carry through a round trip.
     */
    public static class music implements EntityType {
        public static music read( JsonNode json ){
            return new music();
        }
        public static ObjectNode write( music T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Field-less; write ignores the instance and builds an empty node.
     */
    public static class miot implements EntityType {
        public static miot read( JsonNode json ){
            return new miot();
        }
        public static ObjectNode write( miot T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless marker whose read never looks at its input.
     */
    public static class michat implements EntityType {
        public static michat read( JsonNode json ){
            return new michat();
        }
        public static ObjectNode write( michat T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No data members; serialized form is {}.
     */
    public static class medical implements EntityType {
        public static medical read( JsonNode json ){
            return new medical();
        }
        public static ObjectNode write( medical T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker; its read and write do not depend on the node's shape.
     */
    public static class map implements EntityType {
        public static map read( JsonNode json ){
            return new map();
        }
        public static ObjectNode write( map T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Carries no fields, so nothing beyond the class survives conversion.
     */
    public static class lottery implements EntityType {
        public static lottery read( JsonNode json ){
            return new lottery();
        }
        public static ObjectNode write( lottery T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker type; a null instance passed to write still gives an empty node.
     */
    public static class leisurefood implements EntityType {
        public static leisurefood read( JsonNode json ){
            return new leisurefood();
        }
        public static ObjectNode write( leisurefood T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless; read returns a distinct new object per call.
     */
    public static class joke implements EntityType {
        public static joke read( JsonNode json ){
            return new joke();
        }
        public static ObjectNode write( joke T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No state; JSON content under this type is discarded on read.
     */
    public static class help implements EntityType {
        public static help read( JsonNode json ){
            return new help();
        }
        public static ObjectNode write( help T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker, written as a new empty ObjectNode.
     */
    public static class game implements EntityType {
        public static game read( JsonNode json ){
            return new game();
        }
        public static ObjectNode write( game T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Field-less marker; its read accepts any node without checks.
     */
    public static class folkcustom implements EntityType {
        public static folkcustom read( JsonNode json ){
            return new folkcustom();
        }
        public static ObjectNode write( folkcustom T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Holds nothing, so write output is the same empty object for every instance.
     */
    public static class findphone implements EntityType {
        public static findphone read( JsonNode json ){
            return new findphone();
        }
        public static ObjectNode write( findphone T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker with no fields; read ignores the node entirely.
     */
    public static class dictionary implements EntityType {
        public static dictionary read( JsonNode json ){
            return new dictionary();
        }
        public static ObjectNode write( dictionary T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless; round trip keeps only the choice of this class.
     */
    public static class constellation implements EntityType {
        public static constellation read( JsonNode json ){
            return new constellation();
        }
        public static ObjectNode write( constellation T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No data; serialization always yields {}.
     */
    public static class composition implements EntityType {
        public static composition read( JsonNode json ){
            return new composition();
        }
        public static ObjectNode write( composition T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker type; read never throws, since it does no parsing.
     */
    public static class commonControl implements EntityType {
        public static commonControl read( JsonNode json ){
            return new commonControl();
        }
        public static ObjectNode write( commonControl T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Carries no fields; each write allocates its own empty node.
     */
    public static class camera implements EntityType {
        public static camera read( JsonNode json ){
            return new camera();
        }
        public static ObjectNode write( camera T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker whose read drops all input content.
     */
    public static class baike implements EntityType {
        public static baike read( JsonNode json ){
            return new baike();
        }
        public static ObjectNode write( baike T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless; write does not read from the instance it receives.
     */
    public static class auto implements EntityType {
        public static auto read( JsonNode json ){
            return new auto();
        }
        public static ObjectNode write( auto T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * No state; instances created by read are all equivalent.
     */
    public static class attraction implements EntityType {
        public static attraction read( JsonNode json ){
            return new attraction();
        }
        public static ObjectNode write( attraction T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Field-less marker written as an empty object.
     */
    public static class arith implements EntityType {
        public static arith read( JsonNode json ){
            return new arith();
        }
        public static ObjectNode write( arith T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Empty marker; incoming node properties are not kept.
     */
    public static class appControl implements EntityType {
        public static appControl read( JsonNode json ){
            return new appControl();
        }
        public static ObjectNode write( appControl T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Marker with no data; read builds a new instance regardless of input.
     */
    public static class ancientPoem implements EntityType {
        public static ancientPoem read( JsonNode json ){
            return new ancientPoem();
        }
        public static ObjectNode write( ancientPoem T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Stateless; like its siblings, its JSON form is a new empty ObjectNode.
     */
    public static class alarm implements EntityType {
        public static alarm read( JsonNode json ){
            return new alarm();
        }
        public static ObjectNode write( alarm T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    @Required
    public T getEntityType(){return this.entity_type;}
    @Required
    public UnknownIntent setEntityType( T entity_type ){
        this.entity_type = entity_type;
        return this;
    }
}
