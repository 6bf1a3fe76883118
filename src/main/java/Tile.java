/*
 * A grid cell button whose type fixes its colour, health, attack, step size and attack distance.
 * The constructor runs setup, which reads the starting health for the type, then update, which
 * derives the other stats and redraws the button. Selection, reach and attack states show as thick
 * black, green and red borders; clearing them goes back through update, which also disables blank,
 * gold and capital cells. Board reads and sets these flags and the tribe number to run the game.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.border.LineBorder;

public class Tile extends JButton {

	//Setup Enum
	enum Type {
		Blank,
		Capital,
		Gold,
		GoldMiner,
		Miner,
		Swordsman,
		Knight,
		Trebuchet
	}
	
	// Map color 
	private final Color LIGHTBLUE = new Color(100, 150, 220);
	// Get array of type enums
	private Type[] tileTypes = Type.values();
	// Types
	private Type type;
	/**
	 * Grid position as (row, column); getLocation and setLocation below override the component's
	 * own position accessors with this value.
	 */
	private Point location;
	private boolean pressed;
	private boolean reachable;
	private boolean attackable;
	private boolean moved;
	// Health for types 
	private int[] healths = {0,100,0,2,2,4,6,2};
	// Unit Data
	private int health;
	private int attack;
	private int stepSize;
	private int attackDistance;
	/**
	 * 0 for no tribe, 1 or 2 for the sides; update forces 0 on blank cells and picks 1 or 2 for a
	 * capital from its row.
	 */
	private int tribe;
	
	// Constructor 
	public Tile(Type type, Point location, ActionListener tileListener) {
		pressed = false;
		this.type = type;
		this.location = location;
		addActionListener(tileListener);
		setup();
		update();
	}
	
	// Set and Get Type
	public void setType(Type type) {
		this.type = type;
	}
	
	public Type getType() {
		return type;
	}
	public void setPressed(Boolean pressed) {
		this.pressed = pressed;
		if (this.pressed) {
			setBorder(new LineBorder(Color.BLACK, 5));
		} else {
			setBorder(null);
			update();
		}
	}
	public boolean getPressed() {
		return pressed;
	}
	
	public void setLocation(Point location) {
		this.location = location;
	}
	
	public Point getLocation() {
		return location;
	}
	
	/**
	 * Health may go below zero; Board treats zero or less as destroyed.
	 */
	public void takeHealth(int health) {
		this.health -= health;
	}
	
	public int getHealth() {
		return health;
	}
	
	public int getAttack() {
		return attack;
	}
	
	public int getStepSize() {
		return stepSize;
	}
	
	public int getAttackDistance() {
		return attackDistance;
	}
	public void setTribe(int tribe) {
		this.tribe = tribe;
	}
	public int getTribe() {
		return tribe;
	}
	
	public void setReachable(Boolean reach) {
		this.setEnabled(reach);
		setBorder(new LineBorder(Color.GREEN, 5));
		reachable = reach;
	}
	
	public boolean isReachable() {
		return reachable;
	}
	
	/**
	 * Either way the enabled state follows the flag, so clearing it also disables the tile.
	 */
	public void setAttackable(Boolean attack) {
		if (attack) {
			setBorder(new LineBorder(Color.RED, 5));
		} else {
			update();
		}
		this.setEnabled(attack);
		attackable = attack;
	}
	
	public boolean isAttackable() {
		return attackable;
	}
	public void setMoved(Boolean moved) {
		this.moved = moved;
	}
	public Boolean isMoved() {
		return moved;
	}
	
	public void setup() {
		for (int i = 0; i < tileTypes.length; i++){
			Type tileType = tileTypes[i];
		    if (type == tileType) {
		    	health = healths[i];
		    }
		}
	}
	
	public void update() {
		// A capital shows its health instead, as its branch below overwrites this text.
		if (tribe == 1) {
			setText("C");
		} else if (tribe == 2) {
			setText("P");
		}
		setBorder(new LineBorder(Color.BLACK, 1));
		
		if (type == Type.Blank) {
			setBackground(Color.WHITE);
			setEnabled(false);
			tribe = 0;
			
		} 
		if(type == Type.Capital) {
			
			if(health > 0) {
				setBackground(Color.MAGENTA);
			} else {
				setBackground(Color.RED);
			}
			
			setEnabled(false);
			String tribeName;
			// The capital in row 0 belongs to tribe 1, any other to tribe 2.
			if (location.getX() == 0) {
				tribeName = "Calopian";
				tribe = 1;
			} else {
				tribeName = "Phentian";
				tribe = 2;
			}
			String tipText = tribeName + " Capital";
			setToolTipText(tipText);
			setText(String.valueOf(health));
		}
		if(type == Type.Gold) {
			setBackground(Color.YELLOW);
			setEnabled(false);
		}
		
		if(type == Type.GoldMiner) {
			setBackground(Color.YELLOW);
			setBorder(new LineBorder(Color.GRAY, 8));
			attack = 0;
			stepSize = 1;
			attackDistance = 0;
		}
		
		if(type == Type.Miner) {
			setBackground(Color.WHITE);
			setBorder(new LineBorder(Color.GRAY, 8));
			attack = 0;
			stepSize = 1;
			attackDistance = 0;
		}
		if(type == Type.Swordsman) {
			setBackground(LIGHTBLUE);
			attack = 3;
			stepSize = 1;
			attackDistance = 1;
		}
		
		if(type == Type.Knight) {
			setBackground(Color.BLUE);
			attack = 5;
			stepSize = 3;
			attackDistance = 2;
		}
		
		if(type == Type.Trebuchet) {
			setBackground(Color.ORANGE);
			attack = 6;
			stepSize = 1;
			attackDistance = 6;
		}
		if (!(type == Type.Blank || type == Type.Gold || type == Type.Capital)) {
			String tipText = "Health: " + String.valueOf(health) + " \nAttack Power: " + String.valueOf(attack) + " \nStep Size: " + String.valueOf(stepSize) + " \nAttack Distance: " + String.valueOf(attackDistance);
			setToolTipText(tipText);
		}
	}
}
