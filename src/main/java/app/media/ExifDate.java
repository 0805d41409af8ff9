/*
 * Holds a date and time as six integer fields, with the month counted from 1, and converts between
 * that form and epoch milliseconds through a default-zone Calendar. isValid depends on toMillis to
 * reject future values, and it also rejects a few fixed dates. format fills a pattern with
 * zero-padded fields, and toString uses it for a colon-separated layout. equals and hashCode both
 * cover all six fields.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ExifDate {
    
    public String text;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;
    
    /**
     * Stores the values as given, with no range check. The month is expected to run from 1 to 12,
     * which matches the +1 in fromMillis and the -1 in toMillis.
     */
    public ExifDate(int year, int month, int day, int hour, int minute, int second) {
        
        super();
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }
    
    /**
     * The local date and time of an instant, to the second.
     */
    public static ExifDate fromMillis(long millis) {
        // Uses the default time zone, so the same instant can give different fields on devices set
        // to different zones. Calendar months start at 0, hence the +1 below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new ExifDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    // A date is valid if it is not in the future and is none of the known placeholder dates.
    public final boolean isValid() {
        
        long millis = Calendar.getInstance().getTimeInMillis();
        
        if(this.toMillis() <= millis) {
            
            // These three are matched on year, month and day only, so any time of day on those
            // days counts as a match.
            ArrayList<ExifDate> l = (new ArrayList<>(3));
            l.add((new ExifDate(0, 0, 0, 0, 0, 0)));
            l.add((new ExifDate(1970, 1, 1, 0, 0, 0)));
            l.add((new ExifDate(1970, 1, 21, 0, 0, 0)));
            boolean b = false;
            Iterator<ExifDate> it = l.iterator();
            
            while(true) {
                
                if(!it.hasNext()) {
                    
                    break;
                }
                
                ExifDate date = it.next();
                Intrinsics.checkNotNullParameter(date, "otherDate");
                
                if(year == date.year && month == date.month && day == date.day) {
                    
                    b = true;
                    
                    break;
                }
            }
            
            // These two are matched with equals, so the hour, minute and second must also agree.
            ArrayList<ExifDate> list = (new ArrayList<>(2));
            list.add((new ExifDate(1969, 11, 31, 18, 0, 0)));
            list.add((new ExifDate(1969, 12, 31, 18, 0, 0)));
            Iterator<ExifDate> i = list.iterator();
            
            while(true) {
                
                if(!i.hasNext()) {
                    
                    break;
                }
                
                if(this.equals(i.next())) {
                    
                    b = true;
                    
                    break;
                }
            }
            
            if(!b) {
                
                return true;
            }
        }
        
        return false;
    }
    
    public final String format(String format) {
        
        // Each token is replaced by its field, padded with zeros. Padding never truncates, so year
        // 12345 keeps all five digits. Matching is case-sensitive, so MM (month) and mm (minute)
        // stay apart, and the inserted digits cannot form a later token. For example, year 5 gives
        // 0005.
        format = Pattern.compile("yyyy").matcher(format).replaceAll(StringsKt.padStart(String.valueOf(year), 4, '0'));
        format = Pattern.compile("MM").matcher(format).replaceAll(StringsKt.padStart(String.valueOf(month), 2, '0'));
        format = Pattern.compile("dd").matcher(format).replaceAll(StringsKt.padStart(String.valueOf(day), 2, '0'));
        format = Pattern.compile("HH").matcher(format).replaceAll(StringsKt.padStart(String.valueOf(hour), 2, '0'));
        format = Pattern.compile("mm").matcher(format).replaceAll(StringsKt.padStart(String.valueOf(minute), 2, '0'));
        format = Pattern.compile("ss").matcher(format).replaceAll(StringsKt.padStart(String.valueOf(second), 2, '0'));
        // Keeps only the text before the first opening parenthesis, then trims it. For example,
        // HH:mm (local) yields just the time; with no parenthesis, the whole string is kept.
        String[] arr = new String[1];
        arr[0] = "(";
        return StringsKt.trim(StringsKt.split(format, arr, false, 0).get(0)).toString();
    }
    
    public final long toMillis() {
        
        // Starts from the current time in the default zone and overwrites year, month, day, hour,
        // minute, second and millisecond. The millisecond is set to 0, so the result is a whole
        // second. Calendar is lenient by default, so month 0 becomes December of the previous
        // year.
        Object calendar = Calendar.getInstance();
        ((Calendar)calendar).set(1, year);
        ((Calendar)calendar).set(2, month - 1);
        ((Calendar)calendar).set(5, day);
        ((Calendar)calendar).set(11, hour);
        ((Calendar)calendar).set(12, minute);
        ((Calendar)calendar).set(13, second);
        ((Calendar)calendar).set(14, 0);
        return ((Calendar)calendar).getTimeInMillis();
    }
    
    @Override
    public final boolean equals(final Object other) {
        
        if(this == other) {
            
            return true;
        }
        
        if(!(other instanceof ExifDate)) {
            
            return false;
        }
        
        final ExifDate exifDate = ((ExifDate)other);
        
        if(year != exifDate.year) {
            
            return false;
        }
        
        if(month != exifDate.month) {
            
            return false;
        }
        
        if(day != exifDate.day) {
            
            return false;
        }
        
        if(hour != exifDate.hour) {
            
            return false;
        }
        
        if(minute != exifDate.minute) {
            
            return false;
        }
        
        if(second != exifDate.second) {
            
            return false;
        }
        
        return true;
    }
    
    @Override
    public final int hashCode() {
        
        int i = year;
        int j = month;
        int k = day;
        int l = hour;
        int m = minute;
        // Combines the fields in declaration order with multiplier 31. All fields 0 give 0, and
        // only second set to 7 gives 7.
        return second + (m + (l + (k + (j + (int)i * (int)31) * 31) * 31) * 31) * 31;
    }
    
    @Override
    public final String toString() {
        
        return format("yyyy:MM:dd HH:mm:ss");
    }
}
