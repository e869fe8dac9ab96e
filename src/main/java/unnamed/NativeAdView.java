package unnamed;

/**
 * The header view of a refreshable list (the counterpart of {@link LoadMoreListener}, its footer),
 * made by a {@link NativeAdProvider}.
 */
public interface NativeAdView {
}
