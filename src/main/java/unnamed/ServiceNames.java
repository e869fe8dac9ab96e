/*
 * Names of backend services, used as the service segment when request URLs are built. For example,
 * AdStrategyRequester returns COMMERCE_ADP_SERVICE from getServiceName, and buildUrl passes it to
 * UrlBuilder2. Fields of an interface are implicitly public static final.
 */
package unnamed;

public interface ServiceNames {
    String SCENEAD_CONFIG_SERVICE = "scenead_config_service";
    String COMMERCE_ATTRIBUTION_CALLBACK_SERVICE = "commerce_attribution_callback_service";
    String COMMERCE_SHENCE_SERVICE = "commerce_shence_service";
    String COMMERCE_CONTENT_SERVICE = "commerce_content_service";
    String SCENEAD_SHENCE_SERVICE = "scenead_shence_service";
    String COMMERCE_COMMON_SERVICE = "commerce_common_service";
    String SCENEAD_CORE_SERVICE = "scenead_core_service";
    String COMMERCE_ADP_SERVICE = "commerce_adp_service";
    String PUBLISH_INDICATOR_SERVICE = "publish_indicator_service";
    String COMMERCE_ACCOUNT_SERVICE = "commerce_account_service";
    String COMMERCE_XMUSTANG_SERVICE = "commerce_xmustang_service";
    String SCENEAD_NEWS_SERVICE = "scenead_news_service";
    String COMMERCE_ADP_ASSIST_SERVICE = "commerce_adp_assist_service";
    String COMMERCE_PAY_SERVICE = "commerce_pay_service";
    String COMMERCE_ATTRIBUTION_SERVICE = "commerce_attribution_service";
}
