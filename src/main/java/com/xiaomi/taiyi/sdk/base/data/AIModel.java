/*
 * AIRes subtype with a required flag that starts true on construction and changes only through
 * setRequired, shaped like AILibrary.
 */
package com.xiaomi.taiyi.sdk.base.data;

public final class AIModel extends AIRes {
    private boolean required;

    public AIModel() {
        required = true;
    }

    public final boolean getRequired() {
        return required;
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }
}
