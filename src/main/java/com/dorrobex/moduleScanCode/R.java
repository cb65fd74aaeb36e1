package com.dorrobex.moduleScanCode;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int btn = 0x7f08001d;
		public static final int text = 0x7f0800c6;
	}

	public static final class layout {
		private layout() {
		}

		public static final int mo_demo_main_activity = 0x7f0a0028;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f0c0011;
	}
}
