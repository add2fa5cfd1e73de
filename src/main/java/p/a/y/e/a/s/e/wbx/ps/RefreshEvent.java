package p.a.y.e.a.s.e.wbx.ps;

/**
 * The refresh layout as its refresh and load-more listeners receive it (SmartRefreshLayout
 * implements it). The screens only pass it on, so it declares nothing.
 */
public interface RefreshEvent {
}
