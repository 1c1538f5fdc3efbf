/*
 * Builds order numbers as "ZD", then the current date as yyMMdd, then a six-digit daily sequence.
 * The sequence lives in a Redis key per day. Spring calls setApplicationContext, which stores the
 * ShardedJedisPool in a static field, so nextOrderNo works only after the context has started.
 */
package com.cydalix.manage.util;

import cn.com.bizunited.cp.common.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

@Service
public class OrderNoGeneratorUtils implements ApplicationContextAware
{
	private static final Logger logger = LoggerFactory.getLogger(OrderNoGeneratorUtils.class);

	private static final String DEFAULT_ORDER_HEAD = "ZD";

	private static ShardedJedisPool shardedJedisPool;

	// 六位流水号
	private static final String STR_FORMAT = "000000";

	private static final String HASH_KEY = "smp:orderno:generator:";

	private OrderNoGeneratorUtils()
	{
	}

	public static String nextOrderNo()
	{
		ShardedJedis jedis = null;
		try
		{
			String dateStr = DateUtils.getTimeByPattern(new Date(), "yyMMdd");
			String key = HASH_KEY.concat(dateStr);
			jedis = shardedJedisPool.getResource();
			Long startInterVal = 0l;
			// 当天首个流水号为0，其后原子递增
			if (jedis.setnx(key, String.valueOf(startInterVal)) == 0)
			{
				startInterVal = jedis.incrBy(key, 1l);
			}
			logger.debug("终端生成订单号为:{}", DEFAULT_ORDER_HEAD.concat(dateStr).concat(formatOrderNo(startInterVal)));
			return DEFAULT_ORDER_HEAD.concat(dateStr).concat(formatOrderNo(startInterVal));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (jedis != null)
			{
				jedis.close();
			}
		}
		// Reached only after an exception was caught; it is printed and replaced by this
		// RuntimeException.
		throw new RuntimeException("生成订单号出错!");
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
	{
		shardedJedisPool = (ShardedJedisPool) applicationContext.getBean("shardedJedisPool");
	}

	private static String formatOrderNo(Long liuShuiHao)
	{
		// Pads to at least six digits, so 42 gives "000042". Values past 999999 just grow longer,
		// so 1000000 gives "1000000".
		DecimalFormat df = new DecimalFormat("000000");
		return df.format(liuShuiHao);
	}
}
