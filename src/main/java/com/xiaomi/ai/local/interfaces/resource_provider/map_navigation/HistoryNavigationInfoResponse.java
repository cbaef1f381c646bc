/*
 * Wraps the latest navigation in a provider response. Its data holds a start point, a destination,
 * an ordered list of via points and a route preference code. The default getLatestNaviData on the
 * provider interface returns this type with null data, so callers must check the data before they
 * read its points. Setters return the data object, which allows chained construction.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

import java.util.List;

public class HistoryNavigationInfoResponse extends ProviderResponse<HistoryNavigationInfoResponse.HistoryNavigationInfoData> {
    public static class HistoryNavigationInfoData {
        private MapRouteResponse.MapRouteData.MapPOI fromPoi;
        /**
         * This is a boxed Integer, so an absent preference stays null instead of defaulting to 0.
         */
        private Integer routePreference;
        private MapRouteResponse.MapRouteData.MapPOI toPoi;
        /**
         * Holds the list reference passed to the setter, and the getter returns that same list.
         */
        private List<MapRouteResponse.MapRouteData.MapPOI> viaPoiInfoList;

        public HistoryNavigationInfoData() {
        }

        public MapRouteResponse.MapRouteData.MapPOI getFromPoi() {
            return this.fromPoi;
        }

        public Integer getRoutePreference() {
            return this.routePreference;
        }

        public MapRouteResponse.MapRouteData.MapPOI getToPoi() {
            return this.toPoi;
        }

        public List<MapRouteResponse.MapRouteData.MapPOI> getViaPoiInfoList() {
            return this.viaPoiInfoList;
        }

        public HistoryNavigationInfoData setFromPoi(MapRouteResponse.MapRouteData.MapPOI fromPoi) {
            this.fromPoi = fromPoi;
            return this;
        }

        public HistoryNavigationInfoData setRoutePreference(Integer routePreference) {
            this.routePreference = routePreference;
            return this;
        }

        public HistoryNavigationInfoData setToPoi(MapRouteResponse.MapRouteData.MapPOI toPoi) {
            this.toPoi = toPoi;
            return this;
        }

        public HistoryNavigationInfoData setViaPoiInfoList(List<MapRouteResponse.MapRouteData.MapPOI> viaPoiInfoList) {
            this.viaPoiInfoList = viaPoiInfoList;
            return this;
        }
    }

    public HistoryNavigationInfoResponse() {
    }
}
