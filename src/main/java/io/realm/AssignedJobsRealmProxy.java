/*
 * Maps the AssignedJobs model onto a Realm table named class_AssignedJobs that has 39 columns.
 * initTable builds that table and the four tables its list fields link to. validateTable checks an
 * existing table column by column and caches each column's position in static fields, and every
 * getter and setter then reads or writes the current row through those positions. New rows come
 * from a JSON object, from a streamed JSON reader, or from copying a plain AssignedJobs, where
 * copyOrUpdate looks up primaryKeyValue to choose between copy and update. Nested list items are
 * built by the matching Type, Exchange, Charges and ScanDetails methods, and they share one cache
 * so that each source object maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syretra.model.AssignedJobs;
import com.syretra.model.Charges;
import com.syretra.model.Exchange;
import com.syretra.model.ScanDetails;
import com.syretra.model.Type;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass whose accessors hit the database row instead of Java fields. The inherited realm
 * and row fields must both be set before any accessor is called. The static methods below need no
 * instance and work on the table as a whole.
 */
public class AssignedJobsRealmProxy extends AssignedJobs
    implements RealmObjectProxy {

    /**
     * Column positions in class_AssignedJobs, one per model field. validateTable assigns them by
     * looking each name up in the live table, and the accessors read them. An accessor therefore
     * depends on validateTable having already run against the open file, and because the fields
     * are static, the positions found by the most recent validation are the ones used.
     */
    private static long INDEX_ADDITIONALCHARGES;
    private static long INDEX_ADDR1;
    private static long INDEX_ADDR2;
    private static long INDEX_ARRIVEDTIME;
    private static long INDEX_CITY;
    private static long INDEX_CLOSINGTIME;
    private static long INDEX_COMPANY;
    private static long INDEX_CONSIGNMENTNO;
    private static long INDEX_DEPARTEDTIME;
    private static long INDEX_DRIVERID;
    private static long INDEX_EXCHANGETYPE;
    private static long INDEX_FREIGHTTYPE;
    private static long INDEX_IMG1;
    private static long INDEX_IMG2;
    private static long INDEX_IMG3;
    private static long INDEX_INSTRUCTIONS;
    private static long INDEX_ISDEPARTEDTIMEFILLED;
    private static long INDEX_ISDETAILSFILLED;
    private static long INDEX_ISEXPANDED;
    private static long INDEX_ISMESSAGEREAD;
    private static long INDEX_ISSELECTED;
    private static long INDEX_JOBDATE;
    private static long INDEX_JOBID;
    private static long INDEX_JOBSEQ;
    private static long INDEX_JOBSTATUS;
    private static long INDEX_JOBTYPE;
    private static long INDEX_LOCATIONNAME;
    private static long INDEX_OPENINGTIME;
    private static long INDEX_POSTCODE;
    private static long INDEX_PRIMARYKEYVALUE;
    private static long INDEX_QUANTITYPICKED;
    private static long INDEX_RECEIVERNAME;
    private static long INDEX_SCANLIST;
    private static long INDEX_SENDERNAME;
    private static long INDEX_SIGNATURE;
    private static long INDEX_SPECIALINSTRUCTIONS;
    private static long INDEX_STATE;
    private static long INDEX_TOTALEXCHANGEQUANTITY;
    private static long INDEX_TOTALFREIGHTQUANTITY;
    /**
     * Field name to column position map, filled by validateTable and handed out by
     * getColumnIndices. It stays null until validateTable has run.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Canonical list of the 39 persisted field names. validateTable walks it to confirm that each
     * column exists, so a name added here without a matching column makes validation fail.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Names are added in the same order that initTable adds the columns. That keeps a freshly
        // created table's column positions in line with this list.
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
        fieldNames.add("postcode");
        fieldNames.add("state");
        fieldNames.add("city");
        fieldNames.add("instructions");
        fieldNames.add("openingTime");
        fieldNames.add("closingTime");
        fieldNames.add("jobDate");
        fieldNames.add("jobStatus");
        fieldNames.add("receiverName");
        fieldNames.add("arrivedTime");
        fieldNames.add("departedTime");
        fieldNames.add("quantityPicked");
        fieldNames.add("freightType");
        fieldNames.add("exchangeType");
        fieldNames.add("additionalCharges");
        fieldNames.add("scanList");
        fieldNames.add("totalFreightQuantity");
        fieldNames.add("totalExchangeQuantity");
        fieldNames.add("specialInstructions");
        fieldNames.add("img1");
        fieldNames.add("img2");
        fieldNames.add("img3");
        fieldNames.add("senderName");
        fieldNames.add("signature");
        fieldNames.add("isSelected");
        fieldNames.add("isExpanded");
        fieldNames.add("isDetailsFilled");
        fieldNames.add("isMessageRead");
        fieldNames.add("isDepartedTimeFilled");
        fieldNames.add("primaryKeyValue");
        // Wrapped as unmodifiable because getFieldNames returns this exact list to callers, and
        // they must not be able to alter the names that validation checks.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * String getters share one shape: validate the owning Realm, then read the column at the
     * cached position from this object's row.
     */
    @Override
    public String getJobId() {
        // Runs before each row access, so a read on a Realm that is no longer usable stops here
        // instead of reaching the row.
        realm.checkIfValid();
        // Reads the column located by validateTable. If that method has not run, the static
        // position is still 0 and the read hits the first column.
        return row.getString(INDEX_JOBID);
    }

    /**
     * String setters write straight into the row, so each call must happen inside whatever write
     * context the Realm requires for changes.
     */
    @Override
    public void setJobId(String value) {
        realm.checkIfValid();
        // The value passes through as given. The copy, update and JSON paths below replace nulls
        // with an empty string before they call setters like this one.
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

    /**
     * Integer fields are stored as INTEGER columns, which hold 64-bit values. The getter narrows
     * the value back to int.
     */
    @Override
    public int getJobType() {
        realm.checkIfValid();
        // The cast keeps only the low 32 bits. A stored value of 4294967297 (2^32 + 1) would come
        // back as 1, but values written through the int setter always fit.
        return (int) row.getLong(INDEX_JOBTYPE);
    }

    /**
     * The int argument widens to long with no loss, so any int written here reads back unchanged.
     */
    @Override
    public void setJobType(int value) {
        realm.checkIfValid();
        // setLong receives the widened value. A negative job type such as -1 is stored as -1L.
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

    /**
     * Postcode is held as an int, so leading zeros in a postcode are not kept. For example, an
     * input of 0800 stored through the JSON paths becomes 800.
     */
    @Override
    public int getPostcode() {
        realm.checkIfValid();
        // Narrowing read identical to getJobType, and it relies on the same cached-position rule.
        return (int) row.getLong(INDEX_POSTCODE);
    }

    @Override
    public void setPostcode(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_POSTCODE, value);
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
    public String getArrivedTime() {
        realm.checkIfValid();
        return row.getString(INDEX_ARRIVEDTIME);
    }

    @Override
    public void setArrivedTime(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ARRIVEDTIME, value);
    }

    @Override
    public String getDepartedTime() {
        realm.checkIfValid();
        return row.getString(INDEX_DEPARTEDTIME);
    }

    @Override
    public void setDepartedTime(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DEPARTEDTIME, value);
    }

    /**
     * Count field stored as an INTEGER column. JSON input reaches it only through getInt or
     * nextInt, which are the points where non-numeric input fails.
     */
    @Override
    public int getQuantityPicked() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_QUANTITYPICKED);
    }

    @Override
    public void setQuantityPicked(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_QUANTITYPICKED, value);
    }

    /**
     * Link-list getters return a new RealmList wrapper on each call, built over the row's LinkView
     * for the column. Two calls therefore give two wrappers that view the same stored links.
     */
    @Override
    public RealmList<Type> getFreightType() {
        // The wrapper carries Type.class and the Realm, so items fetched from it come back as Type
        // objects bound to this Realm.
        return new RealmList<Type>(Type.class, row.getLinkList(INDEX_FREIGHTTYPE), realm);
    }

    /**
     * Rewrites the stored links so that they mirror the given list, keeping the list's order.
     */
    @Override
    public void setFreightType(RealmList<Type> value) {
        LinkView links = row.getLinkList(INDEX_FREIGHTTYPE);
        // A null list leaves the stored links untouched
        if (value != null) {
            // Existing links are dropped first, so the result matches the new list exactly rather
            // than adding to the old links.
            links.clear();
            for (RealmObject linkedObject : value) {
                // Links are stored by row index, so each element must already have a row. An
                // element that is not yet in the Realm has to be copied in first, which copy and
                // update do through the matching copyOrUpdate.
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Returns a fresh wrapper over the exchangeType links, in the same way as getFreightType.
     */
    @Override
    public RealmList<Exchange> getExchangeType() {
        return new RealmList<Exchange>(Exchange.class, row.getLinkList(INDEX_EXCHANGETYPE), realm);
    }

    /**
     * Same replace-all behaviour as setFreightType, including leaving the links unchanged when the
     * argument is null.
     */
    @Override
    public void setExchangeType(RealmList<Exchange> value) {
        LinkView links = row.getLinkList(INDEX_EXCHANGETYPE);
        if (value != null) {
            links.clear();
            for (RealmObject linkedObject : value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Returns a fresh wrapper over the additionalCharges links, whose target rows live in
     * class_Charges.
     */
    @Override
    public RealmList<Charges> getAdditionalCharges() {
        return new RealmList<Charges>(Charges.class, row.getLinkList(INDEX_ADDITIONALCHARGES), realm);
    }

    /**
     * Clears the links and re-adds one link per element's row index. A null argument changes
     * nothing.
     */
    @Override
    public void setAdditionalCharges(RealmList<Charges> value) {
        LinkView links = row.getLinkList(INDEX_ADDITIONALCHARGES);
        if (value != null) {
            links.clear();
            for (RealmObject linkedObject : value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Returns a fresh wrapper over the scanList links, whose target rows live in
     * class_ScanDetails.
     */
    @Override
    public RealmList<ScanDetails> getScanList() {
        return new RealmList<ScanDetails>(ScanDetails.class, row.getLinkList(INDEX_SCANLIST), realm);
    }

    /**
     * Same replace-all pattern as the other list setters.
     */
    @Override
    public void setScanList(RealmList<ScanDetails> value) {
        LinkView links = row.getLinkList(INDEX_SCANLIST);
        if (value != null) {
            links.clear();
            for (RealmObject linkedObject : value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Stored as an INTEGER column and narrowed to int on read. Nothing here recomputes it from the
     * freight list, so it holds only what was last written.
     */
    @Override
    public int getTotalFreightQuantity() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_TOTALFREIGHTQUANTITY);
    }

    @Override
    public void setTotalFreightQuantity(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_TOTALFREIGHTQUANTITY, value);
    }

    /**
     * Stored the same way as the freight total and likewise not derived from the exchangeType
     * list.
     */
    @Override
    public int getTotalExchangeQuantity() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_TOTALEXCHANGEQUANTITY);
    }

    @Override
    public void setTotalExchangeQuantity(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_TOTALEXCHANGEQUANTITY, value);
    }

    @Override
    public String getSpecialInstructions() {
        realm.checkIfValid();
        return row.getString(INDEX_SPECIALINSTRUCTIONS);
    }

    @Override
    public void setSpecialInstructions(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SPECIALINSTRUCTIONS, value);
    }

    @Override
    public String getImg1() {
        realm.checkIfValid();
        return row.getString(INDEX_IMG1);
    }

    @Override
    public void setImg1(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMG1, value);
    }

    @Override
    public String getImg2() {
        realm.checkIfValid();
        return row.getString(INDEX_IMG2);
    }

    @Override
    public void setImg2(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMG2, value);
    }

    @Override
    public String getImg3() {
        realm.checkIfValid();
        return row.getString(INDEX_IMG3);
    }

    @Override
    public void setImg3(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMG3, value);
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
    public String getSignature() {
        realm.checkIfValid();
        return row.getString(INDEX_SIGNATURE);
    }

    @Override
    public void setSignature(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SIGNATURE, value);
    }

    /**
     * The getter is named isSelected and it reads the column named isSelected, the same name that
     * FIELD_NAMES and initTable use.
     */
    @Override
    public boolean isSelected() {
        realm.checkIfValid();
        // Boolean columns come back as Java booleans with no conversion step.
        return row.getBoolean(INDEX_ISSELECTED);
    }

    /**
     * Writes the isSelected column. The JSON readers set it only when the input carries a non-null
     * value.
     */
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
    public boolean isDetailsFilled() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_ISDETAILSFILLED);
    }

    @Override
    public void setDetailsFilled(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISDETAILSFILLED, value);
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

    @Override
    public boolean isDepartedTimeFilled() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_ISDEPARTEDTIMEFILLED);
    }

    @Override
    public void setDepartedTimeFilled(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISDEPARTEDTIMEFILLED, value);
    }

    /**
     * Reads the column that initTable marks as the table's primary key. copyOrUpdate and
     * createOrUpdateUsingJsonObject look rows up by this value.
     */
    @Override
    public String getPrimaryKeyValue() {
        realm.checkIfValid();
        return row.getString(INDEX_PRIMARYKEYVALUE);
    }

    /**
     * Writes the primary key column directly. copy also calls this after createObject has already
     * received the key, which rewrites the same value, with null turned into an empty string.
     */
    @Override
    public void setPrimaryKeyValue(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PRIMARYKEYVALUE, value);
    }

    /**
     * Returns class_AssignedJobs, creating it and its columns when the transaction does not yet
     * have it. An existing table is returned as found, with no check of its columns; validateTable
     * does that checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The table is built only when it is absent, so calling this on a file that already has it
        // never adds duplicate columns.
        if (!transaction.hasTable("class_AssignedJobs")) {
            // Because hasTable was false, getTable returns a new table here with no columns, and
            // the lines below then give it its columns.
            Table table = transaction.getTable("class_AssignedJobs");
            table.addColumn(ColumnType.STRING, "jobId");
            table.addColumn(ColumnType.STRING, "jobSeq");
            // Java int fields map to INTEGER columns, which is why the int getters cast the stored
            // long back down.
            table.addColumn(ColumnType.INTEGER, "jobType");
            table.addColumn(ColumnType.STRING, "consignmentNo");
            table.addColumn(ColumnType.STRING, "driverId");
            table.addColumn(ColumnType.STRING, "company");
            table.addColumn(ColumnType.STRING, "locationName");
            table.addColumn(ColumnType.STRING, "addr1");
            table.addColumn(ColumnType.STRING, "addr2");
            table.addColumn(ColumnType.INTEGER, "postcode");
            table.addColumn(ColumnType.STRING, "state");
            table.addColumn(ColumnType.STRING, "city");
            table.addColumn(ColumnType.STRING, "instructions");
            table.addColumn(ColumnType.STRING, "openingTime");
            table.addColumn(ColumnType.STRING, "closingTime");
            table.addColumn(ColumnType.STRING, "jobDate");
            table.addColumn(ColumnType.STRING, "jobStatus");
            table.addColumn(ColumnType.STRING, "receiverName");
            table.addColumn(ColumnType.STRING, "arrivedTime");
            table.addColumn(ColumnType.STRING, "departedTime");
            table.addColumn(ColumnType.INTEGER, "quantityPicked");
            // A link column needs its target table to exist, so the target class's initTable runs
            // first when that table is missing. The other three list columns follow the same
            // pattern.
            if (!transaction.hasTable("class_Type")) {
                TypeRealmProxy.initTable(transaction);
            }
            // freightType links to rows of class_Type. The LINK_LIST type lets one job row hold an
            // ordered list of such links.
            table.addColumnLink(ColumnType.LINK_LIST, "freightType", transaction.getTable("class_Type"));
            if (!transaction.hasTable("class_Exchange")) {
                ExchangeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "exchangeType", transaction.getTable("class_Exchange"));
            if (!transaction.hasTable("class_Charges")) {
                ChargesRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "additionalCharges", transaction.getTable("class_Charges"));
            if (!transaction.hasTable("class_ScanDetails")) {
                ScanDetailsRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "scanList", transaction.getTable("class_ScanDetails"));
            // Columns after the four link lists continue in FIELD_NAMES order, so a new table's
            // positions match the order in which the names are listed.
            table.addColumn(ColumnType.INTEGER, "totalFreightQuantity");
            table.addColumn(ColumnType.INTEGER, "totalExchangeQuantity");
            table.addColumn(ColumnType.STRING, "specialInstructions");
            table.addColumn(ColumnType.STRING, "img1");
            table.addColumn(ColumnType.STRING, "img2");
            table.addColumn(ColumnType.STRING, "img3");
            table.addColumn(ColumnType.STRING, "senderName");
            table.addColumn(ColumnType.STRING, "signature");
            // Each boolean flag gets a BOOLEAN column, which validateTable later requires for each
            // of these five names.
            table.addColumn(ColumnType.BOOLEAN, "isSelected");
            table.addColumn(ColumnType.BOOLEAN, "isExpanded");
            table.addColumn(ColumnType.BOOLEAN, "isDetailsFilled");
            table.addColumn(ColumnType.BOOLEAN, "isMessageRead");
            table.addColumn(ColumnType.BOOLEAN, "isDepartedTimeFilled");
            table.addColumn(ColumnType.STRING, "primaryKeyValue");
            // The search index goes on before the primary key is set. validateTable later requires
            // both the index and the key on this column.
            table.addSearchIndex(table.getColumnIndex("primaryKeyValue"));
            // Marks primaryKeyValue as the key column. getPrimaryKey then returns its position,
            // and the JSON and copy lookups use that position.
            table.setPrimaryKey("primaryKeyValue");
            return table;
        }
        // When the table already exists, it is returned unchanged, whatever columns it holds.
        return transaction.getTable("class_AssignedJobs");
    }

    /**
     * Confirms that an existing class_AssignedJobs matches this model and caches its column
     * positions. Any mismatch throws RealmMigrationNeededException, with the file path and a
     * message naming the problem. A missing table also throws, unlike initTable, which creates it.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_AssignedJobs")) {
            Table table = transaction.getTable("class_AssignedJobs");
            // Requires exactly 39 columns, so both a missing column and an extra column fail here,
            // before any column is inspected by name.
            if (table.getColumnCount() != 39) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 39 but was " + table.getColumnCount());
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Records each column's name and type for the type checks that follow. Scanning 0 to
            // 38 is valid only because the count check above has already passed.
            for (long i = 0; i < 39; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // A new map is built on each validation, replacing any map from an earlier run, so
            // getColumnIndices reflects the most recent table checked.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                // getColumnIndex gives -1 for a name that the table lacks, and the next test
                // treats that as a fatal mismatch.
                long index = table.getColumnIndex(fieldName);
                // Catches a renamed column. With the count already at 39, one wrong name is enough
                // to stop validation here.
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type AssignedJobs");
                }
                columnIndices.put(fieldName, index);
            }
            // Positions are cached before the type checks below run. If a type check then throws,
            // these static fields still hold the positions found in this table.
            INDEX_JOBID = table.getColumnIndex("jobId");
            INDEX_JOBSEQ = table.getColumnIndex("jobSeq");
            INDEX_JOBTYPE = table.getColumnIndex("jobType");
            INDEX_CONSIGNMENTNO = table.getColumnIndex("consignmentNo");
            INDEX_DRIVERID = table.getColumnIndex("driverId");
            INDEX_COMPANY = table.getColumnIndex("company");
            INDEX_LOCATIONNAME = table.getColumnIndex("locationName");
            INDEX_ADDR1 = table.getColumnIndex("addr1");
            INDEX_ADDR2 = table.getColumnIndex("addr2");
            INDEX_POSTCODE = table.getColumnIndex("postcode");
            INDEX_STATE = table.getColumnIndex("state");
            INDEX_CITY = table.getColumnIndex("city");
            INDEX_INSTRUCTIONS = table.getColumnIndex("instructions");
            INDEX_OPENINGTIME = table.getColumnIndex("openingTime");
            INDEX_CLOSINGTIME = table.getColumnIndex("closingTime");
            INDEX_JOBDATE = table.getColumnIndex("jobDate");
            INDEX_JOBSTATUS = table.getColumnIndex("jobStatus");
            INDEX_RECEIVERNAME = table.getColumnIndex("receiverName");
            INDEX_ARRIVEDTIME = table.getColumnIndex("arrivedTime");
            INDEX_DEPARTEDTIME = table.getColumnIndex("departedTime");
            INDEX_QUANTITYPICKED = table.getColumnIndex("quantityPicked");
            INDEX_FREIGHTTYPE = table.getColumnIndex("freightType");
            INDEX_EXCHANGETYPE = table.getColumnIndex("exchangeType");
            INDEX_ADDITIONALCHARGES = table.getColumnIndex("additionalCharges");
            INDEX_SCANLIST = table.getColumnIndex("scanList");
            INDEX_TOTALFREIGHTQUANTITY = table.getColumnIndex("totalFreightQuantity");
            INDEX_TOTALEXCHANGEQUANTITY = table.getColumnIndex("totalExchangeQuantity");
            INDEX_SPECIALINSTRUCTIONS = table.getColumnIndex("specialInstructions");
            INDEX_IMG1 = table.getColumnIndex("img1");
            INDEX_IMG2 = table.getColumnIndex("img2");
            INDEX_IMG3 = table.getColumnIndex("img3");
            INDEX_SENDERNAME = table.getColumnIndex("senderName");
            INDEX_SIGNATURE = table.getColumnIndex("signature");
            INDEX_ISSELECTED = table.getColumnIndex("isSelected");
            INDEX_ISEXPANDED = table.getColumnIndex("isExpanded");
            INDEX_ISDETAILSFILLED = table.getColumnIndex("isDetailsFilled");
            INDEX_ISMESSAGEREAD = table.getColumnIndex("isMessageRead");
            INDEX_ISDEPARTEDTIMEFILLED = table.getColumnIndex("isDepartedTimeFilled");
            INDEX_PRIMARYKEYVALUE = table.getColumnIndex("primaryKeyValue");

            // Each scalar field is checked in two steps: presence, then the exact column type. The
            // first failure throws and leaves the remaining fields unchecked.
            if (!columnTypes.containsKey("jobId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobId'");
            } else if (columnTypes.get("jobId") != ColumnType.STRING) {
                // The message names the Java type that the model expects, while the check compares
                // the column's storage type against STRING.
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobId'");
            }

            if (!columnTypes.containsKey("jobSeq")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobSeq'");
            } else if (columnTypes.get("jobSeq") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobSeq'");
            }

            // int fields must be INTEGER columns. The messages for these fields use the Java type
            // name int.
            if (!columnTypes.containsKey("jobType")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobType'");
            } else if (columnTypes.get("jobType") != ColumnType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'jobType'");
            }

            if (!columnTypes.containsKey("consignmentNo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'consignmentNo'");
            } else if (columnTypes.get("consignmentNo") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'consignmentNo'");
            }

            if (!columnTypes.containsKey("driverId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'driverId'");
            } else if (columnTypes.get("driverId") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'driverId'");
            }

            if (!columnTypes.containsKey("company")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'company'");
            } else if (columnTypes.get("company") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'company'");
            }

            if (!columnTypes.containsKey("locationName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'locationName'");
            } else if (columnTypes.get("locationName") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'locationName'");
            }

            if (!columnTypes.containsKey("addr1")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'addr1'");
            } else if (columnTypes.get("addr1") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'addr1'");
            }

            if (!columnTypes.containsKey("addr2")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'addr2'");
            } else if (columnTypes.get("addr2") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'addr2'");
            }

            if (!columnTypes.containsKey("postcode")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'postcode'");
            } else if (columnTypes.get("postcode") != ColumnType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'postcode'");
            }

            if (!columnTypes.containsKey("state")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'state'");
            } else if (columnTypes.get("state") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'state'");
            }

            if (!columnTypes.containsKey("city")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'city'");
            } else if (columnTypes.get("city") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'city'");
            }

            if (!columnTypes.containsKey("instructions")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instructions'");
            } else if (columnTypes.get("instructions") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instructions'");
            }

            if (!columnTypes.containsKey("openingTime")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'openingTime'");
            } else if (columnTypes.get("openingTime") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'openingTime'");
            }

            if (!columnTypes.containsKey("closingTime")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'closingTime'");
            } else if (columnTypes.get("closingTime") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'closingTime'");
            }

            if (!columnTypes.containsKey("jobDate")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobDate'");
            } else if (columnTypes.get("jobDate") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobDate'");
            }

            if (!columnTypes.containsKey("jobStatus")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobStatus'");
            } else if (columnTypes.get("jobStatus") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobStatus'");
            }

            if (!columnTypes.containsKey("receiverName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'receiverName'");
            } else if (columnTypes.get("receiverName") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'receiverName'");
            }

            if (!columnTypes.containsKey("arrivedTime")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'arrivedTime'");
            } else if (columnTypes.get("arrivedTime") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'arrivedTime'");
            }

            if (!columnTypes.containsKey("departedTime")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'departedTime'");
            } else if (columnTypes.get("departedTime") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'departedTime'");
            }

            if (!columnTypes.containsKey("quantityPicked")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'quantityPicked'");
            } else if (columnTypes.get("quantityPicked") != ColumnType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'quantityPicked'");
            }

            // List fields have three checks: the column exists, it is a LINK_LIST, and the table
            // for its element class exists.
            if (!columnTypes.containsKey("freightType")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'freightType'");
            } else if (columnTypes.get("freightType") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Type' for field 'freightType'");
            } else if (!transaction.hasTable("class_Type")) {
                // Raised when the link column is present but class_Type itself is missing from the
                // file.
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Type' for field 'freightType'");
            }
            // Loads the expected target table so its schema can be compared with the table that
            // the column actually links to.
            Table typeTable = transaction.getTable("class_Type");
            // hasSameSchema compares the link's real target with class_Type. A link column that
            // points at a table with a different layout fails here, even though its column type is
            // correct.
            if (!table.getLinkTarget(INDEX_FREIGHTTYPE).hasSameSchema(typeTable)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'freightType': '" + table.getLinkTarget(INDEX_FREIGHTTYPE).getName() + "' expected - was '" + typeTable.getName() + "'");
            }

            if (!columnTypes.containsKey("exchangeType")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'exchangeType'");
            } else if (columnTypes.get("exchangeType") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Exchange' for field 'exchangeType'");
            } else if (!transaction.hasTable("class_Exchange")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Exchange' for field 'exchangeType'");
            }
            Table exchangeTable = transaction.getTable("class_Exchange");
            if (!table.getLinkTarget(INDEX_EXCHANGETYPE).hasSameSchema(exchangeTable)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'exchangeType': '" + table.getLinkTarget(INDEX_EXCHANGETYPE).getName() + "' expected - was '" + exchangeTable.getName() + "'");
            }

            if (!columnTypes.containsKey("additionalCharges")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'additionalCharges'");
            } else if (columnTypes.get("additionalCharges") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Charges' for field 'additionalCharges'");
            } else if (!transaction.hasTable("class_Charges")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Charges' for field 'additionalCharges'");
            }
            Table chargesTable = transaction.getTable("class_Charges");
            if (!table.getLinkTarget(INDEX_ADDITIONALCHARGES).hasSameSchema(chargesTable)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'additionalCharges': '" + table.getLinkTarget(INDEX_ADDITIONALCHARGES).getName() + "' expected - was '" + chargesTable.getName() + "'");
            }

            if (!columnTypes.containsKey("scanList")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'scanList'");
            } else if (columnTypes.get("scanList") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ScanDetails' for field 'scanList'");
            } else if (!transaction.hasTable("class_ScanDetails")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ScanDetails' for field 'scanList'");
            }
            Table scanDetailsTable = transaction.getTable("class_ScanDetails");
            if (!table.getLinkTarget(INDEX_SCANLIST).hasSameSchema(scanDetailsTable)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'scanList': '" + table.getLinkTarget(INDEX_SCANLIST).getName() + "' expected - was '" + scanDetailsTable.getName() + "'");
            }

            if (!columnTypes.containsKey("totalFreightQuantity")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'totalFreightQuantity'");
            } else if (columnTypes.get("totalFreightQuantity") != ColumnType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'totalFreightQuantity'");
            }

            if (!columnTypes.containsKey("totalExchangeQuantity")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'totalExchangeQuantity'");
            } else if (columnTypes.get("totalExchangeQuantity") != ColumnType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'totalExchangeQuantity'");
            }

            if (!columnTypes.containsKey("specialInstructions")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'specialInstructions'");
            } else if (columnTypes.get("specialInstructions") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'specialInstructions'");
            }

            if (!columnTypes.containsKey("img1")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'img1'");
            } else if (columnTypes.get("img1") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'img1'");
            }

            if (!columnTypes.containsKey("img2")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'img2'");
            } else if (columnTypes.get("img2") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'img2'");
            }

            if (!columnTypes.containsKey("img3")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'img3'");
            } else if (columnTypes.get("img3") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'img3'");
            }

            if (!columnTypes.containsKey("senderName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'senderName'");
            } else if (columnTypes.get("senderName") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'senderName'");
            }

            if (!columnTypes.containsKey("signature")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'signature'");
            } else if (columnTypes.get("signature") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'signature'");
            }

            // Boolean flags must be BOOLEAN columns. The messages use the Java type boolean.
            if (!columnTypes.containsKey("isSelected")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isSelected'");
            } else if (columnTypes.get("isSelected") != ColumnType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isSelected'");
            }

            if (!columnTypes.containsKey("isExpanded")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isExpanded'");
            } else if (columnTypes.get("isExpanded") != ColumnType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isExpanded'");
            }

            if (!columnTypes.containsKey("isDetailsFilled")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isDetailsFilled'");
            } else if (columnTypes.get("isDetailsFilled") != ColumnType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isDetailsFilled'");
            }

            if (!columnTypes.containsKey("isMessageRead")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isMessageRead'");
            } else if (columnTypes.get("isMessageRead") != ColumnType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isMessageRead'");
            }

            if (!columnTypes.containsKey("isDepartedTimeFilled")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isDepartedTimeFilled'");
            } else if (columnTypes.get("isDepartedTimeFilled") != ColumnType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isDepartedTimeFilled'");
            }

            // The key column gets the same string check as the other fields before the
            // key-specific checks below.
            if (!columnTypes.containsKey("primaryKeyValue")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'primaryKeyValue'");
            } else if (columnTypes.get("primaryKeyValue") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'primaryKeyValue'");
            }
            // Requires that the table's declared primary key be this column. A table whose key
            // sits on another column, or that has no key, fails here.
            if (table.getPrimaryKey() != table.getColumnIndex("primaryKeyValue")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'primaryKeyValue'");
            }
            // Also requires the search index that initTable adds before it sets the key.
            if (!table.hasSearchIndex(table.getColumnIndex("primaryKeyValue"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'primaryKeyValue'");
            }
        } else {
            // Reached only when the file has no class_AssignedJobs table at all.
            throw new RealmMigrationNeededException(transaction.getPath(), "The AssignedJobs class is missing from the schema for this Realm.");
        }
    }

    /**
     * Table name used by initTable, validateTable and the JSON lookups: the model's simple name
     * with a class_ prefix.
     */
    public static String getTableName() {
        return "class_AssignedJobs";
    }

    /**
     * Returns the shared unmodifiable list, so callers can read it but cannot alter it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns null until validateTable has run, then the map built by the latest validation.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Builds or refreshes one AssignedJobs from a JSONObject. With update true, a non-null
     * primaryKeyValue that matches an existing row reuses that row, and otherwise a new row is
     * created. Only keys present in the JSON are written, and nested list items are built with the
     * same update flag. For example, {"primaryKeyValue":"A1","jobType":3,"city":null} with update
     * true and an existing A1 row sets jobType to 3 and city to an empty string, and leaves every
     * other column as it was.
     */
    public static AssignedJobs createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        AssignedJobs obj = null;
        // Without update, no lookup happens, and each call creates a new row.
        if (update) {
            Table table = realm.getTable(AssignedJobs.class);
            // The key column's position is read from the table, not from INDEX_PRIMARYKEYVALUE, so
            // the lookup uses whatever key the table declares.
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a missing key and for an explicit null, so either case skips
            // the lookup and falls through to creating a new row.
            if (!json.isNull("primaryKeyValue")) {
                // findFirstString returns the first matching row index, or -1 when no row holds
                // that key.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("primaryKeyValue"));
                if (rowIndex != -1) {
                    // A proxy is assembled by hand around the found row. Setting realm and row
                    // directly is what lets the setters below write into the existing row.
                    obj = new AssignedJobsRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached with update false, with a missing or null key, or with a key that matches no
        // row. In each case a new row is created.
        if (obj == null) {
            // The new row is created without a key value. A primaryKeyValue in the JSON is written
            // later, by the last block of this method.
            obj = realm.createObject(AssignedJobs.class);
        }
        // String fields follow one rule. A missing key leaves the column untouched, an explicit
        // null writes an empty string, and any other value is written through getString.
        if (json.has("jobId")) {
            if (json.isNull("jobId")) {
                // Null becomes an empty string rather than null, matching the copy and update
                // paths, which also store an empty string in place of null.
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
        // Number and boolean fields use isNull alone. A missing key and an explicit null are both
        // skipped, so the column keeps its existing or default value. {"jobType":4} writes 4, and
        // a non-numeric value makes getInt throw JSONException.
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
        // Same skip rule as jobType. A present numeric postcode is read with getInt and stored as
        // an int.
        if (!json.isNull("postcode")) {
            obj.setPostcode(json.getInt("postcode"));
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
        if (json.has("instructions")) {
            if (json.isNull("instructions")) {
                obj.setInstructions("");
            } else {
                obj.setInstructions(json.getString("instructions"));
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
        if (json.has("receiverName")) {
            if (json.isNull("receiverName")) {
                obj.setReceiverName("");
            } else {
                obj.setReceiverName(json.getString("receiverName"));
            }
        }
        if (json.has("arrivedTime")) {
            if (json.isNull("arrivedTime")) {
                obj.setArrivedTime("");
            } else {
                obj.setArrivedTime(json.getString("arrivedTime"));
            }
        }
        if (json.has("departedTime")) {
            if (json.isNull("departedTime")) {
                obj.setDepartedTime("");
            } else {
                obj.setDepartedTime(json.getString("departedTime"));
            }
        }
        if (!json.isNull("quantityPicked")) {
            obj.setQuantityPicked(json.getInt("quantityPicked"));
        }
        // A present, non-null array replaces the whole list: the existing links are cleared and
        // then each element is added in array order. A missing or null array leaves the links
        // untouched.
        if (!json.isNull("freightType")) {
            // On a row found by key, this drops its old freight links. On a new row the list is
            // already empty.
            obj.getFreightType().clear();
            JSONArray array = json.getJSONArray("freightType");
            for (int i = 0; i < array.length(); i++) {
                // Each element goes through the Type table's own JSON method with the same update
                // flag, so an element that matches an existing Type by its key may be reused
                // instead of duplicated.
                Type item = TypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                // A new wrapper is fetched on each add, and every wrapper writes to the same
                // stored links, so the order follows the array.
                obj.getFreightType().add(item);
            }
        }
        if (!json.isNull("exchangeType")) {
            obj.getExchangeType().clear();
            JSONArray array = json.getJSONArray("exchangeType");
            for (int i = 0; i < array.length(); i++) {
                Exchange item = ExchangeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getExchangeType().add(item);
            }
        }
        if (!json.isNull("additionalCharges")) {
            obj.getAdditionalCharges().clear();
            JSONArray array = json.getJSONArray("additionalCharges");
            for (int i = 0; i < array.length(); i++) {
                Charges item = ChargesRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getAdditionalCharges().add(item);
            }
        }
        if (!json.isNull("scanList")) {
            obj.getScanList().clear();
            JSONArray array = json.getJSONArray("scanList");
            for (int i = 0; i < array.length(); i++) {
                ScanDetails item = ScanDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getScanList().add(item);
            }
        }
        if (!json.isNull("totalFreightQuantity")) {
            obj.setTotalFreightQuantity(json.getInt("totalFreightQuantity"));
        }
        if (!json.isNull("totalExchangeQuantity")) {
            obj.setTotalExchangeQuantity(json.getInt("totalExchangeQuantity"));
        }
        if (json.has("specialInstructions")) {
            if (json.isNull("specialInstructions")) {
                obj.setSpecialInstructions("");
            } else {
                obj.setSpecialInstructions(json.getString("specialInstructions"));
            }
        }
        if (json.has("img1")) {
            if (json.isNull("img1")) {
                obj.setImg1("");
            } else {
                obj.setImg1(json.getString("img1"));
            }
        }
        if (json.has("img2")) {
            if (json.isNull("img2")) {
                obj.setImg2("");
            } else {
                obj.setImg2(json.getString("img2"));
            }
        }
        if (json.has("img3")) {
            if (json.isNull("img3")) {
                obj.setImg3("");
            } else {
                obj.setImg3(json.getString("img3"));
            }
        }
        if (json.has("senderName")) {
            if (json.isNull("senderName")) {
                obj.setSenderName("");
            } else {
                obj.setSenderName(json.getString("senderName"));
            }
        }
        if (json.has("signature")) {
            if (json.isNull("signature")) {
                obj.setSignature("");
            } else {
                obj.setSignature(json.getString("signature"));
            }
        }
        // Boolean flags are skipped when missing or null, and are otherwise read with getBoolean.
        if (!json.isNull("isSelected")) {
            obj.setSelected(json.getBoolean("isSelected"));
        }
        if (!json.isNull("isExpanded")) {
            obj.setExpanded(json.getBoolean("isExpanded"));
        }
        if (!json.isNull("isDetailsFilled")) {
            obj.setDetailsFilled(json.getBoolean("isDetailsFilled"));
        }
        if (!json.isNull("isMessageRead")) {
            obj.setMessageRead(json.getBoolean("isMessageRead"));
        }
        if (!json.isNull("isDepartedTimeFilled")) {
            obj.setDepartedTimeFilled(json.getBoolean("isDepartedTimeFilled"));
        }
        // The key is written last. On a row found by key this rewrites the same value, and on a
        // new row it sets the key for the first time, with null stored as an empty string.
        if (json.has("primaryKeyValue")) {
            if (json.isNull("primaryKeyValue")) {
                obj.setPrimaryKeyValue("");
            } else {
                obj.setPrimaryKeyValue(json.getString("primaryKeyValue"));
            }
        }
        // Returns either the reused proxy or the newly created object, with all present fields
        // applied.
        return obj;
    }

    /**
     * Creates one new AssignedJobs from the JSON object at the reader's current position and
     * consumes that object completely. It never looks up existing rows, and nested arrays create
     * new Type, Exchange, Charges and ScanDetails rows through their own stream readers.
     */
    public static AssignedJobs createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any input is read, so an exception part way through leaves a
        // row holding only the values read so far.
        AssignedJobs obj = realm.createObject(AssignedJobs.class);
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        // Names are handled in whatever order they appear. Any unknown name falls to the final
        // branch and its value is skipped.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("jobId")) {
                // Null string values become an empty string, and skipValue still has to consume
                // the null token so that the reader moves on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setJobId("");
                    // Without this skip, the next nextName call would meet the null value instead
                    // of a name.
                    reader.skipValue();
                } else {
                    obj.setJobId(reader.nextString());
                }
            } else if (name.equals("jobSeq")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setJobSeq("");
                    reader.skipValue();
                } else {
                    obj.setJobSeq(reader.nextString());
                }
            } else if (name.equals("jobType") && reader.peek() != JsonToken.NULL) {
                // Reached only for a non-null value. A null jobType fails the branch test, matches
                // no later name, and is consumed by the final skipValue, which leaves the column
                // at its default.
                obj.setJobType(reader.nextInt());
            } else if (name.equals("consignmentNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setConsignmentNo("");
                    reader.skipValue();
                } else {
                    obj.setConsignmentNo(reader.nextString());
                }
            } else if (name.equals("driverId")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDriverId("");
                    reader.skipValue();
                } else {
                    obj.setDriverId(reader.nextString());
                }
            } else if (name.equals("company")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setCompany("");
                    reader.skipValue();
                } else {
                    obj.setCompany(reader.nextString());
                }
            } else if (name.equals("locationName")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setLocationName("");
                    reader.skipValue();
                } else {
                    obj.setLocationName(reader.nextString());
                }
            } else if (name.equals("addr1")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setAddr1("");
                    reader.skipValue();
                } else {
                    obj.setAddr1(reader.nextString());
                }
            } else if (name.equals("addr2")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setAddr2("");
                    reader.skipValue();
                } else {
                    obj.setAddr2(reader.nextString());
                }
            } else if (name.equals("postcode") && reader.peek() != JsonToken.NULL) {
                obj.setPostcode(reader.nextInt());
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setState("");
                    reader.skipValue();
                } else {
                    obj.setState(reader.nextString());
                }
            } else if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setCity("");
                    reader.skipValue();
                } else {
                    obj.setCity(reader.nextString());
                }
            } else if (name.equals("instructions")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setInstructions("");
                    reader.skipValue();
                } else {
                    obj.setInstructions(reader.nextString());
                }
            } else if (name.equals("openingTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setOpeningTime("");
                    reader.skipValue();
                } else {
                    obj.setOpeningTime(reader.nextString());
                }
            } else if (name.equals("closingTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setClosingTime("");
                    reader.skipValue();
                } else {
                    obj.setClosingTime(reader.nextString());
                }
            } else if (name.equals("jobDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setJobDate("");
                    reader.skipValue();
                } else {
                    obj.setJobDate(reader.nextString());
                }
            } else if (name.equals("jobStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setJobStatus("");
                    reader.skipValue();
                } else {
                    obj.setJobStatus(reader.nextString());
                }
            } else if (name.equals("receiverName")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setReceiverName("");
                    reader.skipValue();
                } else {
                    obj.setReceiverName(reader.nextString());
                }
            } else if (name.equals("arrivedTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setArrivedTime("");
                    reader.skipValue();
                } else {
                    obj.setArrivedTime(reader.nextString());
                }
            } else if (name.equals("departedTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDepartedTime("");
                    reader.skipValue();
                } else {
                    obj.setDepartedTime(reader.nextString());
                }
            } else if (name.equals("quantityPicked") && reader.peek() != JsonToken.NULL) {
                obj.setQuantityPicked(reader.nextInt());
            } else if (name.equals("freightType") && reader.peek() != JsonToken.NULL) {
                // Items are appended to the new row's list in stream order. A null array is
                // skipped by the final branch, as with the null numbers.
                reader.beginArray();
                while (reader.hasNext()) {
                    // Each element is read in full by the Type stream reader, which leaves the
                    // reader at the next element or at the array's end.
                    Type item = TypeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getFreightType().add(item);
                }
                // Closing the array here puts the reader at the next name in this object.
                reader.endArray();
            } else if (name.equals("exchangeType") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    Exchange item = ExchangeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getExchangeType().add(item);
                }
                reader.endArray();
            } else if (name.equals("additionalCharges") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    Charges item = ChargesRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getAdditionalCharges().add(item);
                }
                reader.endArray();
            } else if (name.equals("scanList") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    ScanDetails item = ScanDetailsRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getScanList().add(item);
                }
                reader.endArray();
            } else if (name.equals("totalFreightQuantity") && reader.peek() != JsonToken.NULL) {
                obj.setTotalFreightQuantity(reader.nextInt());
            } else if (name.equals("totalExchangeQuantity") && reader.peek() != JsonToken.NULL) {
                obj.setTotalExchangeQuantity(reader.nextInt());
            } else if (name.equals("specialInstructions")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setSpecialInstructions("");
                    reader.skipValue();
                } else {
                    obj.setSpecialInstructions(reader.nextString());
                }
            } else if (name.equals("img1")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImg1("");
                    reader.skipValue();
                } else {
                    obj.setImg1(reader.nextString());
                }
            } else if (name.equals("img2")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImg2("");
                    reader.skipValue();
                } else {
                    obj.setImg2(reader.nextString());
                }
            } else if (name.equals("img3")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImg3("");
                    reader.skipValue();
                } else {
                    obj.setImg3(reader.nextString());
                }
            } else if (name.equals("senderName")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setSenderName("");
                    reader.skipValue();
                } else {
                    obj.setSenderName(reader.nextString());
                }
            } else if (name.equals("signature")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setSignature("");
                    reader.skipValue();
                } else {
                    obj.setSignature(reader.nextString());
                }
            } else if (name.equals("isSelected") && reader.peek() != JsonToken.NULL) {
                // A present boolean is read with nextBoolean. A null value reaches the final skip
                // instead.
                obj.setSelected(reader.nextBoolean());
            } else if (name.equals("isExpanded") && reader.peek() != JsonToken.NULL) {
                obj.setExpanded(reader.nextBoolean());
            } else if (name.equals("isDetailsFilled") && reader.peek() != JsonToken.NULL) {
                obj.setDetailsFilled(reader.nextBoolean());
            } else if (name.equals("isMessageRead") && reader.peek() != JsonToken.NULL) {
                obj.setMessageRead(reader.nextBoolean());
            } else if (name.equals("isDepartedTimeFilled") && reader.peek() != JsonToken.NULL) {
                obj.setDepartedTimeFilled(reader.nextBoolean());
            } else if (name.equals("primaryKeyValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPrimaryKeyValue("");
                    reader.skipValue();
                } else {
                    obj.setPrimaryKeyValue(reader.nextString());
                }
            } else {
                // Consumes unknown names and the null numeric, boolean and list values, so that
                // the loop always resumes at a name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * Brings a plain or foreign AssignedJobs into this Realm. An object already in the same file
     * is returned as it is. With update true and a matching key, update overwrites the existing
     * row; otherwise copy creates a new one. The cache maps each source object to its row so that
     * repeated references share one row.
     */
    public static AssignedJobs copyOrUpdate(Realm realm, AssignedJobs object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Compares Realm file paths. An object managed by a different file is copied like a plain
        // object, and an object with no Realm skips the test.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        AssignedJobs realmObject = null;
        // Starts as the caller's flag and turns false when no row has the key. The original update
        // value still goes to copy so that nested items keep the caller's mode.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AssignedJobs.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key is rejected only on the update path. With update false, copy passes the
            // key straight to createObject.
            if (object.getPrimaryKeyValue() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // Searches the declared key column for the source's key. -1 means that no row matches.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrimaryKeyValue());
            if (rowIndex != -1) {
                realmObject = new AssignedJobsRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update runs, so nested items that lead back to this source object
                // get the existing row instead of a new copy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no match, the object is treated as new and is copied in.
                canUpdate = false;
            }
        }
        // An existing row was found, so its columns are overwritten from the source.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        }
        else {
            // Reached when update is false or when no row matched the key.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's primaryKeyValue and fills every column from the
     * source. Null strings become empty strings, and each list item comes from the cache or is
     * copied in through its own class's copyOrUpdate.
     */
    public static AssignedJobs copy(Realm realm, AssignedJobs newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The key is given at creation, so the new row holds its key before any other column is
        // written.
        AssignedJobs realmObject = realm.createObject(AssignedJobs.class, newObject.getPrimaryKeyValue());
        // Cached right after creation and before the lists are walked, so a later lookup in the
        // same pass finds this row instead of making a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Each string column gets the source value, or an empty string when the source holds null,
        // so a copied row holds no null strings.
        realmObject.setJobId(newObject.getJobId() != null ? newObject.getJobId() : "");
        realmObject.setJobSeq(newObject.getJobSeq() != null ? newObject.getJobSeq() : "");
        // Primitive fields copy as they are, with no null case to handle.
        realmObject.setJobType(newObject.getJobType());
        realmObject.setConsignmentNo(newObject.getConsignmentNo() != null ? newObject.getConsignmentNo() : "");
        realmObject.setDriverId(newObject.getDriverId() != null ? newObject.getDriverId() : "");
        realmObject.setCompany(newObject.getCompany() != null ? newObject.getCompany() : "");
        realmObject.setLocationName(newObject.getLocationName() != null ? newObject.getLocationName() : "");
        realmObject.setAddr1(newObject.getAddr1() != null ? newObject.getAddr1() : "");
        realmObject.setAddr2(newObject.getAddr2() != null ? newObject.getAddr2() : "");
        realmObject.setPostcode(newObject.getPostcode());
        realmObject.setState(newObject.getState() != null ? newObject.getState() : "");
        realmObject.setCity(newObject.getCity() != null ? newObject.getCity() : "");
        realmObject.setInstructions(newObject.getInstructions() != null ? newObject.getInstructions() : "");
        realmObject.setOpeningTime(newObject.getOpeningTime() != null ? newObject.getOpeningTime() : "");
        realmObject.setClosingTime(newObject.getClosingTime() != null ? newObject.getClosingTime() : "");
        realmObject.setJobDate(newObject.getJobDate() != null ? newObject.getJobDate() : "");
        realmObject.setJobStatus(newObject.getJobStatus() != null ? newObject.getJobStatus() : "");
        realmObject.setReceiverName(newObject.getReceiverName() != null ? newObject.getReceiverName() : "");
        realmObject.setArrivedTime(newObject.getArrivedTime() != null ? newObject.getArrivedTime() : "");
        realmObject.setDepartedTime(newObject.getDepartedTime() != null ? newObject.getDepartedTime() : "");
        realmObject.setQuantityPicked(newObject.getQuantityPicked());
        // A null source list adds nothing. A non-null list is appended item by item to the new
        // row's list, which starts empty.
        RealmList<Type> freightTypeList = newObject.getFreightType();
        if (freightTypeList != null) {
            RealmList<Type> freightTypeRealmList = realmObject.getFreightType();
            for (int i = 0; i < freightTypeList.size(); i++) {
                Type freightTypeItem = freightTypeList.get(i);
                // The cache is keyed by the source item, so the same Type object appearing twice,
                // or reached elsewhere in this copy, links to one row.
                Type cachefreightType = (Type) cache.get(freightTypeItem);
                if (cachefreightType != null) {
                    freightTypeRealmList.add(cachefreightType);
                } else {
                    // Uncached items are copied in with the caller's update flag, so an item whose
                    // key matches an existing Type row may reuse it.
                    freightTypeRealmList.add(TypeRealmProxy.copyOrUpdate(realm, freightTypeList.get(i), update, cache));
                }
            }
        }
        RealmList<Exchange> exchangeTypeList = newObject.getExchangeType();
        if (exchangeTypeList != null) {
            RealmList<Exchange> exchangeTypeRealmList = realmObject.getExchangeType();
            for (int i = 0; i < exchangeTypeList.size(); i++) {
                Exchange exchangeTypeItem = exchangeTypeList.get(i);
                Exchange cacheexchangeType = (Exchange) cache.get(exchangeTypeItem);
                if (cacheexchangeType != null) {
                    exchangeTypeRealmList.add(cacheexchangeType);
                } else {
                    exchangeTypeRealmList.add(ExchangeRealmProxy.copyOrUpdate(realm, exchangeTypeList.get(i), update, cache));
                }
            }
        }
        RealmList<Charges> additionalChargesList = newObject.getAdditionalCharges();
        if (additionalChargesList != null) {
            RealmList<Charges> additionalChargesRealmList = realmObject.getAdditionalCharges();
            for (int i = 0; i < additionalChargesList.size(); i++) {
                Charges additionalChargesItem = additionalChargesList.get(i);
                Charges cacheadditionalCharges = (Charges) cache.get(additionalChargesItem);
                if (cacheadditionalCharges != null) {
                    additionalChargesRealmList.add(cacheadditionalCharges);
                } else {
                    additionalChargesRealmList.add(ChargesRealmProxy.copyOrUpdate(realm, additionalChargesList.get(i), update, cache));
                }
            }
        }
        RealmList<ScanDetails> scanListList = newObject.getScanList();
        if (scanListList != null) {
            RealmList<ScanDetails> scanListRealmList = realmObject.getScanList();
            for (int i = 0; i < scanListList.size(); i++) {
                ScanDetails scanListItem = scanListList.get(i);
                ScanDetails cachescanList = (ScanDetails) cache.get(scanListItem);
                if (cachescanList != null) {
                    scanListRealmList.add(cachescanList);
                } else {
                    scanListRealmList.add(ScanDetailsRealmProxy.copyOrUpdate(realm, scanListList.get(i), update, cache));
                }
            }
        }
        // The two totals are copied as given and are not recomputed from the lists copied above.
        realmObject.setTotalFreightQuantity(newObject.getTotalFreightQuantity());
        realmObject.setTotalExchangeQuantity(newObject.getTotalExchangeQuantity());
        realmObject.setSpecialInstructions(newObject.getSpecialInstructions() != null ? newObject.getSpecialInstructions() : "");
        realmObject.setImg1(newObject.getImg1() != null ? newObject.getImg1() : "");
        realmObject.setImg2(newObject.getImg2() != null ? newObject.getImg2() : "");
        realmObject.setImg3(newObject.getImg3() != null ? newObject.getImg3() : "");
        realmObject.setSenderName(newObject.getSenderName() != null ? newObject.getSenderName() : "");
        realmObject.setSignature(newObject.getSignature() != null ? newObject.getSignature() : "");
        realmObject.setSelected(newObject.isSelected());
        realmObject.setExpanded(newObject.isExpanded());
        realmObject.setDetailsFilled(newObject.isDetailsFilled());
        realmObject.setMessageRead(newObject.isMessageRead());
        realmObject.setDepartedTimeFilled(newObject.isDepartedTimeFilled());
        // Rewrites the key that createObject already set, with null stored as an empty string.
        realmObject.setPrimaryKeyValue(newObject.getPrimaryKeyValue() != null ? newObject.getPrimaryKeyValue() : "");
        return realmObject;
    }

    /**
     * Overwrites an existing row from a source object. Every list is cleared and rebuilt, and
     * nested items are always copied with update true. primaryKeyValue is not written, because the
     * row was found by that same value.
     */
    static AssignedJobs update(Realm realm, AssignedJobs realmObject, AssignedJobs newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Null strings become empty strings here too, so update and copy leave the same values for
        // the same source.
        realmObject.setJobId(newObject.getJobId() != null ? newObject.getJobId() : "");
        realmObject.setJobSeq(newObject.getJobSeq() != null ? newObject.getJobSeq() : "");
        realmObject.setJobType(newObject.getJobType());
        realmObject.setConsignmentNo(newObject.getConsignmentNo() != null ? newObject.getConsignmentNo() : "");
        realmObject.setDriverId(newObject.getDriverId() != null ? newObject.getDriverId() : "");
        realmObject.setCompany(newObject.getCompany() != null ? newObject.getCompany() : "");
        realmObject.setLocationName(newObject.getLocationName() != null ? newObject.getLocationName() : "");
        realmObject.setAddr1(newObject.getAddr1() != null ? newObject.getAddr1() : "");
        realmObject.setAddr2(newObject.getAddr2() != null ? newObject.getAddr2() : "");
        realmObject.setPostcode(newObject.getPostcode());
        realmObject.setState(newObject.getState() != null ? newObject.getState() : "");
        realmObject.setCity(newObject.getCity() != null ? newObject.getCity() : "");
        realmObject.setInstructions(newObject.getInstructions() != null ? newObject.getInstructions() : "");
        realmObject.setOpeningTime(newObject.getOpeningTime() != null ? newObject.getOpeningTime() : "");
        realmObject.setClosingTime(newObject.getClosingTime() != null ? newObject.getClosingTime() : "");
        realmObject.setJobDate(newObject.getJobDate() != null ? newObject.getJobDate() : "");
        realmObject.setJobStatus(newObject.getJobStatus() != null ? newObject.getJobStatus() : "");
        realmObject.setReceiverName(newObject.getReceiverName() != null ? newObject.getReceiverName() : "");
        realmObject.setArrivedTime(newObject.getArrivedTime() != null ? newObject.getArrivedTime() : "");
        realmObject.setDepartedTime(newObject.getDepartedTime() != null ? newObject.getDepartedTime() : "");
        realmObject.setQuantityPicked(newObject.getQuantityPicked());
        RealmList<Type> freightTypeList = newObject.getFreightType();
        RealmList<Type> freightTypeRealmList = realmObject.getFreightType();
        // The list is cleared even when the source list is null, so a null list in the source
        // leaves the stored list empty. setFreightType, by contrast, would keep the old links.
        freightTypeRealmList.clear();
        if (freightTypeList != null) {
            for (int i = 0; i < freightTypeList.size(); i++) {
                Type freightTypeItem = freightTypeList.get(i);
                Type cachefreightType = (Type) cache.get(freightTypeItem);
                if (cachefreightType != null) {
                    freightTypeRealmList.add(cachefreightType);
                } else {
                    // Nested items use update true whatever flag the caller passed, so children
                    // whose keys already exist are overwritten instead of duplicated.
                    freightTypeRealmList.add(TypeRealmProxy.copyOrUpdate(realm, freightTypeList.get(i), true, cache));
                }
            }
        }
        RealmList<Exchange> exchangeTypeList = newObject.getExchangeType();
        RealmList<Exchange> exchangeTypeRealmList = realmObject.getExchangeType();
        exchangeTypeRealmList.clear();
        if (exchangeTypeList != null) {
            for (int i = 0; i < exchangeTypeList.size(); i++) {
                Exchange exchangeTypeItem = exchangeTypeList.get(i);
                Exchange cacheexchangeType = (Exchange) cache.get(exchangeTypeItem);
                if (cacheexchangeType != null) {
                    exchangeTypeRealmList.add(cacheexchangeType);
                } else {
                    exchangeTypeRealmList.add(ExchangeRealmProxy.copyOrUpdate(realm, exchangeTypeList.get(i), true, cache));
                }
            }
        }
        RealmList<Charges> additionalChargesList = newObject.getAdditionalCharges();
        RealmList<Charges> additionalChargesRealmList = realmObject.getAdditionalCharges();
        additionalChargesRealmList.clear();
        if (additionalChargesList != null) {
            for (int i = 0; i < additionalChargesList.size(); i++) {
                Charges additionalChargesItem = additionalChargesList.get(i);
                Charges cacheadditionalCharges = (Charges) cache.get(additionalChargesItem);
                if (cacheadditionalCharges != null) {
                    additionalChargesRealmList.add(cacheadditionalCharges);
                } else {
                    additionalChargesRealmList.add(ChargesRealmProxy.copyOrUpdate(realm, additionalChargesList.get(i), true, cache));
                }
            }
        }
        RealmList<ScanDetails> scanListList = newObject.getScanList();
        RealmList<ScanDetails> scanListRealmList = realmObject.getScanList();
        scanListRealmList.clear();
        if (scanListList != null) {
            for (int i = 0; i < scanListList.size(); i++) {
                ScanDetails scanListItem = scanListList.get(i);
                ScanDetails cachescanList = (ScanDetails) cache.get(scanListItem);
                if (cachescanList != null) {
                    scanListRealmList.add(cachescanList);
                } else {
                    scanListRealmList.add(ScanDetailsRealmProxy.copyOrUpdate(realm, scanListList.get(i), true, cache));
                }
            }
        }
        // Totals are written as given, after the lists, with no check against the number of list
        // items.
        realmObject.setTotalFreightQuantity(newObject.getTotalFreightQuantity());
        realmObject.setTotalExchangeQuantity(newObject.getTotalExchangeQuantity());
        realmObject.setSpecialInstructions(newObject.getSpecialInstructions() != null ? newObject.getSpecialInstructions() : "");
        realmObject.setImg1(newObject.getImg1() != null ? newObject.getImg1() : "");
        realmObject.setImg2(newObject.getImg2() != null ? newObject.getImg2() : "");
        realmObject.setImg3(newObject.getImg3() != null ? newObject.getImg3() : "");
        realmObject.setSenderName(newObject.getSenderName() != null ? newObject.getSenderName() : "");
        realmObject.setSignature(newObject.getSignature() != null ? newObject.getSignature() : "");
        realmObject.setSelected(newObject.isSelected());
        realmObject.setExpanded(newObject.isExpanded());
        realmObject.setDetailsFilled(newObject.isDetailsFilled());
        realmObject.setMessageRead(newObject.isMessageRead());
        realmObject.setDepartedTimeFilled(newObject.isDepartedTimeFilled());
        // Returns the same proxy that it was given, now carrying the source's values.
        return realmObject;
    }

    /**
     * Builds a debug string of every field in FIELD_NAMES order. Each field appears as
     * {name:value}, with the fields separated by commas.
     */
    @Override
    public String toString() {
        // When isValid reports false, a fixed marker is returned instead of reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        // The getters below each validate the Realm again and read the row, so building this
        // string makes one database read per field.
        StringBuilder stringBuilder = new StringBuilder("AssignedJobs = [");
        stringBuilder.append("{jobId:");
        stringBuilder.append(getJobId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobSeq:");
        stringBuilder.append(getJobSeq());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobType:");
        stringBuilder.append(getJobType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consignmentNo:");
        stringBuilder.append(getConsignmentNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverId:");
        stringBuilder.append(getDriverId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{company:");
        stringBuilder.append(getCompany());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationName:");
        stringBuilder.append(getLocationName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addr1:");
        stringBuilder.append(getAddr1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addr2:");
        stringBuilder.append(getAddr2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postcode:");
        stringBuilder.append(getPostcode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(getState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(getCity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instructions:");
        stringBuilder.append(getInstructions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openingTime:");
        stringBuilder.append(getOpeningTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{closingTime:");
        stringBuilder.append(getClosingTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobDate:");
        stringBuilder.append(getJobDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobStatus:");
        stringBuilder.append(getJobStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receiverName:");
        stringBuilder.append(getReceiverName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arrivedTime:");
        stringBuilder.append(getArrivedTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departedTime:");
        stringBuilder.append(getDepartedTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantityPicked:");
        stringBuilder.append(getQuantityPicked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{freightType:");
        // Lists show only their size, for example RealmList<Type>[3], and not their items.
        stringBuilder.append("RealmList<Type>[").append(getFreightType().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exchangeType:");
        stringBuilder.append("RealmList<Exchange>[").append(getExchangeType().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{additionalCharges:");
        stringBuilder.append("RealmList<Charges>[").append(getAdditionalCharges().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scanList:");
        stringBuilder.append("RealmList<ScanDetails>[").append(getScanList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalFreightQuantity:");
        stringBuilder.append(getTotalFreightQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalExchangeQuantity:");
        stringBuilder.append(getTotalExchangeQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specialInstructions:");
        stringBuilder.append(getSpecialInstructions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{img1:");
        stringBuilder.append(getImg1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{img2:");
        stringBuilder.append(getImg2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{img3:");
        stringBuilder.append(getImg3());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{senderName:");
        stringBuilder.append(getSenderName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signature:");
        stringBuilder.append(getSignature());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelected:");
        stringBuilder.append(isSelected());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isExpanded:");
        stringBuilder.append(isExpanded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDetailsFilled:");
        stringBuilder.append(isDetailsFilled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMessageRead:");
        stringBuilder.append(isMessageRead());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDepartedTimeFilled:");
        stringBuilder.append(isDepartedTimeFilled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{primaryKeyValue:");
        stringBuilder.append(getPrimaryKeyValue());
        stringBuilder.append("}");
        // Closes the bracket opened with the type name at the start.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from where the row lives, not from its values: the file path, the table name
     * and the row index. A proxy's hash therefore stays the same when its fields are edited.
     */
    @Override
    public int hashCode() {
        // The path tells apart rows with the same index in different Realm files.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts from 17 and folds in each part with a multiplier of 31, so the order of the parts
        // changes the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR-ing its high half into its low half. Index 5
        // gives 5, while index 4294967297 (2^32 + 1) gives (2^32 + 1) XOR 1 = 2^32, which
        // truncates to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: the same file path, the same table
     * name and the same row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        // Identity is an immediate match and needs no database access.
        if (this == o) return true;
        // The exact class must match, so a plain AssignedJobs never equals a proxy, even when both
        // hold the same values.
        if (o == null || getClass() != o.getClass()) return false;

        AssignedJobsRealmProxy aAssignedJobs = (AssignedJobsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAssignedJobs.realm.getPath();
        // A null path on both sides counts as equal. A null on only one side is unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAssignedJobs.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index comparison comes last. Rows in the same table of the same file are equal
        // exactly when their indexes match.
        if (row.getIndex() != aAssignedJobs.row.getIndex()) return false;

        return true;
    }

}
