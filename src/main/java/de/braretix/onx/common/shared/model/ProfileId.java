package de.braretix.onx.common.shared.model;

import com.fasterxml.jackson.annotation.JsonValue;

/** The id of a profile, written in JSON as its number. */
public final class ProfileId
{
  private final long _id;

  public ProfileId(final long id)
  {
    _id = id;
  }

  /**
   * Serialized as the bare number, e.g. 42 rather than {"id":42}.
   */
  @JsonValue
  public long getId()
  {
    return _id;
  }
}
