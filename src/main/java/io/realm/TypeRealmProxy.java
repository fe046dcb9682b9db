/*
 * Maps the Type model onto a Realm table with a string column "type" and an integer column
 * "quantity". initTable creates the table. validateTable checks a stored table and writes both
 * column indexes into static fields. The accessors check the Realm and then read or write the row
 * through those indexes, converting quantity between int and the column's long. The JSON factories
 * and copy create a new row and fill it through the setters. toString, equals and hashCode work
 * from the same row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syretra.model.Type;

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
 * Realm-managed subclass of Type; every accessor reads or writes the backing row.
 */
public class TypeRealmProxy extends Type
        implements RealmObjectProxy {

    /**
     * Set by validateTable; accessors depend on it having run for this Realm.
     */
    private static long INDEX_TYPE;
    /**
     * Index of the quantity column, also set by validateTable. It keeps Java's default of 0 until
     * that runs.
     */
    private static long INDEX_QUANTITY;
    /**
     * Field names that validateTable checks one by one. The unmodifiable wrapper makes changes
     * through getFieldNames throw.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The order matches the columns added in initTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("type");
        fieldNames.add("quantity");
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

    @Override
    public void setType(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TYPE, value);
    }

    /**
     * The column holds a long, and the cast keeps only its low 32 bits, so a stored 4294967297
     * reads back as 1.
     */
    @Override
    public int getQuantity() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_QUANTITY);
    }

    @Override
    public void setQuantity(int value) {
        realm.checkIfValid();
        // The int widens to long with its sign kept, so -1 is stored as -1.
        row.setLong(INDEX_QUANTITY, value);
    }

    /**
     * Builds the 2-column table only when it is absent; otherwise returns the existing table.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Type")) {
            Table table = transaction.getTable("class_Type");
            table.addColumn(ColumnType.STRING, "type");
            // quantity is created as an INTEGER column, the type validateTable later demands.
            table.addColumn(ColumnType.INTEGER, "quantity");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Type");
    }

    /**
     * Rejects any stored table whose shape differs from Type, so row accessors never read a
     * missing or mistyped column.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Type class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Type");
        // Two columns are required. A table left with only "type" fails here with "expected 2 but
        // was 1".
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The count check above guarantees indexes 0 and 1 exist.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // getColumnIndex gives -1 for a missing name, so a renamed column fails here.
        for (String fieldName : getFieldNames()) {
            if (table.getColumnIndex(fieldName) == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Type");
            }
        }
        // Indexes are looked up by name, so the column order in the stored table does not matter.
        INDEX_TYPE = table.getColumnIndex("type");
        INDEX_QUANTITY = table.getColumnIndex("quantity");

        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type'");
        } else if (columnTypes.get("type") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type'");
        }
        // quantity must be INTEGER; a STRING column of that name fails here.
        if (!columnTypes.containsKey("quantity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'quantity'");
        } else if (columnTypes.get("quantity") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'quantity'");
        }
    }

    public static String getTableName() {
        return "class_Type";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; the update flag is not consulted.
     */
    public static Type createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Type obj = realm.createObject(Type.class);
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType("");
            } else {
                obj.setType(json.getString("type"));
            }
        }
        // Unlike type, quantity is read only when isNull is false. In org.json, isNull is true
        // both for a missing key and for JSON null, so either case leaves quantity unset. getInt
        // throws JSONException when the value cannot be read as an int.
        if (!json.isNull("quantity")) {
            obj.setQuantity(json.getInt("quantity"));
        }
        return obj;
    }

    /**
     * Reads one JSON object field by field, in whatever order the fields arrive.
     */
    public static Type createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Type obj = realm.createObject(Type.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType("");
                } else {
                    obj.setType(reader.nextString());
                }
            } else if (name.equals("quantity")) {
                // A null quantity is consumed and the field is left as it is, unlike a null type,
                // which becomes an empty string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // nextInt throws NumberFormatException when the value cannot be read as an
                    // int.
                    obj.setQuantity(reader.nextInt());
                }
            } else {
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
    public static Type copyOrUpdate(Realm realm, Type object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A managed object from any Realm instance on the same file is returned unchanged. An
        // unmanaged one, whose realm is null, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * quantity is a primitive int and is copied as is; only type needs null mapped to an empty
     * string. The source is cached against the new proxy before its fields are read.
     */
    public static Type copy(Realm realm, Type newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Type realmObject = realm.createObject(Type.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setQuantity(newObject.getQuantity());
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that isValid rejects gets a fixed text and its row is never read. A valid row
        // with type "box" and quantity 3 gives Type = [{type:box},{quantity:3}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Type = [");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(getQuantity());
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
        // Folds the 64-bit row index into an int by xoring its two halves; index 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means only another TypeRealmProxy can match, never an unmanaged Type.
        if (o == null || getClass() != o.getClass()) return false;

        TypeRealmProxy aType = (TypeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aType.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aType.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same Realm and table, the row index alone decides identity.
        if (row.getIndex() != aType.row.getIndex()) return false;

        return true;
    }

}
