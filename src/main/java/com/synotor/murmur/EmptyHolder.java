/*
 * Declares an empty final class with no members.
 */
package com.synotor.murmur;

public final class EmptyHolder {
}
