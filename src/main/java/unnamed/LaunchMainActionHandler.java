/*
 * Handles a JSON message string. When its "type" is "launch_main", it starts the launch activity
 * named in the app config and reports the message as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class LaunchMainActionHandler extends MessageHandler {

    @Override
    public boolean handleAction(Context context, String messageContent) {
        try {
            JSONObject msgObj = new JSONObject(messageContent);
            String type = msgObj.optString("type");
            if (!TextUtils.isEmpty(type) && type.equals("launch_main")) {//启动主界面
                if (AppContextHolder2.getAppConfig() != null
                && AppContextHolder2.getAppConfig().getLaunchActivity()!=null
                ) {//启动主界面
                    Intent mIntent = new Intent(context, AppContextHolder2.getAppConfig().getLaunchActivity());
                    // A new-task flag is required for Android to start an activity from a Context
                    // that may not be an Activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }


                // True even when the config or launch activity is missing and nothing was started,
                // so the message still counts as handled.
                return true;
            }
        } catch (Exception e) {

        }
        // Reached for any other type and for any exception, such as malformed JSON or a failing
        // startActivity, because the catch swallows it.
        return false;
    }

}
