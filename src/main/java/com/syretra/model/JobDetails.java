/*
 * Read-only view of one job as the server sends it, with getters only. Nothing in the class sets
 * its fields, so values arrive from outside it, and every getter returns the stored value
 * unchanged, null included.
 */
package com.syretra.model;

/**
 * One job as the server lists it (newassignedjobs, completedjobs); jobType 0 is a pick-up and
 * 1 a delivery.
 */
public class JobDetails {
    /**
     * jobId, jobType and consignmentNo are joined by Utils.contains into a cache key; for example
     * jobId "J7", jobType 1 and consignmentNo "C9" give "J71C9".
     */
    private String jobId;
    private String jobSeq;
    private int jobType;
    private String consignmentNo;
    private String driverId;
    private String company;
    private String locationName;
    private String addr1;
    private String addr2;
    /**
     * Numeric, unlike the other address parts, and the one field with no counterpart in
     * CompletedJobs.
     */
    private int postcode;
    private String state;
    private String city;
    private String openingTime;
    private String closingTime;
    private String jobDate;
    private String jobStatus;
    private String instructions;
    private String senderName;
    private String receiverName;

    public String getJobId() {
        return jobId;
    }

    public String getJobSeq() {
        return jobSeq;
    }

    public int getJobType() {
        return jobType;
    }

    public String getConsignmentNo() {
        return consignmentNo;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getCompany() {
        return company;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public int getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getJobDate() {
        return jobDate;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }
}
