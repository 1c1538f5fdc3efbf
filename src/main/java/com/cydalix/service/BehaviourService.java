/*
 * Buffers user behaviour log entries in Redis and moves them into the relational database on a
 * timer. saveBehaviourLog turns each call into a Redis record with a fresh id. The scheduled job
 * pulls records from Redis in batches of 100, converts each one to a persistent object and saves
 * the batch, and repeats until a fetch comes back empty.
 */
package com.cydalix.service;

import com.cydalix.common.po.behaviour.BehaviourLogPo;
import com.cydalix.common.ro.behaviour.BehaviourLogRo;
import com.cydalix.dao.mysql.behaviour.BehaviourLogRepository;
import com.cydalix.dao.redis.behaviour.BehaviourRedisDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BehaviourService extends CommonService {
	
	protected static final Logger logger = LoggerFactory.getLogger(BehaviourService.class);
	
	@Autowired
	private BehaviourRedisDao behaviourRedisDao;
	
	@Autowired
	private BehaviourLogRepository behaviourLogRepository;

	/**
	 * 
	 * <p>说明：保存日志</p>
	 * @param userId
	 * @param objId
	 * @param lat
	 * @param lon
	 * @param type
	 * @return void 
	 * @exception
	 */
	public void saveBehaviourLog(Long userId, Long objId, BigDecimal lat, BigDecimal lon, byte type) {
		// The id is drawn before the null check, so a call with a null objId still uses up one id.
		long id = idService.nextId();
		if (objId == null) {
			return;
		}
		
		BehaviourLogRo ro = new BehaviourLogRo(id, userId, objId.toString(), lat, lon, type);
		
		behaviourRedisDao.saveBehaviourLog(ro);
	}

	/**
	 * 
	 * <p>说明：定时器定时执行</p>
	 * @return void 
	 * @exception
	 */
	@Scheduled(fixedDelayString = "${timer.behaviourLogDump.millis}", initialDelayString = "${timer.behaviourLogDump.millis}")
	public void dumpBehaviourLogFromRedisToDb() {
		// Spring waits the configured delay after startup and then the same delay after each run
		// has finished, so two runs of this job never overlap.
		logger.debug("timer task for dump behaviour log from redis to db start.");

		int batchSize = 100;

		// Each round converts and saves at most 100 records. The loop ends only when a fetch
		// returns an empty list.
		List<BehaviourLogRo> list = behaviourRedisDao.dumpBehaviourLog(batchSize);

		while (!list.isEmpty()) {
			logger.debug("find behaviour ro size:{}", list.size());

			List<BehaviourLogPo> poList = new ArrayList<BehaviourLogPo>(list.size());

			for (BehaviourLogRo ro : list) {
				poList.add(new BehaviourLogPo().fromRo(ro));
			}

			long begin = System.currentTimeMillis();
			// The whole batch goes to the repository in a single save call, not one call per
			// record.
			behaviourLogRepository.save(poList);
			logger.debug("save behaviour po size:{} use {} millis", poList.size(), System.currentTimeMillis() - begin);

			list = behaviourRedisDao.dumpBehaviourLog(batchSize);

			logger.debug("timer task for dump behaviour log from redis to db start.");
		}
	}
}
