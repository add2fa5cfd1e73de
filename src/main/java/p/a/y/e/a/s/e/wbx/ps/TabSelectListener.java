package p.a.y.e.a.s.e.wbx.ps;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tab selection of a Flyco tab layout: {@code onTabSelect(position)} when a tab is chosen,
 * {@code onTabReselect(position)} when the current one is tapped again.
 */
public interface TabSelectListener extends OnTabSelectListener {
}
