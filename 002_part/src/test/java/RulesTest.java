import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** J's date rules, which the grid, the day stepping and the 8-day limit rest on. */
public class RulesTest {

    private static final long HOUR = 3600000L;

    @After
    public void zoneAsSet() {
        TimeZone.setDefault(null);
    }

    @Test
    public void datesAndTheirMidnightsAreInverse() {
        for (String zone : new String[] {"Asia/Tokyo", "Europe/Berlin"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            long t = LocalDateTime.of(2023, 12, 30, 23, 59).atZone(ZoneId.of(zone)).toInstant().toEpochMilli();
            long days = J.append(4, t);
            for (int i = 0; i < 500; i++, t += 23 * HOUR) {
                long date = J.append(0, t);
                long midnight = J.append(2, date);
                assertTrue(zone + " " + date, midnight <= t && t < midnight + 24 * HOUR);
                assertEquals(date, J.append(0, midnight));
                // day numbers count calendar days, across months, years, the leap day and DST
                assertEquals(date + " " + zone, days + (J.append(4, t) - days), J.append(4, midnight));
            }
            assertEquals(2024 * 10000 + 229, J.append(0, LocalDateTime.of(2024, 2, 29, 12, 0).atZone(ZoneId.of(zone)).toInstant().toEpochMilli()));
            assertEquals(J.append(4, J.append(2, 20240229L)) + 1, J.append(4, J.append(2, 20240301L)));
        }
    }

    @Test
    public void textsParseAsDecimalNumbersOrZero() {
        assertEquals(0, J.append(0, ""));
        assertEquals(0, J.append(0, "12a"));
        assertEquals(0, J.append(0, "-3"));
        assertEquals(7, J.append(0, "007"));
    }
}
