/*
 * Builds the app's link strings and starts in-app navigation. Nearly every builder appends a path
 * piece to the environment's base URL from
 * DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()), percent-encodes that whole string
 * and appends it to a fixed prefix, so the inner URL sits inside the outer one as one escaped
 * value. A few builders add that encoded value a second time, escaped again, after a second piece.
 * The navigation methods pass a route and extras to ARouter or to
 * RouteNavigator.openRouteWithExtras. No builder keeps state between calls, and the base URL is
 * read again on every call, so a change of environment shows up in the next call.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    /**
     * Every constant below is produced once, during class initialization, by StringDecoder.decode,
     * so StringDecoder must be usable before the first access to UrlBuilder; they are then shared
     * by all builders as fixed path pieces, separators or prefixes.
     */
    public static final String defaultPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String aliasSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String baseSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signatureSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String paramsSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String originSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String deviceSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sessionSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String indexSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String aliasPathSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String regionSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String tokenSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String detailSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signedSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String scoreSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String accountSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pageSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String hostSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keySeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String formatSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String detailSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String batchSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sourceSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String escapedPathSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String flagPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stateSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String versionSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String rangeSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String querySeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String labelSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String cacheSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String compositeSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pagedSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String cachePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pairSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String segmentSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pairSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String noteSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String aliasSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String versionSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Unlike most builders, this one does not read the environment base URL; its inner part is two
     * decoded pieces joined by AdConfig5.versionSeparator, which belongs to another class and not
     * to this class's own versionSeparator.
     */
    public static String buildBaseUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String baseUrl1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The one-argument URLEncoder.encode uses the platform default charset and form encoding,
        // so a space becomes "+" and "&" becomes "%26"; for example "a b&c" turns into "a+b%26c".
        return baseUrl + URLEncoder.encode(baseUrl1 + AdConfig5.versionSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The index is appended after the encoded base URL and separator. Digits pass through
     * URLEncoder unchanged, so buildIndexedUrl(7) ends in "7", and a negative index keeps its "-".
     */
    public static String buildIndexedUrl(int index) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + indexSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
    }

    public static String buildCacheUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return baseUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + cachePrefix);
    }

    /**
     * Joins the environment base URL, tokenSuffix and AdConfig5.versionSeparator, encodes them
     * together and puts them behind the decoded prefix.
     */
    public static String buildSignedUrl() {
        String signedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return signedUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + tokenSuffix + AdConfig5.versionSeparator);
    }

    /**
     * The key is concatenated before encoding, so any reserved characters in it are escaped along
     * with the rest; a null key is joined as the text "null".
     */
    public static String buildKeyedUrl(String key) {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        return baseUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + keySeparator + url + key);
    }

    /**
     * Same shape as buildSignedUrl, but the inner path is one decoded piece and carries no version
     * separator.
     */
    public static String buildTokenUrl() {
        String signedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return signedUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A null or empty format, as sent by buildDefaultUrl, leaves out both the extra piece and the
     * format text, so the inner part ends at compositeSeparator.
     */
    public static String buildFormattedUrl(String format) {
        String encoded = TextUtils.isEmpty(format) ?
                URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + compositeSeparator) :
                URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + compositeSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}) + format);

        // The decoded template receives the already encoded inner URL as its only format argument.
        String formatted = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), encoded);
        // The formatted string is encoded again here, so escapes are doubled: "&" becomes "%26" in
        // the first pass and "%2526" in this one.
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(formatted);
        // The result holds the formatted string twice, once as it stands and once re-encoded after
        // the decoded piece.
        return formatted + suffix;
    }

    /**
     * Logs the link at error level and returns it. The log line has a decoded piece added in
     * front, and the link is encoded once for the log and once for the return value.
     */
    public static String buildLoggedUrl() {
        String logged = StringDecoder.decode(new byte[]{}, new byte[]{});
        String loggedUrl = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + logTag;
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + logged + URLEncoder.encode(loggedUrl));
        return logged + URLEncoder.encode(loggedUrl);
    }

    public static String buildReportUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return baseUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + formatSuffix);
    }

    /**
     * Like buildKeyedUrl, but with querySeparator and no extra piece between the separator and the
     * key.
     */
    public static String buildQueryUrl(String key) {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return baseUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + querySeparator + key);
    }

    /**
     * Its inner path ends with pagedSuffix, the same piece that isLabelPresent looks for.
     */
    public static String buildStatusUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return baseUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + pagedSuffix);
    }

    /**
     * Chooses between two decoded strings by comparing the current base URL with a decoded
     * constant for exact, case-sensitive equality; any other base URL gets the second string.
     */
    public static String selectUrlByState() {
        return DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()).equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String buildParamsUrl() {
        String paramsUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return paramsUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + paramsSuffix);
    }

    public static String buildPageUrl() {
        String paramsUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return paramsUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + pathPrefix);
    }

    /**
     * Nothing here is encoded, so the caller must pass a path that is already escaped; the path is
     * joined straight after aliasSeparator.
     */
    public static String buildPathUrl(String path) {
        return DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + aliasSeparator + path;
    }

    /**
     * The inner URL has the count added after a decoded piece. It goes out once encoded on its own
     * and then, in url2, encoded again together with the outer prefix.
     */
    public static String buildCountedUrl(int count) {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url1 = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + countSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}) + count;
        // second parameter carries the whole link, prefix included
        String url2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(url + url1);
        // For count 5, url1 ends in "5"; the result is the prefix, encode(url1), and then a piece
        // followed by encode(prefix + url1).
        return url + URLEncoder.encode(url1) + url2;
    }

    /**
     * The caller's path is put into the outer string without escaping, between the leading decoded
     * piece and two more pieces. Only the base URL, deviceSuffix and the index are encoded.
     */
    public static String buildIndexedPath(String path, int index) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(path).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + deviceSuffix + index)).toString();
    }

    /**
     * Opens one ARouter route with three fixed boolean extras (true, false, true) and one string
     * extra holding value. ARouter has to be initialized before getInstance() is used.
     */
    public static void navigateWithFlags(String value) {
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), value)
                .navigation();
    }

    /**
     * Starts the route found at the base URL plus a decoded path, passing null as the extras.
     */
    public static void launchDefaultRoute() {
        RouteNavigator.openRouteWithExtras(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static String buildSessionUrl() {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + sessionSuffix);
    }

    public static String buildHostUrl() {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + hostSuffix);
    }

    public static String buildMetaUrl() {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + batchSuffix);
    }

    public static String buildDeviceUrl() {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + stateSuffix);
    }

    public static String buildAccountUrl() {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + accountSuffix);
    }

    /**
     * The index is the last item in the encoded inner string, after rangeSeparator;
     * buildRangeUrl(12) ends in "12".
     */
    public static String buildRangeUrl(int index) {
        String rangeUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return rangeUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + rangeSeparator + index);
    }

    /**
     * Uses escapedPathSuffix with no input, which makes it buildEscapedPathUrl's inner path
     * without the trailing piece and input.
     */
    public static String buildTitleUrl() {
        String rangeUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return rangeUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + escapedPathSuffix);
    }

    /**
     * The decoded template gets five arguments in this order: base URL, versionSeparator, param1,
     * param2, timestamp. Its placeholders must match those types and that order, or String.format
     * throws.
     */
    public static String buildTimedUrl(String param1, String param2, long timestamp) {
        String rangeUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String rangeUrl1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Android's Uri.encode differs from URLEncoder: a space becomes "%20" instead of "+", and
        // characters such as "!", "~" and "'" stay as they are.
        return rangeUrl + Uri.encode(String.format(rangeUrl1, DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()), versionSeparator, param1, param2, timestamp));
    }

    /**
     * Uses the double-encoding shape of buildCountedUrl, but the inner URL ends with segmentSuffix
     * and has no number.
     */
    public static String buildSegmentUrl() {
        String rangeUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String rangeUrl1 = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + segmentSuffix;
        String rangeUrl2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(rangeUrl + rangeUrl1);
        return rangeUrl + URLEncoder.encode(rangeUrl1) + rangeUrl2;
    }

    /**
     * The flag goes out as the digit 1 or 0 after the index; buildFlaggedUrl(3, true) puts "3",
     * then a decoded piece, then "1" at the end of the inner string.
     */
    public static String buildFlaggedUrl(int index, boolean flag) {
        String encodedString = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encodedString1 = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + flagPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + index + StringDecoder.decode(new byte[]{}, new byte[]{}) + (flag ? 1 : 0);
        return encodedString + URLEncoder.encode(encodedString1);
    }

    /**
     * A plain substring test on the string passed in. It matches a URL that contains pagedSuffix,
     * the piece buildStatusUrl appends before it encodes.
     */
    public static boolean isLabelPresent(String url) {
        return url.contains(pagedSuffix);
    }

    /**
     * Returns the same string as buildLocaleUrl, since both join signatureSuffix to the
     * environment base URL and use the same kind of decoded prefix.
     */
    public static String buildSignatureUrl() {
        String signedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return signedUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + signatureSuffix);
    }

    /**
     * StringBuffer.append writes the ints in decimal and the boolean as "true" or "false", so
     * (label "x", 1, 2, true) gives "x", a piece, "1", a piece, "2", a piece, then "true" before
     * encoding.
     */
    public static String buildCompositeUrl(String label, int left, int right, boolean flag) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(new StringBuffer(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()))
                        .append(detailSeparator).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(label)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(left)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(right)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }

    /**
     * A single expression: a decoded prefix followed by the encoded base URL with versionSuffix.
     */
    public static String buildVersionUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + versionSuffix);
    }

    /**
     * Ignores the environment base URL and picks one of two decoded inner strings by
     * DeviceInfoBuilder.isTestMode(). Either one is encoded behind the same prefix.
     */
    public static String buildConditionalUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (DeviceInfoBuilder.isTestMode()) {
            return baseUrl + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            return baseUrl + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Uses the same test-mode switch as buildConditionalUrl, but returns the decoded path without
     * prefix or encoding.
     */
    public static String selectDefaultPath() {
        if (DeviceInfoBuilder.isTestMode()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static String buildDetailUrl() {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + detailSuffix);
    }

    public static String buildOriginUrl() {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + pageSuffix);
    }

    /**
     * The input comes after escapedPathSuffix and one more decoded piece, and it is encoded with
     * everything else.
     */
    public static String buildEscapedPathUrl(String input) {
        String sessionUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return sessionUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + escapedPathSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + input);
    }

    /**
     * The double is written by Double.toString, so 0.5 gives "0.5" but 10000000.0 gives "1.0E7";
     * both pass through the encoder unchanged.
     */
    public static String buildScoreUrl(double score) {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String scoreUrl = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + scoreSuffix + score;
        return encodedUrl + URLEncoder.encode(scoreUrl);
    }

    public static String buildRegionUrl() {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return encodedUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + signedSuffix);
    }

    /**
     * Its body is the same as buildCountedUrl's, so for the same count both return the same
     * string.
     */
    public static String buildPagedUrl(int count) {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url1 = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + countSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}) + count;
        String url2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(url + url1);
        return url + URLEncoder.encode(url1) + url2;
    }

    /**
     * Returns the unencoded base URL plus aliasPathSuffix; buildEncodedAliasUrl encodes this
     * value.
     */
    public static String buildAliasPath() {
        String baseUrl = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + aliasPathSuffix;
        return baseUrl;
    }

    /**
     * The label comes last in the inner string and is escaped with it, so a label "a b" is sent as
     * "a+b".
     */
    public static String buildLabelUrl(String label) {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String labelUrl = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + labelSeparator + label;
        return encodedUrl + URLEncoder.encode(labelUrl);
    }

    /**
     * Same call as launchDefaultRoute, but with its own decoded path.
     */
    public static void launchFallbackRoute() {
        RouteNavigator.openRouteWithExtras(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Opens one ARouter route with two int extras, categoryId first and then uniqueId, each under
     * its own decoded key.
     */
    public static void navigateWithIds(int categoryId, int uniqueId) {
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), categoryId)
                .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId)
                .navigation();
    }

    /**
     * Uses keySeparator alone, which is the inner string of buildKeyedUrl without the extra piece
     * and key.
     */
    public static String buildLinkUrl() {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return encodedUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + keySeparator);
    }

    /**
     * The parameters are placed in reverse order: param2 goes right after the first decoded piece
     * and param1 comes at the end.
     */
    public static String buildPairUrl(String param1, String param2) {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String pairUrl = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + pairSeparator + StringDecoder.decode(new byte[]{}, new byte[]{}) + param2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + param1;
        return encodedUrl + URLEncoder.encode(pairUrl);
    }

    /**
     * Names the charset for URLEncoder through a decoded string; an unknown charset name throws
     * UnsupportedEncodingException, which is caught here.
     */
    public static String buildEncodedRegionUrl() {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encodedRegionUrl;
        try {
            encodedRegionUrl = URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + regionSuffix, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedRegionUrl = null;
        }
        return encodedUrl + encodedRegionUrl;
    }

    /**
     * Same call as launchDefaultRoute, with a third decoded path.
     */
    public static void launchHomeRoute() {
        RouteNavigator.openRouteWithExtras(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Same layout as buildCompositeUrl, but the bounds are doubles written by
     * StringBuffer.append(double), so 1 becomes "1.0" and 0.0001 becomes "1.0E-4".
     */
    public static String buildRangedUrl(String label, double left, double right, boolean flag) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(new StringBuffer(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()))
                        .append(detailSeparator).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(label)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(left)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(right)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }

    public static String buildNoteUrl() {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return encodedUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + noteSuffix);
    }

    public static String buildTagUrl() {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return encodedUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + originSuffix);
    }

    /**
     * Encodes the output of buildAliasPath, which makes it the only builder here that gets its
     * inner URL from another builder.
     */
    public static String buildEncodedAliasUrl() {
        String encodedUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return encodedUrl + URLEncoder.encode(buildAliasPath());
    }

    public static String buildSourceUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return baseUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + sourceSuffix);
    }

    /**
     * Uses the double-encoding shape of buildCountedUrl, with pairSuffix as the inner path and no
     * number.
     */
    public static String buildBatchUrl() {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url1 = DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + pairSuffix;
        String url2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(url + url1);
        return url + URLEncoder.encode(url1) + url2;
    }

    /**
     * Its body is the same as buildSignatureUrl's, so the two methods return the same string.
     */
    public static String buildLocaleUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        return baseUrl + URLEncoder.encode(DeviceInfoBuilder.getBaseUrl(DebugConfig.getEnvironment()) + signatureSuffix);
    }

    /**
     * Passing null is handled: TextUtils.isEmpty(null) is true, so buildFormattedUrl takes its
     * shorter branch and never reads the format.
     */
    public static String buildDefaultUrl() {
        return buildFormattedUrl(null);
    }

}
