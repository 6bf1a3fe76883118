/*
 * The game window: it creates the board between the two tribe panels and an End Turn button, and
 * joins them. A store click buys that unit for the tribe in turn, End Turn hands the turn to the
 * other tribe with its income, and a capital at zero health names the winner and stops play.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Game extends JFrame {

	Board board;
	TribeCenter calopian;
	TribeCenter phentian;
	JButton endTurnButton;
	JLabel winnerLabel;

	public Game() {
		super("Tribes");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		board = new Board(new CapitalListener());
		calopian = new TribeCenter(true, new StoreItemListener());
		phentian = new TribeCenter(false, new StoreItemListener());
		endTurnButton = new JButton("End Turn");
		endTurnButton.addActionListener(e -> endTurn());
		winnerLabel = new JLabel();

		JPanel bottom = new JPanel();
		bottom.add(endTurnButton);
		bottom.add(winnerLabel);
		add(calopian, BorderLayout.WEST);
		add(board, BorderLayout.CENTER);
		add(phentian, BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	// The tribe whose turn it is
	private TribeCenter inTurn() {
		return calopian.getTurn() ? calopian : phentian;
	}

	// End the turn of the tribe in turn and start the other's
	private void endTurn() {
		TribeCenter ending = inTurn();
		TribeCenter starting = ending == calopian ? phentian : calopian;
		board.switchTurn(ending.getTribeNum());
		ending.endTurn();
		// goldCount counts the starting tribe's gold miners before startTurn adds its income
		starting.goldCount(board);
		starting.startTurn();
	}

	// Buy the clicked item's unit for the tribe in turn, taking its cost only when it was placed
	public class StoreItemListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			StoreItem item = (StoreItem) e.getSource();
			TribeCenter tribe = inTurn();
			if (board.spawnTile(item.getType(), tribe.getTribeNum())) {
				tribe.raiseGold(-item.getCost());
			}
		}
	}

	// Hears the capitals' property changes; a capital at zero health or less ends the game once
	public class CapitalListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			Tile capital = (Tile) e.getSource();
			if (capital.getHealth() > 0 || !endTurnButton.isEnabled()) {
				return;
			}
			String winner = capital.getTribe() == 1 ? "Phentian" : "Calopian";
			winnerLabel.setText(winner + " wins!");
			endTurnButton.setEnabled(false);
			calopian.setEnable(false);
			phentian.setEnable(false);
			for (Tile[] tiles: board.getTiles()) {
				for (Tile tile: tiles) {
					tile.setEnabled(false);
				}
			}
		}
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(Game::new);
	}
}
