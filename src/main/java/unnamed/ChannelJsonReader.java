/*
 * Turns a file of flat JSON into channel data. parseChannelMap reads the file text, walks each
 * top-level key and stores its value as a string. readChannelInfo then separates the "channel"
 * entry from the remaining entries. When the file yields no text or the JSON fails to parse, both
 * methods return null instead of throwing.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelJsonReader {

    public static final String KEY_CHANNEL = "channel";

    private ChannelJsonReader() {
    }

    public static String readFileContent(File file) {
        return FileContentReader.readString(file, 1903654775);
    }

    public static ChannelInfo2 readChannelInfo(File file) {
        Map<String, String> map = parseChannelMap(file);
        if (map == null) {
            return null;
        }
        String channel = map.get(KEY_CHANNEL);
        // Removing the key leaves ChannelInfo2 with only the extra entries; if the file has no
        // channel key, the channel passed on is null.
        map.remove(KEY_CHANNEL);
        return new ChannelInfo2(channel, map);
    }

    public static Map<String, String> parseChannelMap(File file) {
        try {
            final String fileContent = readFileContent(file);
            if(fileContent == null) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(fileContent);
            Iterator<?> iterator = jsonObject.keys();
            Map<String, String> map = new HashMap<String, String>();

            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // If getString throws JSONException for any one key, the whole parse returns null,
                // not a partial map.
                String value = jsonObject.getString(key);
                map.put(key, value);
            }

            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
