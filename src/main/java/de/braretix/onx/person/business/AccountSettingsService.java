/*
 * Lets the signed-in person change their own email or password after re-entering the current one,
 * which checkPassword verifies against the stored BCrypt hash before any other check. Each
 * successful update evicts that person from the persons cache, so PersonService reads the row
 * afresh. Failures surface as ValidatableException or WrongPasswordException, which the API
 * answers with 400 or 403.
 */
package de.braretix.onx.person.business;

import com.ellebex.toro.account.shared.model.WrongPasswordException;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.ValidatableException;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.crypto.bcrypt.BCrypt;
import org.springframework.stereotype.Service;

/** Changes the email and password of the signed-in person. */
@Service
public class AccountSettingsService
{
  private static final int MIN_PASSWORD_LENGTH = 8;

  private final JdbcTemplate _jdbcTemplate;

  public AccountSettingsService(final JdbcTemplate jdbcTemplate)
  {
    _jdbcTemplate = jdbcTemplate;
  }

  /**
   * The key is authCtx.userId, a PersonId, the same key PersonService caches under. By default
   * Spring evicts only after the method returns normally, not when it throws.
   */
  @CacheEvict(cacheNames = "persons", key = "#authCtx.userId")
  public void updateOwnEmailAddress(final String email, final String password, final AuthorizationContext authCtx)
      throws ValidatableException, WrongPasswordException
  {
    // The password is checked first, so a wrong password gives 403 even if the email is invalid
    // too.
    final long id = checkPassword(password, authCtx);
    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
    {
      throw new ValidatableException("The email address is not valid.");
    }
    // The person's own row is excluded, so saving one's current address again is accepted.
    if (_jdbcTemplate.queryForObject("select count(*) from person where email = ? and id <> ?", Integer.class, email, id) > 0)
    {
      throw new ValidatableException("The email address is already in use.");
    }
    _jdbcTemplate.update("update person set email = ? where id = ?", email, id);
  }

  @CacheEvict(cacheNames = "persons", key = "#authCtx.userId")
  public void updateOwnPassword(final String newPassword, final String password, final AuthorizationContext authCtx)
      throws ValidatableException, WrongPasswordException
  {
    final long id = checkPassword(password, authCtx);
    if (newPassword == null || newPassword.length() < MIN_PASSWORD_LENGTH)
    {
      throw new ValidatableException("The new password must have at least " + MIN_PASSWORD_LENGTH + " characters.");
    }
    // gensalt makes a fresh salt for each hash, and the stored string carries the salt and cost
    // that checkpw later reads back.
    _jdbcTemplate.update("update person set password = ? where id = ?", BCrypt.hashpw(newPassword, BCrypt.gensalt()), id);
  }

  private long checkPassword(final String password, final AuthorizationContext authCtx) throws WrongPasswordException
  {
    final long id = authCtx.getUserId().getId();
    // queryForObject throws when no row has this id.
    final String hash = _jdbcTemplate.queryForObject("select password from person where id = ?", String.class, id);
    if (password == null || !BCrypt.checkpw(password, hash))
    {
      throw new WrongPasswordException();
    }
    return id;
  }
}
