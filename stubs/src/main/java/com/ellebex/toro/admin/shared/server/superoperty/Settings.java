package com.ellebex.toro.admin.shared.server.superoperty;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

// Stand-in for the base library's platform settings: read from a properties file, again on reload().
public class Settings
{
  private final Path _file;
  private volatile Properties _properties;

  public Settings(final Path file)
  {
    _file = file;
    reload();
  }

  public void reload()
  {
    final Properties properties = new Properties();
    try (Reader reader = Files.newBufferedReader(_file))
    {
      properties.load(reader);
    }
    catch (final IOException e)
    {
      throw new UncheckedIOException(e);
    }
    _properties = properties;
  }

  public String getFavIconUrl()
  {
    return _properties.getProperty("favIconUrl", "");
  }

  public String getFavIconImageType()
  {
    return _properties.getProperty("favIconImageType", "");
  }

  public boolean isTermsAcceptanceRequired()
  {
    return flag("termsAcceptanceRequired");
  }

  public boolean isDeviceLockRequired()
  {
    return flag("deviceLockRequired");
  }

  public boolean isMobileEditWikiArticleEnabled()
  {
    return flag("mobileEditWikiArticleEnabled");
  }

  public ImmutableSet<String> getHiddenPersonFields()
  {
    return ImmutableSet.copyOf(list("hiddenPersonFields"));
  }

  public ImmutableList<String> getModificationRestrictedPersonFields()
  {
    return list("modificationRestrictedPersonFields");
  }

  private boolean flag(final String name)
  {
    return Boolean.parseBoolean(_properties.getProperty(name));
  }

  private ImmutableList<String> list(final String name)
  {
    return ImmutableList.copyOf(Splitter.on(',').trimResults().omitEmptyStrings().split(_properties.getProperty(name, "")));
  }
}
