package app.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds a date written in a file name. A format uses the tokens yyyy, MM, dd, HH, mm and ss, as
 * ExifDate.format writes them; every other character stands for itself.
 */
public final class FileNameDate {
    private static final String[] TOKENS = {"yyyy", "MM", "dd", "HH", "mm", "ss"};

    private FileNameDate() {
    }

    /**
     * The first date in the name that the format gives, with the matched text kept.
     */
    public static ExifDate find(String name, String format) {
        ArrayList<ExifDate> found = findAll(name, format);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A date in the name in any of the formats. With several different dates, the one nearest to
     * the reference date wins, or the first one without a reference.
     */
    public static ExifDate find(String name, Collection<String> formats, ExifDate reference) {
        ExifDate best = null;
        for (String format : formats) {
            for (ExifDate date : findAll(name, format)) {
                if (best == null || (reference != null
                        && Math.abs(date.toMillis() - reference.toMillis()) < Math.abs(best.toMillis() - reference.toMillis()))) {
                    best = date;
                }
            }
        }
        return best;
    }

    private static ArrayList<ExifDate> findAll(String name, String format) {
        ArrayList<ExifDate> found = new ArrayList<>();
        ArrayList<String> order = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            String token = null;
            for (String candidate : TOKENS) {
                if (format.startsWith(candidate, i)) {
                    token = candidate;
                    break;
                }
            }
            if (token == null) {
                regex.append(Pattern.quote(String.valueOf(format.charAt(i))));
                i++;
            } else {
                regex.append("(\\d{").append(token.length()).append("})");
                order.add(token);
                i += token.length();
            }
        }
        Matcher matcher = Pattern.compile(regex.toString()).matcher(name);
        int start = 0;
        while (matcher.find(start)) {
            int[] fields = {0, 1, 1, 0, 0, 0};
            for (int group = 0; group < order.size(); group++) {
                fields[indexOf(order.get(group))] = Integer.parseInt(matcher.group(group + 1));
            }
            if (fields[1] >= 1 && fields[1] <= 12 && fields[2] >= 1 && fields[2] <= 31
                    && fields[3] <= 23 && fields[4] <= 59 && fields[5] <= 59) {
                ExifDate date = new ExifDate(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]);
                date.text = matcher.group();
                found.add(date);
            }
            start = matcher.start() + 1;
        }
        return found;
    }

    private static int indexOf(String token) {
        for (int i = 0; i < TOKENS.length; i++) {
            if (TOKENS[i].equals(token)) {
                return i;
            }
        }
        return -1;
    }
}
