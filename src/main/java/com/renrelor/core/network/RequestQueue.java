package com.renrelor.core.network;

import java.util.concurrent.Executor;

/**
 * Runs requests on the executor's worker threads.
 */
public class RequestQueue {

	private final Executor executor;

	public RequestQueue(Executor executor) {
		this.executor = executor;
	}

	public void add(HttpRequest request) {
		// Returns at once; the request runs and reports on an executor thread.
		executor.execute(request);
	}
}
