package com.xiaomi.ai.nlp.factoid.adapters;

import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

import java.util.List;

/**
 * Base class for domain adapter.
 * <p>
 * Adapt general factoid result to domain.
 */
public class DomainAdapter {
    /**
     * The default passes factoids through unchanged. Subclasses filter them and add
     * domain-specific values.
     */
    public List<FactoidEntity> adapt(List<FactoidEntity> factoids, DateTime refDateTime) {
        return factoids;
    }
}
