/*
 * Names a list type of Product records, adding nothing to ArrayList.
 */
package com.cydalix.vo.b2b;

import java.util.ArrayList;

public class ProductList extends ArrayList<Product> {
}
