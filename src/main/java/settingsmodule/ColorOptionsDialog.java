/*
 * Edits colour settings through a map of working colours. showDialog fills the map from the
 * SettingsManager and, as the dialog is modal, blocks until OK or Cancel hides it. Swatch buttons
 * paint the working colour of their key, and a colour chooser replaces it. Only OK writes the map
 * back to the settings.
 */
package settingsmodule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog that edits colour settings: one row per key, its label and a swatch. Clicking a
 * swatch picks a new working colour; OK stores the working colours, Cancel drops them.
 */
public class ColorOptionsDialog extends JDialog implements ActionListener {
	private final SettingsManager settingsManager;
	/**
	 * keys and labels are parallel arrays; labels must be at least as long as keys.
	 */
	private final String[] keys;
	private final String[] labels;
	/**
	 * Empty until showDialog, so getColor gives null before then.
	 */
	private final HashMap<String,Color> working=new HashMap<String,Color>();
	private final JButton[] swatches;
	private final JButton okButton=new JButton("OK");
	private final JButton cancelButton=new JButton("Cancel");
	private final JLabel preview=new JLabel();

	/** Paints the working colour of one key. */
	private class Swatch implements Icon {
		private final String key;
		Swatch(String k) {key=k;}
		public int getIconWidth() {return 40;}
		public int getIconHeight() {return 16;}
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Reads the working colour at each paint, so a repaint shows a newly picked colour.
			g.setColor(getColor(key));
			g.fillRect(x, y, getIconWidth(), getIconHeight());
			g.setColor(Color.BLACK);
			g.drawRect(x, y, getIconWidth()-1, getIconHeight()-1);
		}
	}

	public ColorOptionsDialog(JFrame owner, SettingsManager manager, String[] colorKeys, String[] colorLabels) {
		super(owner, "Edit colours", true);
		settingsManager=manager;
		keys=colorKeys;
		labels=colorLabels;
		swatches=new JButton[keys.length];
		// Zero rows means as many rows as needed, in two columns: label, then swatch.
		JPanel rows=new JPanel(new GridLayout(0,2,8,4));
		for(int i=0; i<keys.length; i++) {
			swatches[i]=new JButton(new Swatch(keys[i]));
			swatches[i].addActionListener(this);
			rows.add(new JLabel(labels[i]));
			rows.add(swatches[i]);
		}
		JPanel buttons=new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(rows, BorderLayout.CENTER);
		getContentPane().add(preview, BorderLayout.EAST);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/** Loads the working colours from the settings and shows the dialog until it is closed. */
	public void showDialog() {
		// Reloading here drops edits left over from an earlier Cancel.
		for(String key: keys)
			working.put(key, settingsManager.getColorSetting(key));
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * Other components, such as a preview icon, can read this to paint with colours not yet
	 * stored.
	 */
	public Color getColor(String key) {
		return working.get(key);
	}

	/** An icon painted with the working colours, or null for none. */
	public void setPreviewIcon(Icon icon) {
		preview.setIcon(icon);
	}

	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource()==okButton) {
			for(String key: keys)
				settingsManager.setColorSetting(key, working.get(key));
			setVisible(false);
		}
		else if(ae.getSource()==cancelButton) {
			setVisible(false);
		}
		else for(int i=0; i<keys.length; i++) {
			if(ae.getSource()==swatches[i]) {
				// JColorChooser returns null when cancelled, which keeps the working colour.
				Color c=JColorChooser.showDialog(this, labels[i], working.get(keys[i]));
				if(c!=null) {
					working.put(keys[i], c);
					repaint();
				}
			}
		}
	}
}
