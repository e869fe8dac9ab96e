package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Cache file names from the hash code of the image URI (universal-image-loader's generator).
 */
public class LruCacheImpl extends HashCodeFileNameGenerator implements IdGenerator {
}
