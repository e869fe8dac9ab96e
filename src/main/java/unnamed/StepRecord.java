/*
 * Public fields with no logic; all three are 0 until assigned.
 */
package unnamed;

/**
 * Step progress as reported: today's steps, total steps and when they were read.
 */
public class StepRecord {
    public long currentStep;
    public long totalStep;
    public long timestamp;
}
