/*
 * Buffers user device reports as JSON in a queue and drains them into the database on a timer.
 * saveUseDevice pushes a report only when it carries global params. updateUserDevice pops entries
 * until the queue returns null or empty, then saves a device built from the global params. It then
 * creates or updates the user–device link with the current time, and creates a registration record
 * for the user id if none exists. A failing entry is logged and the loop moves on to the next one.
 */
package com.cydalix.service;

import com.cydalix.common.po.device.DevicePo;
import com.cydalix.common.po.device.RegisterDevicePo;
import com.cydalix.common.po.device.UserDevicePo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.common.vo.device.UseDeviceVo;
import com.cydalix.dao.mysql.device.DeviceRepository;
import com.cydalix.dao.mysql.device.RegisterDeviceRepository;
import com.cydalix.dao.mysql.device.UserDeviceRepository;
import com.cydalix.dao.redis.device.DeviceRedisDao;
import com.cydalix.util.DateTool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceService extends CommonService {
	private final static Logger logger = LoggerFactory
			.getLogger(DeviceService.class);
	@Autowired
	private DeviceRedisDao deviceRedisDao;
	@Autowired
	private UserDeviceRepository userDeviceRepository;
	@Autowired
	private DeviceRepository deviceRepository;
	@Autowired
	private RegisterDeviceRepository registerDeviceRepository;

	/**
	 * 保存用户设备信息
	 * @param ed
	 */
	public void saveUseDevice(UseDeviceVo ed) {
		// Reports without global params are dropped, because the consumer builds the device row
		// from them.
		if (ed.getGlobalParams() != null) {
			String json = JsonUtil.obj2Json(ed);
			deviceRedisDao.pushDeviceToQueue(json);
		}
	}
	
	/**
	 * Both the first run and the gap between runs come from timer.userDevice.millis. With a fixed
	 * delay, the next run starts only after the previous drain has returned.
	 */
	@Scheduled(fixedDelayString = "${timer.userDevice.millis}", initialDelayString = "${timer.userDevice.millis}")
	public void updateUserDevice() {
		//入库，直到队列为空
		while (true) {
			String userDevice = deviceRedisDao.popDeviceFromQueue();
			logger.info("UserDeviceTask userDevice is : {} ", userDevice);
			// A null or empty pop means the queue is drained and ends this run.
			if  (userDevice == null || "".equals(userDevice)) {
				return;
			}
			
			try {
				UseDeviceVo useDevice = (UseDeviceVo)JsonUtil.json2Obj(userDevice, UseDeviceVo.class);
				DevicePo device = new DevicePo();
				device.copy(useDevice.getGlobalParams());
				deviceRepository.save(device);
				
				// The lookup uses the device just saved, so the link found, or created, belongs to
				// that device.
				UserDevicePo entity = userDeviceRepository.findByUserIdAndDevice(useDevice.getUserId(), device);
				if(entity == null) {
					entity = new UserDevicePo();
				}
				entity.setDevice(device);
				entity.setUserId(useDevice.getUserId());
				// The start time is reset to now on every report, even when the link already
				// exists.
				entity.setStartUseTime(DateTool.nowTimestamp());
				userDeviceRepository.save(entity);
				
				// Registration is keyed by user id, so only a user's first processed report
				// creates it.
				RegisterDevicePo registerDevice = registerDeviceRepository.findOne(useDevice.getUserId());
				if (registerDevice == null) {
					// 保存注册设备
					RegisterDevicePo dev = new RegisterDevicePo();
					dev.copyFrom(useDevice);
					registerDeviceRepository.save(dev);
				} 
				
			} catch (Exception e) {
				// The entry was already popped, so a failing one is not retried.
				e.printStackTrace();
				logger.info("UserDeviceTask userDevice error is : {} ", userDevice);
			}
		}
    }
	
}
