package de.braretix.onx.admin;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import de.braretix.onx.common.shared.model.PersonId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

/**
 * Maintenance of caches and settings; the drive search index, the Just People directory and the
 * theme's LESS styles are not part of this program, so their methods only log what was asked.
 */
@Service
public class SuperAdminService
{
  private static final Logger LOG = LoggerFactory.getLogger(SuperAdminService.class);

  private final CacheManager _cacheManager;
  private final Settings _settings;

  public SuperAdminService(final CacheManager cacheManager, final Settings settings)
  {
    _cacheManager = cacheManager;
    _settings = settings;
  }

  public void syncAllPermissions()
  {
    // Permissions come from the cached persons, so clearing that cache makes the next lookup
    // reread them.
    _cacheManager.getCache("persons").clear();
  }

  public void reindexDriveMetadata()
  {
    LOG.info("Reindexing the drive metadata was asked for.");
  }

  public void syncJustPeople()
  {
    LOG.info("Syncing the Just People directory was asked for.");
  }

  public void flushCache()
  {
    // Clears every cache the manager knows, not only persons.
    _cacheManager.getCacheNames().forEach(name -> _cacheManager.getCache(name).clear());
  }

  public void flushPersonCache(final PersonId id)
  {
    // The key is the PersonId, matching the persons cache keys in PersonService.
    _cacheManager.getCache("persons").evict(id);
  }

  public void reloadOverrideLess()
  {
    LOG.info("Reloading the LESS style overrides was asked for.");
  }

  public void reloadConfigFile()
  {
    _settings.reload();
  }
}
