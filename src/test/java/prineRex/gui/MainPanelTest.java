/*
 * Checks that loading puzzle text into a MainPanel shows its grid type and description on the
 * selected tab and leaves no unsaved changes.
 */
package prineRex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import static prineRex.TestWindows.all;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class MainPanelTest {
	@Test
	void setShowsTheSavedPuzzleOnTheShownTabUnchanged() throws Exception {
		MainPanel main = new MainPanel(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		main.set("Three kinds\n5\n0.4 1\n0.4 1\n0.4 1\n0,0,1,0,0\n");
		Component shown = all(main, JTabbedPane.class).get(0).getSelectedComponent();
		// Grid type 5, from the second line of the text, must be the selected combo box entry.
		assertEquals(5, all(shown, JComboBox.class).get(0).getSelectedIndex());
		assertEquals("Three kinds", all(shown, JTextField.class).get(0).getText());
		assertFalse(main.hasUnsavedChanges());
	}
}
