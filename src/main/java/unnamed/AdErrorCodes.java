/*
 * Holds integer error codes and Chinese message strings as constants, with no behavior of its own.
 */
package unnamed;

public class AdErrorCodes {
    /**
     * These are compile-time constants, so callers compile the value in, and changing one needs
     * those callers rebuilt.
     */
    public static final int CODE_503 = 503;

    public static final int CODE_507 = 507;

    /**
     * The only negative code among these.
     */
    public static final int CODE_NEG_500 = -500;

    public static final int CODE_515 = 515;

    public static final int CODE_506 = 506;

    public static final int CODE_701 = 701;

    /**
     * Messages are separate constants, and nothing in this class ties a message to a code, so any
     * pairing is up to the code that uses them.
     */
    public static final String MESSAGE_AD_REFERENCE_CLEARED = "广告引用已置空";

    public static final String MESSAGE_BID_WON_BELOW_FLOOR = "bid竟胜但低于门槛值";

    public static final String MESSAGE_BID_NORMAL_WATERFALL_NOT_ALLOWED = "BID算法策略不能使用普通瀑布流组";

    public static final String MESSAGE_TOKEN_EMPTY = "token为空";

    public static final String MESSAGE_SOURCE_LOAD_TIMEOUT = "广告源加载超时";

    public static final String MESSAGE_S2S_API_ERROR = "S2S接口报错";

    public static final String MESSAGE_FILL_TIMEOUT = "填充超时";

    public static final String MESSAGE_AD_ALREADY_SHOWN = "该广告位已经展示过了";

    public static final String MESSAGE_S2S_PRICE_PARSE_FAILED = "S2S解析价格失败";

    public static final String MESSAGE_S2S_PRICE_TIMEOUT = "S2S获取价格超时";

    public static final String MESSAGE_AD_CONTAINER_EMPTY = "广告容器为空";

    public static final String MESSAGE_REWARD_FAILED = "激励失败";

    public static final String MESSAGE_BID_WATERFALL_TIMEOUT = "BID算法策略获取瀑布流超时";

    public static final String MESSAGE_NO_FILL = "没有广告填充";

    public static final String MESSAGE_NO_AD_RULE_CONFIG = "没有广告规则配置";

    public static final String MESSAGE_ALL_SOURCES_FAILED = "所有广告源加载失败";

    public static final String MESSAGE_AD_EXPIRED = "该广告位已经过期了";

    public static final String MESSAGE_BID_NO_WATERFALL_CONFIG = "BID算法策略没有下发瀑布流配置";

}
