package o9;

import java.io.IOException;
import java.util.List;

/**
 * Static entry points that each forward their arguments unchanged to the method of the same name
 * in q_2, p_2, o_2, h_2, i_2 or s_2 and return its result. Nothing is checked here, so null
 * handling, exceptions and the meaning of the trailing int and Object arguments all belong to the
 * target.
 */
public final class g_2 extends s_2 {
    public static boolean B(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return q_2.B(charSequence, c, z, i, obj);
    }

    public static boolean C(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return q_2.C(charSequence, charSequence2, z, i, obj);
    }

    public static l9.c_2 G(CharSequence charSequence) {
        return q_2.G(charSequence);
    }

    public static int M(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return q_2.M(charSequence, c, i, z, i2, obj);
    }

    public static int N(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return q_2.N(charSequence, str, i, z, i2, obj);
    }

    public static int R(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return q_2.R(charSequence, c, i, z, i2, obj);
    }

    public static int S(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return q_2.S(charSequence, str, i, z, i2, obj);
    }

    /**
     * Any IOException thrown while appending propagates to the caller unchanged.
     */
    public static void a(Appendable appendable, Object obj, f9.l_2 transform) throws IOException {
        h_2.a(appendable, obj, transform);
    }

    public static String b0(String str, CharSequence charSequence) {
        return q_2.b0(str, charSequence);
    }

    public static String c0(String str, CharSequence charSequence) {
        return q_2.c0(str, charSequence);
    }

    public static String e(String str, String str2, int i, Object obj) {
        return i_2.e(str, str2, i, obj);
    }

    public static Integer f(String str) {
        return o_2.f(str);
    }

    public static Long h(String str) {
        return o_2.h(str);
    }

    public static List h0(CharSequence charSequence, char[] delimiters, boolean z, int i, int i2, Object obj) {
        return q_2.h0(charSequence, delimiters, z, i, i2, obj);
    }

    public static List i0(CharSequence charSequence, String[] delimiters, boolean z, int i, int i2, Object obj) {
        return q_2.i0(charSequence, delimiters, z, i, i2, obj);
    }

    public static boolean k(String str, String str2, boolean z, int i, Object obj) {
        return p_2.k(str, str2, z, i, obj);
    }

    public static boolean l(String str, String str2, boolean z) {
        return p_2.l(str, str2, z);
    }

    public static boolean m(CharSequence charSequence) {
        return p_2.m(charSequence);
    }

    public static boolean o(String str, int i, String str2, int i2, int i3, boolean z, int i4, Object obj) {
        return p_2.o(str, i, str2, i2, i3, z, i4, obj);
    }

    public static String p(CharSequence charSequence, int i) {
        return p_2.p(charSequence, i);
    }

    public static String p0(String str, String str2, String str3, int i, Object obj) {
        return q_2.p0(str, str2, str3, i, obj);
    }

    public static String r0(String str, char c, String str2, int i, Object obj) {
        return q_2.r0(str, c, str2, i, obj);
    }

    public static String s(String str, char c, char c2, boolean z, int i, Object obj) {
        return p_2.s(str, c, c2, z, i, obj);
    }

    public static String t(String str, String str2, String str3, boolean z, int i, Object obj) {
        return p_2.t(str, str2, str3, z, i, obj);
    }

    public static boolean u(String str, String str2, int i, boolean z) {
        return p_2.u(str, str2, i, z);
    }

    public static String u0(String str, char c, String str2, int i, Object obj) {
        return q_2.u0(str, c, str2, i, obj);
    }

    public static boolean v(String str, String str2, boolean z) {
        return p_2.v(str, str2, z);
    }

    public static String v0(String str, String str2, String str3, int i, Object obj) {
        return q_2.v0(str, str2, str3, i, obj);
    }

    public static boolean w(String str, String str2, int i, boolean z, int i2, Object obj) {
        return p_2.w(str, str2, i, z, i2, obj);
    }

    public static CharSequence w0(CharSequence charSequence) {
        return q_2.w0(charSequence);
    }

    public static boolean x(String str, String str2, boolean z, int i, Object obj) {
        return p_2.x(str, str2, z, i, obj);
    }

    /**
     * The class is named explicitly. This static x0 hides the one inherited from s_2, so an
     * unqualified x0(charSequence) here would call itself without end.
     */
    public static char x0(CharSequence charSequence) {
        return s_2.x0(charSequence);
    }

    /**
     * Qualified with s_2 for the same reason as x0, since an unqualified call would recurse.
     */
    public static String y0(String str, int i) {
        return s_2.y0(str, i);
    }
}
