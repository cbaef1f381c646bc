/*
 * Carries turn-by-turn guidance: a maneuver identifier, the name of the next road, and the
 * remaining distance and time. All four are boxed values that stay null until set. Setters return
 * the data object, so a response can be filled in one chained expression.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

public class MapNaviGuideInfoResponse extends ProviderResponse<MapNaviGuideInfoResponse.NaviGuideData> {
    public static class NaviGuideData {
        /**
         * Stored as a raw Integer, and no enum here maps its values.
         */
        private Integer maneuverId;
        private String nextRouteName;
        private Integer restDistance;
        /**
         * Remaining time sits beside remaining distance. Both come back from getRouteGuideInfo on
         * the provider interface.
         */
        private Integer restTime;

        public NaviGuideData() {
        }

        public Integer getManeuverId() {
            return this.maneuverId;
        }

        public String getNextRouteName() {
            return this.nextRouteName;
        }

        public Integer getRestDistance() {
            return this.restDistance;
        }

        public Integer getRestTime() {
            return this.restTime;
        }

        public MapNaviGuideInfoResponse.NaviGuideData setManeuverId(Integer maneuverId) {
            this.maneuverId = maneuverId;
            return this;
        }

        public MapNaviGuideInfoResponse.NaviGuideData setNextRouteName(String nextRouteName) {
            this.nextRouteName = nextRouteName;
            return this;
        }

        public MapNaviGuideInfoResponse.NaviGuideData setRestDistance(Integer restDistance) {
            this.restDistance = restDistance;
            return this;
        }

        public MapNaviGuideInfoResponse.NaviGuideData setRestTime(Integer restTime) {
            this.restTime = restTime;
            return this;
        }
    }

    public MapNaviGuideInfoResponse() {
    }
}
