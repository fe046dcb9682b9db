/*
 * Holds one charge's title and whether it is ticked, as a Realm-persisted object; each accessor
 * only reads or writes its field.
 */
package com.syretra.model;

import io.realm.RealmObject;

/**
 * An additional charge on a job, ticked when selected.
 */
public class Charges extends RealmObject {
    private String title;
    private boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
