/*
 * Supplies a breadcrumb's root item and the children listed for each item.
 */
package ilist.ui.generic.breadcrumb;

import java.util.List;

public interface BreadcrumbModel<V> {

    public BreadcrumbItem<V> getRoot();

    public List<BreadcrumbItem<V>> getChildrens(BreadcrumbItem<V> item);
}
