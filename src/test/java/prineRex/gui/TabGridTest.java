/*
 * Checks that TabGrid edits reach the puzzle. It also checks that the description and grid type
 * survive toString followed by set into a new Puzzle.
 */
package prineRex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import static prineRex.TestWindows.all;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import prineRex.data.Puzzle;
import prineRex.grid.Grid;

class TabGridTest {
	@Test
	void typedDescriptionReachesThePuzzleAndItsFile() throws Exception {
		Puzzle puz = new Puzzle();
		TabGrid tab = new TabGrid(puz);
		tab.init();
		// Typing is imitated by inserting text into the field's document.
		all(tab, JTextField.class).get(0).getDocument().insertString(0, "Two discs", null);
		assertEquals("Two discs", puz.getDescription());

		// A description with a newline must come back whole from the saved text.
		puz.setDescription("Two discs\nturning");
		Puzzle loaded = new Puzzle();
		loaded.set(puz.toString());
		assertEquals("Two discs\nturning", loaded.getDescription());
	}

	@Test
	void chosenGridBecomesThePuzzlesGridThroughSaveAndLoad() throws Exception {
		Puzzle puz = new Puzzle();
		TabGrid tab = new TabGrid(puz);
		tab.init();
		all(tab, JComboBox.class).get(0).setSelectedIndex(7);
		assertSame(Grid.getGrid(7), puz.getGrid());
		// The test expects grid 7 to give three lists of radii.
		assertEquals(3, puz.getRadii().length);

		Puzzle loaded = new Puzzle();
		loaded.set(puz.toString());
		TabGrid shown = new TabGrid(loaded);
		shown.init();
		assertEquals(7, loaded.getGrid().getType());
		assertEquals(7, all(shown, JComboBox.class).get(0).getSelectedIndex());
	}
}
