package de.braretix.onx.translation.business;

import java.util.List;

import org.jspecify.annotations.Nullable;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/** Tells which tenants have translation switched on, as listed in the property translation.tenants. */
@Service
public class TranslationService
{
  /**
   * Only tenants whose id is in the configured list count as enabled; order and duplicates make no
   * difference.
   */
  private final List<Long> _tenants;

  public TranslationService(@Value("${translation.tenants}") final List<Long> tenants)
  {
    _tenants = tenants;
  }

  public boolean isTranslationEnabled(final @Nullable Long tenantId)
  {
    return _tenants.contains(tenantId);
  }
}
