// Stand-in for the Minecraft 1.12.2 server internals (net.minecraft.server.v1_12_R1.NBTBase), written from this plug-in's calls.
package net.minecraft.server.v1_12_R1;

public abstract class NBTBase {
    @Override
    public abstract NBTBase clone();
}
