package unnamed;

/**
 * 频道下的一条广告项
 */
public class AdItem2 {
}
