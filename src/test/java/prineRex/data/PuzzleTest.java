/*
 * Checks Puzzle on a text file of two discs: its moves, their inverses and orders. It also checks
 * that a bad file fails with an IOException while leaving the loaded puzzle as it was.
 */
package prineRex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class PuzzleTest {
	// Square grid, two overlapping circles of radius 0.7.
	static final String TWO_DISCS = "Two discs\n1\n0.7 1\n0,0,0,0,0;1,0,0,0,0\n";

	/**
	 * A move is applied by handing it to every location in turn.
	 */
	private static void move(Puzzle puz, Move m) {
		for (Location loc : puz.getLocationList())
			loc.move(m);
	}

	private static boolean solved(Puzzle puz) {
		for (Location loc : puz.getLocationList())
			if (!loc.getPiece().isCorrect())
				return false;
		return true;
	}

	@Test
	void aMoveTurnsPiecesItsPartnerUndoesItAndOrderTurnsComeHome() throws IOException {
		Puzzle puz = new Puzzle();
		puz.set(TWO_DISCS);
		puz.init();
		Move[] moves = puz.getMoves();
		assertEquals(4, moves.length);
		assertTrue(puz.getLocationList().size() > 1);

		// The test takes moves[3] to undo moves[2].
		move(puz, moves[2]);
		assertFalse(solved(puz));
		move(puz, moves[3]);
		assertTrue(solved(puz));

		// Applying moves[0] as many times as the absolute value of its order must leave every
		// piece correct again.
		for (int i = 0; i < Math.abs(moves[0].getOrder()); i++)
			move(puz, moves[0]);
		assertTrue(solved(puz));
	}

	@Test
	void setRefusesABadFileWithItsInputErrorAndKeepsThePuzzle() throws IOException {
		Puzzle puz = new Puzzle();
		puz.set(TWO_DISCS);
		String[] bad = {
			"Only a description",      // truncated
			"d\n1\n0.x 1\n",           // not a number
			"d\n12\n0.5 1\n",          // no such grid
			"d\n1\n0.5 1\n0,0,0\n",    // a circle without all five numbers
		};
		for (String input : bad) {
			IOException e = assertThrows(IOException.class, () -> puz.set(input));
			assertTrue(e.getMessage().startsWith("Input error: "), e.getMessage());
			// A failed set must leave toString giving the earlier text exactly.
			assertEquals(TWO_DISCS, puz.toString());
		}
	}
}
