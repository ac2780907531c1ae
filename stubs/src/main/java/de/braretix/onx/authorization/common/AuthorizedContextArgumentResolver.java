package de.braretix.onx.authorization.common;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.core.MethodParameter;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.server.ResponseStatusException;

// Stand-in for the platform's sign-in: the caller is the person named by the request header X-User-Id.
public class AuthorizedContextArgumentResolver implements HandlerMethodArgumentResolver {

	private final PersonService _personService;

	public AuthorizedContextArgumentResolver( final PersonService personService ) {
		_personService = personService;
	}

	@Override
	public boolean supportsParameter( final MethodParameter parameter ) {
		return parameter.hasParameterAnnotation( AuthorizedContext.class );
	}

	@Override
	public AuthorizationContext resolveArgument( final MethodParameter parameter, final ModelAndViewContainer mavContainer, final NativeWebRequest webRequest,
			final WebDataBinderFactory binderFactory ) {
		final String header = webRequest.getHeader( "X-User-Id" );
		final PersonId id = header == null ? null : PersonId.parse( header );
		if ( id == null ) {
			throw new ResponseStatusException( HttpStatus.UNAUTHORIZED, "X-User-Id must name a person." );
		}
		try {
			final DBPerson person = _personService.getPersonByIdNotNull( id );
			return new AuthorizationContext( id, person.getTenantId(), LocaleContextHolder.getLocale(), person.getActions() );
		} catch ( final EmptyResultDataAccessException e ) {
			throw new ResponseStatusException( HttpStatus.UNAUTHORIZED, "No person has the id " + id + "." );
		}
	}

}
