/*
 * Checks that the colour options dialog stores a chosen colour in the preferences only when it is
 * closed with OK. Each pick shows the dialog from the event thread and opens the chooser through a
 * swatch. It sets a colour and closes both windows, polling until each has gone. A fresh
 * SettingsManager on the same node then reads what was stored.
 */
package prineRex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static prineRex.TestWindows.all;
import static prineRex.TestWindows.press;
import static prineRex.TestWindows.waitFor;

import java.awt.Color;
import java.util.prefs.Preferences;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import settingsmodule.SettingsManager;

class ColourDialogTest {
	private static final String NODE = "colourDialogTest";

	@AfterEach
	void removeTheTestsNode() throws Exception {
		// Deletes the node after each test, so a colour stored here never leaks into a later run.
		Preferences.userRoot().node(NODE).removeNode();
	}

	private static SettingsManager manager() {
		return SettingsManager.createSettingsManager((JApplet) null, NODE);
	}

	/** Picks a new Circle Colour 1 through its swatch, then closes the dialog with the button. */
	private static void pick(PrineRexColorOptionsDialog dialog, Color colour, String button) throws Exception {
		SwingUtilities.invokeLater(dialog::showDialog);
		waitFor(PrineRexColorOptionsDialog.class);
		// The fourth JButton in depth-first order is taken to be the Circle Colour 1 swatch, so
		// reordering the dialog's buttons breaks this test.
		JButton swatch = all(dialog, JButton.class).get(3);
		SwingUtilities.invokeLater(swatch::doClick);
		JColorChooser chooser = waitFor(JColorChooser.class);
		SwingUtilities.invokeAndWait(() -> chooser.setColor(colour));
		press(SwingUtilities.getWindowAncestor(chooser), "OK");
		while (chooser.isShowing())
			Thread.sleep(20);
		// The dialog already holds the colour before OK or Cancel decides whether it is stored.
		assertEquals(colour, dialog.getColor(PrineRex.settingKeyCircleColour1));
		press(dialog, button);
		while (dialog.isShowing())
			Thread.sleep(20);
	}

	@Test
	void okStoresTheChosenColourAndCancelStoresNothing() throws Exception {
		PrineRex.settingsManager = manager();
		for (String key : new String[] {PrineRex.settingKeyBgColour, PrineRex.settingKeyFillColour,
				PrineRex.settingKeyCentreSelectionColour, PrineRex.settingKeyCircleColour1,
				PrineRex.settingKeyCircleColour2, PrineRex.settingKeyCircleColour3,
				PrineRex.settingKeyCircleColour4, PrineRex.settingKeyEdgeSelectionColour,
				PrineRex.settingKeyEdgeColour})
			PrineRex.settingsManager.registerColorSetting(key, Color.BLACK);
		PrineRexColorOptionsDialog dialog = new PrineRexColorOptionsDialog(null);

		pick(dialog, Color.MAGENTA, "OK");
		// A new manager reads the node afresh, so this shows only what OK stored.
		assertEquals(Color.MAGENTA, manager().getColorSetting(PrineRex.settingKeyCircleColour1));

		pick(dialog, Color.ORANGE, "Cancel");
		assertEquals(Color.MAGENTA, manager().getColorSetting(PrineRex.settingKeyCircleColour1));
	}
}
