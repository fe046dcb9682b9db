package com.syretra.model;

import io.realm.RealmObject;

/**
 * A freight type on a job with the quantity picked of it.
 */
public class Type extends RealmObject {
    private String type;
    private int quantity;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
