/*
 * Callback reporting success with a Date and content, or a Throwable.
 */
package com.obvenia.im.model;

import java.util.Date;

public interface ResultCallback {
	 void onSuccess(Date now, String content);
     void onError(Throwable th);
}
