/*
 * Runs a single-arena parkour minigame tied to the world named "exrun" (the name is compared
 * without case), as a plugin that listens for its own events. Players enter and leave with /xrun
 * join and /xrun leave, which move them by running console commands. Most other handlers first
 * check that the player is in that world before acting. Inside it, a world-change hook gives speed
 * and a respawn rose. Death or right-clicking the rose sends the player back to a start warp, and
 * standing on a redstone block ends the round for everyone.
 */
package oku;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener{
 
	 /**
	  * Read when the plugin instance is built, so Bukkit's server must already exist at
	  * construction.
	  */
	 public final PluginManager pm = Bukkit.getServer().getPluginManager();
	  
	 public void onEnable(){
	  getLogger().info("X-Run ijungtas!");
      // Registers this same object as listener for every @EventHandler below; without it no game
      // rule applies.
      pm.registerEvents(this, this);
	 }
	 
	 public void onDisable(){
	 getLogger().info("X-Run isjungtas!");
	
	 }

	 @EventHandler
	 public void PlayerCommand(PlayerCommandPreprocessEvent event)
	 {
		 Player player = event.getPlayer();
		// Each branch matches the whole message ignoring case, so extra words or arguments match
		// none of the three subcommands.
		if (player instanceof Player && event.getMessage().equalsIgnoreCase("/xrun"))
		{
			event.setCancelled(true);
			player.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.YELLOW+"Galimos komandos:");
			player.sendMessage(ChatColor.GRAY+"/xrun join "+ChatColor.WHITE+"- "+ChatColor.YELLOW+"prisijungti prie zaidimo");
			player.sendMessage(ChatColor.GRAY+"/xrun leave "+ChatColor.WHITE+"- "+ChatColor.YELLOW+"atsijungti is zaidimo");
		}
		// Joining is refused if the player is already in the arena world. Game mode is forced to
		// survival before the teleport.
		if (player instanceof Player && event.getMessage().equalsIgnoreCase("/xrun join"))
		{
			event.setCancelled(true);
        if(!player.getWorld().getName().equalsIgnoreCase("exrun")){
		    if (!player.getGameMode().equals(GameMode.SURVIVAL))
		    {
		    	player.setGameMode(GameMode.SURVIVAL);
		    }
		    getServer().dispatchCommand(getServer().getConsoleSender(), "mvtp " + player.getName() + " exrun");
            for (Player all : getServer().getOnlinePlayers())
            {
            	// The join notice goes only to players whose world is "exrun" at this moment, not
            	// to the whole server.
            	if(all.getWorld().getName().equalsIgnoreCase("exrun"))
            	{
            		all.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.GOLD+ player.getName()+" "+ChatColor.GRAY+"prisijunge prie zaidimo");
            	}
            }
		 } else
		 {
			 player.sendMessage(ChatColor.YELLOW+"Jau esate prisijunge prie zaidimo!");
		 }
		}
		if (player instanceof Player && event.getMessage().equalsIgnoreCase("/xrun leave"))
		{
			event.setCancelled(true);
		    if(player.getWorld().getName().equalsIgnoreCase("exrun"))
		    {
		    // Health, fire and hunger are reset before warping out, so arena damage does not
		    // follow the player.
		    player.setHealth(20.0);
		    player.setFireTicks(0);
		    player.setFoodLevel(20);
		    getServer().dispatchCommand(getServer().getConsoleSender(), "warp insanityrun " + player.getName());
		    for (Player all : getServer().getOnlinePlayers())
            {
            	if(all.getWorld().getName().equalsIgnoreCase("exrun"))
            	{
            		all.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.GOLD+ player.getName()+" "+ChatColor.GRAY+"atsijunge nuo zaidimo");
            	}
            }
		    } else
		    {
		    player.sendMessage(ChatColor.GREEN+"Tu nesi prisijunges/usi prie zaidimo!");
		    }
		}
		else if (player instanceof Player && !event.getMessage().equalsIgnoreCase("/xrun") && !event.getMessage().equalsIgnoreCase("/xrun join") && !event.getMessage().equalsIgnoreCase("/xrun leave") && player.getWorld().getName().equalsIgnoreCase("exrun") && !player.isOp())
		{
			event.setCancelled(true);
			player.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.DARK_AQUA+"Negalima naudoti komandu zaidimo metu! Naudok "+ChatColor.GREEN+ChatColor.BOLD+"/xrun leave "+ChatColor.DARK_AQUA+"jei nori iseiti is zaidimo.");
		}
	 }
	 
	 
	 @EventHandler
	  public void onBlockBreak(BlockBreakEvent event){
		 
	    Player p = event.getPlayer();
	    // Ops are exempt from both the break and place block protection.
	    if(p.getWorld().getName().equalsIgnoreCase("exrun") && !p.isOp()){
	      event.setCancelled(true);
	    }
	  }
	 
	  @EventHandler
	  public void onBlockPlace(BlockPlaceEvent event){
	    Player p = event.getPlayer();
	    
	    if(p.getWorld().getName().equalsIgnoreCase("exrun") && !p.isOp()){
	      event.setCancelled(true);
	    }
	  }
	 
	  @EventHandler
	  public void onWorldChange(PlayerChangedWorldEvent event)
	  {
	    final Player p = event.getPlayer();
	    
	    // Built fresh on every world change so the removal below can match the exact named and
	    // lored stack given on entry.
	    final ItemStack itemStack = new ItemStack(Material.RED_ROSE);
	    
	    ItemMeta meta = itemStack.getItemMeta();
	    
	    meta.setDisplayName(ChatColor.RED + "Nusizudyti " + ChatColor.GRAY + "(spauskite desini peles klavisa)");
	    meta.setLore(Arrays.asList(ChatColor.RED + "Ispejimas: " + ChatColor.GRAY + "zaidimas bus pradetas is naujo!"));
	    itemStack.setItemMeta(meta);

	    if (p.getWorld().getName().equalsIgnoreCase("exrun"))
	    {
	      // Delayed by 3 ticks, so the effects and item are applied a short time after the change
	      // is reported.
	      getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
	      {
	        public void run()
	        {
	          // A duration of Integer.MAX_VALUE ticks lasts until the effect is removed on leaving
	          // the world. Amplifier 11 is speed level 12.
	          p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 11));
	          
	          p.setHealth(20.0D);
	          p.setSaturation(10.0F); 
              p.setFoodLevel(20); 
	          
	          // Slot 8 is the last hotbar slot; any item already there is replaced.
	          p.getInventory().setItem(8, itemStack);
	        }
	      }, 3L);
	    }
	    else
	    {
	      // Speed and jump are removed whatever their source, including effects not given by this
	      // plugin.
	      p.removePotionEffect(PotionEffectType.SPEED);
	      p.removePotionEffect(PotionEffectType.JUMP);
	      
	      // Removes only stacks that match this rose with its display name and lore; plain roses
	      // stay.
	      p.getInventory().removeItem(itemStack);
	    }
	  }
	 
	  @EventHandler
	  public void onPlayerLeave(PlayerQuitEvent event)
	  {
	    Player p = event.getPlayer();
	    
	    if (p.getWorld().getName().equalsIgnoreCase("exrun"))
	    {
	    	// A quitting player in the arena is warped out before leaving, and the other arena
	    	// players are told.
	    	getServer().dispatchCommand(getServer().getConsoleSender(), "warp insanityrun " + p.getName());
		    for (Player all : getServer().getOnlinePlayers())
	            {
	            	if(all.getWorld().getName().equalsIgnoreCase("exrun"))
	            	{
	            		all.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.GOLD+ p.getName()+" "+ChatColor.GRAY+"atsijunge nuo zaidimo");
	            	}
	            }
	    }
	  }
	  
	  @EventHandler
	  public void onDeath(PlayerDeathEvent event)
	  {
		  final ItemStack itemStack = new ItemStack(Material.RED_ROSE);
		  
		  ItemMeta meta = itemStack.getItemMeta();
		    
		    meta.setDisplayName(ChatColor.RED + "Nusizudyti " + ChatColor.GRAY + "(spauskite desini peles klavisa)");
		    meta.setLore(Arrays.asList(ChatColor.RED + "Ispejimas: " + ChatColor.GRAY + "zaidimas bus pradetas is naujo!"));
		    itemStack.setItemMeta(meta);
		    
		  if(event.getEntity() instanceof Player){
			  
	      final Player p = event.getEntity();
	      // Only deaths inside the arena are handled; deaths elsewhere keep their normal message
	      // and drops.
	      if(p.getWorld().getName().equalsIgnoreCase("exrun")) 
	      {
	    	p.setHealth(20.0D);
	        p.setFoodLevel(20);
	        
	  		p.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.RED+"Jus mirete! "+ChatColor.GRAY+"Zaidimas pradedamas is naujo.");
	  		getServer().dispatchCommand(getServer().getConsoleSender(), "warp exrunn " + p.getName());
	  		
	  		// A null death message stops the death from being broadcast.
	  		event.setDeathMessage(null);

	  		
	  		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
	      {
	        @SuppressWarnings("deprecation")
			public void run() {
	          // One tick after death, dropped items within 10 blocks are cleared, the rose is
	          // given back and fire cleared.
	          for (Entity e : p.getNearbyEntities(10.0D, 10.0D, 10.0D)) {
	            if ((e instanceof Item)) {
	            	e.remove();
	            }
	          }
	          // The rose is set again because death clears the inventory unless something keeps
	          // it.
	          p.getInventory().setItem(8, itemStack);
	          p.setFireTicks(0);
	        }
	        }, 1L);
	      }
		  }
	  }
	  
	  @EventHandler
	  public void onPlayerMove(PlayerMoveEvent e)
	  {
		  Player p = e.getPlayer();
		  // clone so the event's destination is not shifted down
		  Block b = e.getTo().clone().add(0.0D, -1.0D, 0.0D).getBlock();
		    if (p.getWorld().getName().equalsIgnoreCase("exrun"))
		    {
		      // Win: the mover is announced to the whole server, warped out and given 100 through
		      // the "eco give" console command. One tick later every player still in the arena is
		      // warped out and told they lost. The winner was warped before then, so the winner is
		      // normally not among them.
		      if (b.getType() == Material.REDSTONE_BLOCK)
		      {
		    	  Bukkit.broadcastMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.GOLD+ p.getName()+" "+ChatColor.GREEN+"iveike X-Run arena!");
		    	  getServer().dispatchCommand(getServer().getConsoleSender(), "warp insanityrun " + p.getName()); 
		    	  getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + p.getName()+" 100"); 
		    	  getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
		    		      {
		    		        public void run() {
		    		          for (Player all : getServer().getOnlinePlayers())
		    		          {
		    		          	if(all.getWorld().getName().equalsIgnoreCase("exrun"))
		    		          	{
		    	    	    	  getServer().dispatchCommand(getServer().getConsoleSender(), "warp insanityrun " + all.getName()); 
		    	  	          		all.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.LIGHT_PURPLE+"X-Run"+ChatColor.DARK_GRAY+"] "+ChatColor.RED+ "Tu pralaimejai zaidima! "+ChatColor.GOLD+"Sekmes kita karta!");
		    	  	          	}
		    	  	          }
		    		        }
		    		        }, 1L);
		    }
		      // Checked separately from the redstone case. Duration 20 ticks is one second, and
		      // amplifier 5 is jump level 6; each move on the block renews it.
		      if (b.getType() == Material.EMERALD_BLOCK)
		      {
		    	p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 20, 5));
		      }
		    }
	  }
	  
	  @EventHandler
	  public void onClick(PlayerInteractEvent event)
	  {
	    Player p = event.getPlayer();
	    // Any red rose held counts, not only the named one, and only a right-click into air
	    // triggers it, not one on a block.
	    if ((p.getWorld().getName().equalsIgnoreCase("exrun")) && 
	      (p.getItemInHand().getType() == Material.RED_ROSE) && 
	      (event.getAction().equals(Action.RIGHT_CLICK_AIR)))
	    {
	      p.setHealth(20.0);
	      p.setFireTicks(0);
	      p.setFoodLevel(20);
	      
	      // Same reset and warp as on death, so players can restart without dying.
	      getServer().dispatchCommand(getServer().getConsoleSender(), "warp exrunn " + p.getName()); 
	    }
	  }
	  
	  @EventHandler
	  public void onItemDrop(PlayerDropItemEvent event)
	  {
	    Player p = event.getPlayer();
	    // Drops are blocked for everyone in the arena, ops included, unlike block break and place.
	    if (p.getWorld().getName().equalsIgnoreCase("exrun")) {
	      event.setCancelled(true);
	    }
	  }
}
