/*
 * Job kinds with fixed integer codes: pickup 0, delivery 1, none 2.
 */
package com.syretra.enums;

public enum JobType {

    PICK_UP(0),
    DELIVERY(1),
    NO_TYPE(2);

    private final int jobType;

    JobType(int mJobType) {
        this.jobType = mJobType;
    }

    public int getType() {
        return jobType;
    }
}
