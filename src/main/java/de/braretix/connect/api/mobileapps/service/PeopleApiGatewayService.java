/*
 * Fetches the remote people API's configuration over HTTP. config() builds the URL from the
 * injected base URL, and wrapHttpErrors turns HTTP status failures into ApiGatewayException. The
 * injected RestOperations is chosen by qualifier.
 */
package de.braretix.connect.api.mobileapps.service;

import de.braretix.connect.api.mobileapps.common.model.ApiGatewayException;
import de.braretix.connect.api.mobileapps.model.PeopleApiConfig;

import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestOperations;

@Service
public class PeopleApiGatewayService
{

  private final String _peopleApiUrl;

  private final RestOperations _restOperations;

  @Autowired
  public PeopleApiGatewayService(@Value("${just-people.api.url}") final String peopleApiUrl,
                                 @Qualifier("mobileAppsApiGatewayRestOperations")
                                 final RestOperations restOperations)
  {
    _peopleApiUrl = peopleApiUrl;
    _restOperations = restOperations;
  }

  public PeopleApiConfig config()
  {
    // If the base URL ends with a slash, the result has a double slash before config, because the
    // suffix is appended as given.
    String url = String.format("%s/config", _peopleApiUrl);
    return wrapHttpErrors(() -> _restOperations.getForObject(url, PeopleApiConfig.class));
  }

  /**
   * Catches only HttpStatusCodeException. Any other exception thrown by the call passes through
   * unchanged.
   */
  private static <R> R wrapHttpErrors(Supplier<R> apiCall)
  {
    try
    {
      return apiCall.get();
    }
    catch (HttpStatusCodeException e)
    {
      // The original exception is passed to the constructor, keeping the status and response
      // details for callers.
      throw new ApiGatewayException(e);
    }
  }
}
