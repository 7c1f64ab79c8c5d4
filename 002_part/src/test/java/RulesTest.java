/*
 * Tests GuideData's static helpers directly, without a server. The first argument of time picks
 * the conversion: 0 gives a date number (year*10000 + month*100 + day), 2 that date's midnight in
 * epoch millis, and 4 a running day number. act(0, text) parses a decimal number. The default time
 * zone is changed inside a test and put back after each one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** GuideData's date rules, which the grid, the day stepping and the 8-day limit rest on. */
public class RulesTest {

    private static final long HOUR = 3600000L;

    @After
    public void zoneAsSet() {
        // A null argument makes the JVM fall back to its original default zone, so the zones set
        // below do not leak into other tests.
        TimeZone.setDefault(null);
    }

    @Test
    public void datesAndTheirMidnightsAreInverse() {
        for (String zone : new String[] {"Asia/Tokyo", "Europe/Berlin"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            // The start is one minute before midnight, just before a year end. The first 23-hour
            // step gives 22:59 on the next day, and the loop runs on past the new year and the
            // leap day.
            long t = LocalDateTime.of(2023, 12, 30, 23, 59).atZone(ZoneId.of(zone)).toInstant().toEpochMilli();
            long days = GuideData.time(4, t);
            // With 23-hour steps, t moves one hour earlier in the day at each step. Over 500
            // steps, about 479 days, it meets every hour of the day and both of Berlin's DST
            // changes.
            for (int i = 0; i < 500; i++, t += 23 * HOUR) {
                long date = GuideData.time(0, t);
                long midnight = GuideData.time(2, date);
                assertTrue(zone + " " + date, midnight <= t && t < midnight + 24 * HOUR);
                assertEquals(date, GuideData.time(0, midnight));
                // day numbers count calendar days, across months, years, the leap day and DST
                assertEquals(date + " " + zone, days + (GuideData.time(4, t) - days), GuideData.time(4, midnight));
            }
            // time(0, ...) at noon on the leap day must give 20240229, which is 2024*10000 + 229.
            assertEquals(2024 * 10000 + 229, GuideData.time(0, LocalDateTime.of(2024, 2, 29, 12, 0).atZone(ZoneId.of(zone)).toInstant().toEpochMilli()));
            // The day numbers of the leap day's midnight and the next day's midnight must differ
            // by exactly one.
            assertEquals(GuideData.time(4, GuideData.time(2, 20240229L)) + 1, GuideData.time(4, GuideData.time(2, 20240301L)));
        }
    }

    @Test
    public void textsParseAsDecimalNumbersOrZero() {
        // Empty text, a trailing letter and a minus sign each give 0, while leading zeros are
        // accepted, so "007" is 7.
        assertEquals(0, GuideData.act(0, ""));
        assertEquals(0, GuideData.act(0, "12a"));
        assertEquals(0, GuideData.act(0, "-3"));
        assertEquals(7, GuideData.act(0, "007"));
    }
}
