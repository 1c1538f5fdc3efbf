/*
 * Login users, with lookups by account, by admins of a shop and by mobile numbers for a status.
 */
package com.cydalix.dao.mysql.user;

import com.cydalix.common.po.user.UserPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 商户的登录用户
 */
public interface UserRepository extends JpaRepository<UserPo, Long> {

    /**
     * Takes the first match only, so duplicate accounts raise no error; returns null when there is
     * none.
     */
    UserPo findFirstByAccount(String account);

    @Query("select u from UserPo u where u.shop.id = ?1 and u.isAdmin = true order by u.id")
    List<UserPo> findAdminsByShopId(Long shopId);

    @Query("select u.mobile from UserPo u where u.status = ?1")
    List<String> findMobilesByStatus(Integer status);
}
