package ilist.item;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One item of the list: a name, its keys and tags, and a rating from 0 to 5.
 */
public class BasicItem {
	private String name;
	private Set<String> keys=new LinkedHashSet<String>();
	private Set<String> tags=new LinkedHashSet<String>();
	private int rating;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<String> getKeys() {
		return keys;
	}

	public void setKeys(Set<String> keys) {
		this.keys = keys;
	}

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}
}
