package com.cydalix.dao.mysql.device;

import com.cydalix.common.po.device.DevicePo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 客户端设备
 */
public interface DeviceRepository extends JpaRepository<DevicePo, String> {
}
