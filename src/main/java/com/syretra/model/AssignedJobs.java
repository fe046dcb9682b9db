/*
 * Realm stores each field of this class as a column, and the code reads or writes them only
 * through the getter and setter pairs. On an instance managed by Realm, the setters must run
 * inside a write transaction. Four RealmList fields hold the job's child records of Type,
 * Exchange, Charges and ScanDetails. No method derives one field from another, so only callers
 * keep related values in step, such as the key, the totals and the filled flags.
 */
package com.syretra.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A job assigned to the driver, cached by Realm under primaryKeyValue (jobId + jobType + consignmentNo).
 */
public class AssignedJobs extends RealmObject {
    private String jobId;
    private String jobSeq;
    /**
     * A new instance holds 0 here, so an unset type reads the same as type 0.
     */
    private int jobType;
    private String consignmentNo;
    private String driverId;
    private String company;
    private String locationName;
    private String addr1;
    private String addr2;
    /**
     * Held as an int, so leading zeros are lost: 0800 is kept as 800, and 0 is also what an unset
     * postcode reads as.
     */
    private int postcode;
    private String state;
    private String city;
    private String instructions;
    /**
     * Opening, closing, arrived and departed times and jobDate are plain strings with no parsing
     * or format check here, so comparing them needs parsing by the caller.
     */
    private String openingTime;
    private String closingTime;
    private String jobDate;
    private String jobStatus;
    private String receiverName;
    private String arrivedTime;
    private String departedTime;
    /**
     * quantityPicked and the two totals are plain ints, not computed from the lists.
     */
    private int quantityPicked;
    /**
     * Null on a new unmanaged instance until a setter runs, as are the other three lists.
     */
    private RealmList<Type> freightType;
    private RealmList<Exchange> exchangeType;
    private RealmList<Charges> additionalCharges;
    private RealmList<ScanDetails> scanList;
    private int totalFreightQuantity;
    private int totalExchangeQuantity;
    private String specialInstructions;
    private String img1;
    private String img2;
    private String img3;
    private String senderName;
    private String signature;
    /**
     * The five flags start false on a new instance and change only through their setters.
     */
    private boolean isSelected;
    private boolean isExpanded;
    private boolean isDetailsFilled;
    private boolean isMessageRead;
    private boolean isDepartedTimeFilled;
    /**
     * Null until setPrimaryKeyValue is called; nothing here builds it.
     */
    private String primaryKeyValue;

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

    public int getPostcode() {
        return postcode;
    }

    public void setPostcode(int postcode) {
        this.postcode = postcode;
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

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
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

    /**
     * Any string is accepted; nothing here checks it against a set of statuses.
     */
    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getDepartedTime() {
        return departedTime;
    }

    /**
     * Does not touch isDepartedTimeFilled, so callers set the time and the flag separately.
     */
    public void setDepartedTime(String departedTime) {
        this.departedTime = departedTime;
    }

    public int getQuantityPicked() {
        return quantityPicked;
    }

    /**
     * No range check: negative or oversized counts are stored as given.
     */
    public void setQuantityPicked(int quantityPicked) {
        this.quantityPicked = quantityPicked;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this job.
     */
    public RealmList<Type> getFreightType() {
        return freightType;
    }

    /**
     * Replaces the whole list reference rather than merging with the old contents.
     */
    public void setFreightType(RealmList<Type> freightType) {
        this.freightType = freightType;
    }

    public RealmList<Exchange> getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(RealmList<Exchange> exchangeType) {
        this.exchangeType = exchangeType;
    }

    public RealmList<Charges> getAdditionalCharges() {
        return additionalCharges;
    }

    public void setAdditionalCharges(RealmList<Charges> additionalCharges) {
        this.additionalCharges = additionalCharges;
    }

    public RealmList<ScanDetails> getScanList() {
        return scanList;
    }

    public void setScanList(RealmList<ScanDetails> scanList) {
        this.scanList = scanList;
    }

    public int getTotalFreightQuantity() {
        return totalFreightQuantity;
    }

    /**
     * Not checked against the freightType list, so the two can disagree.
     */
    public void setTotalFreightQuantity(int totalFreightQuantity) {
        this.totalFreightQuantity = totalFreightQuantity;
    }

    public int getTotalExchangeQuantity() {
        return totalExchangeQuantity;
    }

    public void setTotalExchangeQuantity(int totalExchangeQuantity) {
        this.totalExchangeQuantity = totalExchangeQuantity;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public String getImg1() {
        return img1;
    }

    /**
     * img1 to img3 are separate string fields, so there is no list to iterate; each slot is set on
     * its own.
     */
    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Stored as the given string; nothing here reads or checks what it names.
     */
    public void setSignature(String signature) {
        this.signature = signature;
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

    public boolean isDetailsFilled() {
        return isDetailsFilled;
    }

    /**
     * Not derived from the other fields; it stays false until a caller sets it.
     */
    public void setDetailsFilled(boolean isDetailsFilled) {
        this.isDetailsFilled = isDetailsFilled;
    }

    public boolean isMessageRead() {
        return isMessageRead;
    }

    public void setMessageRead(boolean isMessageRead) {
        this.isMessageRead = isMessageRead;
    }

    public boolean isDepartedTimeFilled() {
        return isDepartedTimeFilled;
    }

    public void setDepartedTimeFilled(boolean isDepartedTimeFilled) {
        this.isDepartedTimeFilled = isDepartedTimeFilled;
    }

    public String getPrimaryKeyValue() {
        return primaryKeyValue;
    }

    /**
     * Stored as given; when jobId, jobType or consignmentNo change, this value does not follow, so
     * callers must set it again to keep the key matching.
     */
    public void setPrimaryKeyValue(String primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }
}
