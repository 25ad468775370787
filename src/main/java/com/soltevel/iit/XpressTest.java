package com.soltevel.iit;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the names of the media files that the parsed papers need and that exist.
 */
public class XpressTest {
	/**
	 * Iteration follows the order in which the names were first recorded.
	 */
	static final Set<String> requiredFiles = new LinkedHashSet<>();

	/** Records the media name, once however often it is named. */
	public static void markThisFileAsRequired(String fileName) {
		requiredFiles.add(fileName);
	}
}
