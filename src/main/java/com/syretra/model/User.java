/*
 * Aggregates one response: status and message-header lists, driver, device and tracking details,
 * and a list of vehicles.
 */
package com.syretra.model;

import java.util.List;

public class User {
    public List<Status> status;
    public DriverDetails driverDetails;
    public DeviceDetails deviceDetails;
    public DeviceTrackDetails deviceTrackDetails;
    public VehicleTrackDetails vehicleTrackDetails;
    public List<VehicleDetails> vehicleDetails;
    public List<MessageHeader> msgHeader;
}
