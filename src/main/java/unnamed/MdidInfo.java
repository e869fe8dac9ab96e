/*
 * Holds six device identifier strings; Lombok's @Data generates their accessors, equals, hashCode
 * and toString.
 */
package unnamed;

import lombok.Data;

@Data
public class MdidInfo {
    private String udid;
    private String oaid;
    private String vaid;
    private String aaid;
    private String deviceid;
    private String cdid;

}
