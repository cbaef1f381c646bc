package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.JsonNode;

import java.lang.reflect.InvocationTargetException;

import r1.ObjectNode;

/**
 * Same shape as ConfirmIntent: keyword only, with a fixed general entity type.
 */
public class ContinueIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public static ContinueIntent read(final JsonNode node, final Optional<String> name) 
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ContinueIntent ret = new ContinueIntent();
        if (node.v("keyword")) {
          ret.setKeyword(IntentUtils.readSlot(node.t("keyword"), String.class));
        }
        return ret;
    }

    public static JsonNode write(final ContinueIntent obj)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ObjectNode node = IntentUtils.objectMapper.t();
        if (obj.keyword.isPresent()) {
          node.T("keyword", IntentUtils.writeSlot((Slot) obj.keyword.get()));
        }
        return node;
    }

    /**
     * 关键词，示例：继续、可以，好的.
     */
    private Optional<Slot<String>> keyword = Optional.empty();

    public ContinueIntent() {
    }

    @Override
    protected T entityType() {
        // Unchecked cast: always returns a new general regardless of T.
        return (T) new general();
    }

    /**
     * 关键词，示例：继续、可以，好的.
     */
    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    /**
     * 关键词，示例：继续、可以，好的.
     */
    public ContinueIntent setKeyword(final Slot<String> keyword) {
        // null resets the keyword to empty.
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

}
