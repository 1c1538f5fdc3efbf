/*
 * Defines a type with no fields or methods of its own.
 */
package com.cydalix.vo.cover;

public class CoverResVO {
}
