/*
 * Names a list type of BusinessTag records, adding nothing to ArrayList.
 */
package com.cydalix.vo.b2b;

import java.util.ArrayList;

public class BusinessTagList extends ArrayList<BusinessTag> {
}
