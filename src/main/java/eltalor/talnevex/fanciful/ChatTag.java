package eltalor.talnevex.fanciful;

import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

final class ChatTag
		extends ComponentRegistry
		implements ConfigurationSerializable {
	private String name;
	private Map<String, String> values;

	private final static String[] keys;

	// Decodes the string table: first block with key 0x72, second block with key 0x0d
	static {
		String[] strings = new String[4];
		int index = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkSize = '\u001c';
		int pos = -1;

		outer:
		while (true) {
			int o = 0x72;
			pos++;
			String chunk = encoded.substring(pos, pos + chunkSize);
			int mode = -1;
			while (true) {
				char[] charArray = chunk.toCharArray();
				int length = charArray.length;
				char[] out = charArray;
				int in = 0;
				while (true) {
					if (length <= in) {
						String string = new String(out).intern();
						switch (mode) {
							case 0:
								strings[index++] = string;
								if ((pos += chunkSize) < encodedLength) {
									chunkSize = encoded.charAt(pos);
									break;
								}
								keys = strings;
								break outer;
							default:
								strings[index++] = string;
								if ((pos += chunkSize) < encodedLength) {
									chunkSize = encoded.charAt(pos);
									continue outer;
								}
								encoded = "";
								encodedLength = "".length();
								chunkSize = (char) 6;
								pos = -1;
								break;
						}
						o = 0x0d;
						mode = 0;
						pos++;
						chunk = encoded.substring(pos, pos + chunkSize);
						break;
					}
					char c = out[in];
					int stop = o;
					int invert = in % 7;
					int xor;
					switch (invert) {
						case 0:
							xor = 0x73;
							break;
						case 1:
							xor = 0x41;
							break;
						case 2:
							xor = 0x16;
							break;
						case 3:
							xor = 0x2c;
							break;
						case 4:
							xor = 0x60;
							break;
						case 5:
							xor = 0x64;
							break;
						default:
							xor = 0x1e;
							break;
					}
					out[in] = (char)(c ^ (stop ^ xor));
					in++;
				}
			}
		}
	}


	ChatTag(String name, Map<String, String> values) {
		setName(name);
		setValues(values);
	}


	static ChatTag fromMap(Map<String, Object> map) {
		Map values = new HashMap<>();

		String name = null;

		for (Map.Entry<String, Object> entry : map.entrySet()) {
			boolean matches = entry.getKey().equals(keys[0x3]);
			if (matches) {
				name = (String)entry.getValue();
			} else {
				matches = entry.getKey().startsWith(keys[0x2]);
				if (matches) {
					values.put(entry.getKey().substring(6), entry.getValue().toString());
				}
			}
		}

		return new ChatTag(name, values);
	}

	@Override
	public String getName() {
		return this.name;
	}

	void setName(String name) {
		Preconditions.checkArgument((name != null) && (!name.isEmpty()), keys[0x1]);

		this.name = name;
	}


	Map<String, String> getValues() {
		return this.values;
	}

	void setValues(Map<String, String> values) {
		Preconditions.checkArgument(values != null, keys[0x0]);

		this.values = values;
	}

	@Override
	public ComponentRegistry copy() {
		return new ChatTag(getName(), getValues());
	}


	@Override
	public void writeJson(JsonWriter writer)
			throws IOException {
		writer.name(getName());
		writer.beginObject();
		for (Map.Entry<String, String> entry : this.values.entrySet()) {
			writer.name(entry.getKey()).value(entry.getValue());
		}
		writer.endObject();
	}


	public Map<String, Object> serialize() {
		return new ComponentJsonMap(this);
	}

	@Override
	public String getDisplayName() {
		return getName();
	}


	@Override
	public Object clone() {
		return copy();
	}
}
