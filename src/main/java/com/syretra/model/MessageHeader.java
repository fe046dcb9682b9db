/*
 * Public-field pair of a function id and an action, both strings.
 */
package com.syretra.model;

public class MessageHeader {
    public String functionId;
    public String Action;
}
