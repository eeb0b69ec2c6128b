/*
 * Stores string and colour settings in a Preferences node, flushing each write at once. Defaults
 * live only in memory and are registered again at each start; colours go through the string
 * methods as integer text.
 */
package settingsmodule;

import java.awt.Color;
import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JApplet;

/**
 * Named settings kept in a preferences node, so they survive a restart. A registered default is
 * returned only while no value is stored under its key.
 */
public class SettingsManager {
	private final Preferences prefs;
	/**
	 * Defaults are never written to the node, so removing the node brings them back.
	 */
	private final HashMap<String,String> defaults=new HashMap<String,String>();

	private SettingsManager(Preferences node) {
		prefs=node;
	}

	/** Application mode: the settings live in the node of the class's package. */
	public static SettingsManager createSettingsManager(Class<?> c) {
		return new SettingsManager(Preferences.userNodeForPackage(c));
	}

	/** Applet mode: the settings live in the node called name under the user root. */
	public static SettingsManager createSettingsManager(JApplet applet, String name) {
		return new SettingsManager(Preferences.userRoot().node(name));
	}

	public void registerStringSetting(String key, String defaultValue) {
		defaults.put(key, defaultValue);
	}

	public String getStringSetting(String key) {
		// Gives the stored value first, else the registered default, else null.
		return prefs.get(key, defaults.get(key));
	}

	public void setStringSetting(String key, String value) {
		prefs.put(key, value);
		try {
			// flush asks the store to write now, so a value survives even if the program ends
			// before a sync.
			prefs.flush();
		} catch (BackingStoreException e) {
			// The value stays in the node and is written at the next sync.
		}
	}

	// Colours are stored as their ARGB value written out as a string.
	public void registerColorSetting(String key, Color defaultValue) {
		// getRGB packs alpha and RGB into one int; opaque red is stored as "-65536".
		registerStringSetting(key, Integer.toString(defaultValue.getRGB()));
	}

	public Color getColorSetting(String key) {
		// true keeps the alpha byte. A key with neither a stored value nor a default passes null
		// to parseInt, which throws NumberFormatException.
		return new Color(Integer.parseInt(getStringSetting(key)), true);
	}

	public void setColorSetting(String key, Color value) {
		setStringSetting(key, Integer.toString(value.getRGB()));
	}
}
