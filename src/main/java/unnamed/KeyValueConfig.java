/*
 * Picks three values out of a string map by comparing each key with three decoded key names, and
 * keeps them as keyOne, keyTwo and keyThree.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class KeyValueConfig {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public KeyValueConfig(final Map<String, String> map) {
        // A null map leaves all three fields null.
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Branches are tried in order and only the first match is taken. Keys that match none
            // of the three names are ignored.
            if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                keyOne = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                keyTwo = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                keyThree = entry.getValue();
            }
        }
    }

    public String getKeyOne() {
        return keyOne;
    }


    public String getKeyThree() {
        return keyThree;
    }


    public String getKeyTwo() {
        return keyTwo;
    }


    @Override
    public String toString() {
        // Joins decoded separators with the fields in the order one, three, two. A field that was
        // never set prints as "null".
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + keyOne + StringDecoder.decode(new byte[]{}, new byte[]{}) + keyThree + StringDecoder.decode(new byte[]{}, new byte[]{}) + keyTwo + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
