/*
 * A store button for one buyable unit type, showing the unit and its cost; the store listener reads
 * its type and cost to place the unit and take the gold.
 */
import javax.swing.JButton;

public class StoreItem extends JButton {

	private Tile.Type type;
	private int cost;

	public StoreItem(Tile.Type type, int cost) {
		super(type + " (" + cost + " gold)");
		this.type = type;
		this.cost = cost;
	}

	public Tile.Type getType() {
		return type;
	}

	public int getCost() {
		return cost;
	}
}
