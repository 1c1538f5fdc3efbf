package com.cydalix.listener.user;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.common.vo.device.UseDeviceVo;
import com.cydalix.dao.redis.user.UserRedisDao;
import com.cydalix.event.user.UserRegisterEvent;
import com.cydalix.service.DeviceService;
import com.cydalix.vo.user.UserRegisterReqVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户首次注册时保存手机信息
 */
public class UserRegisterListenerForDevice extends AbstractListener<CydalixEvent> {

	private static final Logger logger = LoggerFactory.getLogger(UserRegisterListenerForDevice.class);

	@Autowired
	private DeviceService deviceService;

	@Autowired
	private UserRedisDao userRedisDao;

	@Override
	public void onApplicationEvent(CydalixEvent event) {
		// Reacts only to UserRegisterEvent; any other CydalixEvent passes through without
		// effect.
		if (event instanceof UserRegisterEvent) {
			UserRegisterEvent userRegisterEvent = (UserRegisterEvent) event;
			UserRo userRo = userRegisterEvent.getUserRo();
			UserRegisterReqVo reqVo = userRegisterEvent.getUserRegisterReqVo();
			// The device record and the token are written only when both the user and the register
			// request are present on the event.
			if (userRo != null && reqVo != null) {
				this.deviceService
						.saveUseDevice(new UseDeviceVo(userRo.getId(), reqVo.getGlobalParams(), reqVo.getIp(), true));
				// The token is stored for the user and device.
				this.userRedisDao.saveWithToken(userRo.getId(),
						userRegisterEvent.getUserRegisterReqVo().getGlobalParams().getDeviceId(),
						userRegisterEvent.getUserRegisterReqVo().getToken(),
						userRegisterEvent.getUserRegisterReqVo().getGlobalParams().getUserAgent());
			}

		}
	}

}
