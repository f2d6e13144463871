/*
 * Declares a constant holding the app's C2D_MESSAGE permission string.
 */
package com.belnoto.app;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.belnoto.app.permission.C2D_MESSAGE";
	}
}
