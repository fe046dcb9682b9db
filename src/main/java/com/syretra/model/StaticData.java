package com.syretra.model;

import java.util.List;

/**
 * The server's static lists (getstaticdata), kept in preferences as JSON; autoSyncJobs is the
 * background sync interval in minutes, as text.
 */
public class StaticData {
    private List<FreightType> freightTypes;
    private List<ExchangeType> exchangeTypes;
    private List<AdditionalCharges> additionalCharges;
    private String autoSyncJobs;

    public List<FreightType> getFreightTypes() {
        return freightTypes;
    }

    public List<ExchangeType> getExchangeTypes() {
        return exchangeTypes;
    }

    public List<AdditionalCharges> getAdditionalCharges() {
        return additionalCharges;
    }

    public String getAutoSyncJobs() {
        return autoSyncJobs;
    }
}
