package com.renrelor.core.resource.model;

/**
 * Bytes received so far out of the expected total (-1 when the length is unknown).
 */
public class ProgressStatus {

	private final int total;
	private int current;

	public ProgressStatus(int total) {
		this.total = total;
	}

	public void increase(int count) {
		// current is never limited to total; when total is -1 it simply keeps growing.
		current += count;
	}
}
