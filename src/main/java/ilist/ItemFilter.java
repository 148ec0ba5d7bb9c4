package ilist;

import ilist.item.BasicItem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Selects items by keys, tags and name. An item matches when the filter has no keys or the item
 * has at least one of them, the item has every tag of the filter, and the item's name contains
 * the filter's name, ignoring case. Empty parts match every item.
 */
public class ItemFilter implements Cloneable {
	private Set<String> keys=new LinkedHashSet<String>();
	private Set<String> tags=new LinkedHashSet<String>();
	private String name;

	public void addKey(String key) {
		keys.add(key);
	}

	public Set<String> getKeys() {
		return keys;
	}

	public void setKeys(Set<String> keys) {
		this.keys = keys;
	}

	public void addTag(String tag) {
		tags.add(tag);
	}

	public Set<String> getTags() {
		return tags;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Takes from other the keys and tags that this filter leaves empty, and the name when this one
	 * has none; an empty name stays, so it clears other's. other is not changed.
	 */
	public void add(ItemFilter other) {
		if(keys.isEmpty()) {
			keys.addAll(other.getKeys());
		}
		if(tags.isEmpty()) {
			tags.addAll(other.getTags());
		}
		if(name==null) {
			name=other.getName();
		}
	}

	public boolean matches(BasicItem item) {
		if(!keys.isEmpty() && Collections.disjoint(keys, item.getKeys())) {
			return false;
		}
		if(!item.getTags().containsAll(tags)) {
			return false;
		}
		return name==null || item.getName().toLowerCase().contains(name.toLowerCase());
	}

	/**
	 * A copy with sets of its own, so changing one filter leaves the other as it was.
	 */
	@Override
	public ItemFilter clone() {
		ItemFilter copy=new ItemFilter();
		copy.add(this);
		return copy;
	}
}
