package p.a.y.e.a.s.e.wbx.ps;

import java.util.Locale;

/**
 * Amounts in fen as yuan text.
 */
public class MoneyFormatter {

    /** fen as yuan with two decimals, e.g. 1250 gives "12.50". */
    public static String format(long fen) {
        return String.format(Locale.ROOT, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen / 100), Math.abs(fen % 100));
    }
}
