package de.braretix.connect.api.common;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Writes Jackson JSON with the configured JSON prefix, except for response types annotated with
 * IgnorePrefixMessageConverter.
 */
public class JsonPrefixMessageConverter extends MappingJackson2HttpMessageConverter {

	@Target( ElementType.TYPE )
	@Retention( RetentionPolicy.RUNTIME )
	public @interface IgnorePrefixMessageConverter {
		boolean ignore() default true;
	}

	/**
	 * Keeps the configured prefix so it can be restored after a write that switched prefixing off.
	 */
	private String _jsonPrefix;

	@Override
	protected void writeInternal( final Object object, final Type type, final HttpOutputMessage outputMessage )
			throws HttpMessageNotWritableException, IOException {
		// The annotation is looked up on the runtime class of the returned object, so it must sit
		// on the response type, not on the controller method.
		final IgnorePrefixMessageConverter annotation = AnnotationUtils.findAnnotation( object.getClass(), IgnorePrefixMessageConverter.class );
		if ( annotation != null && annotation.ignore() ) {
			// This changes converter-wide state, so writes running at the same time see no prefix
			// until the reset below runs.
			super.setPrefixJson( false );
		}
		super.writeInternal( object, type, outputMessage );
		// Restores the prefix for later writes; it is skipped if the write throws, and it runs
		// even when prefixing was never switched off.
		super.setJsonPrefix( _jsonPrefix );
	}

	@Override
	public void setJsonPrefix( final String jsonPrefix ) {
		_jsonPrefix = jsonPrefix;
		super.setJsonPrefix( jsonPrefix );
	}

}
