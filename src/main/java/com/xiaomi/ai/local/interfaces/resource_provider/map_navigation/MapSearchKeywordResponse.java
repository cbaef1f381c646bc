/*
 * Holds the result of a map keyword search as a tree of plain data objects carried by the generic
 * ProviderResponse. MapSearchKeywordData is the payload: search, paging and display fields plus
 * one MapPoiResult. That MapPoiResult holds the POI hits, city suggestions and filter categories,
 * and each MapSearchPoi hit may carry charging-station details, child POIs and entry coordinates.
 * Most setters return their own object so a whole tree can be built in one chained expression. The
 * only derived logic is the pair of searchAroundResult accessors, which read and write the backup
 * flag in inverted form.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

import java.util.List;

/**
 * Binds ProviderResponse to MapSearchKeywordData and declares no members of its own, so everything
 * besides the payload type comes from the parent class.
 */
public class MapSearchKeywordResponse
    extends ProviderResponse<MapSearchKeywordResponse.MapSearchKeywordData> {

  /**
   * Search-level payload. Its boxed fields stay null until set, so a caller that unboxes
   * getCurrentPage, getTotalPage, getPoiCount or getShowSearchPage must check for null first.
   */
  public static class MapSearchKeywordData {

    private String taskId;
    /**
     * Backs both the backup and the search-around accessors. Null means never set, and the
     * search-around getter reads null as true.
     */
    private Boolean isBackupResult; // 与 searchAroundResult 取反
    private Integer searchResultType;
    private String keywords;
    private String displayKeywords;
    /**
     * No check ties currentPage to totalPage or poiCount to the size of the POI list; each value
     * is kept exactly as set.
     */
    private Integer currentPage;
    private Integer totalPage;
    private Integer poiCount;
    private Boolean showSearchPage;
    private String category;
    /**
     * The POI list, city suggestions and filter categories live one level down in this object
     * rather than on MapSearchKeywordData itself.
     */
    private MapPoiResult poiResult;

    public String getTaskId() {
      return taskId;
    }

    /**
     * Like most setters in this file it returns this, so calls chain, e.g. new
     * MapSearchKeywordData().setTaskId(id).setKeywords(k).setCurrentPage(1).
     */
    public MapSearchKeywordData setTaskId(String taskId) {
      this.taskId = taskId;
      return this;
    }

    /**
     * 是否为周边搜索结果，即 backupResult 未置为 true
     */
    public Boolean getSearchAroundResult() {
      // Never returns null. A null or false backup flag gives true and a true flag gives false, so
      // a freshly built object with the flag still null reports a search-around result.
      return isBackupResult == null || !isBackupResult;
    }

    public MapSearchKeywordData setSearchAroundResult(Boolean searchAroundResult) {
      // Stores the inverse. true stores false and false stores true, but null also stores true, so
      // after setSearchAroundResult(null) the getter returns false even though an untouched object
      // returns true.
      this.isBackupResult = (searchAroundResult == null || !searchAroundResult);
      return this;
    }

    /**
     * Returns the raw field, so unlike getSearchAroundResult it can return null when neither
     * setter has been called.
     */
    public Boolean getBackupResult() {
      return isBackupResult;
    }

    /**
     * Writes the same field as setSearchAroundResult, so whichever of the two setters is called
     * last decides what both getters return.
     */
    public MapSearchKeywordData setBackupResult(Boolean backupResult) {
      isBackupResult = backupResult;
      return this;
    }

    public Integer getSearchResultType() {
      return searchResultType;
    }

    public MapSearchKeywordData setSearchResultType(Integer searchResultType) {
      this.searchResultType = searchResultType;
      return this;
    }

    public String getKeywords() {
      return keywords;
    }

    public MapSearchKeywordData setKeywords(String keywords) {
      this.keywords = keywords;
      return this;
    }

    public String getDisplayKeywords() {
      return displayKeywords;
    }

    public MapSearchKeywordData setDisplayKeywords(String displayKeywords) {
      this.displayKeywords = displayKeywords;
      return this;
    }

    public Integer getCurrentPage() {
      return currentPage;
    }

    public MapSearchKeywordData setCurrentPage(Integer currentPage) {
      this.currentPage = currentPage;
      return this;
    }

    public Integer getTotalPage() {
      return totalPage;
    }

    public MapSearchKeywordData setTotalPage(Integer totalPage) {
      this.totalPage = totalPage;
      return this;
    }

    public Integer getPoiCount() {
      return poiCount;
    }

    public MapSearchKeywordData setPoiCount(Integer poiCount) {
      this.poiCount = poiCount;
      return this;
    }

    public Boolean getShowSearchPage() {
      return showSearchPage;
    }

    public MapSearchKeywordData setShowSearchPage(Boolean showSearchPage) {
      this.showSearchPage = showSearchPage;
      return this;
    }

    public String getCategory() {
      return category;
    }

    public MapSearchKeywordData setCategory(String category) {
      this.category = category;
      return this;
    }

    public MapPoiResult getPoiResult() {
      return poiResult;
    }

    public MapSearchKeywordData setPoiResult(MapPoiResult poiResult) {
      this.poiResult = poiResult;
      return this;
    }
  }

  /**
   * Groups the result lists of one search. count is stored on its own and is never derived from
   * poiList.size(), so the two can disagree.
   */
  public static class MapPoiResult {

    private List<MapSearchPoi> poiList;
    private List<CitySuggestionList> citySuggestionList;
    private Integer count;
    private List<Category> categoryList;

    public MapPoiResult() {

    }

    public List<MapSearchPoi> getPoiList() {
      return poiList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getPoiList. Every list setter in this file works the same way.
     */
    public MapPoiResult setPoiList(List<MapSearchPoi> poiList) {
      this.poiList = poiList;
      return this;
    }

    public List<CitySuggestionList> getCitySuggestionList() {
      return citySuggestionList;
    }

    public MapPoiResult setCitySuggestionList(List<CitySuggestionList> citySuggestionList) {
      this.citySuggestionList = citySuggestionList;
      return this;
    }

    public Integer getCount() {
      return count;
    }

    public MapPoiResult setCount(Integer count) {
      this.count = count;
      return this;
    }

    public List<Category> getCategoryList() {
      return categoryList;
    }

    /**
     * The categories are filter groups, each with its own options. An empty or null list simply
     * means the object holds no groups; nothing here fills a default.
     */
    public MapPoiResult setCategoryList(List<Category> categoryList) {
      this.categoryList = categoryList;
      return this;
    }

    /**
     * 城市建议项
     */
    public static class CitySuggestionList {

      private String cityName;
      /**
       * A primitive int, so an unset count reads as 0 rather than null, unlike the boxed counts
       * elsewhere in this file.
       */
      private int cityCount;

      public CitySuggestionList() {

      }

      public String getCityName() {
        return cityName;
      }

      /**
       * Returns void, unlike most setters in this file, so neither setter of this class can be
       * chained.
       */
      public void setCityName(String cityName) {
        this.cityName = cityName;
      }

      public int getCityCount() {
        return cityCount;
      }

      public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
      }
    }

    /**
     * One filter group: categoryItemList holds its options and checkedValue records a selection.
     * Nothing here checks that checkedValue equals the value of any listed CategoryItem.
     */
    public static class Category {

      // 分类种类
      private String type;

      // 分类名称
      private String name;

      // 选中的值
      private String checkedValue;

      // 具体分类选项列表
      private List<CategoryItem> categoryItemList;

      public Category() {

      }

      public String getType() {
        return type;
      }

      public Category setType(String type) {
        this.type = type;
        return this;
      }

      public String getName() {
        return name;
      }

      public Category setName(String name) {
        this.name = name;
        return this;
      }

      public String getCheckedValue() {
        return checkedValue;
      }

      public Category setCheckedValue(String checkedValue) {
        this.checkedValue = checkedValue;
        return this;
      }

      public List<CategoryItem> getCategoryItemList() {
        return categoryItemList;
      }

      public Category setCategoryItemList(List<CategoryItem> categoryItemList) {
        this.categoryItemList = categoryItemList;
        return this;
      }
    }

    /**
     * A name and value pair for one option inside a Category's categoryItemList. Both strings stay
     * null until set.
     */
    public static class CategoryItem {

      private String name;
      private String value;

      public CategoryItem() {

      }

      public String getName() {
        return name;
      }

      public CategoryItem setName(String name) {
        this.name = name;
        return this;
      }

      public String getValue() {
        return value;
      }

      public CategoryItem setValue(String value) {
        this.value = value;
        return this;
      }
    }
  }

  /**
   * One search hit. Distance, rating, prices and parking charges are kept as strings exactly as
   * supplied, coordinates are Double and codes are Integer. All of them are null until set.
   */
  public static class MapSearchPoi {

    private Integer adCode;
    private String address;
    private ChargingStationSearchInfo chargingStationInfo;
    private List<ChildPoi> childPoiList;
    /**
     * The boxed is-prefixed flags have accessors without the prefix, e.g. getHomeAddress and
     * setFavorited. Their getters can return null, so unboxing them directly can throw.
     */
    private Boolean isCompanyAddress;
    private String deepPrice;
    private String distance;
    private Integer distanceToVia;
    private String ename;
    private List<POIEntry> entryList;
    private Boolean isFavorited;
    private Boolean isHomeAddress;
    private Integer labelType;
    /**
     * Latitude and longitude are separate boxed Doubles with no range check and no pairing, so
     * either can be null while the other is set.
     */
    private Double latitude;
    private Double longitude;
    private String name;
    private Boolean isNavigated;
    private String openHours;
    private String parkDayCharge;
    private String parkNightCharge;
    private String poiId;
    private String rating;
    private String remarkName;
    private String tag;
    private String tel;
    private String typeCode;

    public MapSearchPoi() {

    }

    public Integer getAdCode() {
      return adCode;
    }

    public MapSearchPoi setAdCode(Integer adCode) {
      this.adCode = adCode;
      return this;
    }

    public String getAddress() {
      return address;
    }

    public MapSearchPoi setAddress(String address) {
      this.address = address;
      return this;
    }

    public ChargingStationSearchInfo getChargingStationInfo() {
      return chargingStationInfo;
    }

    public MapSearchPoi setChargingStationInfo(ChargingStationSearchInfo chargingStationInfo) {
      this.chargingStationInfo = chargingStationInfo;
      return this;
    }

    public List<ChildPoi> getChildPoiList() {
      return childPoiList;
    }

    public MapSearchPoi setChildPoiList(List<ChildPoi> childPoiList) {
      this.childPoiList = childPoiList;
      return this;
    }

    public Boolean getCompanyAddress() {
      return isCompanyAddress;
    }

    public MapSearchPoi setCompanyAddress(Boolean companyAddress) {
      isCompanyAddress = companyAddress;
      return this;
    }

    public String getDeepPrice() {
      return deepPrice;
    }

    public MapSearchPoi setDeepPrice(String deepPrice) {
      this.deepPrice = deepPrice;
      return this;
    }

    public String getDistance() {
      return distance;
    }

    public MapSearchPoi setDistance(String distance) {
      this.distance = distance;
      return this;
    }

    public Integer getDistanceToVia() {
      return distanceToVia;
    }

    /**
     * Returns void, unlike its neighbours, so a setter chain on MapSearchPoi has to end here or
     * start again from the object.
     */
    public void setDistanceToVia(Integer distanceToVia) {
      this.distanceToVia = distanceToVia;
    }

    public String getEname() {
      return ename;
    }

    public MapSearchPoi setEname(String ename) {
      this.ename = ename;
      return this;
    }

    public List<POIEntry> getEntryList() {
      return entryList;
    }

    public MapSearchPoi setEntryList(List<POIEntry> entryList) {
      this.entryList = entryList;
      return this;
    }

    public Boolean getFavorited() {
      return isFavorited;
    }

    public MapSearchPoi setFavorited(Boolean favorited) {
      isFavorited = favorited;
      return this;
    }

    public Boolean getHomeAddress() {
      return isHomeAddress;
    }

    public MapSearchPoi setHomeAddress(Boolean homeAddress) {
      isHomeAddress = homeAddress;
      return this;
    }

    public Integer getLabelType() {
      return labelType;
    }

    /**
     * Also returns void, so it breaks a chain of fluent setters the same way setDistanceToVia
     * does.
     */
    public void setLabelType(Integer labelType) {
      this.labelType = labelType;
    }

    public Double getLatitude() {
      return latitude;
    }

    public MapSearchPoi setLatitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Double getLongitude() {
      return longitude;
    }

    public MapSearchPoi setLongitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public String getName() {
      return name;
    }

    public MapSearchPoi setName(String name) {
      this.name = name;
      return this;
    }

    public Boolean getNavigated() {
      return isNavigated;
    }

    public MapSearchPoi setNavigated(Boolean navigated) {
      isNavigated = navigated;
      return this;
    }

    public String getOpenHours() {
      return openHours;
    }

    public MapSearchPoi setOpenHours(String openHours) {
      this.openHours = openHours;
      return this;
    }

    public String getParkDayCharge() {
      return parkDayCharge;
    }

    public MapSearchPoi setParkDayCharge(String parkDayCharge) {
      this.parkDayCharge = parkDayCharge;
      return this;
    }

    public String getParkNightCharge() {
      return parkNightCharge;
    }

    public MapSearchPoi setParkNightCharge(String parkNightCharge) {
      this.parkNightCharge = parkNightCharge;
      return this;
    }

    public String getPoiId() {
      return poiId;
    }

    public MapSearchPoi setPoiId(String poiId) {
      this.poiId = poiId;
      return this;
    }

    public String getRating() {
      return rating;
    }

    public MapSearchPoi setRating(String rating) {
      this.rating = rating;
      return this;
    }

    public String getRemarkName() {
      return remarkName;
    }

    public MapSearchPoi setRemarkName(String remarkName) {
      this.remarkName = remarkName;
      return this;
    }

    public String getTag() {
      return tag;
    }

    public MapSearchPoi setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public String getTel() {
      return tel;
    }

    public MapSearchPoi setTel(String tel) {
      this.tel = tel;
      return this;
    }

    public String getTypeCode() {
      return typeCode;
    }

    public MapSearchPoi setTypeCode(String typeCode) {
      this.typeCode = typeCode;
      return this;
    }

    /**
     * 充电站相关信息
     */
    public static class ChargingStationSearchInfo {

      private String brandDesc;
      private String currentElePrice;
      private String currentSerPrice;
      /**
       * Charger counts and prices are all strings and nothing here parses them, so a caller
       * comparing fastFree with fastTotal must convert both itself.
       */
      private String fastFree;
      private String fastTotal;
      private String numFast;
      private String numSlow;
      private String slowFree;
      private String slowTotal;

      public ChargingStationSearchInfo() {

      }

      public String getBrandDesc() {
        return brandDesc;
      }

      public ChargingStationSearchInfo setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
        return this;
      }

      public String getCurrentElePrice() {
        return currentElePrice;
      }

      public ChargingStationSearchInfo setCurrentElePrice(String currentElePrice) {
        this.currentElePrice = currentElePrice;
        return this;
      }

      public String getCurrentSerPrice() {
        return currentSerPrice;
      }

      public ChargingStationSearchInfo setCurrentSerPrice(String currentSerPrice) {
        this.currentSerPrice = currentSerPrice;
        return this;
      }

      public String getFastFree() {
        return fastFree;
      }

      public ChargingStationSearchInfo setFastFree(String fastFree) {
        this.fastFree = fastFree;
        return this;
      }

      public String getFastTotal() {
        return fastTotal;
      }

      public ChargingStationSearchInfo setFastTotal(String fastTotal) {
        this.fastTotal = fastTotal;
        return this;
      }

      public String getNumFast() {
        return numFast;
      }

      public ChargingStationSearchInfo setNumFast(String numFast) {
        this.numFast = numFast;
        return this;
      }

      public String getNumSlow() {
        return numSlow;
      }

      public ChargingStationSearchInfo setNumSlow(String numSlow) {
        this.numSlow = numSlow;
        return this;
      }

      public String getSlowFree() {
        return slowFree;
      }

      public ChargingStationSearchInfo setSlowFree(String slowFree) {
        this.slowFree = slowFree;
        return this;
      }

      public String getSlowTotal() {
        return slowTotal;
      }

      public ChargingStationSearchInfo setSlowTotal(String slowTotal) {
        this.slowTotal = slowTotal;
        return this;
      }
    }

    /**
     * 父 poi 下的子 poi
     */
    public static class ChildPoi {

      private String address;
      private String distance;
      /**
       * Reuses the parent's POIEntry type, so a child POI's entry points have the same shape as
       * those of its parent.
       */
      private List<POIEntry> entryList;
      private Double latitude;
      private Double longitude;
      private String name;
      private String poiId;
      /**
       * Stored as a boxed Double exactly as given, with no range check.
       */
      private Double radio;
      private String tel;
      private String typeCode;

      public ChildPoi() {

      }

      public String getAddress() {
        return address;
      }

      public ChildPoi setAddress(String address) {
        this.address = address;
        return this;
      }

      public String getDistance() {
        return distance;
      }

      public ChildPoi setDistance(String distance) {
        this.distance = distance;
        return this;
      }

      public List<POIEntry> getEntryList() {
        return entryList;
      }

      public ChildPoi setEntryList(List<POIEntry> entryList) {
        this.entryList = entryList;
        return this;
      }

      public Double getLatitude() {
        return latitude;
      }

      public ChildPoi setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
      }

      public Double getLongitude() {
        return longitude;
      }

      public ChildPoi setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
      }

      public String getName() {
        return name;
      }

      public ChildPoi setName(String name) {
        this.name = name;
        return this;
      }

      public String getPoiId() {
        return poiId;
      }

      public ChildPoi setPoiId(String poiId) {
        this.poiId = poiId;
        return this;
      }

      public Double getRadio() {
        return radio;
      }

      public ChildPoi setRadio(Double radio) {
        this.radio = radio;
        return this;
      }

      public String getTel() {
        return tel;
      }

      public ChildPoi setTel(String tel) {
        this.tel = tel;
        return this;
      }

      public String getTypeCode() {
        return typeCode;
      }

      public ChildPoi setTypeCode(String typeCode) {
        this.typeCode = typeCode;
        return this;
      }
    }

    /**
     * POI 入口信息
     */
    public static class POIEntry {

      /**
       * Entry-point coordinates, each boxed and independently nullable. The class has only the
       * implicit no-argument constructor.
       */
      private Double entryLatitude;
      private Double entryLongitude;

      public Double getEntryLatitude() {
        return entryLatitude;
      }

      public POIEntry setEntryLatitude(Double entryLatitude) {
        this.entryLatitude = entryLatitude;
        return this;
      }

      public Double getEntryLongitude() {
        return entryLongitude;
      }

      public POIEntry setEntryLongitude(Double entryLongitude) {
        this.entryLongitude = entryLongitude;
        return this;
      }
    }
  }
}
