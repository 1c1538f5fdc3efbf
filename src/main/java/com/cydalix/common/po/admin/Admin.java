/*
 * JPA entity for a back-office admin with a database-assigned id, username, mobile and level. It
 * also holds two eagerly loaded value collections, authority names and city ids, which are stored
 * in separate collection tables.
 */
package com.cydalix.common.po.admin;

import java.util.HashSet;
import java.util.Set;
import javax.persistence.*;

/**
 * 后台管理员; authorities 为权限名, cityIdsOfNormalCompanies 为其所属正常状态公司覆盖的城市
 */
@Entity
@Table(name = "admin")
public class Admin {

    /**
     * Assigned by an identity column on insert, so it stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String username;
    private String mobile;
    private AdminLevel adminLevel;
    /**
     * Eager loading keeps the authorities usable after the session closes. Starting with an empty
     * set means a new admin has no authorities rather than null.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private Set<String> authorities = new HashSet<>();

    /**
     * Also eager and starts empty, so an admin with no company cities returns an empty set.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private Set<Integer> cityIdsOfNormalCompanies = new HashSet<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public AdminLevel getAdminLevel() {
        return adminLevel;
    }

    public void setAdminLevel(AdminLevel adminLevel) {
        this.adminLevel = adminLevel;
    }

    public Set<String> getAuthorities() {
        return authorities;
    }

    /**
     * Replaces the whole set instance, and passing null makes the getter return null.
     */
    public void setAuthorities(Set<String> authorities) {
        this.authorities = authorities;
    }

    public Set<Integer> getCityIdsOfNormalCompanies() {
        return cityIdsOfNormalCompanies;
    }

    public void setCityIdsOfNormalCompanies(Set<Integer> cityIdsOfNormalCompanies) {
        this.cityIdsOfNormalCompanies = cityIdsOfNormalCompanies;
    }
}
