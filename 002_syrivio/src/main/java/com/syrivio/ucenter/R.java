package com.syrivio.ucenter;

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

		public static int splash = 2131099950;

		public static int push = 2131099929;

		public static int icon = 2131099848;

		public static int yw_1222_baichuan = 2131100061;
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

	/**
	 * Raw resource management class.
	 */
	public static final class raw {

		private raw() {
		}

		public static int keep = 2131558401;
	}
}
