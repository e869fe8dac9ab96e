/*
 * The base URL depends only on DebugConfig.getEnvironment(). build skips null or empty parts, and
 * a null base counts as empty.
 */
package unnamed;

/**
 * URLs of the SDK API and of its web pages, for the environment the build selects.
 */
public final class UrlBuilder2 {

    private UrlBuilder2() {
    }

    /** Base URL of the API services. */
    public static String getBaseUrl() {
        return DebugConfig.getEnvironment() ? AppConstants3.BaseUrls.commerceTestHttpsUrl
                : AppConstants3.BaseUrls.commerceBaseUrl;
    }

    /** Base URL of the web pages. */
    public static String getHost() {
        return DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment());
    }

    /** {@code baseUrl} + service name + path, joined by single slashes. */
    public static String build(String baseUrl, String serviceName, String path) {
        StringBuilder url = new StringBuilder(baseUrl == null ? "" : baseUrl);
        appendSegment(url, serviceName);
        appendSegment(url, path);
        return url.toString();
    }

    private static void appendSegment(StringBuilder url, String segment) {
        if (segment == null || segment.isEmpty()) {
            return;
        }
        boolean endsWithSlash = url.length() > 0 && url.charAt(url.length() - 1) == '/';
        boolean startsWithSlash = segment.charAt(0) == '/';
        if (endsWithSlash && startsWithSlash) {
            url.append(segment, 1, segment.length());
        } else if (!endsWithSlash && !startsWithSlash && url.length() > 0) {
            // No slash is added while url is still empty, so a null base with segment "x" gives
            // "x", not "/x".
            url.append('/').append(segment);
        } else {
            url.append(segment);
        }
    }
}
