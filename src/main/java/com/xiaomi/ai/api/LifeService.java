package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class LifeService {

    @NamespaceName(name = "UploadLifeInfo", namespace = "LifeService")
    public static class UploadLifeInfo implements EventPayload {
        // required
        @Required
        private LifeServiceClickType click_type;
        // optional
        private Optional<FlightInfo> flight_info = Optional.empty();

        public UploadLifeInfo() {
        }

        /**
         * Only click_type is taken here; flight_info starts as Optional.empty() until
         * setFlightInfo is called.
         */
        public UploadLifeInfo(LifeServiceClickType click_type) {
            this.click_type = click_type;
        }

        /**
         * required
         * @return LifeServiceClickType
         */
        @Required
        public LifeServiceClickType getClickType() {
            return click_type;
        }

        /**
         * optional
         * @return Optional&lt;FlightInfo&gt;
         */
        public Optional<FlightInfo> getFlightInfo() {
            return flight_info;
        }

        /**
         * required
         * @param click_type LifeServiceClickType
         * @return this for method chaining
         */
        @Required
        public UploadLifeInfo setClickType(LifeServiceClickType click_type) {
            this.click_type = click_type;
            return this;
        }

        /**
         * optional
         * @param flight_info FlightInfo
         * @return this for method chaining
         */
        public UploadLifeInfo setFlightInfo(FlightInfo flight_info) {
            // A null argument stores Optional.empty() instead of null, so getFlightInfo never
            // returns null and callers can test presence without a null check.
            this.flight_info = Optional.ofNullable(flight_info);
            return this;
        }
    }

    /**
     * All four fields are optional strings with no format checks, so empty or arbitrary text is
     * stored as given.
     */
    public static class FlightInfo {
        // optional
        private Optional<String> name = Optional.empty();
        private Optional<String> time = Optional.empty();
        private Optional<String> departure = Optional.empty();
        private Optional<String> arrival = Optional.empty();

        /**
         * optional
         * @return Optional&lt;String&gt;
         */
        public Optional<String> getArrival() {
            return arrival;
        }

        /**
         * optional
         * @return Optional&lt;String&gt;
         */
        public Optional<String> getDeparture() {
            return departure;
        }

        /**
         * optional
         * @return Optional&lt;String&gt;
         */
        public Optional<String> getName() {
            return name;
        }

        /**
         * optional
         * @return Optional&lt;String&gt;
         */
        public Optional<String> getTime() {
            return time;
        }

        /**
         * optional
         * @param arrival String
         * @return this for method chaining
         */
        public FlightInfo setArrival(String arrival) {
            // Like the other FlightInfo setters, null becomes Optional.empty(), so each getter in
            // this class always returns a non-null Optional.
            this.arrival = Optional.ofNullable(arrival);
            return this;
        }

        /**
         * optional
         * @param departure String
         * @return this for method chaining
         */
        public FlightInfo setDeparture(String departure) {
            this.departure = Optional.ofNullable(departure);
            return this;
        }

        /**
         * optional
         * @param name String
         * @return this for method chaining
         */
        public FlightInfo setName(String name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        /**
         * optional
         * @param time String
         * @return this for method chaining
         */
        public FlightInfo setTime(String time) {
            this.time = Optional.ofNullable(time);
            return this;
        }
    }

    public enum LifeServiceClickType {
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        FLIGHT_INFO_ANSWER(0);

        private int id;

        /**
         * Each constant carries a fixed numeric id, separate from its ordinal: UNKNOWN has ordinal
         * 0 but id -1, and FLIGHT_INFO_ANSWER has ordinal 1 but id 0, so code that matches on ids
         * must use getId rather than ordinal.
         */
        private LifeServiceClickType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

}
