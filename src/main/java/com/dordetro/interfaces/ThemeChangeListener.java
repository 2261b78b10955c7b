/*
 * Reports the id of the theme that was just chosen.
 */
package com.dordetro.interfaces;

public interface ThemeChangeListener {
	public void onThemeChanged(String themeId);
}
