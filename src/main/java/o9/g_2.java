package o9;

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
public final class g_2 {
    public static boolean B(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return StringsKt.contains(charSequence, c, (i & 2) == 0 && z);
    }

    public static boolean C(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return StringsKt.contains(charSequence, charSequence2, (i & 2) == 0 && z);
    }

    public static IntRange G(CharSequence charSequence) {
        return StringsKt.getIndices(charSequence);
    }

    public static int M(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringsKt.indexOf(charSequence, c, (i2 & 2) == 0 ? i : 0, (i2 & 4) == 0 && z);
    }

    public static int N(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringsKt.indexOf(charSequence, str, (i2 & 2) == 0 ? i : 0, (i2 & 4) == 0 && z);
    }

    public static int R(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringsKt.lastIndexOf(charSequence, c, (i2 & 2) == 0 ? i : StringsKt.getLastIndex(charSequence), (i2 & 4) == 0 && z);
    }

    public static int S(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringsKt.lastIndexOf(charSequence, str, (i2 & 2) == 0 ? i : StringsKt.getLastIndex(charSequence), (i2 & 4) == 0 && z);
    }

    /**
     * Any IOException thrown while appending propagates to the caller unchanged.
     */
    public static void a(Appendable appendable, Object obj, Function1 transform) throws IOException {
        StringsKt.appendElement(appendable, obj, transform);
    }

    public static String b0(String str, CharSequence charSequence) {
        return StringsKt.removePrefix(str, charSequence);
    }

    public static String c0(String str, CharSequence charSequence) {
        return StringsKt.removeSuffix(str, charSequence);
    }

    public static String e(String str, String str2, int i, Object obj) {
        return StringsKt.trimMargin(str, (i & 1) == 0 ? str2 : "|");
    }

    public static Integer f(String str) {
        return StringsKt.toIntOrNull(str);
    }

    public static Long h(String str) {
        return StringsKt.toLongOrNull(str);
    }

    public static List h0(CharSequence charSequence, char[] delimiters, boolean z, int i, int i2, Object obj) {
        return StringsKt.split(charSequence, delimiters, (i2 & 2) == 0 && z, (i2 & 4) == 0 ? i : 0);
    }

    public static List i0(CharSequence charSequence, String[] delimiters, boolean z, int i, int i2, Object obj) {
        return StringsKt.split(charSequence, delimiters, (i2 & 2) == 0 && z, (i2 & 4) == 0 ? i : 0);
    }

    public static boolean k(String str, String str2, boolean z, int i, Object obj) {
        return StringsKt.endsWith(str, str2, (i & 2) == 0 && z);
    }

    public static boolean l(String str, String str2, boolean z) {
        return StringsKt.equals(str, str2, z);
    }

    public static boolean m(CharSequence charSequence) {
        return StringsKt.isBlank(charSequence);
    }

    public static boolean o(String str, int i, String str2, int i2, int i3, boolean z, int i4, Object obj) {
        return StringsKt.regionMatches(str, i, str2, i2, i3, (i4 & 16) == 0 && z);
    }

    public static String p(CharSequence charSequence, int i) {
        return StringsKt.repeat(charSequence, i);
    }

    public static String p0(String str, String str2, String str3, int i, Object obj) {
        return StringsKt.substringAfter(str, str2, (i & 2) == 0 ? str3 : str);
    }

    public static String r0(String str, char c, String str2, int i, Object obj) {
        return StringsKt.substringAfterLast(str, c, (i & 2) == 0 ? str2 : str);
    }

    public static String s(String str, char c, char c2, boolean z, int i, Object obj) {
        return StringsKt.replace(str, c, c2, (i & 4) == 0 && z);
    }

    public static String t(String str, String str2, String str3, boolean z, int i, Object obj) {
        return StringsKt.replace(str, str2, str3, (i & 4) == 0 && z);
    }

    public static boolean u(String str, String str2, int i, boolean z) {
        return StringsKt.startsWith(str, str2, i, z);
    }

    public static String u0(String str, char c, String str2, int i, Object obj) {
        return StringsKt.substringBefore(str, c, (i & 2) == 0 ? str2 : str);
    }

    public static boolean v(String str, String str2, boolean z) {
        return StringsKt.startsWith(str, str2, z);
    }

    public static String v0(String str, String str2, String str3, int i, Object obj) {
        return StringsKt.substringBefore(str, str2, (i & 2) == 0 ? str3 : str);
    }

    public static boolean w(String str, String str2, int i, boolean z, int i2, Object obj) {
        return StringsKt.startsWith(str, str2, i, (i2 & 4) == 0 && z);
    }

    public static CharSequence w0(CharSequence charSequence) {
        return StringsKt.trim(charSequence);
    }

    public static boolean x(String str, String str2, boolean z, int i, Object obj) {
        return StringsKt.startsWith(str, str2, (i & 2) == 0 && z);
    }

    public static char x0(CharSequence charSequence) {
        return StringsKt.first(charSequence);
    }

    public static String y0(String str, int i) {
        return StringsKt.take(str, i);
    }
}
