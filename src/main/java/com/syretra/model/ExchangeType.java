/*
 * Holds one exchange-type label with a text sequence number and a selection flag.
 */
package com.syretra.model;

public class ExchangeType {
    private String exchangeType;
    private String seqNo;
    /**
     * Left uninitialised, so it starts false by Java default, the same as the explicit default in
     * FreightType.
     */
    private boolean isSelected;

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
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
