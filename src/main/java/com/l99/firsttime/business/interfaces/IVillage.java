/*
 * Read-only accessors for a place record: a numeric id, a name, lat and lng as strings, an address
 * and getCatImage.
 */
package com.l99.firsttime.business.interfaces;

/**
 * @Description: Village Info Interface
 * 
 */
public interface IVillage {

	public long getId();

	public String getName();
	
	public String getLat();
	
	public String getLng();

	public String getAddress();

	public String getCatImage();
}
