/*
 * Claims a message whose JSON "type" field equals "exchange"; any other type, and text that isn't
 * valid JSON, is reported as not handled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class ExchangeHandler extends MessageHandler {

    @Override
    public boolean handleAction(Context context, String str) {
        try {
            // optString returns an empty string for a missing key, so a message without "type"
            // ends with false.
            String optString = new JSONObject(str).optString("type");
            if (!TextUtils.isEmpty(optString) && optString.equals("exchange")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
