package p.a.y.e.a.s.e.wbx.ps;

import java.util.regex.Pattern;

/**
 * Phone number and password rules, and phone masking for display.
 */
public class PasswordValidator {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT = Pattern.compile("\\d");

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Same as {@link #isPhoneNumber(String)}. */
    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /** True when the text has at least one letter and one digit. */
    public static boolean containsLetterAndDigit(String text) {
        return text != null && LETTER.matcher(text).find() && DIGIT.matcher(text).find();
    }

    /** The number with its middle four digits hidden, e.g. 138****0000; shorter text as it is. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Same as {@link #maskPhone(String)}. */
    public static String mask(String phone) {
        return maskPhone(phone);
    }
}
