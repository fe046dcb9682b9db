/*
 * Maps the CompletedJobs model onto a Realm table named class_CompletedJobs, where each object is
 * one row with 22 columns reached through static column indices. initTable creates the table with
 * primaryKeyValue as its indexed primary key. validateTable checks an existing table's shape and
 * fills the static indices and the columnIndices map, so it has to run before any accessor; until
 * then every index is zero and every accessor would hit column 0. Each getter and setter checks
 * the owning Realm and then reads or writes one column of the inherited row. JSON objects, JSON
 * streams and standalone objects reach the table through the create, copy and update methods,
 * which store null strings as empty strings.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syretra.model.CompletedJobs;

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
 * Instances are either wired to an existing row here, with realm and row assigned directly, or
 * come back from realm.createObject. In both cases the inherited realm and row fields must be set
 * before any accessor is called, because each accessor uses both.
 */
public class CompletedJobsRealmProxy extends CompletedJobs
    implements RealmObjectProxy {

    /**
     * Column positions, one per field. They are static, so every proxy shares them. They stay zero
     * until validateTable looks each one up by name in the live table, instead of assuming the
     * order in which initTable creates the columns.
     */
    private static long INDEX_JOBID;
    private static long INDEX_JOBSEQ;
    private static long INDEX_JOBTYPE;
    private static long INDEX_CONSIGNMENTNO;
    private static long INDEX_DRIVERID;
    private static long INDEX_COMPANY;
    private static long INDEX_LOCATIONNAME;
    private static long INDEX_ADDR1;
    private static long INDEX_ADDR2;
    private static long INDEX_STATE;
    private static long INDEX_CITY;
    private static long INDEX_OPENINGTIME;
    private static long INDEX_CLOSINGTIME;
    private static long INDEX_JOBDATE;
    private static long INDEX_JOBSTATUS;
    private static long INDEX_INSTRUCTIONS;
    private static long INDEX_ISSELECTED;
    private static long INDEX_ISEXPANDED;
    private static long INDEX_SENDERNAME;
    private static long INDEX_RECEIVERNAME;
    /**
     * Column of the primary key. initTable gives it a search index and makes it the primary key,
     * and validateTable refuses a table where either of those is missing.
     */
    private static long INDEX_PRIMARYKEYVALUE;
    private static long INDEX_ISMESSAGEREAD;

    /**
     * Field names in the same order in which initTable adds the columns. validateTable walks this
     * list to build columnIndices. The unmodifiable wrapper stops callers of getFieldNames from
     * changing the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("jobId");
        fieldNames.add("jobSeq");
        fieldNames.add("jobType");
        fieldNames.add("consignmentNo");
        fieldNames.add("driverId");
        fieldNames.add("company");
        fieldNames.add("locationName");
        fieldNames.add("addr1");
        fieldNames.add("addr2");
        fieldNames.add("state");
        fieldNames.add("city");
        fieldNames.add("openingTime");
        fieldNames.add("closingTime");
        fieldNames.add("jobDate");
        fieldNames.add("jobStatus");
        fieldNames.add("instructions");
        fieldNames.add("isSelected");
        fieldNames.add("isExpanded");
        fieldNames.add("senderName");
        fieldNames.add("receiverName");
        fieldNames.add("primaryKeyValue");
        fieldNames.add("isMessageRead");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Maps each field name to its column index. It is replaced with a new map on every
     * validateTable call and is null before the first call, which is also what getColumnIndices
     * returns until then.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getJobId() {
        // Every accessor starts with realm.checkIfValid, so a closed or unusable Realm fails
        // before the row is touched. The Realm is reached through the inherited realm field, which
        // must already be set.
        realm.checkIfValid();
        return row.getString(INDEX_JOBID);
    }

    @Override
    public void setJobId(String value) {
        realm.checkIfValid();
        // Writes straight into the row. Unlike copy, update and the JSON methods, no null-to-empty
        // substitution happens here, so a null value is passed to row.setString unchanged.
        row.setString(INDEX_JOBID, value);
    }

    @Override
    public String getJobSeq() {
        realm.checkIfValid();
        return row.getString(INDEX_JOBSEQ);
    }

    @Override
    public void setJobSeq(String value) {
        realm.checkIfValid();
        row.setString(INDEX_JOBSEQ, value);
    }

    @Override
    public int getJobType() {
        realm.checkIfValid();
        // The column holds a 64-bit integer and the cast keeps only the low 32 bits. A stored
        // 4294967303 (2^32 + 7) therefore reads back as 7, and only values within int range
        // survive a round trip.
        return (int) row.getLong(INDEX_JOBTYPE);
    }

    @Override
    public void setJobType(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so anything written through this setter reads back
        // unchanged through getJobType.
        row.setLong(INDEX_JOBTYPE, value);
    }

    @Override
    public String getConsignmentNo() {
        realm.checkIfValid();
        return row.getString(INDEX_CONSIGNMENTNO);
    }

    @Override
    public void setConsignmentNo(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CONSIGNMENTNO, value);
    }

    @Override
    public String getDriverId() {
        realm.checkIfValid();
        return row.getString(INDEX_DRIVERID);
    }

    @Override
    public void setDriverId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DRIVERID, value);
    }

    @Override
    public String getCompany() {
        realm.checkIfValid();
        return row.getString(INDEX_COMPANY);
    }

    @Override
    public void setCompany(String value) {
        realm.checkIfValid();
        row.setString(INDEX_COMPANY, value);
    }

    @Override
    public String getLocationName() {
        realm.checkIfValid();
        return row.getString(INDEX_LOCATIONNAME);
    }

    @Override
    public void setLocationName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCATIONNAME, value);
    }

    @Override
    public String getAddr1() {
        realm.checkIfValid();
        return row.getString(INDEX_ADDR1);
    }

    @Override
    public void setAddr1(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ADDR1, value);
    }

    @Override
    public String getAddr2() {
        realm.checkIfValid();
        return row.getString(INDEX_ADDR2);
    }

    @Override
    public void setAddr2(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ADDR2, value);
    }

    @Override
    public String getState() {
        realm.checkIfValid();
        return row.getString(INDEX_STATE);
    }

    @Override
    public void setState(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STATE, value);
    }

    @Override
    public String getCity() {
        realm.checkIfValid();
        return row.getString(INDEX_CITY);
    }

    @Override
    public void setCity(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CITY, value);
    }

    @Override
    public String getOpeningTime() {
        realm.checkIfValid();
        return row.getString(INDEX_OPENINGTIME);
    }

    @Override
    public void setOpeningTime(String value) {
        realm.checkIfValid();
        row.setString(INDEX_OPENINGTIME, value);
    }

    @Override
    public String getClosingTime() {
        realm.checkIfValid();
        return row.getString(INDEX_CLOSINGTIME);
    }

    @Override
    public void setClosingTime(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CLOSINGTIME, value);
    }

    @Override
    public String getJobDate() {
        realm.checkIfValid();
        return row.getString(INDEX_JOBDATE);
    }

    @Override
    public void setJobDate(String value) {
        realm.checkIfValid();
        row.setString(INDEX_JOBDATE, value);
    }

    @Override
    public String getJobStatus() {
        realm.checkIfValid();
        return row.getString(INDEX_JOBSTATUS);
    }

    @Override
    public void setJobStatus(String value) {
        realm.checkIfValid();
        row.setString(INDEX_JOBSTATUS, value);
    }

    @Override
    public String getInstructions() {
        realm.checkIfValid();
        return row.getString(INDEX_INSTRUCTIONS);
    }

    @Override
    public void setInstructions(String value) {
        realm.checkIfValid();
        row.setString(INDEX_INSTRUCTIONS, value);
    }

    @Override
    public boolean isSelected() {
        realm.checkIfValid();
        // Booleans use BOOLEAN columns and are read and written directly, with no conversion.
        // isSelected, isExpanded and isMessageRead all follow this pattern.
        return row.getBoolean(INDEX_ISSELECTED);
    }

    @Override
    public void setSelected(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISSELECTED, value);
    }

    @Override
    public boolean isExpanded() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_ISEXPANDED);
    }

    @Override
    public void setExpanded(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISEXPANDED, value);
    }

    @Override
    public String getSenderName() {
        realm.checkIfValid();
        return row.getString(INDEX_SENDERNAME);
    }

    @Override
    public void setSenderName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SENDERNAME, value);
    }

    @Override
    public String getReceiverName() {
        realm.checkIfValid();
        return row.getString(INDEX_RECEIVERNAME);
    }

    @Override
    public void setReceiverName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RECEIVERNAME, value);
    }

    @Override
    public String getPrimaryKeyValue() {
        realm.checkIfValid();
        return row.getString(INDEX_PRIMARYKEYVALUE);
    }

    @Override
    public void setPrimaryKeyValue(String value) {
        realm.checkIfValid();
        // Writes the primary-key column directly. copyOrUpdate and createOrUpdateUsingJsonObject
        // find rows by this value, so changing it changes which row a later update with the old or
        // new key will reach.
        row.setString(INDEX_PRIMARYKEYVALUE, value);
    }

    @Override
    public boolean isMessageRead() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_ISMESSAGEREAD);
    }

    @Override
    public void setMessageRead(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISMESSAGEREAD, value);
    }

    /**
     * Returns the CompletedJobs table and creates all 22 columns only when the transaction does
     * not have the table yet. An existing table is returned as is, with no check of its columns;
     * that check is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The existence test has to come first because getTable on a missing name gives back a new
        // empty table here. Calling getTable first would leave no way to tell whether the columns
        // still need adding.
        if (!transaction.hasTable("class_CompletedJobs")) {
            Table table = transaction.getTable("class_CompletedJobs");
            // Columns are added in FIELD_NAMES order, so on a fresh table jobId is column 0 and
            // isMessageRead is column 21. The accessors still go through the looked-up indices,
            // not these positions.
            table.addColumn(ColumnType.STRING, "jobId");
            table.addColumn(ColumnType.STRING, "jobSeq");
            table.addColumn(ColumnType.INTEGER, "jobType");
            table.addColumn(ColumnType.STRING, "consignmentNo");
            table.addColumn(ColumnType.STRING, "driverId");
            table.addColumn(ColumnType.STRING, "company");
            table.addColumn(ColumnType.STRING, "locationName");
            table.addColumn(ColumnType.STRING, "addr1");
            table.addColumn(ColumnType.STRING, "addr2");
            table.addColumn(ColumnType.STRING, "state");
            table.addColumn(ColumnType.STRING, "city");
            table.addColumn(ColumnType.STRING, "openingTime");
            table.addColumn(ColumnType.STRING, "closingTime");
            table.addColumn(ColumnType.STRING, "jobDate");
            table.addColumn(ColumnType.STRING, "jobStatus");
            table.addColumn(ColumnType.STRING, "instructions");
            table.addColumn(ColumnType.BOOLEAN, "isSelected");
            table.addColumn(ColumnType.BOOLEAN, "isExpanded");
            table.addColumn(ColumnType.STRING, "senderName");
            table.addColumn(ColumnType.STRING, "receiverName");
            table.addColumn(ColumnType.STRING, "primaryKeyValue");
            table.addColumn(ColumnType.BOOLEAN, "isMessageRead");
            // The search index and the primary key both go on primaryKeyValue. validateTable later
            // throws if either one is missing from a stored table.
            table.addSearchIndex(table.getColumnIndex("primaryKeyValue"));
            table.setPrimaryKey("primaryKeyValue");
            return table;
        }
        return transaction.getTable("class_CompletedJobs");
    }

    /**
     * Compares the stored table with this model and throws RealmMigrationNeededException at the
     * first mismatch: missing table, wrong column count, missing field, wrong type, or missing
     * primary key or index. When it passes, the static indices used by every accessor are set.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CompletedJobs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CompletedJobs class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CompletedJobs");
        // The column count must be exactly 22. A table with 23 columns fails here even when all 22
        // expected ones exist, and one with 21 fails before any name is examined.
        if (table.getColumnCount() != 22) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 22 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads the name and type of positions 0 to 21. This is only valid because the count was
        // just confirmed to be 22. The map lets the type checks below look types up by field name.
        for (long i = 0; i < 22; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // A new map is built on each call rather than clearing the old one, so a caller that
        // already holds the previous map from getColumnIndices keeps the previous values.
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for an unknown name, so a renamed or dropped field becomes
            // a migration error before any index is published.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CompletedJobs");
            }
            columnIndices.put(fieldName, index);
        }

        // Looking indices up by name keeps the accessors correct even when a stored table has
        // these columns in a different order from the one initTable uses.
        INDEX_JOBID = table.getColumnIndex("jobId");
        INDEX_JOBSEQ = table.getColumnIndex("jobSeq");
        INDEX_JOBTYPE = table.getColumnIndex("jobType");
        INDEX_CONSIGNMENTNO = table.getColumnIndex("consignmentNo");
        INDEX_DRIVERID = table.getColumnIndex("driverId");
        INDEX_COMPANY = table.getColumnIndex("company");
        INDEX_LOCATIONNAME = table.getColumnIndex("locationName");
        INDEX_ADDR1 = table.getColumnIndex("addr1");
        INDEX_ADDR2 = table.getColumnIndex("addr2");
        INDEX_STATE = table.getColumnIndex("state");
        INDEX_CITY = table.getColumnIndex("city");
        INDEX_OPENINGTIME = table.getColumnIndex("openingTime");
        INDEX_CLOSINGTIME = table.getColumnIndex("closingTime");
        INDEX_JOBDATE = table.getColumnIndex("jobDate");
        INDEX_JOBSTATUS = table.getColumnIndex("jobStatus");
        INDEX_INSTRUCTIONS = table.getColumnIndex("instructions");
        INDEX_ISSELECTED = table.getColumnIndex("isSelected");
        INDEX_ISEXPANDED = table.getColumnIndex("isExpanded");
        INDEX_SENDERNAME = table.getColumnIndex("senderName");
        INDEX_RECEIVERNAME = table.getColumnIndex("receiverName");
        INDEX_PRIMARYKEYVALUE = table.getColumnIndex("primaryKeyValue");
        INDEX_ISMESSAGEREAD = table.getColumnIndex("isMessageRead");

        if (!columnTypes.containsKey("jobId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobId'");
        }
        // Type checks run in FIELD_NAMES order, so the error reported is for the earliest
        // mismatched field in that list. Each message names the Java type the model expects for
        // that field.
        if (columnTypes.get("jobId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobId'");
        }
        if (!columnTypes.containsKey("jobSeq")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobSeq'");
        }
        if (columnTypes.get("jobSeq") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobSeq'");
        }
        if (!columnTypes.containsKey("jobType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobType'");
        }
        // jobType must be an INTEGER column because its accessors read and write it with getLong
        // and setLong.
        if (columnTypes.get("jobType") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'jobType'");
        }
        if (!columnTypes.containsKey("consignmentNo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'consignmentNo'");
        }
        if (columnTypes.get("consignmentNo") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'consignmentNo'");
        }
        if (!columnTypes.containsKey("driverId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'driverId'");
        }
        if (columnTypes.get("driverId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'driverId'");
        }
        if (!columnTypes.containsKey("company")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'company'");
        }
        if (columnTypes.get("company") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'company'");
        }
        if (!columnTypes.containsKey("locationName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'locationName'");
        }
        if (columnTypes.get("locationName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'locationName'");
        }
        if (!columnTypes.containsKey("addr1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'addr1'");
        }
        if (columnTypes.get("addr1") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'addr1'");
        }
        if (!columnTypes.containsKey("addr2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'addr2'");
        }
        if (columnTypes.get("addr2") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'addr2'");
        }
        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'state'");
        }
        if (columnTypes.get("state") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'state'");
        }
        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'city'");
        }
        if (columnTypes.get("city") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'city'");
        }
        if (!columnTypes.containsKey("openingTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'openingTime'");
        }
        if (columnTypes.get("openingTime") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'openingTime'");
        }
        if (!columnTypes.containsKey("closingTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'closingTime'");
        }
        if (columnTypes.get("closingTime") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'closingTime'");
        }
        if (!columnTypes.containsKey("jobDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobDate'");
        }
        if (columnTypes.get("jobDate") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobDate'");
        }
        if (!columnTypes.containsKey("jobStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobStatus'");
        }
        if (columnTypes.get("jobStatus") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobStatus'");
        }
        if (!columnTypes.containsKey("instructions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instructions'");
        }
        if (columnTypes.get("instructions") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instructions'");
        }
        if (!columnTypes.containsKey("isSelected")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isSelected'");
        }
        // The three flag fields must be BOOLEAN columns to match the getBoolean and setBoolean
        // calls in their accessors.
        if (columnTypes.get("isSelected") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isSelected'");
        }
        if (!columnTypes.containsKey("isExpanded")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isExpanded'");
        }
        if (columnTypes.get("isExpanded") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isExpanded'");
        }
        if (!columnTypes.containsKey("senderName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'senderName'");
        }
        if (columnTypes.get("senderName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'senderName'");
        }
        if (!columnTypes.containsKey("receiverName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'receiverName'");
        }
        if (columnTypes.get("receiverName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'receiverName'");
        }
        if (!columnTypes.containsKey("primaryKeyValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'primaryKeyValue'");
        }
        if (columnTypes.get("primaryKeyValue") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'primaryKeyValue'");
        }
        // getPrimaryKey returns the index of the key column. Comparing it with primaryKeyValue's
        // index catches both a table with no primary key and a table keyed on a different column.
        if (table.getPrimaryKey() != table.getColumnIndex("primaryKeyValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'primaryKeyValue'");
        }
        // The search index is checked apart from the primary key, because initTable sets the two
        // with separate calls.
        if (!table.hasSearchIndex(table.getColumnIndex("primaryKeyValue"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'primaryKeyValue'");
        }
        if (!columnTypes.containsKey("isMessageRead")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isMessageRead'");
        }
        if (columnTypes.get("isMessageRead") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isMessageRead'");
        }
    }

    /**
     * The same name that initTable and validateTable use, so all three always point at one table.
     */
    public static String getTableName() {
        return "class_CompletedJobs";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map built by the last validateTable call; it is null if validateTable has not
     * run yet.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Fills a CompletedJobs from a JSONObject. When update is true and a row with the same
     * primaryKeyValue exists, that row is reused; otherwise a new object is created. Example:
     * {"jobId":null,"jobType":3} sets jobId to "" and jobType to 3 and leaves every other column
     * as it was.
     */
    public static CompletedJobs createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CompletedJobs obj = null;
        // obj stays null when update is false, when the JSON has no key, or when no row matches.
        // In each of those cases a new object is created below.
        if (update) {
            Table table = realm.getTable(CompletedJobs.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a missing key and for a JSON null, so either one skips the
            // lookup.
            if (!json.isNull("primaryKeyValue")) {
                // findFirstString returns -1 when no row holds this key string.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("primaryKeyValue"));
                if (rowIndex != -1) {
                    // The proxy is wired to the found row by hand. realm is set so the accessors'
                    // validity check works, and row is set as the target they read and write.
                    obj = new CompletedJobsRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // createObject is called without a key value here. The new row gets a primaryKeyValue
            // only through the primaryKeyValue branch near the end, and only if the JSON contains
            // that key.
            obj = realm.createObject(CompletedJobs.class);
        }
        // has tells an absent key, which leaves the field unchanged, apart from an explicit null,
        // which stores an empty string. Every string field below follows this same two-step
        // pattern.
        if (json.has("jobId")) {
            if (json.isNull("jobId")) {
                obj.setJobId("");
            } else {
                obj.setJobId(json.getString("jobId"));
            }
        }
        if (json.has("jobSeq")) {
            if (json.isNull("jobSeq")) {
                obj.setJobSeq("");
            } else {
                obj.setJobSeq(json.getString("jobSeq"));
            }
        }
        // Primitive fields test only isNull, which is also true when the key is absent. A missing
        // or null jobType therefore leaves the column unchanged rather than setting it to zero.
        if (!json.isNull("jobType")) {
            obj.setJobType(json.getInt("jobType"));
        }
        if (json.has("consignmentNo")) {
            if (json.isNull("consignmentNo")) {
                obj.setConsignmentNo("");
            } else {
                obj.setConsignmentNo(json.getString("consignmentNo"));
            }
        }
        if (json.has("driverId")) {
            if (json.isNull("driverId")) {
                obj.setDriverId("");
            } else {
                obj.setDriverId(json.getString("driverId"));
            }
        }
        if (json.has("company")) {
            if (json.isNull("company")) {
                obj.setCompany("");
            } else {
                obj.setCompany(json.getString("company"));
            }
        }
        if (json.has("locationName")) {
            if (json.isNull("locationName")) {
                obj.setLocationName("");
            } else {
                obj.setLocationName(json.getString("locationName"));
            }
        }
        if (json.has("addr1")) {
            if (json.isNull("addr1")) {
                obj.setAddr1("");
            } else {
                obj.setAddr1(json.getString("addr1"));
            }
        }
        if (json.has("addr2")) {
            if (json.isNull("addr2")) {
                obj.setAddr2("");
            } else {
                obj.setAddr2(json.getString("addr2"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                obj.setState("");
            } else {
                obj.setState(json.getString("state"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.setCity("");
            } else {
                obj.setCity(json.getString("city"));
            }
        }
        if (json.has("openingTime")) {
            if (json.isNull("openingTime")) {
                obj.setOpeningTime("");
            } else {
                obj.setOpeningTime(json.getString("openingTime"));
            }
        }
        if (json.has("closingTime")) {
            if (json.isNull("closingTime")) {
                obj.setClosingTime("");
            } else {
                obj.setClosingTime(json.getString("closingTime"));
            }
        }
        if (json.has("jobDate")) {
            if (json.isNull("jobDate")) {
                obj.setJobDate("");
            } else {
                obj.setJobDate(json.getString("jobDate"));
            }
        }
        if (json.has("jobStatus")) {
            if (json.isNull("jobStatus")) {
                obj.setJobStatus("");
            } else {
                obj.setJobStatus(json.getString("jobStatus"));
            }
        }
        if (json.has("instructions")) {
            if (json.isNull("instructions")) {
                obj.setInstructions("");
            } else {
                obj.setInstructions(json.getString("instructions"));
            }
        }
        // Same rule for booleans: an absent or null isSelected keeps the current value, and only a
        // real JSON value overwrites it.
        if (!json.isNull("isSelected")) {
            obj.setSelected(json.getBoolean("isSelected"));
        }
        if (!json.isNull("isExpanded")) {
            obj.setExpanded(json.getBoolean("isExpanded"));
        }
        if (json.has("senderName")) {
            if (json.isNull("senderName")) {
                obj.setSenderName("");
            } else {
                obj.setSenderName(json.getString("senderName"));
            }
        }
        if (json.has("receiverName")) {
            if (json.isNull("receiverName")) {
                obj.setReceiverName("");
            } else {
                obj.setReceiverName(json.getString("receiverName"));
            }
        }
        // On the reuse path this writes back the same key the row was found by, so the row keeps
        // its identity.
        if (json.has("primaryKeyValue")) {
            if (json.isNull("primaryKeyValue")) {
                obj.setPrimaryKeyValue("");
            } else {
                obj.setPrimaryKeyValue(json.getString("primaryKeyValue"));
            }
        }
        // isMessageRead follows the primitive rule: absent or null leaves the column unchanged.
        if (!json.isNull("isMessageRead")) {
            obj.setMessageRead(json.getBoolean("isMessageRead"));
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created CompletedJobs. There is no
     * primary-key lookup, so every call adds a row. Fields are applied in stream order, and a name
     * that appears twice is applied twice, so the last value wins.
     */
    public static CompletedJobs createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CompletedJobs obj = realm.createObject(CompletedJobs.class);
        // beginObject and endObject wrap the loop. The reader must be positioned at the start of
        // an object, and when this returns it sits just past the end of that object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("jobId")) {
                // The null token still has to be consumed with skipValue. Without it, the next
                // nextName call would meet a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setJobId("");
                } else {
                    obj.setJobId(reader.nextString());
                }
            } else if (name.equals("jobSeq")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setJobSeq("");
                } else {
                    obj.setJobSeq(reader.nextString());
                }
            } else if (name.equals("jobType")) {
                // Null primitives are consumed and skipped, so the column keeps whatever value the
                // newly created row started with.
                if (reader.peek() != JsonToken.NULL) {
                    obj.setJobType(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("consignmentNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setConsignmentNo("");
                } else {
                    obj.setConsignmentNo(reader.nextString());
                }
            } else if (name.equals("driverId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDriverId("");
                } else {
                    obj.setDriverId(reader.nextString());
                }
            } else if (name.equals("company")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCompany("");
                } else {
                    obj.setCompany(reader.nextString());
                }
            } else if (name.equals("locationName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLocationName("");
                } else {
                    obj.setLocationName(reader.nextString());
                }
            } else if (name.equals("addr1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAddr1("");
                } else {
                    obj.setAddr1(reader.nextString());
                }
            } else if (name.equals("addr2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAddr2("");
                } else {
                    obj.setAddr2(reader.nextString());
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setState("");
                } else {
                    obj.setState(reader.nextString());
                }
            } else if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCity("");
                } else {
                    obj.setCity(reader.nextString());
                }
            } else if (name.equals("openingTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOpeningTime("");
                } else {
                    obj.setOpeningTime(reader.nextString());
                }
            } else if (name.equals("closingTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setClosingTime("");
                } else {
                    obj.setClosingTime(reader.nextString());
                }
            } else if (name.equals("jobDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setJobDate("");
                } else {
                    obj.setJobDate(reader.nextString());
                }
            } else if (name.equals("jobStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setJobStatus("");
                } else {
                    obj.setJobStatus(reader.nextString());
                }
            } else if (name.equals("instructions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setInstructions("");
                } else {
                    obj.setInstructions(reader.nextString());
                }
            } else if (name.equals("isSelected")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setSelected(reader.nextBoolean());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("isExpanded")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setExpanded(reader.nextBoolean());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("senderName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSenderName("");
                } else {
                    obj.setSenderName(reader.nextString());
                }
            } else if (name.equals("receiverName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReceiverName("");
                } else {
                    obj.setReceiverName(reader.nextString());
                }
            } else if (name.equals("primaryKeyValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrimaryKeyValue("");
                } else {
                    obj.setPrimaryKeyValue(reader.nextString());
                }
            } else if (name.equals("isMessageRead")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setMessageRead(reader.nextBoolean());
                } else {
                    reader.skipValue();
                }
            } else {
                // Names this model does not know are skipped, including whole nested objects or
                // arrays, so extra JSON members do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed CompletedJobs for the given object. It returns the object itself if it
     * already lives in a Realm at the same path. If update is true and the key matches a row, that
     * row is overwritten; otherwise a new row is copied from the object. cache pairs the source
     * object with the proxy made for it.
     */
    public static CompletedJobs copyOrUpdate(Realm realm, CompletedJobs object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Objects are compared by path only. A managed object from a different Realm file falls
        // through and is copied into this one.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CompletedJobs realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CompletedJobs.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key is rejected only on the update path; with update false, a null key goes
            // straight to copy.
            if (object.getPrimaryKeyValue() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrimaryKeyValue());
            if (rowIndex != -1) {
                realmObject = new CompletedJobsRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found proxy is cached before update fills it, so the source object maps to
                // this existing row rather than to a new one.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // When no row matches, the call drops to a plain copy, so update=true still
                // inserts a new row with this key.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by newObject's primaryKeyValue and copies every field into it. Null
     * strings become "" and primitives are copied as they are. The cache entry is recorded before
     * any field is set.
     */
    public static CompletedJobs copy(Realm realm, CompletedJobs newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        CompletedJobs realmObject = realm.createObject(CompletedJobs.class, newObject.getPrimaryKeyValue());
        // Recording the pair first means the cache already maps the standalone object to its
        // managed counterpart while the copy is being filled in.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setJobId(newObject.getJobId() != null ? newObject.getJobId() : "");
        realmObject.setJobSeq(newObject.getJobSeq() != null ? newObject.getJobSeq() : "");
        realmObject.setJobType(newObject.getJobType());
        realmObject.setConsignmentNo(newObject.getConsignmentNo() != null ? newObject.getConsignmentNo() : "");
        realmObject.setDriverId(newObject.getDriverId() != null ? newObject.getDriverId() : "");
        realmObject.setCompany(newObject.getCompany() != null ? newObject.getCompany() : "");
        realmObject.setLocationName(newObject.getLocationName() != null ? newObject.getLocationName() : "");
        realmObject.setAddr1(newObject.getAddr1() != null ? newObject.getAddr1() : "");
        realmObject.setAddr2(newObject.getAddr2() != null ? newObject.getAddr2() : "");
        realmObject.setState(newObject.getState() != null ? newObject.getState() : "");
        realmObject.setCity(newObject.getCity() != null ? newObject.getCity() : "");
        realmObject.setOpeningTime(newObject.getOpeningTime() != null ? newObject.getOpeningTime() : "");
        realmObject.setClosingTime(newObject.getClosingTime() != null ? newObject.getClosingTime() : "");
        realmObject.setJobDate(newObject.getJobDate() != null ? newObject.getJobDate() : "");
        realmObject.setJobStatus(newObject.getJobStatus() != null ? newObject.getJobStatus() : "");
        realmObject.setInstructions(newObject.getInstructions() != null ? newObject.getInstructions() : "");
        realmObject.setSelected(newObject.isSelected());
        realmObject.setExpanded(newObject.isExpanded());
        realmObject.setSenderName(newObject.getSenderName() != null ? newObject.getSenderName() : "");
        realmObject.setReceiverName(newObject.getReceiverName() != null ? newObject.getReceiverName() : "");
        // The key was already passed to createObject. This line writes it again, with "" in place
        // of null.
        realmObject.setPrimaryKeyValue(newObject.getPrimaryKeyValue() != null ? newObject.getPrimaryKeyValue() : "");
        realmObject.setMessageRead(newObject.isMessageRead());
        return realmObject;
    }

    /**
     * Overwrites every field of an existing managed row from newObject, except primaryKeyValue,
     * which already equals the value copyOrUpdate used to find the row. Null strings are stored as
     * "" and primitives are copied directly.
     */
    static CompletedJobs update(Realm realm, CompletedJobs realmObject, CompletedJobs newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setJobId(newObject.getJobId() != null ? newObject.getJobId() : "");
        realmObject.setJobSeq(newObject.getJobSeq() != null ? newObject.getJobSeq() : "");
        realmObject.setJobType(newObject.getJobType());
        realmObject.setConsignmentNo(newObject.getConsignmentNo() != null ? newObject.getConsignmentNo() : "");
        realmObject.setDriverId(newObject.getDriverId() != null ? newObject.getDriverId() : "");
        realmObject.setCompany(newObject.getCompany() != null ? newObject.getCompany() : "");
        realmObject.setLocationName(newObject.getLocationName() != null ? newObject.getLocationName() : "");
        realmObject.setAddr1(newObject.getAddr1() != null ? newObject.getAddr1() : "");
        realmObject.setAddr2(newObject.getAddr2() != null ? newObject.getAddr2() : "");
        realmObject.setState(newObject.getState() != null ? newObject.getState() : "");
        realmObject.setCity(newObject.getCity() != null ? newObject.getCity() : "");
        realmObject.setOpeningTime(newObject.getOpeningTime() != null ? newObject.getOpeningTime() : "");
        realmObject.setClosingTime(newObject.getClosingTime() != null ? newObject.getClosingTime() : "");
        realmObject.setJobDate(newObject.getJobDate() != null ? newObject.getJobDate() : "");
        realmObject.setJobStatus(newObject.getJobStatus() != null ? newObject.getJobStatus() : "");
        realmObject.setInstructions(newObject.getInstructions() != null ? newObject.getInstructions() : "");
        realmObject.setSelected(newObject.isSelected());
        realmObject.setExpanded(newObject.isExpanded());
        realmObject.setSenderName(newObject.getSenderName() != null ? newObject.getSenderName() : "");
        realmObject.setReceiverName(newObject.getReceiverName() != null ? newObject.getReceiverName() : "");
        realmObject.setMessageRead(newObject.isMessageRead());
        return realmObject;
    }

    @Override
    public String toString() {
        // Without this check, an invalid object (deleted row or closed Realm) would fail inside
        // the getters; here it is reported as text instead.
        if (!isValid()) { return "Invalid object"; }
        // Produces text such as CompletedJobs = [{jobId:J1},{jobSeq:2},...,{isMessageRead:false}].
        // Values are concatenated directly, so a null string prints as null.
        return "CompletedJobs = [" +
            "{jobId:" + getJobId() + "}" +
            "," +
            "{jobSeq:" + getJobSeq() + "}" +
            "," +
            "{jobType:" + getJobType() + "}" +
            "," +
            "{consignmentNo:" + getConsignmentNo() + "}" +
            "," +
            "{driverId:" + getDriverId() + "}" +
            "," +
            "{company:" + getCompany() + "}" +
            "," +
            "{locationName:" + getLocationName() + "}" +
            "," +
            "{addr1:" + getAddr1() + "}" +
            "," +
            "{addr2:" + getAddr2() + "}" +
            "," +
            "{state:" + getState() + "}" +
            "," +
            "{city:" + getCity() + "}" +
            "," +
            "{openingTime:" + getOpeningTime() + "}" +
            "," +
            "{closingTime:" + getClosingTime() + "}" +
            "," +
            "{jobDate:" + getJobDate() + "}" +
            "," +
            "{jobStatus:" + getJobStatus() + "}" +
            "," +
            "{instructions:" + getInstructions() + "}" +
            "," +
            "{isSelected:" + isSelected() + "}" +
            "," +
            "{isExpanded:" + isExpanded() + "}" +
            "," +
            "{senderName:" + getSenderName() + "}" +
            "," +
            "{receiverName:" + getReceiverName() + "}" +
            "," +
            "{primaryKeyValue:" + getPrimaryKeyValue() + "}" +
            "," +
            "{isMessageRead:" + isMessageRead() + "}" +
            "]";
    }

    /**
     * The hash is built from location, not content: Realm path, table name and row index. Two
     * proxies fetched separately for the same row therefore hash alike, and editing fields does
     * not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Uses the common 17/31 mixing. The XOR folds the high 32 bits of the long row index into
        // the low ones before the int cast. For row index 5 the last term adds 5, since 5 ^ (5 >>>
        // 32) is 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, which matches hashCode. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a standalone CompletedJobs never equals a
        // proxy, even when their fields match.
        if (o == null || getClass() != o.getClass()) return false;

        CompletedJobsRealmProxy aCompletedJobs = (CompletedJobsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCompletedJobs.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, and a null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCompletedJobs.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last; it only means something once the Realm and the table are
        // known to match.
        if (row.getIndex() != aCompletedJobs.row.getIndex()) return false;

        return true;
    }

}
