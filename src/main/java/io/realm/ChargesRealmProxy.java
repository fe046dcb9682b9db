/*
 * Backs the Charges model with a Realm table, class_Charges, that holds a string title and a
 * boolean isSelected. validateTable must run before any accessor, because it fills the static
 * column indexes that the getters and setters use on the current row. initTable creates the table
 * when it is absent. The JSON methods and copy build new rows from outside data, while
 * copyOrUpdate returns an object already in the same Realm unchanged. Equality and hashing follow
 * the row's Realm path, table name and row index, not its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syretra.model.Charges;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargesRealmProxy extends Charges
        implements RealmObjectProxy {

    /**
     * Filled by validateTable; as static longs they read 0 before it runs.
     */
    private static long INDEX_TITLE;
    private static long INDEX_ISSELECTED;
    /**
     * Field-name-to-column map, rebuilt on each validateTable call and null before the first.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Fixed order is title, then isSelected; the unmodifiable wrapper stops callers of
     * getFieldNames from altering it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("isSelected");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    @Override
    public String getTitle() {
        // Fails fast when the owning Realm can no longer be used, before the row is read.
        realm.checkIfValid();
        return row.getString(INDEX_TITLE);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, value);
    }

    @Override
    public boolean isSelected() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_ISSELECTED);
    }

    @Override
    public void setSelected(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISSELECTED, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Only a missing table gets its columns added; an existing one is returned without column
        // checks, which are left to validateTable.
        if (!transaction.hasTable("class_Charges")) {
            Table table = transaction.getTable("class_Charges");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.BOOLEAN, "isSelected");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Charges");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Charges")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Charges class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Charges");
        // The count must be exact, so an extra column fails here even when title and isSelected
        // are both present.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex gives -1 for an unknown name, which turns a renamed column into a
            // migration error.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Charges");
            }
            columnIndices.put(fieldName, index);
        }
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_ISSELECTED = table.getColumnIndex("isSelected");

        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title'");
        } else if (columnTypes.get("title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title'");
        }
        if (!columnTypes.containsKey("isSelected")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isSelected'");
        } else if (columnTypes.get("isSelected") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isSelected'");
        }
    }

    public static String getTableName() {
        return "class_Charges";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    public static Charges createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Adds a new row before reading any JSON, so the caller needs an open write transaction.
        Charges obj = realm.createObject(Charges.class);
        if (json.has("title")) {
            // An explicit JSON null becomes an empty title; an absent key leaves the column
            // untouched.
            if (json.isNull("title")) {
                obj.setTitle("");
            } else {
                obj.setTitle(json.getString("title"));
            }
        }
        // isNull is true both for an absent key and for JSON null, so isSelected is set only when
        // a real value is given; e.g. {"title":"abc"} leaves it at its default.
        if (!json.isNull("isSelected")) {
            obj.setSelected(json.getBoolean("isSelected"));
        }
        return obj;
    }

    public static Charges createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Charges obj = realm.createObject(Charges.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // A null title is consumed and stored as empty text, matching the JSONObject path.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle("");
                } else {
                    obj.setTitle(reader.nextString());
                }
            } else if (name.equals("isSelected")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setSelected(reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped, so extra fields in the stream do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static Charges copyOrUpdate(Realm realm, Charges object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same file path is returned as is; anything
        // else, including an unmanaged object whose realm is null, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static Charges copy(Realm realm, Charges newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Charges realmObject = realm.createObject(Charges.class);
        // Maps the source object to its new row so a later lookup by that source finds this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSelected(newObject.isSelected());
        return realmObject;
    }

    /**
     * Overwrites both fields of an existing row from newObject, turning a null title into empty
     * text as copy does.
     */
    static Charges update(Realm realm, Charges realmObject, Charges newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setSelected(newObject.isSelected());
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted row or a closed Realm gives a fixed string instead of reading columns.
        if (!isValid()) {
            return "Invalid object";
        }
        // Example output: Charges = [{title:abc},{isSelected:true}].
        StringBuilder stringBuilder = new StringBuilder("Charges = [");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelected:");
        stringBuilder.append(isSelected());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the stored row's identity, so two proxies for the same row in the same file hash
        // alike even after their fields change.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a plain Charges never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ChargesRealmProxy aCharges = (ChargesRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCharges.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCharges.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file, table and row index mean the same stored object; title and isSelected are
        // never compared.
        if (row.getIndex() != aCharges.row.getIndex()) return false;

        return true;
    }

}
