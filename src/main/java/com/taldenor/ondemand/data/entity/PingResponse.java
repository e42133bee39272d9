/*
 * Maps a ping response from JSON: rendered_at and rendered_at_seconds bind through SerializedName,
 * and authenticated binds by its own field name.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.SerializedName;

public class PingResponse {
	@SerializedName("rendered_at")
	private String renderedAt;
	/**
	 * A boxed Long, so it stays null when the value is absent.
	 */
	@SerializedName("rendered_at_seconds")
	private Long renderedAtSeconds;
	private boolean authenticated;

	public String getRenderedAt() {
		return renderedAt;
	}

	public void setRenderedAt(String renderedAt) {
		this.renderedAt = renderedAt;
	}

	public Long getRenderedAtSeconds() {
		return renderedAtSeconds;
	}

	public void setRenderedAtSeconds(Long renderedAtSeconds) {
		this.renderedAtSeconds = renderedAtSeconds;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}
}
