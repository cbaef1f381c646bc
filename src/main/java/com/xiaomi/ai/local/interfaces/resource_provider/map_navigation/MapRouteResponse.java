/*
 * Holds a route-planning result: the outer class binds ProviderResponse's type parameter to
 * MapRouteData. MapRouteData names a start point, an end point and a list of via points as MapPOI
 * objects, and lists alternative routes as RouteInfo objects. MapPOI is also reused by
 * MapRestOfRouteResponse, so changes to its fields reach that response too. All classes are
 * mutable holders built through chaining setters that return this; nothing is validated or
 * derived, and every boxed field stays null until set.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

import java.util.List;

/**
 * 路线规划返回结果
 */
public class MapRouteResponse extends ProviderResponse<MapRouteResponse.MapRouteData> {


    /**
     * count and viaCount are stored apart from routeInfoList and viaPoiInfoList, and no code here
     * keeps them equal to the list sizes; with three routes, for example, the three-entry list and
     * setCount(3) have to be set separately to agree.
     */
    public static class MapRouteData {
        private Integer count;
        private MapPOI endPoi;
        private List<RouteInfo> routeInfoList;
        /**
         * This routePreference is independent of the one on each RouteInfo; setting either leaves
         * the other untouched.
         */
        private Integer routePreference;
        private MapPOI startPoi;
        private Integer viaCount;
        private List<MapPOI> viaPoiInfoList;

        public Integer getCount() {
            return count;
        }

        public MapPOI getEndPoi() {
            return endPoi;
        }

        public List<RouteInfo> getRouteInfoList() {
            return routeInfoList;
        }

        public Integer getRoutePreference() {
            return routePreference;
        }

        public MapPOI getStartPoi() {
            return startPoi;
        }

        public Integer getViaCount() {
            return viaCount;
        }

        public List<MapPOI> getViaPoiInfoList() {
            return viaPoiInfoList;
        }

        public MapRouteData setCount(Integer count) {
            this.count = count;
            return this;
        }

        public MapRouteData setEndPoi(MapPOI endPoi) {
            this.endPoi = endPoi;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy, so entries added to that list later appear
         * in getRouteInfoList; null is kept as null.
         */
        public MapRouteData setRouteInfoList(List<RouteInfo> routeInfoList) {
            this.routeInfoList = routeInfoList;
            return this;
        }

        public MapRouteData setRoutePreference(Integer routePreference) {
            this.routePreference = routePreference;
            return this;
        }

        public MapRouteData setStartPoi(MapPOI startPoi) {
            this.startPoi = startPoi;
            return this;
        }

        public MapRouteData setViaCount(Integer viaCount) {
            this.viaCount = viaCount;
            return this;
        }

        public MapRouteData setViaPoiInfoList(List<MapPOI> viaPoiInfoList) {
            this.viaPoiInfoList = viaPoiInfoList;
            return this;
        }

        /**
         * A point of interest; the four Boolean flags are boxed, so null means not supplied, which
         * is distinct from false, and unboxing a null flag in a condition throws
         * NullPointerException.
         */
        public static class MapPOI {
            private Integer adCode;
            private Boolean isCompanyAddress;
            private Boolean isFavorited;
            private Boolean isHomeAddress;
            private Boolean isNavigated;
            private String poiAddress;
            private String poiId;
            private Double poiLatitude;
            private Double poiLongitude;
            private String poiName;
            private String poiType;
            private String remarkName;

            public Integer getAdCode() {
                return adCode;
            }

            /**
             * The accessors drop the field's is prefix, so bean-style introspection sees a
             * property named companyAddress while field-based mapping sees isCompanyAddress, and a
             * mapper has to agree with whichever name the data uses. The get prefix is the one
             * JavaBeans accepts for a Boolean wrapper; an is prefix would not be recognised for
             * it.
             */
            public Boolean getCompanyAddress() {
                return isCompanyAddress;
            }

            public Boolean getFavorited() {
                return isFavorited;
            }

            public Boolean getHomeAddress() {
                return isHomeAddress;
            }

            public Boolean getNavigated() {
                return isNavigated;
            }

            public String getPoiAddress() {
                return poiAddress;
            }

            public String getPoiId() {
                return poiId;
            }

            /**
             * Coordinates are stored as given, with no range check on latitude or longitude.
             */
            public Double getPoiLatitude() {
                return poiLatitude;
            }

            public Double getPoiLongitude() {
                return poiLongitude;
            }

            public String getPoiName() {
                return poiName;
            }

            public String getPoiType() {
                return poiType;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public MapPOI setAdCode(Integer adCode) {
                this.adCode = adCode;
                return this;
            }

            /**
             * The parameter name differs from the field, so the assignment needs no this
             * qualifier; the same holds for the other three flag setters.
             */
            public MapPOI setCompanyAddress(Boolean companyAddress) {
                isCompanyAddress = companyAddress;
                return this;
            }

            public MapPOI setFavorited(Boolean favorited) {
                isFavorited = favorited;
                return this;
            }

            public MapPOI setHomeAddress(Boolean homeAddress) {
                isHomeAddress = homeAddress;
                return this;
            }

            public MapPOI setNavigated(Boolean navigated) {
                isNavigated = navigated;
                return this;
            }

            public MapPOI setPoiAddress(String poiAddress) {
                this.poiAddress = poiAddress;
                return this;
            }

            public MapPOI setPoiId(String poiId) {
                this.poiId = poiId;
                return this;
            }

            public MapPOI setPoiLatitude(Double poiLatitude) {
                this.poiLatitude = poiLatitude;
                return this;
            }

            public MapPOI setPoiLongitude(Double poiLongitude) {
                this.poiLongitude = poiLongitude;
                return this;
            }

            public MapPOI setPoiName(String poiName) {
                this.poiName = poiName;
                return this;
            }

            public MapPOI setPoiType(String poiType) {
                this.poiType = poiType;
                return this;
            }

            public MapPOI setRemarkName(String remarkName) {
                this.remarkName = remarkName;
                return this;
            }
        }

        /**
         * One candidate route; numeric fields such as distance and time sit beside the String
         * fields distanceAuto and timeAuto, and nothing here derives one from the other, so each
         * has to be set on its own.
         */
        public static class RouteInfo {
            private Integer distance;
            private String distanceAuto;
            private Integer energySum;
            /**
             * focus is a boxed Boolean, and nothing in these classes limits it to one RouteInfo in
             * the list, so several entries or none may carry true.
             */
            private Boolean focus;
            private String label;
            private Integer oddNum;
            /**
             * pathID and tolls are Long rather than Integer, so code that copies them into int
             * fields must narrow them explicitly.
             */
            private Long pathID;
            private Integer routePreference;
            private Integer time;
            private String timeAuto;
            private Long tolls;
            private Integer trafficLights;
            private Integer viaCityNumbers;


            /**
             * Getters return exactly the stored value, so an unset distance comes back as null,
             * not 0.
             */
            public Integer getDistance() {
                return distance;
            }

            public String getDistanceAuto() {
                return distanceAuto;
            }

            public Integer getEnergySum() {
                return energySum;
            }

            public Boolean getFocus() {
                return focus;
            }

            public String getLabel() {
                return label;
            }

            public Integer getOddNum() {
                return oddNum;
            }

            public Long getPathID() {
                return pathID;
            }

            public Integer getRoutePreference() {
                return routePreference;
            }

            public Integer getTime() {
                return time;
            }

            public String getTimeAuto() {
                return timeAuto;
            }

            public Long getTolls() {
                return tolls;
            }

            public Integer getTrafficLights() {
                return trafficLights;
            }

            public Integer getViaCityNumbers() {
                return viaCityNumbers;
            }

            /**
             * Each setter returns this, so a route entry can be filled in one chained expression,
             * for example new RouteInfo().setDistance(d).setTime(t).setFocus(true).
             */
            public RouteInfo setDistance(Integer distance) {
                this.distance = distance;
                return this;
            }

            public RouteInfo setDistanceAuto(String distanceAuto) {
                this.distanceAuto = distanceAuto;
                return this;
            }

            public RouteInfo setEnergySum(Integer energySum) {
                this.energySum = energySum;
                return this;
            }

            public RouteInfo setFocus(Boolean focus) {
                this.focus = focus;
                return this;
            }

            public RouteInfo setLabel(String label) {
                this.label = label;
                return this;
            }

            public RouteInfo setOddNum(Integer oddNum) {
                this.oddNum = oddNum;
                return this;
            }

            public RouteInfo setPathID(Long pathID) {
                this.pathID = pathID;
                return this;
            }

            public RouteInfo setRoutePreference(Integer routePreference) {
                this.routePreference = routePreference;
                return this;
            }

            public RouteInfo setTime(Integer time) {
                this.time = time;
                return this;
            }

            public RouteInfo setTimeAuto(String timeAuto) {
                this.timeAuto = timeAuto;
                return this;
            }

            public RouteInfo setTolls(Long tolls) {
                this.tolls = tolls;
                return this;
            }

            public RouteInfo setTrafficLights(Integer trafficLights) {
                this.trafficLights = trafficLights;
                return this;
            }

            /**
             * The last setter also returns this, so it may end a chain or sit anywhere in one; the
             * order of calls never matters because no setter reads another field.
             */
            public RouteInfo setViaCityNumbers(Integer viaCityNumbers) {
                this.viaCityNumbers = viaCityNumbers;
                return this;
            }
        }
    }
}
