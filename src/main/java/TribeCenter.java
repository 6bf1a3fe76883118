/*
 * Keeps one tribe's gold, income and store panel, and switches the store on and off with the turn.
 * Income per turn is 2 plus 2 for each of the tribe's gold miners, counted from the board by
 * goldCount; each gold change refreshes the labels and the store's enabled items. The side built
 * with turn true becomes tribe 1 and starts with its first income; the other becomes tribe 2 with
 * its store off.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TribeCenter extends JPanel {
	
	private Store store;
	private JLabel goldDisplay;
	private JLabel goldRaiseDisplay;
	private JLabel TribeName;
	private int goldMiners;
	private int goldCount;
	private int goldRaise;
	private Boolean turn;
	private int tribeNum;
	
	public TribeCenter(Boolean turn, ActionListener storeItemListener) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setPreferredSize(new Dimension(200, 400));
		this.turn = turn;
		// goldCount is still 0 here; the store gets its real gold from store.update below.
		store = new Store(goldCount, storeItemListener);
		
		// set defaults
		goldMiners = 0;
		goldCount = 2;
		goldRaise = (goldMiners * 2) + 2;
		
		// Set display for gold labels
		TribeName = new JLabel();
		goldDisplay = new JLabel("Gold: " + goldCount);
		goldRaiseDisplay = new JLabel("Gold/Turn: " + goldRaise);
		store.update(goldCount);
		
		//set alignment to center
		TribeName.setAlignmentX(Component.CENTER_ALIGNMENT);
		goldDisplay.setAlignmentX(Component.CENTER_ALIGNMENT);
		goldRaiseDisplay.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		//add objects
		add(TribeName);
		add(goldDisplay);
		add(goldRaiseDisplay);
		add(store);
		
		// check if its their turn, if so raise gold and set tribe number to Calopian
		if(turn) {
			// Starting gold 2 plus income 2 gives tribe 1 four gold.
			raiseGold();
			tribeNum = 1;
			TribeName.setText("Calopian");
		// Default to Phentian
		} else {
			store.setEnable(turn);
			tribeNum = 2;
			TribeName.setText("Phentian");
		}
	}
	
	// raise gold by the current default gold raise
	public void raiseGold() {
		goldCount += goldRaise;
		updateGold();
	}
	
	// raise gold by a set amount
	public void raiseGold(int raise) {
		goldCount += raise;
		updateGold();
	}
	
	// Update goldcount and other values then add store
	public void updateGold() {
		// Example: 3 gold miners give 3 * 2 + 2 = 8 gold per turn.
		goldRaise = (goldMiners * 2) + 2;
		goldDisplay.setText("Gold: " + goldCount);
		goldRaiseDisplay.setText("Gold/Turn: " + goldRaise);
		// The store enables affordable items only while it is this tribe's turn.
		store.setGold(goldCount);
		store.setEnable(turn);
		add(store);
	}
	
	// Iterate across the entire board to count all gold miners on the side
	public void goldCount(Board board) {
		Tile[][] tileBoard = board.getTiles();
		int miners = 0;
		for (Tile[] tiles: tileBoard) {
			for (Tile tile: tiles) {
				if (tile.getType() == Tile.Type.GoldMiner && tile.getTribe() == tribeNum) {
					miners += 1;
				}
			}
		}
		goldMiners = miners;
		updateGold();
	}
	
	//Enable or disable the store
	public void setEnable(Boolean enable) {
		store.setEnable(enable);
	}
	
	//Start the next turn
	public void startTurn() {
		this.turn = true;
		// raiseGold then refreshes the store with the new total, so items made affordable by this
		// turn's income are enabled.
		setEnable(true);
		raiseGold();
	}
	
	//End the current turn
	public void endTurn() {
		this.turn = false;
		setEnable(false);
	}
	
	//Get the current turn state
	public Boolean getTurn() {
		return turn;
	}
	
	//returns the tribe number
	public int getTribeNum() {
		return tribeNum;
	}
}
