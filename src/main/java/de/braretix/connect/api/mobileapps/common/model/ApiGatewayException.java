package de.braretix.connect.api.mobileapps.common.model;

import org.springframework.web.client.HttpStatusCodeException;

/** An error status answered by an API behind the gateway. */
public class ApiGatewayException extends RuntimeException
{
  /**
   * Keeps the upstream message and exception as cause; the handler answers it with 502.
   */
  public ApiGatewayException(final HttpStatusCodeException cause)
  {
    super(cause.getMessage(), cause);
  }
}
