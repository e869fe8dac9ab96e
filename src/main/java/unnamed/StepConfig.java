/*
 * A plain bean read through getters and setters. Both longs start at 0 until set, so an unset
 * value reads as zero steps at time 0.
 */
package unnamed;

/**
 * Step figure the server hands back for a day: the steps and when they were counted.
 */
public class StepConfig {
    private long updateTime;
    private long steps;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }
}
