/*
 * Plain holder for one consignment's number, picked quantity, freight and exchange types as text,
 * and an additional-charges value. Every getter and setter passes values straight through with no
 * checks.
 */
package com.syretra.model;

/**
 * Model class for consignment details
 */

public class ConsignmentDetails {
    private String consignmentNumber;
    /**
     * Primitive int, so an unset quantity reads as 0 rather than null.
     */
    private int quantityPicked;
    private String freightType;
    private String exchangeType;
    /**
     * Kept as an int, unlike the String label in AdditionalCharges, so it stores a number rather
     * than a charge name.
     */
    private int additionalCharges;
    /**
     * Starts false, so a new instance is unselected until setSelected(true) is called.
     */
    private boolean isSelected = false;

    public String getConsignmentNumber() {
        return consignmentNumber;
    }

    public void setConsignmentNumber(String consignmentNumber) {
        this.consignmentNumber = consignmentNumber;
    }

    public int getQuantityPicked() {
        return quantityPicked;
    }

    public void setQuantityPicked(int quantityPicked) {
        this.quantityPicked = quantityPicked;
    }

    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public int getAdditionalCharges() {
        return additionalCharges;
    }

    public void setAdditionalCharges(int additionalCharges) {
        this.additionalCharges = additionalCharges;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
