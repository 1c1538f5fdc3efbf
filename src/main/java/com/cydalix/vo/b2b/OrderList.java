/*
 * Names a list type of Order records, adding nothing to ArrayList.
 */
package com.cydalix.vo.b2b;

import java.util.ArrayList;

public class OrderList extends ArrayList<Order> {
}
