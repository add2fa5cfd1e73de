package project.app.common.ext.app.support.ext.shared.tools;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;

/**
 * The app's router ({@link RouterManager}) under the name the steward info adapters use.
 */
public class PageRouter {

    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    /** A postcard for the screen at path. */
    public RouterManager.Postcard build(String path) {
        return RouterManager.getInstance().build(path);
    }
}
