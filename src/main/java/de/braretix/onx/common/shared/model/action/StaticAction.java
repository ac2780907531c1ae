package de.braretix.onx.common.shared.model.action;

/** The actions that can be granted to a person. */
public enum StaticAction
{
  /**
   * Stored by name in the comma-separated actions column; renaming a constant breaks reading
   * existing rows.
   */
  PERSON_DELETE,
  ADMIN_SEARCH_REINDEX,
  ADMIN_FLUSH_CACHE,
  ADMIN_RELOAD_CONFIG,
  ADMIN_IMPORT_EXTERNAL_PERSONS
}
