/*
 * Supplies the records added after a given id for index building.
 */
package com.cydalix.service.search;

import com.cydalix.exception.CommonException;

import java.util.List;

public interface IncreaseIndexDataProvider {

    List findIncreaseToBuildIndex(long sinceId) throws CommonException;

}
