/*
 * Holds PPRejectionType, an enum that gives each constant a fixed integer id, 0 through 3.
 */
package com.xiaomi.ai.api.core.nlp;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Externals {

    public enum PPRejectionType {
        /**
         * Jackson falls back to UNKNOWN for unrecognised names when its
         * read-unknown-enum-as-default feature is enabled.
         */
        @JsonEnumDefaultValue
        UNKNOWN(0),
        Accept(1),
        Reject(2),
        Unclear(3);
        private int id;

        PPRejectionType(int id) {
            this.id = id;
        }

        /**
         * 获取枚举对应的id
         * @return 获取枚举对应的id 0 ~ *
         */
        public int getId() {
            return id;
        }

    }
}
