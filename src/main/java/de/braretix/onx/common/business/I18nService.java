package de.braretix.onx.common.business;

import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.stereotype.Service;

/** Answers the methods of a text interface from the resource bundle named after it. */
@Service
public class I18nService
{
  public <T> T createProxy(final Class<T> type, final Locale locale)
  {
    // Only .properties bundles, with no fallback to the default locale; a missing key throws
    // MissingResourceException when the method is called.
    final ResourceBundle bundle = ResourceBundle.getBundle(type.getName(), locale,
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
        (proxy, method, args) -> bundle.getString(method.getName())));
  }
}
