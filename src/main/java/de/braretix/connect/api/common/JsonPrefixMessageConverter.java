package de.braretix.connect.api.common;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

import com.fasterxml.jackson.core.JsonGenerator;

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
	 * Marks the write on the current thread whose response type switched prefixing off.
	 */
	private final ThreadLocal<Boolean> _prefixIgnored = new ThreadLocal<>();

	@Override
	protected void writeInternal( final Object object, final Type type, final HttpOutputMessage outputMessage )
			throws HttpMessageNotWritableException, IOException {
		// The annotation is looked up on the runtime class of the returned object, so it must sit
		// on the response type, not on the controller method.
		final IgnorePrefixMessageConverter annotation = AnnotationUtils.findAnnotation( object.getClass(), IgnorePrefixMessageConverter.class );
		if ( annotation != null && annotation.ignore() ) {
			// Kept per thread, so writes running at the same time keep their prefix.
			_prefixIgnored.set( Boolean.TRUE );
		}
		try {
			super.writeInternal( object, type, outputMessage );
		} finally {
			// Clears the mark for later writes on this thread, also when the write throws.
			_prefixIgnored.remove();
		}
	}

	@Override
	protected void writePrefix( final JsonGenerator generator, final Object object ) throws IOException {
		if ( _prefixIgnored.get() == null ) {
			super.writePrefix( generator, object );
		}
	}

}
