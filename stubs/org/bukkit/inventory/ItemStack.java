// Stand-in for Bukkit's ItemStack: equal stacks share type, amount, display name and lore.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount = 1;
	private Meta meta = new Meta();

	public ItemStack(Material type){
		this.type = type;
	}

	public Material getType(){
		return type;
	}

	/**
	 * Returns the stack's own meta, so edits apply at once, while Bukkit hands back a copy.
	 */
	public ItemMeta getItemMeta(){
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta){
		this.meta = (Meta) meta;
		return true;
	}

	private List<Object> key(){
		return Arrays.asList(type, amount, meta.name, meta.lore);
	}

	public boolean equals(Object o){
		return o instanceof ItemStack && key().equals(((ItemStack) o).key());
	}

	public int hashCode(){
		return key().hashCode();
	}

	public String toString(){
		return type + (meta.name == null ? "" : " " + meta.name);
	}

	private static class Meta implements ItemMeta {
		String name;
		List<String> lore;

		public void setDisplayName(String name){
			this.name = name;
		}

		public void setLore(List<String> lore){
			this.lore = lore;
		}
	}
}
