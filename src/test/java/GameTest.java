/*
 * Plays each job through the game window as the program builds it, clicking its real buttons on
 * the Swing event thread.
 */
import static org.junit.Assert.*;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

public class GameTest {

	@Rule
	public TestRule onEventThread = (base, description) -> new Statement() {
		public void evaluate() throws Throwable {
			// A one-element array, because the lambda can only capture an effectively final local;
			// it carries any failure out of the event thread.
			Throwable[] thrown = {null};
			SwingUtilities.invokeAndWait(() -> {
				try {
					base.evaluate();
				} catch (Throwable t) {
					thrown[0] = t;
				}
			});
			// Rethrowing the caught original, rather than the InvocationTargetException wrapper
			// invokeAndWait would give, lets JUnit report the real assertion failure.
			if (thrown[0] != null) {
				throw thrown[0];
			}
		}
	};

	private Game game;

	@Before
	public void start() {
		game = new Game();
	}

	@After
	public void close() {
		game.dispose();
	}

	/**
	 * getTiles is indexed [row][column]; the capitals sit at (0, 0) and (9, 9).
	 */
	private Tile tile(int row, int column) {
		return game.board.getTiles()[row][column];
	}

	private void click(int row, int column) {
		// A press time of 0 fires the tile's action at once, without holding the event thread.
		tile(row, column).doClick(0);
	}

	// Store items in cost order: 0 Miner, 1 Swordsman, 2 Knight, 3 Trebuchet
	private StoreItem item(TribeCenter tribe, int index) {
		// Relies on the order in which TribeCenter adds its children: the two gold labels at 1 and
		// 2, the Store at 3.
		return (StoreItem) ((Store) tribe.getComponent(3)).getComponent(index);
	}

	private String gold(TribeCenter tribe) {
		// Joins both labels into one string, for example "Gold: 4, Gold/Turn: 2", so a single
		// assertion checks gold and income together.
		return ((JLabel) tribe.getComponent(1)).getText() + ", " + ((JLabel) tribe.getComponent(2)).getText();
	}

	private void endTurns(int count) {
		for (int i = 0; i < count; i++) {
			// Each click runs Game's endTurn synchronously; an even count returns the turn to the
			// same tribe.
			game.endTurnButton.doClick(0);
		}
	}

	@Test
	public void startShowsBoardTribesAndEndTurn() {
		assertTrue(game.isShowing());
		assertTrue(game.board.isShowing() && game.calopian.isShowing() && game.phentian.isShowing());
		assertTrue(game.endTurnButton.isShowing());
		assertEquals(Tile.Type.Capital, tile(0, 0).getType());
		assertEquals(Tile.Type.Capital, tile(9, 9).getType());
		assertEquals(Tile.Type.Gold, tile(0, 2).getType());
		assertEquals(Tile.Type.Blank, tile(1, 0).getType());
		assertEquals("Gold: 4, Gold/Turn: 2", gold(game.calopian));
		assertTrue(item(game.calopian, 0).isEnabled());
		assertFalse(item(game.calopian, 1).isEnabled());
		for (int i = 0; i < 4; i++) {
			assertFalse(item(game.phentian, i).isEnabled());
		}
	}

	@Test
	public void buyingPlacesTheUnitNearTheCapitalAndTakesItsCost() {
		item(game.calopian, 0).doClick(0);
		assertEquals(Tile.Type.Miner, tile(0, 1).getType());
		assertEquals(1, tile(0, 1).getTribe());
		assertEquals("Gold: 2, Gold/Turn: 2", gold(game.calopian));
		item(game.calopian, 0).doClick(0);
		assertEquals(Tile.Type.Miner, tile(1, 0).getType());
		// No gold left: the item is off and a click buys nothing
		assertFalse(item(game.calopian, 0).isEnabled());
		item(game.calopian, 0).doClick(0);
		assertEquals(Tile.Type.Blank, tile(1, 1).getType());

		endTurns(1);
		item(game.phentian, 0).doClick(0);
		assertEquals(Tile.Type.Miner, tile(9, 8).getType());
		assertEquals(2, tile(9, 8).getTribe());
		assertEquals("Gold: 2, Gold/Turn: 2", gold(game.phentian));
	}

	@Test
	public void buyingWithNoFreeCellTakesNoGold() {
		// Calls the board directly, so no gold is taken, until spawnTile reports it could not
		// place a Miner; the store click then fails to spawn and Game skips raiseGold.
		while (game.board.spawnTile(Tile.Type.Miner, 1)) {
		}
		item(game.calopian, 0).doClick(0);
		assertEquals("Gold: 4, Gold/Turn: 2", gold(game.calopian));
	}

	@Test
	public void selectMarksReachAndDeselectClearsIt() {
		item(game.calopian, 0).doClick(0);
		click(0, 1);
		assertTrue(tile(0, 1).getPressed());
		assertTrue(tile(1, 1).isReachable() && tile(1, 1).isEnabled());
		assertTrue(tile(0, 2).isReachable() && tile(0, 2).isEnabled());
		assertFalse(tile(1, 3).isEnabled());
		click(0, 1);
		assertFalse(tile(0, 1).getPressed());
		assertFalse(tile(1, 1).isEnabled());
	}

	@Test
	public void minerBecomesGoldMinerOnGoldAndLeavesTheGoldBehind() {
		item(game.calopian, 0).doClick(0);
		click(0, 1);
		click(0, 2);
		assertEquals(Tile.Type.GoldMiner, tile(0, 2).getType());
		assertEquals(1, tile(0, 2).getTribe());
		assertEquals(Tile.Type.Blank, tile(0, 1).getType());
		// One move a turn
		click(0, 2);
		assertFalse(tile(1, 2).isReachable() && tile(1, 2).isEnabled());

		// Two turn ends give Calopian back its turn and its gold miner a fresh move.
		endTurns(2);
		click(0, 2);
		click(1, 2);
		assertEquals(Tile.Type.Miner, tile(1, 2).getType());
		assertEquals(1, tile(1, 2).getTribe());
		assertEquals(Tile.Type.Gold, tile(0, 2).getType());
	}

	@Test
	public void endTurnHandsOverUnitsStoreAndIncome() {
		item(game.calopian, 0).doClick(0);
		click(0, 1);
		click(0, 2);
		endTurns(1);
		assertFalse(tile(0, 2).isEnabled());
		assertFalse(item(game.calopian, 0).isEnabled());
		assertTrue(item(game.phentian, 0).isEnabled());
		assertEquals("Gold: 4, Gold/Turn: 2", gold(game.phentian));
		// A recount for the tribe out of turn leaves its store off
		game.calopian.goldCount(game.board);
		assertFalse(item(game.calopian, 0).isEnabled());

		endTurns(1);
		assertTrue(tile(0, 2).isEnabled());
		assertFalse(item(game.phentian, 0).isEnabled());
		// 2 left after the Miner, plus 2 and 2 for the gold miner
		assertEquals("Gold: 6, Gold/Turn: 4", gold(game.calopian));
	}

	@Test
	public void attackKillsAUnitWhichLeavesItsCell() {
		item(game.calopian, 0).doClick(0);
		// An odd count leaves Phentian in turn, after enough turns of income to buy a Knight.
		endTurns(7);
		item(game.phentian, 2).doClick(0);
		assertEquals(Tile.Type.Knight, tile(9, 8).getType());
		click(9, 8);
		click(6, 5);
		endTurns(1);
		click(0, 1);
		click(1, 1);
		endTurns(1);
		click(6, 5);
		click(3, 2);
		// The moved Knight still attacks within two cells
		click(3, 2);
		assertTrue(tile(1, 1).isAttackable() && tile(1, 1).isEnabled());
		assertFalse(tile(0, 0).isAttackable());
		click(1, 1);
		assertEquals(Tile.Type.Blank, tile(1, 1).getType());
		assertEquals(0, tile(1, 1).getTribe());
		assertFalse(tile(3, 2).isEnabled());
	}

	@Test
	public void capitalAtZeroHealthNamesTheWinnerAndStopsPlay() {
		// An even count leaves Calopian in turn with the gold that many turns of income add,
		// enough for a Trebuchet.
		endTurns(16);
		item(game.calopian, 3).doClick(0);
		click(0, 1);
		click(1, 2);
		endTurns(2);
		click(1, 2);
		click(2, 3);
		endTurns(2);
		click(2, 3);
		click(3, 4);
		int hits = 0;
		while (game.endTurnButton.isEnabled()) {
			// From the second hit on, two turn ends come first, so the Trebuchet gets a fresh
			// attack each time.
			if (hits > 0) {
				endTurns(2);
			}
			click(3, 4);
			click(9, 9);
			hits++;
			// Each hit takes 6 health: after 16 hits the capital has 4 left, and the 17th takes it
			// to -2.
			assertEquals(100 - 6 * hits, tile(9, 9).getHealth());
		}
		// 17 is the first count with 6 * hits at least 100, and only then does CapitalListener
		// disable End Turn and end the loop.
		assertEquals(17, hits);
		assertEquals("Calopian wins!", game.winnerLabel.getText());
		// The button is disabled, so doClick fires no action and Calopian keeps the turn.
		endTurns(1);
		assertTrue(game.calopian.getTurn());
		assertFalse(tile(3, 4).isEnabled());
	}
}
