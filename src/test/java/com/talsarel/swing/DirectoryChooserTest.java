/*
 * Checks that the directory chooser lists every filesystem root, every ancestor of the start
 * folder and its subfolders, with the start folder selected, and that selecting a subfolder
 * relists around that folder.
 */
package com.talsarel.swing;

import static com.talsarel.loop.LooperTest.onGui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryChooserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Copies the list's model into a list of Files, the type the model holds.
	 */
	private static List<File> listed(JList list) {
		List<File> result = new ArrayList<File>();
		ListModel model = list.getModel();
		for (int i = 0; i < model.getSize(); i++)
			result.add((File) model.getElementAt(i));
		return result;
	}

	@Test
	public void listsRootsSubfoldersAndAncestorsAndMovesIntoAClickedFolder() throws Exception {
		File dir = folder.newFolder("a");
		File b = new File(dir, "b");
		File c = new File(dir, "c");
		assertTrue(b.mkdir() && c.mkdir() && new File(b, "d").mkdir());
		DirectoryChooser chooser = onGui(() -> new DirectoryChooser(dir, true));
		// The list is reached as the view of the scroll pane that is the content pane's first
		// component; a change of that layout breaks this lookup.
		JList list = (JList) ((JScrollPane) chooser.getContentPane().getComponent(0)).getViewport().getView();

		List<File> items = listed(list);
		for (File root : File.listRoots())
			assertTrue(items.contains(root));
		for (File ancestor = dir; ancestor != null; ancestor = ancestor.getParentFile())
			assertTrue(ancestor.getPath(), items.contains(ancestor));
		assertTrue(items.contains(b) && items.contains(c));
		assertEquals(dir, list.getSelectedValue());

		// Selecting b moves the chooser into it: b's subfolder d appears, dir stays as an
		// ancestor, and the sibling c is gone.
		onGui(() -> {
			list.setSelectedValue(b, false);
			return null;
		});
		items = listed(list);
		assertTrue(items.contains(new File(b, "d")) && items.contains(dir));
		assertFalse(items.contains(c));
		chooser.dispose();
	}
}
