package de.braretix.onx.appswitcher.shared.model;

/** The core apps of the platform. */
public enum CoreApp
{
  /**
   * Renaming a constant breaks configurations that list the old name in appswitcher.core-apps.
   */
  CONVERSATIONS,
  NEWS
}
