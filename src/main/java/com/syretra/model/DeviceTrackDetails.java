/*
 * Public-field record of a device's id, login times, coordinates as strings, model and location
 * time.
 */
package com.syretra.model;

public class DeviceTrackDetails {
    public String deviceId;
    public String lastLogin;
    public String CurrentLogin;
    public String geolongitude;
    public String geolatitude;
    public String deviceModel;
    public String retLocationTime;
}
