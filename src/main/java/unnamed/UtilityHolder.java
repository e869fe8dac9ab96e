/*
 * Final class that cannot be instantiated, with a private constructor and no other members.
 */
package unnamed;

public final class UtilityHolder{
    private UtilityHolder() {
        // 避免外部创建的工具类
    }
}
