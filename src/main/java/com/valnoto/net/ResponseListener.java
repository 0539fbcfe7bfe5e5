/*
 * Receives socket replies: text with its request code, or an error.
 */
package com.valnoto.net;

public interface ResponseListener {

  public void onResponse(String json, int requestCode);

  public void onError();
}
