/*
 * Abstract JSON-writable component whose subclasses supply a name, a display name and a copy of
 * themselves.
 */
package eltalor.talnevex.fanciful;

abstract class ComponentRegistry implements JsonWritable {

    public abstract String getName();

    public abstract ComponentRegistry copy();

    public abstract String getDisplayName();
}
