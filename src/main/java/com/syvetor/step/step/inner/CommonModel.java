/*
 * getCommonRecord returns a new list of 24 ModuleHour entries, hours 0 to 23, each marked filled
 * and holding minutes 0 to 59 at the same weight. Callers may therefore change it freely.
 */
package com.syvetor.step.step.inner;

import java.util.ArrayList;

/**
 * The default reference day, used when no recorded day can serve as reference: every minute of the
 * 24 hours weighs the same, so steps spread evenly over the time they were counted in. The weight is
 * small enough that copying the whole day adds less than one step.
 */
public class CommonModel {

    /**
     * 24 × 60 = 1440 minutes at 0.0005 each add up to 0.72, which is why copying the whole day
     * adds less than one step.
     */
    static final double MINUTE_WEIGHT = 0.0005;

    public ArrayList<ModuleHour> getCommonRecord() {
        ArrayList<ModuleHour> record = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            ModuleHour moduleHour = new ModuleHour();
            moduleHour.setHours(hour);
            moduleHour.setHasFill(true);
            for (int minute = 0; minute < 60; minute++) {
                moduleHour.getStepMinute().put(minute, MINUTE_WEIGHT);
            }
            record.add(moduleHour);
        }
        return record;
    }
}
