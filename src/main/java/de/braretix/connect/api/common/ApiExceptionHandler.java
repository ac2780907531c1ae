/*
 * Maps exceptions thrown by controllers to plain-text responses that carry the exception's message
 * as the body. Validation and argument errors become 400, a wrong password becomes 403, and an
 * error status from an API behind the gateway becomes 502.
 */
package de.braretix.connect.api.common;

import com.ellebex.toro.account.shared.model.WrongPasswordException;

import de.braretix.connect.api.mobileapps.common.model.ApiGatewayException;
import de.braretix.onx.common.shared.model.ValidatableException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/** Turns the program's exceptions into HTTP statuses with their message. */
@RestControllerAdvice
public class ApiExceptionHandler {

	/**
	 * NewEmailValidationException and NewPasswordValidationException extend ValidatableException,
	 * so they also end up here as 400.
	 */
	@ExceptionHandler( { ValidatableException.class, IllegalArgumentException.class } )
	public ResponseEntity< String > badRequest( final Exception e ) {
		return ResponseEntity.status( HttpStatus.BAD_REQUEST ).body( e.getMessage() );
	}

	@ExceptionHandler( WrongPasswordException.class )
	public ResponseEntity< String > wrongPassword( final WrongPasswordException e ) {
		return ResponseEntity.status( HttpStatus.FORBIDDEN ).body( e.getMessage() );
	}

	@ExceptionHandler( ApiGatewayException.class )
	public ResponseEntity< String > badGateway( final ApiGatewayException e ) {
		return ResponseEntity.status( HttpStatus.BAD_GATEWAY ).body( e.getMessage() );
	}

}
