/*
 * Names a list type of Shop records, adding nothing to ArrayList.
 */
package com.cydalix.vo.b2b;

import java.util.ArrayList;

public class ShopList extends ArrayList<Shop> {
}
