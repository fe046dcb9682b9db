/*
 * Supplies one server base URL, configurable through a JVM system property.
 */
package com.syretra.api;

public class ServerConfig {

    /**
     * Read once at class initialization, so later property changes are ignored.
     */
    public static final String SERVER_URL   = System.getProperty("syretra.server.url", "http://203.0.113.10/mobile/");
}
