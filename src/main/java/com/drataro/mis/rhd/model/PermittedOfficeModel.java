/*
 * Pairs an office id with an office name, both strings; toString returns just the name, so
 * wherever the object is shown as text only the name appears.
 */
package com.drataro.mis.rhd.model;

public class PermittedOfficeModel {
    private String OfficeId;
    private String OfficeName;

    public String getOfficeId() {
        return OfficeId;
    }

    public void setOfficeId(String officeId) {
        OfficeId = officeId;
    }

    public String getOfficeName() {
        return OfficeName;
    }

    public void setOfficeName(String officeName) {
        OfficeName = officeName;
    }

    public String toString() {
        return OfficeName;
    }
}
