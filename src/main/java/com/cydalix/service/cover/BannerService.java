package com.cydalix.service.cover;

import org.springframework.stereotype.Service;

/**
 * 轮播图服务: 搜索接口的演示实现注入它, 但不调用任何方法
 */
@Service
public class BannerService {
}
