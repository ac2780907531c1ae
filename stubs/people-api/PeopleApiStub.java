// Stand-in for the Just People server: answers GET /config on localhost:8081 with the flags of people-api.properties, read on every request.
import com.sun.net.httpserver.HttpServer;

import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class PeopleApiStub {

	private static final Path FLAGS = Path.of( "stubs/people-api/people-api.properties" );

	public static void main( final String[] args ) throws Exception {
		final HttpServer server = HttpServer.create( new InetSocketAddress( "localhost", 8081 ), 0 );
		server.createContext( "/config", exchange -> {
			final Properties flags = new Properties();
			try ( Reader reader = Files.newBufferedReader( FLAGS ) ) {
				flags.load( reader );
			}
			final byte[] body = String.format( "{\"birthdayListEnabled\":%s,\"absenceNoteEnabled\":%s,\"absenceStatusEnabled\":%s}",
					flag( flags, "birthdayListEnabled" ), flag( flags, "absenceNoteEnabled" ), flag( flags, "absenceStatusEnabled" ) )
					.getBytes( StandardCharsets.UTF_8 );
			exchange.getResponseHeaders().set( "Content-Type", "application/json" );
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		server.start();
		System.out.println( "People API stand-in on http://localhost:8081/config" );
	}

	private static boolean flag( final Properties flags, final String name ) {
		return Boolean.parseBoolean( flags.getProperty( name ) );
	}

}
