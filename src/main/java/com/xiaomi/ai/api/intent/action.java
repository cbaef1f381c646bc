package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Names of intent actions and of the entities they act on. An action name is written
 * "Action(key:Entity.type,key:Entity)": the action class's simple name, then each entity under
 * its slot key, with the entity type after a dot unless it is general. That string is the
 * intent name, and the form the "intents" resource lists the known intents in.
 */
public class action {

    public static class EntityName {
        private final String name;
        private final Optional<String> prop;

        public EntityName(String name, Optional<String> prop) {
            this.name = name;
            this.prop = prop;
        }

        /**
         * "Light.brightness" names the entity Light with the type brightness, "App" the entity
         * App with no type of its own.
         */
        public static EntityName newInstance(String entity) {
            int dot = entity.indexOf('.');
            return dot < 0 ? new EntityName(entity, Optional.<String>empty())
                    : new EntityName(entity.substring(0, dot), Optional.of(entity.substring(dot + 1)));
        }

        public String getName() {
            return name;
        }

        public Optional<String> getProp() {
            return prop;
        }

        @Override
        public String toString() {
            return prop.isPresent() ? name + "." + prop.get() : name;
        }
    }

    public static class ActionName {
        private final String action;
        private final List<Pair<String, EntityName>> entities;

        private ActionName(String action, List<Pair<String, EntityName>> entities) {
            this.action = action;
            this.entities = entities;
        }

        public static ActionName newInstance(String action, List<Pair<String, EntityName>> entities) {
            return new ActionName(action, Collections.unmodifiableList(new ArrayList<>(entities)));
        }

        /**
         * Parses the written form; spaces around the parts are ignored, and a name without
         * parentheses has no entities.
         */
        public static ActionName newInstance(String format) {
            String text = format.trim();
            int open = text.indexOf('(');
            if (open < 0) {
                return newInstance(text, new ArrayList<Pair<String, EntityName>>());
            }
            if (!text.endsWith(")")) {
                throw new IllegalArgumentException("illegal action name: " + format);
            }
            List<Pair<String, EntityName>> entities = new ArrayList<>();
            String inner = text.substring(open + 1, text.length() - 1).trim();
            if (!inner.isEmpty()) {
                for (String part : inner.split(",")) {
                    int colon = part.indexOf(':');
                    if (colon < 0) {
                        throw new IllegalArgumentException("illegal action name: " + format);
                    }
                    entities.add(Pair.of(part.substring(0, colon).trim(),
                            EntityName.newInstance(part.substring(colon + 1).trim())));
                }
            }
            return newInstance(text.substring(0, open).trim(), entities);
        }

        public String getAction() {
            return action;
        }

        public List<Pair<String, EntityName>> getEntities() {
            return entities;
        }

        /**
         * The domain of the intent: the name of its first entity.
         */
        public String getCategory() {
            return entities.isEmpty() ? "" : entities.get(0).getValue().getName();
        }

        /**
         * The entity type of the first entity, "general" when it has none.
         */
        public String getSubCategory() {
            if (entities.isEmpty()) {
                return "";
            }
            Optional<String> prop = entities.get(0).getValue().getProp();
            return prop.isPresent() ? prop.get() : "general";
        }

        public String intentName() {
            return toString();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(action).append('(');
            for (int i = 0; i < entities.size(); i++) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(entities.get(i).getKey()).append(':').append(entities.get(i).getValue());
            }
            return sb.append(')').toString();
        }
    }
}
