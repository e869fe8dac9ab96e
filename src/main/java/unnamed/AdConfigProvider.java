/*
 * Supplies a fixed ad configuration through the AdConfigSource methods. Most keys come from
 * StringDecoder.decode over byte arrays built in place, two integer limits are read from
 * AdConstants, and the channel key is looked up in the app's manifest meta-data. Every other value
 * is a constant, either an empty string or null, so callers must tell those two apart. The held
 * Application is returned unchanged by getApplication. No method writes state, so the methods can
 * be called in any order.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class AdConfigProvider implements AdConfigSource {
    /**
     * Set once by the constructor and only read back through getApplication.
     */
    private Application application;

    public AdConfigProvider(Application application) {
        this.application = application;
    }

    @Override
    public String getAppKey() {
        // StringDecoder.decode computes the value anew from the two byte arrays on every call.
        // Nothing is cached here, so repeated calls repeat the decoding.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAppSecret() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getPort() {
        // Read from a shared static field at each call, so the port follows whatever that field
        // holds rather than a copy kept here.
        return ObfuscatedConstants.EncodedValues.decodedNumber;
    }

    @Override
    public String getServerUrl() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDeviceId() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getChannelKey() {

        // Takes two steps. The decoded string is the meta-data name, and
        // MetaDataUtils.getMetaDataInApp returns the value stored under that name in the
        // application's manifest. Changing the channel therefore means editing the manifest entry,
        // not this method.
        return MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getPlacementKey() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUserAgent() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSceneKey() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getMaxAdCount() {
        // Read from AdConstants on every call. The cap is kept there rather than in this class.
        return AdConstants.maxAdCount;
    }

    @Override
    public String getAdSource() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getBidTimeoutMillis() {
        // Like getMaxAdCount, this comes from AdConstants, so both bidding limits are set in one
        // place.
        return AdConstants.bidTimeoutMillis;
    }

    @Override
    public String getBidKey() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDefaultSource() {
        // The literal tested is empty, so TextUtils.isEmpty returns true and the method returns
        // whatever getAdSource returns. The empty-string branch is not reached.
        return TextUtils.isEmpty("") ? getAdSource() : "";
    }

    @Override
    public String getTimeKey() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getIdKey() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSessionKey() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public String getEncryptKey() {
        return "";
    }

    @Override
    public String getAdUnitId() {
        return "";
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getDebugKey() {
        return "";
    }

    @Override
    public String getPlacementId() {
        return "";
    }

    @Override
    public String getPrivacyUrl() {
        // Returns null rather than the empty string most neighbouring methods return, so callers
        // must null-check before using the value.
        return null;
    }

    @Override
    public String getRequestId() {
        return "";
    }

    @Override
    public String getBidTimeoutKey() {
        return "";
    }

    @Override
    public String getRewardToken() {
        return "";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public String getReportUrl() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getBidToken() {
        // Also null rather than empty; string operations on the result without a check would throw
        // a NullPointerException.
        return null;
    }

    @Override
    public String getBiddingFlag() {
        return "";
    }

    @Override
    public String getAdType() {
        return "";
    }

    @Override
    public String getPriceKey() {
        return "";
    }

    @Override
    public String getAdKey() {
        return "";
    }

    @Override
    public String getSuffix() {
        return "";
    }

    @Override
    public Float getPriceFactor() {
        // The boxed Float return type allows null, which is what comes back here. Unboxing the
        // result into a float would throw a NullPointerException.
        return null;
    }

    @Override
    public String getPriceUnit() {
        return "";
    }

    @Override
    public String getCacheKey() {
        return "";
    }

    @Override
    public String getRewardKey() {
        return "";
    }

    @Override
    public String getMetaKey() {
        return "";
    }

    @Override
    public String getSplashKey() {
        return "";
    }

    @Override
    public String getLoadingFlag() {
        return "";
    }

    @Override
    public String getListKey() {
        return "";
    }

    @Override
    public String getCancelFlag() {
        return "";
    }

    @Override
    public String getVideoKey() {
        return "";
    }

    @Override
    public String getArpuKey() {
        return "";
    }

    @Override
    public String getCountKey() {
        return "";
    }

    @Override
    public String getEcpmKey() {
        return "";
    }

    @Override
    public String getTagKey() {
        // Another null result among the empty-string keys; treat it as absent rather than as an
        // empty key.
        return null;
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public long getTimeoutMillis() {
        // 600 * 1000L gives 600000 milliseconds, which is ten minutes. The L suffix makes the
        // multiplication happen in long arithmetic.
        return 600 * 1000L;
    }

    @Override
    public String getChannelCode() {
        return "";
    }

    @Override
    public String getSourceKey() {
        return "";
    }

    @Override
    public String getStatusKey() {
        return "";
    }

    @Override
    public String getCacheFlag() {
        return "";
    }

    @Override
    public String getTrackingKey() {
        return "";
    }

    @Override
    public String getUaKey() {
        return "";
    }

    @Override
    public String getLevelKey() {
        return "";
    }

    @Override
    public String getNameKey() {
        return "";
    }

    @Override
    public String getTypeKey() {
        return "";
    }

    @Override
    public String getMethodKey() {
        return "";
    }

    @Override
    public String getNextAdKey() {
        return "";
    }

    @Override
    public int getMaxCount() {
        // A fixed cap of 100, separate from getMaxAdCount, which reads its value from AdConstants.
        return 100;
    }
}
