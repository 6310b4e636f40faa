package eltalor.talnevex.fanciful;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

interface JsonWritable {
	void writeJson(JsonWriter writer)
			throws IOException;
}
