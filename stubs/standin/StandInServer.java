// Stand-in for the server, with its console; its main is the example, playing typed player actions.
package standin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.potion.*;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	final Map<String, String> warps = new HashMap<>();
	final Map<String, StandInWorld> worlds = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	long tick;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		Plugin plugin = server.start();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();){
			server.act(in.nextLine());
		}
		plugin.onDisable();
	}

	// Loads and enables the plug-in that plugin.yml names.
	public Plugin start() throws Exception {
		Bukkit.setServer(this);
		Properties yml = new Properties();
		yml.load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		Plugin plugin = (Plugin) Class.forName(yml.getProperty("main")).newInstance();
		plugin.onEnable();
		return plugin;
	}

	public PluginManager getPluginManager(){
		return this;
	}

	public BukkitScheduler getScheduler(){
		return this;
	}

	public ConsoleCommandSender getConsoleSender(){
		return this;
	}

	public Collection<? extends Player> getOnlinePlayers(){
		return players.values();
	}

	/**
	 * The plugin argument is ignored and nothing is checked, whereas Bukkit refuses listeners from
	 * a plug-in that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin){
		listeners.add(listener);
	}

	/**
	 * Handlers run in listener order with no priorities. A handler's exception reaches the caller
	 * wrapped in IllegalStateException, whereas Bukkit logs it and goes on to the other handlers.
	 */
	public void callEvent(Event event){
		for (Listener listener : listeners){
			for (Method m : listener.getClass().getMethods()){
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)){
					try {
						m.invoke(listener, event);
					} catch (ReflectiveOperationException e){
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay){
		tasks.add(new AbstractMap.SimpleEntry<>(tick + delay, task));
		// Gives the number of pending tasks, which can repeat once tasks have run, unlike Bukkit's
		// task id.
		return tasks.size();
	}

	void tick(long ticks){
		for (long end = tick + ticks; tick < end;){
			tick++;
			for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)){
				if (task.getKey() <= tick){
					tasks.remove(task);
					task.getValue().run();
				}
			}
		}
	}

	/**
	 * The sender is ignored, and only three-word mvtp and warp lines move a player. True comes
	 * back even for unknown commands, where Bukkit returns false.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine){
		System.out.println("console: " + commandLine);
		String[] a = commandLine.split(" ");
		if (a.length == 3 && a[0].equals("mvtp") && players.containsKey(a[1])){
			move(players.get(a[1]), a[2]);
		}
		if (a.length == 3 && a[0].equals("warp") && players.containsKey(a[2]) && warps.containsKey(a[1])){
			move(players.get(a[2]), warps.get(a[1]));
		}
		return true;
	}

	Location spawn(String world){
		return new Location(worlds.computeIfAbsent(world, StandInWorld::new), 0, 64, 0);
	}

	void move(StandInPlayer p, String world){
		World from = p.getWorld();
		p.remove();
		p.location = spawn(world);
		p.getWorld().getEntities().add(p);
		if (from != p.getWorld()){
			callEvent(new PlayerChangedWorldEvent().of(p));
		}
	}

	// Carries out a typed action.
	public void act(String line){
		String[] a = line.trim().split(" +", 3);
		try {
			StandInPlayer p = players.get(a[1]);
			if (p == null && !a[0].matches("login|setwarp|wait")){
				throw new IllegalArgumentException(a[1]);
			}
			switch (a[0]){
			case "login":
				String rest = a.length > 2 ? a[2] : "", mode = rest.replaceFirst("^op ?", "");
				players.put(a[1], p = new StandInPlayer(a[1], !mode.equals(rest), GameMode.valueOf(mode.isEmpty() ? "SURVIVAL" : mode)));
				p.location = spawn("world");
				p.getWorld().getEntities().add(p);
				break;
			case "setwarp":
				warps.put(a[1], a[2]);
				break;
			case "wait":
				tick(Long.parseLong(a[1]));
				break;
			case "say":
				fire(p, new PlayerCommandPreprocessEvent(a[2]));
				break;
			case "goto":
				move(p, a[2]);
				break;
			case "step":
				Location from = p.location, to = from.clone().add(1, 0, 0);
				((StandInWorld) p.getWorld()).blocks.put(StandInWorld.spot(to.clone().add(0, -1, 0)), Material.valueOf(a[2]));
				if (!fire(p, new PlayerMoveEvent(to)) && p.location == from){
					p.location = to;
				}
				break;
			case "break":
				fire(p, new BlockBreakEvent());
				break;
			case "place":
				fire(p, new BlockPlaceEvent());
				break;
			case "drop":
				if (!fire(p, new PlayerDropItemEvent())){
					p.drop(p.held, p.location);
				}
				break;
			case "hold":
				int slot = Integer.parseUnsignedInt(a[2]);
				if (slot > 8){
					throw new IllegalArgumentException(a[2]);
				}
				p.held = slot;
				break;
			case "click":
				fire(p, new PlayerInteractEvent(Action.valueOf("RIGHT_CLICK_" + a[2].toUpperCase())));
				break;
			case "hurt":
				p.setHealth(1);
				p.setFoodLevel(0);
				p.setFireTicks(100);
				break;
			case "die":
				Location at = p.location;
				PlayerDeathEvent death = new PlayerDeathEvent(p.getName() + " died");
				fire(p, death);
				if (death.getDeathMessage() != null){
					Bukkit.broadcastMessage(death.getDeathMessage());
				}
				for (int i = 0; i < 36; i++){
					p.drop(i, at);
				}
				break;
			case "quit":
				fire(p, new PlayerQuitEvent());
				System.out.println("saved: " + p);
				p.remove();
				players.remove(a[1]);
				break;
			case "show":
				System.out.println(p);
				break;
			default:
				throw new IllegalArgumentException(a[0]);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e){
			System.out.println("cannot read: " + line);
		}
	}

	boolean fire(StandInPlayer p, Event event){
		callEvent(event.of(p));
		if (event.isCancelled()){
			System.out.println("cancelled");
		}
		return event.isCancelled();
	}

	static class StandInWorld implements World {
		final String name;
		final Map<List<Double>, Material> blocks = new HashMap<>();
		final List<Entity> entities = new ArrayList<>();

		StandInWorld(String name){
			this.name = name;
		}

		public String getName(){
			return name;
		}

		public List<Entity> getEntities(){
			return entities;
		}

		public Block getBlockAt(Location l){
			List<Double> spot = spot(l);
			return () -> blocks.getOrDefault(spot, Material.AIR);
		}

		static List<Double> spot(Location l){
			return Arrays.asList(Math.floor(l.x), Math.floor(l.y), Math.floor(l.z));
		}
	}

	static class StandInPlayer implements Player, PlayerInventory {
		final String name;
		final boolean op;
		GameMode gameMode;
		Location location;
		double health = 20;
		int foodLevel = 20, fireTicks, held;
		float saturation = 5;
		final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
		final ItemStack[] slots = new ItemStack[36];

		StandInPlayer(String name, boolean op, GameMode gameMode){
			this.name = name;
			this.op = op;
			this.gameMode = gameMode;
		}

		public Location getLocation(){
			return location;
		}

		public String getName(){
			return name;
		}

		public void sendMessage(String message){
			System.out.println(name + " < " + message.replaceAll("\u00a7.", ""));
		}

		public boolean isOp(){
			return op;
		}

		public GameMode getGameMode(){
			return gameMode;
		}

		public void setGameMode(GameMode mode){
			gameMode = mode;
		}

		/**
		 * There is no range check here, whereas Bukkit throws IllegalArgumentException for health
		 * outside zero to the maximum.
		 */
		public void setHealth(double health){
			this.health = health;
		}

		public void setFoodLevel(int level){
			foodLevel = level;
		}

		public void setSaturation(float saturation){
			this.saturation = saturation;
		}

		public void setFireTicks(int ticks){
			fireTicks = ticks;
		}

		public boolean addPotionEffect(PotionEffect effect){
			effects.put(effect.type, effect);
			return true;
		}

		public void removePotionEffect(PotionEffectType type){
			effects.remove(type);
		}

		public PlayerInventory getInventory(){
			return this;
		}

		public void setItem(int slot, ItemStack item){
			slots[slot] = item;
		}

		public HashMap<Integer, ItemStack> removeItem(ItemStack... items){
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++){
				int slot = Arrays.asList(slots).indexOf(items[i]);
				if (slot < 0){
					left.put(i, items[i]);
				} else {
					slots[slot] = null;
				}
			}
			return left;
		}

		public ItemStack getItemInHand(){
			return slots[held] == null ? new ItemStack(Material.AIR) : slots[held];
		}

		public List<Entity> getNearbyEntities(double x, double y, double z){
			List<Entity> near = new ArrayList<>();
			for (Entity e : getWorld().getEntities()){
				Location l = e.getLocation();
				if (e != this && Math.abs(l.x - location.x) <= x && Math.abs(l.y - location.y) <= y && Math.abs(l.z - location.z) <= z){
					near.add(e);
				}
			}
			return near;
		}

		// The stack in the slot falls at the spot as an item entity.
		void drop(int slot, Location at){
			if (slots[slot] != null){
				slots[slot] = null;
				Item item = () -> at;
				at.world.getEntities().add(item);
			}
		}

		public String toString(){
			String show = name + " in " + getWorld().getName() + ", " + gameMode + ", health " + health + ", food " + foodLevel + ", saturation " + saturation + ", fire " + fireTicks + ", effects " + effects.values();
			for (int slot = 0; slot < 36; slot++){
				show += slots[slot] == null ? "" : ", slot " + slot + " " + slots[slot];
			}
			return show.replaceAll("\u00a7.", "");
		}
	}
}
