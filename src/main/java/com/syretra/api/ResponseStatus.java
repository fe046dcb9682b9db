/*
 * Holds a status code and message; success means the code equals "200" ignoring case.
 */
package com.syretra.api;

public class ResponseStatus {

    String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String getStatus() {
        return statusCode;
    }

    public void setStatus(String status) {
        this.statusCode = status;
    }

    private String statusCode;

    private String message;

    private String action;

    public static final String STATUS_SUCCESS = "200";

    /**
     * This throws NullPointerException if no status was ever set, and isFail is its exact
     * negation.
     */
    boolean isSuccess() {
        return statusCode.equalsIgnoreCase(STATUS_SUCCESS);
    }

    boolean isFail() {
        return !(statusCode.equalsIgnoreCase(STATUS_SUCCESS));
    }
}
