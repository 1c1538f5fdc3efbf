/*
 * Carries the id of one cover to delete, through a getter and setter.
 */
package com.cydalix.vo.cover;

public class CoverDeleteVO {

	private Long coverId;

	public Long getCoverId() {
		return coverId;
	}

	public void setCoverId(Long coverId) {
		this.coverId = coverId;
	}
}
