/*
 * Tests DataCenter directly on temporary files: that items survive a save and reload, and how the
 * filter history moves.
 */
package ilist;

import static ilist.ui.Swing.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ilist.item.BasicItem;

import java.io.File;

import org.junit.Test;

public class DataCenterTest {
	/**
	 * The temporary file is deleted at once so that only its path is used; DataCenter then starts
	 * with no items instead of decoding an empty file.
	 */
	static File newFile() throws Exception {
		File file=File.createTempFile("ilist", ".xml");
		file.delete();
		return file;
	}

	@Test
	public void dataFileIsReadBackAsWritten() throws Exception {
		File file=newFile();
		DataCenter data=new DataCenter(file);
		assertTrue(data.getItems(new ItemFilter()).isEmpty());
		BasicItem oak=item("Oak", "tree", "green");
		oak.setRating(4);
		data.addItem(oak);
		data.addItem(item("Apple", "fruit,tree", "red,sweet"));
		// The item is renamed after it was added and saved, then saved again; the reload must show
		// the new name, because DataCenter keeps the object itself.
		oak.setName("Old oak");
		data.save();

		DataCenter read=new DataCenter(file);
		BasicItem first=read.getItems(new ItemFilter()).get(0);
		BasicItem second=read.getItems(new ItemFilter()).get(1);
		assertEquals("Old oak [tree] [green] 4", first.getName()+" "+first.getKeys()+" "+first.getTags()+" "+first.getRating());
		assertEquals("Apple [fruit, tree] [red, sweet] 0", second.getName()+" "+second.getKeys()+" "+second.getTags()+" "+second.getRating());
		// "tree" belongs to both items but is listed once, with the keys sorted.
		assertEquals("[fruit, tree]", read.getKeys().toString());
	}

	@Test
	public void navigationStopsAtItsEndsAndForgetsWhatFollowedOnAdd() throws Exception {
		DataCenter data=new DataCenter(newFile());
		ItemFilter a=new ItemFilter(), b=new ItemFilter(), c=new ItemFilter();
		// With no entries, next finds no later one and previous finds the index already at the
		// start, so the current filter stays the empty default.
		data.navigationNext();
		data.navigationPrevious();
		assertTrue(data.getCurrentItemFilter().getKeys().isEmpty());
		data.navigationAdd(a);
		data.navigationAdd(b);
		data.navigationNext();
		assertSame(b, data.getCurrentItemFilter());
		data.navigationPrevious();
		assertSame(a, data.getCurrentItemFilter());
		data.navigationPrevious();
		// The first previous goes back to the start and the second is ignored, so one next returns
		// to a.
		data.navigationPrevious();
		data.navigationNext();
		assertSame(a, data.getCurrentItemFilter());
		// Adding c while on a drops b, so the next call has nothing after c to move to.
		data.navigationAdd(c);
		data.navigationNext();
		assertSame(c, data.getCurrentItemFilter());
		data.navigationPrevious();
		assertSame(a, data.getCurrentItemFilter());
	}
}
