/*
 * Plain holder pairing an EnumKey string with a Name string, stored and returned through accessors
 * without any checks or conversion.
 */
package com.drataro.mis.rhd.model;

public class PermittedScopeModel {
    private String EnumKey;
    private String Name;

    public String getEnumKey() {
        return EnumKey;
    }

    public void setEnumKey(String enumKey) {
        EnumKey = enumKey;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
