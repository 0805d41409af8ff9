/*
 * Tests FileNameDate.find against a single format and against a list of formats with an optional
 * reference date.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FileNameDateTest {
    static final List<String> FORMATS = Arrays.asList("yyyyMMdd_HHmmss", "yyyy-MM-dd_HH-mm-ss", "yyyy-MM-dd HH.mm.ss");

    @Test
    public void findsTheDateOfAFormat() {
        assertEquals(new ExifDate(2020, 1, 2, 3, 4, 5), FileNameDate.find("IMG_20200102_030405.jpg", FORMATS.get(0)));
        assertEquals(new ExifDate(2021, 7, 8, 9, 10, 11), FileNameDate.find("holiday_2021-07-08_09-10-11.jpg", FORMATS, null));
        assertEquals(new ExifDate(2022, 12, 31, 23, 59, 58), FileNameDate.find("Screenshot 2022-12-31 23.59.58.png", FORMATS, null));
    }

    @Test
    public void noDateWithoutAMatch() {
        assertNull(FileNameDate.find("scan.jpg", FORMATS, null));
        // The digits fit the pattern, but month 13 is not a date, so nothing is found.
        assertNull(FileNameDate.find("IMG_20201302_030405.jpg", FORMATS.get(0)));
        // A dashed date does not fit the first, underscore-separated format.
        assertNull(FileNameDate.find("holiday_2021-07-08_09-10-11.jpg", FORMATS.get(0)));
    }

    @Test
    public void referenceDatePicksAmongCandidates() {
        // The name holds two dates in the first format. Without a reference the first is returned;
        // with one, the candidate nearer to it wins: 2018 for a reference one second before it,
        // and 2020 for one a month before it.
        String name = "IMG_20200101_000000_20180101_000001.jpg";
        ExifDate first = new ExifDate(2020, 1, 1, 0, 0, 0), second = new ExifDate(2018, 1, 1, 0, 0, 1);
        assertEquals(first, FileNameDate.find(name, FORMATS.get(0)));
        assertEquals(first, FileNameDate.find(name, FORMATS, null));
        assertEquals(second, FileNameDate.find(name, FORMATS, new ExifDate(2018, 1, 1, 0, 0, 0)));
        assertEquals(first, FileNameDate.find(name, FORMATS, new ExifDate(2019, 12, 1, 0, 0, 0)));
    }
}
