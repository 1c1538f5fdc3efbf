/*
 * Read-only pair of a provider identity and its description; both values are fixed when the object
 * is built, since the class has no setters and no no-argument constructor.
 */
package com.cydalix.vo.cover;

/**
 * 可用的动态数据提供者
 */
public class ProgramDataProviderVO {

    private String identity;

    private String description;

    public ProgramDataProviderVO(String identity, String description) {
        this.identity = identity;
        this.description = description;
    }

    public String getIdentity() {
        return identity;
    }

    public String getDescription() {
        return description;
    }

}
