package p.a.y.e.a.s.e.wbx.ps;

import com.google.gson.Gson;

/**
 * Base of every presenter. A screen creates its presenter as an anonymous subclass that returns
 * the screen from the presenter's view getter.
 */
public abstract class BasePresenter2 {

    protected final Gson gson = new Gson();
}
