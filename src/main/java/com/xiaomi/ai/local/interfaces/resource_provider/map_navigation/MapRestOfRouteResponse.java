/*
 * Carries what remains of an active route: the point is described by a MapPOI taken from
 * MapRouteResponse, and the remaining distance, count and time are boxed Integers that stay null
 * until set.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

public class MapRestOfRouteResponse extends ProviderResponse<MapRestOfRouteResponse.RestOfRouteData> {
    public static class RestOfRouteData {
        private MapRouteResponse.MapRouteData.MapPOI poiInfo;
        private Integer restDistance;
        private Integer restNum;
        private Integer restTime;

        public MapRouteResponse.MapRouteData.MapPOI getPoiInfo() {
            return poiInfo;
        }

        public Integer getRestDistance() {
            return restDistance;
        }

        public Integer getRestNum() {
            return restNum;
        }

        public Integer getRestTime() {
            return restTime;
        }

        public RestOfRouteData setPoiInfo(MapRouteResponse.MapRouteData.MapPOI poiInfo) {
            this.poiInfo = poiInfo;
            return this;
        }

        /**
         * Unlike setPoiInfo and setRestNum, this setter returns nothing, so a chain of setters
         * cannot continue through it and has to resume on the object itself; setRestTime behaves
         * the same way.
         */
        public void setRestDistance(Integer restDistance) {
            this.restDistance = restDistance;
        }

        public RestOfRouteData setRestNum(Integer restNum) {
            this.restNum = restNum;
            return this;
        }

        public void setRestTime(Integer restTime) {
            this.restTime = restTime;
        }
    }
}
