/*
 * Tests how the built-in step counter handles a new day, trims its history and restarts. Each test
 * seeds the counter's MMKV entry with JSON history, runs its start-up path, and then reads back
 * both the counter's live values and the JSON it saved. setUp reads the storage id and key from
 * private static fields so the test writes the same entry the counter reads, and clears it so each
 * test starts empty. The counter uses the real clock, so expected counts are worked out from the
 * current minute of the day, and assertCount allows for the clock moving on between start() and
 * the check.
 */
package com.syvetor.step.step.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.function.IntSupplier;

import unnamed.DateFormatter;

/**
 * The built-in step counter's day model and its 7-day history in MMKV. Its sensor part
 * can't start here (SensorCounterStatistics asks getSystemService("") for the SensorManager), so
 * each start runs the day rules (loadToday) and then stops at that point. The code reads the wall
 * clock (System.currentTimeMillis), so "today" is the day the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StepEngineTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long MINUTE = 60L * 1000;

    private long todayStart;
    private MMKV store;
    private String key;
    private InnerAutoLeanStepCounter counter;
    private int startMinute;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
        todayStart = DateFormatter.getDayStart(System.currentTimeMillis());
        // Reads the private static storage id by reflection, so the test opens the same MMKV
        // instance the counter uses.
        String id = ReflectionHelpers.getStaticField(InnerAutoLeanStepCounter.class, "mmkvId");
        store = MMKV.mmkvWithID(id);
        key = ReflectionHelpers.getStaticField(InnerAutoLeanStepCounter.class, "storageKey");
        store.clearAll();
        // Each test calls start() so the counter reloads its day state from the store that test
        // has seeded.
        counter = InnerAutoLeanStepCounter.Companion.getInstance();
    }

    /** A fully recorded day with the same steps in every minute. */
    private static ConcurrentSkipListSet<ModuleHour> day(long start, double perMinute) {
        // The set keeps the hours sorted by ModuleHour's own ordering; 24 hours of 60 minutes
        // gives 1440 minutes, so a day at 2.0 per minute totals 2880 steps.
        ConcurrentSkipListSet<ModuleHour> hours = new ConcurrentSkipListSet<>();
        for (int h = 0; h < 24; h++) {
            ModuleHour hour = new ModuleHour();
            hour.setHours(h);
            hour.setHasFill(true);
            hour.setCreateTime(start);
            for (int m = 0; m < 60; m++) {
                hour.getStepMinute().put(m, perMinute);
            }
            hours.add(hour);
        }
        return hours;
    }

    private static int minuteOfDay() {
        Calendar now = Calendar.getInstance();
        // Gives the minute within today, from 0 to 1439; for example 14:05 gives 14 * 60 + 5 =
        // 845.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /**
     * The count is base + perMinute for each whole minute of today so far: the clock runs on, so
     * any minute from the last start to now.
     */
    private void assertCount(int base, int perMinute, IntSupplier count) {
        int got = count.getAsInt();
        int now = minuteOfDay();
        // Accepts any minute from startMinute to now: with base 0 and perMinute 2, if start() ran
        // at minute 845 and it is now 846, a count of either 1690 or 1692 passes.
        for (int minute = startMinute; minute <= now; minute++) {
            if (got == base + perMinute * minute) {
                return;
            }
        }
        // When no minute matched, the check fails against the value expected for the current
        // minute, so the message shows the difference.
        assertEquals(base + perMinute * now, got);
    }

    private ModuleFull stored() {
        // Reads back the JSON the counter saved, so the tests can check what was stored and not
        // only the state in memory.
        return JSON.parseObject(store.decodeString(key, null), ModuleFull.class);
    }

    /** Starts the counter as InnerStepCounter.init does, up to where its sensor part breaks. */
    private void start() {
        // Records the minute before starting, which gives assertCount its lower bound for the
        // clock.
        startMinute = minuteOfDay();
        try {
            counter.requestConfig();
            // Polls up to 200 times, idling the main looper and sleeping 20 ms each time (about 4
            // seconds), while start-up runs on to its sensor part.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            fail("the counter did not restart");
        } catch (NullPointerException e) {
            // Start-up counts as complete only if the NullPointerException comes from
            // SensorCounterStatistics, which shows the day rules ran before it; an exception from
            // anywhere else fails the test here.
            assertTrue(e.getStackTrace()[0].getClassName().startsWith(SensorCounterStatistics.class.getName()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewDayCopiesYesterdaysMinutesUpToNowAndKeepsItInTheHistory() {
        ModuleFull history = new ModuleFull();
        // Seeds one full day for yesterday at 2 steps per minute and nothing for today, so the
        // counter has to create today itself.
        history.getStepRecord().put(todayStart - DAY, day(todayStart - DAY, 2.0));
        store.encode(key, JSON.toJSONString(history));
        start();

        // Today's count follows yesterday's rate minute by minute: at minute 845 that is 0 + 2 *
        // 845 = 1690.
        assertCount(0, 2, counter::getTodaySteps);
        ModuleFull saved = stored();
        assertCount(0, 2, saved.getModuleToday()::getStepsUntilNow);
        assertTrue(saved.getStepRecord().containsKey(todayStart));
        // steps since yesterday morning: all of yesterday and today's so far; the sum of past days is kept
        long yesterdayMorning = todayStart - DAY + 8 * 60 * MINUTE;
        // Counting from 08:00 yesterday, the expected value still starts from all 1440 of
        // yesterday's minutes, 2 * 1440 = 2880, and then adds today's minutes.
        assertCount(2 * 1440, 2, () -> counter.getStepsSince(yesterdayMorning));
        // The saved total holds only past days (2880), and reading it does not change the result
        // of the second getStepsSince call.
        assertEquals(2 * 1440, stored().getTotalStep());
        assertCount(2 * 1440, 2, () -> counter.getStepsSince(yesterdayMorning));
    }

    @Test
    public void theSameWeekdayAWeekAgoComesFirstAndOlderDaysLeaveTheHistory() {
        ModuleFull history = new ModuleFull();
        history.getStepRecord().put(todayStart - 8 * DAY, day(todayStart - 8 * DAY, 1.0));
        history.getStepRecord().put(todayStart - 7 * DAY, day(todayStart - 7 * DAY, 3.0));
        history.getStepRecord().put(todayStart - DAY, day(todayStart - DAY, 2.0));
        store.encode(key, JSON.toJSONString(history));
        start();

        // Today follows the day seven days back at 3 per minute, not yesterday at 2.
        assertCount(0, 3, counter::getTodaySteps);
        ModuleFull saved = stored();
        assertTrue(saved.getStepRecord().containsKey(todayStart - 7 * DAY));
        // The day eight days back is dropped from the saved history while the seventh is kept.
        assertFalse(saved.getStepRecord().containsKey(todayStart - 8 * DAY));
    }

    @Test
    public void aRestartRestoresTodaysRecordAndFillsTheMinutesSinceItWasSaved() {
        ModuleFull history = new ModuleFull();
        history.getStepRecord().put(todayStart - DAY, day(todayStart - DAY, 2.0));
        store.encode(key, JSON.toJSONString(history));
        start();
        // as if today's record had been saved some minutes ago, and the history had lost its days
        ModuleFull saved = stored();
        int now = minuteOfDay();
        // Caps the gap at the minutes already past today so the minute indices below never go
        // under zero; at 00:04, for example, the gap is 4.
        int gap = Math.min(10, now);
        ModuleToday today = saved.getModuleToday();
        // Moves the saved update time back by the gap and zeroes those minutes, so the record
        // looks as if it had been saved that many minutes ago.
        today.setLastUpdateTime(today.getLastUpdateTime() - gap * MINUTE);
        for (int minute = now - gap; minute < now; minute++) {
            // minute / 60 picks the hour and minute % 60 the minute within it; minute 845 is hour
            // 14, minute 5.
            today.getStepRecord().get(minute / 60).getStepMinute().put(minute % 60, 0.0);
        }
        // With the history cleared, the restart has only today's record to work from, so the test
        // shows the zeroed minutes are filled again at the same rate.
        saved.getStepRecord().clear();
        store.encode(key, JSON.toJSONString(saved));

        start();
        assertCount(0, 2, counter::getTodaySteps);
    }

    @Test
    public void theStoredTextEncodingRoundTrips() {
        String text = "{\"steps\":1260,\"day\":\"2030-06-12\"}";
        String encoded = counter.encodeText(text);
        // The encoded form must not contain the plain digits, and decoding it must give back
        // exactly the input.
        assertFalse(encoded.contains("1260"));
        assertEquals(text, counter.decodeText(encoded));
    }
}
