/*
 * With no setter or constructor argument, a bean made by new, as IdentityService does, gives null
 * from both getters.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * Device ids from the MIIT mobile-device-id service: OAID and CDID, null while unknown.
 */
public class MdidInfoBean {
    private String oaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
