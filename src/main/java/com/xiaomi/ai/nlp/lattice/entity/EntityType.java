package com.xiaomi.ai.nlp.lattice.entity;

/**
 * Where an entity of the lattice comes from: the first parse, a dictionary alias, or one of the
 * rules and parsers that add entities later.
 */
public enum EntityType {
    INIT_PARSED_ENTITY,
    ALIAS_ENTITY,
    QC_PARSED_ENTITY,
    TRANSFORM_PARSED_ENTITY,
    MERGE_PARSED_ENTITY,
    NORM_PARSED_ENTITY,
    CONSTRAINT_PARSED_ENTITY,
    HINTS_PARSED_ENTITY,
    PRIORITY_ENTITY,
    BIGRAM_ENTITY,
    FACTOID_PARSED_ENTITY,
    NUMBER_NAME,
    FUZZY_SYLLABLES_ENTITY
}
