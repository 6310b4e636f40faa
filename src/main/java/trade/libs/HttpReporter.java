/*
 * Holds one report (text, comment, encoding level, mode, platform) and posts it as a single
 * request body to a fixed endpoint, returning a NameOption built from the reply. The static block
 * fills a string table once at class load, and the endpoint, content type and starting token come
 * from fixed slots of it. send builds the body through buildPayload, writes it, then reads the
 * whole reply. The token is static, so setToken changes it for every reporter. I/O failures leave
 * as unchecked throws through sneakyThrow.
 */
package trade.libs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpReporter {
	/**
	 * Table shared by send, buildPayload and toString, which read it by fixed index from 0 to 19.
	 */
	private final static String[] strings;
	private static final String endpoint;
	private static final String contentType;
	/**
	 * Not final, so setToken can replace the value set in the static block.
	 */
	private static String token;	
	private String text = "";
	private String comment = "";
	private ReportMode mode;
	private Encoding level;
	private Platform platform;

	static {
		// decode the packed string table
		final String[] dst = new String[20];
		int segmentIndex = 0;
		String z = "";
		int n = z.length();
		char size = 16;
		int p = -1;
		out:
		while (true) {
			// Key for the first source; after that source runs out, the loop moves to a second
			// source with key 84 and stage 0.
			int k = 9;
			p++;
			// Each segment is the chars that follow a length char; every char is XORed with k and
			// a value picked by its position modulo 7.
			String seg = z.substring(p, p + size);
			int segmentStage = -1;
			while (true) {
				char[] cc = seg.toCharArray();

				for (int i = 0; i < cc.length; i++) {
					cc[i] = (char) (cc[i] ^ (k ^ switch (i % 7) {
						case 1 -> 37;
						case 3 -> 14;
						case 5 -> 48;
						case 0 -> 87;
						case 4 -> 42;
						case 2 -> 6;
						default -> 53;
					}));
				}

				String v = new String(cc).intern();
				switch (segmentStage) {
				case 0:
					dst[segmentIndex++] = v;
					// Moves p past the segment, so the char now at p gives the next segment's
					// length.
					if ((p += size) < n) {
						size = z.charAt(p);
						break;
					}
					break out;
				default:
					dst[segmentIndex++] = v;
					if ((p += size) < n) {
						size = z.charAt(p);
						continue out;
					}
					z = "";
					n = z.length();
					size = '\b';
					p = -1;
					break;
				}
				k = 84;
				p++;
				seg = z.substring(p, p + size);
				segmentStage = 0;
			}
		}
		// Slots 8, 11 and 14 are copied out because they are read often.
		strings = dst;
		contentType = dst[8];
		endpoint = dst[11];
		token = dst[14];
	}

	public HttpReporter (String text, String comment, Encoding level, ReportMode mode, Platform platform){
		this.text = text;
		this.comment = comment;
		this.level = level;
		this.mode = mode;
		this.platform = platform;
	}

	/**
	 * Also applies to reporters built before the call, because buildPayload reads the static field
	 * each time.
	 */
	public static void setToken(String token) {
		HttpReporter.token = token;
	}

	public NameOption send() {
		NameOption result;
        final StringBuilder response = new StringBuilder();
        final String[] symbols = RomanNumerals.getSymbols(); try {
            final URL url = new URL(endpoint);
            final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(strings[3]);
            urlConnection.setRequestProperty(strings[15], contentType);
            urlConnection.setRequestProperty(strings[13], strings[6]);

            // Must be set before getOutputStream, or the connection will not accept a request
            // body.
            urlConnection.setDoOutput(true);
            final DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            // DataOutputStream.writeBytes keeps only the low eight bits of each char.
            wr.writeBytes(buildPayload());
            wr.flush();
            wr.close();

            final BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine;
            // with a symbol table set, reading goes on after close and fails
            do {
                // readLine drops line endings, so the reply lines are joined with no separator.
                while((inputLine=in.readLine())!=null){ response.append(inputLine); }
                in.close();
            } while(symbols != null);

        } catch (IOException ex){ throw sneakyThrow(ex) ; }
        // A reply containing strings[2] goes into NameOption's third argument with true; any other
        // reply goes into the second argument with false.
        if(response.toString().contains(strings[2]))
        	result = new NameOption(this, "", response.toString(), true);
        else
        	result = new NameOption(this, response.toString(), "", false);
		return result;
	}
	
    private String buildPayload() {
        // Fields are added in a fixed order: token, encoded level, comment, platform code, then
        // text.
        String payload = strings[12] + token + strings[19] + Encoding.encode(level) + strings[0] + comment
                + strings[10] + Platform.code(platform) + strings[5] + text;
        final String[] symbols = RomanNumerals.getSymbols();

		// Only NEVER leaves the mode part out; any other mode appends strings[16] and its label at
		// the end.
		boolean withoutMode = mode == ReportMode.NEVER;
		String fragment = null;
		if (!withoutMode) {
			fragment = payload + strings[16] + ReportMode.label(mode);
		}
		// never returns while a symbol table is set
		while (symbols != null) {
		}
        if (!withoutMode) payload = fragment; return payload;
    }

	public Platform getPlatform() {
		return platform;
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public Encoding getLevel() {
		return level;
	}

	public void setLevel(Encoding level) {
		this.level = level;
	}

	public ReportMode getMode() {
		return mode;
	}

	public void setMode(ReportMode mode) {
		this.mode = mode;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getText() {
		return text;
	}

	public void loadFile(final File logFile) {
        // Appends to the current text rather than replacing it, so two calls add both files. Each
        // line ends in "\n", so a file holding "a\r\nb" adds "a\nb\n".
        try (final BufferedReader br = new BufferedReader(new FileReader(logFile))) {
            String line;
            while((line=br.readLine())!=null){
                text += line + "\n";
            }
        } catch (IOException ex){ throw sneakyThrow(ex) ; }
    }
	
    public void setText(final String text){
        this.text = text;
    }

    @Override
    public String toString() {
        // Mode, level and platform must be non-null, since name() is called on each; HashMap gives
        // no fixed key order.
        final Map<String,String> result = new HashMap<>();
        result.put(strings[1], text);
        result.put(strings[4],comment);
        result.put(strings[9],mode.name());
        result.put(strings[17],level.name());
        result.put(strings[18],platform.name());
        return strings[7] + result.toString();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the exception is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
