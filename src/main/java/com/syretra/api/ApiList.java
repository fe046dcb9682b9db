/*
 * Gathers the string constants used to talk to the server. These are action labels, JSON field
 * names for login, device, job and tracking data, and an enum that pairs each server call with a
 * path string. Nothing here holds state beyond these constants. ResponseManager reads
 * KEY_JOB_DETAILS to find the job array inside a reply.
 */
package com.syretra.api;

public class ApiList {

    /**
     * Action labels are kept verbatim, including spaces, an ampersand and mixed case, so any edit
     * changes the exact text that reaches whatever reads them.
     */
    public static final String KEY_LOGIN_AUTHENTICATION     = "Login and Map Device";
    public static final String KEY_MAP_DEVICE_VEHICLE       = "Map Device & Vehicle";
    public static final String KEY_LOG_OFF                  = "Log off";
    public static final String KEY_ASSIGNED                 = "Assigned";
    public static final String KEY_STATIC_DATA              = "GetStaticData";
    public static final String KEY_UPDATE_LOCATION          = "Device Location Update";
    public static final String KEY_CURRENT_LOGIN            = "CurrentLogin";
    public static final String KEY_ASSIGNED_TRANSACTION     = "Assigned Transaction";
    public static final String KEY_COMPLETED                = "Completed";
    public static final String KEY_NEW_USER                 = "New User";

    /**
     * The values are the literal field names. Renaming a constant leaves them unchanged, but
     * editing a value changes the key itself.
     */
    public static final String KEY_USER_NAME                = "userName";
    public static final String KEY_PASSWORD                 = "password";
    public static final String KEY_MAC_ID                   = "macId";
    public static final String KEY_DEVICE_ID                = "deviceId";
    public static final String KEY_VEHICLE_ID               = "vehicleId";
    public static final String KEY_DRIVER_ID                = "driverId";
    public static final String KEY_REGISTRATION_ID          = "registrationId";
    public static final String KEY_DEVICE_MODEL             = "deviceModel";
    public static final String KEY_DEVICE_MAC_ID            = "deviceMacId";
    public static final String KEY_STATUS                   = "status";
    public static final String KEY_JOB_ID                   = "jobId";
    public static final String KEY_JOB_SEQ                  = "jobSeq";
    public static final String KEY_REG_DATE                 = "regDate";
    /**
     * The values carry a geo prefix that the constant names lack, so search by value, not by name,
     * when matching payloads.
     */
    public static final String KEY_LATITUDE                 = "geolatitude";
    public static final String KEY_LONGITUDE                = "geolongitude";
    public static final String KEY_LAST_LOGIN               = "lastLogin";

    public static final String KEY_MSG_HEADER               = "msgHeader";
    /**
     * This value is capitalised, unlike most keys here, and letter case is part of the key.
     */
    public static final String KEY_ACTION                   = "Action";
    public static final String KEY_REQUEST                  = "request";
    public static final String KEY_DEVICE_DETAILS           = "deviceDetails";
    public static final String KEY_DRIVER_DETAILS           = "driverDetails";
    public static final String KEY_VEHICLE_DETAILS          = "vehicleDetails";
    public static final String KEY_CONSIGNMENT_NO           = "consignmentNo";
    public static final String KEY_FUNCTION_ID              = "functionId";
    /**
     * The value spells subfunctionId with a lower-case f, unlike the constant name.
     */
    public static final String KEY_SUB_FUNCTION_ID          = "subfunctionId";
    /**
     * This value is also capitalised, while KEY_JOB_DETAILS below is camel case.
     */
    public static final String KEY_JOBS                     = "Jobs";
    /**
     * ResponseManager passes this to getJSONArray, so a reply without this array throws
     * JSONException instead of giving an empty list.
     */
    public static final String KEY_JOB_DETAILS              = "jobDetails";
    public static final String KEY_SENDER_NAME              = "senderName";
    public static final String KEY_RECEIVER_NAME            = "receiverName";
    public static final String KEY_FREIGHT_TYPE             = "freightType";
    /**
     * The value is arriveTime, not arrivedTime as the constant name suggests.
     */
    public static final String KEY_ARRIVED_TIME             = "arriveTime";
    public static final String KEY_DEPART_TIME              = "departTime";
    public static final String KEY_EXCHANGE_TYPE            = "exchangeType";
    public static final String KEY_ADDITIONAL_CHARGES       = "additionalCharges";
    public static final String KEY_SPECIAL_INSTRUCTION      = "specialInstructions";
    public static final String KEY_QTY_PICKED               = "qtyPicked";
    public static final String KEY_TOTAL_QTY_PICKED         = "totalQtyPicked";
    public static final String KEY_FREIGHT_QTY              = "freightQty";
    public static final String KEY_BARCODE_ID               = "barcodeId";
    public static final String KEY_GATE_IN_LATITUDE         = "gateInLatitude";
    public static final String KEY_GATE_IN_LONGITUDE        = "gateInLongitude";
    public static final String KEY_GATE_OUT_LATITUDE        = "gateOutLatitude";
    public static final String KEY_GATE_OUT_LONGITUDE       = "gateOutLongitude";
    /**
     * Despite the generic constant name, this is the sender's signature and is paired with
     * KEY_RECEIVER_SIGNATURE.
     */
    public static final String KEY_SIGNATURE                = "senderSignature";
    public static final String KEY_PICTURE_1                = "picture1";
    public static final String KEY_PICTURE_2                = "picture2";
    public static final String KEY_PICTURE_3                = "picture3";
    public static final String KEY_RECEIVER_SIGNATURE       = "receiverSignature";
    public static final String KEY_DEVICE_TRACK_DETAILS     = "deviceTrackDetails";
    /**
     * The value differs from the constant name, so use the value as it stands when matching
     * payloads.
     */
    public static final String KEY_LOCATION_TIME            = "retLocationTime";
    public static final String KEY_CHARGE_DETAILS           = "chargeDetails";
    public static final String KEY_CHARGE_TYPE              = "chargeType";
    public static final String KEY_POST_CODE                = "postCode";
    public static final String KEY_LOGOFF_TIME              = "logOffTime";
    public static final String KEY_VEHICLE_TRACK_DETAILS    = "vehicleTrackDetails";
    public static final String KEY_EXCHANGE_TYPE_DETAILS    = "exchangeTypeDetails";
    public static final String KEY_FREIGHT_TYPE_DETAILS     = "freightTypeDetails";
    public static final String KEY_BARCODE_DETAILS          = "barcodeDetails";
    public static final String KEY_PICK_DATE                = "pickDate";

    /**
     * Each call is paired with a path string that getUrl returns, and the constant names differ
     * from those strings. For example, assignJobs maps to newassignedjobs and deviceTrackDetails
     * maps to updatedevicelocation.
     */
    public enum APIs {

        loginAuthentication("loginwithmap"),
        logOff("logOff"),
        /**
         * This path keeps mixed case, as does logOff, while the rest are lower case, so letter
         * case is part of each value.
         */
        mapDeviceAndVehicle("mapDeviceAndVehicle"),
        assignJobs("newassignedjobs"),
        getStaticData("getstaticdata"),
        jobTransaction("jobtransaction"),
        completedJobs("completedjobs"),
        deviceTrackDetails("updatedevicelocation");

        /**
         * The field is final and set only by the constructor, so each constant's path is fixed for
         * the life of the process.
         */
        private final String URL;

        APIs(String URL) {

            this.URL = URL;
        }

        public String getUrl() {
            return URL;
        }
    }
}
