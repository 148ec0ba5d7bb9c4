package ilist.ui;

import ilist.item.BasicItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Helpers of the window tests: the event thread, finding components, and the data file.
 */
public class Swing {
	public interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs step on the event thread and waits for it.
	 */
	public static void edt(Step step) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Waits until the X server has answered every request and the answers have been handled.
	 */
	public static void settle() throws Exception {
		new Robot().waitForIdle();
	}

	/**
	 * Every component of type below container, in the order they are laid out.
	 */
	public static <T> List<T> all(Container container, Class<T> type) {
		List<T> result=new ArrayList<T>();
		for(Component child:container.getComponents()) {
			if(type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if(child instanceof Container) {
				result.addAll(all((Container)child, type));
			}
		}
		return result;
	}

	public static BasicItem item(String name, String keys, String tags) {
		BasicItem item=new BasicItem();
		item.setName(name);
		item.setKeys(new LinkedHashSet<String>(Arrays.asList(keys.split(","))));
		item.setTags(new LinkedHashSet<String>(Arrays.asList(tags.split(","))));
		return item;
	}

	/**
	 * Writes items to a new data file and points ilist.data at it.
	 */
	public static File writeData(BasicItem... items) throws Exception {
		File file=File.createTempFile("ilist", ".xml");
		try(XMLEncoder encoder=new XMLEncoder(new FileOutputStream(file))) {
			encoder.writeObject(new ArrayList<BasicItem>(Arrays.asList(items)));
		}
		System.setProperty("ilist.data", file.getPath());
		return file;
	}

	/**
	 * The names of the items in the grid, comma-separated.
	 */
	public static String names() {
		List<String> names=new ArrayList<String>();
		for(int i=0; i<MainFrame.getInstance().getGrid().getModel().getSize(); i++) {
			names.add(((BasicItem)MainFrame.getInstance().getGrid().getModel().getElementAt(i)).getName());
		}
		return String.join(",", names);
	}
}
