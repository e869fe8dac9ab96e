/*
 * Turns the bean's properties into the reported JSONObject through fastjson's JSON.toJSON.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Base of the report beans: turns the bean into the JSON that is reported.
 */
public class BaseReportBean {
    public JSONObject toJson() {
        return (JSONObject) JSON.toJSON(this);
    }
}
