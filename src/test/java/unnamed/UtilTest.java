/*
 * Drives the helpers under Robolectric with fixed inputs and asserts exact outputs: calendar-day
 * and 24-hour spans, rounding and byte-size scaling, file writing, sizing and deletion in a
 * temporary folder, the id read back from a stored file, scroll checks on a laid-out ScrollView,
 * character wrapping and a load-more view's texts. Dates come from the at helper in the default
 * time zone, so the one test that changes that zone puts it back in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.basis.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The utility rules with real branches that no hidden string decides (date spans,
 * number rounding and sizes, file helpers, the stored id, scroll checks, text wrapping,
 * load-more texts). Formats, units and separators the code hides are empty here and not tested.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so the file test starts
     * empty every time.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void daySpansCountCalendarDaysInEitherOrder() {
        // The two instants are only one hour apart but fall on different calendar days.
        long lateEvening = at(2024, Calendar.MARCH, 1, 23, 30);
        long nextMorning = at(2024, Calendar.MARCH, 2, 0, 30);
        assertEquals(1, DateUtils2.daysBetween(lateEvening, nextMorning));
        // Swapping the arguments gives the same 1, so the count does not depend on order.
        assertEquals(1, DateUtils2.daysBetween(nextMorning, lateEvening));
        // 00:01 and 00:30 on the same date give 0 even though they are 29 minutes apart.
        assertEquals(0, DateUtils2.daysBetween(at(2024, Calendar.MARCH, 2, 0, 1), nextMorning));
        // across the end of February in a leap year
        assertEquals(2, DateUtils2.daysBetween(at(2024, Calendar.FEBRUARY, 28, 12, 0), at(2024, Calendar.MARCH, 1, 1, 0)));
        // across the 23-hour day when the clocks go forward
        TimeZone zone = TimeZone.getDefault();
        // New York moves its clocks forward on 10 March 2024, so noon on the 9th to noon on the
        // 11th is 47 hours, yet it still counts as 2 days.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, DateUtils2.daysBetween(at(2024, Calendar.MARCH, 9, 12, 0), at(2024, Calendar.MARCH, 11, 12, 0)));
        } finally {
            // Restored in finally so a failed assertion cannot leave the changed zone for later
            // tests.
            TimeZone.setDefault(zone);
        }
        // whole 24-hour spans only
        assertEquals(0, DateUtils2.daysBetweenDates(new Date(lateEvening), new Date(nextMorning)));
        // 3 days, 5 hours, 7 minutes and 59 seconds give "7": days, hours and seconds are all
        // dropped, and 59 seconds do not round the minute up.
        assertEquals("7", DateUtils2.minuteOfHour(3 * 86_400_000L + 5 * 3_600_000L + 7 * 60_000L + 59_000L));
    }

    @Test
    public void numbersRoundHalfUpAndSizesPickTheirUnit() {
        // 2.45 goes up to 2.5 and -1.25 goes to -1.3, so a half moves away from zero on both
        // sides.
        assertEquals(2.5, NumberUtils.roundToOneDecimal(2.45), 0);
        assertEquals(-1.3, NumberUtils.roundToOneDecimal(-1.25), 0);
        // the unit names are hidden strings (empty); the number is scaled to the largest unit below 1024
        assertEquals("512.0Byte", NumberUtils.formatFileSize(512, 1));
        // 1536 / 1024 = 1.5 in the next unit, with the one decimal asked for.
        assertEquals("1.5", NumberUtils.formatFileSize(1536, 1));
        // 3 MiB printed with 2 decimals gives "3.00"; 2 GiB below gives "2.0".
        assertEquals("3.00", NumberUtils.formatFileSize(3 * 1024 * 1024, 2));
        assertEquals("2.0", NumberUtils.formatFileSize(2.0 * 1024 * 1024 * 1024, 1));
        assertTrue(NumberUtils.isDigitsOnly("0042"));
        assertFalse(NumberUtils.isDigitsOnly("4.2"));
        assertFalse(NumberUtils.isDigitsOnly(null));
        assertEquals(9, NumberUtils.maxOf(new int[]{-3, 9, 4}));
        // Zero has 0 digits here, not 1; 999 has 3 and 1000 has 4.
        assertEquals(0, NumberUtils2.countDigits(0));
        assertEquals(4, NumberUtils2.countDigits(1000));
        assertEquals(3, NumberUtils2.countDigits(999));
        // A value equal to the cap of 3 digits is printed unchanged.
        assertEquals("999", NumberUtils2.formatCapped(999, 3));
        // 9 is clamped down to the upper bound 5; below, -2f is raised to the lower bound 1f.
        assertEquals(5, NumberUtils2.clampInt(9, 1, 5));
        assertEquals(1f, NumberUtils2.clampFloat(-2f, 1f, 5f), 0f);
        // larger first; equal values are equal
        assertEquals(-1, new DoubleComparator().compare(2.5, 1.0));
        assertEquals(0, new DoubleComparator().compare(2.5, 2.5));
    }

    @Test
    public void durationIsSplitIntoDaysHoursMinutesSeconds() {
        // 1 day, 2 hours, 3 minutes, 4 seconds and 999 ms; the 999 ms are dropped, not rounded up
        // to 5 seconds.
        long duration = ((1 * 24 + 2) * 60 + 3) * 60_000L + 4_000L + 999L;
        // the unit words are hidden strings (empty), so the four numbers run together
        assertEquals("1234", DurationFormatter.formatDuration(duration));
    }

    @Test
    public void fileHelpersWriteAppendReadSizeAndDelete() throws IOException {
        File root = tmp.newFolder("root");
        String log = root + "/logs/day/a.log";
        // writeText's last argument is false to overwrite and true to append; the logs/day folders
        // do not exist yet.
        assertTrue(FileUtils2.writeText(log, "one\n", false)); // creates the folders
        assertTrue(FileUtils2.writeText(log, "two", true));
        assertEquals("onetwo", FileUtils2.readFileText(log)); // lines joined
        assertTrue(FileUtils2.writeText(log, "three", false));
        assertEquals("three", FileUtils2.readFileText(log));
        // Appending empty text reports false.
        assertFalse(FileUtils2.writeText(log, "", true));
        // A missing file gives null rather than an empty string.
        assertNull(FileUtils2.readFileText(root + "/missing.txt"));

        write(new File(root, "logs/b.txt"), 7);
        write(new File(root, "logs/c.log"), 11);
        File logs = new File(root, "logs");
        // day/a.log holds the 5 bytes "three", plus 7 and 11, so the whole folder counts 23 bytes.
        assertEquals(5 + 7 + 11, FileUtils4.getFileSize(logs));
        // the filter picks the top-level entries; a picked folder counts whole
        assertEquals(11, FileUtils4.getFileSizeFiltered(logs, (dir, name) -> name.endsWith(".log")));
        // Both the folder day (5 bytes) and c.log (11) pass the filter, so 16.
        assertEquals(5 + 11, FileUtils4.getFileSizeFiltered(logs, (dir, name) -> !name.endsWith(".txt")));

        FileUtils3.deleteRecursively(logs.getPath(), false); // files go, folders stay
        assertTrue(new File(root, "logs/day").isDirectory());
        assertEquals(0, FileUtils4.getFileSize(logs));
        // The first delete removes the now file-less folder tree; the second finds nothing and
        // returns false.
        assertTrue(FileUtils4.deleteDirectory(logs.getPath()));
        assertFalse(logs.exists());
        assertFalse(FileUtils4.deleteDirectory(logs.getPath()));
        // A blank path gives false instead of throwing.
        assertFalse(FileUtils4.deleteFile(" "));
        // an empty answer body has no gzip header to look at
        assertEquals("", FileUtils2.readTextMaybeGzip(new byte[0]));
    }

    @Test
    public void theStoredIdIsReadFromItsLineInTheIdFile() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Each of the two lines pairs a key with an id around "#_#"; the "user" line must be found
        // after another key's line.
        FileStore.appendLine(app, "android_id.txt", "other#_#1\nuser#_#id-7", "\n");
        // The id already stored for "user" comes back instead of a new one.
        assertEquals("id-7", IdentityCache.getOrCreateId(app, "user"));
    }

    @Test
    public void scrollChecksAndTheRefreshScrollFollowTheVerticalAxis() {
        ScrollView scroll = new ScrollView(RuntimeEnvironment.getApplication());
        View content = new View(scroll.getContext());
        content.setMinimumHeight(300);
        // The 300-pixel child inside a 100-pixel-high viewport gives 200 pixels of vertical scroll
        // range.
        scroll.addView(content, new ViewGroup.LayoutParams(100, 300));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 100);
        // At scrollY 0 the view can move down but not up.
        assertTrue(ScrollTargetUtils.canScrollDown(scroll));
        assertFalse(ScrollTargetUtils.canScrollUp(scroll));

        scroll.scrollTo(0, 50);
        // The listener starts from the value -10, the animator's first value.
        ValueAnimator.AnimatorUpdateListener update = new ListScrollUpdater(scroll).createAnimatorListener(-10);
        ValueAnimator animator = ValueAnimator.ofInt(-10, -30);
        // Fraction 1 puts the animated value at its end, -30.
        animator.setCurrentFraction(1f);
        update.onAnimationUpdate(animator);
        // The view moves from scrollY 50 to 30 while scrollX stays 0, so only the vertical axis
        // changes.
        assertEquals(30, scroll.getScrollY());
        assertEquals(0, scroll.getScrollX());
    }

    @Test
    public void kotlinStdlibCopiesKeepTheirRules() {
        java.util.Comparator<Integer> natural = java.util.Comparator.naturalOrder();
        ReversedComparator<Integer> reversed = new ReversedComparator<>(natural);
        assertTrue(reversed.compare(1, 2) > 0);
        // reversed() gives back the very comparator that was wrapped, not a new one.
        assertTrue(reversed.reversed() == natural);
        ShortList shorts = new ShortList(3);
        shorts.add((short) 7);
        shorts.add((short) -2);
        // toArray holds only the 2 added elements, not the capacity of 3.
        assertEquals(2, shorts.toArray().length);
        assertEquals(-2, shorts.toArray()[1]);
        FloatList floats = new FloatList(2);
        floats.add(1.5f);
        assertEquals(1.5f, floats.toFloatArray()[0], 0f);
    }

    /**
     * NATIVE graphics measure real glyph widths, which the wrapping depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textWrapsToTheWidthPuttingATooWideCharacterOnALineOfItsOwn() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        // At 100 px each character is wider than the 10 px limit, so each goes on its own line,
        // and the existing newline adds no empty line.
        TextFormatUtils.wrapTextToWidth(text, "ab\ncd", 10);
        assertEquals("a\nb\nc\nd", text.getText().toString());
    }

    @Test
    public void aLoadMoreViewShowsTheTextsSetOnIt() {
        SimpleLoadMoreView2 loadMore = new SimpleLoadMoreView2();
        loadMore.setNoMoreDataText("That is all");
        loadMore.setFailPromptText("Not loaded");
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(loadMore.getLayoutId(), null);
        // convert puts the texts set above into the inflated layout's two TextViews.
        loadMore.convert(new BaseViewHolder(view));
        assertEquals("That is all", ((TextView) view.findViewById(R.id.tv_no_more_data)).getText().toString());
        assertEquals("Not loaded", ((TextView) view.findViewById(R.id.tv_fail_prompt)).getText().toString());
    }

    /**
     * Writes size zero bytes, creating parent folders first, so the file's length is exactly size.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds as well, so the result is exact to the minute in
        // the default zone at the time of the call.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }
}
