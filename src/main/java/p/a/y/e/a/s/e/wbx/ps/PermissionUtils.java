package p.a.y.e.a.s.e.wbx.ps;

/**
 * Runtime permission checks, under the name some screens use: {@link PermissionUtil}.
 */
public class PermissionUtils extends PermissionUtil {
}
