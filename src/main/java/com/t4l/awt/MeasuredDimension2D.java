package com.t4l.awt;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MeasuredDimension2D {
	/**
	 * Rounds to at most the given number of decimals and drops trailing zeros: (2.0f, 2) gives "2",
	 * (1.256f, 2) gives "1.26".
	 */
	public static String roundString(float value, int decimals) {
		BigDecimal d = new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
		return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
	}
}
