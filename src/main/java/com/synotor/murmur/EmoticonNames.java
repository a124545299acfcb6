/*
 * Holds the fixed list of fifteen emoticon names in a shared public array.
 */
package com.synotor.murmur;

public class EmoticonNames {
	public static final String[] emoticonNames = {
		"angry",
		"bored",
		"confused",
		"cry",
		"hopeful",
		"laugh",
		"lookdown",
		"love",
		"low",
		"original",
		"scared",
		"shock",
		"sorry",
		"tired",
		"titter"
	};
}
