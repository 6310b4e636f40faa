// Stand-in for the Minecraft 1.12.2 server internals (net.minecraft.server.v1_12_R1.NBTTagCompound), written from this plug-in's calls.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    /**
     * Strings and ints are stored as plain String and Integer values, not as NBTTagString and
     * NBTTagInt elements as in Minecraft's compound.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public Set<String> c() {
        return map.keySet();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public NBTTagCompound getCompound(String key) {
        Object value = map.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void setInt(String key, int value) {
        map.put(key, value);
    }

    public int getInt(String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.map.put(key, value instanceof NBTBase ? ((NBTBase) value).clone() : value));
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NBTTagCompound && map.equals(((NBTTagCompound) obj).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
