package de.braretix.onx.common.shared.i18n;

/** Texts of the platform, read from the BasicConstants bundles. */
public interface BasicConstants
{
  /**
   * Each method name must be a key in the BasicConstants bundles.
   */
  String legalAgreementHeader();

  String legalAgreementText();
}
