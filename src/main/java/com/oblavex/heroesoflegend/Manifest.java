package com.oblavex.heroesoflegend;

/**
 * The permission name is the package plus ".permission.C2D_MESSAGE".
 */
public final class Manifest {
	 
		public static final class permission {
			/** Permission necessary for receiving push notification */
			public static final String C2D_MESSAGE = "com.oblavex.heroesoflegend.permission.C2D_MESSAGE";
		}
  
}
