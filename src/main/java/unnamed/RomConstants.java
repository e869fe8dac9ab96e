/*
 * Holds string keys, keywords and a Uri, each built from StringDecoder.decode once, when the class
 * is first initialized.
 */
package unnamed;

import android.net.Uri;

public class RomConstants {

    public static final String romKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final String versionKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final String versionPropKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final String romKeyword = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final String modelKeyword = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final String boardKeyword = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final String brandKeyword = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Uri.parse does not validate its input, so a malformed decoded string still produces a Uri
     * object rather than an exception.
     */
    public static final Uri uri = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {}));
}
