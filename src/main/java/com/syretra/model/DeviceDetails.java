/*
 * Public-field record of a device's MAC id, model, registration date and status, all strings.
 */
package com.syretra.model;

public class DeviceDetails {
    public String macId;
    public String deviceModel;
    public String regDate;
    public String status;
}
