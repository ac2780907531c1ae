/*
 * Immutable holder of three plain ints; the constructor checks no ranges, so any day, month or
 * year values pass through unchanged.
 */
package de.braretix.connect.api.mobileapps.model;

/** A birthday as day, month (1 to 12) and year. */
public class Birthday
{
  private final int _day;
  private final int _month;
  private final int _year;

  public Birthday(final int day, final int month, final int year)
  {
    _day = day;
    _month = month;
    _year = year;
  }

  public int getDay()
  {
    return _day;
  }

  public int getMonth()
  {
    return _month;
  }

  public int getYear()
  {
    return _year;
  }
}
