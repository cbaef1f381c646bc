/*
 * Holds two payloads in the Shortcut namespace, and each names a skill shortcut by a required id
 * and carries an optional JSON object of extra data. Skill is sent as context that describes a
 * shortcut, while GetCoverInfo is sent as an event for that shortcut's cover information. Both
 * have a no-argument constructor and chaining setters that return the same instance.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Shortcut {

    // 技能快捷方式描述上下文
    @NamespaceName(name = "Skill", namespace = "Shortcut")
    public static class Skill implements ContextPayload {
        /**
         * The no-argument constructor leaves id null, so callers using it must call setId to fill
         * this required field.
         */
        @Required
        private String id;
        private Optional<ObjectNode> params = Optional.empty();

        public Skill() {
        }

        public Skill(String id) {
            this.id = id;
        }

        @Required
        public String getId() {
            return id;
        }

        public Optional<ObjectNode> getParams() {
            return params;
        }

        @Required
        public Skill setId(String id) {
            this.id = id;
            return this;
        }

        public Skill setParams(ObjectNode params) {
            this.params = Optional.ofNullable(params);
            return this;
        }
    }

    // 技能快捷方式封面信息
    @NamespaceName(name = "GetCoverInfo", namespace = "Shortcut")
    public static class GetCoverInfo implements EventPayload {
        @Required
        private String id;
        /**
         * Unlike Skill's params, this property is singular, so its accessors are getParam and
         * setParam.
         */
        private Optional<ObjectNode> param = Optional.empty();

        public GetCoverInfo() {
        }

        public GetCoverInfo(String id) {
            this.id = id;
        }

        @Required
        public String getId() {
            return id;
        }

        public Optional<ObjectNode> getParam() {
            return param;
        }

        @Required
        public GetCoverInfo setId(String id) {
            this.id = id;
            return this;
        }

        public GetCoverInfo setParam(ObjectNode param) {
            this.param = Optional.ofNullable(param);
            return this;
        }
    }

}
