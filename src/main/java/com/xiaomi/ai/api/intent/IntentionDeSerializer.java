package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.databind.deser.std.z_2;

import g1.g_2;
import g1.m_2;

import z0.i_2;

/**
 * Reads the whole JSON tree from the parser and hands it to IntentUtils to build an Intention.
 */
class IntentionDeSerializer extends z_2 {
    @Override
    public Intention deserialize(i_2 parser, g_2 context) {
        return IntentUtils.readIntention((m_2) parser.y().a(parser));
    }

    protected IntentionDeSerializer() {
        super(Intention.class);
    }
}
