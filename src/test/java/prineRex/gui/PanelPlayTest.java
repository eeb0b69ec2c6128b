/*
 * Plays a two-disc puzzle through TabPlay in a real frame. A drag on a piece turns its circle, Mix
 * scrambles and Reset puts every piece back, and both buttons must be harmless before any pieces
 * exist. A piece counts as moved when it is not correct.
 */
package prineRex.gui;

import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static prineRex.TestWindows.all;
import static prineRex.TestWindows.mouse;
import static prineRex.TestWindows.press;
import static prineRex.TestWindows.settle;

import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import prineRex.data.Location;
import prineRex.data.Puzzle;

class PanelPlayTest {
	private final Puzzle puz = new Puzzle();
	private final TabPlay tab = new TabPlay(puz, new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
	private final PanelPlay panel = all(tab, PanelPlay.class).get(0);
	private final JFrame frame = new JFrame();

	@AfterEach
	void close() {
		frame.dispose();
	}

	/** Shows the tab and enters it, as the tabbed pane does. */
	private void enter() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.add(tab);
			frame.setSize(500, 400);
			frame.setVisible(true);
			// init runs after the frame is shown, so the panel already has its size when the tab
			// is entered.
			tab.init();
		});
	}

	private int movedPieces() {
		int moved = 0;
		for (Location loc : puz.getLocationList())
			if (!loc.getPiece().isCorrect())
				moved++;
		return moved;
	}

	@Test
	void draggingAPieceTurnsItsCircleMixScramblesAndResetRestores() throws Exception {
		// Square grid, two overlapping circles of radius 0.7 at (0,0) and (1,0).
		puz.set("Two discs\n1\n0.7 1\n0,0,0,0,0;1,0,0,0,0\n");
		enter();
		// The panel listens once it has built and drawn the pieces.
		for (int i = 0; i < 100 && panel.getMouseListeners().length == 0; i++)
			Thread.sleep(50);
		// A quarter of the width left of the middle lies in the left disc alone.
		int x = panel.getWidth() / 4, y = panel.getHeight() / 2;
		mouse(panel, MOUSE_PRESSED, x, y, 0);
		// Dragging 40 pixels up from that point is expected to turn the left disc.
		mouse(panel, MOUSE_DRAGGED, x, y - 40, 0);
		assertTrue(movedPieces() > 0);

		press(tab, "Mix");      // while the move is still animated
		// settle returns only after the queued click has run.
		settle();
		assertTrue(movedPieces() > 0);
		press(tab, "Reset");
		settle();
		assertEquals(0, movedPieces());
	}

	@Test
	void mixAndResetDoNothingWhileThereAreNoPieces() throws Exception {
		enter();
		SwingUtilities.invokeAndWait(() -> {
			// With no puzzle set, mix and reset must return without throwing.
			panel.mix();
			panel.reset();
		});
	}
}
