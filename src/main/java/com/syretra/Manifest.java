/*
 * Names the app's custom cloud-message permission as a constant.
 */
package com.syretra;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.syretra.permission.C2D_MESSAGE";
  }
}
