/*
 * Shopping-cart intent with nothing to carry: read ignores its arguments and creates an empty
 * instance, write creates an empty object node, and entityType builds a new general on each call
 * instead of keeping one.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * ShoppingCart
 */
public class ShoppingCart<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static ShoppingCart read(JsonNode json, Optional<String> entityTypeDigest) {
        ShoppingCart shoppingCart = new ShoppingCart();
        return shoppingCart;
    }

    public static JsonNode write(ShoppingCart value) {
        JsonNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
