// Stand-in for the device-id (OAID) SDK result: one device id serves as OAID, VAID and AAID.
package com.bun.supplier;

public class IdSupplier {
    private final String id;

    public IdSupplier(String id) {
        this.id = id;
    }

    public String getOAID() {
        return id;
    }

    public String getVAID() {
        return id;
    }

    public String getAAID() {
        return id;
    }
}
