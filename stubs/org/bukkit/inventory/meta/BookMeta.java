// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.meta.BookMeta), written from this plug-in's calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface BookMeta extends ItemMeta {
    boolean setTitle(String title);

    void setAuthor(String author);

    void setPages(List<String> pages);
}
