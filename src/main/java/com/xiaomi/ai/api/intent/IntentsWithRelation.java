package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import h1.c_2;
import h1.f_2;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import z0.j_2;

@f_2(using = IntentsWithRelationSerializer.class)
@c_2(using = IntentsWithRelationDeSerializer.class)
public abstract class IntentsWithRelation {
    public abstract List<IntentExecutor> executors();

    /**
     * Returns empty when there are no intents, otherwise the name of the first intent.
     */
    public Optional<String> intentName() {
        if (intents().isEmpty()) {
            return Optional.ofNullable(null);
        }
        return Optional.ofNullable(intents().get(0).getName());
    }

    public abstract List<Intention> intents();

    public abstract List<SelfRelation> relationFlatten();

    public String toJsonString() {
        return IntentUtils.toJsonString(this);
    }

    @Override
    public String toString() {
        // Every checked failure is wrapped in a RuntimeException, so toString() never declares
        // checked exceptions.
        try {
            // the calls below may throw this exception without declaring it
            if (false) {
                throw (j_2) null;
            }
            return IntentUtils.toJsonString(IntentUtils.writeIntentsWithRelation(this));
        } catch (j_2 e) {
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
