/*
 * Realm-persisted exchange entry: a type name, a quantity and a selected flag, each a plain
 * getter/setter pair. ExchangeRealmProxy overrides these accessors to read and write the stored
 * row once the object is managed.
 */
package com.syretra.model;

import io.realm.RealmObject;

/**
 * An exchange type on a job, with its quantity, ticked when selected.
 */
public class Exchange extends RealmObject {
    private String type;
    private int quantity;
    private boolean isSelected;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
