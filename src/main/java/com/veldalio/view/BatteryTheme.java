/*
 * Each constant carries one colour int, which BatteryProgress.setTheme reads as the bar tint.
 */
package com.veldalio.view;

/** Battery colour for each read mode, readable on that mode's background. */
public enum BatteryTheme {
	BAITIAN(0xFF424242), HEIYE(0xFFB0B0B0), HUYAN(0xFF1E4620), HUAIJIU(0xFF4A3520),
	QINGXIN(0xFF0B4F5C), SHAONV(0xFF7A1F4F);

	BatteryTheme(int color) {
		this.color = color;
	}

	public final int color;
}
