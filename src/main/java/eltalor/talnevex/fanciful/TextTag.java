/*
 * Interface for a tag that exposes a name and a value as strings.
 */
package eltalor.talnevex.fanciful;

interface TextTag {

    String getName();

    String getValue();
}
