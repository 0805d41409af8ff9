package d2;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string helpers under the names ExifDate uses.
 */
public final class j_2 {
    private j_2() {
    }

    public static String C0(String text, int length) {
        return StringsKt.padStart(text, length, '0');
    }

    public static List G0(String text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence H0(String text) {
        return StringsKt.trim(text);
    }
}
