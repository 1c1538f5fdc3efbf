/*
 * Names a list type of Brand records, adding nothing to ArrayList.
 */
package com.cydalix.vo.b2b;

import java.util.ArrayList;

public class BrandList extends ArrayList<Brand>{
}
