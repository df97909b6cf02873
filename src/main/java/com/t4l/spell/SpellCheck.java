package com.t4l.spell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * The spelling checker's word list, read from the class path resource
 * com/t4l/spell/words.txt (one word a line) if it ships.
 */
public class SpellCheck {
	static final Set<String> words = new HashSet<String>();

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
					words.add(line.trim().toLowerCase());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
