/*
 * Adds error source, error type and result info to BaseReportBean, serialized under snake_case
 * JSON names.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorInfo extends BaseReportBean {
    @JSONField(name = "error_src")
    public String errorSrc;
    @JSONField(name = "error_type")
    public String errorType;
    @JSONField(name = "result_info")
    public String resultInfo;
}
