/*
 * Wraps two offline-map download status codes in the generic ProviderResponse, and the StatusData
 * setters chain by returning this.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

public class OfflineMapDownloadStatusResponse
    extends ProviderResponse<OfflineMapDownloadStatusResponse.StatusData> {

  public static class StatusData {

    /**
     * Both statuses are primitive ints, so an unset status reads as 0. No meaning is given to any
     * value in this file.
     */
    private int designatedCityDownloadStatus;
    private int generalDownloadStatus;

    public int getDesignatedCityDownloadStatus() {
      return designatedCityDownloadStatus;
    }

    public StatusData setDesignatedCityDownloadStatus(int designatedCityDownloadStatus) {
      this.designatedCityDownloadStatus = designatedCityDownloadStatus;
      return this;
    }

    public int getGeneralDownloadStatus() {
      return generalDownloadStatus;
    }

    public StatusData setGeneralDownloadStatus(int generalDownloadStatus) {
      this.generalDownloadStatus = generalDownloadStatus;
      return this;
    }
  }
}
