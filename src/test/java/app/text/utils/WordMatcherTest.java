/*
 * Checks the ranking from WordMatcher.score: 100 for an exact match, less than that but above 0
 * for a word prefix, and 0 for unrelated text, plus how a blank or space-led first string is
 * scored.
 */
package app.text.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WordMatcherTest {

	@Test
	void exactMatchRanksAboveAWordPrefixAboveUnrelatedText() {
		int exact = WordMatcher.score("diamond sword", "diamond sword");
		int prefix = WordMatcher.score("diamond sword", "diam");
		assertEquals(100, exact);
		assertTrue(exact > prefix && prefix > 0, exact + " " + prefix);
		assertEquals(0, WordMatcher.score("diamond sword", "xyz"));
	}

	@Test
	void blankOrSpaceLedFirstStringScoresOnlyItsWords() {
		// A blank first string has no words to match and scores 0.
		assertEquals(0, WordMatcher.score("", "diamond sword"));
		// A leading space scores the same as the string without it.
		assertEquals(WordMatcher.score("sword", "diamond sword"), WordMatcher.score(" sword", "diamond sword"));
	}
}
