package ilist;

import ilist.item.BasicItem;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds the items and the history of filters visited. The items are read at first use from the
 * file that the system property ilist.data names (by default ilist.xml in the user's home) and
 * written back after each change.
 */
public class DataCenter {
	private static DataCenter INSTANCE = null;

	public static DataCenter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DataCenter(new File(System.getProperty("ilist.data",
					System.getProperty("user.home") + File.separator + "ilist.xml")));
		}
		return INSTANCE;
	}

	private File file;

	private List<BasicItem> items=new ArrayList<BasicItem>();

	/**
	 * The filters visited, and the index of the current one: -1 is the start, before the first.
	 */
	private List<ItemFilter> navigation=new ArrayList<ItemFilter>();
	private int navigationIndex=-1;

	/**
	 * A file that does not exist yet holds no items.
	 */
	@SuppressWarnings("unchecked")
	DataCenter(File file) {
		this.file=file;
		if(file.exists()) {
			try(XMLDecoder decoder=new XMLDecoder(new BufferedInputStream(new FileInputStream(file)))) {
				items=(List<BasicItem>)decoder.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The items that match filter, in stored order.
	 */
	public List<BasicItem> getItems(ItemFilter filter) {
		List<BasicItem> result=new ArrayList<BasicItem>();
		for(BasicItem item:items) {
			if(filter.matches(item)) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * The keys of all items, sorted, each once.
	 */
	public Set<String> getKeys() {
		Set<String> keys=new TreeSet<String>();
		for(BasicItem item:items) {
			keys.addAll(item.getKeys());
		}
		return keys;
	}

	public void addItem(BasicItem item) {
		items.add(item);
		save();
	}

	/**
	 * Writes every item to the data file; the edit panel calls it once it has changed an item.
	 */
	public void save() {
		try(XMLEncoder encoder=new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)))) {
			encoder.writeObject(items);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the entries after the current one and makes filter the current entry.
	 */
	public void navigationAdd(ItemFilter filter) {
		navigation.subList(navigationIndex+1, navigation.size()).clear();
		navigation.add(filter);
		navigationIndex++;
	}

	public void navigationPrevious() {
		if(navigationIndex>=0) {
			navigationIndex--;
		}
	}

	public void navigationNext() {
		if(navigationIndex<navigation.size()-1) {
			navigationIndex++;
		}
	}

	/**
	 * The current entry, or an empty filter at the start.
	 */
	public ItemFilter getCurrentItemFilter() {
		return navigationIndex<0 ? new ItemFilter() : navigation.get(navigationIndex);
	}
}
