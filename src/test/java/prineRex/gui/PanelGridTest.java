/*
 * Drives the grid editor with synthetic drags on a 400 by 400 panel. It checks the ring radii and
 * active flags the drags leave in the puzzle, in grid units of panel.scale pixels.
 */
package prineRex.gui;

import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static prineRex.TestWindows.mouse;

import org.junit.jupiter.api.Test;

import prineRex.data.Puzzle;

class PanelGridTest {
	// The square grid's centre (0,0) is drawn at the middle of the 400 x 400 panel.
	private final Puzzle puz = new Puzzle();
	private final PanelGrid panel = new PanelGrid(puz);

	PanelGridTest() {
		panel.setSize(400, 400);
		panel.init();
	}

	private void drag(double fromRadius, double toPixels) {
		// The press starts fromRadius grid units right of centre; the drag and release end
		// toPixels right of it.
		int x0 = 200 + (int) Math.round(fromRadius * panel.scale);
		mouse(panel, MOUSE_PRESSED, x0, 200, 0);
		mouse(panel, MOUSE_DRAGGED, 200 + (int) toPixels, 200, 0);
		mouse(panel, MOUSE_RELEASED, 200 + (int) toPixels, 200, 0);
	}

	@Test
	void draggingAnEdgeSetsTheRadiusInGridUnits() {
		drag(0.1, 40);
		double before = puz.getRadii()[0][0];
		assertEquals(40 / panel.scale, before, 1e-9);

		// zoomIn makes scale larger, so the same 40 pixel drag is expected to give a smaller
		// radius.
		panel.zoomIn();
		drag(before, 40);
		assertEquals(40 / panel.scale, puz.getRadii()[0][0], 1e-9);
		assertTrue(puz.getRadii()[0][0] < before);
	}

	@Test
	void draggingFromACentreAddsAnActiveRingInDecreasingOrder() {
		puz.setActive(new boolean[][] {{false}});
		// Dragging out from the centre adds a 0.3 ring ahead of the existing 0.1 one; the new ring
		// is active while the old one stays off.
		drag(0, 0.3 * panel.scale);
		assertArrayEquals(new double[] {0.3, 0.1}, puz.getRadii()[0], 1e-9);
		assertArrayEquals(new boolean[] {true, false}, puz.getActiveRing()[0]);
	}
}
