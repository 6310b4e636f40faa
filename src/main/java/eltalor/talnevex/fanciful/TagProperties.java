package eltalor.talnevex.fanciful;

import java.util.HashMap;

class TagProperties
        extends HashMap<String, Object> {
    final TextTag owner;
    private final static String[] keys;

    // Decodes the string table
    static {
        String[] strings = new String[2];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded .length();
        char chunkSize = 3;
        int pos = -1;

        outer:
        while (true) {
            pos++;
            char[] charArray = encoded.substring(pos, pos + chunkSize).toCharArray();
            int length = charArray.length;
            char[] out = charArray;
            int o = 0x46;
            int in = 0;
            while (true) {
                if (length <= in) {
                    String string = new String(out).intern();
                    strings[index++] = string;
                    if ((pos += chunkSize) >= encodedLength) {
                        break outer;
                    }
                    chunkSize = encoded.charAt(pos);
                    break;
                }
                char c = out[in];
                int stop = o;
                int invert = in % 7;
                int xor;
                switch (invert) {
                    case 0:
                        xor = 0x1a;
                        break;
                    case 1:
                        xor = 0x6f;
                        break;
                    case 2:
                        xor = 0x57;
                        break;
                    case 3:
                        xor = 0x4c;
                        break;
                    case 4:
                        xor = 0x6d;
                        break;
                    case 5:
                        xor = 0x1b;
                        break;
                    default:
                        xor = 0x3c;
                        break;
                }
                out[in] = (char)(c ^ (stop ^ xor));
                in++;
            }
        }
        keys = strings;
    }

    TagProperties(TextTag owner) {
        this.owner = owner;

        put(keys[0x0], owner.getName());

        put(keys[0x1], owner.getValue());
    }
}
