/*
 * JSON report bean; fastjson serializes its three fields under the snake_case names in their
 * JSONField annotations, alongside BaseReportBean's fields.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorReport extends BaseReportBean {
    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "adpos_id")
    public String adposId;

    @JSONField(name = "result_info")
    public String resultInfo;
}
