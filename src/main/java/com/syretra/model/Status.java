/*
 * Public-field record of a status code, message and action, all strings.
 */
package com.syretra.model;

public class Status {
    public String statusCode;
    public String message;
    public String action;
}
