package com.xiaomi.ai.api.intent.domain;

import jsonnode.JsonValueNode;
import jsonobject.JsonObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

/**
 * 设备 < device 窗户，帘子 > 例: 窗户 Window
 */
public class Window<T extends EntityType> extends IntentionEntity<T, general> {


    /**
     * Every input, including an empty node, gives the same fieldless instance.
     */
    public static Window read(final JsonValueNode node, Optional<String> namespace) {
        Window entity = new Window();
        return entity;
    }

    public static JsonValueNode write(Window entity) {

        final JsonObjectNode node = IntentUtils.objectMapper.newObjectNode();

        return node;
    }

    @Override
    protected T entityType() {
        //noinspection unchecked
        return (T) new general();
    }

}
