/*
 * Holds a single integer version, readable only through getVersion.
 */
package com.taldenor.ondemand.data.entity;

public class LatestSupportVersionEntity {
	int version;

	public int getVersion() {
		return version;
	}
}
