package com.t4l.io;

import java.util.Comparator;

/**
 * Compares strings the way people read them: runs of digits compare by their value, so "page 2"
 * comes before "page 10". Objects are compared by their toString. Case is ignored unless
 * setCaseSensitive(true) is called.
 */
public class NaturalStringComparator implements Comparator {
	boolean caseSensitive = false;

	public void setCaseSensitive(boolean b) {
		caseSensitive = b;
	}

	public int compare(Object o1, Object o2) {
		String a = String.valueOf(o1), b = String.valueOf(o2);
		if (!caseSensitive) {
			a = a.toLowerCase();
			b = b.toLowerCase();
		}
		int i = 0, j = 0;
		while (i < a.length() && j < b.length()) {
			char c = a.charAt(i), d = b.charAt(j);
			if (Character.isDigit(c) && Character.isDigit(d)) {
				int i2 = i, j2 = j;
				while (i2 < a.length() && Character.isDigit(a.charAt(i2)))
					i2++;
				while (j2 < b.length() && Character.isDigit(b.charAt(j2)))
					j2++;
				String n = a.substring(i, i2).replaceFirst("^0+(?=.)", "");
				String m = b.substring(j, j2).replaceFirst("^0+(?=.)", "");
				if (n.length() != m.length())
					return n.length() - m.length();
				int k = n.compareTo(m);
				if (k != 0)
					return k;
				i = i2;
				j = j2;
			} else {
				if (c != d)
					return c - d;
				i++;
				j++;
			}
		}
		return (a.length() - i) - (b.length() - j);
	}
}
