/*
 * Names a list type of User records, adding nothing to ArrayList.
 */
package com.cydalix.vo.b2b;

import java.util.ArrayList;

public class UserList extends ArrayList<User> {
}
