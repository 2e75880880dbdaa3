/*
 * Holds values for the more-games screen. The page address is private and reached only through
 * getAppUrl, which returns it unchanged; it ends in "=" so that a value can follow.
 */
package com.melverio.activity;

public class Constants {
	/**
	 * Package prefixes of the maker's apps.
	 */
	public static final String[] PACKAGE_PREFIX = { "com.hz.game", "com.melverio" };

	/**
	 * The more-games page, served on this machine. MoreActivity appends the installed apps as the
	 * value of its last parameter.
	 */
	private static final String APP_URL = "http://localhost:8080/more?installed=";

	public static String getAppUrl() {
		return APP_URL;
	}
}
