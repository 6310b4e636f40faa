/*
 * Opens a YAML file in the plugin's data folder, exposes the parsed configuration and writes it
 * back on request. The file name comes from decode when the class loads.
 */
package app.tinkerer;

import java.io.File;
import java.io.IOException;

import eltalor.ae.BackendState;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

class DataConfig {

	private final File file;

	private final FileConfiguration config;
	
	/**
	 * Each new instance reads the file again, so changes saved through one instance appear only in
	 * instances created afterwards.
	 */
	public DataConfig(){
		this.file = new File(BackendState.getInstance().getDataFolder(), fileName);
		this.config = YamlConfiguration.loadConfiguration(file);
	}
	
	public FileConfiguration getConfig(){
		return this.config;
	}
	
	/**
	 * On an IOException it prints the stack trace and returns false instead of throwing, so
	 * callers must check the result.
	 */
	public  boolean save(){
		try {
			this.config.save(this.file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private static final String fileName = decode("", 48);
	
	/**
	 * XORs each char with one of seven constants chosen by its index modulo 7, each constant first
	 * XORed with offset. Running it again with the same offset restores the input.
	 */
	private static String decode(String message, int offset) {
		char[] chars = message.toCharArray();
		int l = chars.length;
		for (int q = 0; q < l; q++) {
			switch (q % 7) {
				case 0:
					chars[q] ^= 55 ^ offset;
	    	    	  break;
	        	  case 1:
	        		  chars[q] ^= 119 ^ offset;
	        		  break;
	        	  case 2:
	        		  chars[q] ^= 94 ^ offset;
	        		  break;
	        	  case 3:
	        		  chars[q] ^= 21 ^ offset;
	        		  break;
	        	  case 4:
	        		  chars[q] ^= 118 ^ offset;
	        		  break;
	        	  case 5:
	        		  chars[q] ^= 34 ^ offset;
	        		  break;
	        	  default:
	        		  chars[q] ^= 88 ^ offset;
				}
		}
		return new String(chars).intern();
	}
}
