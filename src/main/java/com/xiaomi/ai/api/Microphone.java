/*
 * Declares the Microphone namespace's instruction payloads: TurnOn carries no data, and TurnOff
 * carries an optional duration wrapped in the project's Optional type and set through chaining
 * setters.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.common.Optional;

public class Microphone {
    @NamespaceName(name = "TurnOn", namespace = "Microphone")
    public static class TurnOn implements InstructionPayload {
        public TurnOn() {

        }
    }

    @NamespaceName(name = "TurnOff", namespace = "Microphone")
    public static class TurnOff implements InstructionPayload {
        /**
         * This overload autoboxes its int argument, so unlike the Integer overload it never hands
         * null to Optional.ofNullable.
         */
        @Deprecated
        public TurnOff setDuration(int duration) {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

        public TurnOff setDuration(Integer duration) {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

        private Optional<Integer> duration = Optional.empty();

        public Optional<Integer> getDuration() {
            return duration;
        }
    }
}
