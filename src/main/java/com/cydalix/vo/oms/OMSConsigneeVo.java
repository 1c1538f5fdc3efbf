/*
 * Recipient contact and address data serialized to JSON, with the three area fields renamed to
 * snake_case keys.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OMSConsigneeVo {
	public String email; 

	/**
	 * name, addr, mobile and the area fields start as empty strings, while email, zip and
	 * telephone start as null, so the unset ones serialize differently.
	 */
	public String name = ""; 

	public String addr = ""; 

	public String zip; 

	public String telephone; 

	public String mobile = ""; 

	@JsonProperty("area_state")
	public String areaState = ""; 

	@JsonProperty("area_city")
	public String areaCity = ""; 

	@JsonProperty("area_district")
	public String areaDistrict = ""; 
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
