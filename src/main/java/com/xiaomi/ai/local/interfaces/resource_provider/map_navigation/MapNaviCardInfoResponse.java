/*
 * Carries the contents of a navigation card: a destination and a list of via points. Each point is
 * wrapped in ExtraPoi, which adds remaining distance, time and energy to a basic POI. The default
 * getNaviCardInfo on the provider interface returns this type with null data, while
 * getNaviAlongInfo returns a list of ExtraPoi directly. Setters return their own object, so a card
 * can be built in chained calls.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

import java.util.List;

public class MapNaviCardInfoResponse extends ProviderResponse<MapNaviCardInfoResponse.NaviCardData> {
    public static class NaviCardData {
        private MapNaviCardInfoResponse.NaviCardData.ExtraPoi destination;
        /**
         * The setter stores the list passed in rather than a copy, so its order and any later
         * changes to it carry through.
         */
        private List<MapNaviCardInfoResponse.NaviCardData.ExtraPoi> viaList;

        public NaviCardData() {
        }

        public MapNaviCardInfoResponse.NaviCardData.ExtraPoi getDestination() {
            return this.destination;
        }

        public List<MapNaviCardInfoResponse.NaviCardData.ExtraPoi> getViaList() {
            return this.viaList;
        }

        public MapNaviCardInfoResponse.NaviCardData setDestination(MapNaviCardInfoResponse.NaviCardData.ExtraPoi destination) {
            this.destination = destination;
            return this;
        }

        public MapNaviCardInfoResponse.NaviCardData setViaList(List<MapNaviCardInfoResponse.NaviCardData.ExtraPoi> viaList) {
            this.viaList = viaList;
            return this;
        }

        /**
         * Extends a basic map POI with what remains to reach it. The same type serves for the
         * destination and for each via point.
         */
        public static class ExtraPoi {
            private MapRouteResponse.MapRouteData.MapPOI basicPoi;
            private Integer restDistance;
            /**
             * Energy is given in two forms, an Integer percentage and a Float total. They are set
             * independently, so one may be present while the other is null.
             */
            private Integer restEnergyPercent;
            private Float restEnergySum;
            private Integer restTime;

            public ExtraPoi() {
            }

            public MapRouteResponse.MapRouteData.MapPOI getBasicPoi() {
                return this.basicPoi;
            }

            public Integer getRestDistance() {
                return this.restDistance;
            }

            public Integer getRestEnergyPercent() {
                return this.restEnergyPercent;
            }

            public Float getRestEnergySum() {
                return this.restEnergySum;
            }

            public Integer getRestTime() {
                return this.restTime;
            }

            public MapNaviCardInfoResponse.NaviCardData.ExtraPoi setBasicPoi(MapRouteResponse.MapRouteData.MapPOI basicPoi) {
                this.basicPoi = basicPoi;
                return this;
            }

            public MapNaviCardInfoResponse.NaviCardData.ExtraPoi setRestDistance(Integer restDistance) {
                this.restDistance = restDistance;
                return this;
            }

            public MapNaviCardInfoResponse.NaviCardData.ExtraPoi setRestEnergyPercent(Integer restEnergyPercent) {
                this.restEnergyPercent = restEnergyPercent;
                return this;
            }

            public MapNaviCardInfoResponse.NaviCardData.ExtraPoi setRestEnergySum(Float restEnergySum) {
                this.restEnergySum = restEnergySum;
                return this;
            }

            public MapNaviCardInfoResponse.NaviCardData.ExtraPoi setRestTime(Integer restTime) {
                this.restTime = restTime;
                return this;
            }
        }
    }

    public MapNaviCardInfoResponse() {
    }
}
