/*
 * Drives the circle editor with synthetic mouse presses on a 400 by 400 panel. It checks which
 * circles and rings the clicks select and which moves the puzzle then builds.
 */
package prineRex.gui;

import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static prineRex.TestWindows.mouse;

import java.util.List;

import org.junit.jupiter.api.Test;

import prineRex.data.Circle;
import prineRex.data.Move;
import prineRex.data.Puzzle;

class PanelCirclesTest {
	// The square grid's centre (0,0) is drawn at the middle of the 400 x 400 panel.
	private final Puzzle puz = new Puzzle();
	private final PanelCircles panel = new PanelCircles(puz);

	PanelCirclesTest() {
		panel.setSize(400, 400);
		// init runs after setSize; the pixel positions below assume the grid centre sits at (200,
		// 200).
		panel.init();
	}

	private void clickTwoCentres() {
		mouse(panel, MOUSE_PRESSED, 200, 200, 0);
		// The second press is one grid unit right of centre and a pixel low, so a press near a
		// centre is enough.
		mouse(panel, MOUSE_PRESSED, 200 + (int) panel.scale, 201, 0);
	}

	@Test
	void clickingCentresSelectsAndDeselectsTheirCircles() {
		clickTwoCentres();
		assertEquals(2, puz.getCircleArray().size());
		assertTrue(puz.hasUnsavedChanges());
		// A press near (0, 0) removes that circle again, leaving only the one at (1, 0).
		mouse(panel, MOUSE_PRESSED, 201, 199, 0);
		assertEquals(List.of(new Circle(1, 0, 0, 0, 0)), puz.getCircleArray());
	}

	@Test
	void shiftClickTurnsAnInnerRingOffAndPlayMovesOnlyActiveRings() {
		puz.setRadii(new double[][] {{0.7, 0.3}});
		puz.setActive(new boolean[][] {{true, true}});
		clickTwoCentres();
		mouse(panel, MOUSE_PRESSED, 200 + (int) (0.1 * panel.scale), 200, SHIFT_DOWN_MASK);
		assertArrayEquals(new boolean[] {true, false}, puz.getActiveRing()[0]);
		assertEquals(2, puz.getCircleArray().size());

		puz.init();
		// Each move's circle reports ring 0, the ring left active.
		assertEquals(4, puz.getMoves().length);
		for (Move m : puz.getMoves())
			assertEquals(0, m.getCircle().getR());
	}
}
