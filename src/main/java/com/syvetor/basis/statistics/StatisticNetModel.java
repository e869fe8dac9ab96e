/*
 * Sends the app version as a one-field JSON body through Analytics2's upload and passes the
 * caller's success and error listeners straight on. One instance, built when the class loads,
 * serves all callers.
 */
package com.syvetor.basis.statistics;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics2;

/**
 * Statistics requests to the stat server.
 */
public final class StatisticNetModel {
    private static final StatisticNetModel INSTANCE = new StatisticNetModel();

    private StatisticNetModel() {
    }

    public static StatisticNetModel getInstance() {
        return INSTANCE;
    }

    public void uploadVersion(int version, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        JSONObject data = new JSONObject();
        try {
            data.put("app_version", version);
        } catch (JSONException e) {
            // An int under a literal key gives put nothing to reject, so the checked exception is
            // rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
        Analytics2.getInstance().upload(data, success, error);
    }
}
