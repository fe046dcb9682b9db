/*
 * Realm's storage binding for Exchange: it defines and checks the class_Exchange table, keeps the
 * column indexes the accessors use, and builds managed Exchange rows from JSON objects, JSON
 * streams or plain instances. validateTable must run against a Realm before any accessor, because
 * only it sets the static column indexes; initTable only creates the table when absent. Every
 * overridden getter and setter checks the Realm first and then works on the row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syretra.model.Exchange;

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
 * Realm-managed subclass of Exchange; every accessor reads or writes the backing row.
 */
public class ExchangeRealmProxy extends Exchange
        implements RealmObjectProxy {

    /**
     * Set by validateTable; accessors depend on it having run for this Realm.
     */
    private static long INDEX_TYPE;
    /**
     * Column positions for quantity and isSelected, also set by validateTable; being static, all
     * three are shared by every proxy and hold the last validated table's layout.
     */
    private static long INDEX_QUANTITY;
    private static long INDEX_ISSELECTED;
    /**
     * Field names in column order, read-only; validateTable checks that each has a column in the
     * stored table.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The order matches the columns added in initTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("type");
        fieldNames.add("quantity");
        fieldNames.add("isSelected");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * checkIfValid runs first so a closed Realm is never read.
     */
    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(INDEX_TYPE);
    }

    /**
     * Must be called inside a write transaction, as Realm rejects row writes outside one.
     */
    @Override
    public void setType(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TYPE, value);
    }

    @Override
    public int getQuantity() {
        realm.checkIfValid();
        // The narrowing cast keeps the low 32 bits of the stored long, so only values in int range
        // round-trip unchanged.
        return (int) row.getLong(INDEX_QUANTITY);
    }

    @Override
    public void setQuantity(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_QUANTITY, value);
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

    /**
     * Builds the 3-column table only when it is absent; otherwise returns the existing table.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // hasTable comes first because getTable creates a missing table, which would hide whether
        // the columns still need adding.
        if (!transaction.hasTable("class_Exchange")) {
            Table table = transaction.getTable("class_Exchange");
            // Column order here matches FIELD_NAMES: type, quantity, isSelected.
            table.addColumn(ColumnType.STRING, "type");
            table.addColumn(ColumnType.INTEGER, "quantity");
            table.addColumn(ColumnType.BOOLEAN, "isSelected");
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned untouched; only validateTable checks its shape.
        return transaction.getTable("class_Exchange");
    }

    /**
     * Rejects any stored table whose shape differs from Exchange, so row accessors never read a
     * missing or mistyped column.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Exchange")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Exchange class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Exchange");
        // Extra or missing columns are caught by the count before names and types are compared.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Maps each column's name to its stored type for the type checks below.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        for (String fieldName : getFieldNames()) {
            if (table.getColumnIndex(fieldName) == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Exchange");
            }
        }
        // Indexes are looked up by name, so they stay right even if the stored column order
        // differs from initTable's.
        INDEX_TYPE = table.getColumnIndex("type");
        INDEX_QUANTITY = table.getColumnIndex("quantity");
        INDEX_ISSELECTED = table.getColumnIndex("isSelected");

        // Each field must keep its Java type's column type: String to STRING, int to INTEGER,
        // boolean to BOOLEAN; any other needs a migration.
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type'");
        } else if (columnTypes.get("type") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type'");
        }
        if (!columnTypes.containsKey("quantity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'quantity'");
        } else if (columnTypes.get("quantity") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'quantity'");
        }
        if (!columnTypes.containsKey("isSelected")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isSelected'");
        } else if (columnTypes.get("isSelected") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isSelected'");
        }
    }

    public static String getTableName() {
        return "class_Exchange";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; the update flag is not consulted.
     */
    public static Exchange createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists from here on, whatever happens while the fields are read.
        Exchange obj = realm.createObject(Exchange.class);
        // type is written only when the key is present; an explicit JSON null stores "" rather
        // than null.
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType("");
            } else {
                obj.setType(json.getString("type"));
            }
        }
        // isNull is also true for an absent key, so a missing or null quantity or isSelected
        // leaves the new row's 0 or false.
        if (!json.isNull("quantity")) {
            // getInt accepts a number or a numeric string, such as "5" giving 5, and throws
            // JSONException otherwise.
            obj.setQuantity(json.getInt("quantity"));
        }
        if (!json.isNull("isSelected")) {
            obj.setSelected(json.getBoolean("isSelected"));
        }
        return obj;
    }

    /**
     * Reads one JSON object field by field, in whatever order the fields arrive.
     */
    public static Exchange createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Exchange obj = realm.createObject(Exchange.class);
        // Consumes exactly one object, from its opening to its closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type")) {
                // A null type is stored as "", as in the JSONObject path; a null quantity or
                // isSelected is skipped and keeps the default.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType("");
                } else {
                    obj.setType(reader.nextString());
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // nextInt throws NumberFormatException for a value that isn't a whole int,
                    // such as 2.5.
                    obj.setQuantity(reader.nextInt());
                }
            } else if (name.equals("isSelected")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setSelected(reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped, nested values included, so extra server fields don't
                // stop parsing.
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
    public static Exchange copyOrUpdate(Realm realm, Exchange object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Matching paths means the object already belongs to this Realm file; unmanaged objects,
        // with no realm, and those from another file go to copy.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static Exchange copy(Realm realm, Exchange newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Exchange realmObject = realm.createObject(Exchange.class);
        // Maps the source object to its new managed copy in cache.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // A null type is stored as "", matching the JSON paths.
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setQuantity(newObject.getQuantity());
        realmObject.setSelected(newObject.isSelected());
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted row or closed Realm yields fixed text instead of reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Builds, for example, "Exchange = [{type:Bin},{quantity:2},{isSelected:false}]".
        StringBuilder stringBuilder = new StringBuilder("Exchange = [");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(getQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelected:");
        stringBuilder.append(isSelected());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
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
        // Folds the long row index into an int by XOR of its high and low halves, then combines it
        // with the 31-multiplier scheme.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only two ExchangeRealmProxy instances can be equal;
        // a plain Exchange never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ExchangeRealmProxy aExchange = (ExchangeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aExchange.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aExchange.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two separate proxy objects for the same row in the same file compare equal, whatever
        // their field values.
        if (row.getIndex() != aExchange.row.getIndex()) return false;

        return true;
    }

}
