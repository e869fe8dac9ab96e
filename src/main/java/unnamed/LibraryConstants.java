/*
 * Compile-time build constants for a release build with debug mode off; as static final primitives
 * and strings, they are inlined into the code that reads them.
 */
package unnamed;

public final class LibraryConstants {

	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 40;
	public static final String VERSION_NAME = "1.9.5";
	public static final boolean DEBUG_MODE = false;

	public static final String MANIFEST_PLACEHOLDER_SUFFIX = "";

	public static final String LIBRARY_PACKAGE = "com.nostra13.universalimageloader";

}
