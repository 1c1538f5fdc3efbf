/*
 * Gives Spring Data access to user-device records, with a lookup by user and device.
 */
package com.cydalix.dao.mysql.device;

import com.cydalix.common.po.device.DevicePo;
import com.cydalix.common.po.device.UserDevicePo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 用户使用过的设备
 */
public interface UserDeviceRepository extends JpaRepository<UserDevicePo, Long> {

    /**
     * Matches the device by entity and returns null when the pair is absent.
     */
    UserDevicePo findByUserIdAndDevice(Long userId, DevicePo device);
}
