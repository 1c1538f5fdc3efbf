package com.cydalix.dao.mysql.device;

import com.cydalix.common.po.device.RegisterDevicePo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 注册设备, 主键为用户id
 */
public interface RegisterDeviceRepository extends JpaRepository<RegisterDevicePo, Long> {
}
