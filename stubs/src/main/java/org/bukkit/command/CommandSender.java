// Stand-in for the Bukkit API (see README.md): the console or a player.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);

	default Spigot spigot() {
		return new Spigot(this);
	}

	/**
	 * Chat components arrive as their text, followed by the link a click opens.
	 */
	class Spigot {

		private final CommandSender sender;

		public Spigot(CommandSender sender) {
			this.sender = sender;
		}

		public void sendMessage(BaseComponent component) {
			ClickEvent click = component.getClickEvent();
			sender.sendMessage(component.toLegacyText() + (click == null ? "" : " <" + click.getValue() + ">"));
		}
	}
}
