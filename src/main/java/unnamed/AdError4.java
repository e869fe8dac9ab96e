package unnamed;

/**
 * 广告错误信息：错误码与描述
 */
public class AdError4 extends AdError2 {
}
