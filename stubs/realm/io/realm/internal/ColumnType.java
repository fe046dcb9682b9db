// Stand-in for Realm Java 0.8x io.realm.internal.ColumnType: the column kinds the project's proxies use.
package io.realm.internal;

public enum ColumnType {
    STRING(""),
    INTEGER(0L),
    BOOLEAN(false),
    LINK_LIST(null);

    /**
     * The value a new row holds in a column of this kind; a link list starts empty.
     */
    final Object defaultValue;

    ColumnType(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
