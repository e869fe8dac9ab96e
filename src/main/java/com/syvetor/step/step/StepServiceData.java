/*
 * A plain bean with a getter and setter per field. Nothing here checks ranges or keeps the fields
 * consistent with each other.
 */
package com.syvetor.step.step;

/**
 * The user's step figures, kept as JSON in MMKV: today's and total steps, the time span the total
 * covers and the number of days in it.
 */
public class StepServiceData {
    /**
     * Step counts are ints, while the two times and the day count are longs. All fields start at 0
     * until set.
     */
    private int todayStep;
    private int totalStep;
    private long userStartTime;
    private long userEndTime;
    private long userIntervalDay;

    public int getTodayStep() {
        return todayStep;
    }

    public void setTodayStep(int todayStep) {
        this.todayStep = todayStep;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public long getUserStartTime() {
        return userStartTime;
    }

    public void setUserStartTime(long userStartTime) {
        this.userStartTime = userStartTime;
    }

    public long getUserEndTime() {
        return userEndTime;
    }

    public void setUserEndTime(long userEndTime) {
        this.userEndTime = userEndTime;
    }

    public long getUserIntervalDay() {
        return userIntervalDay;
    }

    public void setUserIntervalDay(long userIntervalDay) {
        this.userIntervalDay = userIntervalDay;
    }
}
