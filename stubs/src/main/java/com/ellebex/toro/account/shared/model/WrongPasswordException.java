package com.ellebex.toro.account.shared.model;

// Stand-in for the base library's exception for a password that does not match.
public class WrongPasswordException extends Exception
{
  public WrongPasswordException()
  {
    super("The password is wrong.");
  }
}
