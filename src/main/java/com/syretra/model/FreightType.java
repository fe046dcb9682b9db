/*
 * Holds one freight-type label, its sequence number kept as a String rather than a number, and a
 * selection flag that starts false, so a list of freight types can mark its chosen entries.
 */
package com.syretra.model;

public class FreightType {
    private String freightType;
    private String seqNo;
    private boolean isSelected = false;

    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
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
