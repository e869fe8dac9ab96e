/*
 * Describes one ad comparison or upload event by name, along with an eCPM value and the AdLoader
 * it concerns. Only the name is fixed at construction; the other two are set afterwards.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdCompareEvent {
    public static final String COMPARE_GROUP_ECPM = "COMPARE_GROUP_COMPARE_ECPM";
    public static final String COMPARE_GROUP_LOAD_NEXT = "COMPARE_GROUP_LOAD_NEXT";
    public static final String UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE = "UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE";
    public static final String COMPARE_BIDDING_GROUP_ECPM_TYPE = "COMPARE_BIDDING_GROUP_ECPM_TYPE";
    public final String eventName;
    public double ecpmValue;
    public AdLoader eventSource;

    public AdCompareEvent(String eventName) {
        this.eventName = eventName;
    }
}
