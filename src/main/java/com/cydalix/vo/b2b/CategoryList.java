/*
 * Names a list type of Category records, adding nothing to ArrayList.
 */
package com.cydalix.vo.b2b;

import java.util.ArrayList;

public class CategoryList extends ArrayList<Category> {
}
