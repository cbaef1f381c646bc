package com.xiaomi.ai.nlp.lattice.rule;

/**
 * How a rule element's ref_slot_value is read; rule files name it in lower case.
 */
public enum RefSlotType {
    STRING
}
