/*
 * Shows one purchase button per buyable unit type and enables only those the tribe's current gold
 * can pay for.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class Store extends JPanel{

	private StoreItem[] items = new StoreItem[4];
	private Tile.Type[] types = Tile.Type.values();
	private int[] costs = {2, 5, 10, 20};
	private int goldCount;

	public Store(int gold, ActionListener storeItemListener) {
		setLayout(new GridLayout(4, 1));
		setPreferredSize(new Dimension(200, 400));
		setBorder(null);
		goldCount = gold;
		
		// Purchasable units start at Miner in the type list
		for (int i = 0; i<items.length; i++) {
			// In values() order i + 4 starts at Miner: Miner costs 2, Swordsman 5, Knight 10,
			// Trebuchet 20.
			StoreItem item = new StoreItem(types[i + 4], costs[i]);
			item.addActionListener(storeItemListener);
			items[i] = item;
			add(item);
		}
	}
	
	public void setEnable(Boolean enable) {
		for (StoreItem item: items) {
			// With 7 gold only Miner and Swordsman are enabled; passing false disables all.
			if (enable && item.getCost() <= goldCount) {
				item.setEnabled(true);
			} else {
				item.setEnabled(false);
			}
		}
	}
	
	public void setGold(int gold) {
		goldCount = gold;
	}
	
	public void update(int gold) {
		setGold(gold);
		setEnable(true);
	}
}
