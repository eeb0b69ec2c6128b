/*
 * Creates an empty Settings menu with its title and mnemonic; the caller adds the items.
 */
package settingsmodule;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;

/**
 * The "Settings" menu of the menu bar. The program adds its own items to it.
 */
public class SettingsMenu extends JMenu {
	public SettingsMenu(boolean isApplet, SettingsManager settingsManager) {
		super("Settings");
		setMnemonic(KeyEvent.VK_S);
	}
}
