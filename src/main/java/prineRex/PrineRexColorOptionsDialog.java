/*
 * Shows a colour options dialog for the nine colour keys defined in PrineRex, passing them with
 * matching labels and the shared settings manager to the base dialog.
 */
package prineRex;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JFrame;

import settingsmodule.ColorOptionsDialog;

public class PrineRexColorOptionsDialog extends ColorOptionsDialog{
	private static final String[] colorKeys={
		PrineRex.settingKeyBgColour,
		PrineRex.settingKeyFillColour,
		PrineRex.settingKeyCentreSelectionColour,
		PrineRex.settingKeyCircleColour1,
		PrineRex.settingKeyCircleColour2,
		PrineRex.settingKeyCircleColour3,
		PrineRex.settingKeyCircleColour4,
		PrineRex.settingKeyEdgeSelectionColour,
		PrineRex.settingKeyEdgeColour,
	};
	/**
	 * Labels are paired with colorKeys by index, so both arrays must keep the same order and
	 * length.
	 */
	private static String[] colorString={
			"Background Colour","Included Region Colour","Active Centre Colour",
			"Circle Colour 1","Circle Colour 2","Circle Colour 3","Circle Colour 4",
			"Selection Outline Colour","Outline Colour"
	};
	
	class PreviewIcon implements Icon{
		int cellSize=20;
		/**
		 * 8 by 7 cells of 20 pixels gives a 160 by 140 icon.
		 */
		int width=8*cellSize,height=7*cellSize;
		public int getIconHeight() {return height;}
		public int getIconWidth() {return width;}
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(getColor(PrineRex.settingKeyBgColour));
			g.fillRect(x,y,width,height);
		}
	}
	public PrineRexColorOptionsDialog(JFrame frame) {
		super(frame,PrineRex.settingsManager,colorKeys,colorString);
		setPreviewIcon(null);
	}
}
