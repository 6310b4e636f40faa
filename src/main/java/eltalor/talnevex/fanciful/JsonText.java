/*
 * Wraps one chat text string so it can be written as a JSON string value, or saved and restored
 * through Bukkit configuration serialization under a single map key.
 */
package eltalor.talnevex.fanciful;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

final class JsonText implements JsonWritable, ConfigurationSerializable
{
  private final String text;

  public JsonText(CharSequence text)
  {
    // A null text stays null rather than becoming a string.
    this.text = (text == null ? null : text.toString());
  }

  public static JsonText deserialize(Map<String, Object> serialized)
  {
    // Reads back the same key that serialize writes; a map without that entry would throw on
    // toString.
    return new JsonText(serialized.get("").toString());
  }

  @Override
  public void writeJson(JsonWriter writer)
    throws IOException
  {
    writer.value(getText());
  }

  public String getText()
  {
    return this.text;
  }

  public Map<String, Object> serialize()
  {
    HashMap serialized = new HashMap();
    serialized.put("", this.text);
    return serialized;
  }

  public String toString()
  {
    return this.text;
  }
}
