/*
 * Each masked method turns its arguments into the ones Kotlin would use. Where the mask bit for an
 * argument is set, the caller's value is replaced by Kotlin's default: false for ignoreCase, 0 for
 * startIndex and limit, the last index for lastIndexOf, the text itself for missingDelimiterValue,
 * and "|" for trimMargin. The StringsKt call then runs once. Bits count from value 1 for the first
 * argument after the receiver, so an ignoreCase that follows one other argument is bit 2, and one
 * that follows two is bit 4. Methods without a mask pass everything through, and nothing is stored
 * between calls.
 */
package utils;

import java.io.IOException;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Static entry points that each forward their arguments to the matching kotlin.text.StringsKt
 * function and return its result. A trailing int is the mask of arguments left at their defaults
 * (bit n for the n-th argument after the receiver); the trailing Object is unused.
 */
public final class KotlinStrings {
    /**
     * ignoreCase is the second argument after text, so bit 2 decides it: contains("Abc", 'a',
     * true, 2, null) searches case-sensitively and returns false.
     */
    public static boolean contains(CharSequence text, char c, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.contains(text, c, (defaults & 2) == 0 && ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.contains(text, other, (defaults & 2) == 0 && ignoreCase);
    }

    public static IntRange getIndices(CharSequence text) {
        return StringsKt.getIndices(text);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        // Example on "banana" for 'n': startIndex 3 with defaults 0 starts at 3 and returns 4;
        // with defaults 2 the start falls back to 0 and the result is 2.
        return StringsKt.indexOf(text, c, (defaults & 2) == 0 ? startIndex : 0, (defaults & 4) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.indexOf(text, string, (defaults & 2) == 0 ? startIndex : 0, (defaults & 4) == 0 && ignoreCase);
    }

    public static int lastIndexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        // The default start is the last index, so a masked startIndex searches backward from the
        // end: 'a' in "banana" with defaults 2 starts at 5 and returns 5.
        return StringsKt.lastIndexOf(text, c, (defaults & 2) == 0 ? startIndex : StringsKt.getLastIndex(text), (defaults & 4) == 0 && ignoreCase);
    }

    public static int lastIndexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.lastIndexOf(text, string, (defaults & 2) == 0 ? startIndex : StringsKt.getLastIndex(text), (defaults & 4) == 0 && ignoreCase);
    }

    /**
     * Any IOException thrown while appending propagates to the caller unchanged.
     */
    public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        StringsKt.appendElement(appendable, element, transform);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static String trimMargin(String text, String marginPrefix, int defaults, Object unused) {
        // marginPrefix is the first argument after text, so bit 1 restores the "|" margin.
        return StringsKt.trimMargin(text, (defaults & 1) == 0 ? marginPrefix : "|");
    }

    public static Integer toIntOrNull(String text) {
        // Returns null instead of throwing for text that is not a base-10 int or does not fit in
        // one, as with "2147483648".
        return StringsKt.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static List split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int defaults, Object unused) {
        // A limit of 0 means no limit. Splitting "a,b,c" on ',' with limit 2 gives [a, b,c]; with
        // defaults 4 the limit turns into 0 and gives [a, b, c].
        return StringsKt.split(text, delimiters, (defaults & 2) == 0 && ignoreCase, (defaults & 4) == 0 ? limit : 0);
    }

    public static List split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaults, Object unused) {
        return StringsKt.split(text, delimiters, (defaults & 2) == 0 && ignoreCase, (defaults & 4) == 0 ? limit : 0);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.endsWith(text, suffix, (defaults & 2) == 0 && ignoreCase);
    }

    public static boolean equals(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean regionMatches(String text, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase, int defaults, Object unused) {
        // ignoreCase is the fifth argument after text, hence bit 16; the offsets and length are
        // always passed as given, and a range past either string's end makes the result false.
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, (defaults & 16) == 0 && ignoreCase);
    }

    public static String repeat(CharSequence text, int n) {
        // An n of 0 gives an empty string; a negative n makes StringsKt throw
        // IllegalArgumentException.
        return StringsKt.repeat(text, n);
    }

    public static String substringAfter(String text, String delimiter, String missingDelimiterValue, int defaults, Object unused) {
        // When the delimiter is missing, the masked default returns the whole text:
        // substringAfter("abc", ":", "", 2, null) gives "abc", while defaults 0 gives "".
        return StringsKt.substringAfter(text, delimiter, (defaults & 2) == 0 ? missingDelimiterValue : text);
    }

    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue, int defaults, Object unused) {
        return StringsKt.substringAfterLast(text, delimiter, (defaults & 2) == 0 ? missingDelimiterValue : text);
    }

    public static String replace(String text, char oldChar, char newChar, boolean ignoreCase, int defaults, Object unused) {
        // oldChar and newChar take bits 1 and 2, so ignoreCase sits at bit 4.
        return StringsKt.replace(text, oldChar, newChar, (defaults & 4) == 0 && ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.replace(text, oldValue, newValue, (defaults & 4) == 0 && ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, int startIndex, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, startIndex, ignoreCase);
    }

    public static String substringBefore(String text, char delimiter, String missingDelimiterValue, int defaults, Object unused) {
        return StringsKt.substringBefore(text, delimiter, (defaults & 2) == 0 ? missingDelimiterValue : text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String substringBefore(String text, String delimiter, String missingDelimiterValue, int defaults, Object unused) {
        return StringsKt.substringBefore(text, delimiter, (defaults & 2) == 0 ? missingDelimiterValue : text);
    }

    public static boolean startsWith(String text, String prefix, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.startsWith(text, prefix, startIndex, (defaults & 4) == 0 && ignoreCase);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults, Object unused) {
        return StringsKt.startsWith(text, prefix, (defaults & 2) == 0 && ignoreCase);
    }

    public static char first(CharSequence text) {
        // Throws NoSuchElementException when the text is empty.
        return StringsKt.first(text);
    }

    public static String take(String text, int n) {
        // A negative n throws IllegalArgumentException; an n beyond the length returns the whole
        // text.
        return StringsKt.take(text, n);
    }
}
