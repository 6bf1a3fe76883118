/*
 * Builds and runs the 10 by 10 game grid: it fills a tile array and a GridLayout panel with Tile
 * buttons, places new units near a tribe's corner, and turns each tile click into a select, move
 * or attack. The field pressed carries the unit chosen by one click into the next, so a move or
 * attack needs an earlier selection. After a tile object is replaced, every tile is re-added in
 * row-major order, because Swing moves an already added component to the end, and this keeps each
 * button in the cell matching its array index.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class Board extends JPanel {

	/**
	 * Indexed [row][column], the same order as each tile's Point, whose x is the row and y the
	 * column.
	 */
	private Tile[][] tileBoard;
	private final int BOARD_LENGTH = 10;
	/**
	 * Unit chosen by the last selecting click; the attack and move branches of TileAction act
	 * through it.
	 */
	private Tile pressed;

	/**
	 * Only the two capital tiles get this listener, so it hears property changes from those
	 * buttons alone.
	 */
	public Board(PropertyChangeListener capitalListener) {
		
		setPreferredSize(new Dimension(600,600));
		setLayout(new GridLayout(BOARD_LENGTH, BOARD_LENGTH));
		tileBoard = new Tile[BOARD_LENGTH][BOARD_LENGTH];
	
		for (int i = 0; i < BOARD_LENGTH; i++) {
			for (int j=0; j < BOARD_LENGTH;j++) {
				Tile tile;
				// Set Capital Tiles
				if ((i==0 && j==0) || (i==9 && j==9)) {
					tile = new Tile(Tile.Type.Capital, new Point(i,j), new TileListener());
					tile.addPropertyChangeListener(capitalListener);
				} 
				// Set Gold Tiles
				else if ((i%2 == 0 && j == 0) || (i == 0 && j % 2 == 0) || (i%2 == 1 && j == 9) || (i == 9 && j % 2 == 1)){
					// Gold sits on alternate edge cells: even rows in column 0, even columns in
					// row 0, odd rows in column 9 and odd columns in row 9, so (2,0) and (9,3) are
					// gold while (1,0) stays blank.
					tile = new Tile(Tile.Type.Gold, new Point(i,j), new TileListener());
				} else {
					tile = new Tile(Tile.Type.Blank, new Point(i,j), new TileListener());
				}

				tile.setBorder(new LineBorder(Color.BLACK, 1));
				tileBoard[i][j] = tile;
				add(tile);
			}
		}
	}
	
	// Return the board
	public Tile[][] getTiles() {
		return tileBoard;
	}
	
	// Spawn Tile, takes Type and tribe number, returns boolean if was succesful
	public Boolean spawnTile(Tile.Type type, int tribeNum) {
		// Tribe 1 searches from (0,1) down-left along anti-diagonals; on reaching column 0 the
		// walk restarts at row 0 in column k and raises k, and it returns false once the column
		// becomes 9, before that cell is tested.
		int i = 0;
		int j = 1;
		int k = 1;
		if (tribeNum == 1) {
			// Finds the first blank tile near the top left corner, walking the diagonals
			while (tileBoard[i][j].getType() != Tile.Type.Blank) {
				if (j == 0) {
					j = k;
					i = 0;
					k++;
				} else {
					i++;
					j--;
				}
				if (j == 9) {
					return false;
				}
			}
		} else {
			// Finds the first blank tile near the bottom right corner, walking the diagonals
			// Tribe 2 mirrors this from (9,8), stepping up-right and restarting at row 9 in column
			// k as k falls; it fails once the column becomes 0.
			i=9;
			j=8;
			k=9;
			while (tileBoard[i][j].getType() != Tile.Type.Blank) {
				if (j == 9) {
					j = k;
					i = 9;
					k--;
				} else {
					i--;
					j++;
				}
				if (j == 0) {
					return false;
				}
			}
		}
		
		// Spawn a new tile in the open space
		Tile tile = new Tile(type, new Point(i, j), new TileListener());
		// The constructor's update ran with tribe 0, so the tribe is set here and addBoard's
		// update then writes the tribe letter on the button.
		tile.setTribe(tribeNum);
		remove(tileBoard[i][j]);
		tileBoard[i][j] = tile;
		addBoard();
		return true;
	}
	
	// Start next turn
	public void switchTurn(int endingTribeNum) {
		// Tiles of the tribe that just ended, and any still flagged reachable, are disabled; other
		// tribes' tiles get movement back and are enabled after setAttackable(false) disabled
		// them.
		for (Tile[] tiles: tileBoard) {
			for (Tile tile: tiles) {
				if (tile.getTribe() == endingTribeNum || tile.isReachable()) {
					tile.setEnabled(false);
					tile.setPressed(false);
					tile.update();
				} else if(tile.getTribe() != 0) {
					tile.setMoved(false);
					tile.setAttackable(false);
					tile.setEnabled(true);
				} 
				add(tile);
			}
		}
	}
	
	// Update all tiles
	public void update() {
		addBoard();
	}
	
	// Add all tiles to the board UI
	private void addBoard() {
		for (int i = 0; i < BOARD_LENGTH; i++) {
			for (int j=0; j < BOARD_LENGTH;j++) {
				Tile tile = tileBoard[i][j];
				tile.update();
				add(tile);
			}
		}
	}
	
	/**
	 * Handles a click with four cases in order: an attackable tile is hit by pressed, a reachable
	 * tile receives pressed, an unpressed tile becomes the selection with its reach and targets
	 * marked, and a pressed tile is deselected.
	 */
	public void TileAction(Tile tile) {
		// If the tile is attackable, attack
		if (tile.isAttackable()) {
			// Get locations for new tile placement
			Point point =  tile.getLocation(); 
			// Example: a Swordsman (attack 3) hits a Knight (health 6), leaving 3; a second hit
			// leaves 0 and the Knight is replaced below.
			int attack = pressed.getAttack();
			int tileHealth = tile.getHealth();
			Tile.Type type = tile.getType();
			
			// Attack selected tile's health
			tile.takeHealth(attack);
			tileHealth = tile.getHealth();
			
			// Check the selected tile for health and not be a capitol, if so remove tile
			if (tileHealth <= 0) {
				// A capital keeps its tile at zero or less health and its update colours it red; a
				// dead gold miner leaves a Gold cell.
				if (type != Tile.Type.Capital) {
					if(type == Tile.Type.GoldMiner) {
						type = Tile.Type.Gold;
					} else {
						type = Tile.Type.Blank;
					}
					remove(tile);
					
					// The replacement is not added here; the loop below re-adds every tile so it
					// takes the dead unit's cell.
					tile = new Tile(type, point, new TileListener());
					tileBoard[(int) point.getX()][(int) point.getY()] = tile;
				}
			}
			
			// reset tile properties
			pressed.setEnabled(false);
			tile.setAttackable(false);
			
			// Reset all attackable tiles
			for (int i = 0; i < BOARD_LENGTH; i++) {
				for (int j=0; j < BOARD_LENGTH; j++) {
					Tile otherTile = tileBoard[i][j];
					otherTile.update();
					if (otherTile.getTribe() != pressed.getTribe()) {
						otherTile.setAttackable(false);
					}
					add(otherTile);
				}
			}
			
		// If the tile is reachable, move
		} else if (tile.isReachable()) {
			// Get selected location and pressed location
			Point tilePoint = tile.getLocation();
			Point pressedPoint = pressed.getLocation();
			// Set default tile as a blank tile
			Tile underTile = new Tile(Tile.Type.Blank, pressedPoint, new TileListener());
			
			// gets pressed tribe as a backup incase
			// Tiles created here start with tribe 0, so the mover's tribe is saved now and
			// restored after any replacement.
			int pressedTribe = pressed.getTribe();
			
			// If the type is a goldminer, set original tile as Gold Tile and replace old tile with new miner
			if (pressed.getType() == Tile.Type.GoldMiner) {
				// Example: a gold miner leaving (0,2) for a blank cell leaves Gold at (0,2) and
				// becomes a plain Miner at the target.
				underTile = new Tile(Tile.Type.Gold, pressedPoint, new TileListener());
				remove(pressed);
				pressed = new Tile(Tile.Type.Miner, tilePoint, new TileListener());
			}
			// If being placed on a gold tile and their type is a Miner or gold miner promote them to a gold miner
			if(tile.getType() == Tile.Type.Gold) {
				if(pressed.getType() == Tile.Type.Miner || pressed.getType() == Tile.Type.GoldMiner) {
					remove(pressed);
					pressed = new Tile(Tile.Type.GoldMiner, tilePoint, new TileListener());
				}
			}
			// Set new tile and old tile
			tileBoard[(int) tilePoint.getX()][(int) tilePoint.getY()] = pressed;
			tileBoard[(int) pressedPoint.getX()][(int) pressedPoint.getY()] = underTile;
			pressed.setLocation(tilePoint);
			pressed.setTribe(pressedTribe);
			pressed.setPressed(false);
			// The moved flag stops the select branch from offering more moves until switchTurn
			// clears it.
			pressed.setMoved(true);
			remove(tile);
			
			// Reset attackable tiles
			for (int i = 0; i < BOARD_LENGTH; i++) {
				for (int j=0; j < BOARD_LENGTH; j++) {
					Tile otherTile = tileBoard[i][j];
					otherTile.update();
					if (otherTile.isAttackable()) {
						otherTile.setAttackable(false);
					}
					add(otherTile);
				}
			}
		// If the tile is just pressed loop through all other tiles and check if the unit can attack or move to them.
		} else if (!tile.getPressed()) {
			for (Tile[] tiles: tileBoard) {
				for (Tile otherTile: tiles) {
					otherTile.setPressed(false);
					// check if the other tile is within reach of the unit or attackable by the unit
					Point otherPoint = otherTile.getLocation();
					Point point =  tile.getLocation();
					// Reach uses the larger axis gap, so diagonal steps count as one: a Knight at
					// (5,5) with step 3 reaches empty cells in rows and columns 2 to 8, and its
					// attack distance 2 covers rows and columns 3 to 7.
					int XDif = (int) Math.abs(otherPoint.getX()-point.getX());
					int YDif = (int) Math.abs(otherPoint.getY()-point.getY());
					int stepSize = tile.getStepSize();
					int attackDistance = tile.getAttackDistance();
					// Check to see the distance of the tile is within step size and if the unit has not moved yet
					if ((XDif <= stepSize) && (YDif <= stepSize) && (!tile.isMoved())) {
						// If the type is a miner check for a blank or gold tile
						if(tile.getType() == Tile.Type.Miner || tile.getType() == Tile.Type.GoldMiner) {
							if(otherTile.getType() == Tile.Type.Blank || otherTile.getType() == Tile.Type.Gold) {
								otherTile.setReachable(true);
							}
						// if not check if its a blank tile and outline it
						} else {
							if (otherTile.getType() == Tile.Type.Blank) {
								otherTile.setReachable(true);
							}
						}
					}
					// Reset attackability of the tile
					if (otherTile.isAttackable()) {
						otherTile.setAttackable(false);
					}
					// Check if the distance of the otherTile is within attack distance and if so check for an enemy tile that isnt a gold or blank tile
					if ((XDif <= attackDistance) && (YDif <= attackDistance)) {
						// Only enemy units and enemy capitals qualify, since blank and gold cells
						// carry tribe 0 and the clicker's own tribe is excluded.
						if(otherTile.getType() != Tile.Type.Blank && otherTile.getType() != Tile.Type.Gold && otherTile.getTribe() != tile.getTribe() && otherTile.getTribe() != 0) {
							otherTile.setAttackable(true);
						}
					}
					add(otherTile);
				}
			}
			// Set pressed tile position and tile
			tile.setPressed(true);
			pressed = tile;
		// to unpress otherwise.
		} else {
			for (Tile[] tiles: tileBoard) {
				for (Tile otherTile: tiles) {
					otherTile.update();
					if(otherTile.getTribe() != tile.getTribe()) {
						otherTile.setAttackable(false);
					}
				}
			}
			tile.setPressed(false);
		}
	}
	
	// Create tile listener for actions on tiles
	public class TileListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Tile tile = (Tile) e.getSource();
			TileAction(tile);
		}
	}
}
