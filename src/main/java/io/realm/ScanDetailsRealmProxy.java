/*
 * Maps the ScanDetails model onto a Realm table of three string columns, and creates, checks,
 * fills and compares its rows. initTable creates the table. validateTable checks a stored table
 * and writes each column's index into a static field. The getters and setters first check the
 * Realm and then use those indexes. The two JSON factories and copy each create a new row with
 * createObject and then fill it through the setters. equals and hashCode treat two proxies as
 * equal when they point at the same row of the same table in the same Realm file.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syretra.model.ScanDetails;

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

/**
 * Realm-managed subclass of ScanDetails; every accessor reads or writes the backing row.
 */
public class ScanDetailsRealmProxy extends ScanDetails
        implements RealmObjectProxy {

    /**
     * Set by validateTable; accessors depend on it having run for this Realm.
     */
    private static long INDEX_BARCODEID;
    /**
     * Column indexes for postCode and qty, also written by validateTable. Until it runs they keep
     * Java's default of 0, so every accessor would address column 0.
     */
    private static long INDEX_POSTCODE;
    private static long INDEX_QTY;
    /**
     * Field names that validateTable walks to check that each one has a column. Wrapping the list
     * in unmodifiableList means callers of getFieldNames get an UnsupportedOperationException if
     * they try to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The order matches the columns added in initTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("barcodeId");
        fieldNames.add("postCode");
        fieldNames.add("qty");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * checkIfValid runs first so a closed Realm is never read.
     */
    @Override
    public String getBarcodeId() {
        realm.checkIfValid();
        return row.getString(INDEX_BARCODEID);
    }

    /**
     * Writes straight into the row. The JSON and copy paths below never pass null here, since they
     * map null to an empty string first.
     */
    @Override
    public void setBarcodeId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_BARCODEID, value);
    }

    @Override
    public String getPostCode() {
        realm.checkIfValid();
        return row.getString(INDEX_POSTCODE);
    }

    @Override
    public void setPostCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_POSTCODE, value);
    }

    /**
     * qty is stored as text, not as a number, so any string a caller sets is kept unchanged.
     */
    @Override
    public String getQty() {
        realm.checkIfValid();
        return row.getString(INDEX_QTY);
    }

    @Override
    public void setQty(String value) {
        realm.checkIfValid();
        row.setString(INDEX_QTY, value);
    }

    /**
     * Builds the 3-column table only when it is absent; otherwise returns the existing table.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // In this branch the table is absent; getTable yields the table that the three columns are
        // then added to, in FIELD_NAMES order.
        if (!transaction.hasTable("class_ScanDetails")) {
            Table table = transaction.getTable("class_ScanDetails");
            table.addColumn(ColumnType.STRING, "barcodeId");
            table.addColumn(ColumnType.STRING, "postCode");
            table.addColumn(ColumnType.STRING, "qty");
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned without looking at its columns; validateTable does that.
        return transaction.getTable("class_ScanDetails");
    }

    /**
     * Rejects any stored table whose shape differs from ScanDetails, so row accessors never read a
     * missing or mistyped column.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ScanDetails")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ScanDetails class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ScanDetails");
        // The count is checked before any name is looked up, so a table with an extra or missing
        // column fails here. For example, four columns give the message "expected 3 but was 4".
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        // Map from name to stored type, read over indexes 0 to 2; the count check above guarantees
        // those three indexes exist.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // getColumnIndex gives -1 for an unknown name, so a renamed column fails here even when
        // the count is right.
        for (String fieldName : getFieldNames()) {
            if (table.getColumnIndex(fieldName) == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type ScanDetails");
            }
        }
        // Indexes are looked up by name rather than taken from position. A table whose columns
        // were added in another order still maps each accessor to the right column.
        INDEX_BARCODEID = table.getColumnIndex("barcodeId");
        INDEX_POSTCODE = table.getColumnIndex("postCode");
        INDEX_QTY = table.getColumnIndex("qty");

        // Each field must be a STRING column; its stored type comes from the map built above.
        if (!columnTypes.containsKey("barcodeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'barcodeId'");
        } else if (columnTypes.get("barcodeId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'barcodeId'");
        }
        if (!columnTypes.containsKey("postCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'postCode'");
        } else if (columnTypes.get("postCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'postCode'");
        }
        if (!columnTypes.containsKey("qty")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'qty'");
        } else if (columnTypes.get("qty") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'qty'");
        }
    }

    /**
     * The stored table name for this class, the same literal that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_ScanDetails";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; the update flag is not consulted.
     */
    public static ScanDetails createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any field is read. If a later getString throws JSONException,
        // the new row stays with only the fields set before the failure.
        ScanDetails obj = realm.createObject(ScanDetails.class);
        // An absent key leaves the field untouched, while an explicit JSON null stores an empty
        // string. For example, {"qty":null} sets qty to "" and never touches barcodeId or
        // postCode.
        if (json.has("barcodeId")) {
            if (json.isNull("barcodeId")) {
                obj.setBarcodeId("");
            } else {
                obj.setBarcodeId(json.getString("barcodeId"));
            }
        }
        if (json.has("postCode")) {
            if (json.isNull("postCode")) {
                obj.setPostCode("");
            } else {
                obj.setPostCode(json.getString("postCode"));
            }
        }
        if (json.has("qty")) {
            if (json.isNull("qty")) {
                obj.setQty("");
            } else {
                obj.setQty(json.getString("qty"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object field by field, in whatever order the fields arrive.
     */
    public static ScanDetails createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The reader must sit just before an object. beginObject and endObject consume its braces,
        // so the reader ends right after this object.
        ScanDetails obj = realm.createObject(ScanDetails.class);
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are matched exactly. A repeated name is applied again, so its last value wins.
            String name = reader.nextName();
            if (name.equals("barcodeId")) {
                // A null token still has to be consumed with skipValue before the next nextName.
                // It is then stored as an empty string, as in the JSONObject path.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBarcodeId("");
                } else {
                    obj.setBarcodeId(reader.nextString());
                }
            } else if (name.equals("postCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPostCode("");
                } else {
                    obj.setPostCode(reader.nextString());
                }
            } else if (name.equals("qty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setQty("");
                } else {
                    obj.setQty(reader.nextString());
                }
            } else {
                // Unknown fields, including nested objects or arrays, are skipped whole, so the
                // loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned as is; anything else is
     * copied.
     */
    public static ScanDetails copyOrUpdate(Realm realm, ScanDetails object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Because the check compares paths, a managed object from another Realm instance on the
        // same file is reused rather than duplicated. An unmanaged object has a null realm and
        // always goes to copy.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Makes a new row and copies the three fields, storing null as an empty string. The source
     * object is put in cache, mapped to the new proxy, before its fields are read.
     */
    public static ScanDetails copy(Realm realm, ScanDetails newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        ScanDetails realmObject = realm.createObject(ScanDetails.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setBarcodeId(newObject.getBarcodeId() != null ? newObject.getBarcodeId() : "");
        realmObject.setPostCode(newObject.getPostCode() != null ? newObject.getPostCode() : "");
        realmObject.setQty(newObject.getQty() != null ? newObject.getQty() : "");
        return realmObject;
    }

    /**
     * Identity rests on Realm path, table name and row index, the same keys equals compares.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high and low halves. For example,
        // index 5 gives 5, and index 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The test uses getClass equality rather than instanceof, so only another
        // ScanDetailsRealmProxy can match; a plain unmanaged ScanDetails never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ScanDetailsRealmProxy aScanDetails = (ScanDetailsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aScanDetails.realm.getPath();
        // The comparison tolerates null: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aScanDetails.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same Realm and table, the row index alone decides identity.
        if (row.getIndex() != aScanDetails.row.getIndex()) return false;

        return true;
    }

}
