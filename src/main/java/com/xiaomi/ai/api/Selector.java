/*
 * Defines the Selector.Select instruction, which names the item to pick from a list and what kind
 * of list it is, plus the SelectTarget enum for those list kinds. Select is built through chained
 * setters that return the same instance, and each optional field starts empty and stays so unless
 * its setter is called.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Selector {

    public enum SelectTarget {

        /**
         * With Jackson's read-unknown-enum-values-using-default feature enabled, an unrecognised
         * target string deserializes to this constant instead of failing.
         */
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        MAP_NAVIGATION_LIST(0),
        PARKING_SPACE(1),
        MUSIC_PLAY_LIST(2),
        TEMPLATE_APPLICATION_LIST(3),
        PARKING_DIRECTION(4),
        MULTI_ADDRESS_LIST(5),
        OUTSIDE_PARKING_DIRECTION(6);

        /**
         * Each id is the constant's ordinal minus one, e.g. PARKING_DIRECTION has ordinal 5 and id
         * 4.
         */
        private int id;

        SelectTarget(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    @NamespaceName(name = "Select", namespace = "Selector")
    public static class Select implements InstructionPayload {

        private Optional<Integer> index = Optional.empty();

        @Deprecated
        private Optional<String> name = Optional.empty();

        private Optional<SelectTarget> target = Optional.empty();
        private Optional<String> poi_id = Optional.empty();

        /**
         * The int is boxed and stored just as the Integer overload stores it, and a null argument
         * can only reach that overload.
         */
        @Deprecated
        public Select setIndex(int index) {
            this.index = Optional.ofNullable(index);
            return this;
        }

        public Select setIndex(Integer index) {
            this.index = Optional.ofNullable(index);
            return this;
        }

        public Optional<Integer> getIndex() {
            return index;
        }

        @Deprecated
        public Optional<String> getName() {
            return name;
        }

        public Optional<String> getPoiId() { return poi_id; }

        public Optional<SelectTarget> getTarget() {return target; }

        @Deprecated
        public Select setName(String name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public Select setPoiId(String poi_id) {
            this.poi_id = Optional.ofNullable(poi_id);
            return this;
        }

        public Select setTarget(SelectTarget target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }

}
