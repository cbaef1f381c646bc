/*
 * Carries the result of a search along the route: the keywords used, the paging state, a hit
 * count, and the POIs themselves as a keyword-search result. Every field is a reference type and
 * stays null until it is set. Setters return the data object for chaining.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

public class MapAlongSearchResponse extends ProviderResponse<MapAlongSearchResponse.AlongSearchData> {
    public static class AlongSearchData {
        /**
         * Together with totalPage this gives the paging position, for example page 2 of 5. Both
         * values are stored as given, with no range check between them.
         */
        private Integer currentPage;
        private String keywords;
        /**
         * Stored separately from poiResult, so it is not derived from the contents of the result.
         */
        private Integer poiCount;
        private MapSearchKeywordResponse.MapPoiResult poiResult;
        private Integer totalPage;

        public Integer getCurrentPage() {
            return this.currentPage;
        }

        public String getKeywords() {
            return this.keywords;
        }

        public Integer getPoiCount() {
            return this.poiCount;
        }

        public MapSearchKeywordResponse.MapPoiResult getPoiResult() {
            return this.poiResult;
        }

        public Integer getTotalPage() {
            return this.totalPage;
        }

        public AlongSearchData setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public AlongSearchData setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public AlongSearchData setPoiCount(Integer poiCount) {
            this.poiCount = poiCount;
            return this;
        }

        public AlongSearchData setPoiResult(MapSearchKeywordResponse.MapPoiResult poiResult) {
            this.poiResult = poiResult;
            return this;
        }

        public AlongSearchData setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
            return this;
        }
    }

    public MapAlongSearchResponse() {
    }
}
