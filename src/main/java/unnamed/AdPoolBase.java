package unnamed;

/**
 * 广告加载器缓存池的基础接口
 */
public interface AdPoolBase {
}
