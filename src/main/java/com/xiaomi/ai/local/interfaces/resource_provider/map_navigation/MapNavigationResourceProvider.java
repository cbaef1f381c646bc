/*
 * Declares the map navigation operations a provider offers: keyword, nearby, along-route, favorite
 * and history searches, POI selection, destination and address setting, route changes, offline
 * maps and status queries. Synchronous calls take a Duration timeout and return typed responses.
 * The Async variants return either nothing or a Boolean response. Search results are passed back
 * into the show methods together with an index. Abstract methods must be implemented, and default
 * methods return stub answers unless they are overridden.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.api.Maps;
import com.xiaomi.ai.api.intent.domain.NavigationV2.AddressType;
import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;
import com.xiaomi.ai.local.interfaces.resource_provider.ResourceProvider;

import java.time.Duration;
import java.util.List;

public interface MapNavigationResourceProvider extends ResourceProvider {
    MapRouteResponse addSpecifiedPoiAsRoutePoint(String instruction, MapStateType stateType, MapRouteResponse.MapRouteData.MapPOI poi, Duration timeout);

    /**
     * The default reports success without acting. It builds a new response with status 200 and
     * data TRUE.
     */
    default ProviderResponse<Boolean> addSpecifiedPoiAsRoutePointAsync(String instruction, MapStateType stateType, MapRouteResponse.MapRouteData.MapPOI poi, Duration timeout) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    /**
     * showResult and autoSelect are boxed Booleans, so null is a possible third value besides true
     * and false.
     */
    MapSearchKeywordResponse alongSearch(String instruction, String keyword, String category, Duration timeout, Boolean showResult, Boolean autoSelect);

    ProviderResponse<Boolean> cancelNavigation(String instruction, MapStateType stateType);

    /**
     * The default does nothing, so cancelling is a no-op unless an implementation overrides it.
     */
    default void cancelOperation(String route) {
    }


    /**
     * Like the other Boolean defaults, this returns status 200 with TRUE whatever the collect flag
     * is.
     */
    default ProviderResponse<Boolean> collectSpecifiedPoi(String instruction, MapStateType stateType, MapRouteResponse.MapRouteData.MapPOI poi, boolean collect, Duration timeout) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    ProviderResponse<MapRouteResponse.MapRouteData.MapPOI> getAddress(String instruction, AddressType addressType, Duration timeout);

    MapRouteResponse getClickRouteResponse(String instruction, Maps.MapPageMode pageMode, Duration timeout);

    /**
     * The default returns status 200 with null data. The status alone cannot separate a real empty
     * answer from the stub, so callers must check the data for null.
     */
    default MapRouteResponse getCurrentRoutes(String instruction, Duration timeout) {
        MapRouteResponse response = new MapRouteResponse();
        response.setStdStatus(200).setData(null);
        return response;
    }

    default HistoryNavigationInfoResponse getLatestNaviData(String instruction, Duration timeout) {
        HistoryNavigationInfoResponse response = new HistoryNavigationInfoResponse();
        response.setStdStatus(200).setData(null);
        return response;
    }

    default ProviderResponse<List<MapNaviCardInfoResponse.NaviCardData.ExtraPoi>> getNaviAlongInfo(String instruction, PoiType poiType, Duration timeout) {
        ProviderResponse<List<MapNaviCardInfoResponse.NaviCardData.ExtraPoi>> response = new ProviderResponse();
        response.setStdStatus(200).setData(null);
        return response;
    }

    default MapNaviCardInfoResponse getNaviCardInfo(String stat, Duration duration) {
        MapNaviCardInfoResponse response = new MapNaviCardInfoResponse();
        response.setStdStatus(200).setData(null);
        return response;
    }

    OfflineMapDownloadStatusResponse getOfflineMapDownloadStatus(String instruction, int cityId, Duration timeout);

    /**
     * The default returns status 200 with null data and computes nothing from fromPoi or toPoi.
     */
    default MapRestOfRouteResponse getPoiDistanceAndTime(String instruction, MapRouteResponse.MapRouteData.MapPOI fromPoi,
                                                         MapRouteResponse.MapRouteData.MapPOI toPoi, Duration timeout) {
        MapRestOfRouteResponse response = new MapRestOfRouteResponse();
        response.setStdStatus(200).setData(null);
        return response;
    }

    ProviderResponse<String> getRoadConditionText(String instruction, Duration timeout);

    MapNaviGuideInfoResponse getRouteGuideInfo(String instruction, Duration timeout);

    /**
     * cityId is a boxed Integer here, unlike the int taken by getOfflineMapDownloadStatus. The
     * default ignores it and reports TRUE.
     */
    default ProviderResponse<Boolean> offlineMapOperation(String instruction, Integer cityId, OfflineMapOperateType operateType, Duration timeout) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    /**
     * The default returns status 200 with a null list rather than an empty one, so callers that
     * iterate it need a null check.
     */
    default ProviderResponse<List<MapRouteResponse.MapRouteData.MapPOI>> openCloseFavoritePage(String instruction, PageOperateType closeFavoritePage, Duration timeout) {
        ProviderResponse<List<MapRouteResponse.MapRouteData.MapPOI>> response = new ProviderResponse();
        response.setStdStatus(200).setData(null);
        return response;
    }

    /**
     * Returns a raw ProviderResponse, so this signature does not fix the type of the data.
     */
    ProviderResponse queryMapStage(String instruction, QueryType queryType, Duration timeout);

    /**
     * Here timeout comes before poiType, while getNaviAlongInfo puts poiType before timeout.
     */
    MapRestOfRouteResponse queryRestOfRoute(String instruction, Duration timeout, PoiType poiType);

    ProviderResponse<Integer> querySpeedLimit(String instruction, Duration timeout);

    default MapReGeoResponse reGeo(String instruction, MapLocation location, Duration timeout) {
        MapReGeoResponse response = new MapReGeoResponse();
        response.setStdStatus(200).setData(null);
        return response;
    }

    default ProviderResponse<Boolean> refreshRouteAsync(String instruction, Duration timeout) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    /**
     * Takes both viaId and index for the via point. removeViaInNavigateStateAsync takes the same
     * pair and by default returns TRUE.
     */
    MapRouteResponse removeViaAndUpdateRoute(String instruction, String viaId, int index, Duration timeout);

    default ProviderResponse<Boolean> removeViaInNavigateStateAsync(String instruction, String viaId, int index, Duration timeout) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    /**
     * Takes a Criteria filter, like searchKeyword, while alongSearch takes a category string
     * instead.
     */
    MapSearchKeywordResponse searchAround(String instruction, MapRouteResponse.MapRouteData.MapPOI center, String keyword, Duration timeout, Boolean showResult, Boolean autoSelect, Criteria criteria);

    MapSearchKeywordResponse searchFavorites(String instruction, String keyword, Duration timeout);

    MapSearchKeywordResponse searchHistoricalNaviListByKeyword(String instruction, String keyword, Duration timeout);

    MapSearchKeywordResponse searchKeyword(String instruction, String keyword, String city, Duration timeout, Criteria criteria, Boolean showResult);

    /**
     * selectAsAddress, selectAsAddressAndRoute and selectAsAddressAndRouteAsync take the same
     * address type, POI id and index. They return a Boolean, a route and nothing, in that order,
     * and the async form has no timeout.
     */
    ProviderResponse<Boolean> selectAsAddress(String instruction, AddressType addressType, String poiId, int index, Duration timeout);

    MapRouteResponse selectAsAddressAndRoute(String instruction, AddressType addressType, String poiId, int index, Duration timeout);

    void selectAsAddressAndRouteAsync(String instruction, AddressType addressType, String poiId, int index);

    ProviderResponse<Boolean> selectCollectPoi(String instruction, String poiId, int index, Duration timeout);

    /**
     * Carries route preferences both as a list of Maps.RoutePreference and as a
     * routePreferenceType string, plus a list of items to avoid.
     */
    MapRouteResponse selectPoi(String instruction, MapStateType stateType, PoiType poiType, String poiId, int index, Duration timeout, List<Maps.RoutePreference> routePreferences, List<String> avoid, String routePreferenceType);

    default ProviderResponse<Boolean> selectPoiAsync(String instruction, MapStateType type, PoiType poiType, String poiId, int width,
                                                     Duration distance, List<Maps.RoutePreference> preference, List<String> others, String index) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    default ProviderResponse<Boolean> selectPoiIntoDetailAsync(String instruction, String poiId, int index, Duration timeout) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    /**
     * Takes a full MapPOI, while selectAsAddress takes a POI id and an index from an earlier list.
     */
    ProviderResponse<Boolean> setAddress(String instruction, AddressType addressType, MapRouteResponse.MapRouteData.MapPOI poi, Duration timeout);

    /**
     * Applies viaList in the same call as the destination. setDestinationAsync takes its via
     * points as midOrThrough, together with route preferences and exclusions.
     */
    MapRouteResponse setDestination(String instruction, MapStateType stateType, MapRouteResponse.MapRouteData.MapPOI poi, Duration timeout, List<MapRouteResponse.MapRouteData.MapPOI> viaList, String routePreferenceType);

    default ProviderResponse<Boolean> setDestinationAsync(String instruction, MapStateType stateType, MapRouteResponse.MapRouteData.MapPOI poi,
                                                          String routePreferenceType, List<Maps.RoutePreference> routePreferences, List<String> excludes, List<MapRouteResponse.MapRouteData.MapPOI> midOrThrough, Duration timeout) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    /**
     * Each show method takes a MapSearchKeywordResponse from an earlier search and an index into
     * it. Every other show method here also takes an UpdatePolicy.
     */
    void showAddressAndRouteListAsync(String instruction, MapStateType stateType, AddressType addressType, MapSearchKeywordResponse response, int index);

    void showAddressListAsync(String instruction, MapStateType stateType, AddressType addressType, MapSearchKeywordResponse response, int index, UpdatePolicy updatePolicy);

    void showAlongSearchPoisAsync(String instruction, MapStateType stateType, MapSearchKeywordResponse response, int index, UpdatePolicy updatePolicy);

    void showCollectPoisAsync(String instruction, MapStateType stateType, MapSearchKeywordResponse response, int index, UpdatePolicy updatePolicy);

    void showPoisAsync(String instruction, MapStateType stateType, MapSearchKeywordResponse response, int index, boolean showDetail, String keyword, UpdatePolicy updatePolicy);

    /**
     * Unlike the void show methods, this returns a Boolean response and takes a timeout, a
     * PageType and route preferences. Its default reports TRUE.
     */
    default ProviderResponse<Boolean> showPoisAsyncV2(String instruction, MapSearchKeywordResponse response, PageType page, int index, String routePreferenceType, List<Maps.RoutePreference> routePreferences, List<String> avoid, Duration timeout, UpdatePolicy updatePolicy, String pageType) {
        return new ProviderResponse().setStdStatus(200).setData(Boolean.TRUE);
    }

    void showViaPointsAsync(String instruction, MapStateType stateType, MapSearchKeywordResponse response, int index, UpdatePolicy updatePolicy);

    ProviderResponse<MapSwitchRouteData> switchRoute(String instruction, Long routeId, Duration timeout);
}
