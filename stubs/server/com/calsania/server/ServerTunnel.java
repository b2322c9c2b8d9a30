/*
 * STAND-IN: part of the replacement server (see ReplacementServer), not the app's real backend.
 * The https side: a proxy for CONNECT (the JVM's https.proxyHost/https.proxyPort point here)
 * that ends TLS with a certificate it makes for the host asked for (JDK keytool, self-signed),
 * then hands the plain request to the server's http port. The JVM's default https socket
 * factory trusts exactly the certificates made here.
 */
package com.calsania.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

final class ServerTunnel implements Runnable {

    private static final char[] PASS = "replacement".toCharArray();

    private final ServerSocket socket;
    private final int httpPort;
    private final File dir;
    private final Map<String, SSLContext> contexts = new HashMap<String, SSLContext>();
    private final Set<String> issued = new HashSet<String>();
    final SSLContext client;

    ServerTunnel(int httpPort, File dir) throws Exception {
        this.httpPort = httpPort;
        this.dir = dir;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        client = SSLContext.getInstance("TLS");
        client.init(null, new TrustManager[] {new IssuedTrust()}, null);
        Thread t = new Thread(this, "replacement-server-tunnel");
        t.setDaemon(true);
        t.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void useAsDefault() {
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    @Override
    public void run() {
        while (true) {
            try {
                final Socket in = socket.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(in);
                    }
                }, "replacement-server-tunnel-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket in) {
        try {
            String head = readHead(in.getInputStream());
            String[] line = head.split(" ");
            // Only CONNECT is served. A request for a plain http URL, which a general forwarding
            // proxy would pass on, gets a 405 here, and the connection is closed.
            if (!"CONNECT".equals(line[0])) {
                in.getOutputStream().write("HTTP/1.1 405 CONNECT only\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
                in.close();
                return;
            }
            String host = line[1].substring(0, line[1].lastIndexOf(':'));
            SSLContext context = contextFor(host);
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(in, host, in.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            pipe(plain.getInputStream(), tls.getOutputStream(), tls);
            copy(tls.getInputStream(), plain.getOutputStream());
            plain.shutdownOutput();
        } catch (Exception e) {
            try {
                in.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** A key and a self-signed certificate for the host, made once with the JDK's keytool. */
    private synchronized SSLContext contextFor(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context != null) {
            return context;
        }
        File store = new File(dir, "tls-" + host.replaceAll("[^A-Za-z0-9.-]", "_") + ".p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + host + ", O=Replacement server", "-ext", "SAN=dns:" + host,
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASS),
                "-keypass", new String(PASS)).redirectErrorStream(true).start();
        copy(p.getInputStream(), new ByteArrayOutputStream());
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed for " + host);
        }
        store.deleteOnExit();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        FileInputStream file = new FileInputStream(store);
        keys.load(file, PASS);
        file.close();
        issued.add(Arrays.toString(keys.getCertificate("server").getEncoded()));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        contexts.put(host, context);
        return context;
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        return head.toString("US-ASCII");
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket closeAfter) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(from, to);
                } catch (IOException ignored) {
                    // the other side closed
                } finally {
                    try {
                        closeAfter.close();
                    } catch (IOException ignored) {
                        // closing anyway
                    }
                }
            }
        }, "replacement-server-tunnel-pipe");
        t.setDaemon(true);
        t.start();
    }

    private static void copy(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = from.read(buf)) > 0) {
            to.write(buf, 0, n);
            to.flush();
        }
    }

    /** Trusts the certificates this tunnel made, and nothing else. */
    private class IssuedTrust implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Client certificates are always refused. The JDK's default trust manager would
            // instead validate the client's chain against its trusted CAs.
            throw new CertificateException("no client certificates");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            synchronized (ServerTunnel.this) {
                // The JDK's default trust manager validates the whole chain up to a trusted CA and
                // checks validity dates. Here only the leaf certificate's exact encoding is
                // compared with those made by contextFor, and the rest of the chain, the dates and
                // authType are ignored.
                if (chain.length == 0 || !issued.contains(Arrays.toString(chain[0].getEncoded()))) {
                    throw new CertificateException("not a certificate of the replacement server");
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // This returns an empty array, where the JDK's default trust manager returns the CA
            // certificates it trusts.
            return new X509Certificate[0];
        }
    }
}
