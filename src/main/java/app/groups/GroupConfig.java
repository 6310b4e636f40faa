package app.groups;

import java.io.File;
import java.io.IOException;

import eltalor.ae.BackendState;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GroupConfig {
   private FileConfiguration config;
   private final File file;
   private static final String[] strings;
   private static int state;

   public GroupConfig() {
      int result = checkState();
      int check = result;

      boolean flag;
      try {
         this.config = new YamlConfiguration();
         this.file = new File(BackendState.getInstance().getDataFolder(), strings[6]);
         this.config = YamlConfiguration.loadConfiguration(this.file);
         if(check == 0) {
            return;
         }

         flag = !BackendState.shouldCheck();
      } catch (RuntimeException e) {
         throw e;
      }

      BackendState.setFlag(flag);
   }

   public FileConfiguration getConfig() {
      return this.config;
   }

   public boolean save() {
      try {
         this.config.save(this.file);
         return true;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      }

   }

   public String replacePlaceholders(String text, String group) {
      int current = getState();
      String result = text;
      if(current != 0) {
         if(!this.getConfig().contains(strings[3] + group)) {
            return text;
         }

         result = result.replace(strings[1], this.getConfig().getString(strings[3] + group + strings[5], ""))
            .replace(strings[2], String.valueOf(this.getConfig().getString(strings[3] + group + strings[5], "")) + strings[0])
            .replace(strings[7], this.getConfig().getString(strings[3] + group + strings[4], ""));

         if(BackendState.shouldCheck()) {
            ++current;
            setState(current);
         }
      }

      return result;
   }

   public static void setState(int value) {
      state = value;
   }

   public static int getState() {
      return state;
   }

   public static int checkState() {
      int current = getState();
      int result;

      try {
         if(current == 0) {
            result = 81;
         } else {
            result = 0;
         }
      } catch (RuntimeException e) {
         throw e;
      }

      return result;
   }

   private static RuntimeException rethrow(RuntimeException e) {
      return e;
   }

   static {
      // decodes the string table
      String[] decoded = new String[8];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0002';
      setState(115);
      int index = -1;

      outer:
      while(true) {
         int key = 6;
         ++index;
         String chunk = data.substring(index, index + chunkLength);
         int pass = -1;

         while(true) {
            char[] chars = chunk.toCharArray();
            int position = 0;

            while(true) {
               if(chars.length <= position) {
                  String value = new String(chars).intern();
                  switch(pass) {
                  case 0:
                     decoded[count++] = value;
                     if((index += chunkLength) < dataLength) {
                        chunkLength = data.charAt(index);
                        break;
                     }

                     strings = decoded;
                     break outer;
                  default:
                     decoded[count++] = value;
                     if((index += chunkLength) < dataLength) {
                        chunkLength = data.charAt(index);
                        continue outer;
                     }

                     data = "";
                     dataLength = "".length();
                     chunkLength = '\n';
                     index = -1;
                  }

                  key = 73;
                  ++index;
                  chunk = data.substring(index, index + chunkLength);
                  pass = 0;
                  break;
               }

               char current = chars[position];
               int mask;
               switch(position % 7) {
               case 0:
                  mask = 82;
                  break;
               case 1:
                  mask = 86;
                  break;
               case 2:
                  mask = 125;
                  break;
               case 3:
                  mask = 89;
                  break;
               case 4:
                  mask = 61;
                  break;
               case 5:
                  mask = 91;
                  break;
               default:
                  mask = 27;
               }

               chars[position] = (char)(current ^ (key ^ mask));
               ++position;
            }
         }
      }
   }
}
