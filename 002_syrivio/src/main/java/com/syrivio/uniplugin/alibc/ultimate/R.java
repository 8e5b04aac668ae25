package com.syrivio.uniplugin.alibc.ultimate;

/**
 * Wrapper class for the application to access application-related local
 * resources.
 */
public final class R {

	private R() {
	}

	/**
	 * Drawable resource management class.
	 */
	public static final class drawable {

		private drawable() {
		}

		/** drawable resource: logo */
		public static int logo = 2131099914;
	}

	/**
	 * String resource management class.
	 */
	public static final class string {

		private string() {
		}

		/** string resource: app name */
		public static int app_name = 2131623980;
	}
}
