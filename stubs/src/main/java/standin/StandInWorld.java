// Stand-in for a Minecraft server, not a real one (see README): it hosts AdminActivity for runs and tests.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * The blocks of one world; a block that was never placed is air.
 */
public class StandInWorld implements World {

	private final String name;
	private final Map<List<Integer>, StandInBlock> blocks = new HashMap<List<Integer>, StandInBlock>();

	StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public StandInBlock getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		StandInBlock block = blocks.get(key);
		if (block == null) {
			block = new StandInBlock(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	@Override
	public StandInBlock getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	//Each block that isn't air, as x, y, z, material, then its sign lines or skull owner
	List<List<Object>> save() {
		List<List<Object>> saved = new ArrayList<List<Object>>();
		for (StandInBlock b : blocks.values()) {
			if (b.type != Material.AIR) {
				saved.add(Arrays.<Object>asList(b.x, b.y, b.z, b.type.name(), Arrays.asList(b.lines), b.owner));
			}
		}
		return saved;
	}

	@SuppressWarnings("unchecked")
	void load(List<List<Object>> saved) {
		for (List<Object> s : saved) {
			StandInBlock b = getBlockAt((Integer) s.get(0), (Integer) s.get(1), (Integer) s.get(2));
			b.type = Material.valueOf((String) s.get(3));
			b.lines = ((List<String>) s.get(4)).toArray(new String[4]);
			b.owner = (String) s.get(5);
		}
	}
}
