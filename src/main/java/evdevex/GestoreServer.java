package evdevex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class GestoreServer{

	/**
	 * ascolta listens on this port and scrivi sends to it, so both ends must share it.
	 */
	private static int port = 50000;
	/**
	 * receive truncates longer datagrams, so the buffer holds the largest UDP payload (65507 bytes)
	 * that scrivi can send.
	 */
	private static int dim_buffer = 65507;
	private static String host = System.getProperty( "evdevex.host", "172.16.127.255" );
	public static Messaggio messaggio = null;


	/**
	 * Blocks until one datagram arrives, then closes the socket; each call rebinds the port and
	 * fails if it is taken.
	 */
	public static Messaggio ascolta() throws SocketException, IOException, ClassNotFoundException{

		// This local shadows the static field, which this method never sets.
		Messaggio messaggio = null;

		/**Apro la socket datagram server sulla porta stabilita**/
		DatagramSocket server = new DatagramSocket( port );

		try {
			byte[] buffer = new byte[ dim_buffer ];

			/**Creo un pacchetto datagram che usa il buffer per ricevere dalla socket**/
			DatagramPacket pacchetto = new DatagramPacket( buffer, dim_buffer );

			System.out.println("Datagram Server in ascolto");

			/**Ricevo il messaggio sottoforma di pacchetto (contenente un oggetto messaggio)**/
			server.receive( pacchetto );
			System.out.println("Ho ricevuto un messaggio da: " + pacchetto.getAddress().getHostAddress() );

			/**Creo un inputStream per il pacchetto al fine di leggere l'oggetto messaggio interno a esso**/
			ObjectInputStream s_leggi = new ObjectInputStream( new ByteArrayInputStream( pacchetto.getData() ) ) {
				@Override
				protected Class<?> resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException {
					/**Accetto soltanto le classi che compongono un messaggio**/
					String nome_classe = desc.getName();
					// Only Messaggio and String may be resolved; any other class aborts reading
					// before an instance is built.
					if ( !nome_classe.equals( Messaggio.class.getName() ) && !nome_classe.equals( String.class.getName() ) ) {
						throw new InvalidClassException( nome_classe, "Classe non ammessa" );
					}
					return super.resolveClass( desc );
				}
			};

			/**Leggo l'oggetto messaggio**/
			messaggio = (Messaggio) s_leggi.readObject();
		} finally {
			/**Adesso posso chiudere la socket, anche in caso di errore**/
			server.close();
			System.out.println("Server chiuso");
		}

		return messaggio;
	}//ascolta

	public static void scrivi(String testo) throws UnknownHostException, SocketException, IOException{

		// The destination host also becomes the message's ip and nome.
		Messaggio messaggio= new Messaggio(host,testo);

		/**Ricavo l'ip dell'host di destinazione**/
		InetAddress destinatario = InetAddress.getByName(host);

		/** Apro una socket datagram client su una porta locale libera**/
		DatagramSocket client = new DatagramSocket();

		/**Preparo il messaggio al fine di incapsularlo dentro un pacchetto
		   creo un outputStream inizializzato a un buffer di byte**/
		ByteArrayOutputStream flusso_messaggio = new ByteArrayOutputStream();

		/**Questo output streams consente di scrivere oggetti al posto di byte**/
		ObjectOutputStream oout = new ObjectOutputStream( flusso_messaggio );

		/**Scrivo il messaggio**/
		oout.writeObject( messaggio );


		/**Estraggo il messaggio serializzato**/
		byte[] flusso_messaggio_serializzato = flusso_messaggio.toByteArray();

		/**Costruisco il pacchetto spedibile**/
		DatagramPacket pacchetto = new DatagramPacket(flusso_messaggio_serializzato,flusso_messaggio_serializzato.length,destinatario,port);

		try {
			/**Spedisco il messaggio incapsulato all'interno di un pacchetto**/
			client.send( pacchetto );
		} finally {
			/**Ho concluso, chiudo la socket, anche in caso di errore**/
			client.close();
		}
		
	}//scrivi
}//GestoreServer
