package p.a.y.e.a.s.e.wbx.ps;

/**
 * The image picker's thumbnails, under the name some screens use: {@link PickerImageLoader}.
 */
public class PickerImageEngine extends PickerImageLoader {
}
