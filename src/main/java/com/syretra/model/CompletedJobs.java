/*
 * Realm-persisted copy of a completed job: its identity, place, time window, status, instructions
 * and parties, all as server text except jobType, plus local flags. It has the same job fields as
 * JobDetails except postcode. It adds isSelected, isExpanded, isMessageRead and primaryKeyValue,
 * which JobDetails lacks. Every member is a plain getter/setter pair with no checks, so nulls and
 * any string go straight to storage.
 */
package com.syretra.model;

import io.realm.RealmObject;

/**
 * A job the server lists as completed, cached by Realm under primaryKeyValue.
 */
public class CompletedJobs extends RealmObject {
    private String jobId;
    private String jobSeq;
    /**
     * Kept as an int, unlike the text fields; JobDetails documents 0 as pick-up and 1 as delivery
     * for its own copy of this value.
     */
    private int jobType;
    private String consignmentNo;
    private String driverId;
    private String company;
    private String locationName;
    private String addr1;
    private String addr2;
    private String state;
    private String city;
    /**
     * Opening and closing times and jobDate are raw text; nothing here parses or checks their
     * format, so any ordering or comparison needs parsing by the caller.
     */
    private String openingTime;
    private String closingTime;
    private String jobDate;
    private String jobStatus;
    private String instructions;
    /**
     * isSelected, isExpanded and isMessageRead exist only on this cached copy, not in JobDetails,
     * so they start false on a new object and carry local state that server data does not.
     */
    private boolean isSelected;
    private boolean isExpanded;
    private String senderName;
    private String receiverName;
    /**
     * The class neither builds nor checks this value; whatever the caller stores here is the key
     * the cached job is kept under.
     */
    private String primaryKeyValue;
    private boolean isMessageRead;

    /**
     * Once the object is managed by a Realm, reads and writes must go through these accessors,
     * because the Realm proxy overrides them to reach the stored row, as ExchangeRealmProxy does
     * for Exchange.
     */
    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobSeq() {
        return jobSeq;
    }

    public void setJobSeq(String jobSeq) {
        this.jobSeq = jobSeq;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getConsignmentNo() {
        return consignmentNo;
    }

    public void setConsignmentNo(String consignmentNo) {
        this.consignmentNo = consignmentNo;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPrimaryKeyValue() {
        return primaryKeyValue;
    }

    public void setPrimaryKeyValue(String primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }

    public boolean isMessageRead() {
        return isMessageRead;
    }

    public void setMessageRead(boolean isMessageRead) {
        this.isMessageRead = isMessageRead;
    }
}
