package com.veldalio.util;

/** Reading statistics kept while the app runs. */
public final class ReadStatistics {
	/** Characters read, as Text counts them. */
	public static long readCharCount = 0;
}
