package app.text.utils;

public class WordMatcher {
    // Scores how well the words of query occur in text, from 0 to 100.
    public static int score(String query, String text) {
        int wordCount = countWords(query);
        int max = 100;
        int wordWeight = wordCount == 0 ? 0 : max / wordCount;
        if (query.equals(text)) {
            return 100;
        }
        int score = 0;
        for (int n = 1; n <= wordCount; n++) {
            if (matchesWord(getWord(query, n), text) == 1) {
                score = wordWeight * (max - 10) / max + score;
            } else if (matchesWordPrefix(getWord(query, n), text) == 1) {
                score = wordWeight * (max - 20) / max + score;
            } else if (containsWord(getWord(query, n), text) == 1) {
                score = wordWeight * (max - 30) / max + score;
            } else {
                score = wordWeight * trigramScore(getWord(query, n), text) / max + score;
            }
        }
        return score;
    }

    private static int containsWord(String word, String text) {
        return text.contains(word) ? 1 : 0;
    }

    // 1 if some word of text starts with word, else 0.
    private static int matchesWordPrefix(String word, String text) {
        int found = 0;
        int length = word.length();
        for (int n = 1; n <= countWords(text); n++) {
            String textWord = getWord(text, n);
            if (textWord.length() >= word.length() && word.contains(textWord.substring(0, length))) {
                found = 1;
                break;
            }
        }
        if (length == 0) {
            return 0;
        }
        return found;
    }

    // 1 if some word of text equals word, else 0.
    private static int matchesWord(String word, String text) {
        int found = 0;
        int length = word.length();
        for (int n = 1; n <= countWords(text); n++) {
            String textWord = getWord(text, n);
            if (textWord.length() == word.length() && word.contains(textWord)) {
                found = 1;
                break;
            }
        }
        if (length == 0) {
            return 0;
        }
        return found;
    }

    // Share of the three-character pieces of word that occur in text, scaled to about 100.
    private static int trigramScore(String word, String text) {
        char[] chars = new char[word.length()];
        chars = word.toCharArray();
        char[] otherChars = new char[text.length()];
        otherChars = text.toCharArray();
        int length = chars.length;
        int pieces = length - 3 + 1;
        int pieceWeight = 0;
        if (length >= 3) {
            pieceWeight = 100 / pieces;
        }
        int hits = 0;
        char[] piece = new char[3];
        if (length >= 3) {
            for (int n = 0; n < pieces; n++) {
                System.arraycopy(chars, 0 + n, piece, 0, 3);
                if (containsSubarray(piece, otherChars) == 1) {
                    hits++;
                }
            }
        }
        return pieceWeight * hits;
    }

    // 1 if pattern occurs as a run of consecutive chars in text, else 0.
    private static int containsSubarray(char[] pattern, char[] text) {
        int lastOffset = text.length - pattern.length;
        char result = '\0';
        if (pattern.length > text.length) {
            return result;
        }
        for (int offset = 0; offset <= lastOffset; offset++) {
            for (int n = 0; n <= pattern.length - 1; n++) {
                if (pattern[n] == text[n + offset]) {
                    result = '\u0001';
                } else {
                    result = '\0';
                    break;
                }
            }
            if (result == '\u0001') {
                return result;
            }
        }
        return result;
    }

    // Returns the index-th word of text, counting from 1; null for index 0.
    private static String getWord(String text, int index) {
        String rest = text.trim();
        String word = null;
        for (int n = 0; n < index; n++) {
            int length = rest.length();
            int space = rest.indexOf(" ");
            if (space < 0) {
                space = length;
            }
            word = rest.substring(0, space);
            rest = rest.substring(space, length).trim();
        }
        return word;
    }

    private static int countWords(String text) {
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return 0;
        }
        int count = 1;
        while (trimmed.contains(" ")) {
            count++;
            trimmed = trimmed.substring(trimmed.indexOf(" ")).trim();
        }
        return count;
    }
}
