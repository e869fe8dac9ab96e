/*
 * Plain public string fields, any of which stays null when absent from the response.
 */
package unnamed;

/**
 * IP 定位接口返回的城市信息（fastjson 解析）
 */
public class IpLocateBean {
    public String province;
    public String city;
    public String adcode;
    /** 城市矩形区域 "经度,纬度;经度,纬度" */
    public String rectangle;
}
