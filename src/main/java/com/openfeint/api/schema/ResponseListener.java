/*
 * StatusHandler that holds an ApiRequest and the RequestHandler callback it was built with. Both
 * are set once in the constructor.
 */
package com.openfeint.api.schema;

import com.openfeint.internal.request.StatusHandler;

final class ResponseListener implements StatusHandler {
  private ApiRequest request;
  private final RequestHandler callback;

  ResponseListener(ApiRequest request, RequestHandler callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public final void onStatus(int status) {}
}
