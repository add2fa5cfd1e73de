package app.support;

/**
 * The refresh layout as HomeFragment's refresh listener receives it: the same role as
 * {@link p.a.y.e.a.s.e.wbx.ps.RefreshEvent}, under the name HomeFragment imports.
 */
public interface RefreshEvent extends p.a.y.e.a.s.e.wbx.ps.RefreshEvent {
}
