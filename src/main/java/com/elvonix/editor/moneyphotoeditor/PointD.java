/*
 * Mutable pair of double coordinates, read through getters and overwritten in place by set.
 */
package com.elvonix.editor.moneyphotoeditor;

public class PointD {
	private double x, y;

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
