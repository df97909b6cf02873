package com.t4l.spell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The spelling checker: a list of about 7000 common English words (lower case, one a line, most
 * common first) in the class path resource com/t4l/spell/words.txt, made from Debian's wamerican
 * list ranked by how often each word occurs in the text of Debian's fortunes package. A word is
 * letters with apostrophes inside; it is spelt right when the list has it in lower case (a
 * possessive "'s" dropped), when it is in capitals (an acronym), or while no list is loaded.
 */
public class SpellCheck {
	/** Each word and its rank in the list. */
	static final Map<String, Integer> words = new HashMap<String, Integer>();
	static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

	public static void initialize() {
		InputStream in = SpellCheck.class.getResourceAsStream("words.txt");
		if (in == null) {
			System.out.println("SpellCheck: no word list.");
			return;
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.trim().length() > 0)
					words.putIfAbsent(line.trim().toLowerCase(), words.size());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static boolean isWordChar(String text, int i) {
		char c = text.charAt(i);
		return Character.isLetter(c) || (c == '\'' && i > 0 && i + 1 < text.length() && Character.isLetter(text.charAt(i - 1))
				&& Character.isLetter(text.charAt(i + 1)));
	}

	/** The start and end of the word at or just before an offset of the text, or null. */
	public static int[] getWordAt(String text, int offset) {
		int a = Math.min(offset, text.length()), b = a;
		while (a > 0 && isWordChar(text, a - 1))
			a--;
		while (b < text.length() && isWordChar(text, b))
			b++;
		return a < b ? new int[] {a, b} : null;
	}

	public static boolean isCorrect(String word) {
		String w = word.toLowerCase();
		if (words.isEmpty() || word.substring(1).equals(word.substring(1).toUpperCase()) && word.length() > 1 || words.containsKey(w))
			return true;
		return w.endsWith("'s") && words.containsKey(w.substring(0, w.length() - 2));
	}

	/** The start and end of every misspelt word of the text. */
	public static List<int[]> getMisspellings(String text) {
		List<int[]> v = new ArrayList<int[]>();
		for (int i = 0; i < text.length();) {
			int[] w = isWordChar(text, i) ? getWordAt(text, i) : null;
			if (w == null) {
				i++;
				continue;
			}
			if (!isCorrect(text.substring(w[0], w[1])))
				v.add(w);
			i = w[1];
		}
		return v;
	}

	/**
	 * Up to max listed words one change away from the word (a letter left out, added, changed, or
	 * two letters swapped), else two changes away; the most common first, capitalised like the word.
	 */
	public static String[] getSuggestions(String word, int max) {
		String w = word.toLowerCase();
		Set<String> one = edits(w), found = new HashSet<String>();
		for (String e : one) {
			if (words.containsKey(e))
				found.add(e);
		}
		if (found.isEmpty()) {
			for (String e : one) {
				for (String f : edits(e)) {
					if (words.containsKey(f) && !f.equals(w))
						found.add(f);
				}
			}
		}
		List<String> sorted = new ArrayList<String>(found), v = new ArrayList<String>();
		sorted.sort((a, b) -> words.get(a) - words.get(b));
		for (String s : sorted) {
			if (v.size() < max)
				v.add(Character.isUpperCase(word.charAt(0)) ? Character.toUpperCase(s.charAt(0)) + s.substring(1) : s);
		}
		return v.toArray(new String[v.size()]);
	}

	static Set<String> edits(String w) {
		Set<String> s = new LinkedHashSet<String>();
		for (int i = 0; i <= w.length(); i++) {
			String a = w.substring(0, i), b = w.substring(i);
			if (b.length() > 0)
				s.add(a + b.substring(1));
			if (b.length() > 1)
				s.add(a + b.charAt(1) + b.charAt(0) + b.substring(2));
			for (char c : LETTERS.toCharArray()) {
				if (b.length() > 0)
					s.add(a + c + b.substring(1));
				s.add(a + c + b);
			}
		}
		return s;
	}
}
