// Stand-in for a Minecraft server, not a real one (see README): it hosts AdminActivity for runs and tests.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A server with one world, "world", run from a folder: it loads plug-ins, keeps the players,
 * calls event handlers, runs scheduled tasks on each tick and takes console lines. On stop it
 * writes the world's blocks and the known players' names to world.yml, and reads them back on start.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {

	private static final Logger LOGGER = Logger.getLogger("Minecraft");

	static {
		LOGGER.setUseParentHandlers(false);
		LOGGER.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + plain(record.getMessage()));
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	private final File folder;
	private final StandInWorld world = new StandInWorld("world");
	private final Map<UUID, StandInPlayer> players = new LinkedHashMap<UUID, StandInPlayer>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<EventMethod> handlers = new ArrayList<EventMethod>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	public final StandInSender console = new StandInSender("CONSOLE", true);

	@SuppressWarnings("unchecked")
	public StandInServer(File folder) throws IOException {
		this.folder = folder;
		Bukkit.setServer(this);
		File saved = new File(folder, "world.yml");
		if (saved.exists()) {
			try (InputStream in = new FileInputStream(saved)) {
				FileConfiguration data = new FileConfiguration(in, null);
				for (String name : data.getStringList("players")) {
					player(name);
				}
				world.load((List<List<Object>>) data.get("blocks"));
			}
		}
	}

	public static void main(String[] args) throws Exception {
		final StandInServer server = new StandInServer(new File("."));
		for (String jar : args) {
			server.enable(server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader())));
		}
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				synchronized (server) {
					server.tick();
				}
			}
		}, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			synchronized (server) {
				try {
					if (!line.trim().isEmpty()) {
						server.line(line);
					}
				} catch (RuntimeException e) {
					LOGGER.log(Level.WARNING, "Could not run: " + line, e);
				}
			}
		}
		ticker.shutdown();
		ticker.awaitTermination(1, TimeUnit.SECONDS);
		synchronized (server) {
			server.stop();
		}
	}

	//Reads plugin.yml through the loader, creates the main class and hands it its commands
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			List<Object> labels = new ArrayList<Object>();
			labels.add(command.getKey());
			if (command.getValue() != null && command.getValue().get("aliases") instanceof List) {
				labels.addAll((List<?>) command.getValue().get("aliases"));
			}
			for (Object label : labels) {
				// Each label and alias is stored in lower case, and a later plug-in's label
				// replaces an earlier one's; Bukkit also registers each command under a label
				// prefixed with the plug-in name, which is not done here.
				commands.put(label.toString().toLowerCase(), plugin.getCommand(command.getKey()));
			}
		}
		plugins.add(plugin);
		return plugin;
	}

	public void enable(JavaPlugin plugin) {
		LOGGER.info("Enabling " + plugin.getDescription().getName());
		plugin.onEnable();
	}

	//Calls onDisable, then cancels the plug-in's tasks and drops its listeners
	public void disable(JavaPlugin plugin) {
		LOGGER.info("Disabling " + plugin.getDescription().getName());
		plugin.onDisable();
		tasks.removeIf(task -> task.plugin == plugin);
		handlers.removeIf(handler -> handler.plugin == plugin);
	}

	//Disables every plug-in and saves the world and the known players' names
	public void stop() throws IOException {
		for (JavaPlugin plugin : plugins) {
			disable(plugin);
		}
		List<String> names = new ArrayList<String>();
		for (StandInPlayer p : players.values()) {
			names.add(p.getName());
		}
		FileConfiguration data = new FileConfiguration(null, null);
		data.set("players", names);
		data.set("blocks", world.save());
		data.save(new File(folder, "world.yml"));
	}

	//Runs a console line: a server line such as "join NAME" (see README), else a command of the console's
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "join":
			StandInPlayer joining = player(w[1]);
			if (joining.location == null) {
				joining.location = new Location(world, 0, 64, 0);
			}
			joining.online = true;
			LOGGER.info(w[1] + " joined the game");
			callEvent(new PlayerJoinEvent(joining));
			break;
		case "quit":
			StandInPlayer leaving = online(w[1]);
			callEvent(new PlayerQuitEvent(leaving));
			leaving.online = false;
			LOGGER.info(w[1] + " left the game");
			break;
		case "op":
			player(w[1]).op = true;
			LOGGER.info("Made " + w[1] + " a server operator");
			break;
		case "move":
			online(w[1]).location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			break;
		case "chat":
			LOGGER.info("<" + w[1] + "> " + rest(line, 2));
			// The event fires on the thread that reads console lines, under the server lock, so
			// its handlers never overlap a tick; Bukkit fires this event for player chat off the
			// main thread.
			callEvent(new AsyncPlayerChatEvent(online(w[1])));
			break;
		case "as":
			dispatch(online(w[1]), rest(line, 2));
			break;
		case "sign":
			StandInBlock sign = block(w, 2);
			sign.place(Material.WALL_SIGN);
			String[] lines = Arrays.copyOf(rest(line, 5).split("\\|", -1), 4);
			for (int i = 0; i < lines.length; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			SignChangeEvent change = new SignChangeEvent(sign, online(w[1]), lines);
			callEvent(change);
			for (int i = 0; i < lines.length; i++) {
				sign.lines[i] = change.getLine(i);
			}
			break;
		case "skull":
			block(w, 1).place(Material.SKULL);
			break;
		case "break":
			StandInBlock broken = block(w, 2);
			BlockBreakEvent breaking = new BlockBreakEvent(broken, online(w[1]));
			callEvent(breaking);
			if (!breaking.isCancelled()) {
				broken.place(Material.AIR);
			}
			break;
		case "block":
			System.out.println(plain(block(w, 1).toString()));
			break;
		default:
			dispatch(console, line);
		}
	}

	//Splits a command line into its label and arguments and hands it to the command with that name or alias
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	//Runs each task that is due; the running server ticks 20 times a second
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next <= currentTick) {
				task.next += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					LOGGER.log(Level.SEVERE, "A task threw an exception", e);
				}
			}
		}
	}

	//Calls each registered handler whose parameter takes this event
	public void callEvent(Object event) {
		// Handlers run in registration order, and priority and ignoreCancelled are not read;
		// Bukkit calls handlers by priority and skips ignoreCancelled handlers for a cancelled
		// event.
		for (EventMethod handler : new ArrayList<EventMethod>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					LOGGER.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.method, e.getCause());
				}
			}
		}
	}

	//The player known by this name, made known if new
	public StandInPlayer player(String name) {
		UUID id = uuid(name);
		if (!players.containsKey(id)) {
			players.put(id, new StandInPlayer(name, id));
		}
		return players.get(id);
	}

	public StandInWorld getWorld() {
		return world;
	}

	@Override
	public Logger getLogger() {
		return LOGGER;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public StandInPlayer getPlayer(String name) {
		for (StandInPlayer p : players.values()) {
			// Only a full name, ignoring case, matches here; Bukkit's getPlayer(String) falls back
			// to an online player whose name starts with the text.
			if (p.online && p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	@Override
	public StandInPlayer getPlayer(UUID id) {
		StandInPlayer p = players.get(id);
		return p != null && p.online ? p : null;
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		return players.containsKey(id) ? players.get(id) : new StandInPlayer(null, id);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		UUID id = uuid(name);
		return players.containsKey(id) ? players.get(id) : new StandInPlayer(name, id);
	}

	@Override
	public StandInWorld getWorld(String name) {
		// This match is case-sensitive, while CraftBukkit looks worlds up by lower-cased name.
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only public methods are found; Bukkit also takes handler methods the listener class
			// declares with other access.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new EventMethod(plugin, listener, method));
			}
		}
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, currentTick + delay, period));
		// The id is the list's size after adding, so it can repeat once a disabled plug-in's tasks
		// are removed; Bukkit gives each task a new id.
		return tasks.size();
	}

	//Text without its colour codes, as a console shows it
	public static String plain(String text) {
		return text.replaceAll("\u00A7.", "");
	}

	private static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private StandInPlayer online(String name) {
		StandInPlayer p = getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	private StandInBlock block(String[] w, int first) {
		return world.getBlockAt(Integer.parseInt(w[first]), Integer.parseInt(w[first + 1]), Integer.parseInt(w[first + 2]));
	}

	//The text after the first n words of a line
	private static String rest(String line, int n) {
		String[] parts = line.trim().split("\\s+", n + 1);
		return parts.length > n ? parts[n] : "";
	}

	private static final class EventMethod {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		EventMethod(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	private static final class Task {
		final Plugin plugin;
		final Runnable runnable;
		long next;
		final long period;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
