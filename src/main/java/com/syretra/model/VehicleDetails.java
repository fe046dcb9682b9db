/*
 * Public-field record pairing a vehicle id with its name.
 */
package com.syretra.model;

public class VehicleDetails {
    public String vehicleId;
    public String vehicleName;
}
