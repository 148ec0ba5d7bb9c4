/*
 * Checks ItemFilter's matching, merging and copying against one item with keys fruit and tree and
 * tags red and sweet.
 */
package ilist;

import static ilist.ui.Swing.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ilist.item.BasicItem;

import org.junit.Test;

public class ItemFilterTest {
	BasicItem apple=item("Apple", "fruit,tree", "red,sweet");

	@Test
	public void matchesAnyKeyEveryTagAndThePartOfTheName() {
		ItemFilter filter=new ItemFilter();
		assertTrue(filter.matches(apple));
		filter.addKey("vegetable");
		assertFalse(filter.matches(apple));
		filter.addKey("tree");
		assertTrue(filter.matches(apple));
		filter.addTag("red");
		assertTrue(filter.matches(apple));
		filter.addTag("green");
		assertFalse(filter.matches(apple));
		filter.getTags().remove("green");
		// "PL" matches because case is ignored: "apple" contains "pl".
		filter.setName("PL");
		assertTrue(filter.matches(apple));
		filter.setName("pear");
		assertFalse(filter.matches(apple));
	}

	@Test
	public void addTakesOnlyTheEmptyPartsAndLeavesTheOtherAlone() {
		ItemFilter other=new ItemFilter();
		other.addKey("fruit");
		other.addTag("red");
		other.setName("ap");
		ItemFilter filter=new ItemFilter();
		filter.addKey("tree");
		// filter keeps its own key [tree] but takes other's tags and name, because its tags were
		// empty and its name null.
		filter.add(other);
		assertEquals("[tree]", filter.getKeys().toString());
		assertEquals("[red]", filter.getTags().toString());
		assertEquals("ap", filter.getName());
		// The tag goes only to filter's set: add copied other's tags into it rather than sharing
		// other's set.
		filter.addTag("sweet");
		assertEquals("[red]", other.getTags().toString());
		ItemFilter named=new ItemFilter();
		named.setName("pe");
		// A name already set is kept, so "pe" is not replaced by "ap".
		named.add(other);
		assertEquals("pe", named.getName());
	}

	@Test
	public void cloneHasSetsOfItsOwn() {
		ItemFilter filter=new ItemFilter();
		filter.addKey("fruit");
		ItemFilter copy=filter.clone();
		copy.addKey("tree");
		copy.addTag("red");
		assertEquals("[fruit]", filter.getKeys().toString());
		assertTrue(filter.getTags().isEmpty());
		assertEquals("[fruit, tree]", copy.getKeys().toString());
		// clone copies the null name of the source as it is.
		assertNull(copy.getName());
	}
}
