package com.syretra.api;

import com.syretra.model.JobDetails;
import com.syretra.model.StaticData;
import com.syretra.model.User;

/**
 * Tags each server request so its reply reaches the right case in a RequestListener; the local
 * class is what ResponseManager parses the reply into (none for status-only replies).
 */
public enum RequestCode {

    loginAuthentication(User.class),
    logOff(null),
    assignJobs(JobDetails[].class),
    assignJobsBackground(JobDetails[].class),
    getStaticData(StaticData.class),
    jobTransaction(null),
    completedJobs(JobDetails[].class),
    updateDeviceDetails(null);

    private final Class<?> localClass;

    RequestCode(Class<?> localClass) {
        this.localClass = localClass;
    }

    public Class<?> getLocalClass() {
        return localClass;
    }
}
