/*
 * Handles a command that opens a menu inventory for a player, using a message table filled once by
 * the static initializer for its config keys, permission names and default texts. The initializer
 * sets ready after filling the table. onCommand checks the command registry state, turns away
 * senders that are not players, and checks a configured permission when a config flag is on. It
 * then prepares MenuManager, opens its menu and sends a colored configured message.
 */
package enchant.commands;

import app.tinkerer.MenuManager;
import app.text.utils.ColoredSettings;
import app.text.utils.ConfigFlags;
import app.text.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenMenuCommand implements CommandExecutor {
	public static boolean ready;
	private static final String[] messages;
	
	// decodes the message table from two encoded chunk sequences
	static {
		String[] decoded = new String[8];
		int count = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		// The length of the first chunk; each later chunk length is read from the character right
		// after the chunk before it.
		char chunkLength = '\u001e';
		int position = -1;
		outer:
		while (true) {
			// Each character of a chunk is XORed with key ^ mask, where the mask cycles on index %
			// 7; for example index 9 gives mask 101 and, with key 6, an XOR with 99.
			int key = 6;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				for (int index = 0; index < chars.length; index++) {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 98;
							break;
						case 1:
							mask = 10;
							break;
						case 2:
							mask = 101;
							break;
						case 3:
							mask = 33;
							break;
						case 4:
							mask = 37;
							break;
						case 5:
							mask = 37;
							break;
						default:
							mask = 57;
							break;
					}
					chars[index] =
							(char) (chars[index] ^ (key ^ mask));
				}
				String value = new String(chars).intern();
				
				// Stage 0 marks the second sequence, decoded with key 22; when its last chunk is
				// done the whole decode ends.
				if (stage == 0) {
					decoded[count++] = value;
					if ((position += chunkLength) < encodedLength) {
						chunkLength = encoded.charAt(position);
					} else {
						break outer;
					}
				} else {
					decoded[count++] = value;
					if ((position += chunkLength) < encodedLength) {
						chunkLength = encoded.charAt(position);
						// More chunks remain in the first sequence, so the outer loop restarts
						// with key 6 and steps past the length character.
						continue outer;
					}
					// The first sequence is used up, so decoding switches to the second one, which
					// starts with a chunk length of 28.
					encoded = "";
					encodedLength = ""
							.length();
					chunkLength = '\u001c';
					position = -1;
				}
				
				key = 22;
				position++;
				chunk = encoded.substring(position, position + chunkLength);
				stage = 0;
			}
		}
		messages = decoded;
		ready = true;
	}
	
	@Override
	public boolean onCommand(
	          CommandSender sender,
	          Command command,
	          String label,
	          String[] args)
	{
		
		boolean commandExists =
				          CommandRegistry
						          .getState() !=
						          null;
		if (!commandExists)
		{
			// without registry state only the permission result is reported
			return sender.hasPermission(messages[6]);
		}
		
		if (! (sender instanceof Player))
		{
			sender.sendMessage(
			          messages[4]);
			return true;
		}
		
		Player player = (Player) sender;
		
		// The same table entry used as a permission name above is read here as the config key for
		// the force flag.
		boolean isForceEnabled =
		          ConfigFlags .getOrDefaultBoolean(messages[6], false);
		
		if (isForceEnabled)
		{
			// The required permission comes from config under messages[1], falling back to
			// messages[2].
			String requiredPerm =
			          ConfigFlags
					          .getOrDefaultString(
					          messages[1], messages[2]);
			
			if (!player.hasPermission(requiredPerm))
			{
				player.sendMessage(
				          ConfigFlags
						          .getOrDefaultString(
						          messages[0], messages[3]));
				return true;
			}
		}
		
		// Ready is public, so if other code clears it the command ends quietly without opening the
		// menu.
		if (!ready) {
			return true;
		}
		
		// The menu is prepared before its field is read, so the inventory opened is whatever
		// prepare leaves in it.
		MenuManager.prepare();
		
		player.openInventory(
		          MenuManager.menu);
		
		String opened =
				          ColoredSettings
						          .stringOrDefault(messages[5],
						          messages[7]);
		MessageUtils
				.send(opened, player);
		
		return true;
	}
	
}
