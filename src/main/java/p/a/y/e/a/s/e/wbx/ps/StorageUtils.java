package p.a.y.e.a.s.e.wbx.ps;

/**
 * The app's photo folder, under the name some screens use: {@link StorageUtil}.
 */
public class StorageUtils extends StorageUtil {
}
