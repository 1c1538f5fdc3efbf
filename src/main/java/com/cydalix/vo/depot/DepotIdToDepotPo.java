/*
 * Builds a lookup map from depot records in which each depot is reachable by its id and, when
 * present, by its mcuCode, so either key finds the same DepotPo.
 */
package com.cydalix.vo.depot;

import com.cydalix.common.po.depot.DepotPo;

import java.util.Collection;
import java.util.HashMap;

import org.codelogger.utils.CollectionUtils;

public class DepotIdToDepotPo extends HashMap<String, DepotPo> {

	public DepotIdToDepotPo(Collection<DepotPo> depots) {
		if (CollectionUtils.isEmpty(depots)) {
			return;
		}
		for (DepotPo depot : depots) {
			put(depot.getId(), depot);
			String mcuCode = depot.getMcuCode();
			if (mcuCode != null) {
				// A code equal to another key replaces that entry, so the depot met later in
				// iteration wins.
				put(mcuCode, depot);
			}
		}
	}

}
