// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaBook), written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftMetaItem implements BookMeta {
    private String title;
    private String author;
    private List<String> pages = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && title == null && author == null && pages.isEmpty();
    }

    @Override
    public boolean setTitle(String title) {
        if (title != null && title.length() > 32) {
            return false;
        }
        this.title = title;
        return true;
    }

    @Override
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Copies the list as given; CraftBukkit's book meta also caps how many pages a book keeps and
     * how long each page may be.
     */
    @Override
    public void setPages(List<String> pages) {
        this.pages = new ArrayList<>(pages);
    }

    @Override
    public CraftMetaBook clone() {
        CraftMetaBook copy = (CraftMetaBook) super.clone();
        copy.pages = new ArrayList<>(pages);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(title, ((CraftMetaBook) obj).title)
                && Objects.equals(author, ((CraftMetaBook) obj).author) && pages.equals(((CraftMetaBook) obj).pages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), title, author, pages);
    }
}
