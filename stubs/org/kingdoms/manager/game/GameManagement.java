// Stand-in for Kingdoms (org.kingdoms.manager.game.GameManagement; this plug-in calls nothing on it), written from this plug-in's calls.
package org.kingdoms.manager.game;

public class GameManagement {
}
