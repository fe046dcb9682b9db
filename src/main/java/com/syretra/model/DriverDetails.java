/*
 * Public-field record of a driver's id, names, username, registration date and password.
 */
package com.syretra.model;

public class DriverDetails {
    public String driverId;
    public String firstName;
    public String lastName;
    public String username;
    public String regDate;
    public String password;
}
