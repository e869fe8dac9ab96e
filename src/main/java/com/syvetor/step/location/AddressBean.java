/*
 * A serializable location record whose fields map to JSON through fastjson field names. It holds
 * region names, an area code, coordinates, and two integer codes for the source and the code
 * system, with the constants below giving their allowed values. Equality and hashing use the place
 * fields and coordinates but not the source codes. toString gives the most specific non-empty
 * name.
 */
package com.syvetor.step.location;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

import unnamed.StringDecoder;

public class AddressBean implements Serializable {


    /**
     * Allowed values for the type field.
     */
    public static final int TYPE_LOCATION = 1;    //定位
    public static final int TYPE_IP = 2;          //ip
    public static final int TYPE_SELECT = 3;      //自选

    /**
     * Allowed values for the areaType field.
     */
    public static final int AREA_TYPE_SYVETOR = 1;       //内部地区码
    public static final int AREA_TYPE_AMAP = 2;         //高德地区码


    /**
     * 这些城市是定位、ip或者自选
     */
    @JSONField(name = "province")
    public String province;

    @JSONField(name = "city")
    public String city;

    @JSONField(name = "areaCode")
    public String areaCode;

    @JSONField(name = "district")
    public String district;


    /**
     * 定位工作地址，详细地址
     */
    @JSONField(name = "wholeAddress")
    public String wholeAddress;

    @JSONField(name = "aoiName")
    public String aoiName;

    /**
     * 1. 内部地区码
     * 2. 高德地区码
     */
    @JSONField(name = "areaType")
    public int areaType;

    @JSONField(name = "latitude")
    public double latitude;

    @JSONField(name = "longitude")
    public double longitude;


    /**
     * 1=定位，2=ip，3=自选
     */
    @JSONField(name = "type")
    public int type;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddressBean that = (AddressBean) o;
        // wholeAddress, areaType and type are ignored, so the same place found by location and by
        // manual choice compares equal.
        return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0 && Objects.equals(province, that.province) && Objects.equals(city, that.city) && Objects.equals(areaCode, that.areaCode) && Objects.equals(district, that.district) && Objects.equals(aoiName, that.aoiName);
    }

    public boolean hasLatLong() {
        // Both coordinates need an absolute value above 0.1; for example latitude 0.05 gives
        // false. The default 0.0 counts as unset.
        return (Math.abs(latitude) > 0.1 && Math.abs(longitude) > 0.1);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, keeping equal objects' hashes equal.
        return Objects.hash(province, city, areaCode, district, aoiName, latitude, longitude);
    }

    @Override
    public String toString() {
        // Tries aoiName, then district, city and province; with an empty aoiName and a district
        // set, the district is returned.
        if (!TextUtils.isEmpty(aoiName)) {
            return aoiName;
        }
        if (!TextUtils.isEmpty(district)) {
            return district;
        }
        if (!TextUtils.isEmpty(city)) {
            return city;
        }
        if (!TextUtils.isEmpty(province)) {
            return province;
        }
        // Fallback used when all four names are null or empty.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
