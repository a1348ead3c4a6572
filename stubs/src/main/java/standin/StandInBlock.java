// Stand-in for a Minecraft server, not a real one (see README): it hosts AdminActivity for runs and tests.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;

/**
 * A block with its material, and the lines of a sign or the owner of a skull.
 */
public class StandInBlock implements Block {

	private final World world;
	final int x;
	final int y;
	final int z;
	Material type = Material.AIR;
	String[] lines = {"", "", "", ""};
	String owner;

	StandInBlock(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	//Placing a block clears what the one before held
	void place(Material material) {
		type = material;
		lines = new String[] {"", "", "", ""};
		owner = null;
	}

	@Override
	public Material getType() {
		return type;
	}

	@Override
	public BlockState getState() {
		switch (type) {
		case SIGN:
		case SIGN_POST:
		case WALL_SIGN:
			return new SignState();
		case SKULL:
			return new SkullState();
		default:
			return new State();
		}
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public String toString() {
		return type + (type == Material.SKULL ? " " + owner : getState() instanceof Sign ? " " + String.join(" | ", lines) : "");
	}

	private class State implements BlockState {
		@Override
		public Block getBlock() {
			return StandInBlock.this;
		}

		@Override
		public void update() {
		}
	}

	private class SignState extends State implements Sign {
		private final String[] text = lines.clone();

		@Override
		public String getLine(int index) {
			return text[index];
		}

		@Override
		public void setLine(int index, String line) {
			text[index] = line;
		}

		@Override
		public void update() {
			lines = text.clone();
		}
	}

	private class SkullState extends State implements Skull {
		private String skullOwner = owner;

		@Override
		public void setOwner(String name) {
			skullOwner = name;
		}

		@Override
		public void update() {
			owner = skullOwner;
		}
	}
}
