/*
 * Checks that a string stored through one SettingsManager is read by a later one for the same
 * class, ahead of the default it registers.
 */
package settingsmodule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsManagerTest {
	@AfterEach
	void removeTheTestsNode() throws Exception {
		// Removing the package's node afterwards keeps the stored path from reaching the next run.
		Preferences.userNodeForPackage(SettingsManagerTest.class).removeNode();
	}

	@Test
	void aStoredStringReachesTheNextManagerAndOutranksItsDefault() {
		SettingsManager first = SettingsManager.createSettingsManager(SettingsManagerTest.class);
		first.registerStringSetting("template", "");
		assertEquals("", first.getStringSetting("template"));
		first.setStringSetting("template", "/puzzles/two.txt");

		SettingsManager next = SettingsManager.createSettingsManager(SettingsManagerTest.class);
		next.registerStringSetting("template", "");
		assertEquals("/puzzles/two.txt", next.getStringSetting("template"));
	}
}
