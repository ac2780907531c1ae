/*
 * Value type wrapping a long person id. Equality, hash and string form all come from that number,
 * which lets it serve as the persons cache key.
 */
package de.braretix.onx.common.shared.model;

import com.google.common.primitives.Longs;

import org.jspecify.annotations.Nullable;

/** The numeric id of a person. */
public final class PersonId
{
  private final long _id;

  public PersonId(final long id)
  {
    _id = id;
  }

  /**
   * Longs.tryParse returns null instead of throwing; "42" gives id 42, while "4x" or a number
   * beyond the long range gives null.
   */
  public static @Nullable PersonId parse(final String text)
  {
    final Long id = Longs.tryParse(text);
    return id == null ? null : new PersonId(id);
  }

  public long getId()
  {
    return _id;
  }

  /**
   * The profile id reuses the same number.
   */
  public ProfileId asProfileId()
  {
    return new ProfileId(_id);
  }

  @Override
  public boolean equals(final Object other)
  {
    return other instanceof PersonId && ((PersonId) other)._id == _id;
  }

  @Override
  public int hashCode()
  {
    return Long.hashCode(_id);
  }

  @Override
  public String toString()
  {
    return Long.toString(_id);
  }
}
