package com.openfeint.api.schema;

import com.openfeint.internal.request.StatusHandler;

/**
 * Pairs an ApiRequest with the RequestHandler supplied for it.
 */
final class ResponseListener implements StatusHandler {
  private ApiRequest request;
  private final RequestHandler callback;

  ResponseListener(ApiRequest apirequest, RequestHandler requesthandler) {
    request = apirequest;
    callback = requesthandler;
  }

  @Override
  public final void onStatus(int i) {}
}
