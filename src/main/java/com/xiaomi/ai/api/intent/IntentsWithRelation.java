/*
 * Abstract base for a group of intents with a relation between them. Subclasses supply the
 * intents, the executors and a flattened list of SelfRelation. Jackson uses the custom serializer
 * and deserializer named in the annotations. intentName() reads the first intent's name, and
 * toString() renders the group as JSON through IntentUtils.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;

@JsonSerialize(using = IntentsWithRelationSerializer.class)
@JsonDeserialize(using = IntentsWithRelationDeSerializer.class)
public abstract class IntentsWithRelation {
    public abstract List<IntentExecutor> executors();

    /**
     * Returns empty when there are no intents or when the first intent's name is null. intents()
     * is called twice, so a subclass that builds a new list on each call does that work twice.
     */
    public Optional<String> intentName() {
        if (intents().isEmpty()) {
            return Optional.ofNullable(null);
        }
        return Optional.ofNullable(intents().get(0).getName());
    }

    public abstract List<Intention> intents();

    public abstract List<SelfRelation> relationFlatten();

    /**
     * Passes this object straight to IntentUtils. toString() first converts it with
     * writeIntentsWithRelation.
     */
    public String toJsonString() throws JsonProcessingException {
        return IntentUtils.toJsonString(this);
    }

    @Override
    public String toString() {
        try {
            // the calls below may throw this exception without declaring it
            if (false) {
                throw (JsonProcessingException) null;
            }
            // Any of the four checked exceptions from the conversion is rethrown wrapped in a
            // RuntimeException, because toString cannot declare them.
            return IntentUtils.toJsonString(IntentUtils.writeIntentsWithRelation(this));
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
