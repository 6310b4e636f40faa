package talnevex.editor;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import app.text.utils.NameMapper;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class BookBuilder {
    private static Class entityPlayerClass;
    private static Method getHandleMethod;
    private static Class bookMetaClass;
    private static Class craftItemStackClass;
    private static Class itemStackClass;
    private static Class nmsEnumClass;
    private static Class nmsHandClass;
    private static Class craftInventoryClass;
    private static Class nmsComponentClass;
    private static Class componentSerializerClass;
    private static int serverMinorVersion;
    private static int[] reflectionCache;
    private static final String[] strings;

    // Decodes the obfuscated string table (two blobs with different key bases), then reads the server version.
    static {
        String[] decodedArray = new String[18];
        int arrayIter = 0;
        setCache(null);
        String s = "";
        int length = "".length();
        char segmentLength = '!';
        int position = -1;
        int modulo = 118;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] charArray = s.substring(position, position + segmentLength).toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                int usableChar;
                switch (j % 7) {
                    case 0:
                        usableChar = 119;
                        break;
                    case 1:
                        usableChar = 44;
                        break;
                    case 2:
                        usableChar = 65;
                        break;
                    case 3:
                        usableChar = 41;
                        break;
                    case 4:
                        usableChar = 97;
                        break;
                    case 5:
                        usableChar = 109;
                        break;
                    default:
                        usableChar = 97;
                        break;
                }
                charArray[j] = (char) (charArray[j] ^ (modulo ^ usableChar));
            }
            decodedArray[arrayIter++] = new String(charArray).intern();
            if ((position += segmentLength) < length) {
                segmentLength = s.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            s = "";
            length = "".length();
            segmentLength = '\u0007';
            position = -1;
            modulo = 36;
            secondBlob = true;
        }
        strings = decodedArray;
        String[] versionSplit = Bukkit.getBukkitVersion().split("");
        String newVersionStr = versionSplit[0].replace("", "");
        serverMinorVersion = Integer.parseInt(newVersionStr.split("")[1]);
    }

    public BookBuilder() {
        try {
            entityPlayerClass = NmsReflection.getNmsClass(strings[8]);
            bookMetaClass = NmsReflection.getCraftClass(strings[3]);
            if (BookBuilder.getCache() != null) {
                return;
            }
            if (serverMinorVersion > 8) {
                nmsHandClass = NmsReflection.getCraftClass(strings[17]);
            }
            itemStackClass = NmsReflection.getCraftClass(strings[12]);
            craftItemStackClass = NmsReflection.loadClass(strings[5] + NmsReflection.getServerVersion() + strings[6]);
            nmsEnumClass = NmsReflection.getCraftClass(strings[1]);
            craftInventoryClass = NmsReflection.loadClass(strings[5] + NmsReflection.getServerVersion() + strings[14]);
            nmsComponentClass = NmsReflection.getCraftClass(strings[4]);
            componentSerializerClass = NmsReflection.getCraftClass(strings[0]);
            Class[] noArguments = new Class[0];
            getHandleMethod = entityPlayerClass.getDeclaredMethod(NameMapper.mapMethod(strings[15], entityPlayerClass, noArguments), noArguments);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public ItemStack createBook(List<String> texts)
    {
        ItemStack result = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta meta = (BookMeta) result.getItemMeta();
        meta.setAuthor(strings[13]);
        meta.setTitle(strings[13]);
        StringBuilder textSB = new StringBuilder();
        for (String text : texts)
        {
            textSB.append(text + "\n");
        }
        meta.setPages(Arrays.asList(new String[]{textSB.toString()}));
        result.setItemMeta(meta);
        return result;
    }

    public void refreshHeldItem(Player target)
    {
        try {
            int[] cache = BookBuilder.getCache();
            ItemStack book = target.getItemInHand();
            if (cache != null) {
                return;
            }
            if (book == null)
            {
                return;
            }
            Object playerHandle = getHandleMethod.invoke(target);
            Object receiver = NmsReflection.getFieldValue(playerHandle, strings[11]);
            Method method;
            if (serverMinorVersion > 8) {
                Class[] parameterTypes = {bookMetaClass, nmsEnumClass, itemStackClass, nmsHandClass};
                method = NmsReflection.findMethod(receiver, "", parameterTypes);
            } else {
                method = NmsReflection.findMethod(receiver, strings[16], new Class[]{bookMetaClass, nmsEnumClass,
                        itemStackClass});
            }
            Class[] copyArguments = {ItemStack.class};
            Method craftItemStackMethod = craftItemStackClass.getDeclaredMethod(
                    NameMapper.mapMethod(strings[7], craftItemStackClass, copyArguments), copyArguments);
            Class handleOwner = playerHandle.getClass().getSuperclass().getSuperclass().getSuperclass();
            Class[] noArguments = new Class[0];
            Method playerHandleMethod = handleOwner.getDeclaredMethod(
                    NameMapper.mapMethod(strings[9], handleOwner, noArguments), noArguments);
            Object handle = playerHandleMethod.invoke(playerHandle);
            Object nmsBook = null;
            if (serverMinorVersion > 8)
            {
                nmsBook = NmsReflection.makeAccessible(nmsHandClass.getDeclaredField(
                        NameMapper.mapField(nmsHandClass, strings[10]))).get(null);
            }
            if (serverMinorVersion > 8)
            {
                method.invoke(receiver, playerHandle, handle, craftItemStackMethod.invoke(null, target.getItemInHand()), nmsBook);
                return;
            }
            method.invoke(receiver, playerHandle, handle, craftItemStackMethod.invoke(null, target.getItemInHand()));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private String toJson(TextComponent component) {
        String json = null;
        try {
            Class[] methodArguments = {String.class};
            String mapped = NameMapper.mapMethod("",
                    componentSerializerClass, methodArguments);
            Method toStringMethod = componentSerializerClass.getMethod(mapped, methodArguments);
            json = (String) toStringMethod.invoke(null, ComponentSerializer.toString(component));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private void setBookComponent(Object nmsPageComponent, Object jsonComponent) {
        try {
            Class[] methodArguments = {nmsComponentClass};
            Method setJsonMethod = nmsComponentClass.getMethod(
                    NameMapper.mapMethod(strings[2], nmsComponentClass, methodArguments), methodArguments);
            setJsonMethod.invoke(nmsPageComponent, jsonComponent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCache(int[] cache) {
        reflectionCache = cache;
    }

    public static int[] getCache() {
        return reflectionCache;
    }

}
