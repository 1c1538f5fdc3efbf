/*
 * On an auto-login event, stamps the request token onto the user as the last login device token,
 * saves that user through the Redis DAO, then records the token against the user id with the
 * device id and user agent taken from the request's global params.
 */
package com.cydalix.listener.user;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.dao.redis.user.UserRedisDao;
import com.cydalix.event.user.AutoLoginEvent;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Reacts only to AutoLoginEvent; any other CydalixEvent passes through without effect.
 */
public class AutoLoginListener extends AbstractListener<CydalixEvent> {

	@Autowired
	private UserRedisDao userRedisDao;

	private static final Logger logger = LoggerFactory.getLogger(AutoLoginListener.class);

	@Override
	@Transactional
	public void onApplicationEvent(CydalixEvent event) {
		if (event instanceof AutoLoginEvent) {
			AutoLoginEvent autoLoginEvent = (AutoLoginEvent) event;
			// 记录Token
			UserRo userRo = autoLoginEvent.getUserRo();
			// This is set before the save, so the stored user record already carries the new
			// token.
			userRo.setLastLoginDeviceToken(autoLoginEvent.getAutoLoginReqVo().getToken());
			this.userRedisDao.save(userRo);
			this.userRedisDao.saveWithToken(userRo.getId(),
					autoLoginEvent.getAutoLoginReqVo().getGlobalParams().getDeviceId(),
					autoLoginEvent.getAutoLoginReqVo().getToken(),
					autoLoginEvent.getAutoLoginReqVo().getGlobalParams().getUserAgent());
		}
	}
}
