// Stand-in for the MIIT mdid (OAID) SDK's id holder (com.bun.miitmdid.interfaces.IdSupplier).
package com.bun.miitmdid.interfaces;

/**
 * Lacks the real SDK's VAID and AAID getters.
 */
public interface IdSupplier {
    String getOAID();
}
