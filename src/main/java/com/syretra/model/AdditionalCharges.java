/*
 * Holds one additional-charge label with a text sequence number and a selection flag. The flag
 * starts false, so each entry in a list of charges is unchosen until setSelected(true).
 */
package com.syretra.model;

public class AdditionalCharges {
    private String additionalCharges;
    private String seqNo;
    private boolean isSelected = false;

    public String getAdditionalCharges() {
        return additionalCharges;
    }

    public void setAdditionalCharges(String additionalCharges) {
        this.additionalCharges = additionalCharges;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
