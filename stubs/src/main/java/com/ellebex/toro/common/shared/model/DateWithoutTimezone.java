package com.ellebex.toro.common.shared.model;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

// Stand-in for the base library's calendar day: a Date at the start of that day in the server's time zone.
public class DateWithoutTimezone extends Date
{
  public DateWithoutTimezone(final LocalDate day)
  {
    super(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
  }
}
