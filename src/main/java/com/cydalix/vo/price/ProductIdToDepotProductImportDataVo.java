/*
 * Maps product id to the import record for a single depot.
 */
package com.cydalix.vo.price;

import java.util.HashMap;

public class ProductIdToDepotProductImportDataVo extends HashMap<Long, DepotProductImportDataVo> {

}
