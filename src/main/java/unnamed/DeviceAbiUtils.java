/*
 * Compares the current ABI string from AppContextHolder2 with the supported and primary names from
 * AbiNames, or with fixed literals, to answer ABI checks.
 */
package unnamed;

public class DeviceAbiUtils {
    /**
     * 判断获取到的Abi是否支持
     */
    public static boolean isSupportedAbi() {
        // getCurrentAbi is the receiver of equals here, so it must not return null.
        return AppContextHolder2.getCurrentAbi().equals(AppContextHolder2.getAbiNames().getSupportedAbi());
    }

    /**
     * 判断获取到的Abi是否是64位
     */
    public static boolean is64BitAbi() {
        return AppContextHolder2.getCurrentAbi().equals("64");
    }

    public static boolean isPrimaryAbi(){
        return AppContextHolder2.getCurrentAbi().equals(AppContextHolder2.getAbiNames().getPrimaryAbi());
    }



    public static class AbiChecker {

        public static boolean isSecondaryAbi() {
            String abi = AppContextHolder2.getCurrentAbi() ;
            // True for the primary ABI or for the literal "63".
            return abi.equals(AppContextHolder2.getAbiNames().getPrimaryAbi()) || abi.equals("63");
        }

        /**
         * True when the ABI is primary or its numeric code lies outside 61 to 72.
         */
        public static boolean isInRange() {
            String abi = AppContextHolder2.getCurrentAbi();
            int abiCode = 0;
            try {
                // A non-numeric ABI leaves abiCode at 0, so for example "abc" yields true, while a
                // non-primary "65" yields false.
                abiCode = Integer.parseInt(abi);
            } catch (Exception e) {
                // do nothing.
            }
            if (DeviceAbiUtils.isPrimaryAbi()) {
                return true;
            }
            if (abiCode < 61 || abiCode > 72) {
                return true;
            }

            return false;
        }

        public static boolean alwaysSupported() {
            return true;
        }

        public static boolean isAnyAbi() {
            String abi = AppContextHolder2.getCurrentAbi();
            AbiNames abiNames =AppContextHolder2.getAbiNames();
            // True when the ABI matches either the supported name or the primary name.
            return abi.equals(abiNames.getSupportedAbi()) || abi.equals(abiNames.getPrimaryAbi());
        }
    }
}
