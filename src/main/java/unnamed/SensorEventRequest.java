package unnamed;

import android.content.Context;

public final class SensorEventRequest extends AbstractStatService {
    private static final String SENSOR_EVENT_PATH = "/api/sensor/event";

    public SensorEventRequest(Context context) {
        super(context);
    }

    @Override
    public String getUploadUrl() {
        return buildUrl(SENSOR_EVENT_PATH);
    }
}
