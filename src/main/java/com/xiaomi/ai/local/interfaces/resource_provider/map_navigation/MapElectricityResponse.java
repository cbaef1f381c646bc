/*
 * Describes remaining energy for navigation. ElectricityData pairs an endurance record, which
 * holds remaining distance and endurance as Doubles, with a list of charging stations. Each
 * station gives an arrival time string and a distance.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

import java.util.List;

public class MapElectricityResponse extends ProviderResponse<MapElectricityResponse.ElectricityData> {

    public static class ElectricityData {
        private EnduranceInfo restEndurance;
        private List<ChargingStationInfo> chargingStationList;

        public ElectricityData() {
        }

    }

    public static class EnduranceInfo {
        private Double restDistance;
        private Double restEndurance;

        public EnduranceInfo() {
        }
    }

    public static class ChargingStationInfo {
        private String arrivalTime;
        private Double distance;

        public ChargingStationInfo() {
        }
    }
}
