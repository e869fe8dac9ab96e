/*
 * Returns the named MMKV store by handing the name to MmkvHelper.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** mmkv提供者 **/
public class MmkvProvider {

    /**
     * @param name mmkv文件名称
     */
    public static MMKV getStore(String name) {
        return MmkvHelper.getMmkv(name);
    }

}
