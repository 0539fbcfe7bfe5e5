package com.renrelor.core.network;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.resource.model.ProgressStatus;

import java.io.File;

/**
 * Hears the outcome of a download and its progress; called on the request's worker thread.
 */
public interface RequestCallback {

	public void onComplete(HttpRequest task, Object result);

	/**
	 * Takes HttpRequest<File> while onComplete takes a raw HttpRequest, so implementations must
	 * keep both signatures as written.
	 */
	public void onFailure(HttpRequest<File> task, BaseException e);

	public void statusCallback(ProgressStatus status);
}
