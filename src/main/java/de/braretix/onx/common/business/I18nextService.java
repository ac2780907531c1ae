/*
 * Builds i18next resource maps from the classpath JSON files i18n/<language>/<namespace>.json,
 * keyed by language and then by namespace, or by the single key "translation" when namespaces are
 * merged. Optionally each language first gets the default language's texts, which its own texts
 * then overwrite key by key. getTranslationAsJavaScript serializes that map into one script
 * statement that assigns it to a window property.
 */
package de.braretix.onx.common.business;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

/** Builds i18next resources from the classpath files i18n/language/namespace.json. */
@Service
public class I18nextService
{
  private final ObjectMapper _objectMapper;
  private final String _defaultLanguage;

  public I18nextService(final ObjectMapper objectMapper, @Value("${i18n.default-language}") final String defaultLanguage)
  {
    _objectMapper = objectMapper;
    _defaultLanguage = defaultLanguage;
  }

  public Map<String, Object> getTranslation(final List<String> languages,
                                            final List<String> namespaces,
                                            final boolean mergeNamespace,
                                            final boolean addDefaultWording)
  {
    // LinkedHashMap keeps the languages, and below the namespaces, in request order in the output.
    final Map<String, Object> resources = new LinkedHashMap<>();
    for (final String language : languages)
    {
      final Map<String, Map<String, Object>> texts = new LinkedHashMap<>();
      // The default language is read first, so putAll lets the requested language win. For
      // example, default {a:1,b:2} and own {a:3} give {a:3,b:2}. The overwrite is shallow: a
      // nested object is replaced whole and not merged.
      for (final String source : addDefaultWording ? List.of(_defaultLanguage, language) : List.of(language))
      {
        for (final String namespace : namespaces)
        {
          // computeIfAbsent creates the entry even when read returns nothing, so every requested
          // namespace appears, possibly as {}. When merging, a key in a later namespace replaces
          // the same key from an earlier one.
          texts.computeIfAbsent(mergeNamespace ? "translation" : namespace, name -> new LinkedHashMap<>()).putAll(read(source, namespace));
        }
      }
      resources.put(language, texts);
    }
    return resources;
  }

  public String getTranslationAsJavaScript(final List<String> languages,
                                           final List<String> namespaces,
                                           final boolean mergeNamespace,
                                           final String varName,
                                           final boolean addDefaultWording)
      throws JsonProcessingException
  {
    // Both the variable name and the map pass through Jackson, so the name becomes a quoted,
    // escaped JS string. For example, varName i18n yields window["i18n"] = {...};
    return "window[" + _objectMapper.writeValueAsString(varName) + "] = "
        + _objectMapper.writeValueAsString(getTranslation(languages, namespaces, mergeNamespace, addDefaultWording)) + ";";
  }

  private Map<String, Object> read(final String language, final String namespace)
  {
    final ClassPathResource file = new ClassPathResource("i18n/" + language + "/" + namespace + ".json");
    // A missing file counts as having no texts, so an unknown language or namespace gives empty
    // maps and no error.
    if (!file.exists())
    {
      return Map.of();
    }
    try (InputStream in = file.getInputStream())
    {
      return _objectMapper.readValue(in, new TypeReference<Map<String, Object>>() {});
    }
    catch (final IOException e)
    {
      // Jackson's parse errors are IOExceptions too, so a malformed file fails the whole call
      // unchecked.
      throw new UncheckedIOException(e);
    }
  }
}
