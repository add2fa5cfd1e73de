package p.a.y.e.a.s.e.wbx.ps;

/**
 * The file behind a picked image's uri, under the name some screens use: {@link UriPathUtil}.
 */
public class UriUtils extends UriPathUtil {
}
