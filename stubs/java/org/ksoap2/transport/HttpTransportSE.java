/*
 * Stand-in for the ksoap2-android library (not served here): the members the app calls, as a
 * small SOAP 1.1 client of its own.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Posts the envelope's bodyOut as a SOAP 1.1 request and puts the answer's body element, as a
 * SoapObject, into bodyIn. A SOAP fault or an HTTP error throws an IOException.
 */
public class HttpTransportSE {
    private final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV).append("\"><v:Body>")
                .append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            // A nested SoapObject value goes out as its escaped toString text, not as child
            // elements as ksoap2 would write it.
            xml.append('<').append(name).append('>').append(escape(String.valueOf(request.getProperty(i))))
                    .append("</").append(name).append('>');
        }
        xml.append("</").append(request.getName()).append("></v:Body></v:Envelope>");
        byte[] body = xml.toString().getBytes("UTF-8");
        if (debug) {
            requestDump = xml.toString();
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] answer = readAll(in);
            if (debug) {
                responseDump = new String(answer, "UTF-8");
            }
            Element bodyElement = null;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer));
                bodyElement = firstChild(firstChild(document.getDocumentElement()));
            } catch (Exception e) {
                throw new IOException("HTTP " + status + ": not a SOAP answer", e);
            }
            // A fault comes out as a plain IOException holding the fault's text, where ksoap2
            // throws its SoapFault type, so callers cannot read faultcode or faultstring apart.
            if (bodyElement == null || "Fault".equals(bodyElement.getLocalName())) {
                throw new IOException("HTTP " + status + ": SOAP fault "
                        + (bodyElement == null ? "" : bodyElement.getTextContent()));
            }
            envelope.bodyIn = toSoapObject(bodyElement);
        } finally {
            connection.disconnect();
        }
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                Element property = (Element) child;
                // Text leaves become plain Strings here, where ksoap2 hands back SoapPrimitive
                // objects, so code that casts a property to SoapPrimitive fails with this stub.
                object.addProperty(property.getLocalName(),
                        firstChild(property) == null ? property.getTextContent() : toSoapObject(property));
            }
        }
        return object;
    }

    private static Element firstChild(Element element) {
        if (element == null) {
            return null;
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        return bytes.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
