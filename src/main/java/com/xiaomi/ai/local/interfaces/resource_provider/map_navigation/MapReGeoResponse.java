/*
 * Holds the result of a reverse-geocoding lookup as plain mutable objects: the outer class binds
 * ProviderResponse's type parameter to MapReGeoData. MapReGeoData carries province, city and
 * district strings, a description, the current location as a MapReGeoPoi, and three lists of
 * MapReGeoPoi, MapReGeoRoad and MapReGeoCross entries. Each nested class is static, so it is built
 * with its implicit no-argument constructor and filled through setters that return the same
 * object, which lets calls chain. No value is checked, defaulted or derived, so every field stays
 * null until set and each getter hands back exactly what was stored.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

import java.util.List;

/**
 * 逆地址解析返回结果
 */
public class MapReGeoResponse extends ProviderResponse<MapReGeoResponse.MapReGeoData> {
    /**
     * Top-level payload; MapReGeoPoi serves both currentLocation and each poiList entry with one
     * shape, so a single converter can fill both.
     */
    public static class MapReGeoData {
        private String city;
        private List<MapReGeoCross> crossList;
        private MapReGeoPoi currentLocation;
        private String desc;
        private String district;
        private List<MapReGeoPoi> poiList;
        private String province;
        private List<MapReGeoRoad> roadList;

        public String getCity() {
            return city;
        }

        /**
         * Getters return the stored reference itself, so a caller that modifies the returned list
         * also changes this object's data.
         */
        public List<MapReGeoCross> getCrossList() {
            return crossList;
        }

        public MapReGeoPoi getCurrentLocation() {
            return currentLocation;
        }

        public String getDesc() {
            return desc;
        }

        public String getDistrict() {
            return district;
        }

        public List<MapReGeoPoi> getPoiList() {
            return poiList;
        }

        public String getProvince() {
            return province;
        }

        public List<MapReGeoRoad> getRoadList() {
            return roadList;
        }

        /**
         * Each setter assigns its field and returns this, so the data can be built in one
         * expression, for example new MapReGeoData().setCity(a).setDistrict(b); passing null
         * simply clears the field.
         */
        public MapReGeoData setCity(String city) {
            this.city = city;
            return this;
        }

        /**
         * The list setters keep the caller's list reference rather than a copy, so later changes
         * to that list show through the getter; a null list stays null and is never replaced by an
         * empty one.
         */
        public MapReGeoData setCrossList(List<MapReGeoCross> crossList) {
            this.crossList = crossList;
            return this;
        }

        public MapReGeoData setCurrentLocation(MapReGeoPoi currentLocation) {
            this.currentLocation = currentLocation;
            return this;
        }

        public MapReGeoData setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public MapReGeoData setDistrict(String district) {
            this.district = district;
            return this;
        }

        public MapReGeoData setPoiList(List<MapReGeoPoi> poiList) {
            this.poiList = poiList;
            return this;
        }

        public MapReGeoData setProvince(String province) {
            this.province = province;
            return this;
        }

        public MapReGeoData setRoadList(List<MapReGeoRoad> roadList) {
            this.roadList = roadList;
            return this;
        }
    }

    /**
     * A place entry; coordinates are boxed Doubles, so an unset latitude or longitude is null
     * rather than 0.0, and callers that unbox must check for null first.
     */
    public static class MapReGeoPoi {
        private Integer adCode;
        private String address;
        private Double latitude;
        private Double longitude;
        private String name;
        private String poiId;
        private String tel;
        private String typeCode;

        public Integer getAdCode() {
            return adCode;
        }

        public String getAddress() {
            return address;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getPoiId() {
            return poiId;
        }

        public String getTel() {
            return tel;
        }

        public String getTypeCode() {
            return typeCode;
        }

        /**
         * Like every setter in these classes, it overwrites without merging, so calling it twice
         * keeps only the second value.
         */
        public MapReGeoPoi setAdCode(Integer adCode) {
            this.adCode = adCode;
            return this;
        }

        public MapReGeoPoi setAddress(String address) {
            this.address = address;
            return this;
        }

        public MapReGeoPoi setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public MapReGeoPoi setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MapReGeoPoi setName(String name) {
            this.name = name;
            return this;
        }

        public MapReGeoPoi setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public MapReGeoPoi setTel(String tel) {
            this.tel = tel;
            return this;
        }

        public MapReGeoPoi setTypeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }
    }

    /**
     * A nearby road entry; level and width are Integers here, while MapReGeoCross stores the
     * same-named fields as Strings, so moving values between the two types needs a conversion.
     */
    public static class MapReGeoRoad {
        private String direction;
        private Integer distance;
        private Double latitude;
        private Integer level;
        private Double longitude;
        private String name;
        private String roadId;
        private Integer width;

        public String getDirection() {
            return direction;
        }

        /**
         * Distance is a boxed Integer with no range check, so null, negative or zero values pass
         * through unchanged.
         */
        public Integer getDistance() {
            return distance;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Integer getLevel() {
            return level;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getRoadId() {
            return roadId;
        }

        public Integer getWidth() {
            return width;
        }

        public MapReGeoRoad setDirection(String direction) {
            this.direction = direction;
            return this;
        }

        public MapReGeoRoad setDistance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public MapReGeoRoad setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public MapReGeoRoad setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public MapReGeoRoad setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MapReGeoRoad setName(String name) {
            this.name = name;
            return this;
        }

        public MapReGeoRoad setRoadId(String roadId) {
            this.roadId = roadId;
            return this;
        }

        public MapReGeoRoad setWidth(Integer width) {
            this.width = width;
            return this;
        }
    }

    /**
     * A nearby crossing entry, shaped like MapReGeoRoad but keyed by crossId and holding level and
     * width as text, so those fields carry whatever string the source supplied.
     */
    public static class MapReGeoCross {
        private String crossId;
        private String direction;
        private Integer distance;
        private Double latitude;
        private String level;
        private Double longitude;
        private String name;
        private String width;

        public String getCrossId() {
            return crossId;
        }

        public String getDirection() {
            return direction;
        }

        public Integer getDistance() {
            return distance;
        }

        public Double getLatitude() {
            return latitude;
        }

        public String getLevel() {
            return level;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getWidth() {
            return width;
        }

        public MapReGeoCross setCrossId(String crossId) {
            this.crossId = crossId;
            return this;
        }

        public MapReGeoCross setDirection(String direction) {
            this.direction = direction;
            return this;
        }

        /**
         * As with roads, the distance is stored as given; nothing here orders crossList by it or
         * compares it with the road distances.
         */
        public MapReGeoCross setDistance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public MapReGeoCross setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public MapReGeoCross setLevel(String level) {
            this.level = level;
            return this;
        }

        public MapReGeoCross setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MapReGeoCross setName(String name) {
            this.name = name;
            return this;
        }

        public MapReGeoCross setWidth(String width) {
            this.width = width;
            return this;
        }
    }
}
