package p.a.y.e.a.s.e.wbx.ps;

/**
 * Fills a screen's fields from its starting intent; implemented by the X$$ARouter$$Autowired
 * classes and run by {@link RouterManager#inject(Object)}.
 */
public interface AutowiredInjector {

    void inject(Object target);
}
