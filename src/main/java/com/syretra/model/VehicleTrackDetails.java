/*
 * Public-field record linking a vehicle and a driver to a pick date and a status.
 */
package com.syretra.model;

public class VehicleTrackDetails {
    public String vehicleId;
    public String driverId;
    public String pickDate;
    public String Status;
}
