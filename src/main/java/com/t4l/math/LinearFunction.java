package com.t4l.math;

/** The straight line through two points (x1, y1) and (x2, y2). */
public class LinearFunction {
	double x1, y1, x2, y2;

	public LinearFunction(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/** The y at x. */
	public double evaluate(double x) {
		return y1 + (x - x1) * (y2 - y1) / (x2 - x1);
	}

	/** The x where the line reaches y. */
	public double evaluateInverse(double y) {
		return x1 + (y - y1) * (x2 - x1) / (y2 - y1);
	}
}
