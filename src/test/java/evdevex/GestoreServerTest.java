/*
 * Checks GestoreServer.ascolta with real datagrams on the loopback address. ricevi runs ascolta in
 * its own thread and repeats a send every 100 ms, failing after 50 tries, until the call ends. A
 * serialized Integer sent to port 50000 must make ascolta fail with InvalidClassException, and a
 * later ascolta must still receive whole a text longer than 512 bytes sent with scrivi.
 */
package evdevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class GestoreServerTest{

	/**Avvio ascolta in un altro thread e rispedisco finché non termina**/
	private static FutureTask<Messaggio> ricevi( Executable invio ) throws Throwable{
		FutureTask<Messaggio> esito = new FutureTask<>( GestoreServer::ascolta );
		new Thread( esito ).start();
		// isDone turns true whether ascolta returns or throws, so the rejected object also ends
		// the loop.
		for ( int tentativi = 0; !esito.isDone(); tentativi++ ) {
			assertTrue( tentativi < 50, "nessun datagramma ricevuto" );
			invio.execute();
			Thread.sleep( 100 );
		}
		return esito;
	}//ricevi

	@Test
	void rifiutaAltreClassiELiberaLaPorta() throws Throwable{
		ByteArrayOutputStream flusso = new ByteArrayOutputStream();
		new ObjectOutputStream( flusso ).writeObject( Integer.valueOf( 7 ) );
		byte[] dati = flusso.toByteArray();
		FutureTask<Messaggio> rifiutato = ricevi( () -> {
			try ( DatagramSocket client = new DatagramSocket() ) {
				client.send( new DatagramPacket( dati, dati.length, InetAddress.getLoopbackAddress(), 50000 ) );
			}
		} );
		// get rethrows what ascolta threw wrapped in ExecutionException, hence the check on
		// getCause.
		ExecutionException errore = assertThrows( ExecutionException.class, rifiutato::get );
		assertInstanceOf( InvalidClassException.class, errore.getCause() );

		/**Un testo di qualche centinaio di caratteri supera i 512 byte e deve arrivare intero**/
		String lungo = "ciao ".repeat( 200 );
		assertEquals( lungo, ricevi( () -> GestoreServer.scrivi( lungo ) ).get().messaggio );
	}//rifiutaAltreClassiELiberaLaPorta
}//GestoreServerTest
