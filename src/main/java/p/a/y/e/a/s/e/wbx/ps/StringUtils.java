package p.a.y.e.a.s.e.wbx.ps;

/**
 * Text checks of the forms.
 */
public class StringUtils {

    /** True when text holds a character other than letters (Chinese included), digits and spaces. */
    public static boolean containsSpecialChar(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && !Character.isSpaceChar(c)) {
                return true;
            }
        }
        return false;
    }
}
