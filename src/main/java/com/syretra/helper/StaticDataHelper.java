/*
 * Persists the server-supplied StaticData object through PrefHelper under KEY_STATIC_DATA and
 * exposes its sync interval and its freight, exchange and additional-charge lists. Every getter
 * reads the stored object again through getStaticData, so each reflects the last saveStaticData
 * call, and all of them depend on one having been made.
 */
package com.syretra.helper;

import com.syretra.model.AdditionalCharges;
import com.syretra.model.ExchangeType;
import com.syretra.model.FreightType;
import com.syretra.model.StaticData;

import java.util.List;

/**
 * Helper to hold static data
 */

public class StaticDataHelper {
    /**
     * Lazily created; holds no data itself, since everything lives in preferences.
     */
    private static StaticDataHelper instance;

    private StaticDataHelper() {
    }

    /**
     * To get instance of helper class
     *
     * @return StaticDataHelper instance
     */
    public static StaticDataHelper getInstance() {
        if (instance == null) {
            instance = new StaticDataHelper();
        }
        return instance;
    }

    public void saveStaticData(StaticData mStaticData) {
        PrefHelper.setStaticData(PrefHelper.KEY_STATIC_DATA, mStaticData);
    }

    private StaticData getStaticData() {
        return PrefHelper.getStaticData(PrefHelper.KEY_STATIC_DATA);
    }

    public String getSyncInterval() {
        return getStaticData().getAutoSyncJobs();
    }

    public List<FreightType> getFreightTypeList() {
        return getStaticData().getFreightTypes();
    }

    public List<ExchangeType> getExchangeTypeList() {
        return getStaticData().getExchangeTypes();
    }

    public List<AdditionalCharges> getAdditionalChargeList() {
        return getStaticData().getAdditionalCharges();
    }

}
