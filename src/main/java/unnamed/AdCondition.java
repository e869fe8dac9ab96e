package unnamed;

public abstract class AdCondition {
    /**
     * 检测是否满足条件
     * @param updateInfo 应用更新数据
     * @return boolean
     */
    public abstract boolean matches(UpdateInfo updateInfo) throws Exception;
}
