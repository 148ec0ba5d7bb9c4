package ilist.ui;

import ilist.DataCenter;
import ilist.ItemFilter;
import ilist.item.BasicItem;
import ilist.ui.generic.breadcrumb.BreadcrumbItem;
import ilist.ui.generic.breadcrumb.BreadcrumbModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The breadcrumb's filters. The root shows every item; its children are the keys. The children
 * of any other item are the tags that its items carry and its filter lacks.
 */
public class ItemFilterBreadcrumbModel implements BreadcrumbModel<ItemFilter> {
	private final BreadcrumbItem<ItemFilter> root=new BreadcrumbItem<ItemFilter>(new ItemFilter(), "All", null);

	@Override
	public BreadcrumbItem<ItemFilter> getRoot() {
		return root;
	}

	@Override
	public List<BreadcrumbItem<ItemFilter>> getChildrens(BreadcrumbItem<ItemFilter> item) {
		List<BreadcrumbItem<ItemFilter>> children=new ArrayList<BreadcrumbItem<ItemFilter>>();
		if(item==root) {
			for(String key:DataCenter.getInstance().getKeys()) {
				ItemFilter filter=new ItemFilter();
				filter.addKey(key);
				children.add(new BreadcrumbItem<ItemFilter>(filter, key, null));
			}
		} else {
			Set<String> tags=new TreeSet<String>();
			for(BasicItem basicItem:DataCenter.getInstance().getItems(item.getValue())) {
				tags.addAll(basicItem.getTags());
			}
			tags.removeAll(item.getValue().getTags());
			for(String tag:tags) {
				ItemFilter filter=item.getValue().clone();
				filter.addTag(tag);
				BreadcrumbItem<ItemFilter> child=new BreadcrumbItem<ItemFilter>(filter, tag, null);
				// blue, as addToBreadCrumb colours tags
				child.setColor(Color.BLUE);
				children.add(child);
			}
		}
		return children;
	}
}
