/*
 * Four kinds of job detail input, with no attached values.
 */
package com.syretra.enums;

public enum Types {

    QUANTITY,
    FREIGHT_TYPE,
    EXCHANGE_TYPE,
    ADDITIONAL_CHARGES
}
