package com.t4l.swing;

import java.util.Comparator;
import javax.swing.DefaultListModel;

/** A list model that keeps its elements in the order of a comparator (by their text if none is set). */
public class SortedListModel extends DefaultListModel<Object> {
	Comparator comparator;

	public SortedListModel() {
	}

	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	int compare(Object a, Object b) {
		return comparator != null ? comparator.compare(a, b) : String.valueOf(a).compareTo(String.valueOf(b));
	}

	/** Inserts the element after the elements that sort before or equal to it. */
	public void add(Object element) {
		int lo = 0, hi = getSize();
		while (lo < hi) {
			int mid = (lo + hi) / 2;
			if (compare(getElementAt(mid), element) <= 0)
				lo = mid + 1;
			else
				hi = mid;
		}
		add(lo, element);
	}

	public void addAll(Object[] elements) {
		for (Object e : elements)
			add(e);
	}
}
