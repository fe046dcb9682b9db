/*
 * Realm-persisted record of one scan: barcode id, post code and quantity. Extending RealmObject
 * makes Realm store it as a table. The quantity is a String, so callers must parse it before doing
 * arithmetic.
 */
package com.syretra.model;

import io.realm.RealmObject;

public class ScanDetails extends RealmObject {
    private String barcodeId;
    private String postCode;
    private String qty;

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
