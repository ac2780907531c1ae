package com.ellebex.toro.common.shared.util;

import org.jspecify.annotations.Nullable;

// Stand-in for the base library's image URLs: a missing image becomes the blank placeholder that the app serves.
public final class ImageUrlUtil
{
  private static final String DEFAULT_IMAGE_URL = "/images/blank.svg";

  private ImageUrlUtil()
  {
  }

  public static String imageOrDefault(final @Nullable String image)
  {
    return image == null ? DEFAULT_IMAGE_URL : image;
  }
}
