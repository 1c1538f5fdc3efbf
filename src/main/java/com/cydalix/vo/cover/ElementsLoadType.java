/*
 * Chooses whether template elements come from stored items or from an executor call.
 */
package com.cydalix.vo.cover;

public enum ElementsLoadType {
	STATIC,
	DYNAMIC;
}
