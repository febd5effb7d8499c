/*
 * Declares an empty interface with no methods to implement.
 */
package com.epb.framework;

public interface ValueContext {
}
