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
            String obcNmsStr = strings[8];
            entityPlayerClass = NmsReflection.getNmsClass(obcNmsStr);
            bookMetaClass = NmsReflection.getCraftClass(strings[3]);
            if (BookBuilder.getCache() != null) {
                return;
            }
            if (serverMinorVersion > 8) {
                String str_to_ret = strings[17];
                Class craftClass = NmsReflection.getCraftClass(str_to_ret);
                nmsHandClass = craftClass;
            }
            String itemStackName = strings[12];
            Class nmsClass = NmsReflection.getCraftClass(itemStackName);
            itemStackClass = nmsClass;
            String craftItemStackStr = strings[5];
            String craftItemStackSB = craftItemStackStr;
            String serverVersion = NmsReflection.getServerVersion();
            String itemStackStr = strings[6];
            String craftItemStackEtc = craftItemStackSB + serverVersion + itemStackStr;
            Class craftItemStackNmsClass = NmsReflection.loadClass(craftItemStackEtc);
            craftItemStackClass = craftItemStackNmsClass;
            String enumStr = strings[1];
            Class nmsEnumClass2 = NmsReflection.getCraftClass(enumStr);
            nmsEnumClass = nmsEnumClass2;
            String inventoryStr = strings[14];
            String usable_obj_str = strings[5] + NmsReflection.getServerVersion() + inventoryStr;
            Class craftInventoryStr = NmsReflection.loadClass(usable_obj_str);
            craftInventoryClass = craftInventoryStr;
            String componentStr = strings[4];
            Class nmsComponentNmsClass = NmsReflection.getCraftClass(componentStr);
            nmsComponentClass = nmsComponentNmsClass;
            String serializerStr = strings[0];
            Class serializerNmsClass = NmsReflection.getCraftClass(serializerStr);
            componentSerializerClass = serializerNmsClass;
            String getHandleStr = strings[15];
            Class[] noArguments = new Class[0];
            getHandleMethod = entityPlayerClass.getDeclaredMethod(NameMapper.mapMethod(getHandleStr, entityPlayerClass, noArguments), noArguments);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public ItemStack createBook(List<String> texts)
    {
        ItemStack result = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta meta = (BookMeta) result.getItemMeta();
        String bookAuthorStr = strings[13];
        meta.setAuthor(bookAuthorStr);
        String bookTitleStr = strings[13];
        meta.setTitle(bookTitleStr);
        StringBuilder textSB = new StringBuilder();
        for (String text : texts)
        {
            textSB.append(text + "\n");
        }
        List<String> pages = Arrays.asList(new String[]{textSB.toString()});
        meta.setPages(pages);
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
            Object itemInHand = getHandleMethod.invoke(target);
            Object obj = NmsReflection.getFieldValue(itemInHand, strings[11]);
            Method method;
            if (serverMinorVersion > 8) {
                Class[] classes = {bookMetaClass, nmsEnumClass, itemStackClass, nmsHandClass};
                method = NmsReflection.findMethod(obj, "", classes);
            } else {
                String refreshMethodStr = strings[16];
                method = NmsReflection.findMethod(obj, refreshMethodStr, new Class[]{bookMetaClass, nmsEnumClass,
                        itemStackClass});
            }
            Class[] copyArguments = {ItemStack.class};
            Method craftItemStackMethod = craftItemStackClass.getDeclaredMethod(
                    NameMapper.mapMethod(strings[7], craftItemStackClass, copyArguments), copyArguments);
            Class handleOwner = itemInHand.getClass().getSuperclass().getSuperclass().getSuperclass();
            Class[] noArguments = new Class[0];
            Method playerHandleMethod = handleOwner.getDeclaredMethod(
                    NameMapper.mapMethod(strings[9], handleOwner, noArguments), noArguments);
            Object handle = playerHandleMethod.invoke(itemInHand);
            Object nmsBook = null;
            if (serverMinorVersion > 8)
            {
                nmsBook = NmsReflection.makeAccessible(nmsHandClass.getDeclaredField(
                        NameMapper.mapField(nmsHandClass, strings[10]))).get(null);
            }
            if (serverMinorVersion > 8)
            {
                method.invoke(obj, itemInHand, handle, craftItemStackMethod.invoke(null, target.getItemInHand()), nmsBook);
                return;
            }
            method.invoke(obj, itemInHand, handle, craftItemStackMethod.invoke(null, target.getItemInHand()));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private String toJson(TextComponent component) {
        String json = null;
        try {
            String methodToFind = "";
            Class componentSerializerNmsClass = componentSerializerClass;
            Class[] methodArguments = {String.class};
            String mapped = NameMapper.mapMethod(methodToFind,
                    componentSerializerNmsClass, methodArguments);
            Method toStringMethod = componentSerializerNmsClass.getMethod(mapped, methodArguments);
            String s = ComponentSerializer.toString(component);
            json = (String) toStringMethod.invoke(null, s);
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
