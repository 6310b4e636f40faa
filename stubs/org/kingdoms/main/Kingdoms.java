// Stand-in for Kingdoms (org.kingdoms.main.Kingdoms), written from this plug-in's calls.
package org.kingdoms.main;

import org.bukkit.plugin.java.JavaPlugin;
import org.kingdoms.manager.game.GameManagement;

public class Kingdoms extends JavaPlugin {
    private static GameManagement managers;

    @Override
    public void onEnable() {
        managers = new GameManagement();
    }

    public static GameManagement getManagers() {
        return managers;
    }
}
