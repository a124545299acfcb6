package com.synotor.murmur;

/**
 * Work that AccountUtils.runInBackground runs off the main thread; a thrown exception fails the task.
 */
public interface ThrowingSupplier {
	/**
	 * May throw checked exceptions, which a plain supplier could not.
	 */
	Object get() throws Exception;
}
